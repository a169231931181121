/*
 * Deprecated subclass that adds nothing to CallbacksBase and keeps all of its behavior.
 */
package compat.adapters;

import callbackbase.CallbacksBase;

@Deprecated
public class LegacyCallbacks extends CallbacksBase {
}
