/*
 * Tests the share dialog that ActivityDua's overflow button opens, using helpers imported
 * statically from FavoriteClickListenerTest. open empties the started-activity list, so later
 * checks see only intents from the dialog, and then finds the ShareDuaDialogFragment among the
 * activity's fragments. One test covers the text, colour changes and closing; the other covers
 * saving the image and offering it through a chooser.
 */
package app.miriro.ui;

import static app.dua.pager.FavoriteClickListenerTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.elrevio.miriro.R;
import com.elrevio.miriro.ui.activity.ActivityDua;
import model.Dua;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShareDuaDialogFragmentTest {

    private ActivityDua a;

    private ShareDuaDialogFragment open() throws Exception {
        a = openDua();
        page(a).overflowButton.performClick();
        a.getSupportFragmentManager().executePendingTransactions();
        idle();
        // The loop body is empty: each call removes one started intent, so this discards whatever
        // opening the dua started.
        while (shadowOf(a).getNextStartedActivity() != null) {
        }
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof ShareDuaDialogFragment) {
                return (ShareDuaDialogFragment) f;
            }
        }
        throw new AssertionError("no share dialog");
    }

    private static int colour(View panel) {
        // Assumes the panel background is a ColorDrawable; any other drawable fails the cast.
        return ((ColorDrawable) panel.getBackground()).getColor();
    }

    @Test
    public void overflowShowsDuaColourChangesAndBackCloses() throws Exception {
        ShareDuaDialogFragment f = open();
        Dua dua = a.adapter.items.get(0);
        View v = f.requireView();
        assertEquals(dua.title, ((TextView) v.findViewById(R.id.shareTitleTV)).getText().toString());
        assertEquals(dua.arabic, ((TextView) v.findViewById(R.id.shareArabicTv)).getText().toString());
        assertTrue(((TextView) v.findViewById(R.id.shareTranslateTV)).getText().length() > 0);

        View panel = v.findViewById(R.id.imageShareParentLinear);
        int before = colour(panel);
        // The selector may pick the current colour again, so it is clicked until the colour
        // differs, at most 50 times. The new colour's low 24 bits, formatted as six uppercase hex
        // digits, must then be one of f.colorHexes; for example, 0xFF1A2B3C gives 1A2B3C.
        for (int i = 0; i < 50 && colour(panel) == before; i++) {
            v.findViewById(R.id.solidColorSelector).performClick();
        }
        assertNotEquals(before, colour(panel));
        String hex = String.format("%06X", colour(panel) & 0xFFFFFF);
        assertTrue(hex, Arrays.asList(f.colorHexes).contains(hex));

        Toolbar toolbar = v.findViewById(R.id.toolbar);
        // Clicks every ImageButton child of the toolbar, including its navigation button. After
        // that the dialog must no longer be added.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        a.getSupportFragmentManager().executePendingTransactions();
        assertFalse(f.isAdded());
    }

    @Test
    public void shareSavesJpegAndOffersItWithoutStoragePermission() throws Exception {
        ShareDuaDialogFragment f = open();
        View share = f.requireView().findViewById(R.id.shareImageButton);
        // Write permission for storage is denied before the click. The image must still be saved
        // in the app's own external pictures folder as f.title plus .jpeg, and no snackbar may
        // appear.
        shadowOf(a.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        share.performClick();
        idle();
        assertNull(snackbarText(a));
        File jpeg = new File(a.getExternalFilesDir(Environment.DIRECTORY_PICTURES), f.title + ".jpeg");
        assertTrue(jpeg.length() > 0);
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        // The shared stream must be a content URI under the authority checked here, not a file
        // path.
        assertEquals("com.example.miriro.provider", uri.getAuthority());
    }
}
