package helper;

import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.elrevio.miriro.R;
import com.elrevio.miriro.ui.activity.MainActivity;

import theme.ThemeHelper;

/**
 * Settings screen over R.xml.preferences; a new themePref choice is applied at once.
 */
public class DataHelper extends PreferenceFragmentCompat {
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.preferences, rootKey);
        Preference themePref = findPreference("themePref");
        themePref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                ThemeHelper.applyTheme((String) newValue);
                return true;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null) {
            ((MainActivity) getActivity()).getSupportActionBar().setTitle(R.string.settings);
            ((MainActivity) getActivity()).checkMenuItem(3);
        }
        MainActivity.drawerToggle.setDrawerIndicatorEnabled(true);
    }
}
