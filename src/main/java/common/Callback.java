/*
 * An empty generic interface; it declares no members, so R is used by none of them.
 */
package common;

public
interface Callback<R> {

}
