/*
 * Styles an AlertDialog once it is shown: it swaps the window background for a drawable and
 * recolors the positive, negative and neutral buttons, taking the colors from the host fragment's
 * resources.
 */
package app.miriro.ui;

import android.content.DialogInterface;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.elrevio.miriro.R;

/**
 * Attach only to dialogs of type AlertDialog, since onShow casts without checking.
 */
public final class DialogShowListener implements DialogInterface.OnShowListener {

    public final MainFragment host;

    public DialogShowListener(MainFragment host) {
        this.host = host;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // AlertDialog creates its buttons only when it is shown, so this styling has to run in
        // onShow and not while the dialog is being built.
        AlertDialog dialog = (AlertDialog) dialogInterface;
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.munajt_dialog_background);
        Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        positiveButton.setBackgroundColor(host.getResources().getColor(R.color.munajtaCardBackground));
        // Only the positive button gets the primary text color; the negative and neutral buttons
        // change background only and keep their default text color.
        positiveButton.setTextColor(host.getContext().getResources().getColor(R.color.colorPrimary));
        Button negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        negativeButton.setBackgroundColor(host.getResources().getColor(R.color.munajtaCardBackground));
        Button neutralButton = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
        neutralButton.setBackgroundColor(host.getResources().getColor(R.color.munajtaCardBackground));
    }
}
