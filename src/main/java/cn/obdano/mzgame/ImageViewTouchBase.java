/*
 * Draws its bitmap through the product of two matrices. supportMatrix fits the rotated bitmap
 * inside the view, capped at 3x, and centres it. displayMatrix holds the user's zoom and pan on
 * top of that. Setting a bitmap before the view has a width is deferred: a PendingLayoutTask is
 * stored and run by onLayout. onLayout also refits the base matrix to the new size. Zoom requests
 * are capped at maxScale and then re-centred so no avoidable gap appears at an edge.
 */
package cn.obdano.mzgame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.ImageView;

/**
 * 通过矩阵处理图片的显示，可对图片进行缩放、移动、居中等操作
 */
public class ImageViewTouchBase extends ImageView
{
    /**
     * 适应屏幕的矩阵
     */
    protected Matrix supportMatrix = new Matrix();
    /**
     * 当前矩阵
     */
    protected Matrix displayMatrix = new Matrix();
    /**
     * 临时矩阵
     */
    private final Matrix tempMatrix = new Matrix();
    /**
     * 矩阵值
     */
    private final float[] matrixValues = new float[9];
    /**
     * 当前显示的图片
     */
    protected final DisplayedBitmap displayedBitmap = new DisplayedBitmap(null);
    /**
     * 上次布局的宽度
     */
    int thisWidth = -1;
	/**
     * 上次布局的高度
     */
    int thisHeight = -1;
    /**
     * 最大缩放比例
     */
    float maxScale;
    /**
     * 手势监听
     */
    private GestureListener gestureListener;
    /**
     * 处理handler
     */
    protected Handler mHandler = new Handler();
    /**
     * 布局未完成时，延后执行的任务
     */
    private Runnable pendingLayoutTask = null;

    public ImageViewTouchBase(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // MATRIX scale type is required for setImageMatrix to take effect.
        setScaleType(ScaleType.MATRIX);
    }

    public ImageViewTouchBase(Context context)
    {
        super(context);
        setScaleType(ScaleType.MATRIX);
    }

    /**
     * <pre>
     * 描述：设置位图及其旋转角度
     * </pre>
     * @param bitmap
     * @param rot
     */
    private void setBitmapWithRotation(Bitmap bitmap, int rot)
    {
        // Calls the superclass directly, because this class's own setImageBitmap override routes
        // back here and would recurse.
        super.setImageBitmap(bitmap);
        Drawable d = this.getDrawable();
        if (d != null)
        {
            d.setDither(true);
        }
        Bitmap old = displayedBitmap.getBitmap();
        // center, maxScale and the base-matrix code read the bitmap and rotation recorded here.
        displayedBitmap.setBitmap(bitmap);
        displayedBitmap.setRotation(rot);
        if (old != null && old != bitmap && gestureListener != null)
        {
            GestureListener listener = gestureListener;
        }
    }

    /**
     * <pre>
     * 描述：获取适应当前屏幕的矩阵
     * </pre>
     * @param bitmapDisplayed
     * @param matrix
     */
    private void getProperBaseMatrix(DisplayedBitmap bitmapDisplayed,
            Matrix matrix)
    {
        final float viewWidth = getWidth();
        final float viewHeight = getHeight();
        final float w = bitmapDisplayed.getWidth();
        final float h = bitmapDisplayed.getHeight();
        matrix.reset();
        // Example: in a 1080x1920 view, a 500x400 bitmap gives 2.16 and min(4.8, 3) = 3, so the
        // scale is 2.16. The image becomes 1080x864 and is shifted down (1920-864)/2 = 528.
        final float widthScale = Math.min(viewWidth / w, 3.0f);
        final float heightScale = Math.min(viewHeight / h, 3.0f);
        final float scale = Math.min(widthScale, heightScale);
        matrix.postConcat(bitmapDisplayed.getRotateMatrix());
        matrix.postScale(scale, scale);
        matrix.postTranslate((viewWidth - w * scale) / 2F, (viewHeight - h
                * scale) / 2F);
    }

    /**
     * 合并适应屏幕的矩阵与当前矩阵
     */
    private Matrix getImageViewMatrix()
    {
        // The base matrix is applied first, so user zoom and pan act on the fitted image in view
        // coordinates. The shared tempMatrix is returned, so callers must not keep it.
        tempMatrix.set(supportMatrix);
        tempMatrix.postConcat(displayMatrix);
        return tempMatrix;
    }

    /**
     * <pre>
     * 描述：清除操作，回收位图，释放相关资源
     * </pre>
     */
    public final void clear()
    {
        // Resets the view to no bitmap, then recycles the holder.
        setBitmapResetBase(null);
        if(displayedBitmap != null){
        	displayedBitmap.recycle();
        }
    }

    /**
     * 描述：移动位图
     * @param deltaX
     * @param deltaY
     */
    protected void postTranslate(float deltaX, float deltaY)
    {
        // Changes only displayMatrix. Nothing is redrawn until setImageMatrix is called, as
        // postTranslateAndSet does.
        displayMatrix.postTranslate(deltaX, deltaY);
    }

    /**
     * 描述：缩放视图
     * @param scale
     * @param centerX
     * @param centerY
     */
    protected void zoomTo(float scale, float centerX, float centerY)
    {
        if (scale > maxScale)
        {
            scale = maxScale;
        }
        // Example: at scale 2 with a target of 3, the matrix is scaled by 1.5 around the given
        // point. center() then corrects any gaps this opens.
        float deltaScale = scale / getScale();
        displayMatrix.postScale(deltaScale, deltaScale, centerX, centerY);
        setImageMatrix(getImageViewMatrix());
        center();
    }

    /**
     * <pre>
     * 描述：设置位图，有缩放
     * </pre>
     * @param bitmap
     */
    public final void setBitmapResetBase(Bitmap bitmap)
    {
        setBitmapAndMatrix(new DisplayedBitmap(bitmap), true);
    }

    /**
     * <pre>
     * 描述：设置新的矩阵
     * </pre>
     * @param bitmap
     * @param reset 是否需要重置，如果是，会将当前矩阵进行重置
     */
    public final void setBitmapAndMatrix(DisplayedBitmap bitmap, boolean reset)
    {
        if (getWidth() <= 0)
        {
            // A width of 0 means no layout has happened yet. Only one task is held, so a later
            // call before layout replaces an earlier one.
            pendingLayoutTask = new PendingLayoutTask(this, bitmap, reset);
        }
        else
        {
            final Bitmap b = bitmap.getBitmap();
            if (b != null)
            {
                getProperBaseMatrix(bitmap, supportMatrix);
                setBitmapWithRotation(bitmap.getBitmap(), bitmap.getRotation());
            }
            else
            {
                supportMatrix.reset();
                setImageBitmap(null);
            }
            if (reset)
            {
                displayMatrix.reset();
            }
            setImageMatrix(getImageViewMatrix());
            // maxScale is four times the larger bitmap-to-view ratio, using the size from the last
            // layout: a 500x400 bitmap in a 1000x800 view gives 0.5 * 4 = 2. With no bitmap it is
            // 1.
            maxScale = displayedBitmap.getBitmap() == null ? 1F : Math.max(
                    (float) displayedBitmap.getWidth() / (float) thisWidth,
                    (float) displayedBitmap.getHeight() / (float) thisHeight) * 4F;
        }
    }

    /**
     * <pre>
     * 描述：居中，使图像处于居中位置
     * </pre>
     */
    protected final void center()
    {
        if (displayedBitmap.getBitmap() == null)
        {
            return;
        }
        Matrix m = getImageViewMatrix();
        // Maps the bitmap bounds through the combined matrix. On each axis, an image smaller than
        // the view is centred; otherwise a gap at the leading edge is closed first, then one at
        // the trailing edge. Example: with a view height of 800, a mapped height of 600 and a top
        // of 50, deltaY = (800-600)/2 - 50 = 50.
        RectF rect = new RectF(0, 0, displayedBitmap.getBitmap().getWidth(),
                displayedBitmap.getBitmap().getHeight());
        m.mapRect(rect);
        float height = rect.height();
        float width = rect.width();
        float deltaX = 0, deltaY = 0;
        int viewHeight = this.getHeight();
        if (height < viewHeight)
        {
            deltaY = (viewHeight - height) / 2 - rect.top;
        }
        else if (rect.top > 0)
        {
            deltaY = -rect.top;
        }
        else if (rect.bottom < viewHeight)
        {
            deltaY = this.getHeight() - rect.bottom;
        }
        int viewWidth = getWidth();
        if (width < viewWidth)
        {
            deltaX = (viewWidth - width) / 2 - rect.left;
        }
        else if (rect.left > 0)
        {
            deltaX = -rect.left;
        }
        else if (rect.right < viewWidth)
        {
            deltaX = viewWidth - rect.right;
        }
        postTranslate(deltaX, deltaY);
        setImageMatrix(getImageViewMatrix());
    }

    /**
     * <pre>
     * 描述：位移并设置显示
     * </pre>
     * @param deltaX
     * @param deltaY
     */
    protected final void postTranslateAndSet(float deltaX, float deltaY)
    {
        postTranslate(deltaX, deltaY);
        setImageMatrix(getImageViewMatrix());
    }

    /**
     * <pre>
     * 描述：以动画的方式缩放
     * </pre>
     * @param scale 目标尺寸
     * @param centerX 缩放中心点x坐标
     * @param centerY 缩放中心点y坐标
     */
    protected final void zoomToAnimated(float scale, float centerX, float centerY)
    {
        final float DEFAULT_ANIMATION_TIME = 300f;
        // The rate is linear over 300 ms: zooming from 1 to 2.5 gives 0.005 per ms. The task runs
        // on mHandler's queue, with the start time and start scale captured here.
        final float incrementPerMs = (scale - getScale()) / DEFAULT_ANIMATION_TIME;
        final float oldScale = getScale();
        final long startTime = System.currentTimeMillis();
        // Handler本身与所在线程公用消息队列
        mHandler.post(new ZoomAnimationTask(this, startTime,
                oldScale, incrementPerMs, centerX, centerY));
    }

    protected final float getScale()
    {
        // Reads only displayMatrix, so 1 means no user zoom whatever the base fit. MSCALE_X equals
        // the scale because displayMatrix only ever receives scale and translate operations.
        displayMatrix.getValues(matrixValues);
        return matrixValues[Matrix.MSCALE_X];
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
            int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);
        // The size is stored before the pending task runs, because setBitmapAndMatrix reads it for
        // maxScale. The field is cleared before running, so a task that defers again is kept.
        thisWidth = right - left;
        thisHeight = bottom - top;
        Runnable r = pendingLayoutTask;
        if (r != null)
        {
            pendingLayoutTask = null;
            r.run();
        }
        if (displayedBitmap.getBitmap() != null)
        {
            // Refits the base matrix to the new size while keeping the user's displayMatrix.
            getProperBaseMatrix(displayedBitmap, supportMatrix);
            setImageMatrix(getImageViewMatrix());
        }
    }

    @Override
    public void setImageBitmap(Bitmap bitmap)
    {
        // Routes through setBitmapWithRotation with rotation 0 so displayedBitmap stays in step.
        // The base matrix is not recomputed here.
        setBitmapWithRotation(bitmap, 0);
    }
}
