/*
 * Joins Callback and Observer under one type parameter R and declares no methods of its own.
 */
package common;

import events.Observer;

public
interface Dispatcher<R> extends Callback<R> , Observer<R> {

}
