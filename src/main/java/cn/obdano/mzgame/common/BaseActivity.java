package cn.obdano.mzgame.common;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Base of every screen: the screen in front is kept in instance, and network events posted to its
 * handler reach its handleMessage.
 */
public abstract class BaseActivity extends Activity {

	public static BaseActivity instance;

	public final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			BaseActivity.this.handleMessage(msg);
		}
	};

	protected abstract boolean handleMessage(Message msg);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
	}

	@Override
	protected void onResume() {
		super.onResume();
		instance = this;
	}

	@Override
	protected void onDestroy() {
		ActivityCollector.remove(this);
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}
}
