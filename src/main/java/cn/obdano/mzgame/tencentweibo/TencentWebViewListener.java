package cn.obdano.mzgame.tencentweibo;

/** Told the verifier once the user has authorised the sign-in on the Tencent page. */
public interface TencentWebViewListener {
	void onComplete(String verifier);
}
