package com.elrevio.miriro.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.n;
import androidx.fragment.app.x_2;
import androidx.fragment.app.y;

import b3.f_2;

import com.elrevio.miriro.R;
import com.google.android.material.navigation.NavigationView;

import e.c_2;
import e.j_2;

import app.miriro.ui.AboutFragment;
import app.miriro.ui.AppInfoFragment;
import app.miriro.ui.FavDuaFragment;
import app.miriro.ui.MainFragment;

import helper.DataHelper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import span.CustomTypefaceSpan;

/**
 * Hosts the navigation drawer and one container whose fragment is swapped. It also wipes outdated
 * preferences and asks once for storage permission.
 */
public class MainActivity extends j_2 implements NavigationView.a_2 {

    public y fragmentManager = p();

    /**
     * These are static, so they hold the drawer and toggle of the most recently created activity.
     * showFragment depends on onCreate having set drawerLayout.
     */
    public static DrawerLayout drawerLayout;
    public static c_2 drawerToggle;

    public NavigationView navigationView;

    public ViewGroup contentRoot;

    public final Handler handler = new Handler();
    /**
     * With a stored clearPref of 3 and prefVersion 4, every preference in the file is wiped, and
     * then clearPref is set to 4. Raise this number to force one more wipe.
     */
    public int prefVersion = 4; // stored preferences older than this version get cleared
    public FavDuaFragment settingsHelper;
    public DataHelper dataHelper;
    public AppInfoFragment bookmarkHelper;
    public AboutFragment historyHelper;

    public MainActivity() {
        this.settingsHelper = new FavDuaFragment();
        this.dataHelper = new DataHelper();
        this.bookmarkHelper = new AppInfoFragment();
        this.historyHelper = new AboutFragment();
    }

    public static void showFragment(MainActivity mainActivity, n fragment) {

        // replace fragment
        y fragmentManager = mainActivity.p();
        androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);
        transaction.b = R.anim.enter_from_left;
        transaction.c = R.anim.exit_to_right;
        transaction.d = R.anim.enter_from_right;
        transaction.e = 0;
        transaction.e(R.id.main_container, fragment, null);
        transaction.c("MAIN_FRAGMENT");

        // pop backstack if needed
        if (mainActivity.fragmentManager.F() > 0) {
            x_2 fragManager = mainActivity.fragmentManager;
            fragManager.v(fragManager.new m_2(-1, 0), false);
        }

        drawerLayout.c();

        transaction.g();
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(new f_2(newBase));
    }

    @Override
    public final void onBackPressed() {
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        if (drawerLayout.n()) {
            drawerLayout.c();
        } else {
            final x_2 fragManager = p();
            fragManager.x(true);
            fragManager.E();
            if (fragManager.F() < 1) {
                super.onBackPressed();
            } else {
                fragManager.x(true);
                fragManager.E();
                {
                    x_2 fragmentManager = fragManager;
                    fragmentManager.v(fragmentManager.new m_2(-1, 0), false);
                }
                fragManager.x(true);
                fragManager.E();
                if (fragManager.F() < 1) {
                    drawerToggle.f(true);
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        s().x(toolbar);

        if (t() != null) {
            t().m(true);
        }

        ViewGroup contentRoot = (ViewGroup) findViewById(android.R.id.content);
        this.contentRoot = (ViewGroup) contentRoot.getChildAt(0);

        // On recreation the fragment manager restores the existing fragment. Adding it again here
        // would stack a duplicate.
        if (savedInstanceState == null) {
            MainFragment mainFragment = new MainFragment();
            y fragmentManager = p();
            androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);
            transaction.e(R.id.main_container, mainFragment, "MAIN_FRAGMENT");
            transaction.g();
        }

        // if pref keepScreenOn == true, set activity to keep screen on
        SharedPreferences preferences = getSharedPreferences(androidx.preference.e_2.b(this), MODE_PRIVATE);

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


        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerToggle = new c_2(this, drawerLayout, toolbar);
        // register the toggle as a drawer listener
        if (drawerLayout.v == null) {
            drawerLayout.v = new ArrayList<>();
        }
        drawerLayout.v.add(drawerToggle);
        // sync the toggle indicator with the drawer's current state
        if (drawerToggle.b.n()) {
            drawerToggle.g(1.0F);
        } else {
            drawerToggle.g(0.0F);
        }
        if (drawerToggle.e_4) {
            drawerToggle.e(drawerToggle.c, drawerToggle.b.n() ? drawerToggle.g : drawerToggle.f);
        }

        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        //Setting custom font to menu
        Menu m = navigationView.getMenu();
        // Submenu items are styled first, then their parent item.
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
        if (Build.VERSION.SDK_INT >= 24) {
            try {
                Method m1 = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                m1.invoke(null);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }

        //For storage permission
        SharedPreferences sharedPreferences1 = getSharedPreferences("hasRunBefore", MODE_PRIVATE);
        boolean hasRun = sharedPreferences1.getBoolean("hasRun_dialog", false);
        // The dialog is requested only when write access is missing and hasRun_dialog is false.
        // That flag becomes true only after a grant, so a denial means asking again on the next
        // launch.
        if (android.os.Build.VERSION.SDK_INT > 22 && !(a0.a_2.a(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) && !hasRun) {
            String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            for (int i = 0; i < perms.length; i++) {
                if (TextUtils.isEmpty(perms[i])) {
                    throw new IllegalArgumentException(new StringBuilder("Permission request for permissions ")
                            .append(Arrays.toString(perms)).append(" must not contain null or empty values").toString());
                }
            }
            if (Build.VERSION.SDK_INT >= 23) {
                // Request code 101 must match the case in onRequestPermissionsResult.
                z.b_2.b_3.b(this, perms, 101);
            } else {
                new Handler(Looper.getMainLooper()).post(new z.a_2(this, perms));
            }
        }
    }


    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 101:
                // An empty result array means the request was interrupted. Only the first
                // permission, READ_EXTERNAL_STORAGE, decides the flag.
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
        // Bengali is forced on every resume, for the process default locale and for the base
        // context's resources.
        Locale locale = new Locale("bn");
        Locale.setDefault(locale);
        Configuration config = getBaseContext().getResources().getConfiguration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
    }

    /**
     * position is an index among the top-level menu items, not a menu item id.
     */
    public final void checkMenuItem(int position) {
        navigationView.getMenu().getItem(position).setChecked(true);
    }

    /**
     * The font file is loaded again for every item. The whole title gets the span, so the font
     * covers every character.
     */
    public final void applyMenuFont(MenuItem mi) {
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/Kalpurush.ttf");
        SpannableString s = new SpannableString(mi.getTitle());
        s.setSpan(new CustomTypefaceSpan(font), 0, s.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        mi.setTitle(s);
    }
}
