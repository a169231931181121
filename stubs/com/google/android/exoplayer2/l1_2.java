/* Stand-in for ExoPlayer's Timeline (not served here): the editor reads nothing from it. */
package com.google.android.exoplayer2;

public final class l1_2 {
}
