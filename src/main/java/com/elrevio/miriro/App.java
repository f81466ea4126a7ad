package com.elrevio.miriro;

import android.app.Application;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;

import theme.ThemeHelper;

public class App extends Application {
    @Override
    public final void onCreate() {
        super.onCreate();

        getApplicationContext();

        // Mode 0 is MODE_PRIVATE; this reads the same file as the default shared preferences.
        SharedPreferences pref = getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(this), 0);
        String theme = pref.getString("themePref", "default");
        // Applied before any UI is created; "default" when no choice is stored.
        ThemeHelper.applyTheme(theme);

        b3.e_2.a_2 builder = new b3.e_2.a_2();

        CalligraphyConfig calligraphyConfig = new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/Kalpurush.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build();
        CalligraphyInterceptor calligraphyInterceptor = new CalligraphyInterceptor(calligraphyConfig);

        // Calligraphy applies the default font to text views, and a fontPath attribute overrides
        // it per view.
        builder.a.add(calligraphyInterceptor);

        b3.e_2.d_3 = new b3.e_2(e3.d.e0(builder.a), builder.b, builder.c);
    }
}
