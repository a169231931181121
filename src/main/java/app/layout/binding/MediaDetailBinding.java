/*
 * Binds the media detail layout, a FrameLayout root with fifteen required children: nested
 * ConstraintLayouts and LinearLayouts with their texts, two GPHMediaViews and a
 * GPHVideoPlayerView. inflate builds the layout from LayoutIds.media_detail and passes the root to
 * bind. bind checks each child in field order and throws, naming the first missing ID, so a
 * binding is returned only when every view exists. Most field names differ from the IDs they are
 * read from, so the lookups in bind are the map between the two.
 */
package app.layout.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.giphy.sdk.ui.views.GPHMediaView;
import com.giphy.sdk.ui.views.GPHVideoPlayerView;

import res.LayoutIds;
import res.ViewIds;

public final class MediaDetailBinding {
  private final FrameLayout rootView;

  public final TextView titleText;

  public final ConstraintLayout topLayout;

  public final ConstraintLayout bottomLayout;

  public final LinearLayout leftLayout;

  public final LinearLayout rightLayout;

  public final TextView leftText;

  public final LinearLayout middleLayout;

  public final TextView middleText;

  public final LinearLayout bottomRow;

  public final TextView bottomText;

  public final GPHMediaView mediaView;

  public final ConstraintLayout mediaContainer;

  public final GPHMediaView secondMediaView;

  public final ImageView iconImage;

  public final GPHVideoPlayerView videoPlayer;

  private MediaDetailBinding(FrameLayout rootView, TextView titleText, ConstraintLayout topLayout,
      ConstraintLayout bottomLayout, LinearLayout leftLayout, LinearLayout rightLayout,
      TextView leftText, LinearLayout middleLayout, TextView middleText, LinearLayout bottomRow,
      TextView bottomText, GPHMediaView mediaView, ConstraintLayout mediaContainer,
      GPHMediaView secondMediaView, ImageView iconImage, GPHVideoPlayerView videoPlayer) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.topLayout = topLayout;
    this.bottomLayout = bottomLayout;
    this.leftLayout = leftLayout;
    this.rightLayout = rightLayout;
    this.leftText = leftText;
    this.middleLayout = middleLayout;
    this.middleText = middleText;
    this.bottomRow = bottomRow;
    this.bottomText = bottomText;
    this.mediaView = mediaView;
    this.mediaContainer = mediaContainer;
    this.secondMediaView = secondMediaView;
    this.iconImage = iconImage;
    this.videoPlayer = videoPlayer;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static MediaDetailBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attach is false in the inflate call because with true the inflater would return the parent,
    // and bind would search from there; the view is added on the next line instead.
    View root = inflater.inflate(LayoutIds.media_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MediaDetailBinding bind(View rootView) {
    int id;
    missingId: {
      // ViewIds.label is a TextView in this layout and also in ScrollableGifBinding, where it is
      // stored as subtitleText.
      id = ViewIds.label;
      TextView titleText = (TextView) rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.topContainer;
      ConstraintLayout topLayout = (ConstraintLayout) rootView.findViewById(id);
      if (topLayout == null) {
        break missingId;
      }

      id = ViewIds.container;
      // ViewIds.container is a ConstraintLayout here but a CoordinatorLayout in
      // ScrollableGifBinding; each layout decides the class.
      ConstraintLayout bottomLayout = (ConstraintLayout) rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = ViewIds.firstItem;
      // firstItem, secondItem and thirdItem are LinearLayouts here, while TextListItemBinding
      // casts the same IDs to TextView.
      LinearLayout leftLayout = (LinearLayout) rootView.findViewById(id);
      if (leftLayout == null) {
        break missingId;
      }

      id = ViewIds.secondItem;
      LinearLayout rightLayout = (LinearLayout) rootView.findViewById(id);
      if (rightLayout == null) {
        break missingId;
      }

      id = ViewIds.leftText;
      TextView leftText = (TextView) rootView.findViewById(id);
      if (leftText == null) {
        break missingId;
      }

      id = ViewIds.middleRow;
      LinearLayout middleLayout = (LinearLayout) rootView.findViewById(id);
      if (middleLayout == null) {
        break missingId;
      }

      id = ViewIds.middleText;
      TextView middleText = (TextView) rootView.findViewById(id);
      if (middleText == null) {
        break missingId;
      }

      id = ViewIds.thirdItem;
      LinearLayout bottomRow = (LinearLayout) rootView.findViewById(id);
      if (bottomRow == null) {
        break missingId;
      }

      id = ViewIds.bottomText;
      TextView bottomText = (TextView) rootView.findViewById(id);
      if (bottomText == null) {
        break missingId;
      }

      id = ViewIds.mediaView;
      // findViewById searches the root and its descendants and returns the first match, so the two
      // GPHMediaViews must keep distinct IDs, as mediaView and mainMedia do here.
      GPHMediaView mediaView = (GPHMediaView) rootView.findViewById(id);
      if (mediaView == null) {
        break missingId;
      }

      id = ViewIds.mediaContainer;
      ConstraintLayout mediaContainer = (ConstraintLayout) rootView.findViewById(id);
      if (mediaContainer == null) {
        break missingId;
      }

      id = ViewIds.mainMedia;
      GPHMediaView secondMediaView = (GPHMediaView) rootView.findViewById(id);
      if (secondMediaView == null) {
        break missingId;
      }

      id = ViewIds.badgeImage;
      ImageView iconImage = (ImageView) rootView.findViewById(id);
      if (iconImage == null) {
        break missingId;
      }

      id = ViewIds.videoPlayer;
      GPHVideoPlayerView videoPlayer = (GPHVideoPlayerView) rootView.findViewById(id);
      if (videoPlayer == null) {
        break missingId;
      }

      // The FrameLayout cast on the root comes after all fifteen lookups, so a root of another
      // class throws ClassCastException only here.
      return new MediaDetailBinding((FrameLayout) rootView, titleText, topLayout, bottomLayout,
          leftLayout, rightLayout, leftText, middleLayout, middleText, bottomRow, bottomText,
          mediaView, mediaContainer, secondMediaView, iconImage, videoPlayer);
    }
    // When getResourceName is called, id still holds the value set just before the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
