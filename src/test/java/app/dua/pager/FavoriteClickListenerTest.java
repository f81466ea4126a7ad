/*
 * Drives the heart button on the first dua page through Robolectric. It checks the stored
 * favourites, the "filled"/"empty" tag, the snackbar text, and the snackbar action that removes
 * the favourite again. The helpers start the app, open the first manzil's ActivityDua, find a page
 * holder inside the pager and flush the main looper so clicks and snackbars settle before each
 * assertion.
 */
package app.dua.pager;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.database.FavoritesHelper;
import com.elrevio.miriro.R;
import com.elrevio.miriro.TestSupport;
import com.elrevio.miriro.ui.activity.ActivityDua;
import model.Dua;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FavoriteClickListenerTest {

    /**
     * get() waits on the value returned by TestSupport.openFirstManzil.
     */
    public static ActivityDua openDua() throws Exception {
        return TestSupport.openFirstManzil(TestSupport.startApp()).get();
    }

    /**
     * Takes the pager's first child as its RecyclerView and returns the holder bound to adapter
     * position 0, or null if that page is not laid out.
     */
    public static DuaPagerAdapter.PageViewHolder page(ActivityDua a) {
        RecyclerView inner = (RecyclerView) a.viewPager.getChildAt(0);
        return (DuaPagerAdapter.PageViewHolder) inner.findViewHolderForAdapterPosition(0);
    }

    /**
     * Runs every task queued on the paused main looper, including work posted by clicks.
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns null when no snackbar text view is in the activity.
     */
    public static String snackbarText(ActivityDua a) {
        TextView text = a.findViewById(R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    @Test
    public void heartStoresDuaAndSnackbarRemoveUndoes() throws Exception {
        ActivityDua a = openDua();
        DuaPagerAdapter.PageViewHolder holder = page(a);
        Dua dua = a.adapter.items.get(0);
        FavoritesHelper favorites = new FavoritesHelper(a);
        assertEquals("empty", holder.favoriteButton.getTag());

        // The first tap must store exactly one favourite, with this dua's title, switch the tag to
        // "filled" and show "Added to Favorites".
        holder.favoriteButton.performClick();
        idle();
        assertEquals("filled", holder.favoriteButton.getTag());
        assertEquals(1, favorites.getFavorites().size());
        assertEquals(dua.title, favorites.getFavorites().get(0).title);
        assertEquals("Added to Favorites", snackbarText(a));

        // Tapping the snackbar's action must empty the favourites and leave the adapter's first
        // page on the same dua.
        View remove = a.findViewById(R.id.snackbar_action);
        remove.performClick();
        idle();
        assertTrue(favorites.getFavorites().isEmpty());
        assertEquals(dua.title, a.adapter.items.get(0).title);

        // After the undo, and on another page after one was favourited, a tap favourites again
        holder.favoriteButton.performClick();
        // Jumps to page 1 without animation so its holder can be found at position 1 after idling.
        a.viewPager.setCurrentItem(1, false);
        idle();
        RecyclerView inner = (RecyclerView) a.viewPager.getChildAt(0);
        ((DuaPagerAdapter.PageViewHolder) inner.findViewHolderForAdapterPosition(1)).favoriteButton.performClick();
        idle();
        // Expects the adapter to still hold three duas and two favourites to be stored, one from
        // each page.
        assertEquals(3, a.adapter.items.size());
        assertEquals(2, favorites.getFavorites().size());
    }
}
