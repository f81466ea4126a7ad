/*
 * Stateless static helpers: digit conversion to Bengali, margin setting, dp-to-pixel conversion, a
 * storage-permission snackbar, and a colour matrix that inverts red, green and blue.
 */
package utils;

import android.Manifest;
import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.elrevio.miriro.R;
import com.google.android.material.snackbar.Snackbar;

/**
 * Small display helpers shared by the screens.
 */
public class DisplayUtils {

    /**
     * Inverts red, green and blue and keeps alpha, for the logo in night mode.
     */
    public static final float[] NIGHT_MODE_MATRIX = {
            -1, 0, 0, 0, 255,
            0, -1, 0, 0, 255,
            0, 0, -1, 0, 255,
            0, 0, 0, 1, 0
    };

    /**
     * Replaces ASCII 0–9 with Bengali digits, passing other chars through, e.g. "2.2" becomes "২.২".
     */
    public static String formatNumber(String str) {
        // Bengali digits are consecutive code points starting at '০', so adding the digit's offset
        // maps each one: '7' is offset 7 and becomes '৭'.
        StringBuilder sb = new StringBuilder();
        for (char c : str.toCharArray()) {
            if (c >= '0' && c <= '9') {
                sb.append((char) ('০' + (c - '0')));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    public static void setMargins(View v, int l, int t, int r, int b) {
        // Views whose layout params carry no margins are left unchanged, without any error.
        // requestLayout makes the new margins take effect.
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }

    public static int dpToPx(int dp) {
        // Uses the system display density, rounded to the nearest pixel: at density 2.75, 10dp is
        // 27.5 and becomes 28.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Tells the user that storage permission is needed, with an action that asks for it (request
     * code 101, as in MainActivity).
     */
    public static void handleMissingPermission(View view, final Activity activity) {
        // The message stays for Snackbar.LENGTH_LONG, and the action asks for
        // WRITE_EXTERNAL_STORAGE only when the user taps it.
        Snackbar snackbar = Snackbar.make(view, "ছবি সেভ ও শেয়ার করতে স্টোরেজ পারমিশন প্রয়োজন", Snackbar.LENGTH_LONG);
        snackbar.setAction("অনুমতি", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityCompat.requestPermissions(activity,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
            }
        });
        snackbar.getView().setBackgroundColor(ContextCompat.getColor(activity, R.color.snackbarBackground));
        snackbar.show();
    }
}
