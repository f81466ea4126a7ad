/*
 * Checks that ThemeHelper.applyTheme maps "light", "dark" and "default" to AppCompat's global
 * default night mode, and that App.onCreate applies the "themePref" value kept in default shared
 * preferences.
 */
package theme;

import static androidx.appcompat.app.AppCompatDelegate.*;
import static org.junit.Assert.assertEquals;

import androidx.preference.PreferenceManager;
import com.elrevio.miriro.App;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThemeHelperTest {

    @Test
    public void mapsThemePrefToNightMode() {
        ThemeHelper.applyTheme("light");
        assertEquals(MODE_NIGHT_NO, getDefaultNightMode());
        ThemeHelper.applyTheme("dark");
        assertEquals(MODE_NIGHT_YES, getDefaultNightMode());
        ThemeHelper.applyTheme("default");
        assertEquals(MODE_NIGHT_FOLLOW_SYSTEM, getDefaultNightMode());
    }

    @Test
    public void appAppliesStoredTheme() {
        App app = (App) RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("themePref", "dark").commit();
        // The application already exists, so onCreate is called again by hand after the preference
        // is committed.
        app.onCreate();
        assertEquals(MODE_NIGHT_YES, getDefaultNightMode());
    }
}
