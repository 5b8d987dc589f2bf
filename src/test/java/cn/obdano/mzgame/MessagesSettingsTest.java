/*
 * Robolectric tests for the system message screen and the game settings screen. The first test
 * fills MessageDispatcher for user 10001 and checks that each tab of SystemMessageActivity lists
 * its own subtype. It also checks that clean empties only the shown tab, and that this still holds
 * after the dispatcher is attached again. The second test changes volume, brightness and
 * vibration, rebuilds the screen to see them kept, then checks what electricityCheck resets.
 */
package cn.obdano.mzgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.media.AudioManager;
import android.widget.CheckBox;
import android.widget.SeekBar;

import cn.obdano.mzgame.common.ActivityHelper;
import cn.obdano.mzgame.common.MessageDispatcher;
import cn.obdano.mzgame.common.SystemMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MessagesSettingsTest {

	/**
	 * The content is the title plus an exclamation mark, and the subtype decides which tab the
	 * message lands in.
	 */
	private static SystemMessage message(String title, short subType) {
		SystemMessage message = new SystemMessage();
		message.setTitle(title);
		message.setContent(title + "!");
		message.setSubType(subType);
		return message;
	}

	@Test
	public void messagesListPerTabAndCleanEmptiesTheTab() throws Exception {
		Screens.loggedIn(10001, "player1");
		Context context = RuntimeEnvironment.getApplication();
		MessageDispatcher.attach(new ActivityHelper(context), 10001);
		// Both subtypes are cleared first so the counts below depend only on the two messages
		// added here.
		MessageDispatcher.clear(0);
		MessageDispatcher.clear(1);
		MessageDispatcher.addMessage(message("维护通知", (short) 0));
		MessageDispatcher.addMessage(message("好友消息", (short) 1));
		SystemMessageActivity screen = Robolectric.buildActivity(SystemMessageActivity.class).setup().get();
		// The screen opens on the subtype 0 tab, so only one of the two messages shows.
		assertEquals(1, screen.adapter.getCount());
		assertEquals("维护通知", ((SystemMessage) screen.adapter.getItem(0)).getTitle());

		screen.findViewById(R.id.personalMessage).performClick();
		assertEquals("好友消息", ((SystemMessage) screen.adapter.getItem(0)).getTitle());
		screen.findViewById(R.id.clean).performClick();
		assertEquals(0, screen.adapter.getCount());

		// After attaching again, subtype 1 must still count 0 and subtype 0 still 1, so the clean
		// outlasts a fresh attach.
		MessageDispatcher.attach(new ActivityHelper(context), 10001);
		assertEquals(0, MessageDispatcher.getCount(1));
		assertEquals(1, MessageDispatcher.getCount(0));
	}

	@Test
	public void settingsAreAppliedAndKept() throws Exception {
		Screens.loggedIn(10001, "player1");
		ActivityController<GameSettingActivity> controller = Robolectric.buildActivity(GameSettingActivity.class).setup();
		GameSettingActivity settings = controller.get();
		SeekBar volume = settings.findViewById(R.id.volumeSeek);
		SeekBar bright = settings.findViewById(R.id.brightSeek);
		// The listeners are built and called directly with fromUser true instead of moving the
		// bars.
		new VolumeSeekListener(settings).onProgressChanged(volume, 5, true);
		new BrightnessSeekListener(settings).onProgressChanged(bright, 100, true);
		((CheckBox) settings.findViewById(R.id.vibrateCheck)).setChecked(true);
		AudioManager audio = (AudioManager) settings.getSystemService(Context.AUDIO_SERVICE);
		assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		// Brightness progress 100 is expected to give a window brightness of 130/255, about 0.51,
		// within 0.01.
		assertEquals(130 / 255f, settings.getWindow().getAttributes().screenBrightness, 0.01);
		// The first screen is taken through pause, stop and destroy so the second one starts from
		// what was stored, not from the live object.
		controller.pause().stop().destroy();

		GameSettingActivity again = Robolectric.buildActivity(GameSettingActivity.class).setup().get();
		assertEquals(5, ((SeekBar) again.findViewById(R.id.volumeSeek)).getProgress());
		assertEquals(100, ((SeekBar) again.findViewById(R.id.brightSeek)).getProgress());
		assertTrue(((CheckBox) again.findViewById(R.id.vibrateCheck)).isChecked());

		((CheckBox) again.findViewById(R.id.electricityCheck)).setChecked(true);
		// Checking electricityCheck drops both bars to 0, unchecks vibration and sets
		// SystemSettings' volume to 0.
		assertEquals(0, ((SeekBar) again.findViewById(R.id.volumeSeek)).getProgress());
		assertEquals(0, ((SeekBar) again.findViewById(R.id.brightSeek)).getProgress());
		assertFalse(((CheckBox) again.findViewById(R.id.vibrateCheck)).isChecked());
		assertEquals(0, SystemSettings.getVolume());
	}
}
