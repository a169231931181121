package com.giphy.sdk.core.models.enums;

/**
 * Stand-in for the GIPHY SDK's content rating: the value the app sets.
 */
public enum RatingType {
    g
}
