/*
 * Binds the gif thumbnail layout, a ConstraintLayout holding a GifView and an ImageView, to typed
 * fields. inflate builds it from LayoutIds.gif_thumbnail, and bind checks both children, throwing
 * with the missing ID's name if either is absent.
 */
package app.layout.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.giphy.sdk.ui.views.GifView;

import res.LayoutIds;
import res.ViewIds;

public final class GifThumbnailBinding {
  private final ConstraintLayout rootView;

  public final GifView gifView;

  public final ConstraintLayout containerLayout;

  public final ImageView imageView;

  private GifThumbnailBinding(ConstraintLayout rootView, GifView gifView,
      ConstraintLayout containerLayout, ImageView imageView) {
    this.rootView = rootView;
    this.gifView = gifView;
    this.containerLayout = containerLayout;
    this.imageView = imageView;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static GifThumbnailBinding bind(View rootView) {
    int id;
    missingId: {
      id = ViewIds.thumbnailGif;
      GifView gifView = (GifView) rootView.findViewById(id);
      if (gifView == null) {
        break missingId;
      }

      // The root cast sits between the two lookups, so a missing thumbnailGif is reported before a
      // wrong root class, which throws ClassCastException.
      ConstraintLayout containerLayout = (ConstraintLayout) rootView;

      id = ViewIds.thumbnailImage;
      ImageView imageView = (ImageView) rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      // containerLayout fills both the private root and the public field, so getRoot() and
      // containerLayout are one view.
      return new GifThumbnailBinding(containerLayout, gifView, containerLayout, imageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static GifThumbnailBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.gif_thumbnail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
