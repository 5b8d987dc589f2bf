/*
 * Holds one listed game's name, icon URL, package and download URL.
 */
package cn.obdano.mzgame;

final class AppInfo {
   String name;
   String iconUrl;
   String downloadUrl;
   String packageName;
   final GameHallActivity activity;

   AppInfo(GameHallActivity activity) {
      this.activity = activity;
   }
}
