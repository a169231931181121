/*
 * Binds the guideline gif layout, whose root is a FrameLayout, to eleven typed child references,
 * including a ConstraintLayout Guideline, two GifViews and a close ImageButton. inflate creates
 * the layout from LayoutIds.guideline_gif and hands the root to bind. bind looks up each child in
 * order and throws, naming the first ID it cannot find. Several IDs here are shared with other
 * bindings but typed or named differently, so a field name is not a reliable guide to its ID in
 * the layout.
 */
package app.layout.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.giphy.sdk.ui.views.GifView;

import res.LayoutIds;
import res.ViewIds;

public final class GuidelineGifBinding {
  private final FrameLayout rootView;

  public final Guideline guideline;

  public final GifView gifView;

  public final FrameLayout contentFrame;

  public final TextView label;

  public final View divider;

  public final FrameLayout overlayFrame;

  public final ConstraintLayout controlsLayout;

  public final ImageButton closeButton;

  public final GifView overlayGifView;

  public final TextView counterText;

  public final ImageView badgeImage;

  private GuidelineGifBinding(FrameLayout rootView, Guideline guideline, GifView gifView,
      FrameLayout contentFrame, TextView label, View divider, FrameLayout overlayFrame,
      ConstraintLayout controlsLayout, ImageButton closeButton, GifView overlayGifView,
      TextView counterText, ImageView badgeImage) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.gifView = gifView;
    this.contentFrame = contentFrame;
    this.label = label;
    this.divider = divider;
    this.overlayFrame = overlayFrame;
    this.controlsLayout = controlsLayout;
    this.closeButton = closeButton;
    this.overlayGifView = overlayGifView;
    this.counterText = counterText;
    this.badgeImage = badgeImage;
  }

  public static GuidelineGifBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding afterwards keeps bind working on the layout's
    // own root; with true, the inflater would return the parent instead.
    View root = inflater.inflate(LayoutIds.guideline_gif, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static GuidelineGifBinding bind(View rootView) {
    int id;
    missingId: {
      id = ViewIds.guideline;
      Guideline guideline = (Guideline) rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = ViewIds.gifView;
      GifView gifView = (GifView) rootView.findViewById(id);
      if (gifView == null) {
        break missingId;
      }

      id = ViewIds.contentFrame;
      FrameLayout contentFrame = (FrameLayout) rootView.findViewById(id);
      if (contentFrame == null) {
        break missingId;
      }

      id = ViewIds.label;
      TextView label = (TextView) rootView.findViewById(id);
      if (label == null) {
        break missingId;
      }

      id = ViewIds.divider;
      // divider is kept as a plain View with no cast, so any view class under this ID passes.
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.overlayFrame;
      FrameLayout overlayFrame = (FrameLayout) rootView.findViewById(id);
      if (overlayFrame == null) {
        break missingId;
      }

      id = ViewIds.controlsLayout;
      ConstraintLayout controlsLayout = (ConstraintLayout) rootView.findViewById(id);
      if (controlsLayout == null) {
        break missingId;
      }

      id = ViewIds.closeButton;
      ImageButton closeButton = (ImageButton) rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      // ViewIds.mainMedia is cast to GifView here but to GPHMediaView in MediaDetailBinding; the
      // class comes from each layout, not from the ID.
      id = ViewIds.mainMedia;
      GifView overlayGifView = (GifView) rootView.findViewById(id);
      if (overlayGifView == null) {
        break missingId;
      }

      // counterText is read from ViewIds.secondaryText, the same ID that ScrollableGifBinding
      // stores as captionText.
      id = ViewIds.secondaryText;
      TextView counterText = (TextView) rootView.findViewById(id);
      if (counterText == null) {
        break missingId;
      }

      id = ViewIds.badgeImage;
      ImageView badgeImage = (ImageView) rootView.findViewById(id);
      if (badgeImage == null) {
        break missingId;
      }

      // The root is cast only after all eleven lookups succeed, so a root that is not a
      // FrameLayout surfaces as ClassCastException at this point.
      return new GuidelineGifBinding((FrameLayout) rootView, guideline, gifView, contentFrame,
          label, divider, overlayFrame, controlsLayout, closeButton, overlayGifView, counterText,
          badgeImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
