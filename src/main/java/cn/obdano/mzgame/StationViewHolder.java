/*
 * Caches one station row's name and cell text views; the byte constructor only forwards to the
 * private one.
 */
package cn.obdano.mzgame;

import android.widget.TextView;

final class StationViewHolder {
   TextView nameText;
   TextView cellText;
   final StationListAdapter adapter;

   private StationViewHolder(StationListAdapter adapter) {
      this.adapter = adapter;
   }

   StationViewHolder(StationListAdapter adapter, byte unused) {
      this(adapter);
   }
}
