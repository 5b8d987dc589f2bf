/*
 * Builds and sends the client's account requests to the game server and turns the server's replies
 * into UI messages. The constructor makes a NetworkConnection and registers this object as its
 * listener, so received packets arrive in onReceive; connect must succeed before any send method
 * does anything. The four send methods share one 12-byte header (app id, channel, game id, client
 * version) and end with device-id and terminal-info fields. Replies are decoded by big id and
 * small id, stored in UserInfo2, AppConfig or the RoomManager, and posted to
 * BaseActivity.instance.handler.
 */
package cn.obdano.mzgame.common;

import android.os.Bundle;
import android.os.Message;

import cn.obdano.mzgame.net.NetworkConnection;
import cn.obdano.mzgame.net.PacketBuffer;

/**
 * GameServer 连接器
 */
public final class GameConnector extends BaseGameClient {
    /**
     * The listener is registered here, before any connect call, so replies to every later request
     * reach onReceive.
     */
    public GameConnector() {
        this.connection = new NetworkConnection();
        this.connection.setListener(this);
    }

    /**
     * 连接网络
     * @return 是否成功
     */
    public boolean connect() {
        // Host and port are read from AppConfig at call time, so changing them affects the next
        // connect; the result is whatever the connection reports.
        return this.connection.connect(AppConfig.host, AppConfig.port);
    }

    /**
     * 断开网络连接
     */
    public void disconnect() {
        this.connection.close(false);
    }


    /**
     * 登录帐号
     * @param username 帐号
     * @param password 密码
     * @return 成功/失败
     */
    public boolean login(String username, String password) {
        // Without a connection nothing is built or sent and false is returned; true only means the
        // packet was handed to send, because the server's answer arrives later through onReceive
        // as 1/100 or 1/101.
        if (!this.connection.isConnected()) {
            return false;
        }
        // The account name is stored before the request goes out, so it is already set when the
        // 1/100 reply fills in the rest of UserInfo2.
        UserInfo2.getInstance().account = username;

        // After the 12-byte header come the account in a 32-byte GBK field and the password in a
        // 36-byte GBK field.
        PacketBuffer packetBuffer = PacketBuffer.allocate(256);
        packetBuffer.writeShort(AppConfig.appId);
        packetBuffer.writeShort(AppConfig.channel);
        packetBuffer.writeInt(AppConfig.gameId);
        packetBuffer.writeInt(AppConfig.clientVersion);
        packetBuffer.writeString(username, "GBK", 32);
        packetBuffer.writeString(password, "GBK", 36);

        // The device id field (id 1003) uses AppConfig.deviceId, falls back to
        // AppConfig.fallbackDeviceId, and is left out when both are null; terminal info (id 1005)
        // reads like "OS:<osName>;Model:<model>".
        String deviceId = AppConfig.deviceId;
        String deviceModel = AppConfig.model;
        String terminalInfo = "OS:" + AppConfig.osName + ";Model:" + deviceModel;
        if (deviceId != null) {
            this.addField(packetBuffer, deviceId.getBytes(), (short) deviceId.length(), (short) 1003);
        } else {
            deviceId = AppConfig.fallbackDeviceId;
            if (deviceId != null) {
                this.addField(packetBuffer, deviceId.getBytes(), (short) deviceId.length(), (short) 1003);
            }
        }

        if (terminalInfo != null) {
            this.addField(packetBuffer, terminalInfo.getBytes(), (short) terminalInfo.length(), (short) 1005);
        }
        // Big id 1 with small id 5 is the account login.
        this.send((short) 1, (short) 5, packetBuffer);
        return true;
    }

    /**
     * 第三方帐号登录
     * @param uid 第三方用户ID
     * @param nickName 昵称
     * @param gender 性别
     * @param userType 第三方类型
     * @return 成功/失败
     */
    public boolean loginThirdParty(String uid, String nickName, byte gender, byte userType) {
        // Same guard as login: no connection means no packet and a false result.
        if (!this.connection.isConnected()) {
            return false;
        }

        // Same 12-byte header, then a 32-byte uid and a 32-byte nickname, gender and user type one
        // byte each, then two skipped bytes before the extra fields.
        PacketBuffer packetBuffer = PacketBuffer.allocate(256);
        packetBuffer.writeShort(AppConfig.appId);
        packetBuffer.writeShort(AppConfig.channel);
        packetBuffer.writeInt(AppConfig.gameId);
        packetBuffer.writeInt(AppConfig.clientVersion);
        packetBuffer.writeString(uid, "GBK", 32);
        packetBuffer.writeString(nickName, "GBK", 32);
        packetBuffer.writeByte(gender);
        packetBuffer.writeByte(userType);
        packetBuffer.skip(2);

        String deviceId = AppConfig.deviceId;
        String deviceModel = AppConfig.model;
        String terminalInfo = "OS:" + AppConfig.osName + ";Model:" + deviceModel;
        if (deviceId != null) {
            this.addField(packetBuffer, deviceId.getBytes(), (short) deviceId.length(), (short) 1003);
        } else {
            deviceId = AppConfig.fallbackDeviceId;
            if (deviceId != null) {
                this.addField(packetBuffer, deviceId.getBytes(), (short) deviceId.length(), (short) 1003);
            }
        }

        if (terminalInfo != null) {
            this.addField(packetBuffer, terminalInfo.getBytes(), (short) terminalInfo.length(), (short) 1005);
        }
        // Small id 8 selects the third-party login; the reply comes through the same 1/100 and 1/101 cases
        // as login.
        this.send((short) 1, (short) 8, packetBuffer);
        return true;
    }

    /**
     * 注册帐号
     * @param username 帐号
     * @param password 密码
     * @return 成功/失败
     */
    public boolean registerAccount(String username, String password) {
        if (!this.connection.isConnected()) {
            return false;
        }
        // As in login, the account is recorded before the reply so the success path finds it set.
        UserInfo2.getInstance().account = username;

        PacketBuffer packetBuffer = PacketBuffer.allocate(256);
        packetBuffer.writeShort(AppConfig.appId);
        packetBuffer.writeShort(AppConfig.channel);
        packetBuffer.writeInt(AppConfig.gameId);
        packetBuffer.writeInt(AppConfig.clientVersion);
        packetBuffer.writeString(username, "GBK", 32);
        packetBuffer.writeString(password, "GBK", 36);
        // Registration is the login layout plus two more 32-byte GBK fields, both written from
        // null.
        packetBuffer.writeString(null, "GBK", 32);
        packetBuffer.writeString(null, "GBK", 32);

        String deviceId = AppConfig.deviceId;
        String deviceModel = AppConfig.model;
        String terminalInfo = "OS:" + AppConfig.osName + ";Model:" + deviceModel;
        if (deviceId != null) {
            this.addField(packetBuffer, deviceId.getBytes(), (short) deviceId.length(), (short) 1003);
        } else {
            deviceId = AppConfig.fallbackDeviceId;
            if (deviceId != null) {
                this.addField(packetBuffer, deviceId.getBytes(), (short) deviceId.length(), (short) 1003);
            }
        }

        if (terminalInfo != null) {
            this.addField(packetBuffer, terminalInfo.getBytes(), (short) terminalInfo.length(), (short) 1005);
        }

        // Small id 6 selects the registration; the reply comes through the same 1/100 and 1/101
        // cases as login.
        this.send((short) 1, (short) 6, packetBuffer);
        return true;
    }

    /**
     * 游客登录
     * @return 成功/失败
     */
    public boolean loginAsGuest() {
        // Same guard: without a connection the guest request is not built.
        if (!this.connection.isConnected()) {
            return false;
        }

        // A guest request has the header and account field only; there is no password field.
        PacketBuffer packetBuffer = PacketBuffer.allocate(256);
        packetBuffer.writeShort(AppConfig.appId);
        packetBuffer.writeShort(AppConfig.channel);
        packetBuffer.writeInt(AppConfig.gameId);
        packetBuffer.writeInt(AppConfig.clientVersion);
        // A guest login sends an empty string in the 32-byte account slot.
        packetBuffer.writeString("", "GBK", 32);

        String deviceId = AppConfig.deviceId;
        String deviceModel = AppConfig.model;
        String terminalInfo = "OS:" + AppConfig.osName + ";Model:" + deviceModel;
        if (deviceId != null) {
            this.addField(packetBuffer, deviceId.getBytes(), (short) deviceId.length(), (short) 1003);
        } else {
            deviceId = AppConfig.fallbackDeviceId;
            if (deviceId != null) {
                this.addField(packetBuffer, deviceId.getBytes(), (short) deviceId.length(), (short) 1003);
            }
        }

        if (terminalInfo != null) {
            this.addField(packetBuffer, terminalInfo.getBytes(), (short) terminalInfo.length(), (short) 1005);
        }
        // Small id 7 selects the guest login.
        this.send((short) 1, (short) 7, packetBuffer);
        return true;
    }

    /**
     * Dispatches on big id and small id and forwards results to the UI handler as message codes:
     * 101 login ok, 102 error, 103 request done, 104 room list ended, 105 system message, 107
     * server id. Always returns true, since handleRoomPacket does too.
     */
    @Override
    public boolean onReceive(short bigId, short smallId, byte[] buffer, int length) {
        // popup is only given a meaning in the 3/101 system message case.
        boolean popup = false;
        boolean processed = true;
        // The handler is re-read on every packet and stored in the shared field, and
        // handleRoomPacket posts code 104 through that same field, so this must run before the
        // switch.
        handler = BaseActivity.instance.handler;
        switch (bigId) {
            case 1:
                switch (smallId) {
                    // 注册/登录成功
                    case 100: {
                        // The fixed head is 52 bytes: userId 4, balance 4, two shorts 2+2, gold 4,
                        // an 8-byte long cut to int for experience, then seven 4-byte ints.
                        UserInfo2 user = UserInfo2.getInstance();
                        PacketBuffer packetBuffer = PacketBuffer.wrap(buffer);
                        packetBuffer.seek(0);
                        user.userId = packetBuffer.readInt();
                        user.balance = packetBuffer.readInt();
                        user.ageGroup = (byte) packetBuffer.readShort();
                        user.identityType = (byte) packetBuffer.readShort();
                        user.gold = packetBuffer.readInt();
                        user.experience = (int) packetBuffer.readLong();
                        user.diamonds = packetBuffer.readInt();
                        user.score = packetBuffer.readInt();
                        user.winCount = packetBuffer.readInt();
                        user.lostCount = packetBuffer.readInt();
                        user.drawCount = packetBuffer.readInt();
                        user.fleeCount = packetBuffer.readInt();
                        user.rank = packetBuffer.readInt();
                        // Cleared first so a notice from an earlier login does not remain when
                        // this reply carries no field 13.
                        user.notice = null;

                        // 固定头部长度
                        int position = 52;
                        // Each extra field is a 2-byte size, a 2-byte id and a body; the loop ends
                        // at id 0, a negative size, or a body past length. Example: length 60 at
                        // position 52 reads a header (position 56), a 4-byte field 3 reaches 60,
                        // and the next test 64 <= 60 fails.
                        while (position + 4 <= length) {
                            short contextSize = packetBuffer.readShort();
                            short fieldId = packetBuffer.readShort();
                            position += 4;
                            if (fieldId == 0) {
                                break;
                            }

                            // Field 14 is always treated as 2 bytes, whatever its size word says.
                            int fieldSize = (fieldId == 14) ? 2 : contextSize;
                            // position only checks bounds; the buffer's own read position moves
                            // separately through the reads below.
                            if (fieldSize < 0 || position + fieldSize > length) {
                                break;
                            }
                            position += fieldSize;

                            switch (fieldId) {
                                case 3:
                                    user.nickName = packetBuffer.readString(contextSize, "GBK");
                                    break;
                                case 4:
                                    user.faceUrl = packetBuffer.readString(contextSize, "GBK");
                                    break;

                                case 11:
                                    user.province = packetBuffer.readString(contextSize, "GBK");
                                    break;

                                case 12:
                                    user.loginDays = packetBuffer.readInt();
                                    break;
                                case 13:
                                    user.notice = packetBuffer.readString(contextSize, "GBK");
                                    break;
                                case 14: {
                                    // Values above 16 set the VIP flag and keep the excess as
                                    // level: 20 gives flag 1, level 4; 16 gives flag 0, level 16.
                                    int type = Integer.valueOf(String.valueOf(packetBuffer.readShort()));
                                    if (type > 16) {
                                        user.vipFlag = 1;
                                        type -= 16;
                                        user.vipLevel = type;
                                    } else {
                                        user.vipFlag = 0;
                                        user.vipLevel = type;
                                    }
                                    break;
                                }
                                case 1004:
                                    // The stage URL is the received text with "/stage.php"
                                    // appended.
                                    AppConfig.stageUrl = packetBuffer.readString(contextSize, "GBK") + "/stage.php";
                                    break;
                                default:
                                    // Unknown fields are skipped by their declared size so the
                                    // next size/id pair is read from the right place.
                                    if (contextSize >= 0) {
                                        packetBuffer.skip(contextSize);
                                    }
                                    break;
                            }
                        }
                        // Code 101 is posted only after every field is stored, so the UI sees a
                        // complete UserInfo2.
                        handler.sendEmptyMessage(101);
                        break;
                    }
                    // 注册/登录错误
                    case 101: {
                        Bundle bundle = new Bundle();
                        PacketBuffer packetBuffer = PacketBuffer.wrap(buffer);
                        packetBuffer.seek(0);
                        // An error reply is a 4-byte code and then a GBK string; both go to the UI
                        // as message 102 with the Bundle in obj.
                        bundle.putInt("errorCode", packetBuffer.readInt());
                        bundle.putString("errorDescribe", packetBuffer.readString("GBK"));

                        Message msg = handler.obtainMessage(102);
                        msg.obj = bundle;
                        handler.sendMessage(msg);
                        break;
                    }

                    // 请求完成
                    case 102:
                        // A 1/102 reply has no body that is read; it becomes UI code 103.
                        handler.sendEmptyMessage(103);
                        break;
                    default:
                        break;
                }
                break;

            case 2:
                // All big id 2 room traffic goes to handleRoomPacket, whose true result becomes
                // the return value.
                processed = handleRoomPacket(smallId, buffer, length);
                break;

            case 3:
                switch (smallId) {
                    // 系统消息具体内容
                    case 101: {
                        PacketBuffer packetBuffer = PacketBuffer.wrap(buffer);
                        packetBuffer.seek(0);

                        short type = packetBuffer.readShort();// 类别
                        short subType = packetBuffer.readShort();// 子类别
                        // Layout: 2-byte type, 2-byte subtype, a 20-byte GBK title, then the
                        // content string.
                        String title = packetBuffer.readString(20, "GBK");// 标题
                        String content = packetBuffer.readString("GBK");// 内容

                        content = FileUtils.formatText(content);

                        // Bit value 2 of type marks a popup: type 3 pops up, type 4 does not.
                        if ((type & 2) != 0) {
                            popup = true;
                        } else {
                            popup = false;
                        }

                        Bundle bundle = new Bundle();
                        long currentTime = System.currentTimeMillis();

                        SystemMessage systemMessage = new SystemMessage();
                        systemMessage.setType(type);
                        systemMessage.setSubType(subType);
                        systemMessage.setTitle(title);
                        systemMessage.setContent(content);
                        // The time stamp is the device's receive time, not a value from the
                        // packet.
                        systemMessage.setTime(currentTime);
                        systemMessage.setPopup(popup);
                        systemMessage.setUserId(UserInfo2.getInstance().userId);

                        bundle.putBoolean("popup", popup);
                        bundle.putSerializable("systemMessage", systemMessage);

                        // UI code 105 carries both the popup flag and the whole SystemMessage in
                        // the Bundle.
                        Message msg = handler.obtainMessage(105);
                        msg.obj = bundle;
                        handler.sendMessage(msg);
                        break;
                    }

                    case 103: {
                        PacketBuffer packetBuffer = PacketBuffer.wrap(buffer);
                        packetBuffer.seek(0);
                        // The first short is read only to move past it; the server id is the
                        // second.
                        packetBuffer.readShort();
                        short serverId = packetBuffer.readShort();

                        Bundle bundle = new Bundle();
                        bundle.putShort("serverID", serverId);
                        Message msg = handler.obtainMessage(107);
                        msg.obj = bundle;
                        handler.sendMessage(msg);
                        break;
                    }
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        return processed;
    }

    /**
     * Handles big id 2 packets: 102 replaces the server list, 103 attaches players to those
     * servers, 104 tells the UI the list is finished. It always returns true.
     */
    private boolean handleRoomPacket(short smallId, byte[] buffer, int length) {
        switch (smallId) {
            // 服务器列表
            case 102: {
                RoomManager roomManager = AppContext.getInstance().getRoomManager();
                PacketBuffer packetBuffer = PacketBuffer.wrap(buffer);
                packetBuffer.seek(0);

                ServerEntry serverEntry;
                // Cleared first, so each 102 packet replaces the list rather than adding to it.
                roomManager.servers.clear();
                // Each server record is 168 bytes: four shorts (8) plus a 32-byte name and a
                // 128-byte host; a partial record at the end is ignored, so length 400 yields 2
                // servers.
                int count = length / 168;
                for (int i = 0; i < count; i++) {
                    serverEntry = new ServerEntry();
                    serverEntry.setId(packetBuffer.readShort());// 服务器ID
                    serverEntry.setType(packetBuffer.readShort());// 服务器类型
                    serverEntry.setStatus(packetBuffer.readShort());// 服务器状态

                    serverEntry.setPort(packetBuffer.readShort());// 端口
                    serverEntry.setName(packetBuffer.readString(32, "GBK"));// 名称
                    serverEntry.setHost(packetBuffer.readString(128, "GBK")); // 主机

                    roomManager.servers.add(serverEntry);
                }

                break;
            }

            // 玩家列表
            case 103: {
                RoomManager roomManager = AppContext.getInstance().getRoomManager();
                PacketBuffer packetBuffer = PacketBuffer.wrap(buffer);
                packetBuffer.seek(0);

                // Players are read in 52-byte records the same way, with any trailing partial
                // record ignored.
                int count = length / 52;
                for (int i = 0; i < count; i++) {
                    PlayerSnapshot player = new PlayerSnapshot();
                    player.typeCode = packetBuffer.readShort();// 玩家类型
                    player.subType = packetBuffer.readShort();// 玩家子类型
                    player.seatNo = packetBuffer.readShort();

                    player.tableNo = packetBuffer.readShort();// 玩家所在桌号
                    player.userId = packetBuffer.readShort();// 玩家ID
                    player.level = packetBuffer.readShort();// 玩家级别

                    player.vipLevel = packetBuffer.readShort();// VIP等级
                    player.flags = packetBuffer.readShort();// 标记

                    player.nickName = packetBuffer.readLongString();// 昵称
                    player.avatarUrl = packetBuffer.readString(32, "GBK");// 头像

                    // A player goes to the server whose id equals its seatNo, found by linear
                    // search; with no such server (for example before any 102 packet) the player
                    // is dropped.
                    short seatNo = player.seatNo;
                    ServerEntry serverEntry1 = null;
                    int size = roomManager.servers.size();
                    for (int j = 0; j < size; j++) {
                        ServerEntry serverEntry = (ServerEntry) roomManager.servers.get(j);
                        if (serverEntry.getId() == seatNo) {
                            serverEntry1 = serverEntry;
                            break;
                        }
                    }

                    if (serverEntry1 != null) {
                        serverEntry1.addPlayer(player);
                    }
                }
                break;
            }

            // 结束房间列表
            case 104:
                // End of the room list is posted to the UI as code 104, through the handler field
                // set in onReceive.
                handler.sendEmptyMessage(104);
                break;
            default:
                break;
        }
        return true;
    }
}
