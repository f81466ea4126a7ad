/*
 * Checks the second tab of MainFragment, a SearchFragment that lists all duas from MiriroDao and
 * filters them by the typed text. query feeds text to onQueryTextChange and polls until the
 * adapter's visible count matches, because the filtered result may arrive asynchronously. It then
 * compares each visible item with allItems at the given indexes.
 */
package app.miriro.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import app.database.MiriroDao;
import app.dua.pager.ChapterListAdapter;
import com.elrevio.miriro.R;
import com.elrevio.miriro.TestSupport;
import com.elrevio.miriro.ui.activity.MainActivity;
import model.Dua;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchFragmentTest {
    SearchFragment search;

    void query(String text, int... rows) throws Exception {
        search.onQueryTextChange(text);
        ChapterListAdapter a = search.adapter;
        // Allows up to 100 rounds of idling plus 20 ms sleeps, about two seconds, before the count
        // check fails. A call with no row indexes waits for an empty list.
        for (int i = 0; i < 100 && a.getItemCount() != rows.length; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(rows.length, a.getItemCount());
        for (int i = 0; i < rows.length; i++) {
            assertEquals(a.allItems.get(rows[i]), a.items.get(i));
        }
    }

    @Test
    public void masnunTabListsFiltersAndOpensDuas() throws Exception {
        MainActivity main = TestSupport.startApp();
        MainFragment mf = (MainFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_container);
        mf.viewPager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : mf.getChildFragmentManager().getFragments()) {
            if (f instanceof SearchFragment) search = (SearchFragment) f;
        }
        ArrayList<Dua> all = new MiriroDao(main).getAllDuas();
        assertEquals(5, all.size());
        assertEquals(5, search.recyclerView.getAdapter().getItemCount());
        for (int i = 0; i < 5; i++) {
            assertEquals(all.get(i).title, search.adapter.items.get(i).title);
        }
        query("সফরের", 3);
        // An empty query must restore all five rows in their original order.
        query("", 0, 1, 2, 3, 4);
        query("রহমতের", 4);
        query("zzz");
        query("সফরের", 3);
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping the single filtered row, which is index 3 of allItems, must send position 3 and
        // manzil_id 8. So the position is the dua's place in the full list, not in the filtered
        // one.
        search.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(8, next.getIntExtra("manzil_id", -1));
        assertEquals(3, next.getIntExtra("position", -1));
        assertEquals("মাসনূন দু‘আ", next.getStringExtra("TITLE"));
    }
}
