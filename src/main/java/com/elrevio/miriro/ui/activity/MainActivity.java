/*
 * Hosts the navigation drawer and swaps screens into main_container as fragments. onCreate sets up
 * the toolbar, drawer toggle and menu fonts, clears default preferences whose stored clearPref is
 * below prefVersion, and asks for storage permission until it is granted. Drawer items either go
 * through showFragment or leave the screen: ActivityDua at the last read place, a share chooser,
 * or a store page. Back closes the drawer first, then pops fragments, and finishes the activity
 * only when the back stack is empty. onResume forces the bn locale on each resume.
 */
package com.elrevio.miriro.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import com.elrevio.miriro.R;
import com.google.android.material.navigation.NavigationView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;

import app.miriro.ui.AboutFragment;
import app.miriro.ui.AppInfoFragment;
import app.miriro.ui.FavDuaFragment;
import app.miriro.ui.MainFragment;

import helper.SettingsFragment;

import java.lang.reflect.Method;
import java.util.Locale;

import io.github.inflationx.calligraphy3.CalligraphyTypefaceSpan;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * showFragment uses this manager to check and pop the back stack.
     */
    public FragmentManager fragmentManager = getSupportFragmentManager();

    /**
     * These are static fields, reached from the static showFragment. Both are assigned in
     * onCreate, and onBackPressed looks drawerLayout up again.
     */
    public static DrawerLayout drawerLayout;
    public static ActionBarDrawerToggle drawerToggle;

    public NavigationView navigationView;

    public ViewGroup contentRoot;

    public final Handler handler = new Handler();
    public int prefVersion = 4; // stored preferences older than this version get cleared
    public FavDuaFragment favDuaFragment;
    public SettingsFragment settingsFragment;
    public AppInfoFragment appInfoFragment;
    public AboutFragment aboutFragment;

    /**
     * The four drawer fragments are created once with the activity and reused on every selection.
     * Home, by contrast, creates a new MainFragment each time.
     */
    public MainActivity() {
        this.favDuaFragment = new FavDuaFragment();
        this.settingsFragment = new SettingsFragment();
        this.appInfoFragment = new AppInfoFragment();
        this.aboutFragment = new AboutFragment();
    }

    /**
     * Replaces the fragment in main_container and records it on the back stack under
     * MAIN_FRAGMENT. An existing entry is popped first: the pop is queued before commit, so it
     * runs first and the stack ends with one entry. The four animations are enter, exit, pop enter
     * and pop exit, where 0 means no pop exit animation.
     */
    public static void showFragment(MainActivity mainActivity, Fragment fragment) {

        // replace fragment
        FragmentManager fragmentManager = mainActivity.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right, R.anim.enter_from_right, 0);
        transaction.replace(R.id.main_container, fragment, null);
        transaction.addToBackStack("MAIN_FRAGMENT");

        // pop backstack if needed
        if (mainActivity.fragmentManager.getBackStackEntryCount() > 0) {
            mainActivity.fragmentManager.popBackStack();
        }

        // Uses the static layout, so onCreate must have run first.
        drawerLayout.closeDrawers();

        transaction.commit();
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public final void onBackPressed() {
        drawerLayout = findViewById(R.id.drawer_layout);

        // An open drawer is closed first. Otherwise pending transactions run so the count is
        // current. An empty stack finishes normally. If not, one entry is popped, and when the
        // stack becomes empty the drawer indicator is restored.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawers();
        } else {
            final FragmentManager fragManager = getSupportFragmentManager();
            fragManager.executePendingTransactions();
            if (fragManager.getBackStackEntryCount() < 1) {
                super.onBackPressed();
            } else {
                fragManager.executePendingTransactions();
                fragManager.popBackStack();
                fragManager.executePendingTransactions();
                if (fragManager.getBackStackEntryCount() < 1) {
                    drawerToggle.setDrawerIndicatorEnabled(true);
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        this.contentRoot = (ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);

        // The first screen is added only on a fresh start, because after recreation the fragment
        // manager restores the existing fragment. It is not on the back stack, so back from it
        // finishes the activity.
        if (savedInstanceState == null) {
            MainFragment mainFragment = new MainFragment();
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.main_container, mainFragment, "MAIN_FRAGMENT");
            transaction.commit();
        }

        // if pref keepScreenOn == true, set activity to keep screen on
        SharedPreferences preferences = androidx.preference.PreferenceManager.getDefaultSharedPreferences(this);

        if (preferences.getBoolean("KeepScreenOn", false)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        // if prefs are old, delete them
        if (prefVersion > preferences.getInt("clearPref", 0)) {
            preferences.edit().clear().apply();
            preferences.edit().putInt("clearPref", prefVersion).apply();
        }


        drawerLayout = findViewById(R.id.drawer_layout);
        // The toggle ties the toolbar's navigation icon to the drawer. The two string ids are the
        // accessibility descriptions for the open and close states.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // register the toggle as a drawer listener
        drawerLayout.addDrawerListener(drawerToggle);
        // sync the toggle indicator with the drawer's current state
        drawerToggle.syncState();

        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        //Setting custom font to menu
        Menu m = navigationView.getMenu();
        // Gives the font to every top-level item and to each item in its submenu. Submenu items
        // are handled before their parent.
        for (int i = 0; i < m.size(); i++) {
            MenuItem mi = m.getItem(i);
            //for submenu
            Menu subMenu = mi.getSubMenu();
            if (subMenu != null && subMenu.size() > 0) {
                for (int j = 0; j < subMenu.size(); j++) {
                    MenuItem subMenuItem = subMenu.getItem(j);
                    applyMenuFont(subMenuItem);
                }
            }
            applyMenuFont(mi);
        }

        // on API 24+ turn off the strict-mode check on file:// URIs
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                Method method = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                method.invoke(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //For storage permission
        SharedPreferences sharedPreferences = getSharedPreferences("hasRunBefore", MODE_PRIVATE);
        // hasRun_dialog is written only when the first result is a grant, so after a denial the
        // request repeats on later starts. The request is skipped below API 23, where permissions
        // come at install, and when write access is already held.
        boolean hasRun = sharedPreferences.getBoolean("hasRun_dialog", false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !(ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) && !hasRun) {
            String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            // Request code 101 is the one matched in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, perms, 101);
        }
    }


    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 101:
                // Only grantResults[0], the read permission's result, is checked. An empty array,
                // as when the request is interrupted, leaves the flag unset. Inside this branch
                // the stored value is always true.
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        SharedPreferences sharedPreferences = getSharedPreferences("hasRunBefore", MODE_PRIVATE);
                        SharedPreferences.Editor edit = sharedPreferences.edit();
                        edit.putBoolean("hasRun_dialog", grantResults[0] == PackageManager.PERMISSION_GRANTED);
                        edit.apply();
                    }
                }
                break;

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reapplied on every resume. updateConfiguration changes the base context's resources in
        // place, so strings loaded after this use bn.
        Locale locale = new Locale("bn");
        Locale.setDefault(locale);
        Configuration config = getBaseContext().getResources().getConfiguration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
    }

    /**
     * position is an index into the top-level menu, not an item id, and must be less than the
     * menu's size.
     */
    public final void checkMenuItem(int position) {
        navigationView.getMenu().getItem(position).setChecked(true);
    }

    /**
     * Loads the typeface from assets on each call and spans it over the whole title.
     * SPAN_INCLUSIVE_INCLUSIVE also covers text inserted at either end.
     */
    public final void applyMenuFont(MenuItem mi) {
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/Kalpurush.ttf");
        SpannableString s = new SpannableString(mi.getTitle());
        s.setSpan(new CalligraphyTypefaceSpan(font), 0, s.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        mi.setTitle(s);
    }

    /**
     * Screens go through showFragment; last read reopens the place ActivityDua.onPause saved, and
     * share, rate and more apps leave for the chooser or the store.
     */
    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.nav_home:
                showFragment(this, new MainFragment());
                break;
            case R.id.nav_last_read:
                // Reads what ActivityDua.onPause stored. With nothing saved, TITLE is null and
                // manzil_id and position are 0, so ActivityDua loads miriro 1 at its first dua
                // with from defaulting to "app".
                SharedPreferences dataPreferences = getSharedPreferences("miriro", MODE_PRIVATE);
                Intent lastRead = new Intent(this, ActivityDua.class);
                lastRead.putExtra("TITLE", dataPreferences.getString("TITLE", null));
                lastRead.putExtra("manzil_id", dataPreferences.getInt("manzil_id", 0));
                lastRead.putExtra("position", dataPreferences.getInt("LAST_READ_POSITION", 0));
                startActivity(lastRead);
                break;
            case R.id.nav_fav:
                showFragment(this, favDuaFragment);
                break;
            case R.id.nav_settings:
                showFragment(this, settingsFragment);
                break;
            case R.id.nav_share:
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                // The shared text is the store page address built from this app's package name.
                share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
                startActivity(Intent.createChooser(share, getString(R.string.nav_share)));
                break;
            case R.id.nav_rate:
                openStore("market://details?id=" + getPackageName(),
                        "https://play.google.com/store/apps/details?id=" + getPackageName());
                break;
            case R.id.nav_more_apps:
                // Searches the store for the publisher, and falls back to the web developer page.
                openStore("market://search?q=pub:\"+Example Publisher",
                        "https://play.google.com/store/apps/developer?id=Example+Publisher&hl=en");
                break;
            case R.id.nav_app_info:
                showFragment(this, appInfoFragment);
                break;
            case R.id.nav_about:
                showFragment(this, aboutFragment);
                break;
        }
        // The drawer closes after every item. Returning true shows the item as selected.
        drawerLayout.closeDrawers();
        return true;
    }

    /**
     * Opens the store link, or the web page when no app takes it, as AboutFragment's store icons do.
     */
    public final void openStore(String storeLink, String webLink) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(storeLink));
        try {
            // With no app for the market: scheme, startActivity throws ActivityNotFoundException.
            // It is caught, and the same intent is retried with the web address; a failure on that
            // second call is not caught.
            startActivity(intent);
        } catch (Exception e) {
            intent.setData(Uri.parse(webLink));
            startActivity(intent);
        }
    }
}
