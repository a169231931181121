package panels;

import app.media.ui.BaseThumbnailFragment;
import app.slideshow.ui.SlideshowActivity;
import model.Thumbnail;

import java.util.ArrayList;
import java.util.List;

/**
 * The transition panel: each pick is the transition of the next slide in turn (the picks repeat over the slides);
 * the first item, RandomTransition, clears them, and with none picked each slide takes one at random.
 */
public class EffectSource extends BaseThumbnailFragment {

    private final List<Thumbnail> selectedOperations = new ArrayList<>();

    public List<Thumbnail> getSelectedOperations() {
        return selectedOperations;
    }

    @Override
    protected void loadThumbnails() {
        thumbnails = ((SlideshowActivity) getActivity()).getAllOperations();
    }

    @Override
    protected void selectThumbnail(int position) {
        if (position == 0) {
            selectedOperations.clear();
        } else {
            selectedOperations.add(thumbnails.get(position));
        }
        super.selectThumbnail(position);
    }
}
