/*
 * Holds only the one user it was built with.
 */
package com.renren.api.connect.android.users;

import com.renren.api.connect.android.common.ResponseBean;

import java.util.ArrayList;

/** Stand-in for the Renren Connect SDK: the users' information. */
public class UsersGetInfoResponseBean extends ResponseBean {

	private final ArrayList<UserInfo> users = new ArrayList<UserInfo>();

	public UsersGetInfoResponseBean(UserInfo user) {
		users.add(user);
	}

	public ArrayList<UserInfo> getUsersInfo() {
		return users;
	}

	@Override
	public String toString() {
		return users.toString();
	}
}
