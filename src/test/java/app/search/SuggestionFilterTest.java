/*
 * Tests SuggestionsAdapter against a real recent-suggestions provider. adapter builds an activity
 * whose window is marked visible, creates a SearchableInfo from attributes naming the provider
 * authority and the selection, and registers Recent under that authority. filter runs one query
 * and polls for the count. The tests cover a matching query, a query run while the search view is
 * gone, and a query that fails.
 */
package app.search;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.SearchableInfo;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.SearchRecentSuggestionsProvider;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import java.lang.reflect.Constructor;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class SuggestionFilterTest {
    public static class Recent extends SearchRecentSuggestionsProvider {
        /**
         * Stores queries only, under authority sugg, so inserted rows need just the display1 and
         * query columns.
         */
        public Recent() { setupSuggestions("sugg", DATABASE_MODE_QUERIES); }
    }

    private static SuggestionsAdapter adapter(String selection) throws Exception {
        Activity a = Robolectric.setupActivity(Activity.class);
        View m = new View(a);
        a.setContentView(m);
        // Robolectric leaves the window's app visibility off
        Object root = m.getRootView().getParent();
        root.getClass().getMethod("dispatchAppVisibility", boolean.class).invoke(root, true);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        AttributeSet at = Robolectric.buildAttributeSet().addAttribute(android.R.attr.label, "@string/app_name")
                .addAttribute(android.R.attr.searchSuggestAuthority, "sugg")
                .addAttribute(android.R.attr.searchSuggestSelection, selection).build();
        // SearchableInfo has no public constructor that takes attributes, so the declared one is
        // made accessible and called directly.
        Constructor<SearchableInfo> c = SearchableInfo.class.getDeclaredConstructor(Context.class, AttributeSet.class, ComponentName.class);
        c.setAccessible(true);
        Robolectric.setupContentProvider(Recent.class, "sugg");
        return new SuggestionsAdapter(a, m, c.newInstance(a, at, a.getComponentName()));
    }

    private static int filter(SuggestionsAdapter ad) throws InterruptedException {
        // Starts at -1 so the loop can tell "no callback yet" apart from a count of 0. Idling the
        // main looper is what lets the filter deliver its callback.
        int[] n = {-1};
        ad.getFilter().filter("দো", c -> n[0] = c);
        for (int i = 0; i < 100 && n[0] < 0; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return n[0];
    }

    @Test
    public void queriesTheSearchablesProvider() throws Exception {
        // With selection " ?" the inserted row matches the typed prefix. With the null selection
        // in the other test, the query gives count 0 and leaves no cursor.
        SuggestionsAdapter ad = adapter(" ?");
        ContentValues row = new ContentValues();
        row.put("display1", "দোয়া");
        row.put("query", "দোয়া");
        ad.searchView.getContext().getContentResolver().insert(Uri.parse("content://sugg/suggestions"), row);
        assertEquals(1, filter(ad));
        ad.searchView.setVisibility(View.GONE);
        // While the search view is GONE, filtering reports 0 rows, yet getCount stays 1, so the
        // earlier cursor is kept rather than replaced.
        assertEquals(0, filter(ad));
        assertEquals(1, ad.getCount());
    }

    @Test
    public void failedQueryGivesNothingAndResultText() throws Exception {
        SuggestionsAdapter ad = adapter(null);
        assertEquals(0, filter(ad));
        assertNull(ad.getCursor());
        MatrixCursor c = new MatrixCursor(new String[]{"t"});
        c.addRow(new Object[]{"দোয়া"});
        c.moveToFirst();
        assertEquals("দোয়া", ad.getFilter().convertResultToString(c));
    }
}
