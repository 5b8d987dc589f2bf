/*
 * Captures the crop view's image matrix, downscales sourceBitmap to at most 256 pixels wide, runs
 * FaceDetector for up to three faces when cropImage.enabled is set, then posts a FaceCropRunnable
 * with the results to cropImage.handler.
 */
package cn.obdano.mzgame;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.FaceDetector;

/**
 * 人脸检测线程类
 * 实现后台人脸检测的线程
 * 
 * @package cn.obdano.mzgame
 */
class FaceDetectRunnable implements Runnable {
	Matrix imageMatrix;                  // 图像变换矩阵
	float scale;                        // 缩放比例
	int faceCount;                      // 检测到的人脸数量
	FaceDetector.Face[] faces;          // 人脸信息数组
	final CropImage cropImage;  // CropImage实例
	
	/**
	 * 构造函数
	 * @param cropImage CropImage实例
	 */
	FaceDetectRunnable(CropImage cropImage) {
		this.cropImage = cropImage;
		this.scale = 1.0F;
		// 最多检测3个人脸
		this.faces = new FaceDetector.Face[3];
	}
	
	/**
	 * 执行人脸检测
	 * 检测图像中的人脸
	 */
	@Override
	public final void run() {
		this.imageMatrix = this.cropImage.cropView.getImageMatrix();
		Bitmap faceBitmap = null;
		if (this.cropImage.sourceBitmap != null) {
			// A 1024-wide bitmap gives scale 0.25 and a 256-wide copy; bitmaps 256 pixels wide or
			// narrower keep scale 1.
			if (this.cropImage.sourceBitmap.getWidth() > 256) {
				// 计算缩放比例
				this.scale = 256.0F / (float)this.cropImage.sourceBitmap.getWidth();
			}
			// 创建图像变换矩阵
			Matrix matrix = new Matrix();  
			matrix.setScale(this.scale, this.scale);
			// 创建经过缩放的新位图
			faceBitmap = Bitmap.createBitmap(this.cropImage.sourceBitmap, 0, 0, this.cropImage.sourceBitmap.getWidth(), this.cropImage.sourceBitmap.getHeight(), matrix, true);
		}
		// Inverted so FaceCropRunnable can multiply detector coordinates back up: 0.25 becomes 4.
		// faceCount stays 0 when detection is skipped.
		this.scale = 1.0F / this.scale;
		// 位图存在且启用了人脸检测时才检测
		if (faceBitmap != null && this.cropImage.enabled) {
			// 创建人脸检测器
			FaceDetector detector = new FaceDetector(faceBitmap.getWidth(), faceBitmap.getHeight(), this.faces.length);
			// 检测人脸
			this.faceCount = detector.findFaces(faceBitmap, this.faces);
		}
		// 如果位图不为空且不等于源位图，则释放临时位图
		if (faceBitmap != null && faceBitmap != this.cropImage.sourceBitmap) {
			// The identity check keeps the source from being recycled when createBitmap hands back
			// the same object.
			faceBitmap.recycle();
		}
		// 将人脸检测结果发送到主线程
		this.cropImage.handler.post(new FaceCropRunnable(this));
	}
}
