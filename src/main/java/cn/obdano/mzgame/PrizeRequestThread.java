package cn.obdano.mzgame;

import cn.obdano.mzgame.net.HttpRequest;

/**
 * Runs the blocking HTTP send off the UI thread.
 */
final class PrizeRequestThread extends Thread {
   private final HttpRequest request;
   private final String url;
   private final String params;
   final GameHallActivity activity;

   PrizeRequestThread(GameHallActivity activity, HttpRequest request, String url, String params) {
      this.activity = activity;
      this.request = request;
      this.url = url;
      this.params = params;
   }

   public final void run() {
      try {
         // Any exception from send ends the thread without reporting back.
         this.request.request(this.url, this.params);
      } catch (Exception e) {
         return;
      }
   }
}
