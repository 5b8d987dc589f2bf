/*
 * Shows the verification-failure message on the callback's activity when the Handler runs it.
 */
package cn.obdano.mzgame;

final class RenrenAuthErrorTask implements Runnable {
	final RenrenAuthCallback callback;
	
	RenrenAuthErrorTask(RenrenAuthCallback callback){
		this.callback = callback;
	}
	
	@Override
	public void run() {
		MsgBox.show(callback.activity, "验证失败", false);
	}
}
