/*
 * Inflates each generated view binding under Robolectric with native graphics and checks that its
 * fields point at the views with the expected ids. Most bindings are created through inflate with
 * a parent; two are created with bind on a view inflated separately from their layout.
 */
package app.layout.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import app.collage.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Each view binding inflates its layout and finds its views (nothing in the app calls them). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BindingsTest {

    @Test
    public void eachBindingInflatesItsLayoutAndFindsItsViews() {
        LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

        // attachToParent is true here, so the root must become the parent's first child; every
        // later call passes false and leaves the parent as it is.
        GifCardBinding card = GifCardBinding.inflate(inflater, parent, true);
        assertSame(card.getRoot(), parent.getChildAt(0));
        // labelText must sit directly inside infoLayout, which checks the nesting and not only
        // that both views were found.
        assertSame(card.infoLayout, card.labelText.getParent());
        // Field names and ids differ (gifView has the id thumbnailGif), so each check ties a field
        // to the id it was bound from.
        assertEquals(R.id.thumbnailGif, GifThumbnailBinding.inflate(inflater, parent, false).gifView.getId());
        assertEquals(R.id.badgeImage, GifListItemBinding.inflate(inflater, parent, false).rightImage.getId());
        assertEquals(R.id.mainMedia, GuidelineGifBinding.inflate(inflater, parent, false).overlayGifView.getId());
        assertEquals(R.id.videoPlayer, MediaDetailBinding.inflate(inflater, parent, false).videoPlayer.getId());
        assertEquals(R.id.footerText, ScrollableGifBinding.inflate(inflater, parent, false).footerText.getId());
        assertEquals(R.id.videoPlayerView,
                VideoListItemBinding.inflate(inflater, parent, false).videoPlayerView.getId());
        assertEquals(R.id.primaryButton,
                LottieButtonBinding.bind(inflater.inflate(R.layout.lottie_button, parent, false)).actionButton.getId());
        assertEquals(R.id.actionText,
                TextListItemBinding.bind(inflater.inflate(R.layout.text_list_item, parent, false)).actionText.getId());
    }
}
