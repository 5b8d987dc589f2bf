package cn.obdano.mzgame;

import android.graphics.Bitmap;

/**
 * 设置位图任务类
 * 实现设置位图的Runnable任务
 * 
 * @package cn.obdano.mzgame
 */
class SetBitmapRunnable implements Runnable {
    final CropImage cropImage; // 裁剪图片实例
    private final Bitmap bitmap;       // 要设置的位图

    /**
     * 构造函数
     * @param cropImage 裁剪图片实例
     * @param bitmap 要设置的位图
     */
    SetBitmapRunnable(CropImage cropImage, Bitmap bitmap) {
        this.cropImage = cropImage;
        this.bitmap = bitmap;
    }

    /**
     * 执行位图设置操作
     * 调用CropImage的applyBitmap方法设置位图
     */
    @Override
    public final void run() {
        // Wraps applyBitmap as a Runnable so it can be posted through a handler instead of being
        // called directly.
        CropImage.saveOutput(this.cropImage, this.bitmap);
    }
}
