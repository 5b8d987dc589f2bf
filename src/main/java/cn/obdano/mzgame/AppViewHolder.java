/*
 * Caches one app row's name text and icon view; the byte constructor only forwards to the private
 * one.
 */
package cn.obdano.mzgame;

import android.widget.TextView;

final class AppViewHolder {
   TextView nameText;
   AsyncImageView iconView;
   final AppListAdapter adapter;

   private AppViewHolder(AppListAdapter adapter) {
      this.adapter = adapter;
   }

   AppViewHolder(AppListAdapter adapter, byte unused) {
      this(adapter);
   }
}
