/*
 * Loads one tab's task list and claims task prizes through HttpRequest jobs run on a three-thread
 * pool. Each request is tagged with a TaskType, and onResponse reads the body and routes it to
 * taskHandler as what=1 for a list, what=2 for a prize result, or what=3 for a failed list read.
 * parseTaskList turns the JSON into TaskInfo entries in currentTasks and copies them into the
 * cache for the current tab. parsePrizeResult updates the user's score and shows the outcome.
 * onCreate must set userInfo and the executor before loadTasks runs, and onDestroy shuts the pool
 * down.
 */
package cn.obdano.mzgame;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import cn.obdano.mzgame.common.AppConfig;
import cn.obdano.mzgame.common.BaseActivity;
import cn.obdano.mzgame.common.ErrorLogger;
import cn.obdano.mzgame.common.FileUtils;
import cn.obdano.mzgame.common.UserInfo2;
import cn.obdano.mzgame.net.HttpCallback;
import cn.obdano.mzgame.net.HttpRequest;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskActivity extends BaseActivity implements HttpCallback {
	TaskAdapter adapter;
	ListView listView;
	MsgBox loadingDialog;
	/**
	 * Per-tab caches for tabs 0, 1 and 2; currentTasks holds the list being shown and is refilled
	 * on each parse.
	 */
	ArrayList firstTabTasks = new ArrayList();
	ArrayList secondTabTasks = new ArrayList();
	ArrayList thirdTabTasks = new ArrayList();
	ArrayList currentTasks = new ArrayList();
	int currentTab = 0;
	Handler taskHandler = new TaskHandler(this);
	private ExecutorService executor;
	private UserInfo2 userInfo;
	/**
	 * Last request type sent. onResponse routes by each request's own tag instead, so overlapping
	 * requests are not mixed up.
	 */
	private TaskType taskType;

	/**
	 * Concatenates lines with their terminators removed; the caller closes the stream.
	 */
	private static String readStream(InputStream is) throws IOException {
		StringBuilder sb = new StringBuilder();
		BufferedReader r = new BufferedReader(new InputStreamReader(is));
		for (String line = r.readLine(); line != null; line = r.readLine()) {
			sb.append(line);
		}
		return sb.toString();
	}

	void dismissLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * For "1", shows a success box for each task in currentTasks whose id matches taskID, with its
	 * OK button wired to PrizeClaimClickListener. "-1" and "-999" show failure and server-error
	 * boxes, and any other value shows nothing.
	 */
	private void showPrizeResult(String result, String taskID) {
		int size;
		if (result.equals("1")) {
			size = currentTasks.size();
			if (size == 0) {
				return;
			}
			for (int i = 0; i < size; i++) {
				TaskInfo info = (TaskInfo) currentTasks.get(i);
				if (info.getId().equals(taskID)) {
					MsgBox msgBox = new MsgBox(this, "领取奖励成功！",
							MsgBoxType.mbOk);
					msgBox.getOkButton().setOnClickListener(
							new PrizeClaimClickListener(this, msgBox, info));
					msgBox.resizeAndShow();
				}
			}
		} else if (result.equals("-1")) {
			MsgBox.show(this, "领取奖励失败！", false);
		} else if (result.equals("-999")) {
			MsgBox.show(this, "服务器出现异常！", false);
		}
	}

	void scrollTop() {
		listView.post(new TaskListScrollRunnable(this));
	}

	/**
	 * 显示加载对话框
	 * 
	 * @param text
	 *            要显示的加载文本
	 */
	private void showLoading(String text) {
		// The dialog is built once with the first text. Later calls re-show that same box, so a
		// claim made after loadTasks keeps the first caption.
		if (loadingDialog == null) {
			loadingDialog = new MsgBox(this, text, MsgBoxType.mbLoadingNoClose);
		}
		loadingDialog.resizeAndShowLoading();
	}

	public final void loadTasks() {
		this.showLoading("正在加载数据，请稍候...");
		this.taskType = TaskType.TASK;
		HttpRequest request = new HttpRequest(this);
		request.setTag(taskType);
		request.setUrl(AppConfig.serverUrl);
		request.setHandler(taskHandler);
		// User id and account are sent as separately encoded post data, while the method call is
		// encoded into content.
		String postData = FileUtils.encode("UserID=" + userInfo.userId
				+ "&Accounts=" + userInfo.account);
		// For example, tab 1 gives "Method=game.task.get&KindID=<kindId>&Type=1", which is encoded
		// and then prefixed with "m=api&input=".
		StringBuilder sb = new StringBuilder("Method=game.task.get&KindID=");
		sb.append(AppConfig.kindId);
		sb.append("&Type=");
		sb.append(currentTab);
		String content = "m=api&input=" + FileUtils.encode(sb.toString());
		executor.submit(new TaskRequestRunnable(this, request, content,
				postData));
	}

	/**
	 * Reads the whole body of a successful response and hands it to taskHandler. When isSuccess is
	 * false, nothing is posted here.
	 */
	@Override
	public final void onResponse(HttpRequest request, Handler handler) {
		InputStream is = null;
		// routed by the type the request was sent with
		TaskType taskType = (TaskType) request.getTag();
		if (taskType == TaskType.TASK) {
			if (request.isSuccess()) {
				try {
					is = request.getInputStream();
					String data = TaskActivity.readStream(is);
					Message msg = taskHandler.obtainMessage(1);
					msg.obj = data;
					taskHandler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
					ErrorLogger.log(e);
					// what=3 tells the handler that the task list could not be read.
					taskHandler.sendEmptyMessage(3);
				} finally {
					// The request and the stream are closed in every outcome, including a failed
					// read.
					if (request != null) {
						request.close();
					}
					if (is != null) {
						try {
							is.close();
						} catch (IOException e) {
							e.printStackTrace();
							ErrorLogger.log(e);
						}
					}
				}
			}
		} else if (taskType == TaskType.GET_PRIZE) {
			if (request.isSuccess()) {
				try {
					is = request.getInputStream();
					String data = TaskActivity.readStream(is);
					Message msg = taskHandler.obtainMessage(2);
					msg.obj = data;
					taskHandler.sendMessage(msg);
				} catch (Exception e) {
					ErrorLogger.log(e);
					MsgBox.show(this, "领取奖励失败！", false);
				} finally {
					if (request != null) {
						request.close();
					}
					if (is != null) {
						try {
							is.close();
						} catch (IOException e) {
							ErrorLogger.log(e);
							MsgBox.show(this, "领取奖励失败", false);
						}
					}
				}
			}
		}
	}

	/**
	 * Sends game.task.done for taskID with the same encoded credentials as loadTasks; the reply
	 * arrives in onResponse under the GET_PRIZE tag.
	 */
	public final void claimPrize(String taskID) {
		showLoading("正在领取奖励，请稍候...");
		taskType = TaskType.GET_PRIZE;
		HttpRequest request = new HttpRequest(this);
		request.setTag(taskType);
		request.setUrl(AppConfig.serverUrl);
		request.setHandler(taskHandler);
		String postData = FileUtils.encode("UserID=" + userInfo.userId
				+ "&Accounts=" + userInfo.account);
		String content = "Method=game.task.done&TaskID=" + taskID;
		content = "m=api&input=" + FileUtils.encode(content);
		executor.submit(new PrizeRequestRunnable(this, request, content,
				postData));
	}

	@Override
	protected final boolean handleMessage(Message msg) {
		return false;
	}

	public final void parseTaskList(String data) throws JSONException {
		// Null input or a bare "[" leaves currentTasks and the caches unchanged.
		if (data == null || data.equals("[")) {
			return;
		}
		JSONArray jsonObjs = new JSONArray(data);
		int length = jsonObjs.length();
		// The list is cleared only after the JSON array parses, so malformed text keeps the old
		// list. A missing key in any entry makes getString throw and leaves the list partly
		// filled.
		currentTasks.clear();
		for (int i = 0; i < length; i++) {
			JSONObject obj = (JSONObject) jsonObjs.get(i);
			String id = obj.getString("TaskID");
			String name = obj.getString("Name");
			String prize = obj.getString("Prize");
			String prizeName = obj.getString("PrizeName");
			String progress = obj.getString("Progress");
			String isDone = obj.getString("Isdone");
			TaskInfo info = new TaskInfo();
			info.setId(id);
			info.setName(name);
			info.setPrize(prize);
			info.setPrizeName(prizeName);
			info.setProgress(progress);
			info.setStatus(isDone);
			currentTasks.add(info);
		}
		// These are shallow clones: each cache gets its own list but shares the TaskInfo objects
		// with currentTasks. A tab value outside 0-2 fills no cache.
		switch (currentTab) {
		case 0:
			firstTabTasks = (ArrayList) currentTasks.clone();
			break;
		case 1:
			secondTabTasks = (ArrayList) currentTasks.clone();
			break;
		case 2:
			thirdTabTasks = (ArrayList) currentTasks.clone();
			break;
		default:
			break;
		}
	}

	public final void parsePrizeResult(String data) throws JSONException {
		if (data == null || data.equals("[")) {
			return;
		}
		JSONObject obj = new JSONObject(data);
		String result = obj.getString("Result");
		if (result.equals("1")) {
			String taskID = obj.getString("TaskID");
			String score = obj.getString("Score");
			// Integer.valueOf throws NumberFormatException if Score is not a whole number, and it
			// does so before any box is shown.
			userInfo.score = Integer.valueOf(score);
			showPrizeResult(result, taskID);
		} else {
			obj.getString("ErrorMsg");
			MsgBox.show(this, "领取奖励失败！", false);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN,
				LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.task);
		listView = (ListView) findViewById(R.id.taskContent);
		// Transparent divider with a 7-pixel gap between rows.
		listView.setDivider(new ColorDrawable(0));
		listView.setDividerHeight(7);
		adapter = new TaskAdapter(this, this);
		listView.setAdapter(adapter);
		Button systemTask = (Button) findViewById(R.id.systemTask);
		Button dayTask = (Button) findViewById(R.id.dayTask);
		Button finishedTask = (Button) findViewById(R.id.finishedTask);
		// Up to three requests can run at once on this pool.
		executor = Executors.newFixedThreadPool(3);
		systemTask.setOnClickListener(new SystemTaskTabListener(this, systemTask,
				dayTask, finishedTask));
		dayTask.setOnClickListener(new DailyTaskTabListener(this, systemTask,
				dayTask, finishedTask));
		finishedTask.setOnClickListener(new FinishedTaskTabListener(this,
				systemTask, dayTask, finishedTask));
		// 关闭按钮
		((ImageView) findViewById(R.id.back))
				.setOnClickListener(new TaskCloseListener(this));
		// userInfo must be set before loadTasks, which reads its userId and account.
		userInfo = UserInfo2.getInstance();
		// 加载数据
		loadTasks();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// shutdown lets already submitted requests finish but rejects any new submissions.
		executor.shutdown();
	}
}
