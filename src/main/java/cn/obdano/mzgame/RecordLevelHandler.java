/*
 * Passes recording levels to the VoiceRecorder's listener on this handler's thread. Message code 1
 * carries a Float level in obj, and other codes are ignored.
 */
package cn.obdano.mzgame;

import android.os.Handler;
import android.os.Message;

final class RecordLevelHandler extends Handler {
	final VoiceRecorder owner;

	RecordLevelHandler(VoiceRecorder owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		switch (msg.what) {
		case 1: {
			float level = (Float) msg.obj;
			owner.listener.onLevelChanged(level);
			break;
		}
		}
	}
}
