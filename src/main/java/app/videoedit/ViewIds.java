/*
 * Gives the editor's views constant ids from the app's R.id resources, so code in this package can
 * name the slider and picker groups, the strength and colour controls and tabs, the video group
 * and the mirror, rotate, flip and ratio buttons.
 */
package app.videoedit;

import app.collage.R;

public final class ViewIds {
    public static final int sliderGroup = R.id.sliderGroup;
    public static final int pickerGroup = R.id.pickerGroup;
    public static final int strengthButton = R.id.strengthButton;
    public static final int strengthSeek = R.id.strengthSeek;
    public static final int palette = R.id.palette;
    public static final int colorThumb = R.id.colorThumb;
    public static final int colorTab = R.id.colorTab;
    public static final int strengthTab = R.id.strengthTab;
    public static final int videoGroup = R.id.videoGroup;
    public static final int mirrorButton = R.id.mirrorButton;
    public static final int rotateButton = R.id.rotateButton;
    public static final int flipButton = R.id.flipButton;
    public static final int ratioButton = R.id.ratioButton;
}
