/*
 * Thumbnail grid whose items are the filter items supplied by the host BaseVideoUIActivity.
 */
package app.media.ui;

import video.BaseVideoUIActivity;

public class ThumbnailGridFragment extends BaseThumbnailFragment {

    @Override
    protected void loadThumbnails() {
        thumbnails = ((BaseVideoUIActivity) getActivity()).getFilterItems();
    }
}
