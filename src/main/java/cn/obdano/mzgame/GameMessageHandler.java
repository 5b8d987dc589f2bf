package cn.obdano.mzgame;

import android.os.Bundle;
import android.os.Message;

import cn.obdano.mzgame.net.PacketBuffer;
import cn.obdano.mzgame.common.BaseActivity;

import java.lang.reflect.Array;

/**
 * Decodes game packets into Bundles and posts them to the UI handler under message codes 1100 to
 * 1116.
 */
public final class GameMessageHandler extends cn.obdano.mzgame.common.BaseGameClient
{
  // Status byte from frame message 100; selects how frame message 101 is parsed
  private byte gameState;
  
  /**
   * The handler is read from BaseActivity.instance once, here. That instance must exist before
   * construction, and replacing it later does not redirect messages.
   */
  public GameMessageHandler(cn.obdano.mzgame.net.NetworkConnection paramNetworkConnection)
  {
    this.connection = paramNetworkConnection;
    this.handler = BaseActivity.instance.handler;
  }
  
  // A string length must lie within the packet it was read from
  private static boolean isValidLength(int length, byte[] data)
  {
    return data != null && length >= 0 && length <= data.length;
  }
  
  // Reads the packet without forwarding anything
  private static boolean parseCardPair(byte[] paramArrayOfByte)
  {
    PacketBuffer localPacketBuffer = PacketBuffer.wrap(paramArrayOfByte);
    localPacketBuffer.seek(0);
    localPacketBuffer.readShort();
    localPacketBuffer.readByte();
    localPacketBuffer.readInt();
    byte[] arrayOfByte = new byte[2];
    for (int i = 0; i < 2; i++)
    {
      localPacketBuffer.skip();
      arrayOfByte[i] = localPacketBuffer.readByte();
    }
    return true;
  }
  
  /**
   * Reads 4 seats × 2 card bytes (8 bytes) into keys handCardData0 to handCardData3, and always
   * returns true.
   */
  private boolean onHandCards(PacketBuffer paramPacketBuffer)
  {
    paramPacketBuffer.seek(0);
    Bundle localBundle = new Bundle();
    byte[][] arrayOfByte = (byte[][])Array.newInstance(Byte.TYPE, new int[] { 4, 2 });
    for (int i = 0; i < 4; i++)
    {
      for (int j = 0; j < 2; j++) {
        arrayOfByte[i][j] = paramPacketBuffer.readByte();
      }
      localBundle.putByteArray("handCardData" + i, arrayOfByte[i]);
    }
    Message localMessage = this.handler.obtainMessage(1102);
    localMessage.obj = localBundle;
    this.handler.sendMessage(localMessage);
    return true;
  }
  
  /**
   * Layout is three blocks of 4 ints (48 bytes) followed by 8 card bytes, 56 bytes in all.
   */
  private boolean onScoreInfo(PacketBuffer paramPacketBuffer)
  {
    paramPacketBuffer.seek(0);
    int[] arrayOfInt1 = new int[4];
    int[] arrayOfInt = new int[4];
    int[] arrayOfInt2 = new int[4];
    byte[] arrayOfByte = new byte[8];
    for (int i = 0; i < 4; i++) {
      arrayOfInt1[i] = paramPacketBuffer.readInt();
    }
    for (int j = 0; j < 4; j++) {
      arrayOfInt[j] = paramPacketBuffer.readInt();
    }
    for (int k = 0; k < 4; k++) {
      arrayOfInt2[k] = paramPacketBuffer.readInt();
    }
    for (int m = 0; m < 8; m++) {
      arrayOfByte[m] = paramPacketBuffer.readByte();
    }
    Bundle localBundle = new Bundle();
    localBundle.putIntArray("gameScore", arrayOfInt1);
    localBundle.putIntArray("gameGold", arrayOfInt);
    localBundle.putByteArray("cardData", arrayOfByte);
    Message localMessage = this.handler.obtainMessage(1101);
    localMessage.obj = localBundle;
    this.handler.sendMessage(localMessage);
    return true;
  }
  
  /**
   * Asks the room server for the table's game scene (101/100 and 101/101), after binding to it.
   */
  public final boolean initSession()
  {
    send((short)101, (short)1);
    return true;
  }

  /**
   * Command 100, sub-command 6, sent with no body.
   */
  public final boolean sendSimpleCommand()
  {
    send((short)100, (short)6);
    return true;
  }
  
  /**
   * The score goes out as a single int in a 128-byte buffer, under command 100, sub-command 1.
   */
  public final boolean sendScore(int paramInt)
  {
    PacketBuffer localPacketBuffer = PacketBuffer.allocate(128);
    localPacketBuffer.writeInt(paramInt);
    send((short)100, (short)1, localPacketBuffer);
    return true;
  }
  
  /**
   * Accepts every packet without reading it.
   */
  @Override
  public final boolean onReceive(short paramShort1, short paramShort2, byte[] paramArrayOfByte, int paramInt)
  {
    return true;
  }
  
  /**
   * Game sub-commands. Each case posts 1000 + sub-command, except 109, which posts 1115. Unknown
   * sub-commands return false.
   */
  public final boolean dispatchMessage(short paramShort, byte[] paramArrayOfByte)
  {
    boolean bool = true;
    switch (paramShort)
    {
    case 100: 
    {
      PacketBuffer localPacketBuffer = PacketBuffer.wrap(paramArrayOfByte);
      localPacketBuffer.seek(0);
      // Three ints, 12 bytes. The third is cut to a short for bankerUser.
      int paramInt1 = localPacketBuffer.readInt();
      int paramInt2 = localPacketBuffer.readInt();
      short s = (short)localPacketBuffer.readInt();
      Bundle localBundle = new Bundle();
      localBundle.putInt("cellScore", paramInt1);
      localBundle.putInt("maxScore", paramInt2);
      localBundle.putShort("bankerUser", s);
      Message localMessage = this.handler.obtainMessage(1100);
      localMessage.obj = localBundle;
      this.handler.sendMessage(localMessage);
      break;
    }
    case 101: 
      bool = onScoreInfo(PacketBuffer.wrap(paramArrayOfByte));
      break;
    case 102: 
      bool = onHandCards(PacketBuffer.wrap(paramArrayOfByte));
      break;
    case 103: 
      bool = parseCardPair(paramArrayOfByte);
      break;
    case 104: 
    {
      PacketBuffer localPacketBuffer = PacketBuffer.wrap(paramArrayOfByte);
      localPacketBuffer.seek(0);
      short paramInt1 = localPacketBuffer.readShort();
      // Read as a short, but only the low byte is kept, so 300 becomes 44.
      byte paramInt2 = (byte)localPacketBuffer.readShort();
      Bundle localBundle = new Bundle();
      localBundle.putShort("stopCardUser", paramInt1);
      localBundle.putByte("turnBanker", paramInt2);
      Message localMessage = this.handler.obtainMessage(1104);
      localMessage.obj = localBundle;
      this.handler.sendMessage(localMessage);
      break;
    }
    case 105: 
    {
      PacketBuffer localPacketBuffer = PacketBuffer.wrap(paramArrayOfByte);
      localPacketBuffer.seek(0);
      short paramInt1 = localPacketBuffer.readShort();
      byte paramInt2 = (byte)localPacketBuffer.readShort();
      // Layout is a short, a short with only its low byte kept, and an int: 8 bytes.
      int paramInt3 = localPacketBuffer.readInt();
      Bundle localBundle = new Bundle();
      localBundle.putShort("doubleScoreUser", paramInt1);
      localBundle.putByte("cardData", paramInt2);
      localBundle.putInt("addScore", paramInt3);
      Message localMessage = this.handler.obtainMessage(1105);
      localMessage.obj = localBundle;
      this.handler.sendMessage(localMessage);
      break;
    }
    case 106: 
    {
      PacketBuffer localPacketBuffer = PacketBuffer.wrap(paramArrayOfByte);
      localPacketBuffer.seek(0);
      // The user arrives as an int and is cut to a short. The score follows as an int.
      short s = (short)localPacketBuffer.readInt();
      int paramInt1 = localPacketBuffer.readInt();
      Bundle localBundle = new Bundle();
      localBundle.putShort("insureUser", s);
      localBundle.putInt("insureScore", paramInt1);
      Message localMessage = this.handler.obtainMessage(1106);
      localMessage.obj = localBundle;
      this.handler.sendMessage(localMessage);
      break;
    }
    case 107: 
    {
      PacketBuffer localPacketBuffer = PacketBuffer.wrap(paramArrayOfByte);
      localPacketBuffer.seek(0);
      // Same layout as 106: an int user cut to a short, then an int score.
      short s = (short)localPacketBuffer.readInt();
      int paramInt1 = localPacketBuffer.readInt();
      Bundle localBundle = new Bundle();
      localBundle.putShort("addScoreUser", s);
      localBundle.putInt("addScore", paramInt1);
      Message localMessage = this.handler.obtainMessage(1107);
      localMessage.obj = localBundle;
      this.handler.sendMessage(localMessage);
      break;
    }
    case 108: 
    {
      PacketBuffer localPacketBuffer = PacketBuffer.wrap(paramArrayOfByte);
      localPacketBuffer.seek(0);
      short paramInt1 = localPacketBuffer.readShort();
      // Only the low byte of the short is kept, as in 104.
      byte paramInt2 = (byte)localPacketBuffer.readShort();
      Bundle localBundle = new Bundle();
      localBundle.putShort("getCardUser", paramInt1);
      localBundle.putByte("cardData", paramInt2);
      Message localMessage = this.handler.obtainMessage(1108);
      localMessage.obj = localBundle;
      this.handler.sendMessage(localMessage);
      break;
    }
    case 109: 
    {
      PacketBuffer localPacketBuffer = PacketBuffer.wrap(paramArrayOfByte);
      localPacketBuffer.seek(0);
      byte paramInt1 = localPacketBuffer.readByte();
      Bundle localBundle = new Bundle();
      localBundle.putByte("cardData", paramInt1);
      // Posts 1115, because 1109 is taken by the frame state-0 notice.
      Message localMessage = this.handler.obtainMessage(1115);
      localMessage.obj = localBundle;
      this.handler.sendMessage(localMessage);
      break;
    }
    default: 
      bool = false;
      break;
    }
    return bool;
  }
  
  /**
   * Frame messages. Unlike dispatchMessage, unknown commands return true here. Only an unknown
   * gameState under 101 returns false.
   */
  public final boolean dispatchFrameMessage(short paramShort, byte[] paramArrayOfByte)
  {
    boolean bool;
    switch (paramShort)
    {
    // Acknowledged with no action.
    case 3: 
      bool = true;
      break;
    case 100: 
    {
      PacketBuffer localPacketBuffer = PacketBuffer.wrap(paramArrayOfByte);
      localPacketBuffer.seek(0);
      // This must arrive before 101. Until it does, gameState keeps its default of 0. The second
      // byte is read and discarded.
      this.gameState = localPacketBuffer.readByte();
      localPacketBuffer.readByte();
      bool = true;
      break;
    }
    case 101: 
    {
      // Play mode 4 suppresses the state-0 notice.
      boolean bool1 = cn.obdano.mzgame.common.AppContext.getInstance().playMode == 4;
      switch (this.gameState)
      {
      // Message 1109 carries no Bundle.
      case 0: 
        if (!bool1)
        {
          Message localMessage = this.handler.obtainMessage(1109);
          this.handler.sendMessage(localMessage);
        }
        return true;
      case 100: 
      {
        PacketBuffer localPacketBuffer = PacketBuffer.wrap(paramArrayOfByte);
        localPacketBuffer.seek(0);
        // 7 ints, 28 bytes: cell score, max score, banker (cut to a short), then 4 table scores.
        int paramInt1 = localPacketBuffer.readInt();
        int paramInt2 = localPacketBuffer.readInt();
        short s = (short)localPacketBuffer.readInt();
        int[] arrayOfInt = new int[4];
        for (int i = 0; i < 4; i++) {
          arrayOfInt[i] = localPacketBuffer.readInt();
        }
        Bundle localBundle = new Bundle();
        localBundle.putInt("cellScore", paramInt1);
        localBundle.putInt("maxScore", paramInt2);
        localBundle.putShort("bankerUser", s);
        localBundle.putIntArray("tableScore", arrayOfInt);
        Message localMessage = this.handler.obtainMessage(1113);
        localMessage.obj = localBundle;
        this.handler.sendMessage(localMessage);
        return true;
      }
      case 101: 
      {
        PacketBuffer localPacketBuffer = PacketBuffer.wrap(paramArrayOfByte);
        localPacketBuffer.seek(0);
        Bundle localBundle = new Bundle();
        // Layout is 144 bytes: 4 cell score + 4 banker + 16 table scores + 8 card counts + 8×11 =
        // 88 hand cards + 3×8 for the stop, double and insure arrays.
        int paramInt1 = localPacketBuffer.readInt();
        short s = (short)localPacketBuffer.readInt();
        int[] arrayOfInt = new int[4];
        for (int i = 0; i < 4; i++) {
          arrayOfInt[i] = localPacketBuffer.readInt();
        }
        byte[] arrayOfByte1 = new byte[8];
        for (int i = 0; i < 8; i++) {
          arrayOfByte1[i] = localPacketBuffer.readByte();
        }
        byte[][] arrayOfByte = (byte[][])Array.newInstance(Byte.TYPE, new int[] { 8, 11 });
        for (int i = 0; i < 8; i++)
        {
          for (int j = 0; j < 11; j++) {
            arrayOfByte[i][j] = localPacketBuffer.readByte();
          }
          localBundle.putByteArray("handCardData" + i, arrayOfByte[i]);
        }
        byte[] arrayOfByte2 = new byte[8];
        for (int i = 0; i < 8; i++) {
          arrayOfByte2[i] = localPacketBuffer.readByte();
        }
        byte[] arrayOfByte3 = new byte[8];
        for (int i = 0; i < 8; i++) {
          arrayOfByte3[i] = localPacketBuffer.readByte();
        }
        byte[] arrayOfByte4 = new byte[8];
        for (int i = 0; i < 8; i++) {
          arrayOfByte4[i] = localPacketBuffer.readByte();
        }
        localBundle.putInt("cellScore", paramInt1);
        localBundle.putShort("bankerUser", s);
        localBundle.putIntArray("tableScore", arrayOfInt);
        localBundle.putByteArray("cardCount", arrayOfByte1);
        localBundle.putByteArray("stopCard", arrayOfByte2);
        localBundle.putByteArray("doubleCard", arrayOfByte3);
        localBundle.putByteArray("insureCard", arrayOfByte4);
        Message localMessage = this.handler.obtainMessage(1114);
        localMessage.obj = localBundle;
        this.handler.sendMessage(localMessage);
        return true;
      }
      default: 
        return false;
      }
    }
    case 200: 
    {
      PacketBuffer localPacketBuffer = PacketBuffer.wrap(paramArrayOfByte);
      localPacketBuffer.seek(0);
      cn.obdano.mzgame.common.PlayerList localPlayerList = cn.obdano.mzgame.common.AppContext.getInstance().getPlayerList();
      // The string length arrives as an int cut to a short, so 70000 becomes 4464. The second and
      // fourth ints are skipped.
      short s = (short)localPacketBuffer.readInt();
      localPacketBuffer.readInt();
      int paramInt1 = localPacketBuffer.readInt();
      localPacketBuffer.readInt();
      // A bad length drops the chat but still reports the message as handled.
      if (!isValidLength(s, paramArrayOfByte))
      {
        bool = true;
        break;
      }
      String str = localPacketBuffer.readString(s, "gbk");
      // Chat from a user not in the list is ignored
      if (localPlayerList.getPlayer(paramInt1) == null)
      {
        bool = true;
        break;
      }
      Bundle localBundle = new Bundle();
      localBundle.putInt("sendUserID", paramInt1);
      localBundle.putString("chatMessage", str);
      Message localMessage = this.handler.obtainMessage(1111);
      localMessage.obj = localBundle;
      this.handler.sendMessage(localMessage);
      bool = true;
      break;
    }
    case 202: 
    {
      PacketBuffer localPacketBuffer = PacketBuffer.wrap(paramArrayOfByte);
      localPacketBuffer.seek(0);
      int paramInt1 = localPacketBuffer.readInt();
      int paramInt2 = localPacketBuffer.readInt();
      int paramInt3 = localPacketBuffer.readInt();
      // The length is the first int, followed by the two user IDs and then the GBK string.
      if (!isValidLength(paramInt1, paramArrayOfByte))
      {
        bool = true;
        break;
      }
      String str = localPacketBuffer.readString(paramInt1, "GBK");
      Bundle localBundle = new Bundle();
      localBundle.putInt("sendUserID", paramInt2);
      localBundle.putInt("tagUserID", paramInt3);
      localBundle.putString("address", str);
      Message localMessage = this.handler.obtainMessage(1116);
      localMessage.obj = localBundle;
      this.handler.sendMessage(localMessage);
      bool = true;
      break;
    }
    case 300: 
    {
      PacketBuffer localPacketBuffer = PacketBuffer.wrap(paramArrayOfByte);
      localPacketBuffer.seek(0);
      short s = localPacketBuffer.readShort();
      // Read as a signed short, so lengths of 32768 and above arrive negative and fail the length
      // check.
      short len = localPacketBuffer.readShort();
      if (!isValidLength(len, paramArrayOfByte))
      {
        bool = true;
        break;
      }
      String str = localPacketBuffer.readString(len, "gbk");
      Bundle localBundle = new Bundle();
      localBundle.putString("messageContent", str);
      localBundle.putShort("messageType", s);
      Message localMessage = this.handler.obtainMessage(1112);
      localMessage.obj = localBundle;
      this.handler.sendMessage(localMessage);
      bool = true;
      break;
    }
    default: 
      bool = true;
      break;
    }
    return bool;
  }
}
