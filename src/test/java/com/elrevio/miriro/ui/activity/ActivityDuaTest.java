/*
 * Tests ActivityDua on the first manzil. page returns the item view at a position, taken from the
 * ViewPager when it is shown and from duaRecycler otherwise, after idling so the holder is bound.
 * vis reads a view's visibility, and spanned reads the text covered by spans of one type in the
 * Bengali text view. One test pages through duas and checks the reading state saved on pause; the
 * other checks the one-time tip and the keep-screen-on preference.
 */
package com.elrevio.miriro.ui.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.SuperscriptSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrevio.miriro.R;
import com.elrevio.miriro.TestSupport;

import io.github.inflationx.calligraphy3.CalligraphyTypefaceSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ActivityDuaTest {

    /** The page or row at pos, in whichever list ActivityDua shows. */
    public static View page(ActivityDua a, int pos) {
        RecyclerView rv = a.duaRecycler;
        if (a.viewPager.getVisibility() == View.VISIBLE) {
            a.viewPager.setCurrentItem(pos, false);
            // The pager's first child is the RecyclerView that holds its pages, so holders are
            // looked up there.
            rv = (RecyclerView) a.viewPager.getChildAt(0);
        } else {
            rv.scrollToPosition(pos);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    static int vis(View page, int id) {
        return page.findViewById(id).getVisibility();
    }

    static String spanned(View page, Class<?> type) {
        Spanned s = (Spanned) ((TextView) page.findViewById(R.id.bengali_VP)).getText();
        StringBuilder b = new StringBuilder();
        for (Object o : s.getSpans(0, s.length(), type)) {
            // Each span's text is followed by "|". Two spans over "a" and "b" give "a|b|", and no
            // spans give an empty string.
            b.append(s.subSequence(s.getSpanStart(o), s.getSpanEnd(o))).append('|');
        }
        return b.toString();
    }

    @Test
    public void pagesThroughManzilOneAndSavesPlaceOnPause() throws Exception {
        ActivityController<ActivityDua> ac = TestSupport.openFirstManzil(TestSupport.startApp());
        ActivityDua a = ac.get();
        assertEquals(View.GONE, a.duaRecycler.getVisibility());
        View p = page(a, 0);
        assertEquals("১", ((TextView) p.findViewById(R.id.titleNo)).getText().toString());
        assertEquals(View.VISIBLE, vis(p, R.id.arabic_VP));
        assertEquals(View.VISIBLE, vis(p, R.id.footnote_VP));
        p = page(a, 1);
        assertEquals("২", ((TextView) p.findViewById(R.id.titleNo)).getText().toString());
        assertEquals(View.VISIBLE, vis(p, R.id.arabic_VP));
        // Page 0 shows the footnote and page 1 hides it, so footnote visibility is set per dua.
        assertEquals(View.GONE, vis(p, R.id.footnote_VP));
        p = page(a, 2);
        assertEquals(View.GONE, vis(p, R.id.arabic_VP));
        assertEquals(View.GONE, vis(p, R.id.reference_VP));
        // Dua 3 has neither an Arabic block nor a reference. Its footnote marker 2 is superscript,
        // and three Arabic words inside the Bengali text carry calligraphy spans.
        assertEquals("2|", spanned(p, SuperscriptSpan.class));
        assertEquals("رَبَّنَا|ظَلَمْنَا|أَنْفُسَنَا|", spanned(p, CalligraphyTypefaceSpan.class));
        // With no cached pages, swiping back rebinds page 0 in a view that last showed dua 3.
        ((RecyclerView) a.viewPager.getChildAt(0)).setItemViewCacheSize(0);
        page(a, 1);
        p = page(a, 0);
        assertEquals(View.VISIBLE, vis(p, R.id.reference_VP));

        a.viewPager.setCurrentItem(1, false);
        // Pausing must store the current pager item, the TITLE extra and manzil_id in the "miriro"
        // preferences.
        ac.pause();
        SharedPreferences sp = a.getSharedPreferences("miriro", Context.MODE_PRIVATE);
        assertEquals(1, sp.getInt("LAST_READ_POSITION", -1));
        assertEquals("T", sp.getString("TITLE", null));
        assertEquals(0, sp.getInt("manzil_id", -1));
    }

    @Test
    public void tipShowsOnceAndScreenStaysOnWhenAsked() throws Exception {
        Context c = TestSupport.startApp();
        // The preference is written after startApp but before ActivityDua is created, so the
        // activity already sees it when it starts.
        PreferenceManager.getDefaultSharedPreferences(c).edit().putBoolean("KeepScreenOn", true).commit();
        Dialog welcome = ShadowDialog.getLatestDialog();
        ActivityDua a = TestSupport.openFirstManzil(c).get();
        Dialog tip = ShadowDialog.getLatestDialog();
        assertNotSame(welcome, tip);
        assertTrue(tip.isShowing());
        assertTrue((a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        // A second ActivityDua must show no new tip, so the latest dialog is still the first tip.
        TestSupport.openFirstManzil(c);
        assertSame(tip, ShadowDialog.getLatestDialog());
    }
}
