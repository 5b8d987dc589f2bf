package cn.obdano.mzgame;

import android.view.View;

/** A tap on the picture shows or hides the buttons. */
final class ImageClickListener implements View.OnClickListener {

	final ImageDetailActivity activity;

	ImageClickListener(ImageDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.menuLayout.setVisibility(activity.menuLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
	}
}
