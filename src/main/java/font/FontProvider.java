/*
 * Hands out a single FontProvider that loads typefaces from assets through Calligraphy's
 * TypefaceUtils.
 */
package font;

import android.content.Context;
import android.graphics.Typeface;

import io.github.inflationx.calligraphy3.TypefaceUtils;

/**
 * Shared typeface loader; Calligraphy's TypefaceUtils caches each asset path.
 */
public class FontProvider {
    public static FontProvider instance;

    /**
     * Created on the first call and returned again on every later call.
     */
    public static FontProvider getInstance() {
        if (instance == null) {
            instance = new FontProvider();
        }
        return instance;
    }

    public Typeface getTypeface(Context context, String path) {
        return TypefaceUtils.load(context.getAssets(), path);
    }
}
