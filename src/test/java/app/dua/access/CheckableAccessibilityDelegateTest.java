/*
 * Checks that CheckableAccessibilityDelegate reports a CheckableImageButton's state. It expects
 * checked in the accessibility event, checkable and checked in the node info, and not checkable
 * after setCheckable(false).
 */
package app.dua.access;

import static org.junit.Assert.*;

import android.view.accessibility.AccessibilityEvent;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import com.google.android.material.internal.CheckableImageButton;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CheckableAccessibilityDelegateTest {
    @Test
    public void reportsCheckableAndChecked() {
        CheckableImageButton b = new CheckableImageButton(RuntimeEnvironment.getApplication());
        CheckableAccessibilityDelegate d = new CheckableAccessibilityDelegate(b);
        // The state is set after the delegate is created, so the delegate must read it from the
        // button when asked, not when it is built.
        b.setCheckable(true);
        b.setChecked(true);
        AccessibilityEvent e = new AccessibilityEvent();
        d.onInitializeAccessibilityEvent(b, e);
        assertTrue(e.isChecked());
        AccessibilityNodeInfoCompat n = AccessibilityNodeInfoCompat.obtain();
        d.onInitializeAccessibilityNodeInfo(b, n);
        assertTrue(n.isCheckable() && n.isChecked());
        // A fresh node is obtained, so no checkable flag from the first call carries over into
        // this assertion.
        b.setCheckable(false);
        n = AccessibilityNodeInfoCompat.obtain();
        d.onInitializeAccessibilityNodeInfo(b, n);
        assertFalse(n.isCheckable());
    }
}
