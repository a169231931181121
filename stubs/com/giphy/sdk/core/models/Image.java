package com.giphy.sdk.core.models;

/**
 * Stand-in for the GIPHY SDK's Image model (one rendition of a Media): the members the app calls.
 */
public class Image {
    private final String gifUrl;

    public Image(String gifUrl) {
        this.gifUrl = gifUrl;
    }

    public String getGifUrl() {
        return gifUrl;
    }
}
