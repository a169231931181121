package com.giphy.sdk.core.models;

/**
 * Stand-in for the GIPHY SDK's Media model (the SDK is not served here): the members the app calls.
 */
public class Media {
    private final String id;
    private final Images images;

    public Media(String id, Images images) {
        this.id = id;
        this.images = images;
    }

    public String getId() {
        return id;
    }

    public Images getImages() {
        return images;
    }
}
