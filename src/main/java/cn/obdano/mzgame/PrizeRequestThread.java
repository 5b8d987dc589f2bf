/*
 * Sends one request with the given body and sid off the calling thread. Any exception is swallowed
 * and the thread simply ends, so callers get nothing back from here.
 */
package cn.obdano.mzgame;

import cn.obdano.mzgame.net.HttpRequest;

final class PrizeRequestThread extends Thread {
   private final HttpRequest request;
   private final String body;
   private final String sid;
   final GameHallActivity activity;

   PrizeRequestThread(GameHallActivity activity, HttpRequest request, String body, String sid) {
      this.activity = activity;
      this.request = request;
      this.body = body;
      this.sid = sid;
   }

   public final void run() {
      try {
         this.request.request(this.body, this.sid);
      } catch (Exception e) {
         return;
      }
   }
}
