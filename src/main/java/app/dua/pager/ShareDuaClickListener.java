/*
 * On a tap, puts the dua's title, Arabic, Bengali, reference and footnote text into a Bundle and
 * shows ShareDuaDialogFragment with it. The adapter is held only for its context.
 */
package app.dua.pager;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.miriro.ui.ShareDuaDialogFragment;
import model.Dua;

/**
 * Overflow click on a dua page: opens the share dialog for that dua.
 */
public final class ShareDuaClickListener implements View.OnClickListener {

    public final DuaPagerAdapter adapter;
    public final Dua dua;

    public ShareDuaClickListener(DuaPagerAdapter adapter, Dua dua) {
        this.adapter = adapter;
        this.dua = dua;
    }

    @Override
    public final void onClick(View view) {
        // Null fields are stored as null under their keys. The Bengali text goes under
        // "translate".
        Bundle args = new Bundle();
        args.putString("title", dua.title);
        args.putString("arabic", dua.arabic);
        args.putString("translate", dua.bengali);
        args.putString("reference", dua.reference);
        args.putString("footnote", dua.footnote);
        ShareDuaDialogFragment dialog = new ShareDuaDialogFragment();
        dialog.setArguments(args);
        // The adapter's context must be a FragmentActivity, or this cast throws
        // ClassCastException.
        dialog.show(((FragmentActivity) adapter.context).getSupportFragmentManager(), "ShareDuaDialogFragment");
    }
}
