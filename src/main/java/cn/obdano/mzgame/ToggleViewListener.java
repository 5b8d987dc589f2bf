package cn.obdano.mzgame;

import android.view.View;

/**
 * 切换视图监听器
 * 实现切换菜单显示的点击事件处理
 * 
 * @package cn.obdano.mzgame
 */
class ToggleViewListener implements View.OnClickListener {
    final CropImage cropImage; // 裁剪图片实例

    /**
     * 构造函数
     * @param cropImage 裁剪图片实例
     */
    ToggleViewListener(CropImage cropImage) {
        this.cropImage = cropImage;
    }

    /**
     * 处理点击事件
     * 切换菜单的显示和隐藏状态
     * @param v 被点击的视图
     */
    @Override
    public final void onClick(View v) {
        // menuShown tracks menu visibility. The flag and the visibility
        // must always change together.
        if (cropImage.menuShown) {
            // 如果菜单当前显示，则隐藏菜单
            cropImage.menuLayout.setVisibility(View.GONE);
            cropImage.menuShown = false;
        } else {
            // 如果菜单当前是隐藏状态，则显示菜单
            cropImage.menuLayout.setVisibility(View.VISIBLE);
            cropImage.menuShown = true;
        }
    }
}
