/*
 * Binds the video list item layout: a ConstraintLayout root, exposed through getRoot() and as
 * containerLayout, plus eleven required children, including a GifView and a GPHVideoPlayerView.
 * inflate builds the layout from LayoutIds.video_list_item and passes the root to bind. bind casts
 * the root, looks up the children in field order and throws with the first missing ID's name. Its
 * ID set matches GifListItemBinding, except that videoPlayerView takes the place of previewGif.
 */
package app.layout.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.giphy.sdk.ui.views.GPHVideoPlayerView;
import com.giphy.sdk.ui.views.GifView;

import res.LayoutIds;
import res.ViewIds;

public final class VideoListItemBinding {
  private final ConstraintLayout rootView;

  /**
   * Refers to the same view as rootView.
   */
  public final ConstraintLayout containerLayout;

  public final GifView gifView;

  public final TextView titleText;

  public final TextView subtitleText;

  public final LinearLayout headerLayout;

  public final ImageView iconImage;

  public final TextView captionText;

  public final ConstraintLayout footerLayout;

  public final Button actionButton;

  public final GPHVideoPlayerView videoPlayerView;

  public final ImageView leftImage;

  public final ImageView rightImage;

  private VideoListItemBinding(ConstraintLayout rootView, ConstraintLayout containerLayout,
      GifView gifView, TextView titleText, TextView subtitleText, LinearLayout headerLayout,
      ImageView iconImage, TextView captionText, ConstraintLayout footerLayout, Button actionButton,
      GPHVideoPlayerView videoPlayerView, ImageView leftImage, ImageView rightImage) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.gifView = gifView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.headerLayout = headerLayout;
    this.iconImage = iconImage;
    this.captionText = captionText;
    this.footerLayout = footerLayout;
    this.actionButton = actionButton;
    this.videoPlayerView = videoPlayerView;
    this.leftImage = leftImage;
    this.rightImage = rightImage;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static VideoListItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // With attach set to true the inflater would return the parent, so attach is false here and
    // the view is added by hand, which keeps bind on the item's own root. A non-null parent is
    // needed only when attachToParent is true.
    View root = inflater.inflate(LayoutIds.video_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static VideoListItemBinding bind(View rootView) {
    int id;
    missingId: {
      // Casting first means a root that is not a ConstraintLayout throws ClassCastException before
      // any lookup.
      ConstraintLayout containerLayout = (ConstraintLayout) rootView;

      // Each step sets id before searching so that, after a break, id still names the view that
      // was missing.
      id = ViewIds.itemGif;
      GifView gifView = (GifView) rootView.findViewById(id);
      if (gifView == null) {
        break missingId;
      }

      id = ViewIds.label;
      TextView titleText = (TextView) rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.subtitleText;
      TextView subtitleText = (TextView) rootView.findViewById(id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.headerLayout;
      LinearLayout headerLayout = (LinearLayout) rootView.findViewById(id);
      if (headerLayout == null) {
        break missingId;
      }

      id = ViewIds.iconImage;
      ImageView iconImage = (ImageView) rootView.findViewById(id);
      if (iconImage == null) {
        break missingId;
      }

      id = ViewIds.captionText;
      TextView captionText = (TextView) rootView.findViewById(id);
      if (captionText == null) {
        break missingId;
      }

      id = ViewIds.footerLayout;
      ConstraintLayout footerLayout = (ConstraintLayout) rootView.findViewById(id);
      if (footerLayout == null) {
        break missingId;
      }

      id = ViewIds.actionButton;
      Button actionButton = (Button) rootView.findViewById(id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewIds.videoPlayerView;
      // GPHVideoPlayerView is looked up like any other view; a view with this ID but another class
      // throws ClassCastException instead of the missing-view error.
      GPHVideoPlayerView videoPlayerView = (GPHVideoPlayerView) rootView.findViewById(id);
      if (videoPlayerView == null) {
        break missingId;
      }

      id = ViewIds.leftImage;
      ImageView leftImage = (ImageView) rootView.findViewById(id);
      if (leftImage == null) {
        break missingId;
      }

      id = ViewIds.badgeImage;
      // rightImage is read from ViewIds.badgeImage, the same ID as in GifListItemBinding.
      ImageView rightImage = (ImageView) rootView.findViewById(id);
      if (rightImage == null) {
        break missingId;
      }

      // The cast root is passed twice, as the private root and as containerLayout.
      return new VideoListItemBinding((ConstraintLayout) rootView, containerLayout, gifView,
          titleText, subtitleText, headerLayout, iconImage, captionText, footerLayout, actionButton,
          videoPlayerView, leftImage, rightImage);
    }
    // The message names the resource from id, and the failure is raised as NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
