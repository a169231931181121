/*
 * Shows a button that opens an alert dialog in the app style. The dialog holds the
 * disclaimer_title title and the disclaimer_html string rendered as HTML, and its OK button only
 * dismisses it.
 */
package app.ui.info;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.base.R_id;
import app.base.R_layout;
import app.base.R_string;
import app.base.StyleIds;

import androidx.appcompat.app.AlertDialog;

import kotlin.jvm.internal.Intrinsics;

public final class DisclaimerFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        final View view = layoutInflater.inflate(R_layout.fragment_disclaimer, null);
        // The dialog is rebuilt on every click, so each click shows a new one.
        view.findViewById(R_id.disclaimer_btn).setOnClickListener(v -> new AlertDialog.Builder(requireActivity(), StyleIds.appStyle)
                .setTitle(R_string.disclaimer_title)
                .setMessage(Html.fromHtml(getString(R_string.disclaimer_html)))
                .setPositiveButton(android.R.string.ok, (dialogInterface, which) -> dialogInterface.dismiss())
                .show());
        return view;
    }
}
