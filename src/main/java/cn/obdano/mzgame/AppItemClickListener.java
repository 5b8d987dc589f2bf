/*
 * Handles a tap on a game icon. If the game's package is installed, it launches the game through
 * the package manager's launch intent. Otherwise it shows an OK/Cancel box asking whether to
 * download, and wires the OK button to a DownloadConfirmListener that carries this game's URL.
 */
package cn.obdano.mzgame;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

final class AppItemClickListener implements android.view.View.OnClickListener {
   final AppListAdapter adapter;
   private final String packageName;
   private final String downloadUrl;

   AppItemClickListener(AppListAdapter adapter, String packageName, String downloadUrl) {
      this.adapter = adapter;
      this.packageName = packageName;
      this.downloadUrl = downloadUrl;
   }

   public final void onClick(View view) {
      if(this.adapter.activity.isPackageInstalled(this.packageName)) {
         Intent intent = new Intent();
         PackageManager packageManager = this.adapter.activity.getPackageManager();
         intent = packageManager.getLaunchIntentForPackage(this.packageName);
         this.adapter.activity.startActivity(intent);
      } else {
         MsgBox msgBox = new MsgBox(this.adapter.activity, "您还未安装此游戏，是否立即下载安装？", MsgBoxType.mbOkCancel);
         // The box itself is passed along so the OK handler can dismiss it before the download
         // starts.
         msgBox.getOkButton().setOnClickListener(new DownloadConfirmListener(this, msgBox, this.downloadUrl));
         msgBox.resizeAndShow();
      }
   }
}
