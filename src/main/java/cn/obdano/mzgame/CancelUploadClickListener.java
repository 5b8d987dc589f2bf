package cn.obdano.mzgame;

import android.view.View;

import cn.obdano.mzgame.net.HttpRequest;

/** The upload box's cancel: closes the box and drops the upload. */
final class CancelUploadClickListener implements View.OnClickListener {

	final ImageDetailActivity activity;
	private final HttpRequest request;

	CancelUploadClickListener(ImageDetailActivity activity, HttpRequest request) {
		this.activity = activity;
		this.request = request;
	}

	@Override
	public void onClick(View v) {
		activity.progressDialog.dismiss();
		request.close();
	}
}
