/*
 * Starts the shared AudioRecord, then the RecordingThread that reads it, creating that thread only
 * if none exists. recorder must be set before start.
 */
package cn.obdano.mzgame;

final class StartRecordingThread extends Thread {
	VoiceRecorder recorder;

	@Override
	public void run() {
		recorder.recorder.startRecording();
		
		if (recorder.recordingThread == null) {
			recorder.recordingThread = new RecordingThread(recorder);
		}
		recorder.recordingThread.start();
	}
}
