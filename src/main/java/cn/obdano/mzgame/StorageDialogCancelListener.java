package cn.obdano.mzgame;

import android.app.Dialog;
import android.view.View;

/**
 * Cancel button click listener for dialogs
 */
final class StorageDialogCancelListener implements View.OnClickListener {
    /** The parent activity */
    final UserInfoActivity activity;

    /** Dialog to cancel */
    private final Dialog dialog;

    /**
     * Creates a new StorageDialogCancelListener instance.
     *
     * @param activity The UserInfoActivity instance
     * @param dialog The dialog to cancel
     */
    StorageDialogCancelListener(UserInfoActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    /**
     * Handles the click event for the cancel button.
     *
     * @param v The view that was clicked
     */
    public final void onClick(View v) {
        // Unlike dismiss, cancel also runs the dialog's OnCancelListener, if one is set, as it
        // closes.
        dialog.cancel();
    }
}
