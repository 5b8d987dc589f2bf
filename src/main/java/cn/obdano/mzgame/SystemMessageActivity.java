/*
 * Sets up the full-screen message screen: a list fed by SystemMessageAdapter, an ActivityHelper,
 * and click listeners for close, clean and the system and personal tabs. Both tab listeners
 * receive both buttons, so either tab's handler can update the pair.
 */
package cn.obdano.mzgame;

import android.os.Bundle;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import cn.obdano.mzgame.common.ActivityCollector;
import cn.obdano.mzgame.common.ActivityHelper;
import cn.obdano.mzgame.common.BaseActivity;

public class SystemMessageActivity extends BaseActivity {
	SystemMessageAdapter adapter;
	ListView listView;
	ActivityHelper messageLoader;
	int currentTab;

	/**
	 * Posting to the list's queue runs the scroll runnable later on the UI thread instead of
	 * immediately.
	 */
	void scrollTop() {
		listView.post(new SystemMessageScrollTopRunnable(this));
	}

	@Override
	protected final boolean handleMessage(Message msg) {
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The window flags and the no-title request precede setContentView, because
		// requestWindowFeature throws once content is set.
		getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN,
				LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.system_message);
		listView = (ListView) findViewById(R.id.list);
		adapter = new SystemMessageAdapter(this, this);
		listView.setAdapter(adapter);
		messageLoader = new ActivityHelper(this);
		// 关闭按钮
		((ImageView) findViewById(R.id.back))
				.setOnClickListener(new SystemMessageCloseListener(this));
		// 清除按钮
		((ImageView) findViewById(R.id.clean))
				.setOnClickListener(new SystemMessageRefreshListener(this));
		Button systemMessage = (Button) findViewById(R.id.systemMessage);
		Button personalMessage = (Button) findViewById(R.id.personalMessage);

		// Each tab listener gets both buttons plus the activity, so switching tabs can restyle
		// both buttons.
		systemMessage.setOnClickListener(new SystemNoticeTabListener(this,
				systemMessage, personalMessage));

		personalMessage.setOnClickListener(new PersonalMessageTabListener(
				this, systemMessage, personalMessage));

		ActivityCollector.addActivity(this);
	}
}
