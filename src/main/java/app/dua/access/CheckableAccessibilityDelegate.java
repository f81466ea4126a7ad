/*
 * Copies the checkable and checked flags of a CheckableImageButton into the accessibility event
 * and node info built for the host view, so the button is announced as a toggle.
 */
package app.dua.access;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.google.android.material.internal.CheckableImageButton;

/**
 * Reports the button's checkable and checked state to accessibility services.
 */
public final class CheckableAccessibilityDelegate extends AccessibilityDelegateCompat {
  public final CheckableImageButton checkableButton;

  public CheckableAccessibilityDelegate(CheckableImageButton checkableButton) {
    this.checkableButton = checkableButton;
  }

  @Override
  public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
    // The base delegate runs first, so the checked flags set after it take precedence over
    // anything it filled in.
    super.onInitializeAccessibilityEvent(host, event);
    // An event carries only the checked state; checkability is reported through the node info
    // below.
    event.setChecked(checkableButton.isChecked());
  }

  @Override
  public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
    super.onInitializeAccessibilityNodeInfo(host, info);
    info.setCheckable(checkableButton.isCheckable());
    info.setChecked(checkableButton.isChecked());
  }
}
