package cn.obdano.mzgame.common;

import android.os.Handler;

import cn.obdano.mzgame.net.NetworkConnection;
import cn.obdano.mzgame.net.PacketBuffer;

/**
 * Base of the game server clients: sends packets over its connection and receives each frame in
 * onReceive, on the connection's thread.
 */
public abstract class BaseGameClient {

	protected NetworkConnection connection;
	protected Handler handler;

	public abstract boolean onReceive(short mainId, short subId, byte[] body, int length);

	public boolean send(short mainId, short subId) {
		return connection.send(mainId, subId, new byte[0]);
	}

	public boolean send(short mainId, short subId, PacketBuffer packet) {
		return connection.send(mainId, subId, packet.toBytes());
	}

	/** An extra field: its size and id as shorts, then size bytes of data. */
	protected void addField(PacketBuffer packet, byte[] data, short size, short id) {
		packet.writeShort(size);
		packet.writeShort(id);
		packet.writeBytes(data, size);
	}
}
