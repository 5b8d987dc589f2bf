/*
 * Keeps the crop frame in picture coordinates and rebuilds its screen rectangle through a matrix.
 * setup must run first: it copies the matrix and image bounds, keeps the given crop RectF and
 * computes drawRect. getHit classifies a touch, then handleMotion moves or resizes cropRect within
 * the image and redraws.
 */
package cn.obdano.mzgame;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

/**
 * The crop frame over the picture: cropRect in picture coordinates, drawRect on the screen. A touch
 * is 1 outside it, 32 inside it, or the edges it is near (2 left, 4 right, 8 top, 16 bottom).
 */
class HighlightView {

	static final int OUTSIDE = 1, LEFT = 2, RIGHT = 4, TOP = 8, BOTTOM = 16, INSIDE = 32;
	private static final float EDGE = 20f;

	boolean focused;
	boolean hidden;
	Rect drawRect;
	RectF cropRect;
	Matrix matrix;
	private final View view;
	private RectF imageRect;
	private boolean circle;
	private boolean keepAspect;
	private HighlightMode mode = HighlightMode.None;
	private final Paint paint = new Paint();

	HighlightView(View view) {
		this.view = view;
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(3f);
	}

	void setup(Matrix matrix, Rect imageRect, RectF cropRect, boolean circle, boolean keepAspect) {
		// The matrix and image bounds are copied, but cropRect is the caller's own object, so
		// handleMotion's changes show through the caller's reference.
		this.matrix = new Matrix(matrix);
		this.imageRect = new RectF(imageRect);
		this.cropRect = cropRect;
		this.circle = circle;
		this.keepAspect = keepAspect;
		this.drawRect = computeLayout();
	}

	private Rect computeLayout() {
		RectF r = new RectF(cropRect);
		matrix.mapRect(r);
		return new Rect(Math.round(r.left), Math.round(r.top), Math.round(r.right), Math.round(r.bottom));
	}

	void invalidate() {
		drawRect = computeLayout();
	}

	void draw(Canvas canvas) {
		if (hidden) {
			return;
		}
		paint.setColor(focused ? Color.YELLOW : Color.WHITE);
		if (circle) {
			canvas.drawOval(new RectF(drawRect), paint);
		} else {
			canvas.drawRect(drawRect, paint);
		}
	}

	void setMode(HighlightMode mode) {
		if (mode != this.mode) {
			this.mode = mode;
			view.invalidate();
		}
	}

	int getHit(float x, float y) {
		Rect r = computeLayout();
		// A point is near an edge only within 20 pixels of it and inside the frame widened by 20
		// on each side. In a frame 100 pixels square, a touch at (left+5, top+5) gives LEFT|TOP =
		// 10.
		boolean vertical = y >= r.top - EDGE && y < r.bottom + EDGE;
		boolean horizontal = x >= r.left - EDGE && x < r.right + EDGE;
		int hit = 0;
		if (vertical && Math.abs(r.left - x) < EDGE) {
			hit |= LEFT;
		}
		if (vertical && Math.abs(r.right - x) < EDGE) {
			hit |= RIGHT;
		}
		if (horizontal && Math.abs(r.top - y) < EDGE) {
			hit |= TOP;
		}
		if (horizontal && Math.abs(r.bottom - y) < EDGE) {
			hit |= BOTTOM;
		}
		if (hit == 0) {
			hit = r.contains((int) x, (int) y) ? INSIDE : OUTSIDE;
		}
		return hit;
	}

	/** Moves the frame (edge INSIDE) or grows it by the touched edges, by a drag in screen pixels. */
	void handleMotion(int edge, float dx, float dy) {
		if (edge == OUTSIDE) {
			return;
		}
		// The ratio converts a screen drag to picture units: a crop 200 wide drawn 100 wide turns
		// dx 10 into 20. Math.max avoids dividing by zero.
		float scaleX = cropRect.width() / Math.max(1, drawRect.width());
		float scaleY = cropRect.height() / Math.max(1, drawRect.height());
		dx *= scaleX;
		dy *= scaleY;
		if (edge == INSIDE) {
			// The offset is clamped so the frame stops at the image edges.
			cropRect.offset(Math.max(imageRect.left - cropRect.left, Math.min(imageRect.right - cropRect.right, dx)),
					Math.max(imageRect.top - cropRect.top, Math.min(imageRect.bottom - cropRect.bottom, dy)));
		} else {
			float grownX = ((edge & (LEFT | RIGHT)) == 0 ? 0 : dx) * ((edge & LEFT) != 0 ? -1 : 1);
			float grownY = ((edge & (TOP | BOTTOM)) == 0 ? 0 : dy) * ((edge & TOP) != 0 ? -1 : 1);
			if (keepAspect) {
				grownY = grownX != 0 ? grownX * cropRect.height() / cropRect.width() : grownY;
				grownX = grownX != 0 ? grownX : grownY * cropRect.width() / cropRect.height();
			}
			RectF grown = new RectF(cropRect);
			// Negative insets grow both sides by half, so the frame resizes around its center. A
			// result under 25 picture pixels, or outside the image, is dropped.
			grown.inset(-grownX / 2, -grownY / 2);
			if (grown.width() >= 25 && grown.height() >= 25 && imageRect.contains(grown)) {
				cropRect.set(grown);
			}
		}
		invalidate();
		view.invalidate();
	}

	/** The frame in picture pixels. */
	Rect getCropRect() {
		return new Rect((int) cropRect.left, (int) cropRect.top, (int) cropRect.right, (int) cropRect.bottom);
	}
}
