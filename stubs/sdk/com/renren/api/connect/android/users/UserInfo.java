package com.renren.api.connect.android.users;

/** Stand-in for the Renren Connect SDK: a user's id, name, sex (1 male) and avatar. */
public class UserInfo {

	private final long uid;
	private final String name;
	private final int sex;
	private final String headurl;

	public UserInfo(long uid, String name, int sex, String headurl) {
		this.uid = uid;
		this.name = name;
		this.sex = sex;
		this.headurl = headurl;
	}

	public long getUid() {
		return uid;
	}

	public String getName() {
		return name;
	}

	public int getSex() {
		return sex;
	}

	public String getHeadurl() {
		return headurl;
	}

	@Override
	public String toString() {
		return uid + " " + name;
	}
}
