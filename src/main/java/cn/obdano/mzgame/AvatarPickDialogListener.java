package cn.obdano.mzgame;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

/**
 * Click listener for avatar selection dialog items
 */
final class AvatarPickDialogListener implements DialogInterface.OnClickListener {
    /** The parent activity */
    final UserInfoActivity activity;

    /**
     * Creates a new AvatarPickDialogListener instance.
     *
     * @param activity The UserInfoActivity instance
     */
    AvatarPickDialogListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    /**
     * Handles dialog item click events.
     * Opens ImageDetailActivity with the index of the chosen item as its type.
     *
     * @param dialog The dialog interface
     * @param which The index of the clicked item
     */
    public void onClick(DialogInterface dialog, int which) {
        final Intent intent = new Intent(activity, ImageDetailActivity.class);
        final Bundle bundle = new Bundle();
        // The clicked item's index is passed unchanged as "type", so item order decides the type
        // ImageDetailActivity gets.
        bundle.putInt("type", which);
        intent.putExtras(bundle);
        // Request code 3 is what the result callback sees when ImageDetailActivity returns.
        activity.startActivityForResult(intent, 3);
    }
}
