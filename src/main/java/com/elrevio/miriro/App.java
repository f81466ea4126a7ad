/*
 * At process start, applies the theme saved under themePref, falling back to "default". It then
 * installs a global ViewPump whose only interceptor is Calligraphy, so that inflated text views
 * pick up custom fonts.
 */
package com.elrevio.miriro;

import android.app.Application;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;

import theme.ThemeHelper;

public class App extends Application {
    @Override
    public final void onCreate() {
        super.onCreate();

        getApplicationContext();

        // This reads the default shared preferences file.
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        String theme = pref.getString("themePref", "default");
        ThemeHelper.applyTheme(theme);

        ViewPump.Builder builder = ViewPump.builder();

        // Views that give no font through the fontPath attribute get the Kalpurush asset font as
        // their default.
        CalligraphyConfig calligraphyConfig = new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/Kalpurush.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build();
        CalligraphyInterceptor calligraphyInterceptor = new CalligraphyInterceptor(calligraphyConfig);

        builder.addInterceptor(calligraphyInterceptor);

        // The built configuration is registered once, here in onCreate, for ViewPump to use in
        // later inflation.
        ViewPump.init(builder.build());
    }
}
