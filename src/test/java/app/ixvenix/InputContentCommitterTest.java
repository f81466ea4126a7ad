/*
 * Checks that committing keyboard content through InputContentCommitter hands it to the view's
 * OnReceiveContentListener. A content URI, a link URI and an options bundle are committed, and the
 * listener must receive a payload whose first clip item, link and extras match them.
 */
package app.ixvenix;

import static org.junit.Assert.*;

import android.content.ClipDescription;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InputContentCommitterTest {
    @Test
    public void contentReachesTheViewsListener() {
        Uri uri = Uri.parse("content://kb/1.png"), link = Uri.parse("https://kb/1");
        View v = new View(RuntimeEnvironment.getApplication());
        // A one-slot array lets the lambda record the payload, because a lambda can only capture
        // effectively final locals. Returning null tells the framework that the listener consumed
        // all of the content.
        ContentInfoCompat[] got = new ContentInfoCompat[1];
        ViewCompat.setOnReceiveContentListener(v, new String[]{"image/*"}, (view, c) -> { got[0] = c; return null; });
        Bundle opts = new Bundle();
        opts.putString("k", "v");
        assertTrue(new InputContentCommitter(v).onCommitContent(
                new InputContentInfoCompat(uri, new ClipDescription("x", new String[]{"image/png"}), link), 0, opts));
        assertEquals(uri, got[0].getClip().getItemAt(0).getUri());
        assertEquals(link, got[0].getLinkUri());
        assertEquals("v", got[0].getExtras().getString("k"));
    }
}
