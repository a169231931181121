package com.giphy.sdk.core.models;

/**
 * Stand-in for the GIPHY SDK's Images model (the renditions of one Media): the members the app calls.
 */
public class Images {
    private final Image fixedHeight;

    public Images(Image fixedHeight) {
        this.fixedHeight = fixedHeight;
    }

    public Image getFixedHeight() {
        return fixedHeight;
    }
}
