/*
 * Builds the whole request body in memory on a background thread and sends it in one call. Any
 * exception along the way posts message 5 to the activity's handler, and the activity's
 * upload-thread slot is cleared whether the send worked or not.
 */
package cn.obdano.mzgame;

import cn.obdano.mzgame.net.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/** Sends the avatar as a multipart form: the header part, the picture, then the closing boundary. */
final class UploadThread extends Thread {

	final ImageDetailActivity activity;
	private final HttpRequest request;
	private final byte[] header;
	private final File image;
	private final byte[] footer;
	private final String sign;

	UploadThread(ImageDetailActivity activity, HttpRequest request, byte[] header, File image, byte[] footer,
			String sign) {
		this.activity = activity;
		this.request = request;
		this.header = header;
		this.image = image;
		this.footer = footer;
		this.sign = sign;
	}

	@Override
	public void run() {
		try {
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			body.write(header);
			InputStream in = new FileInputStream(image);
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				body.write(buffer, 0, n);
			}
			in.close();
			// The CRLF separates the last image byte from the closing boundary carried in footer.
			body.write("\r\n".getBytes());
			body.write(footer);
			// The content type names activity.boundary, so it has to match the boundary written
			// into header and footer.
			request.request(body.toByteArray(), "multipart/form-data; boundary=" + activity.boundary, sign);
		} catch (Exception e) {
			activity.handler.sendEmptyMessage(5);
		} finally {
			ImageDetailActivity.clearUploadThread(activity);
		}
	}
}
