/*
 * Checks the favourites screen. Two duas are stored through FavoritesHelper before the drawer
 * opens the screen, so the list shows both, and the delete-all menu action must wait for the
 * dialog answer. deleteAll selects the menu item, presses one button of the newest AlertDialog and
 * idles the looper, so that any removal and adapter refresh have finished before the checks.
 */
package app.miriro.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.database.FavoritesHelper;
import com.elrevio.miriro.R;
import com.elrevio.miriro.TestSupport;
import com.elrevio.miriro.ui.activity.MainActivity;
import com.google.android.material.navigation.NavigationView;
import model.Dua;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FavDuaFragmentTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void deleteAll(FavDuaFragment frag, int button) {
        // onOptionsItemSelected must return true to report the item as handled. The confirmation
        // dialog it shows is then the latest one ShadowDialog recorded.
        assertTrue(frag.onOptionsItemSelected(new RoboMenuItem(R.id.menu_delete_all)));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle();
    }

    @Test
    public void favouritesScreenListsAndDeleteAllAsksFirst() throws Exception {
        MainActivity main = TestSupport.startApp();
        FavoritesHelper favorites = new FavoritesHelper(main);
        favorites.addFavorite(new Dua(1, "a", "b", "c", "d"));
        favorites.addFavorite(new Dua(2, "e", "f", "g", "h"));
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu()
                .performIdentifierAction(R.id.nav_fav, 0);
        idle();
        FavDuaFragment frag = main.favDuaFragment;
        TextView first = frag.favRecyclerView.getChildAt(0).findViewById(R.id.titleText_VP);
        assertEquals("a", first.getText().toString());
        assertEquals(2, frag.duaAdapter.getItemCount());

        // On the negative answer, both the stored favourites and the adapter keep their two rows,
        // which proves nothing is removed before confirmation.
        deleteAll(frag, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, favorites.getFavorites().size());
        assertEquals(2, frag.duaAdapter.getItemCount());

        deleteAll(frag, DialogInterface.BUTTON_POSITIVE);
        assertTrue(favorites.getFavorites().isEmpty());
        assertEquals(0, frag.duaAdapter.getItemCount());
    }
}
