/*
 * A fragment whose layout holds one button that opens the app's store page through AppHelper. show
 * and release only set or clear a held activity; the button uses that activity when set and the
 * fragment's own activity otherwise.
 */
package app.promo;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.base.R;
import app.util2.AppHelper;

/** The promo page of the home screen: it points the user at the app's store page. */
public class PromoDialog extends Fragment {

    private Activity host;

    public void show(Activity activity) {
        host = activity;
    }

    public void release() {
        host = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_promo, container, false);
        view.findViewById(R.id.promo_btn).setOnClickListener(v -> AppHelper.openStorePage(host != null ? host : getActivity()));
        return view;
    }
}
