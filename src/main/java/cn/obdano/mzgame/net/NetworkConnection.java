package cn.obdano.mzgame.net;

import android.os.Handler;

import cn.obdano.mzgame.common.BaseActivity;
import cn.obdano.mzgame.common.BaseGameClient;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A TCP connection to a game server. Each frame is an 8-byte little-endian header (main id:
 * short, sub id: short, body length: int) and the body. Connecting and reading run on their own
 * thread; the screen in front is told 1 connected, 2 connection lost, 3 connect failed, and each
 * frame goes to the client's onReceive.
 */
public final class NetworkConnection {

	private static final int HEADER = 8;

	private BaseGameClient listener;
	private final ExecutorService writer = Executors.newSingleThreadExecutor();
	private volatile Socket socket;
	/** Counts connects and closes, so a connect that a close overtook is dropped silently. */
	private volatile int attempt;

	public void setListener(BaseGameClient listener) {
		this.listener = listener;
	}

	public boolean isConnected() {
		Socket s = socket;
		return s != null && s.isConnected() && !s.isClosed();
	}

	/** Opens the connection in the background, dropping any open one first. */
	public synchronized boolean connect(final String host, final int port) {
		close(false);
		final int mine = ++attempt;
		new Thread("connection " + host + ":" + port) {
			@Override
			public void run() {
				Socket s = new Socket();
				try {
					s.connect(new InetSocketAddress(host, port), 15000);
				} catch (IOException e) {
					if (mine == attempt) {
						post(3);
					}
					return;
				}
				synchronized (NetworkConnection.this) {
					if (mine != attempt) {
						closeQuietly(s);
						return;
					}
					socket = s;
				}
				post(1);
				read(s);
			}
		}.start();
		return true;
	}

	private void read(Socket s) {
		try {
			DataInputStream in = new DataInputStream(s.getInputStream());
			byte[] header = new byte[HEADER];
			while (true) {
				in.readFully(header);
				ByteBuffer h = ByteBuffer.wrap(header).order(ByteOrder.LITTLE_ENDIAN);
				short main = h.getShort();
				short sub = h.getShort();
				byte[] body = new byte[h.getInt()];
				in.readFully(body);
				if (socket != s) {
					return;
				}
				listener.onReceive(main, sub, body, body.length);
			}
		} catch (IOException e) {
			if (socket == s) {
				socket = null;
				post(2);
			}
		}
	}

	private static void post(int what) {
		BaseActivity screen = BaseActivity.instance;
		if (screen != null) {
			Handler handler = screen.handler;
			handler.sendEmptyMessage(what);
		}
	}

	/** Sends one frame; false when not connected. */
	public boolean send(short main, short sub, byte[] body) {
		final Socket s = socket;
		if (s == null) {
			return false;
		}
		final ByteBuffer frame = ByteBuffer.allocate(HEADER + body.length).order(ByteOrder.LITTLE_ENDIAN);
		frame.putShort(main).putShort(sub).putInt(body.length).put(body);
		writer.execute(new Runnable() {
			@Override
			public void run() {
				try {
					OutputStream out = s.getOutputStream();
					out.write(frame.array());
					out.flush();
				} catch (IOException e) {
					close(true);
				}
			}
		});
		return true;
	}

	/**
	 * Closes the connection once the frames already sent have gone out, or drops one being made;
	 * with notify the screen in front is told (2).
	 */
	public synchronized void close(boolean notify) {
		attempt++;
		final Socket s = socket;
		socket = null;
		if (s != null) {
			writer.execute(new Runnable() {
				@Override
				public void run() {
					closeQuietly(s);
				}
			});
			if (notify) {
				post(2);
			}
		}
	}

	private static void closeQuietly(Socket s) {
		try {
			s.close();
		} catch (IOException e) {
			// already closed
		}
	}
}
