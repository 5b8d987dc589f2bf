package standin;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.function.Consumer;

/**
 * The game servers' framing, as the app's NetworkConnection has it: an 8-byte little-endian
 * header (main id: short, sub id: short, body length: int), then the body.
 */
final class Frames {

	static final Charset GBK = Charset.forName("GBK");

	/** One connection's frames. */
	static final class Peer {
		final Socket socket;
		private final DataInputStream in;
		short main, sub;
		ByteBuffer body;

		Peer(Socket socket) throws IOException {
			this.socket = socket;
			this.in = new DataInputStream(socket.getInputStream());
		}

		/** Reads the next frame into main, sub and body. */
		void read() throws IOException {
			byte[] header = new byte[8];
			in.readFully(header);
			ByteBuffer h = ByteBuffer.wrap(header).order(ByteOrder.LITTLE_ENDIAN);
			main = h.getShort();
			sub = h.getShort();
			byte[] data = new byte[h.getInt()];
			in.readFully(data);
			body = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
		}

		synchronized void send(int main, int sub, ByteBuffer data) {
			byte[] bytes = new byte[data.position()];
			System.arraycopy(data.array(), 0, bytes, 0, bytes.length);
			ByteBuffer frame = ByteBuffer.allocate(8 + bytes.length).order(ByteOrder.LITTLE_ENDIAN);
			frame.putShort((short) main).putShort((short) sub).putInt(bytes.length).put(bytes);
			try {
				OutputStream out = socket.getOutputStream();
				out.write(frame.array());
				out.flush();
			} catch (IOException e) {
				close();
			}
		}

		void close() {
			try {
				socket.close();
			} catch (IOException e) {
				// closed already
			}
		}
	}

	/** Accepts connections on this machine's address, each served on its own thread. */
	static void listen(String host, int port, Consumer<Socket> serve) throws IOException {
		ServerSocket server = new ServerSocket(port, 16, InetAddress.getByName(host));
		Thread accept = new Thread(() -> {
			while (true) {
				try {
					Socket socket = server.accept();
					new Thread(() -> serve.accept(socket)).start();
				} catch (IOException e) {
					return;
				}
			}
		}, "server " + port);
		accept.setDaemon(true);
		accept.start();
	}

	static ByteBuffer buffer(int size) {
		return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
	}

	static ByteBuffer empty() {
		return buffer(0);
	}

	/** A string in exactly length bytes, zero-padded. */
	static void putString(ByteBuffer buffer, String value, int length) {
		byte[] bytes = value.getBytes(GBK);
		int n = Math.min(bytes.length, length);
		buffer.put(bytes, 0, n);
		buffer.position(buffer.position() + length - n);
	}

	/** A zero-padded string of length bytes. */
	static String getString(ByteBuffer buffer, int length) {
		byte[] bytes = new byte[length];
		buffer.get(bytes);
		int end = 0;
		while (end < length && bytes[end] != 0) {
			end++;
		}
		return new String(bytes, 0, end, GBK);
	}

	/** An extra field: size and id as shorts, then the GBK bytes. */
	static void putField(ByteBuffer buffer, int id, String value) {
		byte[] bytes = value.getBytes(GBK);
		buffer.putShort((short) bytes.length).putShort((short) id).put(bytes);
	}
}
