/*
 * An image view with HighlightView overlays, whose owning context must be a CropImage. While
 * CropImage.cropping is set, touches focus the first highlight under the finger, and releasing on
 * it makes it the crop highlight and hides the others. Otherwise a down on a highlight starts
 * moving or resizing it, and moves feed incremental deltas to it. The translate, zoom and layout
 * overrides copy every change of the image matrix into each highlight's matrix, so overlays stay
 * aligned with the image.
 */
package cn.obdano.mzgame;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.ArrayList;

class CropImageView extends ImageViewTouchBase
{
	/**
	 * Drawn in list order; hit tests take the first highlight that is not missed.
	 */
	ArrayList<HighlightView> highlights;
	HighlightView activeHighlight = null; 
	/**
	 * The getHit code from the last down, passed to handleMotion on each move.
	 */
	int moveHandle;
	
	/**
	 * The last pointer position, updated after every move so each delta is incremental.
	 */
	float downX;
	float downY;
	
	public CropImageView(final Context context, final AttributeSet attrs)
	{		
		super(context, attrs);
		highlights = new ArrayList<HighlightView>();
	}

	/**
	 * Every highlight is unfocused first, so at most the first hit one ends up focused.
	 */
	private void updateSelection(final MotionEvent event)
	{
				
		for (int i = 0; i < highlights.size(); i++)
		{
			HighlightView hr = highlights.get(i);
			hr.focused = false;
			hr.invalidate();
		}

		for (int i = 0; i < highlights.size(); i++)
		{
			HighlightView hr = highlights.get(i);
			final int edge = hr.getHit(event.getX(),event.getY());
			// 1: the point is outside this highlight
			if (edge == 1) 
			{
				continue;
			}
			else 
			{
				if (!hr.focused)
				{
					hr.focused = true;
					hr.invalidate();					
				}
				break;
			}
		}
		invalidate();
	}

	/**
	 * Pans the image to bring drawRect back inside the view bounds, preferring left/top overflow
	 * over right/bottom. For example, r.left 15 px left of getLeft() gives deltaX = 15.
	 */
	private void fitHighlightInView(final HighlightView current)
	{
		final Rect r = current.drawRect;
		int deltaX = Math.max(0, getLeft() - r.left);			
		final int deltaXRight = Math.min(0, getRight() - r.right);

		int deltaY = Math.max(0, getTop() - r.top);					
		final int deltaYBottom = Math.min(0, getBottom() - r.bottom);

		if (deltaX == 0)
		{
			deltaX = deltaXRight;
		}
		if (deltaY == 0)
		{
			deltaY = deltaYBottom;
		}
		if ((deltaX != 0) || (deltaY != 0))
		{						
			postTranslateAndSet(deltaX, deltaY);
		}
	}

	/**
	 * Zooms so the highlight fills 60% of the tighter view dimension, never below scale 1. For
	 * example, a 600x800 view and a 200x200 crop at scale 1 give min(1.8, 2.4) = 1.8. The
	 * difference of 0.8/1.8 exceeds 10%, so it animates; smaller changes are skipped.
	 */
	private void zoomToHighlight(final HighlightView hr)
	{
		final Rect cropRect = hr.drawRect;		

		final float cropWidth = (float) cropRect.width();
		final float cropHeight = (float) cropRect.height();

		final float thisWidth = (float)getWidth();
		final float thisHeight = (float)getHeight();

		final float z1 = thisWidth / cropWidth * .6F;
		final float z2 = thisHeight / cropHeight * .6F;

		float zoom = Math.min(z1, z2);
		zoom = zoom * this.getScale();
		zoom = Math.max(1.0F, zoom);

		if ((Math.abs(zoom - this.getScale()) / zoom) > .1)
		{
			// cropRect is in image coordinates, so its center is mapped through the image matrix
			// to view coordinates before zooming.
			final float [] coordinates = new float[] {hr.cropRect.centerX(),hr.cropRect.centerY()};

			getImageMatrix().mapPoints(coordinates);

			zoomToAnimated(zoom,coordinates[0],coordinates[1]);
		}	

		fitHighlightInView(hr);

	}

	@Override
	protected final void postTranslate(final float deltaX,final float deltaY) 
	{
		// Each highlight's matrix is shifted by the same delta so the overlays follow the image.
		super.postTranslate(deltaX, deltaY);        
		for (int i = 0; i < this.highlights.size(); i++)
		{
			final HighlightView hr = this.highlights.get(i);
			hr.matrix.postTranslate(deltaX, deltaY);
			hr.invalidate();
		}
	}

	@Override
	protected final void zoomTo(final float scale, final float centerX,final float centerY)
	{
		// After a zoom each highlight takes a fresh copy of the image matrix rather than being
		// scaled on its own.
		super.zoomTo(scale, centerX, centerY);
		for (HighlightView hr : highlights)
		{
			hr.matrix.set(getImageMatrix());
			hr.invalidate();
		}
	}

	public final void addHighlight(final HighlightView hr)
	{
		highlights.add(hr);
		invalidate();
	}

	@Override
	protected void onDraw(final Canvas canvas)
	{
		super.onDraw(canvas);
		for (int i = 0; i < this.highlights.size(); i++)
		{
			highlights.get(i).draw(canvas);
		}
	}

	@Override
	protected void onLayout(final boolean changed,final int left, final int top, final int right, final int bottom)
	{
		super.onLayout(changed, left, top, right, bottom);
		// After layout the image matrix may have changed, so the highlights resync and a focused
		// one is zoomed to again.
		if (displayedBitmap.getBitmap() != null)
		{				
			for(HighlightView hr: highlights)
			{
				hr.matrix.set(getImageMatrix());
				hr.invalidate();
				if(hr.focused)
				{
					this.zoomToHighlight(hr);
				}				
			}
		}
	}

	@Override
	public boolean onTouchEvent(final MotionEvent event) 
	{
		// The cast means this view only works inside a CropImage. After finished, touches are
		// refused with false.
		final CropImage cropImage = (CropImage) getContext();
		if (cropImage.finished)
		{
			return false;
		}
		switch (event.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			if (cropImage.cropping)
			{
				updateSelection(event);
			}
			else
			{
				for (int i = 0; i < this.highlights.size(); i++)
				{
					HighlightView hr = this.highlights.get(i);
					final int edge = hr.getHit(event.getX(), event.getY());
					// 1: outside the highlight
					if (edge != 1)
					{
						this.moveHandle = edge;
						activeHighlight = hr;

						this.downX = event.getX();
						this.downY = event.getY();

						// 32: inside the highlight, so move it instead of resizing
						activeHighlight.setMode((edge == 32) ? 
								HighlightMode.Move: HighlightMode.Grow);
						break;
					}
				}                	
			}
			break;
		case MotionEvent.ACTION_UP:
			if (cropImage.cropping)
			{					
				for (int i = 0; i < highlights.size(); i++)
				{
					final HighlightView hr = highlights.get(i);						
					if (hr.focused)
					{
						// Picking ends the selection phase; returning here skips the center() call
						// below.
						cropImage.cropHighlight = hr;

						for(int j = 0; j < highlights.size(); j++)
						{
							if (j != i)
							{
								highlights.get(j).hidden = true;
							}
						}
						zoomToHighlight(hr);
						((CropImage) getContext()).cropping = false;	
						return true;
					}
				}
			}
			else if (activeHighlight != null)
			{
				zoomToHighlight(activeHighlight);
				activeHighlight.setMode(HighlightMode.None);
			}
			// Cleared on every up so later moves do nothing until the next down hits a highlight.
			activeHighlight = null;
			break;
		case MotionEvent.ACTION_MOVE:
			if (cropImage.cropping)
			{
				updateSelection(event);					
			}
			else if (activeHighlight != null)
			{
				final float diffX = event.getX() - this.downX;
				final float diffY = event.getY() - this.downY;

				activeHighlight.handleMotion(moveHandle, diffX, diffY);

				this.downX = event.getX();	
				this.downY = event.getY();

				fitHighlightInView(activeHighlight);	
			}
			break;
		}

		// After any gesture the image is recentered, and during moves only when it is not zoomed.
		switch (event.getAction())
		{
		case MotionEvent.ACTION_UP:
			this.center();
			break;
		case MotionEvent.ACTION_MOVE:
			final float scale = this.getScale();
			if (scale == 1F)
			{
				this.center();
			}                              
			break;
		}

		return true;
	}
}
