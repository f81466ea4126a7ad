/*
 * Robolectric test that opens settings from the drawer, checks the Arabic and Bengali size rows,
 * changes the Arabic size and the page view option, then opens the reader to see both take effect.
 * row idles the looper and returns a settings list row by adapter position, and number reads that
 * row's displayed value.
 */
package helper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrevio.miriro.R;
import com.elrevio.miriro.TestSupport;
import com.elrevio.miriro.ui.activity.ActivityDua;
import com.elrevio.miriro.ui.activity.ActivityDuaTest;
import com.elrevio.miriro.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * A fixed screen size so the list lays out the rows the test reads.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class SettingsFragmentTest {

    /**
     * findViewHolderForAdapterPosition gives null for a row that is not laid out, so a row beyond
     * the screen would throw here.
     */
    static View row(MainActivity m, int pos) {
        shadowOf(Looper.getMainLooper()).idle();
        return m.settingsFragment.getListView().findViewHolderForAdapterPosition(pos).itemView;
    }

    static String number(View row) {
        return ((TextView) row.findViewById(R.id.tvNumber)).getText().toString();
    }

    @Test
    public void settingsSetSizesAndPageViewForTheReader() throws Exception {
        MainActivity m = TestSupport.startApp();
        m.navigationView.getMenu().performIdentifierAction(R.id.nav_settings, 0);
        View arabic = row(m, 0);
        assertEquals("২৭", number(arabic));
        assertEquals("১৯", number(row(m, 1)));

        SeekBar bar = arabic.findViewById(R.id.seekbar);
        // Progress is the size minus 20, so progress 10 shows 30, written in Bengali digits.
        bar.setProgress(30 - 20);
        assertEquals("৩০", number(arabic));
        // setProgress only moves the label, and the test calls the stop-tracking callback itself,
        // after which the size is stored as 30.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        assertEquals(30, PreferenceManager.getDefaultSharedPreferences(m).getInt("mMySeekBarArabic", 0));

        // The third row opens a list dialog, and clicking position 1 picks its second entry, after
        // which the reader is expected to hide the view pager.
        row(m, 2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();

        ActivityDua a = TestSupport.openFirstManzil(m).get();
        assertEquals(View.GONE, a.viewPager.getVisibility());
        // The second page's Arabic text must use the stored 30 sp, turned into pixels with the
        // reader's display metrics and compared within 0.01.
        View p = ActivityDuaTest.page(a, 1);
        assertEquals("২", ((TextView) p.findViewById(R.id.titleNo)).getText().toString());
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 30, a.getResources().getDisplayMetrics()),
                ((TextView) p.findViewById(R.id.arabic_VP)).getTextSize(), 0.01f);
    }
}
