/*
 * Runs the four-seat card-table screen. Server seat numbers are rotated onto four screen positions
 * so the local player always sits at the bottom, and each position gets its avatar, bet box, cards
 * and hand-type badges. Server events arrive as Message codes in handleMessage, which updates the
 * shared per-round arrays (seatOccupied, playerNames, stopFlags, betAmounts, handCards,
 * cardCounts, doubleFlags, insureFlags). It then calls updateActionButtons or refreshActions to
 * decide which of the local player's bet, hit, stand, double and insurance buttons are live. Five
 * IdleTimer instances call back into onTimer, which counts the shared TimerView text down and acts
 * when it reaches 0. Delayed UI steps are posted to the handler field with a code and payload. A
 * round runs from code 1100 through card and action codes to 1101, which fills the score dialog,
 * resets the round arrays and restarts the between-round countdown.
 */
package cn.obdano.mzgame;

import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SimpleAdapter;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import cn.obdano.mzgame.common.ActivityCollector;
import cn.obdano.mzgame.common.AppConfig;
import cn.obdano.mzgame.common.AppContext;
import cn.obdano.mzgame.common.BaseActivity;
import cn.obdano.mzgame.common.ErrorLogger;
import cn.obdano.mzgame.common.FileUtils;
import cn.obdano.mzgame.common.GameConnection;
import cn.obdano.mzgame.common.Player;
import cn.obdano.mzgame.common.PlayerSnapshot;
import cn.obdano.mzgame.common.RoomManager;
import cn.obdano.mzgame.common.SeatState;
import cn.obdano.mzgame.common.TableManager;
import cn.obdano.mzgame.common.TableState;
import cn.obdano.mzgame.common.UserInfo2;
import cn.obdano.mzgame.net.HttpCallback;
import cn.obdano.mzgame.net.HttpRequest;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Acts as its own click, list-item, HTTP, timer, audio-level and bet-filter callback, so one
 * instance receives every event that changes the table. Much of its state is package-private so
 * the static helpers below, which take the activity as an argument, can read and change it.
 */
public class GameActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, HttpCallback, TimerCallback, LevelListener, SelectionFilter {

	/**
	 * Emoticon button images shown in the face grid. This array, emoticonGrayIds and emoticonNames
	 * are parallel arrays of 25 entries each, so one index picks the same emoticon in all three.
	 */
	final int[] emoticonIds = {
			R.drawable.emoticon_button_angry, R.drawable.emoticon_button_broken, R.drawable.emoticon_button_burn,
			R.drawable.emoticon_button_bye, R.drawable.emoticon_button_cheer, R.drawable.emoticon_button_chop,
			R.drawable.emoticon_button_colour, R.drawable.emoticon_button_crazy, R.drawable.emoticon_button_decline,
			R.drawable.emoticon_button_demon, R.drawable.emoticon_button_electric, R.drawable.emoticon_button_frighten,
			R.drawable.emoticon_button_laughter, R.drawable.emoticon_button_lol, R.drawable.emoticon_button_pray,
			R.drawable.emoticon_button_sad, R.drawable.emoticon_button_scream, R.drawable.emoticon_button_shy,
			R.drawable.emoticon_button_smile, R.drawable.emoticon_button_spit, R.drawable.emoticon_button_sweat,
			R.drawable.emoticon_button_tear, R.drawable.emoticon_button_thank, R.drawable.emoticon_button_tired, R.drawable.emoticon_button_tooth};

	/**
	 * Resources that showChatMessage loads into a GifView when a chat line names an emoticon;
	 * indexed the same way as emoticonIds.
	 */
	private final int[] emoticonGrayIds = {
			R.drawable.emoticon_button_angry_g, R.drawable.emoticon_button_broken_g, R.drawable.emoticon_button_burn_g,
			R.drawable.emoticon_button_bye_g, R.drawable.emoticon_button_cheer_g, R.drawable.emoticon_button_chop_g,
			R.drawable.emoticon_button_colour_g, R.drawable.emoticon_button_crazy_g, R.drawable.emoticon_button_decline_g,
			R.drawable.emoticon_button_demon_g, R.drawable.emoticon_button_electric_g, R.drawable.emoticon_button_frighten_g,
			R.drawable.emoticon_button_laughter_g, R.drawable.emoticon_button_lol, R.drawable.emoticon_button_pray_g,
			R.drawable.emoticon_button_sad_g, R.drawable.emoticon_button_scream_g, R.drawable.emoticon_button_shy_g,
			R.drawable.emoticon_button_smile_g, R.drawable.emoticon_button_spit_g, R.drawable.emoticon_button_sweat_g,
			R.drawable.emoticon_button_tear_g, R.drawable.emoticon_button_thank_g, R.drawable.emoticon_button_tired_g, R.drawable.emoticon_button_tooth_g };

	/**
	 * Names matched by showChatMessage: a chat line equal to a slash followed by one of these
	 * names is shown as the animation at the same index instead of as text.
	 */
	final String[] emoticonNames = { "\u53d1\u706b", "\u5fc3\u788e", "\u70e7\u9999", "\u518d\u89c1", "\u52a0\u6cb9", "\u780d",
			"\u8272", "\u6293\u72c2", "\u8870", "\u6076\u9b54", "\u653e\u7535", "\u60ca\u5413", "\u5927\u7b11",
			"\u56e7", "\u7948\u6c42", "\u4f24\u5fc3", "\u5c16\u53eb", "\u5bb3\u7f9e", "\u5fae\u7b11", "\u5455\u5410",
			"\u6d41\u6c57", "\u6d41\u6cea", "\u8c22\u8c22", "\u56f0", "\u5472\u7259" };
	String[] defaultChatMessages = { "\u5927\u5bb6\u597d\uff0c\u5f88\u9ad8\u5174\u89c1\u5230\u5404\u4f4d\uff01",
			"\u5feb\u70b9\uff0c\u82b1\u513f\u90fd\u51cb\u8c22\u4e86\uff01",
			"\u600e\u4e48\u53c8\u65ad\u7ebf\u4e86\uff0c\u7f51\u7edc\u592a\u5dee\u4e86...",
			"\u6211\u4eec\u4ea4\u4e2a\u670b\u53cb\uff0c\u80fd\u544a\u8bc9\u6211\u4f60\u7684\u8054\u7cfb\u65b9\u5f0f\u5417\uff1f",
			"\u4f60\u662fMM\uff0c\u8fd8\u662fGG", "\u4e0d\u8981\u8d70\uff0c\u51b3\u6218\u5230\u5929\u4eae\u3002",
			"\u4e0d\u8981\u5435\u4e86\uff0c\u6709\u4ec0\u4e48\u597d\u5435\u7684...",
			"\u75db\u5feb\uff0c\u75db\u5feb\uff0c\u6765\u5341\u65a4\u725b\u8089\uff0c\u516b\u7897\u597d\u9152\uff01",
			"\u4e0b\u6b21\u518d\u73a9\u5427\uff0c\u6211\u8981\u8d70\u4e86\u3002",
			"\u518d\u89c1\u4e86\uff0c\u6211\u4f1a\u60f3\u5ff5\u5927\u5bb6\u7684\uff01" };

	GameListAdapter talkAdapter;				//游戏聊天记录适配器
	private RelativeLayout topUserLayout;			//上方用户布局
	private RelativeLayout bottomUserLayout;		//下方用户布局
	private RelativeLayout leftUserLayout;			//左方用户布局
	private RelativeLayout rightUserLayout;		//右方用户布局

	RelativeLayout betLayout;					//下注布局
	private RelativeLayout gameLayout;				//游戏主布局
	private LinearLayout topWager;					//上方下注布局
	private LinearLayout rightWager;				//右方下注布局
	private LinearLayout bottomWager;				//下方下注布局
	private LinearLayout leftWager;				//左方下注布局
	private TableLayout scoreTable;				//积分表格

	EditText chatInput;							//聊天输入框
	RelativeLayout toolLayout;					//游戏工具布局

	private AsyncImageView topHead;				//用户上方头像控件
	private AsyncImageView bottomHead;				//用户下方头像控件
	private AsyncImageView leftHead;				//用户左方头像控件
	private AsyncImageView rightHead;				//用户右方头像控件
	RelativeLayout bankerPrompt;				//游戏提示庄家操作布局

	ImageView topBanker;				//上方庄家标识
	ImageView rightBanker;				//右方庄家标识
	ImageView bottomBanker;			//下方庄家标识
	ImageView leftBanker;				//左方庄家标识

	private CardView bottomCard;					//下方牌视图
	private CardView leftCard;					//左方牌视图

	private BetScroller betScroller;				//下注滚动控件
	private WagerView wagerView;					//下注数值视图
	private CurrentTimeView currentTimeView;		//当前时间视图
	private MzdouView mzdouView;					//获得指豆动画前数值视图

	Button startButton;						//开始按钮
	Button insureButton;					//保险按钮
	Button getCardButton;					//要牌按钮
	Button stopCardButton;					//停牌按钮
	Button doubleButton;					//加注按钮

	/**
	 * One view shared by countdownTimer and actionTimer: both read its text as the seconds left
	 * and write the decremented value back, so each caller resets the text to 15 before scheduling
	 * either timer.
	 */
	TimerView timer;						//倒计时视图
	/**
	 * Between-round countdown; when the shared text reaches 0, onTimer leaves the table through
	 * leaveTable(0).
	 */
	IdleTimer countdownTimer;				//单局倒计时
	/**
	 * Per-turn countdown; when it reaches 0, onTimer either places currentBet or sends the default
	 * command for the local player.
	 */
	IdleTimer actionTimer;					//动作倒计时
	/**
	 * Fires once after scheduleTimeout and swaps mzdouImage1 for mzdouImage2; created on first use
	 * by startClockTimer.
	 */
	IdleTimer idleTimer;					//玩家闲置倒计时
	/**
	 * Ticks every 100 ms while a prize count-up is shown in mzdouView.
	 */
	private IdleTimer prizeTimer;					//赠送指豆倒计时
	/**
	 * Ticks every 60 s to redraw currentTimeView with the HH:mm wall clock.
	 */
	private IdleTimer clockTimer;					//时间显示倒计时

	private CardInfoView topCardInfo;					//上方牌型信息视图
	private CardInfoView rightCardInfo;				//右方牌型信息视图
	private CardInfoView bottomCardInfo;				//下方牌型信息视图
	private CardInfoView leftCardInfo;					//左方牌型信息视图

	AnimationDrawable burstAnimation;				//爆牌动画
	AnimationDrawable bjAnimation;					//BJ动画
	ImageView mzdouImage1;							//指豆动画1
	ImageView mzdouImage2;							//指豆动画2

	private ImageView topHand;						//上方玩家操作标识
	private ImageView rightHand;					//右方玩家操作标识
	private ImageView bottomHand;					//下方玩家操作标识
	private ImageView leftHand;					//左方玩家操作标识
	private ImageView backButton;					//大厅返回按钮
	private ImageView waitImage;					//玩家等待操作标识
	ImageView burstImage;							//单局结束爆牌动画视图
	ImageView bjImage;								//单局结束BJ动画视图

	private ImageView scoreResultImage;			//积分结果标识
	private ImageView changeTableButton;			//换桌按钮

	Dialog talkDialog;								//聊天记录对话框
	Dialog volumeDialog;							//音量调节对话框
	Dialog scoreDialog;								//积分对话框

	MsgBox msgBox;									//自定义消息对话框
	private PopupWindow topToastPopup;				//上方提示PopupWindow
	private PopupWindow rightToastPopup;			//右方提示PopupWindow
	private PopupWindow bottomToastPopup;			//下方提示PopupWindow
	private PopupWindow leftToastPopup;			//左方提示PopupWindow
	private PopupWindow statusPopup;
	private PopupWindow tipPopup;
	private PopupWindow noticePopup;
	private PopupWindow hintPopup;
	PopupWindow prizePopup;						//赠送指豆PopupWindow
	private PopupWindow topGifPopup;				//上方GIF对话框
	private PopupWindow rightGifPopup;
	private PopupWindow bottomGifPopup;
	private PopupWindow leftGifPopup;

	/**
	 * Voice bubbles indexed by relative seat 0 to 3; code 1116 fills entries 0, 1 and 3 only.
	 */
	PopupWindow[] voicePopups = new PopupWindow[4];	//语音对话框
	private PopupWindow promptPopup;
	private ExecutorService executor;				//任务执行器

	private Bitmap insuranceBitmap;					//保险位图
	private Bitmap doubleBitmap;					//加注位图
	private Bitmap stopBitmap;						//停牌位图
	private Bitmap blastBitmap;					//爆牌位图
	private Bitmap bjBitmap;						//BJ位图
	private Bitmap fiveDragonBitmap;				//五龙位图
	private Resources resources;					//资源管理器
	private VoiceRecorder voiceRecorder;			//语音录音器
	private WaveDraw waveDraw;						//音频波动图
	/**
	 * Set when a round starts or a round is restored and cleared at settlement; while true, the
	 * between-round countdown pauses on its next tick instead of counting down.
	 */
	private boolean settling;
	/**
	 * Created once, by onResume or by code 1010, whichever runs first, from the connection's
	 * session; bets and turn commands are sent through it.
	 */
	GameMessageHandler gameHandler;
	private short roomId;							//房间号
	/**
	 * Reset to 0 on each socket connect. Closures seen with counts 0, 1 and 2 retry, so the fourth
	 * closure in a row leaves the table.
	 */
	private int reconnectCount;						//重连次数
	/**
	 * Absolute seat of the round's banker; set from the start or restore data and set to -1 at
	 * settlement.
	 */
	int bankerSeat;								//庄家座位号
	/**
	 * Length of the table's seat array, stored by refreshSeats; some toRelativeSeat calls use it
	 * while others pass 4 directly.
	 */
	private int seatCount;							//座位总数
	/**
	 * Bet step and minimum bet for the round; set from cellScore at round start and reset to 0 at
	 * settlement.
	 */
	private int cellScore;							//底分
	/**
	 * Own bet chosen with the scroller; accept keeps it within cellScore..maxBet, and the action
	 * timer places it automatically if time runs out before cards are dealt.
	 */
	int currentBet;								//当前所下注
	CardHandScorer cardScorer;							//牌型判定器
	/**
	 * True once every non-banker seat has stood (flag from code 1104, or derived by code 1114). It
	 * flips which side updateActionButtons lets act.
	 */
	boolean bankerTurn;							//庄家操作标识
	CheckBox electricityCheck;					//省电模式选择框
	CheckBox vibrateCheck;							//震动模式选择框
	ImageViewPool imagePool;						//图片缓存池
	private BitmapSlicer cardDigits;				//玩家牌点数位图
	private BitmapSlicer timerDigits;				//倒计时位图
	private BitmapSlicer wagerDigits;				//下注位图
	Long lastActionTime;							//最后一次操作时间
	private int prizeTotal;							//赠送指豆总数
	private int prizeStep;							//赠送指豆每次增加的点数
	private int prizeCounter;							//赠送指豆管理

	boolean talkOpen;									//聊天框打开标识
	boolean expressionMode;							//表情模式
	boolean resumed;

	private int tableId;								//桌号
	/**
	 * Upper bound for currentBet: the round's maxScore, combined with own gold through
	 * FileUtils.minOf for a seated non-banker, and reset to 0 at settlement.
	 */
	private int maxBet;								//最大下注数

	private TextView topUserName;						//用户上方名字
	private TextView rightUserName;					//用户右方名字
	private TextView leftUserName;						//用户左方名字
	private TextView topMzdou;						//用户上方指豆个数
	private TextView rightMzdou;					//用户右方指豆个数
	private TextView bottomMzdou;					//用户下方指豆个数
	private TextView leftMzdou;						//用户左方指豆个数
	private TextView topWagerNumber;				//用户上方下注数值
	private TextView rightWagerNumber;				//用户右方下注数值
	private TextView bottomWagerNumber;			//用户下方下注数值
	private TextView leftWagerNumber;				//用户左方下注数值

	private CardView topCard;						//用户上方牌视图
	private CardView rightCard;					//用户右方牌视图
	/**
	 * Indexed by relative seat in the order onCreate adds the views: 0 top, 1 right, 2 bottom, 3
	 * left.
	 */
	ArrayList cardViews = new ArrayList();	//牌视图动态数组,存储4个CardView对象

	/**
	 * Seated players by relative seat, filled by setPlayer, so index 2 is the local player.
	 */
	Player[] players = new Player[4];

	/**
	 * Entry 0 counts cards in the local first hand, entry 1 in the second; a card goes to the
	 * second hand once stopFlags marks the local seat as stood.
	 */
	byte[] cardCounts = new byte[2];  //手牌各自的张数 
	/**
	 * Indexed by absolute seat. It is filled at round start or on restore and cleared at
	 * settlement, so the back key treats the player as mid-round only while the own entry is 1.
	 */
	byte[] seatOccupied = new byte[4];	//座位是否有人
	byte[][] handCards = new byte[2][11];  //最多2副手牌,每副手牌最多11张
	/**
	 * Indexed by absolute seat and set to 1 when code 1104 reports that seat standing.
	 */
	private byte[] stopFlags = new byte[4];//各座位的停牌标识
	/**
	 * Indexed by relative seat. It holds each seat's base bet, so doubles and insurance can
	 * display the base plus the extra amount.
	 */
	private int[] betAmounts = new int[4];//4个座位玩家的下注金额

	/**
	 * Entry 0 marks the local first hand as doubled, entry 1 the second; updateActionButtons stops
	 * offering moves for a doubled hand.
	 */
	private byte[] doubleFlags = new byte[2];
	/**
	 * Entries 0 and 1 mark local insurance taken before or after standing. Insurance is offered
	 * only while entry 0 is still 0.
	 */
	private byte[] insureFlags = new byte[4];
	/**
	 * Nicknames by absolute seat for the current round, used to build and highlight score-table
	 * rows.
	 */
	private String[] playerNames = new String[4];
	/**
	 * Taken from the shared AppContext when the activity object is constructed, before onCreate
	 * runs.
	 */
	GameConnection gameConnection = AppContext.getInstance().getGameConnection();
	private RoomManager roomManager = AppContext.getInstance().getRoomManager();
	/**
	 * Receives every delayed UI step this class posts, such as popup removal, hand-type reveals
	 * and prompt hiding, each with its own what code.
	 */
	Handler handler = new GameHandler(this);
	int volume;
	int brightness;
	boolean ignoreCheckChange;

	/**
	 * Status 0 falls to the default branch of showWaitStatus, which hides the waiting banner.
	 */
	static void clearWaitStatus(GameActivity activity) {
		activity.showWaitStatus((byte) 0);
	}

	/**
	 * Same effect as showBankerIcon(-1).
	 */
	static void hideBankerIcons(GameActivity activity) {
		activity.topBanker.setVisibility(View.GONE);
		activity.rightBanker.setVisibility(View.GONE);
		activity.bottomBanker.setVisibility(View.GONE);
		activity.leftBanker.setVisibility(View.GONE);
	}

	/**
	 * Sends the code pair 101, 2 through the game handler. The result is always true, so callers
	 * learn nothing about whether sending worked.
	 */
	static boolean sendActionRequest(GameActivity activity) {
		activity.gameHandler.send((short) 101, (short) 2);
		return true;
	}

	/**
	 * Rotates an absolute seat so the local seat lands on index 2, the bottom. With 4 seats and
	 * local seat 1: seat 1 gives (1+4-1+2)%4 = 2, seat 2 gives 3 (left), seat 3 gives 0 (top), and
	 * seat 0 gives 1 (right). Adding playerCount keeps the sum non-negative before the modulo;
	 * playerCount must not be 0.
	 */
	private static int toRelativeSeat(int absoluteSeat, int playerCount) {
		int mySeat = UserInfo2.getInstance().seatNo;
		return (absoluteSeat + playerCount - mySeat + 2) % playerCount;
	}

	/**
	 * Sums every frame's duration in milliseconds, so the hide runnable fires when the one-shot
	 * animation ends; three frames of 100 ms give 300.
	 */
	private static int totalDuration(AnimationDrawable anim) {
		int total = 0;
		for (int i = 0; i < anim.getNumberOfFrames(); i++) {
			total += anim.getDuration(i);
		}
		return total;
	}

	/**
	 * Plays the bust (type 1) or BJ (type 22) full-screen animation with its voice clip, then
	 * schedules hiding the image once all frames have run; any other type does nothing. Each
	 * drawable is built on first use and reused, and the sound is skipped while
	 * SoundManager.ilbcBusy is set.
	 */
	private void playSpecialAnimation(byte cardType) {
		if (cardType == 1) {
			// 爆牌
			if (burstAnimation == null) {
				burstImage.setBackgroundResource(R.drawable.burst_animation);
				// One-shot playback stops on the last frame instead of looping, which is why the
				// summed frame time marks the end.
				burstAnimation = (AnimationDrawable) burstImage.getBackground();
				burstAnimation.setOneShot(true);
			}		
			byte sexFlag = UserInfo2.getInstance().gender;

			int duration = totalDuration(burstAnimation);

			if (!SoundManager.ilbcBusy) {
				SoundManager.playBurst(GameActivity.this, sexFlag);
			}
			burstAnimation.start();
			burstImage.setVisibility(View.VISIBLE);
			Runnable hideBurstImage = new HideBurstImageRunnable(GameActivity.this);       
			// Posted on the activity handler, so the image is hidden on the UI thread after
			// exactly the animation length.
			handler.postDelayed(hideBurstImage, duration);
		} else if (cardType == 22) {
			// BJ
			if (bjAnimation == null) {
				bjImage.setBackgroundResource(R.drawable.bj_animation);
				bjAnimation = (AnimationDrawable) bjImage.getBackground();
				bjAnimation.setOneShot(true);
			}
			byte sexFlag = UserInfo2.getInstance().gender;

			if (!SoundManager.ilbcBusy) {
				SoundManager.playBjClip(GameActivity.this, sexFlag);
			}

			int duration = totalDuration(bjAnimation);
			bjAnimation.start();
			bjImage.setVisibility(View.VISIBLE);
			Runnable hideBjImage = new HideBlackjackImageRunnable(GameActivity.this);
			handler.postDelayed(hideBjImage, duration);
		}
	}

	/**
	 * Adds a centred hand-type cell to a score row. Values 1, 22 and 23 get fixed labels (22 shows
	 * BJ), and any other value is printed as its number. A row whose name equals the local
	 * nickname uses score_first_text_color; all others are white.
	 */
	private void addResultCell(byte value, String name, TableRow row) {
		UserInfo2 user = UserInfo2.getInstance();
		TextView cell = new TextView(this);
		cell.setTextSize(16);
		if (name.equals(user.nickName)) {
			cell.setTextColor(getResources().getColor(R.color.score_first_text_color));
		} else {
			cell.setTextColor(Color.WHITE);
		}
		if (value == 1) {
			cell.setText("\u7206\u724c");
		} else if (value == 22) {
			cell.setText("BJ");
		} else if (value == 23) {
			cell.setText("\u4e94\u9f99");
		} else {
			cell.setText(String.valueOf(value));
		}
		cell.setGravity(Gravity.CENTER);
		row.addView(cell);
	}

	/**
	 * Puts the result of player.clone() into the relative slot. An occupied slot is first cleared
	 * and its panel hidden, so callers that want the seat shown must make the panel visible again,
	 * as refreshSeats and code 1009 do.
	 */
	private void setPlayer(int seat, Player player) {
		if (players[seat] != null) {
			players[seat] = null;
			hideSeatPanel(seat);
		}
		players[seat] = (Player) player.clone();
	}

	/**
	 * Finds the sender among seated players, and the loop index, a relative seat, picks the head
	 * the bubble attaches to. Plain text goes into a toast bubble removed after 5 seconds. A line
	 * exactly equal to a slash plus an emoticon name shows that emoticon as an 80x80 GIF for 3
	 * seconds. Lines from users not in players are dropped.
	 */
	private void showChatMessage(int userId, String content) {
		for (int i = 0, count = players.length; i < count; i++) {
			Player player = players[i];
			if (player != null && player.userId == userId) {
				int index = -1;
				// Quick pre-check: only lines containing a slash can match an emoticon, and a
				// slash followed by an unknown name still shows as text.
				if (content.contains("/")) {
					for (int j = 0; j < emoticonNames.length; j++) {
						if (content.equals("/" + emoticonNames[j])) {
							index = j;
							break;
						}
					}
				}

				if (index == -1) {
					LayoutInflater inflater = LayoutInflater.from(this);
					Resources res = getResources();
					Bitmap topBitmap = ((BitmapDrawable) res.getDrawable(R.drawable.dialogue_top_bg)).getBitmap();
					int topBitmapWidth = topBitmap.getWidth();
					int topBitmapHeight = topBitmap.getHeight();

					PopupWindow toastPopup = null;
					View contentView;
					TextView textView;
					// Each case replaces the seat's previous bubble, so a fast sender shows only
					// the newest line.
					switch (i) {
					case 0: {
						contentView = inflater.inflate(R.layout.game_toast_item, null);
						textView = (TextView) contentView.findViewById(R.id.text);
						textView.setText(content);
						if (topToastPopup != null && topToastPopup.isShowing()) {
							topToastPopup.dismiss();
						}
						// Width and height of -2 are WRAP_CONTENT, so the bubble sizes to its
						// text; focusable false keeps touches going to the table.
						topToastPopup = new PopupWindow(contentView, -2, -2, false);
						topToastPopup.setBackgroundDrawable(res.getDrawable(R.drawable.dialogue_top_bg));
						topToastPopup.setAnimationStyle(0);
						toastPopup = topToastPopup;

						int topHeadWidth = topHead.getWidth();
						int topHeadHeight = topHead.getHeight();
						// The top seat's bubble opens to the right of the head, level with its
						// bottom edge.
						topToastPopup.showAsDropDown(topHead, topHeadWidth, 0);
						break;
					}
					case 1: {
						contentView = inflater.inflate(R.layout.game_toast_item_down, null);
						textView = (TextView) contentView.findViewById(R.id.text);
						textView.setText(content);
						if (rightToastPopup != null && rightToastPopup.isShowing()) {
							rightToastPopup.dismiss();
						}
						rightToastPopup = new PopupWindow(contentView, -2, -2, false);
						rightToastPopup.setBackgroundDrawable(res.getDrawable(R.drawable.dialogue_right_bg));
						rightToastPopup.setAnimationStyle(0);
						toastPopup = rightToastPopup;

						int rightHeadWidth = rightHead.getWidth();
						int rightHeadHeight = rightHead.getHeight();

						// Shifted up by the head height plus the bubble image height, so the
						// bubble sits above the right head instead of dropping below it.
						rightToastPopup.showAsDropDown(rightHead, 0, -(rightHeadHeight + topBitmapHeight));
						break;
					}
					case 2: {
						contentView = inflater.inflate(R.layout.game_toast_item_down, null);
						textView = (TextView) contentView.findViewById(R.id.text);
						textView.setText(content);
						if (bottomToastPopup != null && bottomToastPopup.isShowing()) {
							bottomToastPopup.dismiss();
						}
						bottomToastPopup = new PopupWindow(contentView, -2, -2, false);
						bottomToastPopup.setBackgroundDrawable(res.getDrawable(R.drawable.dialogue_left_bottom_bg));
						bottomToastPopup.setAnimationStyle(0);
						toastPopup = bottomToastPopup;

						int bottomHeadWidth = bottomHead.getWidth();
						int bottomHeadHeight = bottomHead.getHeight();

						bottomToastPopup.showAsDropDown(bottomHead, 1 / bottomHeadWidth * 3, -(bottomHeadHeight + topBitmapHeight));
						break;
					}
					case 3: {
						contentView = inflater.inflate(R.layout.game_toast_item_down, null);
						textView = (TextView) contentView.findViewById(R.id.text);
						textView.setText(content);
						if (leftToastPopup != null && leftToastPopup.isShowing()) {
							leftToastPopup.dismiss();
						}
						leftToastPopup = new PopupWindow(contentView, -2, -2, false);
						leftToastPopup.setBackgroundDrawable(res.getDrawable(R.drawable.dialogue_left_bottom_bg));
						leftToastPopup.setAnimationStyle(0);
						toastPopup = leftToastPopup;

						int leftHeadWidth = leftHead.getWidth();
						int leftHeadHeight = leftHead.getHeight();

						leftToastPopup.showAsDropDown(leftHead, 1 / leftHeadWidth * 3, -(leftHeadHeight + topBitmapHeight));
						break;
					}
					default:
						break;
					}
					// Code 1 carries this exact popup so the handler gets it 5 seconds later;
					// toastPopup is null only for a seat index outside 0..3.
					Message message = new Message();
					message.what = 1;
					message.obj = toastPopup;
					handler.sendMessageDelayed(message, 5000L);
				} else {
					View gifView = LayoutInflater.from(this).inflate(R.layout.gif_pop, null);
					GifView gifPop = (GifView) gifView.findViewById(R.id.gif);
					gifPop.release();
					gifPop.loadGif(emoticonGrayIds[index]);
					gifPop.resetSize();

					PopupWindow gifPopup;
					switch (i) {
					case 0: {
						if (topGifPopup != null && topGifPopup.isShowing()) {
							topGifPopup.dismiss();
						}
						topGifPopup = new PopupWindow(gifView, 80, 80, false);
						topGifPopup.setAnimationStyle(0);
						gifPopup = topGifPopup;

						int topHeadWidth = topHead.getWidth();
						int topHeadHeight = topHead.getHeight();
						// (width - 80) / 2 centres the 80-pixel GIF under the top head; a
						// 120-pixel head gives an offset of 20.
						topGifPopup.showAsDropDown(topHead, (topHeadWidth - 80) / 2, 0);
						break;
					}
					case 1: {
						if (rightGifPopup != null && rightGifPopup.isShowing()) {
							rightGifPopup.dismiss();
						}
						rightGifPopup = new PopupWindow(gifView, 80, 80, false);
						rightGifPopup.setAnimationStyle(0);
						gifPopup = rightGifPopup;

						int rightHeadWidth = rightHead.getWidth();
						int rightHeadHeight = rightHead.getHeight();
						rightGifPopup.showAsDropDown(rightHead, -rightHeadWidth, -rightHeadHeight);
						break;
					}
					case 2: {
						if (bottomGifPopup != null && bottomGifPopup.isShowing()) {
							bottomGifPopup.dismiss();
						}
						bottomGifPopup = new PopupWindow(gifView, 80, 80, false);
						bottomGifPopup.setAnimationStyle(0);
						gifPopup = bottomGifPopup;

						int headWidth = bottomHead.getWidth();
						int headHeight = bottomHead.getHeight();
						bottomGifPopup.showAsDropDown(bottomHead, headWidth - 16, 0);
						break;
					}
					case 3: {
						if (leftGifPopup != null && leftGifPopup.isShowing()) {
							leftGifPopup.dismiss();
						}
						leftGifPopup = new PopupWindow(gifView, 80, 80, false);
						leftGifPopup.setAnimationStyle(0);
						gifPopup = leftGifPopup;

						int headWidth = leftHead.getWidth();
						int headHeight = leftHead.getHeight();
						leftGifPopup.showAsDropDown(leftHead, headWidth, -headHeight);
						break;
					}
					default:
						gifPopup = null;
						break;
					}
					// Code 10 carries the GIF popup and fires 3 seconds later; gifPopup is null
					// only when the seat index was outside 0..3.
					Message message = new Message();
					message.what = 10;
					message.obj = gifPopup;
					handler.sendMessageDelayed(message, 3000L);
				}
			}
		}
	}

	/**
	 * The position argument receives the seat's score from code 1101 and is printed as a number.
	 * Colouring follows the same own-nickname rule as the other cells.
	 */
	private void addNameCell(int position, String name, TableRow row) {
		UserInfo2 user = UserInfo2.getInstance();
		TextView cell = new TextView(this);
		cell.setTextSize(16);

		if (name.equals(user.nickName)) {
			cell.setTextColor(getResources().getColor(R.color.score_first_text_color));
		} else {
			cell.setTextColor(Color.WHITE);
		}
		cell.setText(String.valueOf(position));
		cell.setGravity(Gravity.CENTER);
		row.addView(cell);
	}

	/**
	 * Replaces whatever the talk dialog's lower area holds with the chat list and input. A new
	 * GameListAdapter is made each time, and chatInput is rebound so onItemClick writes into the
	 * field now on screen.
	 */
	private void setupTalkLayout(RelativeLayout parentLayout, LayoutInflater inflater) {
		if (parentLayout.getChildCount() != 0) {
			parentLayout.removeAllViews();
		}
		View talkInputView = inflater.inflate(R.layout.talk_dialog_item, null);
		ListView chatList = (ListView) talkInputView.findViewById(R.id.talkList);

		chatList.setOnItemClickListener(new TalkItemClickListener(GameActivity.this));

		talkAdapter = new GameListAdapter(this, this);
		chatList.setAdapter(talkAdapter);

		chatInput = (EditText) talkInputView.findViewById(R.id.textEdit);

		Button sendButton = (Button) talkInputView.findViewById(R.id.sendText);

		sendButton.setOnClickListener(new SendChatClickListener(this));

		parentLayout.addView(talkInputView);
	}

	/**
	 * Attaches the bust (1), BJ (22) or type 23 badge only if the view has none yet.
	 * showCardEffect decodes the matching bitmap first, so the shared field is set by the time it
	 * is attached.
	 */
	private void setCardInfoEffect(CardInfoView cardInfo, byte cardType) {
		if (cardType == 1) {
			if (cardInfo.getSpecialBitmap1() == null) {
				cardInfo.setSpecialBitmap1(blastBitmap);
			}
		} else if (cardType == 22) {
			if (cardInfo.getSpecialBitmap2() == null) {
				cardInfo.setSpecialBitmap2(bjBitmap);
			}
		} else if (cardType == 23 && cardInfo.getSpecialBitmap3() == null) {
			cardInfo.setSpecialBitmap3(fiveDragonBitmap);
		}
	}

	/**
	 * Cards beyond 11 are ignored, matching the 11-slot hand arrays. The first two cards (count 0
	 * or 1 before the add) go straight into the view. From the third on, a pooled card image
	 * slides from the top-left of gameLayout toward the view over 500 ms, and the card is handed
	 * to the listener rather than added here. That 500 ms matches the delay handleMessage uses
	 * before showing the new hand type.
	 */
	private void addCardToSeat(CardView cardView, byte card) {
		if (cardView.getCardCount() >= 11) {
			return;
		}
		if (cardView.getCardCount() <= 1) {
			cardView.addCard(card);
			cardView.setVisibility(View.VISIBLE);
		} else {
			int[] pos = new int[2];
			cardView.getLocationOnScreen(pos);
			// TranslateAnimation deltas are relative to the image's own spot, which rules 9 and 10
			// (align parent left and top) pin to the layout corner, so the view's screen
			// coordinates serve as the target offset.
			TranslateAnimation translate = new TranslateAnimation(0, pos[0], 0, pos[1]);
			translate.setInterpolator(new AccelerateInterpolator());
			ImageView iv = imagePool.obtain();
			iv.setBackgroundResource(R.drawable.image_card);
			RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(-2, -2);
			param.addRule(9);
			param.addRule(10);

			// A pooled image that already has a parent was added on an earlier deal and only needs
			// to be shown again.
			if (iv.getParent() == null) {
				gameLayout.addView(iv, param);
			} else {
				iv.setVisibility(View.VISIBLE);
			}

			translate.setAnimationListener(new GameCardAnimationListener(this, iv, cardView, card));

			translate.setDuration(500L);
			iv.startAnimation(translate);
		}
	}

	/**
	 * Static bridge that lets helper classes start the private special-hand animation.
	 */
	static void playCardTypeAnimation(GameActivity activity, byte cardType) {
		activity.playSpecialAnimation(cardType);
	}

	/**
	 * Shows the minutes left in a popup below the first prize icon. The popup is sized to the
	 * instructions image and shifted left by 80 percent of its width, so a 200-pixel image moves
	 * 160 pixels. Any earlier popup is closed first, and code 9 is posted 3 seconds later.
	 */
	static void showPrizeCountdown(GameActivity activity, int minutes) {
		if (activity.prizePopup != null && activity.prizePopup.isShowing()) {
			activity.prizePopup.dismiss();
		}
		LayoutInflater inflater = LayoutInflater.from(activity);
		Bitmap bitmap = ((BitmapDrawable) activity.getResources().getDrawable(R.drawable.instructions)).getBitmap();
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		View contentView = inflater.inflate(R.layout.prize_text, null);
		((TextView) contentView.findViewById(R.id.prizeText))
				.setText("\u6210\u719f\u8fd8\u9700" + String.valueOf(minutes) + "\u5206\u949f\uff01");
		activity.prizePopup = new PopupWindow(contentView, width, height, false);
		activity.prizePopup.setAnimationStyle(0);
		Bitmap mzdouBitmap = ((BitmapDrawable) activity.mzdouImage1.getDrawable()).getBitmap();
		mzdouBitmap.getWidth();
		mzdouBitmap.getHeight();
		activity.prizePopup.showAsDropDown(activity.mzdouImage1, -(int) (0.8 * width), 0);
		Message message = new Message();
		message.what = 9;
		activity.handler.sendMessageDelayed(message, 3000L);
	}

	static void showTalkList(GameActivity activity, RelativeLayout layout, LayoutInflater inflater) {
		activity.setupTalkLayout(layout, inflater);
	}

	/**
	 * Builds the loading box once and reuses it, so only the text from the first call is used.
	 * Every call rebinds cancel to leave the screen and shows the box again.
	 */
	static void showLoadingBox(GameActivity activity, String text) {
		if (activity.msgBox == null) {
			activity.msgBox = new MsgBox(activity, text, MsgBoxType.mbLoading);
		}
		activity.msgBox.getCancelButton().setOnClickListener(new ExitDialogClickListener(activity));
		activity.msgBox.resizeAndShowLoading();
	}

	/**
	 * First column of a score row. A fixed 70-pixel width with single-line end ellipsis stops long
	 * names from widening the table, and the banker's name gets a prefix marker.
	 */
	private void addNickNameCell(String name, TableRow row, boolean banker) {
		UserInfo2 user = UserInfo2.getInstance();
		TextView cell = new TextView(this);
		cell.setLayoutParams(new TableRow.LayoutParams(70, -2));
		cell.setSingleLine(true);
		cell.setGravity(Gravity.CENTER);
		cell.setEllipsize(TextUtils.TruncateAt.END);
		cell.setTextSize(16);
		if (banker) {
			cell.setText("[\u5e84]" + name);
		} else {
			cell.setText(name);
		}
		if (name.equals(user.nickName)) {
			cell.setTextColor(getResources().getColor(R.color.score_first_text_color));
		} else {
			cell.setTextColor(Color.WHITE);
		}
		row.addView(cell);
	}

	/**
	 * Resolves an avatar into headView. Size type 1 inserts _52x52 and type 0 inserts _200x200
	 * before the last dot, so avatar.png becomes avatar_52x52.png. A cached file under
	 * AppConfig.cacheDir is decoded directly; otherwise the view downloads into that cache path. A
	 * null URL, or one without a dot, gets the small or large default image.
	 */
	private static void loadHeadImage(String url, AsyncImageView headView, int sizeType) {
		if (url != null) {
			int dotIndex = url.lastIndexOf(".");
			if (dotIndex != -1) {
				if (sizeType == 1) {
					url = url.substring(0, dotIndex) + "_52x52" + url.substring(dotIndex);
				} else if (sizeType == 0) {
					url = url.substring(0, dotIndex) + "_200x200" + url.substring(dotIndex);
				}
				String fileName = FileUtils.toFileName(url);
				File file = new File(AppConfig.cacheDir + fileName);
				if (FileUtils.exists(file)) {
					try {
						FileInputStream stream = new FileInputStream(file);
						Bitmap bitmap = BitmapFactory.decodeStream(stream);
						try {
							stream.close();
						} catch (IOException e) {
							e.printStackTrace();
							ErrorLogger.log(e);
						}
						if (bitmap == null) {
							// 缓存文件损坏时删除并显示默认头像
							if (sizeType == 1) {
								file.delete();
								headView.setImageResource(R.drawable.avatar_s_inner);
								return;
							}
							// Any other size type keeps the URL unchanged and, for an undecodable
							// cache file, neither deletes it nor sets an image.
							if (sizeType == 0) {
								file.delete();
								headView.setImageResource(R.drawable.avatar_l_inner);
							}
							return;
						}
						headView.setImageBitmap(bitmap);
						return;
					} catch (FileNotFoundException e) {
						e.printStackTrace();
						ErrorLogger.log(e);
						return;
					}
				}
				// No cache hit: the view fetches the sized URL and stores it at the cache path
				// computed above, so the next call finds it locally.
				headView.loadImage(url, AppConfig.cacheDir + fileName);
				return;
			}
		}
		if (sizeType == 1) {
			headView.setImageResource(R.drawable.avatar_s_inner);
		} else if (sizeType == 0) {
			headView.setImageResource(R.drawable.avatar_l_inner);
		}
	}

	/**
	 * Statuses 1 to 3 pick the wait_player_bet, wait_player_stop or wait_banker_stop image and
	 * start the pulse animation. Status 0, or any other value, hides the banner.
	 */
	private void showWaitStatus(byte status) {	//显示玩家等待操作标识
		Animation anim = AnimationUtils.loadAnimation(this, R.anim.wait_status_animation);
		switch (status) {
		case 1:
			waitImage.setVisibility(View.VISIBLE);
			waitImage.setImageResource(R.drawable.wait_player_bet);
			waitImage.startAnimation(anim);
			break;
		case 2:
			waitImage.setVisibility(View.VISIBLE);
			waitImage.setImageResource(R.drawable.wait_player_stop);
			waitImage.startAnimation(anim);
			break;
		case 3:
			waitImage.setVisibility(View.VISIBLE);
			waitImage.setImageResource(R.drawable.wait_banker_stop);
			waitImage.startAnimation(anim);
			break;
		default:
			waitImage.setVisibility(View.GONE);
		}
	}

	/**
	 * Shows the bet box at a relative seat with the amount as text; seats outside 0..3 are
	 * ignored.
	 */
	private void setWagerValue(int seat, int betAmount) {	//设置用户下注数值
		String betString = String.valueOf(betAmount);
		switch (seat) {
		case 0:
			topWager.setVisibility(View.VISIBLE);
			topWagerNumber.setText(betString);
			break;
		case 1:
			rightWager.setVisibility(View.VISIBLE);
			rightWagerNumber.setText(betString);
			break;
		case 2:
			bottomWager.setVisibility(View.VISIBLE);
			bottomWagerNumber.setText(betString);
			break;
		case 3:
			leftWager.setVisibility(View.VISIBLE);
			leftWagerNumber.setText(betString);
		}
	}

	/**
	 * Fills the dialog's lower area with a grid of the 25 emoticon images, each wrapped in a
	 * one-key map for SimpleAdapter. Taps go to FaceItemClickListener, which is given the
	 * activity.
	 */
	static void showFaceGrid(GameActivity activity, RelativeLayout layout, LayoutInflater inflater) {
		if (layout.getChildCount() != 0) {
			layout.removeAllViews();
		}
		View faceView = inflater.inflate(R.layout.face_item, null);
		GridView faceList = (GridView) faceView.findViewById(R.id.faceList);
		faceList.setOnItemClickListener(new FaceItemClickListener(activity));
		int[] emoticonIds = activity.emoticonIds;
		ArrayList<HashMap<String, Object>> itemList = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < emoticonIds.length; i++) {
			HashMap<String, Object> item = new HashMap<String, Object>();
			item.put("itemImage", emoticonIds[i]);
			itemList.add(item);
		}
		faceList.setAdapter(new SimpleAdapter(activity, itemList, R.layout.face_item_image,
				new String[] { "itemImage" }, new int[] { R.id.image }));
		layout.addView(faceView);
	}

	/**
	 * Hides only the seat's panel; the head, name and count views inside it keep their last values
	 * until refilled.
	 */
	private void hideSeatPanel(int seat) {
		switch (seat) {
		case 0:
			topUserLayout.setVisibility(View.GONE);
			break;
		case 1:
			rightUserLayout.setVisibility(View.GONE);
			break;
		case 2:
			bottomUserLayout.setVisibility(View.GONE);
			break;
		case 3:
			leftUserLayout.setVisibility(View.GONE);
		}
	}

	private void setSeatMzdou(int seat, int mzdou) {	//设置用户指豆数值
		switch (seat) {
		case 0:
			topMzdou.setText(String.valueOf(mzdou));
			break;
		case 1:
			rightMzdou.setText(String.valueOf(mzdou));
			break;
		case 2:
			bottomMzdou.setText(String.valueOf(mzdou));
			break;
		case 3:
			leftMzdou.setText(String.valueOf(mzdou));
		}
	}

	/**
	 * Rebuilds the seat panels from the table snapshot in TableManager. Each seat holding a player
	 * goes through setPlayer at its relative index and its panel is filled; a seat with no player
	 * clears that index. Seats with seatNo -1, and a missing table, leave the panels as they were.
	 * The bottom panel gets no name text, and status 3 shows the hand icon.
	 */
	private void refreshSeats() {	//刷新玩家座位上视图状态
		TableState table = AppContext.getInstance().getTableManager().getTable(tableId);
		if (table != null) {
			SeatState[] seats = table.seats;
			int ownSeat = 0;
			int seatCount = seats.length;
			this.seatCount = seatCount;

			for (int j = 0; j < seatCount; j++) {
				SeatState seat = seats[j];
				if (seat != null) {
					int seatIndex = seat.seatNo;
					Player seatPlayer = seat.player;
					if (seatIndex != -1) {
						ownSeat = toRelativeSeat(seatIndex, seatCount);
						if (seatPlayer != null) {
							setPlayer(ownSeat, seatPlayer);
							Player player = players[ownSeat];
							if (player != null) {
								switch (ownSeat) {
								case 0:
									topUserLayout.setVisibility(View.VISIBLE);
									loadHeadImage(player.avatarUrl, topHead, 1);
									topUserName.setVisibility(View.VISIBLE);
									topUserName.setText(player.nickName);
									topMzdou.setText(String.valueOf(player.gold));
									break;
								case 1:
									rightUserLayout.setVisibility(View.VISIBLE);
									loadHeadImage(player.avatarUrl, rightHead, 1);
									rightUserName.setVisibility(View.VISIBLE);
									rightUserName.setText(player.nickName);
									rightMzdou.setText(String.valueOf(player.gold));
									break;
								case 2:
									bottomUserLayout.setVisibility(View.VISIBLE);
									loadHeadImage(player.avatarUrl, bottomHead, 1);
									bottomMzdou.setText(String.valueOf(player.gold));
									break;
								case 3:
									leftUserLayout.setVisibility(View.VISIBLE);
									loadHeadImage(player.avatarUrl, leftHead, 1);
									leftUserName.setVisibility(View.VISIBLE);
									leftUserName.setText(player.nickName);
									leftMzdou.setText(String.valueOf(player.gold));
								}
							}
							byte playerStatus = seatPlayer.status;
							isSpectator();
							if (playerStatus == 3) {
								showHandIcon(ownSeat);
							}
						} else {
							hideSeatPanel(ownSeat);
							players[ownSeat] = null;
						}
					}
				}
			}
		}
	}	

	private void showHandIcon(int handSeat) {//显示玩家操作标识
		switch (handSeat) {
		case 0:
			topHand.setVisibility(View.VISIBLE);
			break;
		case 1:	
			rightHand.setVisibility(View.VISIBLE);
			break;
		case 2:
			bottomHand.setVisibility(View.VISIBLE);
			break;
		case 3:
			leftHand.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Inflates a new score layout on every call and installs it in the single reused Dialog. Rows
	 * added during the previous settlement are therefore discarded, and scoreTable and
	 * scoreResultImage point into the newest layout.
	 */
	private void initScoreDialog() {	//初始化积分对话框

		if (scoreDialog == null) {
			scoreDialog = new Dialog(this, R.style.scoreDialog);
		}
		LayoutInflater inflater = LayoutInflater.from(this);
		View contentView = inflater.inflate(R.layout.score_dialog, null);

		scoreTable = (TableLayout) contentView.findViewById(R.id.table);

		scoreResultImage = (ImageView) contentView.findViewById(R.id.image);

		scoreTable.setStretchAllColumns(true);

		scoreDialog.setCanceledOnTouchOutside(true);
		scoreDialog.setContentView(contentView);
		scoreDialog.setOnCancelListener(new GameDialogCancelListener(this));
	}

	private void hideHandIcon(int handSeat) {
		switch (handSeat) {
		case 0:
			topHand.setVisibility(View.GONE);
			break;
		case 1:
			rightHand.setVisibility(View.GONE);
			break;
		case 2:
			bottomHand.setVisibility(View.GONE);
			break;
		case 3:
			leftHand.setVisibility(View.GONE);
		}
	}

	/**
	 * Sizes the dialog to 70 percent of the screen in each direction before showing it; a 1280x720
	 * display gives 896x504. Code 8 is posted 5 seconds later.
	 */
	private void showScoreDialogDelayed() { //显示积分对话框
		WindowManager.LayoutParams params = scoreDialog.getWindow().getAttributes();
		Display display = getWindowManager().getDefaultDisplay();

		params.height = ((int) (display.getHeight() * 0.7D));
		params.width = ((int) (display.getWidth() * 0.7D));

		scoreDialog.show();

		Message message = new Message();
		message.what = 8;
		handler.sendMessageDelayed(message, 5000L);
	}

	/**
	 * The bottom seat has no name view, so seat 2 does nothing.
	 */
	private void hideNameText(int seat) {
		switch (seat) {
		case 0:
			topUserName.setVisibility(View.GONE);
			break;
		case 1:
			rightUserName.setVisibility(View.GONE);
			break;
		case 3:
			leftUserName.setVisibility(View.GONE);
		}
	}

	/**
	 * Asks before leaving mid-round; both listeners are given the box so they can close it.
	 */
	final void confirmExit() {
		MsgBox exitBox = new MsgBox(this,
				"\u60a8\u6b63\u5728\u6e38\u620f\u4e2d\uff0c\u5f3a\u884c\u9000\u51fa\u5c06\u88ab\u6263\u62c7\u6307\u8c46\uff0c\u786e\u5b9e\u8981\u9000\u51fa\u5417\uff1f",
				MsgBoxType.mbOkCancel);
		exitBox.getOkButton().setOnClickListener(new GameExitClickListener(this, exitBox));
		exitBox.getCancelButton().setOnClickListener(new ExitCancelClickListener(this, exitBox));
		exitBox.resizeAndShow();
	}

	/**
	 * -1 hides all four marks, while 0 to 3 shows one mark without hiding the others. That is why
	 * code 1100 passes -1 before showing the new banker.
	 */
	private void showBankerIcon(int handSeat) {
		switch (handSeat) {
		case -1:
			topBanker.setVisibility(View.GONE);
			rightBanker.setVisibility(View.GONE);
			bottomBanker.setVisibility(View.GONE);
			leftBanker.setVisibility(View.GONE);
			break;
		case 0:
			topBanker.setVisibility(View.VISIBLE);
			break;
		case 1:
			rightBanker.setVisibility(View.VISIBLE);
			break;
		case 2:
			bottomBanker.setVisibility(View.VISIBLE);
			break;
		case 3:
			leftBanker.setVisibility(View.VISIBLE);
		}
	}

	private void hideBankerIcon(int handSeat) {
		switch (handSeat) {
		case 0:
			topBanker.setVisibility(View.GONE);
			break;
		case 1:
			rightBanker.setVisibility(View.GONE);
			break;
		case 2:
			bottomBanker.setVisibility(View.GONE);
			break;
		case 3:
			leftBanker.setVisibility(View.GONE);
		}
	}

	/**
	 * Status 4 marks a spectator; the action paths check it before offering buttons or sending
	 * moves.
	 */
	private static boolean isSpectator() {
		return UserInfo2.getInstance().status == 4;
	}

	/**
	 * Prefers the absolute seat stored on the bottom player and falls back to the seat in
	 * UserInfo2; it returns -1 when neither is known.
	 */
	final int getMySeat() {
		Player seatPlayer = players[2];
		int mySeat = -1;
		if (seatPlayer != null) {
			mySeat = seatPlayer.seatNo;
		}
		if (mySeat == -1) {
			mySeat = UserInfo2.getInstance().seatNo;
		}
		return mySeat;
	}

	private void showCardInfo(int cardInfoSeat) {
		if (-1 != cardInfoSeat) {
			switch (cardInfoSeat) {
			case 0:
				topCardInfo.setVisibility(View.VISIBLE);
				break;
			case 1:
				rightCardInfo.setVisibility(View.VISIBLE);
				break;
			case 2:
				bottomCardInfo.setVisibility(View.VISIBLE);
				break;
			case 3:
				leftCardInfo.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Rebuilds the talk dialog content each time and opens on the text-chat tab with
	 * expressionMode false. The two tab buttons swap the lower area between the chat list and the
	 * emoticon grid. The dialog is sized to 80 percent of the screen.
	 */
	static void showTalkDialog(GameActivity activity) {
		if (activity.talkDialog == null) {
			activity.talkDialog = new Dialog(activity, R.style.talkingDialog);
		}
		LayoutInflater inflater = LayoutInflater.from(activity);
		View contentView = inflater.inflate(R.layout.talk_dialog, null);
		Button expressionsButton = (Button) contentView.findViewById(R.id.expressions);
		Button faceButton = (Button) contentView.findViewById(R.id.face);
		RelativeLayout talkLayout = (RelativeLayout) contentView.findViewById(R.id.talkList);
		expressionsButton.setOnClickListener(new GameTalkTabListener(activity, expressionsButton, faceButton, talkLayout, inflater));
		faceButton.setOnClickListener(new GameFaceTabListener(activity, expressionsButton, faceButton, talkLayout, inflater));
		activity.talkDialog.setCanceledOnTouchOutside(true);
		activity.talkOpen = true;
		activity.expressionMode = false;
		activity.setupTalkLayout(talkLayout, inflater);
		activity.talkDialog.setContentView(contentView);
		WindowManager.LayoutParams params = activity.talkDialog.getWindow().getAttributes();
		Display display = activity.getWindowManager().getDefaultDisplay();
		params.height = ((int) (display.getHeight() * 0.8D));
		params.width = ((int) (display.getWidth() * 0.8D));
		activity.talkDialog.show();
	}

	private void hideWagerLayouts() {	//隐藏下注布局
		topWager.setVisibility(View.GONE);
		rightWager.setVisibility(View.GONE);
		bottomWager.setVisibility(View.GONE);
		leftWager.setVisibility(View.GONE);
	}

	/**
	 * Decodes the stand badge once and shares it across the four info views. The badge is attached
	 * only where the view has none, then the bottom slot is shown; -1 means no seat and is
	 * ignored.
	 */
	private void setStopCardInfo(int cardInfoSeat) {
		if (-1 != cardInfoSeat) {
			if (stopBitmap == null) {
				stopBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.stop);
			}

			switch (cardInfoSeat) {
			case 0:
				if (topCardInfo.getBottomBitmap() == null) {
					topCardInfo.setBottomBitmap(stopBitmap);
				}
				topCardInfo.setBottomVisible(true);
				topCardInfo.invalidate();
				break;
			case 1:
				if (rightCardInfo.getBottomBitmap() == null) {
					rightCardInfo.setBottomBitmap(stopBitmap);
				}
				rightCardInfo.setBottomVisible(true);
				rightCardInfo.invalidate();
				break;
			case 2:
				if (bottomCardInfo.getBottomBitmap() == null) {
					bottomCardInfo.setBottomBitmap(stopBitmap);
				}
				bottomCardInfo.setBottomVisible(true);
				bottomCardInfo.invalidate();
				break;
			case 3:
				if (leftCardInfo.getBottomBitmap() == null) {
					leftCardInfo.setBottomBitmap(stopBitmap);
				}
				leftCardInfo.setBottomVisible(true);
				leftCardInfo.invalidate();
			}
		}
	}

	/**
	 * Fills the settings dialog from SystemSettings and the saved electricity preference, then
	 * sizes it to 90 by 60 percent of the screen.
	 */
	static void showSettingsDialog(GameActivity activity) {
		if (activity.volumeDialog == null) {
			activity.volumeDialog = new Dialog(activity, R.style.Settingdialog);
		}
		View contentView = LayoutInflater.from(activity).inflate(R.layout.volume_adjust_dialog, null);
		activity.volumeDialog.setContentView(contentView);
		SeekBar volumeSeek = (SeekBar) contentView.findViewById(R.id.volumeSeek);
		int volume = SystemSettings.getVolume();
		SystemSettings.setVolume(volume);
		volumeSeek.setProgress(volume);
		volumeSeek.setOnSeekBarChangeListener(new GameVolumeSeekListener(activity));
		((ImageView) contentView.findViewById(R.id.volumeSmall)).setOnClickListener(new GameVolumeResetListener(activity, volumeSeek));
		((ImageView) contentView.findViewById(R.id.volumeLarge)).setOnClickListener(new GameVolumeRestoreListener(activity, volumeSeek));
		SeekBar brightSeek = (SeekBar) contentView.findViewById(R.id.brightSeek);
		brightSeek.setMax(225);
		int systemBrightness = SystemSettings.getBrightness();
		// The brightness bar runs 0..225 and stands for a level of progress + 30. A system
		// brightness of 130 shows progress 100, and any value under 30 shows 0 and is stored as
		// 30.
		int progress = systemBrightness - 30;
		if (progress < 0) {
			activity.brightness = 30;
			progress = 0;
		} else {
			activity.brightness = systemBrightness;
		}
		brightSeek.setProgress(progress);
		brightSeek.setOnSeekBarChangeListener(new GameBrightnessSeekListener(activity));
		((ImageView) contentView.findViewById(R.id.brightLow)).setOnClickListener(new GameBrightnessResetListener(activity, brightSeek));
		((ImageView) contentView.findViewById(R.id.brightHigh)).setOnClickListener(new GameBrightnessMaxListener(activity, brightSeek));
		activity.vibrateCheck = (CheckBox) contentView.findViewById(R.id.vibrateCheck);
		activity.vibrateCheck.setOnCheckedChangeListener(new GameAutoModeCheckListener(activity));
		activity.electricityCheck = (CheckBox) contentView.findViewById(R.id.electricityCheck);
		activity.electricityCheck.setOnCheckedChangeListener(new GameManualModeCheckListener(activity, volumeSeek, brightSeek));
		// The listeners are attached before setChecked, so restoring the saved check states also
		// runs them.
		boolean powerSaving = activity.getSharedPreferences("electricity", 0).getBoolean("electricityCheck", false);
		activity.electricityCheck.setChecked(powerSaving);
		boolean vibrateOn = SystemSettings.isVibrateEnabled();
		activity.vibrateCheck.setChecked(vibrateOn);
		SystemSettings.setVibrateEnabled(vibrateOn);
		Window window = activity.volumeDialog.getWindow();
		activity.volumeDialog.setCanceledOnTouchOutside(true);
		WindowManager.LayoutParams params = window.getAttributes();
		Display display = activity.getWindowManager().getDefaultDisplay();
		params.height = ((int) (display.getHeight() * 0.6D));
		params.width = ((int) (display.getWidth() * 0.9D));
		activity.volumeDialog.show();
	}

	/**
	 * Same pattern as setStopCardInfo, for the middle slot with the double badge.
	 */
	private void setDoubleCardInfo(int cardInfoSeat) {
		if (-1 != cardInfoSeat) {
			if (doubleBitmap == null) {
				doubleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.doublescore);
			}

			switch (cardInfoSeat) {
			case 0:
				if (topCardInfo.getMiddleBitmap() == null) {
					topCardInfo.setMiddleBitmap(doubleBitmap);
				}
				topCardInfo.setMiddleVisible(true);
				topCardInfo.invalidate();
				break;
			case 1:
				if (rightCardInfo.getMiddleBitmap() == null) {
					rightCardInfo.setMiddleBitmap(doubleBitmap);
				}
				rightCardInfo.setMiddleVisible(true);
				rightCardInfo.invalidate();
				break;
			case 2:
				if (bottomCardInfo.getMiddleBitmap() == null) {
					bottomCardInfo.setMiddleBitmap(doubleBitmap);
				}
				bottomCardInfo.setMiddleVisible(true);
				bottomCardInfo.invalidate();
				break;
			case 3:
				if (leftCardInfo.getMiddleBitmap() == null) {
					leftCardInfo.setMiddleBitmap(doubleBitmap);
				}
				leftCardInfo.setMiddleVisible(true);
				leftCardInfo.invalidate();
			}
		}
	}

	/**
	 * Decides which of hit, stand, double and insurance are live for the local player and returns
	 * true when the player may act now. It returns false for a spectator, a banker before
	 * bankerTurn, a non-banker during bankerTurn, a player who has stood, or a player with no
	 * undoubled hand left. Otherwise stand is enabled and hit depends on the hand type, and types
	 * 1, 22 and 23 end hitting with their animation or sound.
	 */
	private boolean updateActionButtons() {
		boolean hasActions;
		if (isSpectator()) {
			hasActions = false;
		} else {
			UserInfo2 user = UserInfo2.getInstance();
			int userId = user.seatNo;
			// Banker waiting for players: once the banker's own view holds its two dealt cards,
			// the hand type is announced but no buttons open.
			if (!bankerTurn && userId == bankerSeat) {
				byte bankerCount = (byte) ((CardView) cardViews.get(toRelativeSeat(bankerSeat, 4))).getCardCount();
				if (bankerCount == 2) {
					playSpecialAnimation(cardScorer.scoreHand(handCards[0], cardCounts[0]));
				}
				hasActions = false;
			} else if (bankerTurn && userId != bankerSeat) {
				hasActions = false;
			} else if (stopFlags[userId] == 1) {
				hasActions = false;
			} else {
				// Acts while the first hand is undoubled, or while a second hand exists and is
				// undoubled; doubling ends a hand's choices.
				if (doubleFlags[0] != 1 || cardCounts[1] != 0 && doubleFlags[1] != 1) {
					// Scores the hand without its first card. If that already busts, hit is shown
					// disabled, stand stays enabled and false is returned.
					int length = handCards[0].length;
					byte[] mainHandView = new byte[length - 1];
					for (int i = 0; i < length - 1; i++) {
						mainHandView[i] = handCards[0][(i + 1)];
					}
					byte cardType = cardScorer.scoreHand(mainHandView, cardCounts[0]);
					if (cardType == 1) {
						playSpecialAnimation(cardType);
						SystemSettings.vibrate();
						getCardButton.setVisibility(View.VISIBLE);
						getCardButton.setClickable(false);
						getCardButton.setBackgroundResource(R.drawable.btn_not_go);
						stopCardButton.setVisibility(View.VISIBLE);
						stopCardButton.setClickable(true);
						stopCardButton.setBackgroundResource(R.drawable.stopcard_btn_style);
						return false;
					}
					stopCardButton.setVisibility(View.VISIBLE);
					stopCardButton.setClickable(true);
					stopCardButton.setBackgroundResource(R.drawable.stopcard_btn_style);

					byte rawCardType = cardScorer.scoreHand(handCards[0], cardCounts[0]);
					if (rawCardType > 1 && rawCardType <= 21 || rawCardType > 22 && rawCardType != 23) {
						if (rawCardType == 21 && !SoundManager.ilbcBusy) {
							SoundManager.playGame21(this, players[2].gender);
						}
						// A banker at 17 or more must stand, so hit is shown disabled; a banker
						// total of 18 leaves only stand, while 16 keeps hit live. Hit stays live
						// for any non-bust total up to 21 or a type above 23.
						if (userId == bankerSeat && rawCardType >= 17) {
							if (!getCardButton.isShown()) {
								getCardButton.setVisibility(View.VISIBLE);
							}
							getCardButton.setClickable(false);
							getCardButton.setBackgroundResource(R.drawable.btn_not_go);
							stopCardButton.setVisibility(View.VISIBLE);
							stopCardButton.setClickable(true);
							stopCardButton.setBackgroundResource(R.drawable.stopcard_btn_style);
						} else {
							getCardButton.setVisibility(View.VISIBLE);
							getCardButton.setClickable(true);
							getCardButton.setBackgroundResource(R.drawable.getcard_btn_style);
						}
					} else {
						if (userId == bankerSeat) {
							if (rawCardType == 1) {
								playSpecialAnimation(rawCardType);
								SystemSettings.vibrate();
							} else if (rawCardType == 23 && !SoundManager.ilbcBusy) {
								SoundManager.playWuLong(this, players[2].gender);
							}
						} else {
							if (rawCardType == 1 || rawCardType == 22) {
								playSpecialAnimation(rawCardType);
								SystemSettings.vibrate();
							}
							if (rawCardType == 23 && !SoundManager.ilbcBusy) {
								SoundManager.playWuLong(this, players[2].gender);
							}
						}
						getCardButton.setVisibility(View.VISIBLE);
						getCardButton.setClickable(false);
						getCardButton.setBackgroundResource(R.drawable.btn_not_go);
					}
					if (userId != bankerSeat) {
						// Double needs exactly two cards, gold of at least twice the bet, and no
						// BJ. With 100 gold, a bet of 50 passes (100 - 50 >= 50) and a bet of 60
						// fails (40 < 60).
						if (cardCounts[0] == 2 && user.gold - currentBet >= currentBet && rawCardType != 22) {
							doubleButton.setVisibility(View.VISIBLE);
							doubleButton.setClickable(true);
							doubleButton.setBackgroundResource(R.drawable.double_btn_style);
						} else {
							doubleButton.setVisibility(View.VISIBLE);
							doubleButton.setClickable(false);
							doubleButton.setBackgroundResource(R.drawable.btn_not_double);
						}
						// Insurance is considered only on the first two cards and before any
						// insurance has been taken.
						if (cardCounts[0] == 2 && insureFlags[0] == 0) {
							byte[] handCardInfo = new byte[11];
							CardView bankerHand = (CardView) cardViews.get(toRelativeSeat(bankerSeat, 4));
							byte bankerCardSetId = (byte) bankerHand.getCardCount();
							int bankerCardTable = bankerHand.getCardCount();

							if (bankerCardTable != 0) {
								for (int i = 0; i < bankerCardTable; i++) {
									handCardInfo[i] = bankerHand.getCard(i);
								}
							}
							// The banker view must hold exactly two cards whose second passes
							// applyLowMask == 1. The player's gold must cover half the bet again,
							// and the hand must be neither bust nor BJ. With a bet of 40, gold 60
							// passes (20 >= 20) and gold 59 fails.
							if (bankerCardSetId == 2 && cardScorer.applyLowMask(handCardInfo[1]) == 1
									&& user.gold - currentBet >= currentBet / 2 && rawCardType != 1 && rawCardType != 22) {
								insureButton.setVisibility(View.VISIBLE);
								insureButton.setClickable(true);
								insureButton.setBackgroundResource(R.drawable.insurance_btn_style);
							} else {
								insureButton.setVisibility(View.VISIBLE);
								insureButton.setClickable(false);
								insureButton.setBackgroundResource(R.drawable.btn_no_insurance);
							}
						} else {
							insureButton.setVisibility(View.VISIBLE);
							insureButton.setClickable(false);
							insureButton.setBackgroundResource(R.drawable.btn_no_insurance);
						}
					} else {
						// The local banker never doubles or insures, so both buttons show
						// disabled.
						doubleButton.setVisibility(View.VISIBLE);
						doubleButton.setClickable(false);
						doubleButton.setBackgroundResource(R.drawable.btn_not_double);

						insureButton.setVisibility(View.VISIBLE);
						insureButton.setClickable(false);
						insureButton.setBackgroundResource(R.drawable.btn_no_insurance);
					}
					return true;
				}
				hasActions = false;
			}
		}
		return hasActions;
	}

	/**
	 * Removes the bet panel and all four action buttons; used once the local move is sent, when
	 * the player stands, and at settlement.
	 */
	final void hideBetActions() {
		betLayout.setVisibility(View.GONE);
		getCardButton.setVisibility(View.GONE);
		stopCardButton.setVisibility(View.GONE);
		doubleButton.setVisibility(View.GONE);
		insureButton.setVisibility(View.GONE);
	}

	/**
	 * Same pattern as setStopCardInfo, for the top slot with the insurance badge.
	 */
	private void setInsureCardInfo(int cardInfoSeat) {
		if (-1 != cardInfoSeat) {
			if (insuranceBitmap == null) {
				insuranceBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.insurance);
			}

			switch (cardInfoSeat) {
			case 0:
				if (topCardInfo.getTopBitmap() == null) {
					topCardInfo.setTopBitmap(insuranceBitmap);
				}
				topCardInfo.setTopVisible(true);
				topCardInfo.invalidate();
				break;
			case 1:
				if (rightCardInfo.getTopBitmap() == null) {
					rightCardInfo.setTopBitmap(insuranceBitmap);
				}
				rightCardInfo.setTopVisible(true);
				rightCardInfo.invalidate();
				break;
			case 2:
				if (bottomCardInfo.getTopBitmap() == null) {
					bottomCardInfo.setTopBitmap(insuranceBitmap);
				}
				bottomCardInfo.setTopVisible(true);
				bottomCardInfo.invalidate();
				break;
			case 3:
				if (leftCardInfo.getTopBitmap() == null) {
					leftCardInfo.setTopBitmap(insuranceBitmap);
				}
				leftCardInfo.setTopVisible(true);
				leftCardInfo.invalidate();
			}
		}
	}

	/**
	 * Restarts the between-round countdown from 15 seconds at one tick per second.
	 */
	void startCountdown() {
		timer.setVisibility(View.VISIBLE);
		timer.setTime("15");
		countdownTimer.schedulePeriodic(1000);
	}

	private void setCellScore(int cellScore) {
		if (this.cellScore != cellScore) {
			this.cellScore = cellScore;
		}
	}

	/**
	 * Shows all four action buttons greyed and unclickable, unlike hideBetActions, which removes
	 * them.
	 */
	static void disableActionButtons(GameActivity activity) {
		activity.getCardButton.setVisibility(View.VISIBLE);
		activity.doubleButton.setVisibility(View.VISIBLE);
		activity.insureButton.setVisibility(View.VISIBLE);
		activity.stopCardButton.setVisibility(View.VISIBLE);
		activity.getCardButton.setClickable(false);
		activity.doubleButton.setClickable(false);
		activity.insureButton.setClickable(false);
		activity.stopCardButton.setClickable(false);
		activity.getCardButton.setBackgroundResource(R.drawable.btn_not_go);
		activity.doubleButton.setBackgroundResource(R.drawable.btn_not_double);
		activity.insureButton.setBackgroundResource(R.drawable.btn_no_insurance);
		activity.stopCardButton.setBackgroundResource(R.drawable.btn_not_stop);
	}

	/**
	 * Stops and nulls all five timers; the null checks let it run twice, as after a network
	 * failure followed by onDestroy.
	 */
	private void releaseTimers() {
		if (countdownTimer != null) {
			countdownTimer.stop();	
			countdownTimer = null;
		}
		if (actionTimer != null) {
			actionTimer.stop();
			actionTimer = null;
		}
		if (idleTimer != null) {
			idleTimer.stop();
			idleTimer = null;
		}
		if (prizeTimer != null) {
			prizeTimer.stop();
			prizeTimer = null;
		}
		if (clockTimer != null) {
			clockTimer.stop();
			clockTimer = null;
		}
	}

	private void dismissVoicePopup(int index) {	//关闭语音弹出框
		if (voicePopups[index] != null && voicePopups[index].isShowing()) {
			voicePopups[index].dismiss();
		}
	}

	/**
	 * Arms idleTimer, not clockTimer, creating it on first use; onCreate and the end of a prize
	 * count-up both call it.
	 */
	private void startClockTimer() {
		if (idleTimer == null) {
			idleTimer = new IdleTimer(this);
		}
		idleTimer.scheduleTimeout();
	}

	/**
	 * Shows the banker prompt, looked up on first use, and posts code 11 three seconds later; each
	 * call posts its own message.
	 */
	final void showBankerPrompt() {
		if (bankerPrompt == null) {
			bankerPrompt = (RelativeLayout) findViewById(R.id.banker_prompt);
		}
		if (!bankerPrompt.isShown()) {
			bankerPrompt.setVisibility(View.VISIBLE);
		}
		Message message = new Message();
		message.what = 11;
		handler.sendMessageDelayed(message, 3000L);
	}

	/**
	 * Resets and hides all four info views, dropping their badges so the next round attaches fresh
	 * ones.
	 */
	public final void clearCardInfos() {
		topCardInfo.reset();
		rightCardInfo.reset();
		bottomCardInfo.reset();
		leftCardInfo.reset();

		topCardInfo.setVisibility(View.GONE);
		rightCardInfo.setVisibility(View.GONE);
		bottomCardInfo.setVisibility(View.GONE);
		leftCardInfo.setVisibility(View.GONE);
	}

	@Override
	public final void onLevelChanged(float level) {
		waveDraw.setAmplitude(level / 3000.0F);
	}

	/**
	 * Writes the hand type into the info view at a relative seat and adds its badge. The badge
	 * bitmap for types 1, 22 and 23 is decoded on first need and cached in a field shared by all
	 * seats; other types only change the displayed value.
	 */
	public final void showCardEffect(int cardInfoSeat, byte cardType) {
		if (-1 != cardInfoSeat) {
			if (cardType == 1) {
				if (blastBitmap == null) {
					blastBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.blast);
				}
			} else if (cardType == 22) {
				if (bjBitmap == null) {
					bjBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bj);
				}
			} else if (cardType == 23 && 
					fiveDragonBitmap == null) {
				fiveDragonBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.five_dragon);
			}

			switch (cardInfoSeat) {
			case 0:
				topCardInfo.setDisplayValue(cardType);
				setCardInfoEffect(topCardInfo, cardType);
				topCardInfo.invalidate();
				break;
			case 1:
				rightCardInfo.setDisplayValue(cardType);
				setCardInfoEffect(rightCardInfo, cardType);
				rightCardInfo.invalidate();
				break;
			case 2:
				bottomCardInfo.setDisplayValue(cardType);
				setCardInfoEffect(bottomCardInfo, cardType);
				bottomCardInfo.invalidate();
				break;
			case 3:
				leftCardInfo.setDisplayValue(cardType);
				setCardInfoEffect(leftCardInfo, cardType);
				leftCardInfo.invalidate();
			}
		}
	}

	@Override
	public final void onResponse(HttpRequest request, Handler handler) {
		if (request.isSuccess()) {
			try {
				String text = FileUtils.readString(request.getInputStream());
				Message message = handler.obtainMessage(12);
				message.obj = text;
				handler.sendMessage(message);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public final void onTimer(IdleTimer timer) {
		if (timer != null) {
			if (timer == countdownTimer) {
				if (countdownTimer.isRunning()) {
					String time = this.timer.getTime();
					// During a round the between-round countdown freezes instead of expiring.
					if (settling) {
						countdownTimer.pause();
					} else if (time.equals("0")) {
						countdownTimer.pause();
						// Nobody started the next round in time, so the table is left through the
						// user-list path.
						leaveTable(0);
					} else {
						int value = Integer.valueOf(time).intValue() - 1;
						String newTime = String.valueOf(value);
						this.timer.setTime(newTime);
						this.timer.refresh();
						// The last seconds, 5 down to 0, ring and vibrate on each tick.
						if (value <= 5) {
							SoundManager.playRing(this);
							SystemSettings.vibrate();
						}
					}
				}
			} else if (timer == actionTimer) {
				if (actionTimer.isRunning()) {
					String time = this.timer.getTime();
					if (time.equals("0")) {
						actionTimer.pause();
						this.timer.setVisibility(View.GONE);
						// With four seats the local seat always maps to relative index 2, so this
						// passes for any seated player.
						int mySeatPosition = toRelativeSeat(UserInfo2.getInstance().seatNo, 4);
						if (!isSpectator() && mySeatPosition == 2) {
							// With cards dealt, a banker on its turn at 16 or below and not bust
							// may not stand by default: the prompt is shown and nothing is sent.
							// Any other case sends the default command. Without cards the turn was
							// betting, so the current bet is placed.
							if (cardCounts[0] > 0) {
								if (UserInfo2.getInstance().seatNo == bankerSeat && 
										bankerTurn) {
									byte cardType = cardScorer.scoreHand(handCards[0], cardCounts[0]);
									if (cardType <= 16 && cardType != 1) {
										showBankerPrompt();
										return;
									}
								}
								gameHandler.sendSimpleCommand();
							} else {
								gameHandler.sendScore(currentBet);
							}
							hideBetActions();
						}
					} else {
						int value = Integer.valueOf(time).intValue() - 1;
						String newTime = String.valueOf(value);
						this.timer.setTime(newTime);
						this.timer.refresh();

						if (value <= 5) {
							if (!SoundManager.ilbcBusy) {
								SoundManager.playRing(this);
							}
							SystemSettings.vibrate();
						}
					}
				}
			} else if (timer == idleTimer) {
				if (idleTimer.isRunning()) {
					UserInfo2 user = UserInfo2.getInstance();
					idleTimer.pause();
					// Idle timeout: the time is recorded, the user's stored time is zeroed, and
					// the first prize icon gives way to the second.
					lastActionTime = Long.valueOf(System.currentTimeMillis());
					user.lastActionTime = 0L;
					mzdouImage1.setVisibility(View.GONE);
					mzdouImage2.setVisibility(View.VISIBLE);
				}
			} else if (timer == prizeTimer) {
				if (prizeTimer.isRunning()) {
					// Counts the prize up by prizeStep per 100 ms tick. With prize 100 and step 5
					// the view shows 5, 10 and so on up to 100. The tick that reaches 105 stops
					// the timer, zeroes the counters, restores the first icon and rearms the idle
					// timer.
					prizeCounter += prizeStep;
					if (prizeCounter > prizeTotal) {
						prizeTimer.pause();
						prizeCounter = 0;
						prizeStep = 0;
						prizeTotal = 0;
						mzdouImage1.setVisibility(View.VISIBLE);
						mzdouView.setVisibility(View.GONE);
						startClockTimer();
					} else {
						mzdouView.setNumber(prizeCounter);
						if (!mzdouView.isShown()) {
							mzdouView.setVisibility(View.VISIBLE);
						}
					}
				}
			} else if (timer == clockTimer && 
					clockTimer.isRunning()) {
				SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
				String time = dateFormat.format(new Date());
				currentTimeView.setTime(time);
			}
		}
	}

	@Override
	public final boolean accept(int eventType) {
		boolean accepted = false;
		if (eventType > 0) {
			currentBet += cellScore;
		} else {
			currentBet -= cellScore;
		}
		if (currentBet >= maxBet) {
			currentBet = maxBet;
			wagerView.setNumberText(String.valueOf(currentBet));
		} else if (currentBet <= cellScore) {
			currentBet = cellScore;
			wagerView.setNumberText(String.valueOf(currentBet));
		} else {
			if (!SoundManager.ilbcBusy) {
				SoundManager.playCountScore(this);
			}
			int frameIndex = betScroller.getFrameIndex();
			frameIndex++;
			betScroller.setFrameIndex(frameIndex);
			wagerView.setNumberText(String.valueOf(currentBet));
			accepted = true;
		}
		return accepted;
	}

	@Override
	public final boolean handleMessage(Message msg) {
		boolean success;
		switch (msg.what) {
		case 1: {
			Log.i("message", "MSG_SOCKET_CONNECT");
			// A connect clears the retry count and asks to sit as the current user.
			this.reconnectCount = 0;
			UserInfo2 user = UserInfo2.getInstance();
			gameConnection.requestSit(user.userId);
			success = true;
			break;
		}
		case 2: {
			Log.i("message", "MSG_SOCKET_CLOSED");
			// Closures seen with counts 0, 1 and 2 resend the saved room snapshot. The next one
			// leaves with -1, which makes leaveTable skip both server requests.
			if (this.reconnectCount >= 3) {
				leaveTable(-1);
			} else {
				PlayerSnapshot snapshot = roomManager.findSnapshot(roomId);
				if (snapshot != null) {
					gameConnection.sendPacket(snapshot.nickName, snapshot.flags);
				}
				this.reconnectCount += 1;
			}
			success = true;
			break;
		}
		case 3: {
			// Timers stop before the failure box so no countdown fires behind it.
			releaseTimers();
			MsgBox networkBox = new MsgBox(this,
					"\u7f51\u7edc\u8fde\u63a5\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55\uff01",
					MsgBoxType.mbOkCancel);
			networkBox.getOkButton().setOnClickListener(new NetworkErrorClickListener(this, networkBox));
			networkBox.resizeAndShow();
			success = true;
			break;
		}
		case 1007: {
			if (msgBox != null) {
				msgBox.dismiss();
			}
			Bundle errorBundle = (Bundle) msg.obj;
			byte errorFlag = errorBundle.getByte("failed");
			String errorMessage = errorBundle.getString("failedDescribe");

			UserInfo2 user = UserInfo2.getInstance();
			// Clears the stored error codes once the error is handled here.
			user.errorCode = -1;
			user.errorSubCode = -1;

			// In pay mode 2, a message containing either of two fixed phrases opens a pay box.
			// Otherwise flag 2 shows a plain notice, flag 1 shows a box whose OK leaves the
			// screen, and other flags show nothing.
			if (AppConfig.payMode.equals("2") && (errorMessage.contains("\u62c7\u6307\u8c46\u4e0d\u591f")
					|| errorMessage.contains("\u62c7\u6307\u8c46\u5c11\u4e8e"))) {
				MsgBox payBox = new MsgBox(this, errorMessage, MsgBoxType.mbPayNo);
				payBox.getPayButton().setOnClickListener(new ShopWithGoldClickListener(this, payBox));
				payBox.getCancelButton().setOnClickListener(new PayBoxCancelClickListener(this, payBox));
				payBox.resizeAndShow();
			} else if (errorFlag == 2) {
				MsgBox.show(this, errorMessage, false);
			} else if (errorFlag == 1) {
				MsgBox errorBox = new MsgBox(this, errorMessage, MsgBoxType.mbOk);
				errorBox.getOkButton().setOnClickListener(new ExitDialogClickListener(this));
				errorBox.resizeAndShow();
			}
			success = true;
			break;
		}
		case 1009: {
			Bundle enterBundle = (Bundle) msg.obj;
			if (enterBundle != null) {
				// The joining player's absolute seat decides the panel, and the bottom panel shows
				// no name.
				Player seatPlayer = (Player) enterBundle.getSerializable("tagUser");
				int relativeSeat = toRelativeSeat(seatPlayer.seatNo, 4);
				setPlayer(relativeSeat, seatPlayer);
				String avatarUrl = seatPlayer.avatarUrl;
				switch (relativeSeat) {
				case 0:
					topUserLayout.setVisibility(View.VISIBLE);
					loadHeadImage(avatarUrl, topHead, 1);
					topUserName.setVisibility(View.VISIBLE);
					topUserName.setText(seatPlayer.nickName);
					topMzdou.setText(String.valueOf(seatPlayer.gold));
					break;
				case 1:
					rightUserLayout.setVisibility(View.VISIBLE);
					loadHeadImage(avatarUrl, rightHead, 1);
					rightUserName.setVisibility(View.VISIBLE);
					rightUserName.setText(seatPlayer.nickName);
					rightMzdou.setText(String.valueOf(seatPlayer.gold));
					break;
				case 2:
					bottomUserLayout.setVisibility(View.VISIBLE);
					loadHeadImage(avatarUrl, bottomHead, 1);
					bottomMzdou.setText(String.valueOf(seatPlayer.gold));
					break;
				case 3:
					leftUserLayout.setVisibility(View.VISIBLE);
					loadHeadImage(avatarUrl, leftHead, 1);
					leftUserName.setVisibility(View.VISIBLE);
					leftUserName.setText(seatPlayer.nickName);
					leftMzdou.setText(String.valueOf(seatPlayer.gold));
				}
			}
			success = true;
			break;
		}
		case 1010: {
			// Joined a table: remember its id, show start and change-table, close every dialog,
			// rebuild the seats and bind the game handler to the connection.
			tableId = ((Bundle) msg.obj).getInt("tableID");
			if (msgBox != null) {
				msgBox.dismiss();
			}
			if (!startButton.isShown()) {
				startButton.setVisibility(View.VISIBLE);
			}
			if (!changeTableButton.isShown()) {
				changeTableButton.setVisibility(View.VISIBLE);
			}
			dismissAllDialogs();
			refreshSeats();
			GameConnection gameConn = AppContext.getInstance().getGameConnection();
			// Reuses a handler created earlier by onResume; initSession still runs every time this
			// code arrives.
			if (this.gameHandler == null) {
				this.gameHandler = new GameMessageHandler(gameConn.getSession());
			}
			gameConn.setGameHandler(this.gameHandler);
			this.gameHandler.initSession();
			success = true;
			break;
		}
		case 1011: {	//玩家状态改变
			Bundle statusBundle = (Bundle) msg.obj;
			if (statusBundle != null) {
				int userID = statusBundle.getInt("userID");
				byte userStatus = statusBundle.getByte("userStatus");
				UserInfo2 userInfo = UserInfo2.getInstance();
				Player seatPlayer = null;
				for (int i = 0, length = players.length; i < length; i++) {
					Player player = players[i];
					if (player != null && player.userId == userID) {
						seatPlayer = player;
						break;
					}
				}
				if (seatPlayer != null) {
					seatPlayer.status = userStatus;
					int seatNo = seatPlayer.seatNo;
					int mySeatIndex = toRelativeSeat(seatNo, 4);
					// Status 3 shows the hand icon. Status 1 for the local user clears every seat
					// with its cards and info views; for another user it clears only that seat.
					if (userStatus == 3) {
						showHandIcon(mySeatIndex);
					} else if (userStatus == 1) {
						if (userInfo.userId == userID) {
							for (int i = 0, length = players.length; i < length; i++) {
								Player player = players[i];
								if (player != null) {
									if (player.userId != userID) {
										// playerNames is indexed by absolute seat and players by
										// relative seat, hence the two different indexes.
										playerNames[player.seatNo] = null;
										players[i] = null;
										hideSeatPanel(i);
									} else {
										playerNames[player.seatNo] = null;
										// The local panel stays visible; only its player entry is
										// dropped.
										players[2] = null;
									}
									hideHandIcon(i);
									hideBankerIcon(i);
									((CardView) cardViews.get(i)).clearCards();
									((CardView) cardViews.get(i)).setVisibility(View.GONE);
									clearCardInfos();
								}
							}
						} else {
							playerNames[seatNo] = null;
							players[mySeatIndex] = null;
							hideSeatPanel(mySeatIndex);
							hideHandIcon(mySeatIndex);
							hideBankerIcon(mySeatIndex);
							dismissVoicePopup(mySeatIndex);
						}
					}
				}
			}
			success = true;
			break;
		}
		case 1012: {	//用户积分事件
			Bundle scoreBundle = (Bundle) msg.obj;
			if (scoreBundle != null) {
				int userId = scoreBundle.getInt("userID");
				int score = scoreBundle.getInt("score");
				int gold = scoreBundle.getInt("gameGold");
				int insureScore = scoreBundle.getInt("insureScore");
				int winCount = scoreBundle.getInt("winCount");
				int lostCount = scoreBundle.getInt("lostCount");
				int drawCount = scoreBundle.getInt("drawCount");
				int fleeCount = scoreBundle.getInt("fleeCount");
				int experience = scoreBundle.getInt("experience");
				// Updates the stats of the matching seat and shows its new gold.
				for (int i = 0; i < players.length; i++) {
					Player player = players[i];
					if (player != null && player.userId == userId) {
						player.insureScore = insureScore;
						player.gold = gold;
						player.score = score;
						player.winCount = winCount;
						player.lostCount = lostCount;
						player.drawCount = drawCount;
						player.fleeCount = fleeCount;
						player.experience = experience;
						setSeatMzdou(i, gold);
					}
				}
			}
			success = true;
			break;
		}
		case 1013: {
			Bundle leaveBundle = (Bundle) msg.obj;
			String leaveMsg = leaveBundle.getString("messageContent");
			boolean mustLogout = leaveBundle.getBoolean("intermet");

			MsgBox leaveBox = new MsgBox(this, leaveMsg, MsgBoxType.mbOk);
			leaveBox.getOkButton().setOnClickListener(new LeaveConfirmClickListener(this, leaveBox, mustLogout));
			leaveBox.resizeAndShow();
			success = true;
			break;
		}
		case 1015: {
			Bundle prizeBundle = (Bundle) msg.obj;
			int giverId = prizeBundle.getInt("userID");
			int prizeAmount = prizeBundle.getInt("prize");
			// Only a prize for the local user starts the count-up; any other user's prize is
			// ignored.
			if (giverId == UserInfo2.getInstance().userId) {
				prizeTotal = prizeAmount;
				mzdouImage2.setVisibility(View.GONE);
				// Integer division: prize 100 gives step 5, prize 30 gives 1, and a prize under 20 steps by 1.
				prizeStep = Math.max(1, prizeAmount / 20);
				if (prizeTimer == null) {
					prizeTimer = new IdleTimer(this);
				}
				// Starts the 100 ms count-up handled in onTimer.
				prizeTimer.schedulePeriodic(100);
			}
			success = true;
			break;
		}
		case 1100: {	//游戏开始事件
			// Marks a round in progress, so the between-round countdown freezes. It then clears
			// the last round's banker marks, badges, cards, names and popups.
			settling = true;
			showWaitStatus((byte) 0);
			showBankerIcon(-1);
			clearCardInfos();
			// The size check skips clearing when the list is empty, as it is after onDestroy
			// clears it.
			for (int i = 0; i < 4; i++) {
				if (cardViews.size() > 0) {
					((CardView) cardViews.get(i)).clearCards();
					((CardView) cardViews.get(i)).setVisibility(View.GONE);
				}
			}

			for (int i = 0; i < players.length; i++) {
				if (players[i] != null) {
					hideNameText(i);
				}
			}
			if ((scoreDialog != null) && (scoreDialog.isShowing())) {
				scoreDialog.cancel();
			}
			if ((topToastPopup != null) && (topToastPopup.isShowing())) {
				topToastPopup.dismiss();
			}
			if ((rightToastPopup != null) && (rightToastPopup.isShowing())) {
				rightToastPopup.dismiss();
			}
			if ((bottomToastPopup != null) && (bottomToastPopup.isShowing())) {
				bottomToastPopup.dismiss();
			}
			if ((leftToastPopup != null) && (leftToastPopup.isShowing())) {
				leftToastPopup.dismiss();
			}
			if ((statusPopup != null) && (statusPopup.isShowing())) {
				statusPopup.dismiss();
			}
			if ((tipPopup != null) && (tipPopup.isShowing())) {
				tipPopup.dismiss();
			}
			if ((noticePopup != null) && (noticePopup.isShowing())) {
				noticePopup.dismiss();
			}
			if ((hintPopup != null) && (hintPopup.isShowing())) {
				hintPopup.dismiss();
			}
			SystemSettings.vibrate();
			topHand.setVisibility(View.GONE);
			rightHand.setVisibility(View.GONE);
			bottomHand.setVisibility(View.GONE);
			leftHand.setVisibility(View.GONE);
			changeTableButton.setVisibility(View.GONE);

			Bundle gameStartBundle = (Bundle) msg.obj;
			if (gameStartBundle != null) {
				int baseScore = gameStartBundle.getInt("cellScore");
				int maxBet2 = gameStartBundle.getInt("maxScore");
				short bankerSeatID = gameStartBundle.getShort("bankerUser");
				bankerSeat = bankerSeatID;
				UserInfo2 player = UserInfo2.getInstance();
				TableManager tableManager = AppContext.getInstance().getTableManager();

				byte selfStatus = player.status;
				int selfSeat = player.seatNo;
				// isAlive is true for status 4, the spectator status that isSpectator tests.
				boolean isAlive = selfStatus == 4;
				int selfSeatID = tableId;
				// Records which absolute seats are occupied, and their names, for settlement rows
				// and the back-key check.
				for (int i = 0; i < 4; i++) {
					Player seatPlayer = tableManager.getPlayer(selfSeatID, i);
					if (seatPlayer != null) {	
						seatOccupied[i] = 1;
						playerNames[i] = seatPlayer.nickName;
					}
				}
				// A seated non-banker's limit combines maxScore with their gold through
				// FileUtils.minOf; the banker and spectators use maxScore as is.
				if (!isAlive && selfSeat != bankerSeatID) {
					this.maxBet = FileUtils.minOf(maxBet2, tableManager.getPlayer(tableId, selfSeat).gold);
				} else {
					this.maxBet = maxBet2;
				}
				if (selfSeat == bankerSeatID) {
					showWaitStatus((byte) 1);
				}
				showBankerIcon((short) toRelativeSeat(bankerSeatID, seatCount));
				setCellScore(baseScore);
				currentBet = baseScore;
				wagerView.setNumberText(String.valueOf(baseScore));
				if (!SoundManager.ilbcBusy) {
					SoundManager.playStart(this);
				}
				// Only seated non-bankers bet, with 15 seconds on the action timer.
				if ((!isAlive) && (bankerSeatID != selfSeat)) {
					betLayout.setVisibility(View.VISIBLE);
					timer.setTime("15");
					timer.setVisibility(View.VISIBLE);
					actionTimer.schedulePeriodic(1000);
				}
			}
			success = true;
			break;
		}
		case 1101: { //游戏积分事件
			Bundle scoreBundle2 = (Bundle) msg.obj;
			// gameGold holds each absolute seat's result, and cardData has two entries per seat,
			// the first being that seat's face-down card.
			int[] scoreData = scoreBundle2.getIntArray("gameGold");
			byte[] keyData = scoreBundle2.getByteArray("cardData");
			hideBetActions();
			UserInfo2 player = UserInfo2.getInstance();
			int selfSeatID2 = player.seatNo;
			initScoreDialog();
			// The own result picks the image: positive wins, negative loses, zero ties.
			if (!isSpectator() && selfSeatID2 != -1) {
				if (!scoreResultImage.isShown()) {
					scoreResultImage.setVisibility(View.VISIBLE);
				}
				if (scoreData[selfSeatID2] > 0) {	//播放游戏输赢动画
					if (!SoundManager.ilbcBusy) {
						SoundManager.playWin(this);
					}
					scoreResultImage.setImageResource(R.drawable.text_win);
				} else if (scoreData[selfSeatID2] < 0) {
					if (!SoundManager.ilbcBusy) {
						SoundManager.playLost(this);
					}
					scoreResultImage.setImageResource(R.drawable.text_lose);
				} else if (scoreData[selfSeatID2] == 0) {
					scoreResultImage.setImageResource(R.drawable.text_tie_game);
				}
			}

			for (int i = 0; i < 4; i++) {
				betAmounts[i] = 0;
				// Builds one row per seat occupied at round start. The local player's row is
				// inserted at child index 2 of the table, and the others are appended in seat
				// order.
				if (seatOccupied[i] != 0 && playerNames[i] != null) {
					TableRow row;
					if (playerNames[i].equals(player.nickName)) {
						row = new TableRow(this);
						TableLayout.LayoutParams params = new TableLayout.LayoutParams(-2, -2);
						params.topMargin = 10;	
						scoreTable.addView(row, 2, params);
					} else {
						row = new TableRow(this);
						TableLayout.LayoutParams params = new TableLayout.LayoutParams(-2, -2);
						params.topMargin = 8;
						scoreTable.addView(row, params);
					}
					byte[] cards = new byte[11];

					int mySeatIndex = toRelativeSeat(i, 4);

					CardView mainHandView = (CardView) cardViews.get(mySeatIndex);

					byte cardCount = (byte) mainHandView.getCardCount();

					for (int k = 0; k < cardCount; k++) {
						cards[k] = mainHandView.getCard(k);
					}
					// Reveals the face-down first card from the settlement data before scoring the
					// full hand.
					cards[0] = keyData[(i * 2)];
					mainHandView.setTopCard(cards[0]);
					mainHandView.invalidate();

					byte cardType2 = cardScorer.scoreHand(cards, cardCount);
					showCardEffect(mySeatIndex, cardType2);
					addNickNameCell(playerNames[i], row, i == bankerSeat);
					addResultCell(cardType2, playerNames[i], row);
					addNameCell(scoreData[i], playerNames[i], row);
				}
			}

			showScoreDialogDelayed();

			if (!startButton.isShown()) {
				startButton.setVisibility(View.VISIBLE);
			}
			if (!changeTableButton.isShown()) {
				changeTableButton.setVisibility(View.VISIBLE);
			}

			for (int i = 0; i < 4; i++) {
				if (scoreData[i] != 0L) {
					String[] names = playerNames;
				}
			}

			// Resets every per-round array and value so the next round starts empty. It then
			// restarts the 15-second countdown now that no round is running.
			bankerSeat = -1;
			insureFlags = null;
			insureFlags = new byte[4];
			stopFlags = null;
			stopFlags = new byte[4];
			doubleFlags = null;
			doubleFlags = new byte[2];
			cardCounts = null;
			cardCounts = new byte[2];
			handCards = null;
			handCards = new byte[2][11];
			bankerTurn = false;
			waitImage.setVisibility(View.GONE);
			maxBet = 0;
			cellScore = 0;
			playerNames = null;
			playerNames = new String[4];
			seatOccupied = null;
			seatOccupied = new byte[4];
			hideWagerLayouts();
			settling = false;
			timer.setTime("15");
			timer.setVisibility(View.VISIBLE);
			countdownTimer.schedulePeriodic(1000);
			success = true;
			break;
		}
		case 1102: {
			Bundle cardBundle = (Bundle) msg.obj;
			UserInfo2 player2 = UserInfo2.getInstance();
			// Two cards per absolute seat; the local pair is copied into handCards[0].
			byte[][] handCardData = new byte[4][2];
			for (int i = 0; i < 4; i++) {
				handCardData[i] = cardBundle.getByteArray("handCardData" + i);
			}

			int playerSeat = player2.seatNo;	//获取主牌信息
			cardCounts[0] = 2;
			for (int i = 0; i < 2; i++) {
				handCards[0][i] = handCardData[playerSeat][i];
			}		
			if (playerSeat == bankerSeat) {
				showWaitStatus((byte) 2);
			}
			// Deals card by card around the table. With banker seat 1, each pass visits seats 2,
			// 3, 0 and 1, so everyone gets a first card before anyone gets a second; empty seats
			// are skipped.
			int cardCount = handCardData[0].length;
			for (int i = 0; i < cardCount; i++) {
				// 从庄家的下家开始依次发牌
				int k = bankerSeat;
				for (int j = 0; j < 4; j++) {
					k++;
					k %= 4;
					if (seatOccupied[k] != 0) {
						int mySeatIndex = toRelativeSeat(k, 4);
						CardView cardView = (CardView) cardViews.get(mySeatIndex);
						cardView.loadCardBack();
						addCardToSeat(cardView, handCardData[k][i]);
						Log.i("cardData", String.valueOf(handCardData[k][i]));
					}
				}
			}
			refreshActions();
			byte status = player2.status;
			for (int k = 0; k < 4; k++) {
				if (seatOccupied[k] != 0) {
					// Shows each occupied seat's two-card type at its relative position.
					byte cardType = cardScorer.scoreHand(handCardData[k], 2);
					int mySeatIndex = toRelativeSeat(k, 4);
					showCardInfo(mySeatIndex);
					showCardEffect(mySeatIndex, cardType);
				}
			}
			success = true;
			break;
		}
		case 1104: {	//停牌事件
			Bundle stopBundle = (Bundle) msg.obj;
			short stopType = stopBundle.getShort("stopCardUser");
			byte flag = stopBundle.getByte("turnBanker");

			int playerNo = UserInfo2.getInstance().seatNo;
			if (stopType == playerNo) {
				hideBetActions();
			}
			// stopType is an absolute seat and indexes stopFlags directly; players must hold an
			// entry for any other seat that stands.
			stopFlags[stopType] = 1;
			int seatNo = toRelativeSeat(stopType, 4);
			if (seatNo != 2) {
				byte gender = players[seatNo].gender;
				if (!SoundManager.ilbcBusy) {
					SoundManager.playStopCard(this, gender);
				}
			}
			setStopCardInfo(seatNo);
			// A local even-numbered seat that already has cards in a second hand keeps playing, so
			// buttons and the timer restart for that hand.
			if ((!isSpectator()) && (playerNo == stopType) && (stopType % 2 == 0) && (cardCounts[1] > 0)) {
				updateActionButtons();
				timer.setTime("15");
				timer.setVisibility(View.VISIBLE);
				actionTimer.schedulePeriodic(1000);
			}
			// Flag 1 hands the turn to the banker. Other players see banner 3, and the local
			// banker gets buttons and 15 seconds, with only stand live at 17 or more.
			if (flag == 1) {
				bankerTurn = true;
				if (playerNo != bankerSeat) {
					showWaitStatus((byte) 3);
				} else if (playerNo == bankerSeat) {	//主玩家为庄家
					showWaitStatus((byte) 0);
					updateActionButtons();
					timer.setTime("15");
					timer.setVisibility(View.VISIBLE);
					actionTimer.schedulePeriodic(1000);
					if (cardScorer.scoreHand(handCards[0], cardCounts[0]) >= 17) {
						if (!getCardButton.isShown()) {
							getCardButton.setVisibility(View.VISIBLE);
						}
						getCardButton.setClickable(false);
						getCardButton.setBackgroundResource(R.drawable.btn_not_go);
						stopCardButton.setVisibility(View.VISIBLE);
						stopCardButton.setClickable(true);
						stopCardButton.setBackgroundResource(R.drawable.stopcard_btn_style);
					}
				}
			} else if (playerNo == stopType && playerNo != bankerSeat) {
				showWaitStatus((byte) 2);
			}
			success = true;
			break;
		}
		case 1105: {	//操作加注事件
			Bundle addBundle = (Bundle) msg.obj;
			short doubleUser = addBundle.getShort("doubleScoreUser");
			byte doubleCard = addBundle.getByte("cardData");
			int doubleScore = addBundle.getInt("addScore");
			int seatNo = toRelativeSeat(doubleUser, 4);
			if (seatNo != 2) {
				byte gender = players[seatNo].gender;
				if (!SoundManager.ilbcBusy) {
					SoundManager.playDouble(this, gender);
				}
			}
			// The displayed bet is the base bet plus the double amount, and the displayed gold is
			// the stored gold minus that total; base 20 doubled by 20 with 200 gold shows 40 and
			// 160.
			int addScore = doubleScore + betAmounts[seatNo];
			setWagerValue(seatNo, addScore);
			setSeatMzdou(seatNo, players[seatNo].gold - addScore);
			int seat = UserInfo2.getInstance().seatNo;
			if ((isSpectator() || seat != doubleUser) && !SoundManager.ilbcBusy) {
				SoundManager.playAddScore(this);
			}
			// An own double puts the drawn card in the second hand if the first has stood, else in
			// the first.
			if (seat == doubleUser) {
				int index = stopFlags[seat] == 1 ? 1 : 0;
				handCards[index][(cardCounts[index]++)] = doubleCard;
			}
			if (seat == doubleUser) {
				if (doubleFlags[0] == 0) {
					doubleFlags[0] = 1;
				} else {
					doubleFlags[1] = 1;
				}
			}
			setDoubleCardInfo(seatNo);

			byte[] bankerCardData = new byte[11];
			byte cardCount = (byte) ((CardView) cardViews.get(seatNo)).getCardCount();
			for (int i = 0; i < cardCount; i++) {
				bankerCardData[i] = ((CardView) cardViews.get(seatNo)).getCard(i);
			}
			// Rebuilds the seat's cards plus the new one, so the type can be scored without
			// waiting for the animation.
			byte newCount = (byte) (cardCount + 1);
			bankerCardData[cardCount] = doubleCard;
			addCardToSeat((CardView) cardViews.get(seatNo), bankerCardData[(newCount - 1)]);
			byte cardType;
			if (seatNo != 2 || isSpectator()) {
				// 他人的第一张为暗牌，不计入牌型
				byte[] carddata_temp = new byte[newCount];
				for (int i = 0; i < newCount - 1; i++) {
					carddata_temp[i] = bankerCardData[(i + 1)];
				}
				cardType = cardScorer.scoreHand(carddata_temp, newCount);
			} else {
				// Own hand: code 7 with the full-hand type is also posted after 500 ms.
				cardType = cardScorer.scoreHand(bankerCardData, newCount);
				Message scoreType = handler.obtainMessage(7);
				Bundle scoreTypeBundle = new Bundle();
				scoreTypeBundle.putByte("cardType", cardType);
				scoreType.obj = scoreTypeBundle;
				handler.sendMessageDelayed(scoreType, 500L);
			}
			// Code 6 carries the type and relative chair, so the badge updates once the 500 ms
			// card animation ends.
			Message scoreType = handler.obtainMessage(6);
			Bundle cardInfoBundle = new Bundle();
			cardInfoBundle.putByte("cardType", cardType);
			cardInfoBundle.putInt("chairID", seatNo);
			scoreType.obj = cardInfoBundle;
			handler.sendMessageDelayed(scoreType, 500L);
			success = true;
			break;
		}
		case 1106: {
			Bundle insureBundle = (Bundle) msg.obj;
			short insureUser = insureBundle.getShort("insureUser");
			int insureScore = insureBundle.getInt("insureScore");
			int mypos = UserInfo2.getInstance().seatNo;
			// Own insurance marks the first hand if it has not stood, else the second.
			if (mypos == insureUser) {
				if (stopFlags[mypos] == 0) {
					insureFlags[0] = 1;
				} else {
					insureFlags[1] = 1;
				}
			}
			int idx = toRelativeSeat(insureUser, 4);
			if (idx != 2) {
				byte gender = players[idx].gender;
				if (!SoundManager.ilbcBusy) {
					SoundManager.playInsure(this, gender);
				}
			}
			// The bet box shows the base bet plus insurance.
			setWagerValue(idx, insureScore + betAmounts[idx]);
			if ((isSpectator() || mypos != insureUser) && !SoundManager.ilbcBusy) {
				SoundManager.playAddScore(this);
			}
			setInsureCardInfo(idx);
			// After insuring the player still acts on the hand, so buttons and the timer restart.
			if ((mypos == insureUser) && (!isSpectator())) {
				updateActionButtons();
				timer.setTime("15");
				timer.setVisibility(View.VISIBLE);
				actionTimer.schedulePeriodic(1000);
			}
			success = true;
			break;
		}
		case 1107: {
			Bundle scoreBundle3 = (Bundle) msg.obj;
			short addScoreUser = scoreBundle3.getShort("addScoreUser");
			int addScore2 = scoreBundle3.getInt("addScore");
			int seatPos = toRelativeSeat(addScoreUser, 4);
			// The base bet is stored by relative seat for later doubles and insurance.
			betAmounts[seatPos] = addScore2;
			setWagerValue(seatPos, addScore2);
			setSeatMzdou(seatPos, players[seatPos].gold - addScore2);
			int seatNo2 = UserInfo2.getInstance().seatNo;
			if ((isSpectator() || seatNo2 != addScoreUser) && !SoundManager.ilbcBusy) {
				SoundManager.playAddScore(this);
			}
			success = true;
			break;
		}
		case 1108: {	//拿牌事件
			Bundle getCardBundle = (Bundle) msg.obj;
			short getCardUser = getCardBundle.getShort("getCardUser");
			byte carddata = getCardBundle.getByte("cardData");
			int getCardUserSeat = UserInfo2.getInstance().seatNo;
			// An own card goes to the second hand once the first has stood; cardCounts advances
			// with each add, which limits each hand to 11 cards.
			if (getCardUserSeat == getCardUser) {
				int index = stopFlags[getCardUserSeat] == 1 ? 1 : 0;
				handCards[index][(cardCounts[index]++)] = carddata;
			}
			int position2 = toRelativeSeat(getCardUser, 4);
			if (position2 != 2) {
				byte gender = players[position2].gender;
				if (!SoundManager.ilbcBusy) {
					SoundManager.playGetCard(this, gender);
				}
			}
			byte[] bankerCardData2 = new byte[11];
			CardView getCardUserView = (CardView) cardViews.get(position2);
			byte cardcount = (byte) getCardUserView.getCardCount();
			for (int i = 0; i < cardcount; i++) {
				bankerCardData2[i] = getCardUserView.getCard(i);
			}
			addCardToSeat(getCardUserView, carddata);
			byte newCount = (byte) (cardcount + 1);
			bankerCardData2[cardcount] = carddata;
			byte cardType3;
			// Only the local and banker hands are scored in full; other seats, and every seat for
			// a spectator, skip the face-down first card.
			if (((getCardUser != getCardUserSeat) && (getCardUser != bankerSeat)) || (isSpectator())) {
				byte[] available_card_num = new byte[newCount];
				for (int i = 0; i < newCount - 1; i++) {
					available_card_num[i] = bankerCardData2[(i + 1)];
				}
				cardType3 = cardScorer.scoreHand(available_card_num, newCount);
			} else {
				cardType3 = cardScorer.scoreHand(bankerCardData2, newCount);
			}
			int chairID2 = toRelativeSeat(getCardUser, 4);
			Message scoreType2 = handler.obtainMessage(6);
			Bundle cardInfoBundle2 = new Bundle();
			cardInfoBundle2.putByte("cardType", cardType3);
			cardInfoBundle2.putInt("chairID", chairID2);
			scoreType2.obj = cardInfoBundle2;
			handler.sendMessageDelayed(scoreType2, 500L);
			success = true;
			break;
		}
		case 1109:
			// Starts the between-round countdown.
			startCountdown();
			success = true;
			break;
		case 1110:
			success = true;
			break;
		case 1111: {
			Bundle chatBundle = (Bundle) msg.obj;
			if (chatBundle != null) {
				int sendUserID = chatBundle.getInt("sendUserID");
				String chatMessage = chatBundle.getString("chatMessage");
				showChatMessage(sendUserID, chatMessage);
			}
			success = true;
			break;
		}
		case 1112: {
			Bundle intermetBundle = (Bundle) msg.obj;
			// Same pay-box test as code 1007. Otherwise bit 0x1000 of messageType picks a box
			// whose OK leaves, and anything else shows a plain notice.
			short failedFlag = intermetBundle.getShort("messageType");
			String failedMessage2 = intermetBundle.getString("messageContent");

			if ((AppConfig.payMode.equals("2")) && 
					((failedMessage2.contains("\u62c7\u6307\u8c46\u4e0d\u591f")) || (failedMessage2.contains("\u62c7\u6307\u8c46\u5c11\u4e8e")))) {
				MsgBox payBox = new MsgBox(this, failedMessage2, MsgBoxType.mbPayNo);
				payBox.getPayButton().setOnClickListener(new ShopOpenClickListener(this, payBox));
				payBox.getCancelButton().setOnClickListener(new PayCancelClickListener(this, payBox));
				payBox.resizeAndShow();
			} else if ((failedFlag & 0x1000) != 0) {
				MsgBox errorBox = new MsgBox(this, failedMessage2, MsgBoxType.mbOk);
				errorBox.getOkButton().setOnClickListener(new ErrorLeaveClickListener(this, errorBox));
				errorBox.resizeAndShow();
			} else {
				MsgBox.show(this, failedMessage2, false);
			}
			success = true;
			break;
		}
		case 1113: {
			Bundle sceneBundle = (Bundle) msg.obj;
			// Restores a table joined during betting: banker, limits, existing bets and occupied
			// seats. Betting opens if the local seat has not bet yet.
			settling = true;
			TableManager tableManager = AppContext.getInstance().getTableManager();
			int myPos = UserInfo2.getInstance().seatNo;
			int baseScore = sceneBundle.getInt("cellScore");
			int maxScore = sceneBundle.getInt("maxScore");
			short bankerSeatID = sceneBundle.getShort("bankerUser");
			int[] scores = sceneBundle.getIntArray("tableScore");
			for (int i = 0; i < players.length; i++) {
				if (players[i] != null) {
					hideNameText(i);
				}
			}
			startButton.setVisibility(View.GONE);
			changeTableButton.setVisibility(View.GONE);
			bankerSeat = bankerSeatID;
			if (!isSpectator() && myPos != bankerSeatID) {
				maxBet = FileUtils.minOf(maxScore, tableManager.getPlayer(tableId, myPos).gold);
			} else {
				maxBet = maxScore;
			}
			if (myPos == bankerSeatID) {
				showWaitStatus((byte) 1);
			}
			showBankerIcon((short) toRelativeSeat(bankerSeatID, seatCount));
			setCellScore(baseScore);
			currentBet = baseScore;
			wagerView.setNumberText(String.valueOf(baseScore));
			for (int i = 0; i < 4; i++) {
				int chairID = toRelativeSeat(i, 4);
				// tableScore is by absolute seat. Bets are shown for non-banker seats that have
				// bet, and subtracted from their displayed gold.
				betAmounts[chairID] = scores[i];
				if (i != bankerSeatID && scores[i] != 0) {
					setWagerValue(chairID, scores[i]);
					setSeatMzdou(chairID, players[chairID].gold - scores[i]);
				}
			}
			int deskStation = tableId;
			for (int i = 0; i < 4; i++) {
				Player seatPlayer = tableManager.getPlayer(deskStation, i);
				if (seatPlayer != null) {
					seatOccupied[i] = 1;
					playerNames[i] = seatPlayer.nickName;
				}
			}
			if (!isSpectator() && bankerSeatID != myPos && scores[myPos] == 0) {
				betLayout.setVisibility(View.VISIBLE);
				timer.setTime("15");
				timer.setVisibility(View.VISIBLE);
				actionTimer.schedulePeriodic(1000);
			}
			success = true;
			break;
		}
		case 1114: {
			Bundle reconnectionBundle = (Bundle) msg.obj;
			// Restores a round joined during play. cardCount, stopCard, doubleCard, insureCard and
			// handCardData use two entries per absolute seat, so seat 2 reads index 4. Only the
			// first hand of each seat is rebuilt.
			settling = true;
			TableManager tableManager = AppContext.getInstance().getTableManager();
			int myPos = UserInfo2.getInstance().seatNo;

			int baseScore = reconnectionBundle.getInt("cellScore");
			short bankerSeatID = reconnectionBundle.getShort("bankerUser");
			int[] scores = reconnectionBundle.getIntArray("tableScore");
			byte[] counts = reconnectionBundle.getByteArray("cardCount");
			byte[] stops = reconnectionBundle.getByteArray("stopCard");
			byte[] doubles = reconnectionBundle.getByteArray("doubleCard");
			byte[] insures = reconnectionBundle.getByteArray("insureCard");
			byte[][] handCardData2 = new byte[8][11];
			for (int i = 0; i < 8; i++) {
				handCardData2[i] = reconnectionBundle.getByteArray("handCardData" + i);
			}

			for (int i = 0; i < players.length; i++) {
				if (players[i] != null) {
					hideNameText(i);
				}
			}

			startButton.setVisibility(View.GONE);	//隐藏开始按钮
			changeTableButton.setVisibility(View.GONE);

			cellScore = baseScore;
			bankerSeat = bankerSeatID;
			showBankerIcon((short) toRelativeSeat(bankerSeatID, 4));

			for (int i = 0; i < 4; i++) {
				stopFlags[i] = stops[i * 2];
			}
			insureFlags[0] = insures[myPos * 2];
			doubleFlags[0] = doubles[myPos * 2];
			cardCounts[0] = counts[myPos * 2];
			// The local first-hand array replaces handCards[0] outright.
			handCards[0] = handCardData2[myPos * 2];

			int tableId2 = tableId;
			for (int i = 0; i < 4; i++) {		
				Player seatPlayer = tableManager.getPlayer(tableId2, i);
				if (seatPlayer != null) {	
					seatOccupied[i] = 1;
					playerNames[i] = seatPlayer.nickName;
				}
			}

			// 除庄家外所有在座玩家都已停牌
			boolean isEndFlag = true;
			for (int i = 0; i < 4; i++) {
				if (seatOccupied[i] != 0 && i != bankerSeat && stopFlags[i] == 0) {
					isEndFlag = false;
					break;
				}
			}

			// With every occupied non-banker seat stood, the turn belongs to the banker.
			if (isEndFlag) {
				bankerTurn = true;
			}

			// Banner 3 once the banker's turn has begun, banner 2 while players still act.
			if (stopFlags[myPos] == 1 || (myPos == bankerSeat && !isEndFlag)) {
				showWaitStatus((byte) (isEndFlag ? 3 : 2));
			}

			for (int i = 0; i < 4; i++) {
				if (seatOccupied[i] != 0) {
					int chairID = toRelativeSeat(i, 4);
					CardView chairCardView = (CardView) cardViews.get(chairID);
					chairCardView.loadCardBack();
					// Cards are added directly in stored order, without the deal animation.
					for (int j = 0; j < counts[i * 2]; j++) {
						chairCardView.addCard(handCardData2[i * 2][j]);
					}
					chairCardView.setVisibility(View.VISIBLE);

					betAmounts[chairID] = scores[i];
					if (i != bankerSeatID && scores[i] != 0) {
						setWagerValue(chairID, scores[i]);
						setSeatMzdou(chairID, players[chairID].gold - scores[i]);
					}
					byte cardType = cardScorer.scoreHand(handCardData2[i * 2], counts[i * 2]);

					showCardInfo(chairID);
					showCardEffect(chairID, cardType);
					if (doubles[i * 2] == 1) {
						setDoubleCardInfo(chairID);
					}
					if (insures[i * 2] == 1) {
						setInsureCardInfo(chairID);
					}
					if (stops[i * 2] == 1) {
						setStopCardInfo(chairID);
					}
				}
			}

			// Buttons resume for the banker on its turn, or for a player who has not stood.
			if (!isSpectator() && (isEndFlag && myPos == bankerSeat || stopFlags[myPos] == 0)) {
				updateActionButtons();
				timer.setTime("15");
				timer.setVisibility(View.VISIBLE);
				actionTimer.schedulePeriodic(1000);
			}
			success = true;
			break;
		}
		case 1115: {
			byte cardData = ((Bundle) msg.obj).getByte("cardData");
			// Reveals the banker's face-down card, scores the full banker hand and shows the type
			// after 500 ms.
			int chairID = toRelativeSeat(bankerSeat, 4);
			CardView bankerView = (CardView) cardViews.get(chairID);
			bankerView.replaceTopCard(cardData);
			byte[] bankerCards = new byte[11];
			byte cardCount = (byte) bankerView.getCardCount();
			for (int i = 0; i < cardCount; i++) {
				bankerCards[i] = bankerView.getCard(i);
			}
			byte cardType = cardScorer.scoreHand(bankerCards, cardCount);
			Message cardInfoMessage = handler.obtainMessage(6);
			Bundle cardInfoBundle = new Bundle();
			cardInfoBundle.putByte("cardType", cardType);
			cardInfoBundle.putInt("chairID", chairID);
			cardInfoMessage.obj = cardInfoBundle;
			handler.sendMessageDelayed(cardInfoMessage, 500L);
			success = true;
			break;
		}
		case 1116: {
			Bundle voiceBundle = (Bundle) msg.obj;
			if (voiceBundle != null) {
				int sendUserID = voiceBundle.getInt("sendUserID");
				String address = voiceBundle.getString("address");
				for (int i = 0, count = players.length; i < count; i++) {
					Player player = players[i];
					if (player != null && player.userId == sendUserID) {
						LayoutInflater inflater = LayoutInflater.from(this);
						Resources res = getResources();
						Bitmap voiceBitmap = ((BitmapDrawable) res.getDrawable(R.drawable.voice_dialogue_left)).getBitmap();
						int width = voiceBitmap.getWidth();
						int height = voiceBitmap.getHeight();
						// The relative seat picks the bubble. The local seat 2 has no case, so the
						// player's own voice shows no bubble or playback here.
						switch (i) {
						case 0: {
							TopVoiceEndCallback listener = new TopVoiceEndCallback(this);
							View contentView = inflater.inflate(R.layout.voice_dialog_top, null);
							if (voicePopups[0] != null && voicePopups[0].isShowing()) {
								voicePopups[0].dismiss();
							}
							voicePopups[0] = new PopupWindow(contentView, width, height, false);
							voicePopups[0].setBackgroundDrawable(res.getDrawable(R.drawable.voice_dialogue_top));
							voicePopups[0].setAnimationStyle(0);
							int headWidth = topHead.getWidth();
							topHead.getHeight();
							voicePopups[0].showAsDropDown(topHead, headWidth, 0);
							SoundManager.playDownloadable(address, listener);
							break;
						}
						case 1: {
							RightVoiceEndCallback listener = new RightVoiceEndCallback(this);
							View contentView = inflater.inflate(R.layout.voice_dialog_right, null);
							if (voicePopups[1] != null && voicePopups[1].isShowing()) {
								voicePopups[1].dismiss();
							}
							voicePopups[1] = new PopupWindow(contentView, width, height, false);
							voicePopups[1].setBackgroundDrawable(res.getDrawable(R.drawable.voice_dialogue_right));
							voicePopups[1].setAnimationStyle(0);
							rightHead.getWidth();
							int headHeight = rightHead.getHeight();
							// Shifted up by the bubble height plus the head height to sit above
							// the right head.
							voicePopups[1].showAsDropDown(rightHead, 0, -(height + headHeight));
							SoundManager.playDownloadable(address, listener);
							break;
						}
						case 3: {
							LeftVoiceEndCallback listener = new LeftVoiceEndCallback(this);
							View contentView = inflater.inflate(R.layout.voice_dialog_left, null);
							if (voicePopups[3] != null && voicePopups[3].isShowing()) {
								voicePopups[3].dismiss();
							}
							voicePopups[3] = new PopupWindow(contentView, width, height, false);
							voicePopups[3].setBackgroundDrawable(res.getDrawable(R.drawable.voice_dialogue_left));
							voicePopups[3].setAnimationStyle(0);
							int headWidth = leftHead.getWidth();
							int headHeight = leftHead.getHeight();
							voicePopups[3].showAsDropDown(leftHead, 1 / headWidth * 3, -(height + headHeight));
							SoundManager.playDownloadable(address, listener);
							break;
						}
						default:
							break;
						}
					}
				}
			}
			success = true;
			break;
		}
		default:
			success = false;
			break;
		}
		return success;
	}

	/**
	 * Entry point after dealing. A local banker on its turn with a bust, BJ or type 23 hand gets
	 * only stand and a fresh 15-second timer. Otherwise updateActionButtons decides, and the
	 * action timer starts only if actions exist and the timer is not already shown.
	 */
	public final void refreshActions() {
		if (!isSpectator()) {
			byte cardType;
			if (UserInfo2.getInstance().seatNo == bankerSeat && 
					bankerTurn) {
				cardType = cardScorer.scoreHand(handCards[0], cardCounts[0]);

				if (cardType == 1 || cardType == 22 || cardType == 23) {
					playSpecialAnimation(cardType);
					timer.setVisibility(View.VISIBLE);
					timer.setTime("15");
					actionTimer.schedulePeriodic(1000);
					if (!getCardButton.isShown()) {
						getCardButton.setVisibility(View.VISIBLE);
					}
					getCardButton.setClickable(false);
					getCardButton.setBackgroundResource(R.drawable.btn_not_go);
					stopCardButton.setVisibility(View.VISIBLE);
					stopCardButton.setClickable(true);
					stopCardButton.setBackgroundResource(R.drawable.stopcard_btn_style);
					if (cardType == 1 || cardType == 22) {
						SystemSettings.vibrate();
					}
					return;
				}
			}
			if (updateActionButtons() && !timer.isShown()) {
				timer.setTime("15");
				timer.setVisibility(View.VISIBLE);
				actionTimer.schedulePeriodic(1000);
			}
		}
	}

	/**
	 * Destination 0 asks for the user list, 1 sends the table and seat when both are known, and
	 * anything else sends nothing. Every path then clears the player list and table data,
	 * disconnects and finishes the activity.
	 */
	public final void leaveTable(int destination) {
		UserInfo2 user = UserInfo2.getInstance();
		GameConnection gameConn = AppContext.getInstance().getGameConnection();
		switch (destination) {
		case 0:
			gameConn.requestUserList();
			break;
		case 1:
			if (user.tableId != -1 && user.seatNo != -1) {
				gameConn.sendCommand((short) user.tableId, (short) user.seatNo);
			}
			break;
		default:
			break;
		}
		user.lastActionTime = 0L;
		AppContext.getInstance().getPlayerList().players.clear();
		AppContext.getInstance().getTableManager().reset();
		gameConn.disconnect();
		finish();
	}

	/**
	 * Closes every dialog and popup that is showing, including the four voice bubbles; null fields
	 * are skipped, so it can run before any popup was created.
	 */
	public final void dismissAllDialogs() {
		if (talkDialog != null && talkDialog.isShowing()) {
			talkDialog.cancel();
		}
		if (volumeDialog != null && volumeDialog.isShowing()) {
			volumeDialog.cancel();
		}
		if (scoreDialog != null && scoreDialog.isShowing()) {
			scoreDialog.cancel();
		}
		if (topToastPopup != null && topToastPopup.isShowing()) {
			topToastPopup.dismiss();
		}
		if (rightToastPopup != null && rightToastPopup.isShowing()) {
			rightToastPopup.dismiss();
		}
		if (bottomToastPopup != null && bottomToastPopup.isShowing()) {
			bottomToastPopup.dismiss();
		}
		if (leftToastPopup != null && leftToastPopup.isShowing()) {
			leftToastPopup.dismiss();
		}
		if (statusPopup != null && statusPopup.isShowing()) {
			statusPopup.dismiss();
		}
		if (tipPopup != null && tipPopup.isShowing()) {
			tipPopup.dismiss();
		}
		if (noticePopup != null && noticePopup.isShowing()) {
			noticePopup.dismiss();
		}
		if (hintPopup != null && hintPopup.isShowing()) {
			hintPopup.dismiss();
		}
		if (prizePopup != null && prizePopup.isShowing()) {
			prizePopup.dismiss();
		}
		if (topGifPopup != null && topGifPopup.isShowing()) {
			topGifPopup.dismiss();
		}
		if (rightGifPopup != null && rightGifPopup.isShowing()) {
			rightGifPopup.dismiss();
		}
		if (bottomGifPopup != null && bottomGifPopup.isShowing()) {
			bottomGifPopup.dismiss();
		}
		if (leftGifPopup != null && leftGifPopup.isShowing()) {
			leftGifPopup.dismiss();
		}
		if (prizePopup != null && prizePopup.isShowing()) {
			prizePopup.dismiss();
		}
		if (promptPopup != null && promptPopup.isShowing()) {
			promptPopup.dismiss();
		}
		int size = voicePopups.length;
		for (int i = 0; i < size; i++) {
			dismissVoicePopup(i);
		}
	}

	@Override
	public void onClick(View view) {
		Dialog dialog = new Dialog(this, R.style.msgBoxDialog);
		LayoutInflater inflater = LayoutInflater.from(this);
		View contentView = inflater.inflate(R.layout.user_info_dialog, null);
		TextView nickNameText = (TextView) contentView.findViewById(R.id.nickName);
		TextView sexText = (TextView) contentView.findViewById(R.id.sex);
		TextView scoreText = (TextView) contentView.findViewById(R.id.scoreNumber);
		TextView levelText = (TextView) contentView.findViewById(R.id.gradeNumber);
		TextView goldText = (TextView) contentView.findViewById(R.id.beanNumber);
		TextView winRateText = (TextView) contentView.findViewById(R.id.winRateNumber);
		TextView fleeCountText = (TextView) contentView.findViewById(R.id.fleeCount);
		AsyncImageView headImage = (AsyncImageView) contentView.findViewById(R.id.head);
		ImageView closeButton = (ImageView) contentView.findViewById(R.id.close);
		TextView winsText = (TextView) contentView.findViewById(R.id.winNumber);
		Player player = null;

		if (view == topHead) {
			player = players[0];
		} else if (view == rightHead) {
			player = players[1];
		} else if (view == bottomHead) {
			player = players[2];
		} else if (view == leftHead) {
			player = players[3];
		}

		if (player != null) {
			nickNameText.setText(player.nickName);

			byte gender = player.gender;
			if (gender == 0) {
				sexText.setText("\u4fdd\u5bc6");
			} else if (gender == 1) {
				sexText.setText("\u7537");
			} else if (gender == 2) {
				sexText.setText("\u5973");
			}
			goldText.setText(String.valueOf(player.gold));

			RankTitles ranktitles = new RankTitles();

			int score = player.score;
			String title = ranktitles.getRankTitle(score);
			levelText.setText(title);
			int winCount = player.winCount;	
			int lostCount = player.lostCount;
			int drawCount = player.drawCount;
			int fleeCount = player.fleeCount;
			// Rates are truncated percentages of all games including flees, so 3 wins out of 8
			// shows 37%. With no games the float division gives NaN, which the int cast turns into
			// 0%.
			int totalGames = drawCount + (winCount + lostCount) + fleeCount;
			float wins = winCount;
			float fleeRate = fleeCount;
			String fleeRateText = String.valueOf(String.valueOf((int) (fleeRate / totalGames * 100.0F)));
			fleeCountText.setText(fleeRateText + "%");
			String winRate = String.valueOf(String.valueOf((int) (wins / totalGames * 100.0F)));
			winRateText.setText(winRate + "%");
			scoreText.setText(String.valueOf(score));
			String winsText2 = String.valueOf(String.valueOf(winCount));
			winsText.setText(winsText2 + "\u80dc" + String.valueOf(lostCount) + "\u8d1f");

			// Loads the large (type 0) avatar into the dialog.
			loadHeadImage(player.avatarUrl, headImage, 0);
		}

		closeButton.setOnClickListener(new DialogCancelClickListener(this, dialog));
		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(contentView);
		WindowManager.LayoutParams dialogParam = dialog.getWindow().getAttributes();
		Display display = getWindowManager().getDefaultDisplay();
		dialogParam.height = ((int) (display.getHeight() * 0.7D));
		dialogParam.width = ((int) (display.getWidth() * 0.8D));
		dialog.show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// Full-screen mode and the no-title feature are set before setContentView, because Android
		// requires window features to be requested before content is added.
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);

		setContentView(R.layout.game);

		resources = getResources();
		executor = Executors.newFixedThreadPool(4);

		ImageView talkImage = (ImageView) findViewById(R.id.talk);

		talkImage.setOnClickListener(new GameTalkClickListener(this));

		ImageView volumeImage = (ImageView) findViewById(R.id.volume);

		volumeImage.setOnClickListener(new GameSettingsClickListener(this));

		gameLayout = (RelativeLayout) findViewById(R.id.gameView);

		topUserLayout = (RelativeLayout) findViewById(R.id.topUser);
		bottomUserLayout = (RelativeLayout) findViewById(R.id.bottomUser);
		leftUserLayout = (RelativeLayout) findViewById(R.id.leftUser);
		rightUserLayout = (RelativeLayout) findViewById(R.id.rightUser);

		topHead = (AsyncImageView) findViewById(R.id.topuserHead);
		topHead.setOnClickListener(this);
		bottomHead = (AsyncImageView) findViewById(R.id.bottomuserHead);
		bottomHead.setOnClickListener(this);
		leftHead = (AsyncImageView) findViewById(R.id.leftuserHead);
		leftHead.setOnClickListener(this);
		rightHead = (AsyncImageView) findViewById(R.id.rightuserHead);
		rightHead.setOnClickListener(this);

		topUserName = (TextView) findViewById(R.id.topUserName);
		rightUserName = (TextView) findViewById(R.id.rightUserName);
		leftUserName = (TextView) findViewById(R.id.leftUserName);

		topMzdou = (TextView) findViewById(R.id.topmzdouCount);
		rightMzdou = (TextView) findViewById(R.id.rightmzdouCount);
		bottomMzdou = (TextView) findViewById(R.id.bottommzdouCount);
		leftMzdou = (TextView) findViewById(R.id.leftmzdouCount);

		topWager = (LinearLayout) findViewById(R.id.topWager);
		rightWager = (LinearLayout) findViewById(R.id.rightWager);
		bottomWager = (LinearLayout) findViewById(R.id.bottomWager);
		leftWager = (LinearLayout) findViewById(R.id.leftWager);

		topWagerNumber = (TextView) findViewById(R.id.topWagerNumber);
		rightWagerNumber = (TextView) findViewById(R.id.rightWagerNumber);
		bottomWagerNumber = (TextView) findViewById(R.id.bottomWagerNumber);
		leftWagerNumber = (TextView) findViewById(R.id.leftWagerNumber);

		topCard = (CardView) findViewById(R.id.topCard);
		rightCard = (CardView) findViewById(R.id.RightCard);
		bottomCard = (CardView) findViewById(R.id.bottomCard);
		bottomCard.markPrescaled();
		leftCard = (CardView) findViewById(R.id.leftCard);

		// The list index must equal the relative seat used everywhere else: 0 top, 1 right, 2
		// bottom, 3 left.
		cardViews.add(topCard);
		cardViews.add(rightCard);
		cardViews.add(bottomCard);
		cardViews.add(leftCard);

		topBanker = (ImageView) findViewById(R.id.topBanker);
		rightBanker = (ImageView) findViewById(R.id.rightBanker);
		bottomBanker = (ImageView) findViewById(R.id.bottomBanker);
		leftBanker = (ImageView) findViewById(R.id.leftBanker);

		topHand = (ImageView) findViewById(R.id.topHand);
		rightHand = (ImageView) findViewById(R.id.rightHand);
		bottomHand = (ImageView) findViewById(R.id.bottomHand);
		leftHand = (ImageView) findViewById(R.id.leftHand);

		insureButton = (Button) findViewById(R.id.insure);	//保险
		insureButton.setOnClickListener(new InsureClickListener(this));

		getCardButton = (Button) findViewById(R.id.getCard);
		getCardButton.setOnClickListener(new HitClickListener(this));

		stopCardButton = (Button) findViewById(R.id.stopCard);
		stopCardButton.setOnClickListener(new StandClickListener(this));

		doubleButton = (Button) findViewById(R.id.doubleMoney);
		doubleButton.setOnClickListener(new DoubleClickListener(this));

		startButton = (Button) findViewById(R.id.start);
		startButton.setOnClickListener(new RoundStartClickListener(this));	//开始按钮监听

		backButton = (ImageView) findViewById(R.id.back);	//返回按钮监听
		backButton.setOnClickListener(new TableBackClickListener(this));

		changeTableButton = (ImageView) findViewById(R.id.changeTable);
		changeTableButton.setOnClickListener(new ChangeTableClickListener(this));

		ImageView toolHiddenImage = (ImageView) findViewById(R.id.toolImage);
		toolLayout = (RelativeLayout) findViewById(R.id.tool);
		toolHiddenImage.setOnClickListener(new GameToolbarToggleListener(this));

		// The scorer and the two round timers must exist before any game message arrives, since
		// handleMessage uses them without null checks.
		cardScorer = new CardHandScorer();
		countdownTimer = new IdleTimer(this);
		actionTimer = new IdleTimer(this);
		timer = (TimerView) findViewById(R.id.timer);

		// tableID decides which table refreshSeats reads, and roomID which snapshot reconnects
		// resend.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			int tableId = extras.getInt("tableID");
			short roomId = extras.getShort("roomID");
			Log.i("tableID", String.valueOf(tableId));
			this.tableId = tableId;
			this.roomId = roomId;
		}

		// Seat panels are filled only after every seat view above has been bound.
		refreshSeats();

		betLayout = (RelativeLayout) findViewById(R.id.bet);
		hideWagerLayouts();
		betScroller = (BetScroller) findViewById(R.id.betScroller);
		betScroller.setListener(this);
		Button betButton = (Button) findViewById(R.id.betBtn);
		betButton.setOnClickListener(new BetClickListener(this));
		wagerView = (WagerView) findViewById(R.id.amount);

		topCardInfo = (CardInfoView) findViewById(R.id.topCardInfo);
		rightCardInfo = (CardInfoView) findViewById(R.id.rightCardInfo);
		bottomCardInfo = (CardInfoView) findViewById(R.id.bottomCardInfo);
		bottomCardInfo.markPrescaled();
		leftCardInfo = (CardInfoView) findViewById(R.id.leftCardInfo);
		rightCardInfo.alignRight();

		waitImage = (ImageView) findViewById(R.id.wait);

		burstImage = (ImageView) findViewById(R.id.burst);
		bjImage = (ImageView) findViewById(R.id.bj);

		// Digit strips are sliced once and handed to the view classes through static setters;
		// onDestroy recycles them.
		cardDigits = new BitmapSlicer(this);
		cardDigits.loadFrames(R.drawable.number);
		CardInfoView.setDigitBitmaps(cardDigits.getFrames());

		timerDigits = new BitmapSlicer(this);
		timerDigits.loadFrames(R.drawable.clock_number);
		TimerView.setDigitBitmaps(timerDigits.getFrames());

		wagerDigits = new BitmapSlicer(this);
		wagerDigits.loadFrames(R.drawable.wager_number);
		wagerView.setDigitBitmaps(wagerDigits.getFrames());

		mzdouView = (MzdouView) findViewById(R.id.mzdouView);
		Bitmap mzdouBitmap = BitmapFactory.decodeResource(resources, R.drawable.number_mzdou);
		mzdouView.setBitmap(mzdouBitmap);

		currentTimeView = (CurrentTimeView) findViewById(R.id.currentTimeView);
		Bitmap digitsBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.number_time);
		currentTimeView.setDigits(digitsBitmap);

		SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
		String time = dateFormat.format(new Date());
		currentTimeView.setTime(time);

		// The clock is drawn now and then redrawn every 60 seconds.
		clockTimer = new IdleTimer(this);
		clockTimer.schedulePeriodic(60000);

		CardView.initCardResIds();

		mzdouImage1 = (ImageView) findViewById(R.id.mzdouImage1);
		mzdouImage1.setOnClickListener(new GameTimerClickListener(this));

		mzdouImage2 = (ImageView) findViewById(R.id.mzdouImage2);
		mzdouImage2.setOnClickListener(new OnlinePrizeClickListener(this));

		voiceRecorder = new VoiceRecorder(this);
		lastActionTime = System.currentTimeMillis();	//记录最后一次操作行为

		ActivityCollector.addActivity(this);	
		imagePool = new ImageViewPool(this);

		// Arms the idle timeout that later shows the second prize icon.
		startClockTimer();

		if (!SoundManager.ilbcBusy) {
			SoundManager.playBackground(this);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		releaseTimers();

		dismissAllDialogs();
		Bitmap[] digits = betScroller.getFrames();
		for (int i = 0; i < digits.length; i++) {
			if (digits[i] != null) {
				digits[i].recycle();
				digits[i] = null;
			}
		}
		Bitmap[] wagerDigits = wagerView.getDigitBitmaps();
		for (int i = 0; i < wagerDigits.length; i++) {
			if (wagerDigits[i] != null) {
				wagerDigits[i].recycle();
				wagerDigits[i] = null;
			}
		}
		Bitmap[] cardDigits = CardInfoView.getDigitBitmaps();
		for (int i = 0; i < cardDigits.length; i++) {
			if (cardDigits[i] != null) {
				cardDigits[i].recycle();
				cardDigits[i] = null;
			}
		}
		Bitmap[] timerDigits = TimerView.getDigitBitmaps();
		for (int i = 0; i < timerDigits.length; i++) {
			if (timerDigits[i] != null) {
				timerDigits[i].recycle();
				timerDigits[i] = null;
			}
		}
		currentTimeView.releaseDigits();
		mzdouView.recycleBitmap();
		HashMap cardResIds = CardView.getCardResIds();
		if (cardResIds != null) {
			cardResIds.clear();
		}
		imagePool.clear();
		if (cardViews != null) {
			cardViews.clear();
		}
		SoundManager.recycleUsed();
		// Clears the busy flag so sounds play again on the next screen.
		SoundManager.ilbcBusy = false;
		if (voiceRecorder != null) {
			voiceRecorder.stopRecording();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		String text = ((GameListViewHolder) view.getTag()).label.getText().toString();	
		chatInput.setText(text);	
		talkAdapter.notifyDataSetChanged();	
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			int mySeat = getMySeat();
			// seatOccupied is filled only from round start to settlement, so confirmation appears
			// only mid-round.
			if ((mySeat != -1) && (seatOccupied[mySeat] == 1)) {
				confirmExit();	//退出游戏前提示
			} else {
				leaveTable(0);
			}
			break;
		case KeyEvent.KEYCODE_MENU:
			if (!toolLayout.isShown()) {	//逆时针旋转
				Animation rotate = AnimationUtils.loadAnimation(this, R.anim.roate_tool);
				rotate.setInterpolator(new LinearInterpolator());
				toolLayout.startAnimation(rotate);
				toolLayout.setVisibility(View.VISIBLE);
			} else {		//顺时针旋转
				Animation rotate = AnimationUtils.loadAnimation(this, R.anim.roate_clockwise_tool);
				rotate.setInterpolator(new LinearInterpolator());
				toolLayout.startAnimation(rotate);
				toolLayout.setVisibility(View.GONE);
			}
			break;
		default:
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	@Override
	public void onResume() {
		super.onResume();
		GameConnection gameConn = AppContext.getInstance().getGameConnection();
		if (this.gameHandler == null) {
			this.gameHandler = new GameMessageHandler(gameConn.getSession());
			gameConn.setGameHandler(this.gameHandler);
			this.gameHandler.initSession();
		}
	}
}
