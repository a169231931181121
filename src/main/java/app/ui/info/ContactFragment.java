/*
 * Shows a contact screen: a text view reads "Email: " followed by the contact_email string, and a
 * button opens a feedback email through AppHelper with an empty extra argument.
 */
package app.ui.info;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.base.R_id;
import app.base.R_layout;
import app.base.R_string;

import app.util2.AppHelper;

import kotlin.jvm.internal.Intrinsics;

public final class ContactFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // Inflated without a parent, so layout params from the container are not applied.
        View view = layoutInflater.inflate(R_layout.fragment_contact, null);
        View contactTvView = view.findViewById(R_id.contact_tv);
        Intrinsics.checkNotNullExpressionValue(contactTvView, "view.findViewById(R.id.contact_tv)");
        TextView textView = (TextView) contactTvView;
        View contactBtnView = view.findViewById(R_id.contact_btn);
        Intrinsics.checkNotNullExpressionValue(contactBtnView, "view.findViewById(R.id.contact_btn)");
        Button button = (Button) contactBtnView;
        // stringPlus joins the prefix and the resource text into one string.
        textView.setText(Intrinsics.stringPlus("Email: ", getString(R_string.contact_email)));
        button.setOnClickListener(v -> {
            // requireContext throws if the fragment is detached when the click arrives.
            Context context = requireContext();
            AppHelper.sendFeedbackEmail(context, "");
        });
        return view;
    }
}
