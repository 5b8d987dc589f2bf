package cn.obdano.mzgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.obdano.mzgame.common.AppConfig;
import cn.obdano.mzgame.common.FileUtils;
import cn.obdano.mzgame.common.UserInfo2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

	/**
	 * The nickname and gold are set after loggedIn and before the activity is built, so the screen
	 * reads them at creation. The 8000 is the in-hand figure that the safe-box test checks
	 * against.
	 */
	private static UserInfoActivity open() throws Exception {
		Screens.loggedIn(10002, "player2");
		UserInfo2.getInstance().nickName = "player2";
		UserInfo2.getInstance().gameGold = 8000;
		return Robolectric.buildActivity(UserInfoActivity.class).setup().get();
	}

	/**
	 * "ab" is two characters and is refused with the length message, while "小二", also two
	 * characters, is accepted, so the length rule does not count one per character. Checking the
	 * woman box is saved as gender 2.
	 */
	@Test
	public void editsAreSavedAndATwoByteNicknameIsRefused() throws Exception {
		UserInfoActivity profile = open();
		EditText nick = profile.findViewById(R.id.nickName);
		nick.setText("ab");
		profile.findViewById(R.id.save).performClick();
		assertEquals("昵称长度为3-15字符，请重新输入！", RankTaskTest.text(ShadowDialog.getLatestDialog()));
		nick.setText("小二");
		profile.womanCheck.setChecked(true);
		profile.findViewById(R.id.save).performClick();
		// Saving goes through the server, so the success dialog is awaited rather than asserted at
		// once. Only after it do the singleton's fields hold the new values.
		Screens.await(() -> RankTaskTest.text(ShadowDialog.getLatestDialog()).equals("个人信息修改成功！"));
		assertEquals("小二", UserInfo2.getInstance().nickName);
		assertEquals(2, UserInfo2.getInstance().gender);
	}

	/**
	 * The slider's progress is the percentage of the combined gold kept in the box. With 8000 in
	 * hand and 1000 saved (9000 in all), progress 50 leaves 4500 and 4500. Progress 10 then keeps
	 * 900 saved and 8100 in hand.
	 */
	@Test
	public void theSafeBoxMovesGoldBothWays() throws Exception {
		UserInfoActivity profile = open();
		profile.findViewById(R.id.storage).performClick();
		Dialog box = ShadowDialog.getLatestDialog();
		TextView inHand = box.findViewById(R.id.mz_count);
		TextView saved = box.findViewById(R.id.inventory_count);
		SeekBar slider = box.findViewById(R.id.storage_seek);
		// The saved amount arrives from the server after the dialog opens, so it is awaited; the
		// in-hand amount is already shown from the singleton.
		Screens.await(() -> saved.getText().toString().equals("1000"));
		assertEquals("8000", inHand.getText().toString());

		// A fresh listener is called directly with fromUser true, in place of a drag, to set the
		// pending split before OK is pressed.
		new GoldSliderListener(profile, inHand, saved).onProgressChanged(slider, 50, true);
		box.findViewById(R.id.ok).performClick();
		Screens.await(() -> UserInfo2.getInstance().gameGold == 4500);
		assertEquals("4500", inHand.getText().toString());
		assertEquals("4500", saved.getText().toString());

		new GoldSliderListener(profile, inHand, saved).onProgressChanged(slider, 10, true);
		box.findViewById(R.id.ok).performClick();
		Screens.await(() -> UserInfo2.getInstance().gameGold == 8100);
		assertEquals("900", saved.getText().toString());
		// The profile page's own gold label is updated too, not only the dialog's.
		assertEquals("8100", ((TextView) profile.findViewById(R.id.beanNumber)).getText().toString());
	}

	/** Sends the password page's form as a browser does: posted to the page's own address. */
	private static String send(String page, String oldPassword, String newPassword) throws Exception {
		// setDoOutput turns the request into a POST carrying the two form fields in the body.
		HttpURLConnection form = (HttpURLConnection) new URL(page).openConnection();
		form.setDoOutput(true);
		form.getOutputStream().write(("OldPassword=" + oldPassword + "&NewPassword=" + newPassword).getBytes());
		return FileUtils.readString(form.getInputStream());
	}

	/**
	 * The page URL carries the user id and device id in an encoded sid. A wrong old password is
	 * rejected and the right one changes it. After that, the login screen finishes with the new
	 * password and shows the account error with the old one.
	 */
	@Test
	public void thePasswordPageChangesThePasswordTheLoginServerTakes() throws Exception {
		UserInfoActivity profile = open();
		profile.findViewById(R.id.modification).performClick();
		Dialog page = ShadowDialog.getLatestDialog();
		String url = shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
		assertEquals(AppConfig.serverUrl + "?m=editpwd&sid="
				+ FileUtils.encode("UserID=10002&MachineID=" + AppConfig.deviceId), url);
		assertTrue(PagesTest.fetch(url).contains("name=\"NewPassword\""));
		assertTrue(send(url, "wrong", "changed2").contains("原密码错误！"));
		try {
			assertTrue(send(url, "secret2", "changed2").contains("密码修改成功！"));
			LoginLoadingActivity changed = Screens.open(LoginLoadingActivity.class, LoadingTest.accountLogin("player2", "changed2"));
			Screens.await(changed::isFinishing);
			Screens.open(LoginLoadingActivity.class, LoadingTest.accountLogin("player2", "secret2"));
			Screens.await(() -> RankTaskTest.text(ShadowDialog.getLatestDialog()).equals("帐号或密码错误！"));
		} finally {
			// Runs even when an assertion fails, so the account gets back secret2, the password
			// open() callers and later logins expect.
			send(url, "changed2", "secret2");
		}
	}

	/**
	 * The choice dialog's item 1 starts a pick for result, whose intent opens the detail screen.
	 * The detail screen asks for an image and receives a content URI backed by a 120 by 80 JPEG.
	 * Rotating left swaps the width to 80. Cropping returns through CropImage's result, and saving
	 * uploads the picture and finishes with a path extra.
	 */
	@Test
	public void aPickedPictureIsRotatedCroppedUploadedAndShown() throws Exception {
		UserInfoActivity profile = open();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		profile.findViewById(R.id.changeHead).performClick();
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
		Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;

		Bitmap photo = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		photo.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
		Uri uri = Uri.parse("content://media/picked/1");
		// The resolver answers this URI with the JPEG bytes, so the detail screen decodes a real
		// 120 by 80 bitmap.
		shadowOf(profile.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(jpeg.toByteArray()));
		ActivityController<ImageDetailActivity> detailController = Robolectric.buildActivity(ImageDetailActivity.class, pick).setup();
		ImageDetailActivity detail = detailController.get();
		Intent chooser = shadowOf(detail).getNextStartedActivityForResult().intent;
		shadowOf(detail).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(uri));
		assertEquals(120, detail.bitmap.getWidth());
		detail.findViewById(R.id.leftRoate).performClick();
		assertEquals(80, detail.bitmap.getWidth());

		detail.findViewById(R.id.clip).performClick();
		Intent cropIntent = shadowOf(detail).getNextStartedActivityForResult().intent;
		CropImage crop = Robolectric.buildActivity(CropImage.class, cropIntent).setup().get();
		Screens.await(() -> crop.cropHighlight != null);
		crop.findViewById(R.id.save).performClick();
		Screens.await(crop::isFinishing);
		// Robolectric does not pass results between separately built activities, so the crop
		// result is handed to the detail screen by hand. The detail result is handed to the
		// profile the same way below.
		shadowOf(detail).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());

		detail.findViewById(R.id.save).performClick();
		Screens.await(detail::isFinishing);
		// The face URL is the server URL with "main" replaced by the files/face path, followed by
		// an up_ prefix and the user id.
		assertTrue(UserInfo2.getInstance().faceUrl.startsWith(AppConfig.serverUrl.replace("main", "files/face/up_10002_")));
		shadowOf(profile).receiveResult(pick, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
		assertTrue(FileUtils.exists(new java.io.File(shadowOf(detail).getResultIntent().getStringExtra("path"))));
	}
}
