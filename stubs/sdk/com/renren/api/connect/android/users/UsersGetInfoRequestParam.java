package com.renren.api.connect.android.users;

/** Stand-in for the Renren Connect SDK: whose information to get (null: the signed-in user). */
public class UsersGetInfoRequestParam {
	public UsersGetInfoRequestParam(String[] uids) {
	}
}
