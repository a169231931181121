/*
 * Gives typed access to the views of the gif card layout, so callers look each one up only once.
 * inflate builds the layout from LayoutIds.gif_card, attaches it to the parent if asked, and
 * passes the root to bind. bind can also be called directly on a view inflated elsewhere. It needs
 * five child views plus a ConstraintLayout root, and it either returns a filled binding or throws,
 * naming the first missing ID.
 */
package app.layout.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.giphy.sdk.ui.views.GifView;

import res.LayoutIds;
import res.ViewIds;

public final class GifCardBinding {
  private final ConstraintLayout rootView;

  public final View contentView;

  public final GifView gifView;

  public final ImageView imageView;

  public final LinearLayout infoLayout;

  public final TextView labelText;

  public final ConstraintLayout containerLayout;

  private GifCardBinding(ConstraintLayout rootView, View contentView, GifView gifView,
      ImageView imageView, LinearLayout infoLayout, TextView labelText,
      ConstraintLayout containerLayout) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.gifView = gifView;
    this.imageView = imageView;
    this.infoLayout = infoLayout;
    this.labelText = labelText;
    this.containerLayout = containerLayout;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static GifCardBinding bind(View rootView) {
    int id;
    // Every lookup writes its ID into id before searching. Breaking out of this block therefore
    // leaves id set to the view that was not found, which the lines after the block report.
    missingId: {
      id = ViewIds.contentView;
      View contentView = rootView.findViewById(id);
      if (contentView == null) {
        break missingId;
      }

      id = ViewIds.thumbnailGif;
      GifView gifView = (GifView) rootView.findViewById(id);
      if (gifView == null) {
        break missingId;
      }

      id = ViewIds.cardImage;
      ImageView imageView = (ImageView) rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = ViewIds.infoLayout;
      LinearLayout infoLayout = (LinearLayout) rootView.findViewById(id);
      if (infoLayout == null) {
        break missingId;
      }

      id = ViewIds.infoText;
      TextView labelText = (TextView) rootView.findViewById(id);
      if (labelText == null) {
        break missingId;
      }

      // The root is cast, not searched for, so a top-level element of another class throws
      // ClassCastException instead of the missing-view error.
      ConstraintLayout containerLayout = (ConstraintLayout) rootView;

      return new GifCardBinding(containerLayout, contentView, gifView, imageView,
          infoLayout, labelText, containerLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static GifCardBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.gif_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
