/*
 * Inflates the preference screen from R.xml.preferences and, on each resume, updates the hosting
 * MainActivity's title, checked drawer item and drawer indicator.
 */
package helper;

import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;

import com.elrevio.miriro.R;
import com.elrevio.miriro.ui.activity.MainActivity;

/**
 * Settings screen over R.xml.preferences; App applies the stored themePref at the next start.
 */
public class SettingsFragment extends PreferenceFragmentCompat {
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.preferences, rootKey);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The host must be a MainActivity, or the cast throws. The static drawerToggle is updated
        // even when there is no activity.
        if (getActivity() != null) {
            ((MainActivity) getActivity()).getSupportActionBar().setTitle(R.string.settings);
            ((MainActivity) getActivity()).checkMenuItem(3);
        }
        MainActivity.drawerToggle.setDrawerIndicatorEnabled(true);
    }
}
