/*
 * Exercises the left-panel list in MainActivity. tap starts a fresh app, scrolls the row into
 * view, clicks it, and drains transactions and the looper. info returns the fragment that then
 * fills main_container. Rows 0 to 4 open pages of an InfoViewFragment. Later rows start
 * ActivityDua, and assertOpens checks those against the DAO.
 */
package app.miriro.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.database.MiriroDao;
import com.elrevio.miriro.R;
import com.elrevio.miriro.TestSupport;
import com.elrevio.miriro.ui.activity.ActivityDua;
import com.elrevio.miriro.ui.activity.MainActivity;
import model.Dua;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MiriroListFragmentTest {
    MainActivity main;

    void tap(int row) throws Exception {
        main = TestSupport.startApp();
        RecyclerView list = main.findViewById(R.id.recyclerview_left_panel);
        // RecyclerView only creates holders for rows that are laid out. Without scrolling and
        // idling first, findViewHolderForAdapterPosition could return null for a row far down the
        // list, such as row 12.
        list.scrollToPosition(row);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
    }

    InfoViewFragment info(int row) throws Exception {
        tap(row);
        Fragment f = main.getSupportFragmentManager().findFragmentById(R.id.main_container);
        return (InfoViewFragment) f;
    }

    @Test
    public void frontMatterRowsOpenTheirInfoPage() throws Exception {
        InfoViewFragment f = info(0);
        assertEquals(0, f.viewPager.getCurrentItem());
        assertEquals("প্রকাশকের কথা", main.getSupportActionBar().getTitle());
        // Switching pages must also update the action bar title, shown here by moving from page 0
        // to page 2 without animation.
        f.viewPager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("ভূমিকা", main.getSupportActionBar().getTitle());

        f = info(4);
        assertEquals(4, f.viewPager.getCurrentItem());
        assertEquals("খুতবা", main.getSupportActionBar().getTitle());
    }

    /**
     * The expected duas come straight from MiriroDao for miriroId, so both count and order are
     * checked against the database rather than against fixed titles. In both calls below the
     * intent's manzil_id is one less than the miriro id: row 5 carries 0 and queries 1, and row 12
     * carries 7 and queries 8.
     */
    void assertOpens(int row, int manzilId, String title, int miriroId) throws Exception {
        tap(row);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityDua.class.getName(), next.getComponent().getClassName());
        assertEquals(manzilId, next.getIntExtra("manzil_id", -1));
        assertEquals(title, next.getStringExtra("TITLE"));
        ActivityDua dua = Robolectric.buildActivity(ActivityDua.class, next).setup().get();
        assertEquals(title, dua.getSupportActionBar().getTitle());
        ArrayList<Dua> expected = new MiriroDao(main).getDuasByMiriroId(miriroId);
        assertEquals(expected.size(), dua.duaList.size());
        for (int i = 0; i < expected.size(); i++) {
            assertEquals(expected.get(i).title, dua.duaList.get(i).title);
        }
    }

    @Test
    public void manzilRowsOpenTheirDuas() throws Exception {
        assertOpens(5, 0, "প্রথম মনযিল : শনিবার", 1);
        assertOpens(12, 7, "পরিশিষ্ট", 8);
    }
}
