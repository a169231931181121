/*
 * An empty public class with no members, state or behaviour of its own.
 */
package adapterbase;

public class AdapterBase {
}
