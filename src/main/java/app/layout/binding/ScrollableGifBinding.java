/*
 * Binds the scrollable gif layout to typed fields: a FrameLayout root holding a NestedScrollView
 * and a CoordinatorLayout, with their nested texts, a GifView and an ImageView. inflate builds the
 * layout from LayoutIds.scrollable_gif and passes the root to bind. bind finds ten children in a
 * fixed order and throws with the first missing ID's name. getRoot() returns the root cast to
 * FrameLayout.
 */
package app.layout.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.giphy.sdk.ui.views.GifView;

import res.LayoutIds;
import res.ViewIds;

public final class ScrollableGifBinding {
  private final FrameLayout rootView;

  public final NestedScrollView scrollView;

  public final FrameLayout contentLayout;

  public final TextView titleText;

  public final TextView subtitleText;

  public final CoordinatorLayout coordinatorLayout;

  public final LinearLayout linearLayout;

  public final GifView gifView;

  public final TextView captionText;

  public final ImageView imageView;

  public final TextView footerText;

  private ScrollableGifBinding(FrameLayout rootView, NestedScrollView scrollView,
      FrameLayout contentLayout, TextView titleText, TextView subtitleText,
      CoordinatorLayout coordinatorLayout, LinearLayout linearLayout, GifView gifView,
      TextView captionText, ImageView imageView, TextView footerText) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.coordinatorLayout = coordinatorLayout;
    this.linearLayout = linearLayout;
    this.gifView = gifView;
    this.captionText = captionText;
    this.imageView = imageView;
    this.footerText = footerText;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static ScrollableGifBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false gives the root layout params from parent without
    // adding it; the optional add follows and requires a non-null parent.
    View root = inflater.inflate(LayoutIds.scrollable_gif, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ScrollableGifBinding bind(View rootView) {
    int id;
    missingId: {
      id = ViewIds.scrollView;
      NestedScrollView scrollView = (NestedScrollView) rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds.contentFrame;
      FrameLayout contentLayout = (FrameLayout) rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      // titleText comes from ViewIds.titleLabel and subtitleText from ViewIds.label, two similar
      // names that are easy to swap when editing.
      id = ViewIds.titleLabel;
      TextView titleText = (TextView) rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.label;
      TextView subtitleText = (TextView) rootView.findViewById(id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.container;
      // The cast to CoordinatorLayout reflects this layout; MediaDetailBinding reads the same ID
      // as a ConstraintLayout.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView.findViewById(id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = ViewIds.itemsLayout;
      LinearLayout linearLayout = (LinearLayout) rootView.findViewById(id);
      if (linearLayout == null) {
        break missingId;
      }

      // Three children come from IDs named differently from their fields: mainMedia gives gifView,
      // secondaryText gives captionText and badgeImage gives imageView.
      id = ViewIds.mainMedia;
      GifView gifView = (GifView) rootView.findViewById(id);
      if (gifView == null) {
        break missingId;
      }

      id = ViewIds.secondaryText;
      TextView captionText = (TextView) rootView.findViewById(id);
      if (captionText == null) {
        break missingId;
      }

      id = ViewIds.badgeImage;
      ImageView imageView = (ImageView) rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = ViewIds.footerText;
      TextView footerText = (TextView) rootView.findViewById(id);
      if (footerText == null) {
        break missingId;
      }

      // The root cast runs only after all ten children are found, so a non-FrameLayout root throws
      // ClassCastException here rather than earlier.
      return new ScrollableGifBinding((FrameLayout) rootView, scrollView, contentLayout,
          titleText, subtitleText, coordinatorLayout, linearLayout, gifView, captionText,
          imageView, footerText);
    }
    // The message carries the resource name of id rather than its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
