/*
 * Receives a recording level value, computed by RecordingThread and delivered through
 * RecordLevelHandler.
 */
package cn.obdano.mzgame;

interface LevelListener {
	public void onLevelChanged(float level);
}
