/*
 * Turns ranking replies into rows for RankActivity on the handler's thread. Each data case parses
 * a JSON array of player objects into StringHolder rows and appends them to a static cache. It
 * then copies a cache list into activity.rankItems and refreshes the list view. Case 1 uses
 * WealthRankCache, cases 2 to 4 use HeroRankCache and case 6 uses OnlineRankCache. Every case
 * dismisses the loading dialog first, so a dialog a listener opened closes whichever reply
 * arrives, even one that is empty or fails to parse.
 */
package cn.obdano.mzgame;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class RankHandler extends Handler {

    final RankActivity activity;

    RankHandler(RankActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        // msg.what selects the board and period. In the data cases obj holds the reply text as a
        // String.
        switch (msg.what) {
            case 1:
                RankActivity.dismissLoading(this.activity);
                String s1 = (String) msg.obj;
                // A null reply, or one that is just "[", skips parsing, so the rows already shown
                // stay and no message appears.
                if (s1 != null && !s1.equals("[")) {
                    try {
                        JSONArray jsonArray = new JSONArray(s1);
                        int len = jsonArray.length();
                        // Only the activity's current copy is emptied here. The cache lists are
                        // cleared by the listeners before each refetch.
                        this.activity.rankItems.clear();
                        // An empty array still clears rankItems and then copies whatever the cache
                        // list already holds.
                        for (int i = 0; i < len; i++) {
                            // Each element is read as an object whose Score, Rank and Accounts
                            // values come back as strings. A missing key throws JSONException and
                            // ends in the catch below.
                            JSONObject dataObj = (JSONObject) jsonArray.get(i);
                            String score = dataObj.getString("Score");
                            String sort = dataObj.getString("Rank");
                            String playername = dataObj.getString("Accounts");
                            // Slot use shared with RankAdapter: first is the player name, second
                            // is the value shown at the right, and third is the rank put into the
                            // 第N名 label.
                            StringHolder item = new StringHolder();
                            item.setFirst(playername);
                            item.setThird(sort);
                            item.setSecond(score);
                            WealthRankCache.addItem(item);
                        }
                        // clone gives the activity a separate shallow list, so a listener clearing
                        // the cache list before the next fetch does not empty the rows on screen.
                        this.activity.rankItems = (ArrayList<StringHolder>) WealthRankCache.getItems().clone();
                        RankActivity.refreshList(this.activity);
                        this.activity.adapter.notifyDataSetChanged();
                    } catch (JSONException e) {
                        MsgBox.show(this.activity, "获取排行数据失败！", false);
                    }
                }
                break;
            case 2:
                RankActivity.dismissLoading(this.activity);
                String s2 = (String) msg.obj;
                if (s2 != null && !s2.equals("[")) {
                    try {
                        JSONArray jsonArray = new JSONArray(s2);
                        int len = jsonArray.length();
                        this.activity.rankItems.clear();
                        for (int i = 0; i < len; i++) {
                            JSONObject dataObj = (JSONObject) jsonArray.get(i);
                            // Cases 2 to 4 read WinCount in place of Score and differ only in
                            // which HeroRankCache list they copy out.
                            String score = dataObj.getString("WinCount");
                            String sort = dataObj.getString("Rank");
                            String playername = dataObj.getString("Accounts");
                            StringHolder item = new StringHolder();
                            item.setFirst(playername);
                            item.setThird(sort);
                            item.setSecond(score);
                            HeroRankCache.addItem(item);
                        }
                        // The first list is the one the total listeners select with useFirstList
                        // before loadHeroTotalRank.
                        this.activity.rankItems = (ArrayList<StringHolder>) HeroRankCache.getFirstList().clone();
                        RankActivity.refreshList(this.activity);
                        this.activity.adapter.notifyDataSetChanged();
                    } catch (JSONException e) {
                        MsgBox.show(this.activity, "获取排行数据失败！", false);
                    }
                }
                break;
            case 3:
                RankActivity.dismissLoading(this.activity);
                String s3 = (String) msg.obj;
                if (s3 != null && !s3.equals("[")) {
                    try {
                        JSONArray jsonArray = new JSONArray(s3);
                        int len = jsonArray.length();
                        this.activity.rankItems.clear();
                        for (int i = 0; i < len; i++) {
                            JSONObject dataObj = (JSONObject) jsonArray.get(i);
                            String score = dataObj.getString("WinCount");
                            String sort = dataObj.getString("Rank");
                            String playername = dataObj.getString("Accounts");
                            StringHolder item = new StringHolder();
                            item.setFirst(playername);
                            item.setThird(sort);
                            item.setSecond(score);
                            HeroRankCache.addItem(item);
                        }
                        // The second list matches the useSecondList call the month listener makes
                        // before loadHeroMonthRank.
                        this.activity.rankItems = (ArrayList<StringHolder>) HeroRankCache.getSecondList().clone();
                        RankActivity.refreshList(this.activity);
                        this.activity.adapter.notifyDataSetChanged();
                    } catch (JSONException e) {
                        MsgBox.show(this.activity, "获取排行数据失败！", false);
                    }
                }
                break;
            case 4:
                RankActivity.dismissLoading(this.activity);
                String s4 = (String) msg.obj;
                if (s4 != null && !s4.equals("[")) {
                    try {
                        JSONArray jsonArray = new JSONArray(s4);
                        int len = jsonArray.length();
                        this.activity.rankItems.clear();
                        for (int i = 0; i < len; i++) {
                            JSONObject dataObj = (JSONObject) jsonArray.get(i);
                            String score = dataObj.getString("WinCount");
                            String sort = dataObj.getString("Rank");
                            String playername = dataObj.getString("Accounts");
                            StringHolder item = new StringHolder();
                            item.setFirst(playername);
                            item.setThird(sort);
                            item.setSecond(score);
                            HeroRankCache.addItem(item);
                        }
                        // The third list matches the useThirdList call the week listener makes
                        // before loadHeroWeekRank.
                        this.activity.rankItems = (ArrayList<StringHolder>) HeroRankCache.getThirdList().clone();
                        RankActivity.refreshList(this.activity);
                        this.activity.adapter.notifyDataSetChanged();
                    } catch (JSONException e) {
                        MsgBox.show(this.activity, "获取排行数据失败！", false);
                    }
                }
                break;
            case 5:
                RankActivity.dismissLoading(this.activity);
                // Posted by the fetch tasks when send throws, and by onResponse when a reply cannot
                // be read; it carries no payload.
                MsgBox.show(this.activity, "网络连接失败，请检查网络设置！", false);
                break;
            case 6:
                RankActivity.dismissLoading(this.activity);
                String s6 = (String) msg.obj;
                if (s6 != null && !s6.equals("[")) {
                    try {
                        JSONArray jsonArray = new JSONArray(s6);
                        int len = jsonArray.length();
                        this.activity.rankItems.clear();
                        for (int i = 0; i < len; i++) {
                            JSONObject dataObj = (JSONObject) jsonArray.get(i);
                            // Online rows store OnLineTimeCount as the shown value.
                            String time = dataObj.getString("OnLineTimeCount");
                            String sort = dataObj.getString("Rank");
                            String playername = dataObj.getString("Accounts");
                            StringHolder item = new StringHolder();
                            item.setFirst(playername);
                            item.setThird(sort);
                            item.setSecond(time);
                            OnlineRankCache.addItem(item);
                        }
                        // When getList returns null, the copy and both refresh calls are skipped.
                        ArrayList<StringHolder> lst = OnlineRankCache.getList();
                        if (lst != null) {
                            this.activity.rankItems = (ArrayList<StringHolder>) lst.clone();
                            RankActivity.refreshList(this.activity);
                            this.activity.adapter.notifyDataSetChanged();
                        }
                    } catch (JSONException e) {
                        MsgBox.show(this.activity, "获取排行数据失败！", false);
                    }
                }
                break;
        }
    }
}
