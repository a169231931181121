/*
 * Binds an already inflated view holding a message TextView, a LottieAnimationView and a primary
 * Button under a ConstraintLayout root. bind is the only way to build it, and it throws, naming
 * the first of the three IDs it cannot find.
 */
package app.layout.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

import res.ViewIds;

public final class LottieButtonBinding {
  private final ConstraintLayout rootView;

  public final TextView titleText;

  public final LottieAnimationView animationView;

  public final Button actionButton;

  private LottieButtonBinding(ConstraintLayout rootView, TextView titleText,
      LottieAnimationView animationView, Button actionButton) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.animationView = animationView;
    this.actionButton = actionButton;
  }

  public static LottieButtonBinding bind(View rootView) {
    int id;
    missingId: {
      // titleText comes from ViewIds.messageText, so look for that ID in the layout.
      id = ViewIds.messageText;
      TextView titleText = (TextView) rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.animationView;
      LottieAnimationView animationView = (LottieAnimationView) rootView.findViewById(id);
      if (animationView == null) {
        break missingId;
      }

      id = ViewIds.primaryButton;
      Button actionButton = (Button) rootView.findViewById(id);
      if (actionButton == null) {
        break missingId;
      }

      // The root is cast last, so a root of another class throws ClassCastException only after all
      // three children are found.
      return new LottieButtonBinding((ConstraintLayout) rootView, titleText, animationView,
          actionButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
