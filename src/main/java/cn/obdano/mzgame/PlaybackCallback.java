/*
 * Lets callers learn when a downloaded voice clip ends or fails to download.
 */
package cn.obdano.mzgame;

interface PlaybackCallback
{
	void onFinished();
}
