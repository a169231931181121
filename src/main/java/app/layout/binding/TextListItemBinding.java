/*
 * Binds an already inflated LinearLayout row holding four required TextViews. bind casts the root,
 * looks up each text in order, and throws, naming the first ID that is not found.
 */
package app.layout.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import res.ViewIds;

public final class TextListItemBinding {
  private final LinearLayout rootView;

  /**
   * Same view as rootView; bind passes the cast root for both.
   */
  public final LinearLayout rootLayout;

  public final TextView titleText;

  public final TextView subtitleText;

  public final TextView detailText;

  public final TextView actionText;

  private TextListItemBinding(LinearLayout rootView, LinearLayout rootLayout, TextView titleText,
      TextView subtitleText, TextView detailText, TextView actionText) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.detailText = detailText;
    this.actionText = actionText;
  }

  public static TextListItemBinding bind(View rootView) {
    int id;
    missingId: {
      // The root cast comes before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException before any missing-view check.
      LinearLayout rootLayout = (LinearLayout) rootView;

      // Fields map to IDs by position: titleText, subtitleText and detailText come from firstItem,
      // secondItem and thirdItem.
      id = ViewIds.firstItem;
      TextView titleText = (TextView) rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.secondItem;
      TextView subtitleText = (TextView) rootView.findViewById(id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.thirdItem;
      TextView detailText = (TextView) rootView.findViewById(id);
      if (detailText == null) {
        break missingId;
      }

      id = ViewIds.actionText;
      TextView actionText = (TextView) rootView.findViewById(id);
      if (actionText == null) {
        break missingId;
      }

      return new TextListItemBinding((LinearLayout) rootView, rootLayout, titleText, subtitleText,
          detailText, actionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
