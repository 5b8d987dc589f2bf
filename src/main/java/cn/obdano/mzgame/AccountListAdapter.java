/*
 * Feeds the dropdown list straight from the static AccountStore list, so the list view shows store
 * changes only after notifyDataSetChanged. Each row shows an account name and a cancel icon whose
 * click listener carries that row's item.
 */
package cn.obdano.mzgame;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 已经登录过的帐号列表适配器
 */
final class AccountListAdapter extends BaseAdapter {
	final LoginActivity activity;
	private LayoutInflater inflater;

	public AccountListAdapter(LoginActivity activity, Context context) {
		this.activity = activity;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return AccountStore.getCount();
	}

	@Override
	public Object getItem(int position) {
		return AccountStore.getAccount(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AccountViewHolder holder;
		// A new row is inflated and its views are cached in an AccountViewHolder tag. A recycled
		// row reuses that tag and skips findViewById.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.user_item, null);
			holder = new AccountViewHolder(this);
			holder.accountText = (TextView) convertView
					.findViewById(R.id.account);
			holder.cancelButton = (ImageView) convertView
					.findViewById(R.id.cancel);
			convertView.setTag(holder);
		} else {
			holder = (AccountViewHolder) convertView.getTag();
		}
		final AccountItem item = AccountStore.getAccount(position);
		final String account = item.getAccountName();
		holder.accountText.setText(account);
		// A fresh listener is attached on every bind, so a recycled row's cancel icon acts on its
		// current item, not on the one it showed before.
		holder.cancelButton.setOnClickListener(new AccountRemoveListener(
				this, item, account));
		return convertView;
	}
}
