package w5;

/**
 * Stand-in for the GIPHY UI SDK's theme (called here by its scrambled name; the SDK is not served): the value the app sets.
 */
public enum d_2 {
    Dark
}
