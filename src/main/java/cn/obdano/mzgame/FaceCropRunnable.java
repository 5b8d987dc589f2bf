/*
 * Runs on cropImage's handler after FaceDetectRunnable and turns its results into crop highlights.
 * Each detected face gets a square rect centred on the face, sized from the eye distance and
 * shrunk to fit the bitmap; with no face, one centred rect shaped like the last view is added. A
 * lone highlight is focused as cropHighlight, and more than one face sets cropping and shows a
 * toast.
 */
package cn.obdano.mzgame;

import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.FaceDetector;
import android.widget.Toast;

/**
 * 人脸裁剪线程类
 * 处理人脸检测结果，创建裁剪高亮区域
 * 
 * @package cn.obdano.mzgame
 */
class FaceCropRunnable implements Runnable {
	final FaceDetectRunnable faceTask; // 人脸检测线程
	
	/**
	 * 构造函数
	 * @param task 人脸检测线程
	 */
	FaceCropRunnable(FaceDetectRunnable task) {
		this.faceTask = task;
	}
	
	/**
	 * 执行人脸裁剪
	 * 创建和设置高亮裁剪区域
	 */
	@Override
	public final void run() {
		// 检测到多个人脸时设置cropping标志
		this.faceTask.cropImage.cropping = this.faceTask.faceCount > 1;
		// 如果检测到人脸
		if (this.faceTask.faceCount > 0) {
			// 遍历所有检测到的人脸
			for (int i = 0; i < this.faceTask.faceCount; i++) {
				FaceDetector.Face face = this.faceTask.faces[i];
				// 创建新的点对象用于存储面部中点
				PointF midPoint = new PointF();
				// 计算面部尺寸(两眼之间的距离乘以2)
				int faceSize = (int)(face.eyesDistance() * this.faceTask.scale) * 2;
				// 获取面部中点坐标
				face.getMidPoint(midPoint);
				// scale holds the inverse of the detection downscale, mapping detector coordinates
				// back to source pixels: with scale 4, a midpoint of (40, 30) becomes (160, 120).
				midPoint.x *= this.faceTask.scale;
				midPoint.y *= this.faceTask.scale;
				int centerX = (int)midPoint.x;
				int centerY = (int)midPoint.y;
				
				HighlightView highlight = new HighlightView(this.faceTask.cropImage.cropView);
				int width = this.faceTask.cropImage.sourceBitmap.getWidth();
				int height = this.faceTask.cropImage.sourceBitmap.getHeight();
				
				Rect bounds = new Rect(0, 0, width, height);
				RectF cropRect = new RectF(centerX, centerY, centerX, centerY);
				// Grows the zero-size rect by faceSize on each side: eye distance 20 and scale 4
				// give faceSize 160, so centre (160, 120) yields left 0, top -40, right 320,
				// bottom 280.
				cropRect.inset(-faceSize, -faceSize);
				
				// Each overflow shrinks all four sides by the same amount, keeping the centre and
				// the square shape; in the example, top -40 insets by 40 to (40, 0, 280, 240).
				// Checks run in order on the already shrunk rect.
				if (cropRect.left < 0.0F) {
					cropRect.inset(-cropRect.left, -cropRect.left);
				}
				
				if (cropRect.top < 0.0F) {
					cropRect.inset(-cropRect.top, -cropRect.top);
				}
				
				if (cropRect.right > bounds.right) {
					cropRect.inset(cropRect.right - bounds.right, cropRect.right - bounds.right);
				}
				
				if (cropRect.bottom > bounds.bottom) {
					cropRect.inset(cropRect.bottom - bounds.bottom, cropRect.bottom - bounds.bottom);
				}
				
				highlight.setup(this.faceTask.imageMatrix, bounds, cropRect, this.faceTask.cropImage.circle, this.faceTask.cropImage.lastViewWidth != 0 && this.faceTask.cropImage.lastViewHeight != 0);
				this.faceTask.cropImage.cropView.addHighlight(highlight);
			}
		}
		else {
			HighlightView highlight = new HighlightView(this.faceTask.cropImage.cropView);
			
			int width = this.faceTask.cropImage.sourceBitmap.getWidth();
			int height = this.faceTask.cropImage.sourceBitmap.getHeight();
			
			Rect bounds = new Rect(0, 0, width, height);
			// A 1000x800 bitmap gives size 640; with a 200x100 last view, w is 640 and h is 320,
			// placed at x 180, y 240. Without view dimensions the rect is a 640 square.
			int size = Math.min(width, height) * 4 / 5;
			int w;
			int h;
			
			if (this.faceTask.cropImage.lastViewWidth != 0 && this.faceTask.cropImage.lastViewHeight != 0) {
				if (this.faceTask.cropImage.lastViewWidth > this.faceTask.cropImage.lastViewHeight) {
					w = size;
					h = this.faceTask.cropImage.lastViewHeight * size / this.faceTask.cropImage.lastViewWidth;
				}
				else {
					h = size;
					w = this.faceTask.cropImage.lastViewWidth * size / this.faceTask.cropImage.lastViewHeight;
				}
			}
			else {
				w = size;
				h = size;
			}
			
			int x = (width - w) / 2;
			int y = (height - h) / 2;
			
			RectF cropRect = new RectF(x, y, x + w, y + h);
			
			highlight.setup(this.faceTask.imageMatrix, bounds, cropRect, this.faceTask.cropImage.circle, this.faceTask.cropImage.lastViewWidth != 0 && this.faceTask.cropImage.lastViewHeight != 0);

			this.faceTask.cropImage.cropView.addHighlight(highlight);
		}
		
		this.faceTask.cropImage.cropView.invalidate();
		
		// Only a single highlight is auto-focused; with several highlights none is picked here.
		if (this.faceTask.cropImage.cropView.highlights.size() == 1) {
			this.faceTask.cropImage.cropHighlight = this.faceTask.cropImage.cropView.highlights.get(0);
			this.faceTask.cropImage.cropHighlight.focused = true;
		}
		
		if (this.faceTask.faceCount > 1) {
			Toast.makeText(this.faceTask.cropImage, "剪裁帮助", Toast.LENGTH_SHORT).show();
		}
	}
}
