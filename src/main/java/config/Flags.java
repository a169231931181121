/*
 * Holds one global switch, public and mutable, that is false until code sets it.
 */
package config;

public class Flags {

    public static boolean enabled = false;
}
