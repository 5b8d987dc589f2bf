/*
 * Holds the three text views of one prize row so PrizeListAdapter can fill them without looking
 * them up again.
 */
package cn.obdano.mzgame;

import android.widget.TextView;

final class PrizeViewHolder {
	final PrizeListAdapter adapter;
	TextView firstView;
	TextView secondView;
	TextView thirdView;
	
	PrizeViewHolder(PrizeListAdapter prizeListAdapter) {
		this.adapter = prizeListAdapter;
	}
}
