package cn.obdano.mzgame;

import android.view.View;

/**
 * 关闭裁剪页面监听器
 * 实现关闭裁剪页面的点击事件处理
 * 
 * @package cn.obdano.mzgame
 */
class CloseCropListener implements View.OnClickListener {
    final CropImage cropImage; // 裁剪图片实例

    /**
     * 构造函数
     * @param cropImage 裁剪图片实例
     */
    CloseCropListener(CropImage cropImage) {
        this.cropImage = cropImage;
    }

    /**
     * 处理点击事件
     * 关闭当前裁剪页面
     * @param v 被点击的视图
     */
    @Override
    public final void onClick(View v) {
        // Closes the page without cropping. No result is set here before finish().
        cropImage.finish();
    }
}
