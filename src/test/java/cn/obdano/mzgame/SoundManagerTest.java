/*
 * Tests of SoundManager using Robolectric's MediaPlayer shadow. Before each test, every data
 * source is given a 200 ms duration and no preparation delay, and each MediaPlayer created is
 * recorded in players, so a test can count how many players a call made.
 */
package cn.obdano.mzgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SoundManagerTest {

	private final List<MediaPlayer> players = new ArrayList<>();
	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void listen() {
		// MediaInfo(200, 0): 200 ms long and prepared at once.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
	}

	@Test
	public void buttonSoundPlaysTheRawResource() {
		SoundManager.playButton(context);
		// Runs the posted work so the player has started before its state is checked.
		ShadowLooper.idleMainLooper();
		assertEquals(1, players.size());
		assertEquals(DataSource.toDataSource(context, Uri.parse("android.resource://cn.obdano.mzgame/raw/button")),
				shadowOf(players.get(0)).getDataSource());
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(players.get(0)).getState());
	}

	@Test
	public void countScoreIsNotRestartedWhilePlaying() {
		SoundManager.playCountScore(context);
		MediaPlayerHolder playing = SoundManager.playerPool.findBackgroundPlayer();
		assertEquals(R.raw.count_score2, playing.getPosition());
		// A second call while the count-score sound plays must create no player and keep the same
		// holder.
		SoundManager.playCountScore(context);
		assertEquals(1, players.size());
		assertSame(playing, SoundManager.playerPool.findBackgroundPlayer());
	}
}
