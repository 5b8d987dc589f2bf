/*
 * Shows ranking lists fetched from the server: wealth, hero rankings for total, month and week,
 * and a journey list whose type comes from OnlineRankCache. Each load method stamps a cache time,
 * builds an HttpRequest tagged with its RankType, aimed at AppConfig.serverUrl and carrying the
 * shared handler, and submits a fetch runnable with the request body and an encoded user sid to a
 * five-thread pool. onResponse reads a successful reply into a string and posts it to the handler
 * under a code chosen by the tag, or code 5 if reading fails. onCreate wires the tab and period
 * listeners, then reuses the cached wealth list while fresh or fetches it under a loading dialog;
 * onDestroy shuts the pool down.
 */
package cn.obdano.mzgame;

import android.view.Window;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

public class RankActivity extends BaseActivity implements HttpCallback {
    TextView titleView;
    RelativeLayout dateLayout;
    ListView rankList;
    RankAdapter adapter;
    int board = 0;
    private int state = 0;
    /**
     * Five-thread pool created in onCreate; every load method submits to it, so none may run
     * before onCreate, and after the shutdown in onDestroy a submit throws
     * RejectedExecutionException.
     */
    private ExecutorService executor;
    /**
     * Filled from WealthRankCache on start; RankSelectTopRunnable is posted to scroll it to the top.
     */
    ArrayList<StringHolder> rankItems = new ArrayList<StringHolder>();
    /**
     * Receives the codes posted by onResponse: the result codes carry the response text in obj,
     * while 5 reports a read failure and carries nothing.
     */
    Handler handler = new RankHandler(this);
    Resources resources;
    /**
     * Built on the first showLoading call and reused afterwards, so dismissLoading does nothing
     * until then.
     */
    MsgBox loadingDialog;
    /**
     * Type of the latest load; onResponse routes by each request's own tag instead, so a reply
     * gets the code of the request it belongs to even if the user switched tabs meanwhile.
     */
    private RankType rankType;
    /**
     * Set in onCreate; the load methods read userId and account from it to build the sid.
     */
    private UserInfo2 userInfo;

    /**
     * Lines are joined without separators, so a body of the lines a and b comes back as ab; the
     * reader uses the platform default charset and is not closed here, since callers close the
     * stream.
     */
    private static String readStream(InputStream is) throws IOException {
        StringBuilder sb = new StringBuilder();
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        String line;
        while ((line = reader.readLine()) != null) {
            sb.append(line);
        }
        return sb.toString();
    }

    /**
     * These static entry points let other classes dismiss or show the dialog on a given activity.
     */
    static void dismissLoading(RankActivity activity) {
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
    }

    static void showLoadingOn(RankActivity activity, String msg) {
        activity.showLoading(msg);
    }

    /**
     * The message is only used when the dialog is first built, so later calls with a different
     * text still show the first one.
     */
    private void showLoading(String msg) {
        String hint = msg;
        if (loadingDialog == null) {
            loadingDialog = new MsgBox(this, hint, MsgBoxType.mbLoadingNoClose);
        }
        loadingDialog.resizeAndShowLoading();
    }

    /**
     * Posting queues RankSelectTopRunnable on the list's UI thread rather than running it inline.
     */
    static void refreshList(RankActivity activity) {
        activity.rankList.post(new RankSelectTopRunnable(activity));
    }

    /**
     * The cache timestamp is stamped when the request starts, not when it succeeds, and the
     * ten-minute freshness check in onCreate reads it.
     */
    public final void loadWealthRank() {
        rankType = RankType.wealth;
        WealthRankCache.timestamp = System.currentTimeMillis();
        // A new HttpRequest is made per load and tagged with its type, so onResponse can pick the
        // message code from the request itself.
        HttpRequest httpRequest = new HttpRequest(this);
        httpRequest.setTag(rankType);
        String refer = AppConfig.serverUrl;
        httpRequest.setUrl(refer);
        httpRequest.setHandler(handler);
        // The sid plaintext is UserID=<id>&Accounts=<account>; it is encoded separately from the
        // method input and both go to the runnable.
        String sid = FileUtils.encode((new StringBuilder()).append("UserID=")
                .append(this.userInfo.userId).append("&Accounts=").append(this.userInfo.account).toString());
        String strInput = FileUtils
                .encode((new StringBuilder()).append("Method=game.rank.rich")
                        .append("&&KindID=").append((int) AppConfig.kindId).toString());
        // Request body form: m=api&input= followed by the encoded method string naming
        // game.rank.rich and the integer kind ID.
        String params = (new StringBuilder()).append("m=api&input=")
                .append(strInput).toString();
        // Runs the fetch on a pool thread instead of the caller's thread.
        executor.submit(new WealthRankFetchRunnable(this, httpRequest, params, sid));
    }

    /**
     * Routes the response by the rankType its request was sent with: wealth sends what 1,
     * heroTotal 2, heroMonth 3, heroWeek 4, Journey 6. Any other type drops the response.
     */
    @Override
    public final void onResponse(HttpRequest httpRequest, Handler handler) {
        // Each nested check peels off one type; every matched branch has the same shape and
        // differs only in its message code, and a request that did not succeed returns without
        // sending anything.
        RankType rankType = (RankType) httpRequest.getTag();
        if (rankType != RankType.wealth) {
            if (rankType != RankType.heroTotal) {
                if (rankType != RankType.heroMonth) {
                    if (rankType != RankType.heroWeek) {
                        if (rankType != RankType.Journey) {
                            return;
                        }
                        if (httpRequest.isSuccess()) {
                            InputStream stream = null;
                            try {
                                stream = httpRequest.getInputStream();
                                String strResult = readStream(stream);
                                // The Message is obtained from the handler parameter but is always
                                // sent through this activity's handler field.
                                Message msg = handler.obtainMessage(6);
                                msg.obj = strResult;
                                this.handler.sendMessage(msg);
                            } catch (Exception e) {
                                // Any failure while opening or reading the stream is logged and
                                // reported as code 5 instead of a result.
                                ErrorLogger.log(e);
                                this.handler.sendEmptyMessage(5);
                            } finally {
                                // The finally block closes the request and the stream on both
                                // paths; an error while closing is logged and swallowed, so it
                                // cannot replace the message already sent.
                                if (httpRequest != null) {
                                    httpRequest.close();
                                }
                                if (stream != null) {
                                    try {
                                        stream.close();
                                    } catch (IOException closeError) {
                                        closeError.printStackTrace();
                                        ErrorLogger.log(closeError);
                                    }
                                }
                            }
                            return;
                        }
                        return;
                    }
                    if (httpRequest.isSuccess()) {
                        InputStream stream = null;
                        try {
                            stream = httpRequest.getInputStream();
                            String strResult = readStream(stream);
                            Message msg = handler.obtainMessage(4);
                            msg.obj = strResult;
                            this.handler.sendMessage(msg);
                        } catch (Exception e) {
                            ErrorLogger.log(e);
                            this.handler.sendEmptyMessage(5);
                        } finally {
                            if (httpRequest != null) {
                                httpRequest.close();
                            }
                            if (stream != null) {
                                try {
                                    stream.close();
                                } catch (IOException closeError) {
                                    closeError.printStackTrace();
                                    ErrorLogger.log(closeError);
                                }
                            }
                        }
                        return;
                    }
                    return;
                }
                if (httpRequest.isSuccess()) {
                    InputStream stream = null;
                    try {
                        stream = httpRequest.getInputStream();
                        String strResult = readStream(stream);
                        Message msg = handler.obtainMessage(3);
                        msg.obj = strResult;
                        this.handler.sendMessage(msg);
                    } catch (Exception e) {
                        ErrorLogger.log(e);
                        this.handler.sendEmptyMessage(5);
                    } finally {
                        if (httpRequest != null) {
                            httpRequest.close();
                        }
                        if (stream != null) {
                            try {
                                stream.close();
                            } catch (IOException closeError) {
                                closeError.printStackTrace();
                                ErrorLogger.log(closeError);
                            }
                        }
                    }
                    return;
                }
                return;
            }
            if (httpRequest.isSuccess()) {
                InputStream stream = null;
                try {
                    stream = httpRequest.getInputStream();
                    String strResult = readStream(stream);
                    Message msg = handler.obtainMessage(2);
                    msg.obj = strResult;
                    this.handler.sendMessage(msg);
                } catch (Exception e) {
                    ErrorLogger.log(e);
                    this.handler.sendEmptyMessage(5);
                } finally {
                    if (httpRequest != null) {
                        httpRequest.close();
                    }
                    if (stream != null) {
                        try {
                            stream.close();
                        } catch (IOException closeError) {
                            closeError.printStackTrace();
                            ErrorLogger.log(closeError);
                        }
                    }
                }
                return;
            }
            return;
        }
        if (httpRequest.isSuccess()) {
            InputStream stream = null;
            try {
                stream = httpRequest.getInputStream();
                String strResult = readStream(stream);
                Message msg = handler.obtainMessage(1);
                msg.obj = strResult;
                this.handler.sendMessage(msg);
            } catch (Exception e) {
                ErrorLogger.log(e);
                this.handler.sendEmptyMessage(5);
            } finally {
                if (httpRequest != null) {
                    httpRequest.close();
                }
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException closeError) {
                        closeError.printStackTrace();
                        ErrorLogger.log(closeError);
                    }
                }
            }
            return;
        }
    }

    @Override
    protected final boolean handleMessage(Message msg) {
        return false;
    }

    public final void loadHeroTotalRank() {
        rankType = RankType.heroTotal;
        // The three hero loaders differ only in Type (0, 1, 2 for total, month, week), in which
        // HeroRankCache field they stamp, and in which runnable they submit.
        HeroRankCache.firstTime = System.currentTimeMillis();
        HttpRequest httpRequest = new HttpRequest(this);
        httpRequest.setTag(rankType);
        String refer = AppConfig.serverUrl;
        httpRequest.setUrl(refer);
        httpRequest.setHandler(handler);
        String sid = FileUtils.encode((new StringBuilder()).append("UserID=")
                .append(this.userInfo.userId).append("&Accounts=").append(this.userInfo.account).toString());
        // Example before encoding: Method=game.rank.hero&KindID=<kindId>&Type=0, with the kind ID
        // cast to int.
        String strInput = FileUtils.encode((new StringBuilder())
                .append("Method=game.rank.hero").append("&KindID=")
                .append((int) AppConfig.kindId).append("&Type=")
                .append(0).toString());
        String params = (new StringBuilder()).append("m=api&input=")
                .append(strInput).toString();
        executor.submit(new HeroTotalFetchRunnable(this, httpRequest, params, sid));
    }

    public final void loadHeroMonthRank() {
        rankType = RankType.heroMonth;
        // Stamps secondTime, the month ranking's slot in HeroRankCache.
        HeroRankCache.secondTime = System.currentTimeMillis();
        HttpRequest httpRequest = new HttpRequest(this);
        httpRequest.setTag(rankType);
        String refer = AppConfig.serverUrl;
        httpRequest.setUrl(refer);
        httpRequest.setHandler(handler);
        String sid = FileUtils.encode((new StringBuilder()).append("UserID=")
                .append(this.userInfo.userId).append("&Accounts=").append(this.userInfo.account).toString());
        String strInput = FileUtils.encode((new StringBuilder())
                .append("Method=game.rank.hero").append("&KindID=")
                .append((int) AppConfig.kindId).append("&Type=")
                .append(1).toString());
        String params = (new StringBuilder()).append("m=api&input=")
                .append(strInput).toString();
        executor.submit(new HeroMonthFetchRunnable(this, httpRequest, params, sid));
    }

    public final void loadHeroWeekRank() {
        rankType = RankType.heroWeek;
        // Stamps thirdTime for the week ranking, matching firstTime and secondTime in the two
        // loaders above.
        HeroRankCache.thirdTime = System.currentTimeMillis();
        HttpRequest httpRequest = new HttpRequest(this);
        httpRequest.setTag(rankType);
        String refer = AppConfig.serverUrl;
        httpRequest.setUrl(refer);
        httpRequest.setHandler(handler);
        String sid = FileUtils.encode((new StringBuilder()).append("UserID=")
                .append(this.userInfo.userId).append("&Accounts=").append(this.userInfo.account).toString());
        String strInput = FileUtils.encode((new StringBuilder())
                .append("Method=game.rank.hero").append("&KindID=")
                .append((int) AppConfig.kindId).append("&Type=")
                .append(2).toString());
        String params = (new StringBuilder()).append("m=api&input=")
                .append(strInput).toString();
        executor.submit(new HeroWeekFetchRunnable(this, httpRequest, params, sid));
    }

    public final void loadJourneyRank() {
        rankType = RankType.Journey;
        // The cache time is updated before the request is built, as in the other loaders.
        OnlineRankCache.updateTime();
        HttpRequest httpRequest = new HttpRequest(this);
        httpRequest.setTag(rankType);
        String refer = AppConfig.serverUrl;
        httpRequest.setUrl(refer);
        httpRequest.setHandler(handler);
        String sid = FileUtils.encode((new StringBuilder()).append("UserID=")
                .append(this.userInfo.userId).append("&Accounts=").append(this.userInfo.account).toString());
        String strInput = FileUtils.encode((new StringBuilder())
                .append("Method=game.rank.online").append("&KindID=")
                .append((int) AppConfig.kindId).append("&Type=")
                .append(OnlineRankCache.getType()).toString());
        String params = (new StringBuilder()).append("m=api&input=")
                .append(strInput).toString();
        executor.submit(new OnlineRankFetchRunnable(this, httpRequest, params, sid));
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The fullscreen flags and the no-title feature are set before super.onCreate and
        // setContentView, since requestWindowFeature fails once content has been added.
        getWindow()
                .setFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(bundle);
        setContentView(R.layout.rank);
        dateLayout = (RelativeLayout) findViewById(R.id.date);
        titleView = (TextView) findViewById(R.id.third_title);
        rankList = (ListView) findViewById(R.id.rankContent);
        // A transparent divider of zero height removes the lines between rows.
        rankList.setDivider(new ColorDrawable(0));
        rankList.setDividerHeight(0);
        adapter = new RankAdapter(this, this);
        rankList.setAdapter(adapter);
        // The pool is made here, before any load can be started below or by a tab listener.
        executor = Executors.newFixedThreadPool(5);
        ImageView totalImage = (ImageView) findViewById(R.id.total);
        ImageView monthImage = (ImageView) findViewById(R.id.month);
        ImageView weekImage = (ImageView) findViewById(R.id.week);
        // Every period and tab listener gets this activity together with the whole set of its
        // sibling controls.
        totalImage.setOnClickListener(new RankTotalClickListener(this, totalImage, monthImage, weekImage));
        monthImage.setOnClickListener(new RankMonthClickListener(this, totalImage, monthImage, weekImage));
        weekImage.setOnClickListener(new RankWeekClickListener(this, totalImage, monthImage, weekImage));
        Button wealthBtn = (Button) findViewById(R.id.wealth);
        Button heroBtn = (Button) findViewById(R.id.hero);
        Button journeyBtn = (Button) findViewById(R.id.journey);
        wealthBtn.setOnClickListener(new RankWealthTabListener(this, wealthBtn, heroBtn, journeyBtn));
        heroBtn.setOnClickListener(new RankWinTabListener(this, totalImage, monthImage, weekImage, heroBtn, wealthBtn, journeyBtn));
        journeyBtn.setOnClickListener(new RankOnlineTabListener(this, totalImage, monthImage, weekImage, journeyBtn, heroBtn, wealthBtn));
        ((ImageView) findViewById(R.id.back)).setOnClickListener(new BackClickListener(this));
        resources = getResources();
        // userInfo must be set before loadWealthRank below, which reads it.
        userInfo = UserInfo2.getInstance();
        // cached wealth ranking stays valid for ten minutes
        if (WealthRankCache.timestamp == 0L || System.currentTimeMillis() - WealthRankCache.timestamp >= 600000L
                || WealthRankCache.getItems().isEmpty()) {
            // Example: a cache stamped 540000 ms ago that holds items is reused; if it is 600000
            // ms or older, never stamped (0) or empty, it is cleared and a fresh fetch starts
            // under the loading dialog.
            WealthRankCache.clearItems();
            showLoading("正在加载数据，请稍候...");
            loadWealthRank();
        } else {
            // The clone is shallow: this list can be changed without touching the cache's list,
            // but the item objects are shared.
            rankItems = (ArrayList<StringHolder>) WealthRankCache.getItems().clone();
            // The cached path shows no loading dialog and sends no request; notifying the adapter
            // makes the list redraw after rankItems was replaced.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // shutdown lets fetches already submitted finish but accepts no new ones.
        executor.shutdown();
    }
}
