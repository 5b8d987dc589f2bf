package cn.obdano.mzgame.tencentweibo;

import org.json.JSONException;
import org.json.JSONObject;

/** A Tencent Weibo user, from the user API's {"data": {openid, nick, sex, head}}. */
public final class TencentUserInfo {

	private final JSONObject data;

	public TencentUserInfo(String json) throws JSONException {
		data = new JSONObject(json).getJSONObject("data");
	}

	public String getUid() throws JSONException {
		return data.getString("openid");
	}

	public String getNickName() throws JSONException {
		return data.getString("nick");
	}

	/** "1" male, "2" female, "0" unknown. */
	public String getGender() throws JSONException {
		return data.getString("sex");
	}

	public String getFaceUrl() throws JSONException {
		return data.getString("head");
	}
}
