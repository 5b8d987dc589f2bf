package cn.obdano.mzgame;

import android.view.View;

import cn.obdano.mzgame.net.HttpRequest;

/** The download box's close: stops the download and closes the box. */
final class CancelDownloadClickListener implements View.OnClickListener {

	final GameHallActivity activity;
	private final HttpRequest request;

	CancelDownloadClickListener(GameHallActivity activity, HttpRequest request) {
		this.activity = activity;
		this.request = request;
	}

	@Override
	public void onClick(View v) {
		SoundManager.playButton(activity);
		activity.updateDialog.cancel();
		request.close();
	}
}
