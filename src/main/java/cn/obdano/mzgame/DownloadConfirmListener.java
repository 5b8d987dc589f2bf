/*
 * Bound to the OK button of the download prompt: it dismisses the box first, then starts the
 * download of the stored URL through the hall activity reached via the adapter.
 */
package cn.obdano.mzgame;

import android.view.View;

final class DownloadConfirmListener implements android.view.View.OnClickListener {
   final AppItemClickListener listener;
   private final MsgBox msgBox;
   private final String downloadUrl;

   DownloadConfirmListener(AppItemClickListener listener, MsgBox msgBox, String downloadUrl) {
      this.listener = listener;
      this.msgBox = msgBox;
      this.downloadUrl = downloadUrl;
   }

   public final void onClick(View view) {
      this.msgBox.dismiss();
      GameHallActivity.startUpdateDownload(this.listener.adapter.activity, this.downloadUrl);
   }
}
