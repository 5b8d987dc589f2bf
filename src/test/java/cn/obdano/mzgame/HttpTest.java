/*
 * Tests HttpRequest, Md5 and AsyncImageView against the server that StandInServer.start launches
 * once for the class. post wraps HttpRequest so a test can send an encoded method string with a
 * user string and get the reply body back as text. The image test first loads through the view,
 * then downloads again to check that the cached file is reused.
 */
package cn.obdano.mzgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import cn.obdano.mzgame.common.AppConfig;
import cn.obdano.mzgame.common.FileUtils;
import cn.obdano.mzgame.common.Md5;
import cn.obdano.mzgame.net.HttpRequest;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class HttpTest {

	@BeforeClass
	public static void server() throws Exception {
		StandInServer.start();
	}

	private static String post(String params) throws Exception {
		return post(params, "UserID=10001&Accounts=player1");
	}

	/**
	 * The reply is read back right after request returns, so the test depends on the callback
	 * having run by then; the one-element array lets the lambda hand the text out.
	 */
	private static String post(String params, String user) throws Exception {
		String[] answer = new String[1];
		HttpRequest request = new HttpRequest((r, handler) -> {
			try {
				// Any failure inside the callback is rethrown as AssertionError, and the response
				// is closed in every case through finally.
				assertTrue(r.isSuccess());
				answer[0] = FileUtils.readString(r.getInputStream());
			} catch (Exception e) {
				throw new AssertionError(e);
			} finally {
				r.close();
			}
		});
		request.setUrl(AppConfig.serverUrl);
		request.setHandler(new Handler(Looper.getMainLooper()));
		// Both the query and the user string are encoded with FileUtils.encode, with the query
		// behind the fixed m=api&input= prefix.
		request.request("m=api&input=" + FileUtils.encode(params), FileUtils.encode(user));
		return answer[0];
	}

	@Test
	public void encodedPostReachesTheServerWhichAnswers() throws Exception {
		// offerUpdate sets what the version check answers; it is put back to 1.0 right after the
		// call so later requests see no pending update.
		StandInServer.offerUpdate("1.1", "0");
		JSONObject update = new JSONObject(post("Method=game.version&PlatID=1&Version=1.0&KindID=1"));
		StandInServer.offerUpdate("1.0", "0");
		assertEquals("0", update.getString("Force"));
		assertTrue(update.getString("Address").endsWith("/files/mzgame.apk"));
		// Asking with a version above the one on offer gets an empty body.
		assertEquals("", post("Method=game.version&PlatID=1&Version=9.0&KindID=1"));
		// Passing the second account's user string queries that account's score instead of
		// player1's.
		assertEquals("20", new JSONObject(post("Method=game.user.score.get&UserID=10002", "UserID=10002&Accounts=player2")).getString("Score"));
	}

	@Test
	public void md5CountsBytesNotCharacters() throws Exception {
		StringBuilder hex = new StringBuilder();
		// The expected value is lowercase hex of the JDK MD5 over UTF-8 bytes; the three
		// characters encode to nine bytes, so a hash over chars would not match.
		for (byte b : MessageDigest.getInstance("MD5").digest("拇指币".getBytes(StandardCharsets.UTF_8))) {
			hex.append(String.format("%02x", b));
		}
		assertEquals(hex.toString(), Md5.md5("拇指币"));
	}

	@Test
	public void imageViewShowsTheServedImageAndReusesItsCacheFile() throws Exception {
		// The image URL is built from the server URL by replacing its /main path with the file
		// path.
		String url = AppConfig.serverUrl.replace("/main", "/files/face/1.png");
		String path = AppConfig.cacheDir + FileUtils.toFileName(url);
		AsyncImageView view = new AsyncImageView(Robolectric.buildActivity(android.app.Activity.class).setup().get());
		view.loadImage(url, path);
		// Up to 100 rounds of 20 ms, two seconds in all, each idling the main looper so the posted
		// drawable can be applied.
		for (int i = 0; i < 100 && view.getDrawable() == null; i++) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
		assertNotNull(view.getDrawable());
		File cached = new File(path);
		assertTrue(cached.exists());

		// The file is backdated ten seconds, so an unchanged timestamp after the second download
		// shows the cached copy was read rather than rewritten.
		long stamp = cached.lastModified() - 10000;
		cached.setLastModified(stamp);
		Bitmap again = AsyncImageView.download(url, path);
		// The bitmap from the cache still decodes to the served image's width.
		assertEquals(52, again.getWidth());
		assertEquals(stamp, cached.lastModified());
	}
}
