/*
 * A runnable demonstration rather than a check. It starts the app through TestSupport, prints the
 * toolbar title, each tab label and the laid-out rows of the left panel, then renders the decor
 * view into a PNG. GraphicsMode NATIVE makes drawing produce real pixels. The qualifiers fix a 360
 * by 640 dp screen at xhdpi, which is 720 by 1280 pixels.
 */
package com.elrevio.miriro;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrevio.miriro.ui.activity.MainActivity;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as its host does: SplashActivity, then the MainActivity it opens. Prints what the main screen
 * shows and saves a picture of it to target/main-screen.png. Run: mvn -q test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        MainActivity main = TestSupport.startApp();
        System.out.println("SplashActivity opened " + main.getClass().getSimpleName());

        System.out.println("Toolbar title: " + main.getSupportActionBar().getTitle());
        TabLayout tabs = main.findViewById(R.id.tabs_miriro);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            System.out.println("Tab " + i + ": " + tabs.getTabAt(i).getText());
        }
        RecyclerView list = main.findViewById(R.id.recyclerview_left_panel);
        // Only rows the RecyclerView has laid out are its children, so rows off screen are not
        // printed.
        for (int i = 0; i < list.getChildCount(); i++) {
            System.out.println("Row " + i + ": " + texts(list.getChildAt(i)));
        }

        View root = main.getWindow().getDecorView();
        // The decor view must already be measured, because createBitmap rejects a width or height
        // of zero.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/main-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + png.getAbsolutePath());
    }

    /**
     * Flattens a view tree into its visible text, depth first. A TextView gives its own text; a
     * ViewGroup joins the non-empty texts of its VISIBLE children with " | "; any other view gives
     * an empty string. For example, a row holding the texts "a" and "1" becomes "a | 1".
     */
    public static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder sb = new StringBuilder();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (group.getChildAt(i).getVisibility() == View.VISIBLE) {
                    String t = texts(group.getChildAt(i));
                    if (!t.isEmpty()) {
                        sb.append(sb.length() > 0 ? " | " : "").append(t);
                    }
                }
            }
        }
        return sb.toString();
    }
}
