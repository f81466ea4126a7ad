/*
 * Sets AppCompat's default night mode from a theme preference value, comparing against exact
 * lowercase strings.
 */
package theme;

import androidx.appcompat.app.AppCompatDelegate;

/**
 * Maps the themePref values to AppCompat's night modes.
 */
public class ThemeHelper {
    public static void applyTheme(String theme) {
        switch (theme) {
            case "light":
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                break;
            case "dark":
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                break;
            // Any other value, such as "system" or "Light", follows the system setting.
            default:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
                break;
        }
    }
}
