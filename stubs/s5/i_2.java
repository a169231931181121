package s5;

import com.giphy.sdk.core.models.enums.RatingType;

/**
 * Stand-in for the GIPHY UI SDK's dialog settings (scrambled name; the SDK is not served): the setters the app calls.
 */
public class i_2 {
    public w5.d_2 theme;
    public d_2[] mediaTypes;
    public boolean showConfirmation;
    public RatingType rating;

    public void H(w5.d_2 theme) {
        this.theme = theme;
    }

    public void C(d_2[] mediaTypes) {
        this.mediaTypes = mediaTypes;
    }

    public void F(boolean showConfirmation) {
        this.showConfirmation = showConfirmation;
    }

    public void E(RatingType rating) {
        this.rating = rating;
    }
}
