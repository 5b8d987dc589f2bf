/*
 * Builds a Sina Weibo user in two steps: parse takes the uid from one JSON answer, and setDetail
 * takes screen_name, profile_image_url and gender from another; both throw JSONException when a
 * key is missing.
 */
package cn.obdano.mzgame.sinaweibo;

import org.json.JSONException;
import org.json.JSONObject;

/** A Sina Weibo user: the id, then the profile. */
public final class SinaUserInfo {

	private String uid;
	private String nickName;
	private String faceUrl;
	private String gender;

	public void parse(String data) throws JSONException {
		uid = new JSONObject(data).getString("uid");
	}

	public void setDetail(String detail) throws JSONException {
		JSONObject json = new JSONObject(detail);
		nickName = json.getString("screen_name");
		faceUrl = json.getString("profile_image_url");
		gender = json.getString("gender");
	}

	public String getUid() {
		return uid;
	}

	public String getNickName() {
		return nickName;
	}

	public String getFaceUrl() {
		return faceUrl;
	}

	/** 1 male ("m"), 2 female ("f"), 0 unknown. */
	public int getGender() {
		// Any value other than "m" or "f", null included, gives 0.
		return "m".equals(gender) ? 1 : "f".equals(gender) ? 2 : 0;
	}
}
