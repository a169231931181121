/*
 * Builds the settings screen from the appPreferences resource on a dark background. It then wires
 * three entries in the PREF_APP category: privacy opens the host activity's privacy policy,
 * feedback sends an email through AppHelper, and about shows a title from AppInfoHelper with the
 * installed version name as its summary. Each entry is looked up by key and skipped when absent.
 */
package app.ui.info;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;

import app.base.HomeBaseActivity;
import app.base.ThemeIds;

import app.util2.AppHelper;
import app.util2.AppInfoHelper;
import app.util2.LegacyPathUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SettingsFragment extends PreferenceFragmentCompat {
    /**
     * Companion holds no members.
     */
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        View view = super.onCreateView(layoutInflater, viewGroup, bundle);
        Intrinsics.checkNotNullExpressionValue(view, "super.onCreateView(infla\u2026iner, savedInstanceState)");
        // The dark system color is painted over whatever background the base preference view
        // provides.
        view.setBackgroundColor(getResources().getColor(android.R.color.background_dark));
        return view;
    }

    @Override // PreferenceFragmentCompat
    public void onCreatePreferences(Bundle bundle, String str) {
        setPreferencesFromResource(ThemeIds.appPreferences, str);
        // If the category is missing, none of the three entries gets wired.
        PreferenceCategory preferenceCategory = (PreferenceCategory) findPreference("PREF_APP");
        if (preferenceCategory != null) {
            Preference privacyPreference = preferenceCategory.findPreference("PREF_PRIVACY");
            if (privacyPreference != null) {
                privacyPreference.setOnPreferenceClickListener(preference -> {
                    // Assumes the host activity is a HomeBaseActivity. Returning true marks the
                    // click as handled.
                    HomeBaseActivity activity = (HomeBaseActivity) getActivity();
                    activity.showPrivacyPolicy();
                    return true;
                });
            }
            Preference feedbackPreference = preferenceCategory.findPreference("PREF_FEEDBACK");
            if (feedbackPreference != null) {
                feedbackPreference.setOnPreferenceClickListener(preference -> {
                    // getContext returns null when the fragment is not attached, and then no email
                    // is sent.
                    Context context = getContext();
                    if (context != null) {
                        AppHelper.sendFeedbackEmail(context, "");
                    }
                    return true;
                });
            }
            Preference aboutPreference = preferenceCategory.findPreference("PREF_ABOUT");
            if (aboutPreference != null) {
                // The version name comes from the package info for the current context and becomes
                // the about entry's summary.
                String versionName = LegacyPathUtils.getPackageInfo(getContext()).versionName;
                AppInfoHelper.Companion companion = AppInfoHelper.Companion;
                aboutPreference.setTitle(companion.getAboutTitle(getContext()));
                aboutPreference.setSummary(versionName);
            }
        }
    }
}
