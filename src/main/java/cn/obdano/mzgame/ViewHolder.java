/*
 * Keeps one rank row's four child views, so RankAdapter.getView looks them up only when it
 * inflates a row.
 */
package cn.obdano.mzgame;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {

    final RankAdapter adapter;
    ImageView icon;
    TextView rankingNumber;
    TextView userName;
    TextView text;

    ViewHolder(RankAdapter adapter) {
        this.adapter = adapter;
    }
}
