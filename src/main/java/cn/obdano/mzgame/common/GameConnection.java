/*
 * Decodes packets from the room server, keyed by main command and subcommand, into the shared
 * player list, table manager and UserInfo2 singleton, and builds the outgoing request packets.
 * onReceive is the single entry point for incoming packets. It first re-reads the UI handler from
 * BaseActivity.instance, then either decodes inline or delegates to a private decoder, and reports
 * changes as numbered messages on that handler. Main commands 100 and 101 are forwarded untouched
 * to the GameMessageHandler set with setGameHandler. Most send methods check
 * connection.isConnected() and return false without sending when it is down; the connection and
 * handler fields come from the base class.
 */
package cn.obdano.mzgame.common;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import cn.obdano.mzgame.GameMessageHandler;
import cn.obdano.mzgame.net.NetworkConnection;
import cn.obdano.mzgame.net.PacketBuffer;

public final class GameConnection extends BaseGameClient
{

    /**
     * Creates the connection and registers this object as its listener.
     */
    public GameConnection()
    {
        connection = new NetworkConnection();
        connection.setListener(this);
    }

    /**
     * For subcommand 100, reads the table and seat counts, then two ints it ignores. It builds one
     * TableState per table, each holding seatCount SeatState entries numbered from 0, adds them to
     * the table manager and posts 1003. Example: counts 3 and 4 give tables 0 to 2, each with
     * seats 0 to 3. Returns true for every subcommand.
     */
    private boolean onTableList(short cmdCode, byte buffer[])
    {
        boolean handled = true;
        PacketBuffer packetbuffer;
        TableManager tablemanager1;
        short tableCount;
        short seatCount;
        switch(cmdCode)
        {
        default:
            break;

        case 100: // 'd'
            packetbuffer = PacketBuffer.wrap(buffer);
            packetbuffer.seek(0);
            tablemanager1 = AppContext.getInstance().getTableManager();
            tableCount = packetbuffer.readShort();
            seatCount = packetbuffer.readShort();
            packetbuffer.readInt();
            packetbuffer.readInt();
            // A negative count stops here, so no table is added and no 1003 message is posted.
            if(tableCount < 0 || seatCount < 0)
                break;
            int k = 0;
            while(k < tableCount) 
            {
                TableState tablestate1 = new TableState();
                tablestate1.seats = new SeatState[seatCount];
                tablestate1.tableNo = k;
                tablestate1.seatCount = seatCount;
                for(int l = 0; l < seatCount; l++)
                {
                    SeatState seatstate1 = new SeatState();
                    seatstate1.seatNo = l;
                    tablestate1.seats[l] = seatstate1;
                }

                tablemanager1.addTable(tablestate1);
                k++;
            }
            Message message1 = handler.obtainMessage(1003);
            handler.sendMessage(message1);
            break;
        }
        return handled;
    }

    /**
     * For subcommand 100, steps over count/8 entries by reading their two ints without storing
     * them, and always returns true. Example: a 40-byte payload gives 5 entries.
     */
    private static boolean onScoreList(short cmdCode, byte buffer[], int count)
    {
        switch(cmdCode)
        {
        case 100: // 'd'
            PacketBuffer packetbuffer = PacketBuffer.wrap(buffer);
            packetbuffer.seek(0);
            // each entry is two ints (8 bytes)
            short entryCount = (short)(count / 8);
            // entryCount is cast to short, so a count of 262144 gives 32768, which wraps to -32768
            // and the loop does not run.
            int i = 0;
            while(i < entryCount) 
            {
                packetbuffer.readInt();
                packetbuffer.readInt();
                i++;
            }
            break;
        }
        return true;
    }

    /**
     * Decodes one full user record: fixed fields in a set order, then tagged optional strings. It
     * mirrors the record into UserInfo2 when the id is the local user's, adds it to the player
     * list when the id is not yet listed, and seats it in the table manager for status 2 and above
     * except 4. Always returns true.
     */
    private static boolean onUserEnter(byte buffer[])
    {
        PacketBuffer packetbuffer;
        PlayerList playerlist;
        TableManager tablemanager;
        UserInfo2 userinfo1;
        packetbuffer = PacketBuffer.wrap(buffer);
        packetbuffer.seek(0);
        playerlist = AppContext.getInstance().getPlayerList();
        tablemanager = AppContext.getInstance().getTableManager();
        Player tagUser1 = new Player();
        tagUser1.userId = packetbuffer.readInt();
        // Gender and rank each arrive as 16-bit fields truncated to a byte; status arrives as a
        // 32-bit field, also truncated.
        tagUser1.gender = (byte)packetbuffer.readShort();
        tagUser1.rank = (byte)packetbuffer.readShort();
        tagUser1.gold = packetbuffer.readInt();
        // Table and seat are read as unsigned 16-bit values, so a wire value of -1 becomes 65535
        // here; the checks after the loop turn it back into -1.
        tagUser1.tableId = 0xffff & packetbuffer.readShort();
        tagUser1.seatNo = 0xffff & packetbuffer.readShort();
        tagUser1.status = (byte)packetbuffer.readInt();
        tagUser1.balance = packetbuffer.readLong();
        tagUser1.bank = packetbuffer.readInt();
        tagUser1.score = packetbuffer.readInt();
        tagUser1.gameGold = packetbuffer.readInt();
        tagUser1.insureScore = packetbuffer.readInt();
        tagUser1.winCount = packetbuffer.readInt();
        tagUser1.lostCount = packetbuffer.readInt();
        tagUser1.drawCount = packetbuffer.readInt();
        tagUser1.fleeCount = packetbuffer.readInt();
        tagUser1.charm = packetbuffer.readInt();
        tagUser1.experience = packetbuffer.readInt();
        // optional fields: length, type, data; a type of 0 ends the list
        do
        {
            short fieldLength = packetbuffer.readShort();
            int fieldType = packetbuffer.readShort();
            if(fieldType == 0)
                break;
            // Types 3, 11 and 13 are read as GBK strings of fieldLength bytes. Any other type is
            // skipped by its length, which keeps the next header aligned; a negative length skips
            // nothing.
            switch(fieldType)
            {
            case 3: // '\003'
                tagUser1.realName = packetbuffer.readString(fieldLength, "GBK");
                break;

            case 11: // '\013'
                tagUser1.nickName = packetbuffer.readString(fieldLength, "GBK");
                break;

            case 13: // '\r'
                tagUser1.signature = packetbuffer.readString(fieldLength, "GBK");
                break;

            default:
                if(fieldLength >= 0)
                    packetbuffer.skip(fieldLength);
                continue;
            }
        } while(true);
        if(tagUser1.tableId == 65535)
            tagUser1.tableId = -1;
        if(tagUser1.seatNo == 65535)
            tagUser1.seatNo = -1;
        userinfo1 = UserInfo2.getInstance();
        Log.i("tagComeUserName", tagUser1.nickName);
        Log.i("comeUserID", String.valueOf(tagUser1.userId));
        Log.i("comeTableID", String.valueOf(tagUser1.tableId));
        Log.i("comeChairID", String.valueOf(tagUser1.seatNo));
        Log.i("comeUserStatus", String.valueOf(tagUser1.status));
        // Only the local user's record is mirrored. nickName, realName, balance, bank and charm
        // are not copied into UserInfo2.
        if(tagUser1.userId == userinfo1.userId)
        {
	        userinfo1.gold = tagUser1.gold;
	        userinfo1.gender = tagUser1.gender;
	        userinfo1.rank = tagUser1.rank;
	        userinfo1.tableId = tagUser1.tableId;
	        userinfo1.seatNo = tagUser1.seatNo;
	        userinfo1.status = tagUser1.status;
	        userinfo1.score = tagUser1.score;
	        userinfo1.gameGold = tagUser1.gameGold;
	        userinfo1.insureScore = tagUser1.insureScore;
	        userinfo1.winCount = tagUser1.winCount;
	        userinfo1.lostCount = tagUser1.lostCount;
	        userinfo1.drawCount = tagUser1.drawCount;
	        userinfo1.fleeCount = tagUser1.fleeCount;
	        userinfo1.experience = tagUser1.experience;
	        userinfo1.signature = tagUser1.signature;
        }
        
        // If the id is already listed, the existing entry stays in the list, but the table manager
        // below still receives this newly built object.
        if(playerlist.getPlayer(tagUser1.userId) == null)
        {
        	Log.i("addTag", "1");
            playerlist.players.add(tagUser1);
        }
        // Status is compared through byteValue(). Any value of 2 or more other than 4 places the
        // player at its decoded table and seat.
        if(tagUser1.status.byteValue() >= 2 && tagUser1.status.byteValue() != 4)
            tablemanager.setPlayer(tagUser1.tableId, tagUser1.seatNo, tagUser1);
        if(tagUser1.roomId > 0);
        return true;
    }

    /**
     * Subcommand 100 refreshes the locked and started flags of every table and posts 1008.
     * Subcommand 101 updates one table and posts 1005 with its number. Any other subcommand
     * returns false.
     */
    private boolean onTableStatus(short cmdCode, byte buffer[])
    {
        boolean handled = true;
        switch(cmdCode)
        {
        default:
            handled = false;
            break;

        case 100: // 'd'
            PacketBuffer packetbuffer = PacketBuffer.wrap(buffer);
            packetbuffer.seek(0);
            TableManager tablemanager1 = AppContext.getInstance().getTableManager();
            short tableCount = packetbuffer.readShort();
            // A byte after the count is read and ignored. After it, the entry at position l
            // describes table l and holds two flag bytes.
            packetbuffer.readUnsignedByte();
            for(int l = 0; l < tableCount; l++)
            {
                byte lockedFlag = packetbuffer.readByte();
                boolean started = packetbuffer.readByte() != 0;
                tablemanager1.setTableLocked(l, lockedFlag != 0);
                tablemanager1.setTableStarted(l, started);
            }

            Message message = handler.obtainMessage(1008);
            handler.sendMessage(message);
            break;

        case 101: // 'e'
            PacketBuffer packetbuffer1 = PacketBuffer.wrap(buffer);
            packetbuffer1.seek(0);
            // The table index is read unsigned. An index at or beyond getTableCount() is dropped
            // without any state change or message.
            int i = 0xffff & packetbuffer1.readShort();
            byte lockedFlag1 = packetbuffer1.readByte();
            byte statusFlag = packetbuffer1.readByte();
            TableManager tablemanager = AppContext.getInstance().getTableManager();
            boolean started1;
            if(statusFlag != 0)
                started1 = true;
            else
                started1 = false;
            if(i < tablemanager.getTableCount())
            {
                // When the started flag flips, every seated player whose status is not 6 is
                // rewritten. The new status is 5 if the raw flag byte was 5, and 2 otherwise.
                // Example: a flag byte of 1 gives started true and status 2.
                if(started1 != tablemanager.isTableStarted(i))
                {
                    int newStatus = 5;
                    if(statusFlag != 5)
                        newStatus = 2;
                    SeatState seats[] = tablemanager.getTable(i).seats;
                    for(SeatState seat : seats)
                    {
                        Player player = tablemanager.getPlayer(i, seat.seatNo);
                        if(player != null && player.status.byteValue() != 6)
                            player.status = (byte)newStatus;
                    }
                }
                // The flags are stored only after the rewrite, because the comparison above needs
                // the table's previous started value.
                tablemanager.setTableLocked(i, lockedFlag1 != 0);
                tablemanager.setTableStarted(i, started1);
                Bundle bundle = new Bundle();
                bundle.putInt("tableID", i);
                Message message1 = handler.obtainMessage(1005);
                message1.obj = bundle;
                handler.sendMessage(message1);
            }
            break;
        }
        return handled;
    }

    /**
     * Also called from onReceive when a system message carries a session-ending bit.
     */
    public final void disconnect()
    {
        connection.close(false);
    }

    /** The connection the game packets go over. */
    public final NetworkConnection getSession()
    {
        return connection;
    }

    /**
     * A chat line to the table, as the room server relays it (101/200): its GBK length, 0, the
     * sender, 0, then the text.
     */
    public final boolean sendChat(String s)
    {
        // If GBK encoding fails, the exception is logged and the empty array is kept, so the
        // packet still goes out with a text length of 0.
        byte bytes[] = new byte[0];
        try
        {
            bytes = s.getBytes("GBK");
        }
        catch(java.io.UnsupportedEncodingException e)
        {
            ErrorLogger.log(e);
        }
        // The 16 extra bytes hold the four int header fields. Example: "hi" is 2 GBK bytes, giving
        // an 18-byte buffer.
        PacketBuffer packetbuffer = PacketBuffer.allocate(16 + bytes.length);
        packetbuffer.writeInt(bytes.length);
        packetbuffer.writeInt(0);
        packetbuffer.writeInt(UserInfo2.getInstance().userId);
        packetbuffer.writeInt(0);
        packetbuffer.writeBytes(bytes, bytes.length);
        return send((short)101, (short)200, packetbuffer);
    }

    /**
     * Until a handler is set, main commands 100 and 101 are received but not dispatched, and
     * onReceive returns true for them.
     */
    public final void setGameHandler(GameMessageHandler gamemessagehandler)
    {
        gameHandler = gamemessagehandler;
    }

    /**
     * Sends 2/1 with two -1 shorts, a one-byte length and the string. The length is the character
     * count cast to a byte, so 300 characters are written as 44. Unlike the other requests, it
     * skips the isConnected check and always returns true.
     */
    public final boolean sitDown(String s)
    {
        PacketBuffer packetbuffer = PacketBuffer.allocate(256);
        packetbuffer.writeShort((short)-1);
        packetbuffer.writeShort((short)-1);
        packetbuffer.writeByte((byte)s.length());
        packetbuffer.writeString(s);
        send((short)2, (short)1, packetbuffer);
        return true;
    }

    /**
     * Returns false and sends nothing when not connected. Otherwise it sends 2/3 carrying both
     * codes followed by a constant 1.
     */
    public final boolean sendCommand(short cmdType, short subCmd)
    {
        boolean connected = true;
        if(!connection.isConnected())
        {
            connected = false;
        } else
        {
            PacketBuffer packetbuffer = PacketBuffer.allocate(128);
            packetbuffer.writeShort(cmdType);
            packetbuffer.writeShort(subCmd);
            packetbuffer.writeShort((short)1);
            send((short)2, (short)3, packetbuffer);
        }
        return connected;
    }

    /**
     * Builds login 1/4: app id and channel as shorts, game id and user id as ints, then the
     * session key as a sized string. The device identifier follows as tagged field 1003.
     * fallbackDeviceId is used only when deviceId is null, and no field is added when both are
     * null.
     */
    public final boolean sendLogin()
    {
        boolean connected = true;
        if(!connection.isConnected())
        {
            connected = false;
        } else
        {
            UserInfo2 userinfo1 = UserInfo2.getInstance();
            PacketBuffer packetbuffer = PacketBuffer.allocate(128);
            packetbuffer.writeShort(AppConfig.appId);
            packetbuffer.writeShort(AppConfig.channel);
            packetbuffer.writeInt(AppConfig.gameId);
            packetbuffer.writeInt(userinfo1.userId);
            if(userinfo1.sessionKey.equals(""));
            packetbuffer.writeSizedString(userinfo1.sessionKey);
            String token = AppConfig.deviceId;
            if(token != null)
            {
                byte tokenBytes[] = token.getBytes();
                addField(packetbuffer, tokenBytes, (short)token.length(), (short)1003);
            } else
            {
                String ticket = AppConfig.fallbackDeviceId;
                if(ticket != null)
                {
                    byte ticketBytes[] = ticket.getBytes();
                    addField(packetbuffer, ticketBytes, (short)ticket.length(), (short)1003);
                }
            }
            send((short)1, (short)4, packetbuffer);
        }
        return connected;
    }

    /**
     * Opens the connection to host s on port code. Masking with 0xffff turns a short such as
     * -15536 back into port 50000.
     */
    public final boolean sendPacket(String s, short code)
    {
        return connection.connect(s, code & 0xffff);
    }

    /**
     * Sends 2/12 with the table position as its only int; returns false without sending when not
     * connected.
     */
    public final boolean requestSit(int tablePos)
    {
        boolean connected = true;
        if(!connection.isConnected())
        {
            connected = false;
        } else
        {
            PacketBuffer packetbuffer = PacketBuffer.allocate(128);
            packetbuffer.writeInt(tablePos);
            send((short)2, (short)12, packetbuffer);
        }
        return connected;
    }

    /**
     * Sends 2/401 with no payload; returns false without sending when not connected.
     */
    public final boolean requestOnlinePrize()
    {
        boolean connected = true;
        if(!connection.isConnected())
        {
            connected = false;
        } else
        {
            send((short)2, (short)401);
        }
        return connected;
    }

    /**
     * Sends 2/4 with no payload; returns false without sending when not connected.
     */
    public final boolean requestUserList()
    {
        boolean connected = true;
        if(!connection.isConnected())
        {
            connected = false;
        } else
        {
            send((short)2, (short)4);
        }
        return connected;
    }

    /**
     * Called for each received packet. cmdType selects a group and subCmd the message within it,
     * while i is the payload length, which only the score list uses. Unknown commands return true.
     * Only onTableStatus or the game handler can return false.
     */
    @Override
    public final boolean onReceive(short cmdType, short subCmd, byte buffer[], int i)
    {
        PlayerList playerlist3;
        PlayerList playerlist5;
        PlayerList playerlist6;
        
        boolean res = true;
        // The handler is re-read on every packet, so messages go to whichever activity is current
        // when the packet arrives.
        handler = BaseActivity.instance.handler;
        switch(cmdType)
        {
        default:
            break;

        case 1: // '\001'
            switch(subCmd)
            {
            // Posts 1001 with no payload.
            case 100: // 'd'
            	Message message1 = handler.obtainMessage(1001);
                handler.sendMessage(message1);
                break;

            // Reads an unsigned 32-bit error code and a GBK description, then posts both in 1002.
            case 101: // 'e'
                Bundle bundle1 = new Bundle();
                PacketBuffer packetbuffer1 = PacketBuffer.wrap(buffer);
                packetbuffer1.seek(0);
            	bundle1.putLong("errorCode", packetbuffer1.readUnsignedInt());
            	bundle1.putString("errorDescribe", packetbuffer1.readString("GBK"));
            	Message message2 = handler.obtainMessage(1002);
            	message2.obj = bundle1;
            	handler.sendMessage(message2);
                break;

            // startgame is true when UserInfo2 already records a table for the local user.
            case 102: // 'f'
            	UserInfo2 status = UserInfo2.getInstance();
            	boolean startGame;
            	if(status.tableId != -1)
            		startGame = true;
            	else
            		startGame = false;
            	
            	Bundle bundle = new Bundle();
            	bundle.putBoolean("startgame", startGame);
            	Message message4 = handler.obtainMessage(1014);
            	message4.obj = bundle;
            	handler.sendMessage(message4);
                break;

            default:
                res = true;
                break;
            }
            break;
            
        case 2: // '\002'
            switch(subCmd)
            {
            case 100: // 'd'
            	res = onUserEnter(buffer);
                break;

            // Status change for one user. It reads the id, the table and chair unsigned (65535
            // becomes -1) and the status, which is truncated from an int to a byte. An id missing
            // from the player list is ignored entirely.
            case 101: // 'e'
            	PacketBuffer packetbuffer4 = PacketBuffer.wrap(buffer);
                packetbuffer4.seek(0);
                playerlist6 = AppContext.getInstance().getPlayerList();
            	int statusUserId = packetbuffer4.readInt();
            	int tableId = 0xffff & packetbuffer4.readShort();
            	int chairId = 0xffff & packetbuffer4.readShort();
            	byte status1 = (byte)packetbuffer4.readInt();
            	if(tableId == 65535)
            		tableId = -1;
            	
            	if(chairId == 65535)
            		chairId = -1;
            	
            	int lastTableID;
            	int lastChairID;
            	Player tagUser;
            	UserInfo2 userInfo;
            	TableManager tableManager;
            	userInfo = UserInfo2.getInstance();
            	tagUser = playerlist6.getPlayer(statusUserId);
            	tableManager = AppContext.getInstance().getTableManager();
            	
            	if(tagUser != null)
            	{
	            	lastTableID = tagUser.tableId;
	            	lastChairID = tagUser.seatNo;
            	
	            	Log.i("tagStatusUserName", tagUser.nickName);
	            	Log.i("tagStatusUserTableID", String.valueOf(tableId));
	            	Log.i("lastTableID", String.valueOf(lastTableID));
	            	Log.i("LastChairID", String.valueOf(lastChairID));
	            	Log.i("tagStatusUserChairID", String.valueOf(chairId));
	            	Log.i("tagStatusUserStatus", String.valueOf(status1));
	            	Log.i("LastStatus", String.valueOf(tagUser.status));
	            	
	            	// The old seat is cleared only if the user had one, the position changed, and
	            	// the table manager still holds someone there. Example: moving from table 3
	            	// chair 1 to table 3 chair 2 clears (3,1).
	            	if (lastTableID != -1 && lastChairID != -1 && (lastChairID != chairId || lastTableID != tableId) && tableManager.getPlayer(lastTableID, lastChairID) != null)
	            		tableManager.setPlayer(lastTableID, lastChairID, null);
	            	
	                // Status 1 for the local user who had a table resets the local player state
	                // and clears that table.
	                if(status1 == 1 && lastTableID != -1 && userInfo.userId == tagUser.userId)
	                {
	                	playerlist6.resetSelf();
	                	tableManager.clearTable(lastTableID);
	                }
	                
	                // Status 0 does the same reset for the local user and removes the user from
	                // the player list. The tagUser object is still updated and may still be seated
	                // below.
	                if(status1 == 0)
	                {
	                	if(userInfo.tableId != -1)
	                	{
		                	int oldTableId = userInfo.tableId;
	                	}
		                
		                if(lastTableID != -1 && userInfo.userId == tagUser.userId)
		                {
		                	playerlist6.resetSelf();
		                	tableManager.clearTable(lastTableID);
	                	}
		                
	                	Player tagUser3 = playerlist6.getPlayer(tagUser.userId);
	                	if(playerlist6.players.contains(tagUser3))
	                		playerlist6.players.remove(tagUser3);
	                }
	            
		            // The record is overwritten only now, after lastTableID and lastChairID
		            // captured the previous position that the checks below compare against.
		            tagUser.tableId = tableId;
		            tagUser.seatNo = chairId;
		            tagUser.status = status1;
		            	
		            if(tagUser.userId == userInfo.userId)
		            {
		            	userInfo.tableId = tableId;
		            	userInfo.seatNo = chairId;
		            	userInfo.status = status1;
		            }
		            
		            // The player is seated only when both the table and chair are valid, the
		            // position changed and the status is not 4. When another player arrives at the
		            // local user's table, 1009 carries the Player, which putSerializable requires
		            // to be Serializable.
		            if(tableId != -1 && chairId != -1 && (lastChairID != chairId || lastTableID != tableId))
		            {
		            	if(status1 != 4)
		            		tableManager.setPlayer(tableId, chairId, tagUser);
		            	
			            if(userInfo.userId != tagUser.userId && userInfo.tableId == tableId)
			            {
			            	Bundle bundle3 = new Bundle();
					        bundle3.putSerializable("tagUser", tagUser);
					        Message message5 = handler.obtainMessage(1009);
					        message5.obj = bundle3;
					        handler.sendMessage(message5);
		            	}
		            }
	            	
		            // Staying on the same seat with a status other than 4 re-seats this object, so
		            // the table manager holds the current Player instance.
		            if(tableId != -1 && status1 != 4 && tableId == lastTableID && chairId == lastChairID)
		            	tableManager.setPlayer(tableId, chairId, tagUser);
		            
		            // notify the game when the change concerns the local user or the local user's table
		            boolean notifyGame = false;
		            if(tagUser.userId == userInfo.userId)
		            	notifyGame = true;
		            
		            else if(userInfo.tableId != -1 && userInfo.tableId == tableId)
		            	notifyGame = true;
		            
		            else if(userInfo.tableId != -1 && userInfo.tableId == lastTableID)
		            	notifyGame = true;
		            
		            // Posts 1011 with the user id and the new status.
		            if(notifyGame == true)
		            {
			            int userID = tagUser.userId;
		            	Bundle bundle2 = new Bundle();
		            	bundle2.putInt("userID", userID);
		            	bundle2.putByte("userStatus", status1);
		            	Log.i("NotifyGame", "1");
			            Message message4 = handler.obtainMessage(1011);
			            message4.obj = bundle2;
			            handler.sendMessage(message4);
		            }
	            	
		            if(tagUser.userId == userInfo.userId)
		            {
		            	// When the local user lands on the recorded reconnect seat, both reconnect
		            	// fields are reset to -1.
		            	if(tableId == userInfo.reconnectTableId && chairId == userInfo.reconnectChairId)
		            	{
		            		userInfo.reconnectTableId = -1;
		            		userInfo.reconnectChairId = -1;
		            	}
		            	
		            	// Posts 1010 with the table number when the local user takes a new valid
		            	// seat.
		            	if(tableId != -1 && (tableId != lastTableID || chairId != lastChairID) && chairId != -1)
		            	{
				            Bundle bundle4 = new Bundle();
				            bundle4.putInt("tableID", tableId);
				            Message message3 = handler.obtainMessage(1010);
				            message3.obj = bundle4;
				            handler.sendMessage(message3);
		            	}
		            }
            	}
	            
                break;

            // Score update. The ints after the user id are read in order, and the second and tenth
            // are discarded. Only listed users are updated, and gold is set to the gameGold value
            // both here and in UserInfo2. 1012 is posted only when the player sits at the local
            // user's table.
            case 102: // 'f'
            	PacketBuffer packetbuffer5 = PacketBuffer.wrap(buffer);
                packetbuffer5.seek(0);
            	playerlist3 = AppContext.getInstance().getPlayerList();
            	int userID4 = packetbuffer5.readInt();
            	packetbuffer5.readInt();
            	int score = packetbuffer5.readInt();
            	int gameGold = packetbuffer5.readInt();
            	int insureScore = packetbuffer5.readInt();
            	int winCount2 = packetbuffer5.readInt();
            	int lostCount2 = packetbuffer5.readInt();
            	int drawCount2 = packetbuffer5.readInt();
            	int fleeCount2 = packetbuffer5.readInt();
            	packetbuffer5.readInt();
            	int experience2 = packetbuffer5.readInt();
            	
            	Player tagUser5;
            	UserInfo2 userInfo1;
                userInfo1 = UserInfo2.getInstance();
            	tagUser5 = playerlist3.getPlayer(userID4);
            	if(tagUser5 != null)
            	{
	            	if(userID4 == userInfo1.userId)
	            	{
		            	userInfo1.insureScore = insureScore;
		            	userInfo1.gameGold = gameGold;
		            	userInfo1.gold = gameGold;
		            	userInfo1.score = score;
		            	userInfo1.winCount = winCount2;
		            	userInfo1.lostCount = lostCount2;
		            	userInfo1.drawCount = drawCount2;
		            	userInfo1.fleeCount = fleeCount2;
		            	userInfo1.experience = experience2;
	            	}
            	
	            	tagUser5.insureScore = insureScore;
		            tagUser5.gameGold = gameGold;
		            tagUser5.gold = gameGold;
		            tagUser5.score = score;
		            tagUser5.winCount = winCount2;
		            tagUser5.lostCount = lostCount2;
		            tagUser5.drawCount = drawCount2;
		            tagUser5.fleeCount = fleeCount2;
		            tagUser5.experience = experience2;
		            
	            	if(userInfo1.tableId != -1 && userInfo1.tableId == tagUser5.tableId)
	            	{
	            		Bundle bundle = new Bundle();
	                    bundle.putInt("userID", userID4);
	                    bundle.putInt("score", score);
	                    bundle.putInt("gameGold", gameGold);
	                    bundle.putInt("insureScore", insureScore);
		                bundle.putInt("winCount", winCount2);
		                bundle.putInt("lostCount", lostCount2);
		                bundle.putInt("drawCount", drawCount2);
		                bundle.putInt("fleeCount", fleeCount2);
		                bundle.putInt("experience", experience2);
		            	Message message = handler.obtainMessage(1012);
		                message.obj = bundle;
		                handler.sendMessage(message);
		            }
	            }
            	
                break;

            // Reads a failure byte and a GBK description, then posts both in 1007.
            case 103: // 'g'
            	PacketBuffer packetbuffer6 = PacketBuffer.wrap(buffer);
                packetbuffer6.seek(0);
            	int logonFailed = packetbuffer6.readByte();
            	String logonDescribe = packetbuffer6.readString("GBK");
            	Bundle bundle2 = new Bundle();
            	bundle2.putByte("failed", (byte)logonFailed);
            	bundle2.putString("failedDescribe", logonDescribe);
                Message message3 = handler.obtainMessage(1007);
                message3.obj = bundle2;
                handler.sendMessage(message3);
                break;

            // Rank arrives as an int and is stored as a byte. Unknown user ids are ignored.
            case 105: // 'i'
            	PacketBuffer packetbuffer2 = PacketBuffer.wrap(buffer);
            	packetbuffer2.seek(0);
            	playerlist5 = AppContext.getInstance().getPlayerList();
            	int comeUserID = packetbuffer2.readInt();
            	int rank = packetbuffer2.readInt();

            	Player tagUser2 = playerlist5.getPlayer(comeUserID);
            	if(tagUser2 != null)
            		tagUser2.rank = (byte)rank;
            	
                break;

            // Reads two shorts and two ints, skips the rest of the payload, and stores or posts
            // nothing.
            case 200: // '\310'
                PacketBuffer packetbuffer3 = PacketBuffer.wrap(buffer);
                packetbuffer3.seek(0);
                AppContext.getInstance().getPlayerList();
                packetbuffer3.readShort();
                packetbuffer3.readShort();
                packetbuffer3.readInt();
                packetbuffer3.readInt();
                packetbuffer3.skipRest();
                break;

            // Subcommands 300 and 201 are accepted with no action.
            case 300:
            	break;
            	
            case 201:
            	break;
            	
            // Posts 1015 with the user id and prize for any user id, without checking the player
            // list.
            case 400:
        	    PacketBuffer packetbuffer = PacketBuffer.wrap(buffer);
                packetbuffer.seek(0);
                int prizeUserID = packetbuffer.readInt();
                int prize = packetbuffer.readInt();
                Bundle bundle = new Bundle();
            	bundle.putInt("userID", prizeUserID);
            	bundle.putInt("prize", prize);
            	Message message = handler.obtainMessage(1015);
            	message.obj = bundle;
            	handler.sendMessage(message);
            	break;

            default:
                res = true;
                break;
            }
            break;

        case 3: // '\003'
            res = onTableList(subCmd, buffer);
            break;

        case 4: // '\004'
        	res = onTableStatus(subCmd, buffer);
            break;

        // Only subcommand 100 is handled: a type short, an ignored short, and GBK content.
        case 10: // '\n'
        	switch(subCmd)
            {
            case 100: // 'd'
        	    PacketBuffer packetbuffer = PacketBuffer.wrap(buffer);
                packetbuffer.seek(0);
            	short messageType = packetbuffer.readShort();
            	packetbuffer.readShort();
            	String messageContent = packetbuffer.readString("GBK");
            	// these message type bits mean the server ends the session
            	boolean intermet = false;
            	// Example: type 0x4001 has bit 0x4000 set and ends the session, while type 0x0001
            	// does not.
            	if ((messageType & 0x4000) != 0)
            		intermet = true;
            	else
                	if ((messageType & 0x1000) != 0)
                		intermet = true;
            	// The connection closes before 1013 is posted, so the UI receives the message
            	// after the disconnect.
            	if (intermet == true)
            		disconnect();
            	
            	Bundle bundle = new Bundle();
            	bundle.putBoolean("intermet", intermet);
            	bundle.putString("messageContent", messageContent);
            	Message message = handler.obtainMessage(1013);
            	message.obj = bundle;
            	handler.sendMessage(message);
        		break;
            }
        	break;
        	
        case 11: // '\013'
        	// Passes the payload length, from which the decoder derives its entry count.
        	res = onScoreList(subCmd, buffer, i);
            break;

        case 100: // 'd'
            // Main command 100 goes to dispatchMessage; without a game handler the packet is
            // dropped and true is returned.
            if(gameHandler != null)
                res = gameHandler.dispatchMessage(subCmd, buffer);
            break;

        case 101: // 'e'
            // Main command 101 goes to dispatchFrameMessage, under the same null rule.
            if(gameHandler != null)
                res = gameHandler.dispatchFrameMessage(subCmd, buffer);
            break;
        }
        
        return res;
    }

    /**
     * Null until setGameHandler is called; it can be replaced or cleared at any time.
     */
    private GameMessageHandler gameHandler;
}
