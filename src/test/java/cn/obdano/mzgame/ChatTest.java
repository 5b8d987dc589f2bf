/*
 * Drives the chat board screen under Robolectric, logged in as player1, and checks paging, tab
 * switching, posting with a colour, the 150-character limit, the support and oppose counts and the
 * poster's picture screen. Each test opens the screen through open, which waits for a first page
 * of ten posts. After that, each test acts through clicks and uses Screens.await to wait until the
 * screen's fields reach the expected state before it asserts.
 */
package cn.obdano.mzgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.obdano.mzgame.common.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {

	private static ChatActivity open() throws Exception {
		Screens.loggedIn(10001, "player1");
		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class).setup().get();
		// Ten items make a full first page, and the next test expects the indicator 1/2, so the
		// board holds more than ten posts.
		Screens.await(() -> chat.chatItems.size() == 10);
		return chat;
	}

	private static ChatItemData item(ChatActivity chat, int i) {
		return (ChatItemData) chat.chatItems.get(i);
	}

	private static String page(ChatActivity chat) {
		return chat.pageIndicator.getText().toString();
	}

	@Test
	public void theBoardListsPagesAndSwitchesTabs() throws Exception {
		ChatActivity chat = open();
		assertEquals("1/2", page(chat));
		TextView poster = chat.adapter.getView(0, null, chat.chatList).findViewById(R.id.account);
		assertEquals(item(chat, 0).getNickname(), poster.getText().toString());
		assertFalse(poster.getText().toString().isEmpty());
		chat.findViewById(R.id.nextPage).performClick();
		Screens.await(() -> page(chat).equals("2/2"));
		// The second page holds the posts past the first ten.
		assertEquals(chat.totalNum - 10, chat.chatItems.size());
		chat.findViewById(R.id.firstPage).performClick();
		Screens.await(() -> page(chat).equals("1/2"));
		chat.findViewById(R.id.official).performClick();
		Screens.await(() -> chat.chatItems.size() == 1);
		assertEquals("灌水第3帖", item(chat, 0).getChatContent());
		chat.findViewById(R.id.me).performClick();
		// The me tab sets chatType 0 and must show only posts by the logged-in nickname.
		Screens.await(() -> chat.chatType == 0 && chat.chatItems.stream().allMatch(
				post -> ((ChatItemData) post).getNickname().equals("player1")));
	}

	@Test
	public void aPostAppearsOnTheLatestTabInItsColourAndStopsAt150Characters() throws Exception {
		ChatActivity chat = open();
		chat.findViewById(R.id.hot).performClick();
		Screens.await(() -> chat.chatType == 2 && !chat.chatItems.isEmpty());
		chat.findViewById(R.id.talking).performClick();
		EditText content = chat.contentEdit;
		StringBuilder longText = new StringBuilder();
		for (int i = 0; i < 150; i++) {
			longText.append('水');
		}
		content.setText(longText);
		content.setSelection(150);
		content.getText().insert(150, "多");
		// Typing one character past 150 leaves the text at 150, so the field caps its length.
		assertEquals(150, content.getText().length());

		content.setText("绿色的帖子&Color=1");
		// The fourth colour choice is expected to give the post the colour #339900.
		chat.submitDialog.findViewById(R.id.fourth).performClick();
		chat.submitDialog.findViewById(R.id.summbit).performClick();
		// Submitting switches to the latest tab, chatType 1, with the new post first, and its
		// content keeps the &Color=1 text as typed.
		Screens.await(() -> chat.chatType == 1 && !chat.chatItems.isEmpty()
				&& item(chat, 0).getChatContent().equals("绿色的帖子&Color=1"));
		assertEquals(FileUtils.parseColor("#339900"), item(chat, 0).getColor());
		ListView list = chat.chatList;
		// Measuring and laying out the list makes it create row views, which getChildAt needs;
		// without this step the list has no children.
		list.measure(0, 0);
		list.layout(0, 0, 800, 2000);
		TextView shown = list.getChildAt(0).findViewById(R.id.chatContent);
		assertEquals(Color.rgb(0x33, 0x99, 0x00), shown.getCurrentTextColor());
	}

	@Test
	public void supportAndOpposeAddOneAndTheAvatarOpens() throws Exception {
		ChatActivity chat = open();
		ListView list = chat.chatList;
		list.measure(0, 0);
		list.layout(0, 0, 800, 2000);
		TextView dig = list.getChildAt(0).findViewById(R.id.digNumber);
		TextView fight = list.getChildAt(0).findViewById(R.id.fightNumber);
		int digs = Integer.parseInt(dig.getText().toString());
		int fights = Integer.parseInt(fight.getText().toString());
		// Tapping a post's content opens the popup whose buttons add a support or an oppose.
		list.getChildAt(0).findViewById(R.id.content).performClick();
		chat.popupWindow.getContentView().findViewById(R.id.dig_btn).performClick();
		Screens.await(() -> dig.getText().toString().equals(String.valueOf(digs + 1)));
		list.getChildAt(0).findViewById(R.id.content).performClick();
		chat.popupWindow.getContentView().findViewById(R.id.fight_btn).performClick();
		Screens.await(() -> fight.getText().toString().equals(String.valueOf(fights + 1)));

		list.getChildAt(0).findViewById(R.id.headImage).performClick();
		Intent detail = shadowOf(chat).getNextStartedActivity();
		ChatHeadDetailActivity head = Robolectric.buildActivity(ChatHeadDetailActivity.class, detail).setup().get();
		AsyncImageView picture = head.findViewById(R.id.head);
		Screens.await(() -> picture.getDrawable() != null);
		assertNotNull(picture.getDrawable());
		// An intent with no extras must still show a picture in the head view.
		ChatHeadDetailActivity noFace = Robolectric.buildActivity(ChatHeadDetailActivity.class, new Intent()).setup().get();
		assertNotNull(((AsyncImageView) noFace.findViewById(R.id.head)).getDrawable());
	}
}
