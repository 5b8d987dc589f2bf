/*
 * Applies background results to the hall on its handler thread: it rebuilds the app grid from a
 * JSON array, reports a failed network call, shows download progress and, when a download
 * finishes, starts installing the file. The update dialog is cancelled on both failure and
 * completion, if it is showing.
 */
package cn.obdano.mzgame;

import android.os.Handler;
import android.os.Message;

import cn.obdano.mzgame.common.ErrorLogger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class HallMessageHandler extends Handler
{
  final GameHallActivity activity;

  HallMessageHandler(GameHallActivity activity)
  {
    this.activity = activity;
  }

  // 7: app list as JSON, 9: download progress, 10: downloaded file path
  public final void handleMessage(Message message)
  {
    switch (message.what){
    case 7:
        String incomingMessage = (String) message.obj;
        // A null payload or the single character "[" is skipped, leaving the current app list as
        // it is.
        if ((incomingMessage != null) && (!incomingMessage.equals("["))) {
            try
            {
                JSONArray array = new JSONArray(incomingMessage);
                int num = array.length();
                // The list is cleared before parsing; if a JSONException hits a later entry, the
                // list keeps the entries parsed so far and the grid is not refreshed.
                activity.appList.clear();
                for (int i = 0; i < num; i++) {
                    JSONObject item = (JSONObject) array.get(i);
                    String nickName = item.getString("KindName");
                    String faceUrl = item.getString("KindIcon");
                    String downUrl = item.getString("Address");
                    String packageName = item.getString("PackageName");
                    AppInfo appInfo = new AppInfo(this.activity);
                    appInfo.name = nickName;
                    appInfo.iconUrl = faceUrl;
                    appInfo.downloadUrl = downUrl;
                    appInfo.packageName = packageName;
                    this.activity.appList.add(appInfo);
                }
                // One column per app puts all apps in a single row, e.g. three entries give three
                // columns.
                this.activity.appGrid.setNumColumns(num);
                this.activity.appAdapter.notifyDataSetChanged();
            }
            catch (JSONException e)
            {
                ErrorLogger.log(e);
            }
        }
      break;
    case 8:
    	if (activity.updateDialog != null && activity.updateDialog.isShowing()) {
    		activity.updateDialog.cancel();
    	}
    	MsgBox.show(activity, "网络连接失败，请检查网络设置！", false);
      break;
    case 9:
    	int status = (Integer)message.obj;
		// The payload is an Integer percentage, so 42 is shown as "42%".
		activity.downloadProgressText.setText(status+"%");
      break;
    case 10:
    	if(activity.updateDialog!=null && activity.updateDialog.isShowing()){
    		activity.updateDialog.cancel();
    	}
    	String downloadPath = (String)message.obj;
    	GameHallActivity.installApk(activity, downloadPath);
      break;
    default:
      break;
    }
  }
}
