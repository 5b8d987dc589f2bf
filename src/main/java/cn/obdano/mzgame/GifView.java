/*
 * Plays an animated gif from a raw resource. loadGif starts a GifDecoder, which reports progress
 * through onValueChanged. Depending on decodeMode, that callback shows the first frame, starts a
 * GifFrameThread to step through frames, or asks for a redraw. Redraws go through handler, and
 * onDraw paints currentFrame either at its natural size or scaled into frameRect. release stops
 * playback and drops the decoder, frame and size state; the volatile flags make these writes
 * visible to other threads.
 */
package cn.obdano.mzgame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import java.io.InputStream;

/**
 * 该类用于将gif文件解析为图片并显示。
 */
public class GifView extends View implements ResultCallback {

	volatile GifDecoder gifDecoder = null; // 负责解析gif
	Bitmap currentFrame = null; // 当前要绘制的帧
	volatile boolean animating = true; // 指定动画是否在播放中
	volatile boolean stopped = false; // 是否已停止播放

	// 帧的宽度和高度
	private int frameWidth = -1, frameHeight = -1;
	private Rect frameRect = null;
	private GifFrameThread frameThread = null;
	// 图片的渲染模式
	private GifRenderMode decodeMode = GifRenderMode.SYNC_DECODER;

	/**
	 * 重绘任务：向该Handler发送消息后，视图随即被重绘。
	 */
	Handler handler = new GifViewRedrawHandler(this);

	public GifView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private void sendFrameMessage() {
		// The message carries no code; any message sent to this handler leads to a redraw.
		if (handler != null) {
			Message m = handler.obtainMessage();
			handler.sendMessage(m);
		}
	}

	/**
	 * 获取到gif数据流之后进行解析
	 * 
	 */
	public final void loadGif(int resId) {
		// The flags are reset before the decoder starts, so a view that was released earlier can
		// play again.
		InputStream stream = getResources().openRawResource(resId);
		animating = true;
		stopped = false;
		gifDecoder = new GifDecoder(stream, this);
		gifDecoder.start();
	}

	@Override
	public final void onValueChanged(boolean async, int value) {
		// Synchronous calls are ignored; only asynchronous reports from the decoder drive
		// playback.
		if (!async)
			return;
		if (gifDecoder != null) {
			switch (decodeMode) {
			// 当所有帧解析完毕后，播放
			case WAIT_FINISH:
				// In this mode nothing is shown until value -1 arrives. A single-frame gif needs
				// only one redraw. A gif with more frames gets a frame thread, which is not stored
				// in frameThread.
				if (value == -1) {
					// 如果frame count = 1,该Gif图中只有一帧
					if (gifDecoder.getFrameCount() > 1) {
						new GifFrameThread(this, (byte) 0).start();
					} else {
						sendFrameMessage(); // 发送绘图消息
					}
				}
				break;
			// 解析第一帧数据后立即播放，然后分别启动独立线程解析
			case SYNC_DECODER:
				// Value 1 shows the first frame at once. Any value other than 1 and -1 starts the
				// frame thread, and the null check limits this to one thread per load.
				if (value == 1) {
					currentFrame = gifDecoder.getFirstFrame();
					sendFrameMessage();
				} else if (value == -1) {
					sendFrameMessage();
				} else {
					if (frameThread == null) {
						frameThread = new GifFrameThread(this, (byte) 0);
						frameThread.start();
					}
				}
				break;
			// 渲染方式为当前帧播放完毕后开始播放下一帧
			case COVER:
				// Here the frame thread starts only on -1 and only for a gif with more than one
				// frame; until then just the first frame is shown.
				if (value == 1) {
					currentFrame = gifDecoder.getFirstFrame();
					sendFrameMessage();
				} else if (value == -1) {
					if (gifDecoder.getFrameCount() > 1) {
						if (frameThread == null) {
							frameThread = new GifFrameThread(this, (byte) 0);
							frameThread.start();

						}
					} else {
						sendFrameMessage();
					}

				}
				break;
			default:
				break;
			}
		} else {
			Log.e("gif", "parse error");
		}
	}

	/**
	 * Stop the animation and release the decoder.
	 */
	public final void release() {
		if (gifDecoder != null) {
			animating = false;
			stopped = true;

			// The thread is interrupted before the decoder is released. Resetting width and height
			// to -1 returns later draws to natural size.
			if (frameThread != null) {
				frameThread.interrupt();
			}
			frameThread = null;
			frameWidth = -1;
			frameHeight = -1;
			currentFrame = null;
			frameRect = null;
			gifDecoder.release();
			gifDecoder = null;
		}
	}

	public GifView(Context context) {
		super(context);
	}

	public final void resetSize() {
		this.frameWidth = 80;
		this.frameHeight = 80;
		frameRect = new Rect();
		frameRect.left = 0;
		frameRect.top = 0;
		frameRect.right = 80;
		frameRect.bottom = 80;
	}

	public GifView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (gifDecoder == null) {
			return;
		}
		// Falls back to the decoder's first frame; if that is still null, nothing is drawn yet.
		if (currentFrame == null) {
			currentFrame = gifDecoder.getFirstFrame();
		}
		if (currentFrame == null) {
			return;
		}
		// The count taken before save lets restoreToCount undo the padding translation, whatever
		// the drawing did.
		int saveCount = canvas.getSaveCount();
		canvas.save();

		int paddingLeft = getPaddingLeft();
		int paddingTop = getPaddingTop();

		canvas.translate(getPaddingLeft(), getPaddingTop());
		// With no fixed size, the frame is drawn at its own pixel size from the padded origin;
		// otherwise it is scaled into frameRect.
		if (frameWidth == -1) {
			canvas.drawBitmap(currentFrame, 0, 0, null);
		} else {
			canvas.drawBitmap(currentFrame, null, frameRect, null);
		}
		canvas.restoreToCount(saveCount);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		int pleft = getPaddingLeft();
		int pright = getPaddingRight();
		int ptop = getPaddingTop();
		int pbottom = getPaddingBottom();

		int widthSize;
		int heightSize;

		int w;
		int h;

		// Without a decoder, the content counts as 1 by 1.
		if (gifDecoder == null) {
			w = 1;
			h = 1;
		} else {
			w = gifDecoder.width;
			h = gifDecoder.height;
		}

		// Padding is added around the gif size: a 100 by 50 gif with 10 padding on each side asks
		// for 120 by 70 before the minimum and the spec apply.
		widthSize = w + pleft + pright;
		heightSize = h + ptop + pbottom;

		widthSize = Math.max(widthSize, getSuggestedMinimumWidth());
		heightSize = Math.max(heightSize, getSuggestedMinimumHeight());

		// resolveSize keeps the wanted size unless the parent's spec caps or fixes it.
		widthSize = resolveSize(widthSize, widthMeasureSpec);
		heightSize = resolveSize(heightSize, heightMeasureSpec);

		setMeasuredDimension(widthSize, heightSize);
	}

}
