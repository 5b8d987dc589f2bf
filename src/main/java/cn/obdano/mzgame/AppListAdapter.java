/*
 * Feeds the activity's appList into a list view, reading count and items live from that list on
 * every call. Each row is a recycled app layout whose holder caches the name text and the icon
 * view.
 */
package cn.obdano.mzgame;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

final class AppListAdapter extends BaseAdapter {
   final GameHallActivity activity;
   private LayoutInflater inflater;

   public AppListAdapter(GameHallActivity activity, Context context) {
      this.activity = activity;
      this.inflater = LayoutInflater.from(context);
   }

   public final int getCount() {
      return this.activity.appList.size();
   }

   public final Object getItem(int position) {
      return this.activity.appList.get(position);
   }

   public final long getItemId(int position) {
      // Every row reports id 0, so rows cannot be told apart by their ids.
      return 0L;
   }

   public final View getView(int position, View convertView, ViewGroup parent) {
      AppViewHolder holder;
      if(convertView == null) {
         // New rows are inflated without a parent and tagged with their holder, so recycled rows
         // skip the findViewById lookups.
         convertView = this.inflater.inflate(R.layout.app, (ViewGroup)null);
         holder = new AppViewHolder(this, (byte)0);
         holder.nameText = (TextView)convertView.findViewById(R.id.app_name);
         holder.iconView = (AsyncImageView)convertView.findViewById(R.id.app_icon);
         convertView.setTag(holder);
      } else {
         holder = (AppViewHolder)convertView.getTag();
      }

      AppInfo info = (AppInfo)this.activity.appList.get(position);
      holder.nameText.setText(info.name);
      String iconUrl = info.iconUrl;
      Bitmap bitmap = GameHallActivity.loadCachedHeadBitmap(holder.iconView, iconUrl);
      // The bitmap is set only when the cache returns one; otherwise the icon view is left as it
      // is here.
      if(bitmap != null) {
         holder.iconView.setImageBitmap(bitmap);
      }

      String packageName = info.packageName;
      String downloadUrl = info.downloadUrl;
      // A fresh listener is attached on each bind, so a recycled icon always acts for the game now
      // at this position.
      holder.iconView.setOnClickListener(new AppItemClickListener(this, packageName, downloadUrl));
      return convertView;
   }
}
