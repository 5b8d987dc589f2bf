/*
 * Caches one dropdown row's name text and cancel icon in the row's tag so getView skips view
 * lookups.
 */
package cn.obdano.mzgame;

import android.widget.ImageView;
import android.widget.TextView;

final class AccountViewHolder {
	TextView accountText;
	ImageView cancelButton;
	final AccountListAdapter adapter;
	
	AccountViewHolder(AccountListAdapter adapter){
		this.adapter = adapter;
	}
	
}
