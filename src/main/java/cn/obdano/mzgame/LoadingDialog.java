package cn.obdano.mzgame;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;

/**
 * It uses the enterRoomDialog style, so closing is left to code through cancel() or dismiss().
 */
final class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, R.style.enterRoomDialog);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // consume every key so the dialog cannot be closed by the user
        return true;
    }
}
