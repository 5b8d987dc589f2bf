/*
 * Robolectric tests for MsgBox shown over a bare Activity, grouped by how each MsgBoxType's
 * buttons behave. Ok and cancel boxes only close the dialog, while mbOkFinish and the pay button
 * of mbPayNo finish the activity. mbOkFinishApp finishes every activity registered with
 * ActivityCollector, and loading boxes ignore the back key until dismissed in code.
 */
package cn.obdano.mzgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;

import cn.obdano.mzgame.common.ActivityCollector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MsgBoxTest {

	private Activity open() {
		return Robolectric.buildActivity(Activity.class).setup().get();
	}

	@Test
	public void okAndCancelCloseTheBoxOnly() {
		Activity activity = open();
		MsgBox ok = new MsgBox(activity, "hello", MsgBoxType.mbOk);
		ok.resizeAndShow();
		assertTrue(ok.dialog.isShowing());
		ok.getOkButton().performClick();
		assertFalse(ok.dialog.isShowing());

		// mbOkCancel and mbYesNo both offer an ok button, and cancel closes the dialog without
		// finishing the activity.
		for (MsgBoxType type : new MsgBoxType[] {MsgBoxType.mbOkCancel, MsgBoxType.mbYesNo}) {
			MsgBox okCancel = new MsgBox(activity, "sure?", type);
			okCancel.resizeAndShow();
			assertNotNull(okCancel.getOkButton());
			okCancel.getCancelButton().performClick();
			assertFalse(okCancel.dialog.isShowing());
		}
		assertFalse(activity.isFinishing());
	}

	@Test
	public void okFinishClosesTheScreen() {
		Activity activity = open();
		// The static show with true is only called here; the finish is then checked through a
		// separate mbOkFinish box.
		MsgBox.show(activity, "bye", true);
		MsgBox box = new MsgBox(activity, "bye", MsgBoxType.mbOkFinish);
		box.resizeAndShow();
		box.getOkButton().performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void payOpensTheShopAndCancelStays() {
		Activity activity = open();
		MsgBox box = new MsgBox(activity, "no coins", MsgBoxType.mbPayNo);
		box.resizeAndShow();
		box.getCancelButton().performClick();
		assertFalse(box.dialog.isShowing());
		assertFalse(activity.isFinishing());

		// The same box is shown again after its cancel, so one MsgBox can be reused; its pay
		// button opens ShopActivity and finishes the activity.
		box.resizeAndShow();
		box.getPayButton().performClick();
		assertEquals(ShopActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void okFinishAppLeavesEveryScreen() {
		Activity first = open();
		Activity second = open();
		// Both activities are registered with ActivityCollector, which is how the box built on the
		// second one can finish the first.
		ActivityCollector.addActivity(first);
		ActivityCollector.addActivity(second);
		MsgBox box = new MsgBox(second, "exit", MsgBoxType.mbOkFinishApp);
		box.resizeAndShow();
		box.getOkButton().performClick();
		assertTrue(first.isFinishing());
		assertTrue(second.isFinishing());
	}

	@Test
	public void loadingBoxesIgnoreKeysAndCloseByCode() {
		Activity activity = open();
		for (MsgBoxType type : new MsgBoxType[] {MsgBoxType.mbLoading, MsgBoxType.mbLoadingNoClose}) {
			MsgBox box = new MsgBox(activity, "wait", type);
			box.resizeAndShowLoading();
			// The back key is sent to the dialog itself; both loading types must stay showing, and
			// only dismiss closes them.
			box.dialog.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			assertTrue(box.dialog.isShowing());
			box.dismiss();
			assertFalse(box.dialog.isShowing());
		}
		// Even a loading box that was never shown returns a cancel button.
		assertNotNull(new MsgBox(activity, "wait", MsgBoxType.mbLoading).getCancelButton());
	}
}
