/*
 * Loads and shows one event's detail from the server in three tabs, backed by the methods
 * game.activity.info, game.activity.prize and game.activity.winner. Each load shows the shared
 * loading box and starts a thread with a request. The reply comes back through onResponse, which
 * reads the body as text and posts it to the handler under the number currentTab holds at that
 * moment. Prize and winner replies both pass through showList into the one prizes list, so each
 * reply replaces what the other tab put there. onCreate reads the event id from the intent before
 * any load starts, since every request body embeds it.
 */
package cn.obdano.mzgame;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.obdano.mzgame.common.ActivityCollector;
import cn.obdano.mzgame.common.AppConfig;
import cn.obdano.mzgame.common.BaseActivity;
import cn.obdano.mzgame.common.ErrorLogger;
import cn.obdano.mzgame.common.FileUtils;
import cn.obdano.mzgame.common.UserInfo2;
import cn.obdano.mzgame.net.HttpCallback;
import cn.obdano.mzgame.net.HttpRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * An event's detail, in three tabs (currentTab): 0 its information, 1 the prizes, 2 the winners.
 * Each tab's reply reaches the handler under the tab's number.
 */
public class ActivityDetailActivity extends BaseActivity implements HttpCallback {

	Handler handler = new ActivityDetailHandler(this);
	int currentTab;
	View contentView;
	LinearLayout detailLayout;
	LinearLayout winnersLayout;
	PrizeListAdapter prizeAdapter;
	ListView prizeList;
	ArrayList<ActivityDetailInfo> prizes = new ArrayList<ActivityDetailInfo>();
	private MsgBox loadingDialog;
	private String activityId;

	final void hideLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	private HttpRequest startRequest() {
		// The box is built on the first request and reused afterwards, so hideLoading has
		// something to dismiss only once a load has started.
		if (loadingDialog == null) {
			loadingDialog = new MsgBox(this, "正在加载数据，请稍候...", MsgBoxType.mbLoadingNoClose);
		}
		loadingDialog.resizeAndShowLoading();
		HttpRequest request = new HttpRequest(this);
		request.setUrl(AppConfig.serverUrl);
		request.setHandler(handler);
		return request;
	}

	private String body(String method) {
		// The method name and event id are encoded together into the input value; method
		// game.activity.info with id 42 encodes "Method=game.activity.info&ActivityID=42".
		return "m=api&input=" + FileUtils.encode("Method=" + method + "&ActivityID=" + activityId);
	}

	private static String sign() {
		UserInfo2 user = UserInfo2.getInstance();
		return FileUtils.encode("UserID=" + user.userId + "&Accounts=" + user.account);
	}

	final void loadInfo() {
		new DetailFetchThread(this, startRequest(), body("game.activity.info"), sign()).start();
	}

	final void loadPrizeList() {
		new DetailLoadThread(this, startRequest(), body("game.activity.prize"), sign()).start();
	}

	final void getWinnersAndUserPrizes() {
		new ActivityDetailDownloadThread(this, startRequest(), body("game.activity.winner"), sign())
				.start();
	}

	@Override
	public final void onResponse(HttpRequest request, Handler replyHandler) {
		try {
			// Nothing is posted for an unsuccessful request; exceptions while reading are logged,
			// and the request is closed in every case.
			if (request.isSuccess()) {
				// The number is read when the reply arrives, not when the request started, so a
				// tab switch in between files the reply under the new tab.
				Message msg = replyHandler.obtainMessage(currentTab);
				msg.obj = FileUtils.readString(request.getInputStream());
				replyHandler.sendMessage(msg);
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		} finally {
			request.close();
		}
	}

	final void showDetail(String reply) throws JSONException {
		JSONObject info = new JSONObject(reply);
		((TextView) contentView).setText(info.getString("Title") + "\n" + info.getString("Time") + "\n"
				+ info.getString("Content"));
		contentView.setVisibility(View.VISIBLE);
	}

	/** The prizes an event offers. */
	final void showJoinResult(String reply) throws JSONException {
		showList(reply);
	}

	/** Who won what. */
	final void showAwardResult(String reply) throws JSONException {
		showList(reply);
	}

	private void showList(String reply) throws JSONException {
		JSONArray rows = new JSONArray(reply);
		// The list is emptied first, so a row missing a key throws partway and leaves only the
		// earlier rows, with the adapter not notified.
		prizes.clear();
		for (int i = 0; i < rows.length(); i++) {
			JSONObject row = rows.getJSONObject(i);
			ActivityDetailInfo prize = new ActivityDetailInfo(this);
			prize.setTitle(row.getString("Title"));
			prize.setContent(row.getString("Content"));
			prize.setTime(row.getString("Time"));
			prizes.add(prize);
		}
		prizeAdapter.notifyDataSetChanged();
	}

	@Override
	protected final boolean handleMessage(Message msg) {
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail);
		activityId = getIntent().getStringExtra("ActivityID");
		contentView = findViewById(R.id.content);
		Button info = (Button) findViewById(R.id.info_tab);
		Button prize = (Button) findViewById(R.id.prize_tab);
		Button winners = (Button) findViewById(R.id.winner_tab);
		info.setOnClickListener(new InfoTabClickListener(this, info, prize, winners));
		prize.setOnClickListener(new PrizeTabClickListener(this, info, prize, winners));
		winners.setOnClickListener(new WinnersTabClickListener(this, info, prize, winners));
		((ImageView) findViewById(R.id.close)).setOnClickListener(new CloseActivityClickListener(this));
		// currentTab is still 0 here, so the info reply arrives as message 0.
		loadInfo();
		ActivityCollector.addActivity(this);
	}
}
