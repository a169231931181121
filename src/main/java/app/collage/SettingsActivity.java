/*
 * Settings screen in which the activity hosts SettingsFragment and a rectangle ad, and the
 * fragment shapes the preference tree from two intent extras. INTENT_SETTINGS_TYPE decides which
 * preferences are removed, and INTENT_SETTINGS_MODE decides which set of random operations the
 * multi-select list offers. The chosen operations are stored in the shared PrefsManager under
 * PREF_SETTINGS_RANDOM_OPS followed by the mode number. The static loadRandomOps reads that same
 * key with the same per-mode default arrays, so other screens see what the fragment saved.
 */
package app.collage;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.MultiSelectListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import ads.RectAd;
import app.base.PrefsManager;

public class SettingsActivity extends AppCompatActivity {
	/**
	 * Ad presenter created in onCreate and destroyed in onDestroy.
	 */
	private RectAd presenter; 


	/**
	 * Returns the stored operation set for a type, or that type's default array as a set when
	 * nothing is stored. Example: type 21 reads key PREF_SETTINGS_RANDOM_OPS21 with ops21Defaults
	 * as the fallback. Unknown types use the mode-1 defaults but still read their own key.
	 */
	public static Set<String> loadRandomOps(int type, Context context) {

		int defValuesRes;

		switch (type) {

		case 1:
			defValuesRes = CollageResIds.ops1Defaults;
			break;

		case 2:
			defValuesRes = CollageResIds.ops2Defaults;
			break;

		case 3:
			defValuesRes = CollageResIds.ops3Defaults;
			break;

		case 4:
			defValuesRes = CollageResIds.ops4Defaults;
			break;

		case 5:
			defValuesRes = CollageResIds.ops5Defaults;
			break;
		case 6:
			defValuesRes = CollageResIds.ops6Defaults;
			break;

		case 7:
			defValuesRes = CollageResIds.ops7Defaults;
			break;

		case 11:
			defValuesRes = CollageResIds.ops11Defaults;
			break;

		case 21:
			defValuesRes = CollageResIds.ops21Defaults;
			break;

		case 31:
			defValuesRes = CollageResIds.ops31Defaults;
			break;

		case 32:
			defValuesRes = CollageResIds.ops32Defaults;
			break;

		case 33:
			defValuesRes = CollageResIds.ops33Defaults;
			break;

		case 41:
			defValuesRes = CollageResIds.ops41Defaults;
			break;

		case 51:
			defValuesRes = CollageResIds.ops51Defaults;
			break;

		case 61:
			defValuesRes = CollageResIds.ops6Defaults;
			break;
		case 71:
			defValuesRes = CollageResIds.ops71Defaults;
			break;

		case 101:
			defValuesRes = CollageResIds.ops101Defaults;
			break;

		default:
			defValuesRes = CollageResIds.ops1Defaults;
			break;

		}


		
		// Defaults are turned into a set, so duplicate values in the array collapse to one.
		String[] values = context.getResources().getStringArray(defValuesRes);
		
		HashSet<String> selectedOps = new HashSet<>(Arrays.asList(values));
		
		// The key suffix is the raw type number, matching what the fragment writes for the same
		// mode.
		return PrefsManager.getSharedInstance().getStringSet("PREF_SETTINGS_RANDOM_OPS" + type , selectedOps);

	}


	private void initPresenter(){

		presenter = new RectAd(this, (ViewGroup) findViewById(Ids.adContainer), true);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(Layouts.activitySettings);

		Toolbar toolbar = findViewById(Ids.toolbar);
		setSupportActionBar(toolbar);

		if (getSupportActionBar() != null) {

			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}

		// replace rather than add keeps a single settings fragment in the container when the
		// activity is created again.
		getSupportFragmentManager()
				.beginTransaction()
				.replace(Ids.settingsContainer,
						new SettingsFragment()).commit();

		initPresenter();

	}

	@Override
	public void onDestroy() {

		if (presenter != null) {

			presenter.destroy();

		}

		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Home acts like back; every item is reported as handled, even unknown ones.
		if (item.getItemId() == android.R.id.home) {

			onBackPressed();
		}

		return true;
	}

	/**
	 * Preference fragment that removes entries not relevant to the current type and mode, and
	 * fills the random-operations list for the mode. It also follows PREF_CAPTURE_N to enable or
	 * disable PREF_RANDOM_EFFECT.
	 */
	public static class SettingsFragment extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener, Preference.OnPreferenceClickListener {

		
		
		/**
		 * Mode from INTENT_SETTINGS_MODE; it picks the resource arrays and the storage key suffix.
		 */
		private int collageMode;

		/**
		 * Labels, stored values and defaults for the mode, loaded in bindRandomOpsPreference;
		 * entries and entryValues are matched by index.
		 */
		private String[] entries;
		private String[] entryValues;
		private String[] defaultValues;

		/**
		 * Reloads the stored set into the list on each click, so the dialog opens with the saved
		 * selection.
		 */
		private boolean onRandomOpsClick(final MultiSelectListPreference listPreference, Preference preference) {

			listPreference.setValues(loadSelectedOps());
			return true;
		}


		/**
		 * Writes the new selection to PrefsManager before rebuilding the summary, because
		 * buildSummary reads the stored set rather than newValue. Returning true lets the
		 * preference accept the value too.
		 */
		private boolean onRandomOpsChange(final MultiSelectListPreference listPreference, Preference preference, Object newValue) {

			if (newValue != null) {
				Set<String> selectedOps = (Set<String>) newValue;

				PrefsManager.getSharedInstance().putStringSet("PREF_SETTINGS_RANDOM_OPS" + collageMode, selectedOps);
				listPreference.setSummary(buildSummary());
			}

			return true;
		}

		/**
		 * Selects the three arrays for the mode with the same mapping as loadRandomOps, including
		 * the mode-1 arrays for unknown modes, then binds them to PREF_RANDOM_OPERATIONS.
		 */
		private void bindRandomOpsPreference() {

			int entriesRes;
			int entriesValuesRes;
			int defValuesRes;

			switch (collageMode) {

			case 1:
				entriesRes = CollageResIds.ops1Entries;
				entriesValuesRes = CollageResIds.ops1EntryValues;
				defValuesRes = CollageResIds.ops1Defaults;
				break;

			case 2:
				entriesRes = CollageResIds.ops2Entries;
				entriesValuesRes = CollageResIds.ops2EntryValues;
				defValuesRes = CollageResIds.ops2Defaults;
				break;

			case 3:
				entriesRes = CollageResIds.ops3Entries;
				entriesValuesRes = CollageResIds.ops3EntryValues;
				defValuesRes = CollageResIds.ops3Defaults;
				break;

			case 4:
				entriesRes = CollageResIds.ops4Entries;
				entriesValuesRes = CollageResIds.ops4EntryValues;
				defValuesRes = CollageResIds.ops4Defaults;
				break;

			case 5:
				entriesRes = CollageResIds.ops5Entries;
				entriesValuesRes = CollageResIds.ops5EntryValues;
				defValuesRes = CollageResIds.ops5Defaults;
				break;
			case 6:
				entriesRes = CollageResIds.ops6Entries;
				entriesValuesRes = CollageResIds.ops6EntryValues;
				defValuesRes = CollageResIds.ops6Defaults;
				break;

			case 7:
				entriesRes = CollageResIds.ops7Entries;
				entriesValuesRes = CollageResIds.ops7EntryValues;
				defValuesRes = CollageResIds.ops7Defaults;
				break;

			case 11:
				entriesRes = CollageResIds.ops11Entries;
				entriesValuesRes = CollageResIds.ops11EntryValues;
				defValuesRes = CollageResIds.ops11Defaults;
				break;

			case 21:
				entriesRes = CollageResIds.ops21Entries;
				entriesValuesRes = CollageResIds.ops21EntryValues;
				defValuesRes = CollageResIds.ops21Defaults;
				break;

			case 31:
				entriesRes = CollageResIds.ops31Entries;
				entriesValuesRes = CollageResIds.ops31EntryValues;
				defValuesRes = CollageResIds.ops31Defaults;
				break;

			case 32:
				entriesRes = CollageResIds.ops32Entries;
				entriesValuesRes = CollageResIds.ops32EntryValues;
				defValuesRes = CollageResIds.ops32Defaults;
				break;

			case 33:
				entriesRes = CollageResIds.ops33Entries;
				entriesValuesRes = CollageResIds.ops33EntryValues;
				defValuesRes = CollageResIds.ops33Defaults;
				break;

			case 41:
				entriesRes = CollageResIds.ops41Entries;
				entriesValuesRes = CollageResIds.ops41EntryValues;
				defValuesRes = CollageResIds.ops41Defaults;
				break;

			case 51:
				entriesRes = CollageResIds.ops51Entries;
				entriesValuesRes = CollageResIds.ops51EntryValues;
				defValuesRes = CollageResIds.ops51Defaults;
				break;

			case 61:
				entriesRes = CollageResIds.ops6Entries;
				entriesValuesRes = CollageResIds.ops6EntryValues;
				defValuesRes = CollageResIds.ops6Defaults;
				break;
			case 71:
				entriesRes = CollageResIds.ops71Entries;
				entriesValuesRes = CollageResIds.ops71EntryValues;
				defValuesRes = CollageResIds.ops71Defaults;
				break;

			case 101:
				entriesRes = CollageResIds.ops101Entries;
				entriesValuesRes = CollageResIds.ops101EntryValues;
				defValuesRes = CollageResIds.ops101Defaults;
				break;

			default:
				entriesRes = CollageResIds.ops1Entries;
				entriesValuesRes = CollageResIds.ops1EntryValues;
				defValuesRes = CollageResIds.ops1Defaults;
				break;

			}

			// These fields must be filled before loadSelectedOps and buildSummary below, which
			// read defaultValues, entries and entryValues.
			entries = getResources().getStringArray(entriesRes);
			entryValues = getResources().getStringArray(entriesValuesRes);
			defaultValues = getResources().getStringArray(defValuesRes);

			final MultiSelectListPreference listPreference = (MultiSelectListPreference) findPreference("PREF_RANDOM_OPERATIONS");

			listPreference.setEntries(entries);
			listPreference.setEntryValues(entryValues);

			listPreference.setValues(loadSelectedOps());
			listPreference.setSummary(buildSummary());

			listPreference.setOnPreferenceClickListener(preference -> onRandomOpsClick(listPreference, preference));

			listPreference.setOnPreferenceChangeListener((preference, newValue) -> onRandomOpsChange(listPreference, preference, newValue));

		}

		/**
		 * Linear search of entryValues for the stored value, returning the label at the same index
		 * in upper case; an unknown value gives an empty string. The loop runs over entries'
		 * length, so both arrays must be the same length.
		 */
		private String findEntryLabel(String value) {

			for (int i = 0; i < entries.length; i++) {

				if (value.equals(entryValues[i])) {

					return entries[i].toUpperCase();
				}

			}

			return "";
		}

		/**
		 * Builds the label text by prepending each item, which reverses the set's iteration order;
		 * for a HashSet that order is unspecified. Example: if iteration yields labels a then b,
		 * the text is "[B]  [A]  ". The joined text is inserted into the randomOpsSummary string.
		 */
		private String buildSummary() {

			Set<String> selectedOps = loadSelectedOps();
			String selectedOpsSummary = "";

			for (String selected : selectedOps) {

				selectedOpsSummary = "[" + findEntryLabel(selected) + "]  " + selectedOpsSummary;

			}

			String template = getString(StringIds.randomOpsSummary, selectedOpsSummary);

			return template;
		}

		/**
		 * Mode defaults serve as the fallback; when PrefsManager has no shared instance, the
		 * defaults are returned without reading storage.
		 */
		private Set<String> loadSelectedOps() {

			HashSet<String> selectedOps = new HashSet<String>(Arrays.asList(defaultValues));

			if (PrefsManager.getSharedInstance() != null) {

				return PrefsManager.getSharedInstance().getStringSet("PREF_SETTINGS_RANDOM_OPS" + collageMode, selectedOps);

			} else {

				return selectedOps;
			}
		}

		/**
		 * Returning false leaves click handling to the preference's default behaviour.
		 */
		@Override
		public boolean onPreferenceClick(Preference preference) { return false; }

		@Override
		public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {

			addPreferencesFromResource(PrefXmlIds.preferencesRes);

			collageMode = requireActivity().getIntent().getIntExtra("INTENT_SETTINGS_MODE", 1);

		

			int settingsType = requireActivity().getIntent().getIntExtra("INTENT_SETTINGS_TYPE", 1);

			PreferenceCategory rootCategory = (PreferenceCategory) findPreference("PREF_SETTINGS");


			// Type 1 keeps PREF_LARGE_OUTPUT and drops the three capture-related entries. Any
			// other type drops PREF_LARGE_OUTPUT, and only mode 3 keeps the capture entries, with
			// random effect enabled according to the stored PREF_CAPTURE_N.
			if (settingsType == 1) {

				rootCategory.removePreference(findPreference("PREF_SHOW_AFTER_CAPTURE"));
				rootCategory.removePreference(findPreference("PREF_RANDOM_EFFECT"));
				rootCategory.removePreference(findPreference("PREF_CAPTURE_N"));

			} else {

				rootCategory.removePreference(findPreference("PREF_LARGE_OUTPUT"));

				if (collageMode == 3) {

					boolean captureN = PrefsManager.getSharedInstance().getBoolean("PREF_CAPTURE_N", false);
					findPreference("PREF_RANDOM_EFFECT").setEnabled(captureN);

				} else {
				
					rootCategory.removePreference(findPreference("PREF_RANDOM_EFFECT"));
					rootCategory.removePreference(findPreference("PREF_CAPTURE_N"));
				}
			}

			// Runs after the preferences are inflated and collageMode is read, since it depends on
			// both.
			bindRandomOpsPreference();
			
		}


		@Override
		public void onResume() {
			super.onResume();
			// Registration here is paired with unregistration in onPause, so changes are observed
			// only while the screen is resumed.
			getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
		}

		@Override
		public void onPause() {
			getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
			super.onPause();
		}


		@Override
		public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

			// Reacts only to PREF_CAPTURE_N, setting PREF_RANDOM_EFFECT enabled to match the new
			// value.
			if(key.equals("PREF_CAPTURE_N")){

				boolean captureN = sharedPreferences.getBoolean(key, false);

				findPreference("PREF_RANDOM_EFFECT").setEnabled(captureN);


			}

		}
	}
}
