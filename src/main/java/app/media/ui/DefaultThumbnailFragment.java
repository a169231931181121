/*
 * Thumbnail grid filled from HelperUtils.createAspectRatios. setSelectedIndex only stores the
 * index and neither notifies the listener nor redraws.
 */
package app.media.ui;

import app.util.HelperUtils;

public class DefaultThumbnailFragment extends BaseThumbnailFragment {

    @Override
    protected void loadThumbnails() {
        thumbnails = HelperUtils.createAspectRatios();
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }
}
