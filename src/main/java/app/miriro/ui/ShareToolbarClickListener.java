package app.miriro.ui;

import android.view.View;

/**
 * Passes the toolbar navigation tap to the fragment's dismiss().
 */
public final class ShareToolbarClickListener implements View.OnClickListener {
    public final ShareDuaDialogFragment fragment;

    public ShareToolbarClickListener(ShareDuaDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.dismiss();
    }
}
