/*
 * Holds state shared by the recording classes: the AudioRecord, buffer size, output stream,
 * reading thread, level handler and level listener. stopRecording drops the reading-thread
 * reference and stops the AudioRecord, which ends RecordingThread's loop. It then closes and
 * clears the output stream.
 */
package cn.obdano.mzgame;

import android.media.AudioRecord;
import android.os.Handler;
import android.util.Log;

import cn.obdano.mzgame.common.ErrorLogger;

import java.io.FileOutputStream;
import java.io.IOException;

final class VoiceRecorder {
	AudioRecord recorder;
	int bufferSize;
	FileOutputStream outputStream;
	RecordingThread recordingThread;
	/**
	 * The handler is created with the object, so level messages run on the thread that constructs
	 * VoiceRecorder, and that thread needs a Looper.
	 */
	Handler handler = new RecordLevelHandler(this);
	private StartRecordingThread startThread;
	LevelListener listener;
	
	public VoiceRecorder(LevelListener listener) {
		this.listener = listener;
	}
	
	/**
	 * 停止录音
	 */
	public final void stopRecording() {
		if (recorder == null) {
			Log.w("voiceRecord", "Recorder has not start yet");
			return;
		}
		
		if (recordingThread != null) {
			// Dropping the reference does not stop the thread; the thread exits once its loop sees
			// that the recording state has changed after stop.
			recordingThread = null;
		}
		
		if (recorder != null) {
			recorder.stop();
		}
		
		try {
			if (outputStream != null) {
				Log.d("fileSize", String.valueOf(outputStream.getChannel().size()));
				outputStream.close();
				outputStream = null;
			}
			
			if (startThread != null) {
				startThread = null;
			}
		} catch (IOException e) {
			ErrorLogger.log(e);
		}
	}
}
