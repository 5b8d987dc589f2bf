package cn.obdano.mzgame;

import android.graphics.Bitmap;

final class CropBitmapRecycler
  implements Runnable
{
  final CropImage activity;
  private final Bitmap bitmap;

  CropBitmapRecycler(CropImage paramCropImage, Bitmap paramBitmap)
  {
    this.activity = paramCropImage;
    this.bitmap = paramBitmap;
  }

  /**
   * The crop view is cleared before the bitmap is recycled; keep that order.
   */
  public final void run()
  {
    this.activity.cropView.clear();
    this.bitmap.recycle();
  }
}
