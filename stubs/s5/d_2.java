package s5;

/**
 * Stand-in for the GIPHY UI SDK's content type (scrambled name; the SDK is not served): the tabs the app asks for.
 */
public enum d_2 {
    recents, emoji, sticker, text, gif
}
