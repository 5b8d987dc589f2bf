package cn.obdano.mzgame;

import android.app.Dialog;
import android.content.Context;

/** The box that shows a download's progress. */
final class DownloadDialog extends Dialog {

	DownloadDialog(Context context) {
		super(context, R.style.enterRoomDialog);
	}
}
