/*
 * Starts the crop-and-save step of the CropImage it was built with whenever the bound view is
 * clicked.
 */
package cn.obdano.mzgame;

import android.view.View;

/**
 * 裁剪操作监听器
 * 实现裁剪操作的点击事件处理
 * 
 * @package cn.obdano.mzgame
 */
class CropActionListener implements View.OnClickListener {
	final CropImage cropImage;
	
	CropActionListener(CropImage image) {
		this.cropImage = image;
	}
	
	@Override
	public final void onClick(View v) {
		CropImage.cropAndSave(this.cropImage);
	}
}
