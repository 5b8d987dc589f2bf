/*
 * Robolectric tests of ShopActivity, each logged in as a different account whose coins the
 * expected numbers rely on. open() logs in, builds the shop and returns only once the list holds
 * two prop rows and the user's gold is above zero; text() reads one TextView of a row. The tests
 * cover a purchase that succeeds, gold passed in by Intent and later replaced, the executor being
 * shut down on destroy, and the recharge offer when coins run short.
 */
package cn.obdano.mzgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obdano.mzgame.common.FileUtils;
import cn.obdano.mzgame.common.UserInfo2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ShopTest {

	private static ShopActivity open(int userId, String account) throws Exception {
		Screens.loggedIn(userId, account);
		ShopActivity shop = Robolectric.buildActivity(ShopActivity.class).setup().get();
		LinearLayout list = shop.findViewById(R.id.shop);
		// The rows and the gold arrive after setup, so no test may read them before this condition
		// holds.
		Screens.await(() -> list.getChildCount() == 2 && UserInfo2.getInstance().gold > 0);
		return shop;
	}

	private static String text(android.view.View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void propsAreListedAndBoughtWithEnoughCoins() throws Exception {
		ShopActivity shop = open(10001, "player1");
		LinearLayout list = shop.findViewById(R.id.shop);
		assertEquals("喇叭", text(list.getChildAt(0), R.id.propName));
		assertEquals("价格: 100个拇指币", text(list.getChildAt(0), R.id.propPrice));
		assertEquals("功能: 在大厅喊话一次", text(list.getChildAt(0), R.id.propNote));
		// The first account starts at 500 coins, and the first prop costs 100.
		assertEquals("500", ((TextView) shop.findViewById(R.id.gold)).getText().toString());

		list.getChildAt(0).findViewById(R.id.buy).performClick();
		Screens.await(() -> RankTaskTest.text(ShadowDialog.getLatestDialog()).equals("购买成功！"));
		// 500 − 100 = 400; the user's gold updates after the success dialog, and the label must
		// then show the same number.
		Screens.await(() -> UserInfo2.getInstance().gold == 400);
		assertEquals("400", ((TextView) shop.findViewById(R.id.gold)).getText().toString());
	}

	@Test
	public void goldPassedInIsShownOnceAndTheShopStopsItsThreadsWhenClosed() throws Exception {
		Screens.loggedIn(10003, "player3");
		ActivityController<ShopActivity> controller = Robolectric.buildActivity(ShopActivity.class, new Intent().putExtra("gold", 123)).setup();
		TextView gold = controller.get().findViewById(R.id.gold);
		// The gold extra is shown as passed, before any refresh.
		assertEquals("123", gold.getText().toString());
		// After pause and resume the label has to move off 123 to the user's gold formatted by
		// FileUtils.formatMoney, so the passed value is shown only once.
		controller.pause().resume();
		Screens.await(() -> !gold.getText().toString().equals("123"));
		assertEquals(FileUtils.formatMoney(String.valueOf(UserInfo2.getInstance().gold)), gold.getText().toString());
		controller.pause().stop().destroy();
		// The executor field is read directly: destroying the shop must leave it shut down.
		assertTrue(controller.get().executor.isShutdown());
	}

	@Test
	public void tooFewCoinsOffersARecharge() throws Exception {
		ShopActivity shop = open(10002, "player2");
		LinearLayout list = shop.findViewById(R.id.shop);
		list.getChildAt(1).findViewById(R.id.buy).performClick();
		Screens.await(() -> RankTaskTest.text(ShadowDialog.getLatestDialog()).equals("购买失败，拇指币余额不足，是否立即充值？"));
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		// The second account's 20 coins are too few for the second prop, and the failed purchase
		// leaves them unchanged.
		assertEquals(20, UserInfo2.getInstance().gold);
		assertEquals(PayActivity.class.getName(), shadowOf(shop).getNextStartedActivity().getComponent().getClassName());
		// The pay button is the second way into PayActivity; the list still keeps its two rows
		// afterwards.
		shop.findViewById(R.id.pay).performClick();
		assertEquals(PayActivity.class.getName(), shadowOf(shop).getNextStartedActivity().getComponent().getClassName());
		assertEquals(2, list.getChildCount());
	}
}
