/*
 * A serializable record of one message, filled through its setters; only the title, content, time,
 * unread flag and the package-private subtype can be read back.
 */
package cn.obdano.mzgame.common;

import java.io.Serializable;

/**
 * A message from the login server; new ones are unread.
 */
public final class SystemMessage implements Serializable {

	private short type;
	private short subType;
	private String title;
	private String content;
	private long time;
	private boolean popup;
	private int userId;
	/**
	 * Starts true for every new message; only setUnread changes it.
	 */
	private boolean unread = true;

	public void setType(short type) {
		this.type = type;
	}

	/**
	 * Package-private, so only code in this package can read the subtype.
	 */
	short getSubType() {
		return subType;
	}

	public void setSubType(short subType) {
		this.subType = subType;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public void setPopup(boolean popup) {
		this.popup = popup;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public boolean isUnread() {
		return unread;
	}

	public void setUnread(boolean unread) {
		this.unread = unread;
	}
}
