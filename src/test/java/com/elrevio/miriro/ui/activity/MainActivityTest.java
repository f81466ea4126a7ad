/*
 * Robolectric tests that start the app through TestSupport.startApp and check what MainActivity
 * shows and starts: the title, the tab labels, the welcome dialog, the fragments behind drawer
 * items and the intents sent by other drawer items. Drawer items are fired through
 * performIdentifierAction on the navigation menu, and the main looper is idled so that posted work
 * runs before the asserts.
 */
package com.elrevio.miriro.ui.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.*;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import app.miriro.ui.*;
import com.elrevio.miriro.R;
import com.elrevio.miriro.TestSupport;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.tabs.TabLayout;
import helper.SettingsFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void mainScreenShowsTitleTabsAndWelcomeOnce() throws Exception {
        MainActivity main = TestSupport.startApp();
        assertEquals("Miriro", main.getSupportActionBar().getTitle().toString());
        TabLayout tabs = main.findViewById(R.id.tabs_miriro);
        assertEquals("মুনাজাতে মাকবূল", tabs.getTabAt(0).getText().toString());
        assertEquals("মাসনূন দু‘আ", tabs.getTabAt(1).getText().toString());

        // The latest dialog is taken as the welcome dialog shown during startApp, so the cast
        // fails if another dialog came after it.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The negative button's background is unwrapped as ripple, then its layer 0 as an inset
        // around a layer list, whose layer 1 is the shape holding the tint; a change in button
        // styling breaks these casts before the colour is compared.
        RippleDrawable r = (RippleDrawable) dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getBackground();
        LayerDrawable l = (LayerDrawable) ((InsetDrawable) r.getDrawable(0)).getDrawable();
        assertEquals(ContextCompat.getColor(main, R.color.munajtaCardBackground),
                ((MaterialShapeDrawable) l.getDrawable(1)).getTintList().getDefaultColor());

        // A second MainActivity is launched and the looper idled so that any dialog it posts would
        // show; a count of one proves the welcome appears only once.
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void drawerScreensReplaceMainContainer() throws Exception {
        MainActivity main = TestSupport.startApp();
        // The three arrays run in parallel: entry i pairs a menu id with its fragment class and
        // its title, and nav_home comes last to check the way back to MainFragment.
        int[] ids = {R.id.nav_fav, R.id.nav_settings, R.id.nav_app_info, R.id.nav_about, R.id.nav_home};
        Class<?>[] screens = {FavDuaFragment.class, SettingsFragment.class, AppInfoFragment.class, AboutFragment.class, MainFragment.class};
        int[] titles = {R.string.nav_fav_dua, R.string.settings, R.string.app_info, R.string.about_us, R.string.app_name};
        for (int i = 0; i < ids.length; i++) {
            main.navigationView.getMenu().performIdentifierAction(ids[i], 0);
            // Idling lets the fragment transaction commit before findFragmentById reads the
            // container.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(screens[i], main.getSupportFragmentManager().findFragmentById(R.id.main_container).getClass());
            assertEquals(main.getString(titles[i]), main.getSupportActionBar().getTitle().toString());
        }
    }

    @Test
    public void drawerIntents() throws Exception {
        MainActivity main = TestSupport.startApp();
        // The values must be committed before the menu action reads them; the expected intent
        // carries the stored LAST_READ_POSITION of 6 under the extra name "position".
        main.getSharedPreferences("miriro", 0).edit().putString("TITLE", "t")
                .putInt("manzil_id", 4).putInt("LAST_READ_POSITION", 6).commit();
        Intent i = open(main, R.id.nav_last_read);
        assertEquals(ActivityDua.class.getName(), i.getComponent().getClassName());
        assertEquals("t", i.getStringExtra("TITLE"));
        assertEquals(4, i.getIntExtra("manzil_id", 0));
        assertEquals(6, i.getIntExtra("position", 0));

        i = open(main, R.id.nav_share);
        assertEquals(Intent.ACTION_CHOOSER, i.getAction());
        Intent send = i.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.elrevio.miriro"));

        i = open(main, R.id.nav_rate);
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        assertTrue(i.getDataString().contains("details?id=com.elrevio.miriro"));
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call sees only what its own
     * menu action started.
     */
    private static Intent open(MainActivity main, int id) {
        main.navigationView.getMenu().performIdentifierAction(id, 0);
        return shadowOf(main).getNextStartedActivity();
    }
}
