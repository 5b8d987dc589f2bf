/*
 * A Runnable that frees a crop bitmap once the crop view no longer shows it.
 */
package cn.obdano.mzgame;

import android.graphics.Bitmap;

final class CropBitmapRecycler
  implements Runnable
{
  final CropImage activity;
  private final Bitmap bitmap;

  CropBitmapRecycler(CropImage activity, Bitmap bitmap)
  {
    this.activity = activity;
    this.bitmap = bitmap;
  }

  public final void run()
  {
    // The view is cleared before recycle(), because a recycled bitmap can no longer be drawn and
    // the view would otherwise still reference it.
    this.activity.cropView.clear();
    this.bitmap.recycle();
  }
}
