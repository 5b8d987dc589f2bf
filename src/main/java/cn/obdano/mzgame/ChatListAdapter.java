/*
 * Binds each entry of chatActivity.chatItems to a chat_item row, reusing recycled rows through a
 * ChatItemViewHolder kept in the view tag. Every bind refills the texts, closes any open popup,
 * attaches fresh listeners carrying that row's item, decodes the stored color and sets the avatar,
 * so nothing from a row's previous item is left showing.
 */
package cn.obdano.mzgame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.obdano.mzgame.common.FileUtils;

/**
 * 聊天列表适配器
 * 用于管理和显示聊天列表项
 * 
 * @package cn.obdano.mzgame
 */
class ChatListAdapter extends BaseAdapter {
	private LayoutInflater inflater;      // 布局填充器
	private ListView listView;            // 列表视图
	final ChatActivity chatActivity; // 聊天页面实例
	
	/**
	 * 构造函数
	 * @param chatActivity 聊天页面实例
	 * @param context 上下文环境
	 * @param listView 列表视图
	 */
	public ChatListAdapter(ChatActivity chatActivity, Context context, ListView listView) {
		this.chatActivity = chatActivity;
		this.inflater = LayoutInflater.from(context);
		this.listView = listView;
	}
	
	/**
	 * 获取项目数量
	 * @return 聊天项总数
	 */
	@Override
	public final int getCount() {
		// The count comes straight from the activity's shared list, so any change to chatItems
		// changes the rows this adapter reports.
		return this.chatActivity.chatItems.size();
	}
	
	/**
	 * 获取指定位置的项目（未实现）
	 * @param position 位置
	 * @return 项目对象
	 */
	@Override
	public final Object getItem(int position) {
		return null;
	}
	
	/**
	 * 获取项目ID（未实现）
	 * @param position 位置
	 * @return 项目ID
	 */
	@Override
	public final long getItemId(int position) {
		return 0;
	}
	
	/**
	 * 获取指定位置的视图
	 * @param position 位置
	 * @param convertView 可重用的视图
	 * @param parent 父视图组
	 * @return 项目视图
	 */
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// 视图持有者
		ChatItemViewHolder holder;
		// Inflation and view lookups happen only for new rows; a recycled row gets its holder back
		// from the tag set below.
		if (convertView == null) {
			// 使用布局填充器创建新的列表项视图
			convertView = this.inflater.inflate(R.layout.chat_item, null);
			holder = new ChatItemViewHolder(this);
			// 初始化视图组件
			holder.accountView = (TextView)convertView.findViewById(R.id.account);
			holder.contentLayout = (RelativeLayout)convertView.findViewById(R.id.content);
			holder.contentView = (TextView)convertView.findViewById(R.id.chatContent);
			holder.timeView = (TextView)convertView.findViewById(R.id.time);
			holder.digNumberView = (TextView)convertView.findViewById(R.id.digNumber);
			holder.fightNumberView = (TextView)convertView.findViewById(R.id.fightNumber);
			holder.headImageView = (AsyncImageView)convertView.findViewById(R.id.headImage);
			// 将holder与convertView关联
			convertView.setTag(holder);
		} else {
			// 重用已存在的视图
			holder = (ChatItemViewHolder)convertView.getTag();
		}
		
		// 获取当前位置的数据
		ChatItemData item = (ChatItemData)this.chatActivity.chatItems.get(position);
		// 获取用户昵称
		String nickname = item.getNickname();
		
		// 显示发言者的昵称
		holder.accountView.setText(nickname);
		// 设置聊天内容
		holder.contentView.setText(FileUtils.formatText(item.getChatContent()));
		// 设置发送时间
		holder.timeView.setText(item.getTime());
		// 设置踩数量
		holder.digNumberView.setText(item.getDigNumber());
		// 设置战数量
		holder.fightNumberView.setText(item.getFightNumber());
		
		// 如果弹窗已显示，则关闭它
		if (chatActivity.popupWindow != null) {
			// Any popup is closed on each bind, so a popup opened from a row does not stay up
			// while rows are refilled, for example while scrolling.
			if (chatActivity.popupWindow.isShowing()) {
				chatActivity.popupWindow.dismiss();
			}
		}
		
		// 设置聊天内容的点击监听器
		holder.contentLayout.setOnClickListener(new ChatItemClickListener(this, holder.contentLayout, item, holder.digNumberView, holder.fightNumberView));
		// 设置整个列表项的点击监听器
		convertView.setOnClickListener(new DismissPopupListener(this));
		
		// 根据内容颜色值计算RGB
		int colorInt = item.getColor();
		// The int packs red in its lowest byte, green in the next and blue above: 16711680 gives
		// red 0, green 0, blue 255, and 33023 gives red 255, green 128, blue 0. Components stay
		// within 0..255 only for values from 0 to 16777215.
		int red = colorInt % 256;
		int green = (colorInt % 65536) / 256;
		int blue = colorInt / 65536;
		// 设置文本颜色
		holder.contentView.setTextColor(Color.rgb(red, green, blue));
		
		// 加载头像
		String headImagePath = item.getHeadImagePath();
		// 尝试加载缓存的头像
		Bitmap headImage = ChatActivity.loadCachedAvatar(this.chatActivity, holder.headImageView, headImagePath);
		// A recycled row still shows its last avatar, so a missing cached avatar has to be
		// replaced by the default image here.
		if (headImage != null) {
			// 设置头像图片
			holder.headImageView.setImageBitmap(headImage);
		}
		else {
			// 没有取到头像时，设置默认头像
			holder.headImageView.setImageResource(R.drawable.avatar_l_inner);
		}
		// 设置头像点击监听器
		holder.headImageView.setOnClickListener(new OpenHeadDetailListener(this, headImagePath));
		
		return convertView;
	}
}
