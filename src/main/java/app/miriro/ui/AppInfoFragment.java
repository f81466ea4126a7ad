/*
 * Shows the static app-info layout. onResume runs on each return to this screen, so the title and
 * drawer check are reapplied each time.
 */
package app.miriro.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.elrevio.miriro.R;
import com.elrevio.miriro.ui.activity.MainActivity;

/**
 * Static screen that only inflates fragment_app_info. Its onResume override sets the app_info title and
 * checks menu item 7.
 */
public class AppInfoFragment extends Fragment {
    @Override
    public void onResume() {
        super.onResume();
        if (this.getActivity() != null) {
            ((MainActivity) this.getActivity()).getSupportActionBar().setTitle(R.string.app_info);
            ((MainActivity) this.getActivity()).checkMenuItem(7);
        }
        // Stays outside the null check because drawerToggle is a static field of MainActivity. It
        // re-enables the indicator that InfoViewFragment disables.
        MainActivity.drawerToggle.setDrawerIndicatorEnabled(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_app_info, container, false);
    }
}
