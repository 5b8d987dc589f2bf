/*
 * Lists the servers held by the activity's roomManager, reading that list live on each call. Rows
 * reuse a hall_item layout whose holder caches the station-name and cell text views.
 */
package cn.obdano.mzgame;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.obdano.mzgame.common.ServerEntry;

final class StationListAdapter extends BaseAdapter {
   final GameHallActivity activity;
   private LayoutInflater inflater;

   public StationListAdapter(GameHallActivity activity, Context context) {
      this.activity = activity;
      this.inflater = LayoutInflater.from(context);
   }

   public final int getCount() {
      int count;
      // Count and item fall back to 0 and null while roomManager is still null, so the list shows
      // empty instead of failing.
      if(this.activity.roomManager != null) {
         count = this.activity.roomManager.servers.size();
      } else {
         count = 0;
      }

      return count;
   }

   public final Object getItem(int position) {
      ServerEntry entry;
      if(this.activity.roomManager != null) {
         entry = this.activity.roomManager.servers.get(position);
      } else {
         entry = null;
      }

      return entry;
   }

   public final long getItemId(int position) {
      return 0L;
   }

   public final View getView(int position, View convertView, ViewGroup parent) {
      StationViewHolder holder;
      if(convertView == null) {
         convertView = this.inflater.inflate(R.layout.hall_item, (ViewGroup)null);
         holder = new StationViewHolder(this, (byte)0);
         holder.nameText = (TextView)convertView.findViewById(R.id.stationName);
         holder.cellText = (TextView)convertView.findViewById(R.id.cell);
         convertView.setTag(holder);
      } else {
         holder = (StationViewHolder)convertView.getTag();
      }

      // This line reads roomManager without a null check; it relies on getCount having returned
      // nonzero, so the list only asks for rows that exist.
      ServerEntry entry = this.activity.roomManager.servers.get(position);
      // update runs on every bind, before the name and cell text are read.
      entry.update();
      holder.nameText.setText(entry.getStationName());
      String cell = entry.getCellText();
      holder.cellText.setText(cell);
      return convertView;
   }
}
