/*
 * Deprecated subclass that adds nothing to AdapterBase and keeps all of its behavior.
 */
package compat.adapters;

import adapterbase.AdapterBase;

@Deprecated
public class LegacyAdapter extends AdapterBase {
}
