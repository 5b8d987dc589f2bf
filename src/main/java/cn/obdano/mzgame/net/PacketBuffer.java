package cn.obdano.mzgame.net;

import java.io.UnsupportedEncodingException;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * A packet body, read or written in little-endian order. Strings are bytes in the given charset;
 * a fixed-length string is zero-padded.
 */
public final class PacketBuffer {

	private final ByteBuffer buffer;

	private PacketBuffer(ByteBuffer buffer) {
		this.buffer = buffer.order(ByteOrder.LITTLE_ENDIAN);
	}

	/** A buffer to read the given body. */
	public static PacketBuffer wrap(byte[] data) {
		return new PacketBuffer(ByteBuffer.wrap(data));
	}

	/** An empty buffer to write a body of at most capacity bytes. */
	public static PacketBuffer allocate(int capacity) {
		return new PacketBuffer(ByteBuffer.allocate(capacity));
	}

	public void seek(int position) {
		buffer.position(position);
	}

	/** The bytes written so far. */
	public byte[] toBytes() {
		byte[] bytes = new byte[buffer.position()];
		System.arraycopy(buffer.array(), 0, bytes, 0, bytes.length);
		return bytes;
	}

	public byte readByte() {
		return buffer.get();
	}

	public int readUnsignedByte() {
		return buffer.get() & 0xff;
	}

	public short readShort() {
		return buffer.getShort();
	}

	public int readInt() {
		return buffer.getInt();
	}

	public long readUnsignedInt() {
		return buffer.getInt() & 0xffffffffL;
	}

	public long readLong() {
		return buffer.getLong();
	}

	/** An IPv4 address held in 4 bytes, as dotted text. */
	public String readLongString() {
		return readUnsignedByte() + "." + readUnsignedByte() + "." + readUnsignedByte() + "." + readUnsignedByte();
	}

	/** A string of length bytes, cut at its first zero byte. */
	public String readString(int length, String charset) {
		if (length < 0 || length > buffer.remaining()) {
			throw new BufferUnderflowException();
		}
		byte[] bytes = new byte[length];
		buffer.get(bytes);
		int end = 0;
		while (end < length && bytes[end] != 0) {
			end++;
		}
		return decode(bytes, end, charset);
	}

	/** The rest of the body as a string, cut at its first zero byte. */
	public String readString(String charset) {
		return readString(buffer.remaining(), charset);
	}

	public void skip(int count) {
		buffer.position(buffer.position() + count);
	}

	public void skip() {
		skip(1);
	}

	public void skipRest() {
		buffer.position(buffer.limit());
	}

	public void writeByte(byte value) {
		buffer.put(value);
	}

	public void writeShort(short value) {
		buffer.putShort(value);
	}

	public void writeInt(int value) {
		buffer.putInt(value);
	}

	public void writeBytes(byte[] bytes, int length) {
		buffer.put(bytes, 0, Math.min(length, bytes.length));
		skip(Math.max(0, length - bytes.length));
	}

	/** A string in exactly length bytes, zero-padded; null writes zeros. */
	public void writeString(String value, String charset, int length) {
		writeBytes(value == null ? new byte[0] : encode(value, charset), length);
	}

	/** A string's GBK bytes with no length or end mark. */
	public void writeString(String value) {
		byte[] bytes = encode(value, "GBK");
		writeBytes(bytes, bytes.length);
	}

	/** A string's GBK bytes after their count as a short. */
	public void writeSizedString(String value) {
		byte[] bytes = encode(value, "GBK");
		writeShort((short) bytes.length);
		writeBytes(bytes, bytes.length);
	}

	private static byte[] encode(String value, String charset) {
		try {
			return value.getBytes(charset);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalArgumentException(e);
		}
	}

	private static String decode(byte[] bytes, int length, String charset) {
		try {
			return new String(bytes, 0, length, charset);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalArgumentException(e);
		}
	}
}
