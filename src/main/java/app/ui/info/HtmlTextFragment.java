/*
 * Renders the disclaimer_html string as HTML in a single text view and lets the links in it be
 * tapped.
 */
package app.ui.info;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.base.R_id;
import app.base.R_layout;
import app.base.R_string;

import kotlin.jvm.internal.Intrinsics;

public final class HtmlTextFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        View view = layoutInflater.inflate(R_layout.fragment_html_text, null);
        TextView textView = (TextView) view.findViewById(R_id.html_tv);
        textView.setText(Html.fromHtml(getString(R_string.disclaimer_html)));
        // Without LinkMovementMethod, links parsed from the HTML would show but would not respond
        // to taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        return view;
    }
}
