/*
 * Decodes game packets from the server into Android Bundles and posts them to the UI handler as
 * numbered messages; it also sends a few requests back. dispatchMessage handles game sub-commands
 * 100 to 109, and dispatchFrameMessage handles frame sub-commands such as scene, chat and system
 * text. Each case wraps the raw bytes in a PacketBuffer, seeks to 0 and reads fixed-width fields
 * in order, so the read order is the wire layout. Frame 100 must come before frame 101, because
 * the status byte it stores chooses the layout used to parse 101.
 */
package cn.obdano.mzgame;

import android.os.Bundle;
import android.os.Message;

import cn.obdano.mzgame.net.PacketBuffer;
import cn.obdano.mzgame.common.BaseActivity;

import java.lang.reflect.Array;

public final class GameMessageHandler extends cn.obdano.mzgame.common.BaseGameClient
{
  // Status byte from frame message 100; selects how frame message 101 is parsed
  private byte gameState;
  
  /**
   * The UI handler is taken once, here, from BaseActivity.instance, so that activity must exist
   * before this client is built; every later message goes to this handler.
   */
  public GameMessageHandler(cn.obdano.mzgame.net.NetworkConnection networkConnection)
  {
    this.connection = networkConnection;
    this.handler = BaseActivity.instance.handler;
  }
  
  // A string length must lie within the packet it was read from
  private static boolean isValidLength(int length, byte[] data)
  {
    // Rejects null data and negative lengths, which a narrowing cast can produce; a length equal
    // to data.length still passes.
    return data != null && length >= 0 && length <= data.length;
  }
  
  // Reads the packet without forwarding anything
  private static boolean parseCardPair(byte[] data)
  {
    // The header is a short, a byte and an int (seven bytes). Then each of two rounds skips a
    // field and reads one byte. The method returns true, so sub-command 103 counts as handled.
    PacketBuffer packetBuffer = PacketBuffer.wrap(data);
    packetBuffer.seek(0);
    packetBuffer.readShort();
    packetBuffer.readByte();
    packetBuffer.readInt();
    byte[] arrayOfByte = new byte[2];
    for (int i = 0; i < 2; i++)
    {
      packetBuffer.skip();
      arrayOfByte[i] = packetBuffer.readByte();
    }
    return true;
  }
  
  private boolean onHandCards(PacketBuffer packetBuffer)
  {
    // The body is four seats of two card bytes, eight bytes in all. Each pair is stored under
    // handCardData0 to handCardData3, and the bundle is posted as message 1102.
    packetBuffer.seek(0);
    Bundle bundle = new Bundle();
    byte[][] arrayOfByte = (byte[][])Array.newInstance(Byte.TYPE, new int[] { 4, 2 });
    for (int i = 0; i < 4; i++)
    {
      for (int j = 0; j < 2; j++) {
        arrayOfByte[i][j] = packetBuffer.readByte();
      }
      bundle.putByteArray("handCardData" + i, arrayOfByte[i]);
    }
    Message message = this.handler.obtainMessage(1102);
    message.obj = bundle;
    this.handler.sendMessage(message);
    return true;
  }
  
  private boolean onScoreInfo(PacketBuffer packetBuffer)
  {
    // The body is three blocks of four ints followed by eight card bytes, 56 bytes in all; the
    // bundle gets the first two blocks and the cards.
    packetBuffer.seek(0);
    int[] arrayOfInt1 = new int[4];
    int[] arrayOfInt = new int[4];
    int[] arrayOfInt2 = new int[4];
    byte[] arrayOfByte = new byte[8];
    for (int i = 0; i < 4; i++) {
      arrayOfInt1[i] = packetBuffer.readInt();
    }
    for (int j = 0; j < 4; j++) {
      arrayOfInt[j] = packetBuffer.readInt();
    }
    // This block must still be read to move the cursor on to the card bytes.
    for (int k = 0; k < 4; k++) {
      arrayOfInt2[k] = packetBuffer.readInt();
    }
    for (int m = 0; m < 8; m++) {
      arrayOfByte[m] = packetBuffer.readByte();
    }
    Bundle bundle = new Bundle();
    bundle.putIntArray("gameScore", arrayOfInt1);
    bundle.putIntArray("gameGold", arrayOfInt);
    bundle.putByteArray("cardData", arrayOfByte);
    Message message = this.handler.obtainMessage(1101);
    message.obj = bundle;
    this.handler.sendMessage(message);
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

  public final boolean sendSimpleCommand()
  {
    send((short)100, (short)6);
    return true;
  }
  
  public final boolean sendScore(int score)
  {
    // Only one int goes into the 128-byte buffer, so the body is the four-byte score.
    PacketBuffer packetBuffer = PacketBuffer.allocate(128);
    packetBuffer.writeInt(score);
    send((short)100, (short)1, packetBuffer);
    return true;
  }
  
  @Override
  public final boolean onReceive(short mainId, short subId, byte[] data, int length)
  {
    return true;
  }
  
  /**
   * Most game sub-commands post message 1000 plus their number; for example, 105 posts 1105. The
   * exceptions are 109, which posts 1115, and 103, which posts nothing. Only sub-commands without
   * a case return false.
   */
  public final boolean dispatchMessage(short subId, byte[] data)
  {
    boolean handled = true;
    switch (subId)
    {
    case 100: 
    {
      PacketBuffer packetBuffer = PacketBuffer.wrap(data);
      packetBuffer.seek(0);
      // Twelve-byte body: cellScore, maxScore, and the banker seat, which arrives as an int and is
      // kept as its low 16 bits.
      int cellScore = packetBuffer.readInt();
      int maxScore = packetBuffer.readInt();
      short s = (short)packetBuffer.readInt();
      Bundle bundle = new Bundle();
      bundle.putInt("cellScore", cellScore);
      bundle.putInt("maxScore", maxScore);
      bundle.putShort("bankerUser", s);
      Message message = this.handler.obtainMessage(1100);
      message.obj = bundle;
      this.handler.sendMessage(message);
      break;
    }
    case 101: 
      handled = onScoreInfo(PacketBuffer.wrap(data));
      break;
    case 102: 
      handled = onHandCards(PacketBuffer.wrap(data));
      break;
    case 103: 
      handled = parseCardPair(data);
      break;
    case 104: 
    {
      PacketBuffer packetBuffer = PacketBuffer.wrap(data);
      packetBuffer.seek(0);
      // The second short is narrowed to a byte, so a value of 300 becomes 44.
      short stopCardUser = packetBuffer.readShort();
      byte turnBanker = (byte)packetBuffer.readShort();
      Bundle bundle = new Bundle();
      bundle.putShort("stopCardUser", stopCardUser);
      bundle.putByte("turnBanker", turnBanker);
      Message message = this.handler.obtainMessage(1104);
      message.obj = bundle;
      this.handler.sendMessage(message);
      break;
    }
    case 105: 
    {
      PacketBuffer packetBuffer = PacketBuffer.wrap(data);
      packetBuffer.seek(0);
      // Eight bytes: a short user, a short narrowed to the card byte, then the added score as an
      // int.
      short doubleScoreUser = packetBuffer.readShort();
      byte cardData = (byte)packetBuffer.readShort();
      int addScore = packetBuffer.readInt();
      Bundle bundle = new Bundle();
      bundle.putShort("doubleScoreUser", doubleScoreUser);
      bundle.putByte("cardData", cardData);
      bundle.putInt("addScore", addScore);
      Message message = this.handler.obtainMessage(1105);
      message.obj = bundle;
      this.handler.sendMessage(message);
      break;
    }
    case 106: 
    {
      PacketBuffer packetBuffer = PacketBuffer.wrap(data);
      packetBuffer.seek(0);
      // The user arrives as an int and is narrowed to a short, followed by the insure score; eight
      // bytes in all.
      short s = (short)packetBuffer.readInt();
      int insureScore = packetBuffer.readInt();
      Bundle bundle = new Bundle();
      bundle.putShort("insureUser", s);
      bundle.putInt("insureScore", insureScore);
      Message message = this.handler.obtainMessage(1106);
      message.obj = bundle;
      this.handler.sendMessage(message);
      break;
    }
    case 107: 
    {
      PacketBuffer packetBuffer = PacketBuffer.wrap(data);
      packetBuffer.seek(0);
      // Same eight-byte layout as sub-command 106, with the add score in the second int.
      short s = (short)packetBuffer.readInt();
      int addScore = packetBuffer.readInt();
      Bundle bundle = new Bundle();
      bundle.putShort("addScoreUser", s);
      bundle.putInt("addScore", addScore);
      Message message = this.handler.obtainMessage(1107);
      message.obj = bundle;
      this.handler.sendMessage(message);
      break;
    }
    case 108: 
    {
      PacketBuffer packetBuffer = PacketBuffer.wrap(data);
      packetBuffer.seek(0);
      // Same two-short layout as sub-command 104: the user, then the card narrowed to a byte.
      short getCardUser = packetBuffer.readShort();
      byte cardData = (byte)packetBuffer.readShort();
      Bundle bundle = new Bundle();
      bundle.putShort("getCardUser", getCardUser);
      bundle.putByte("cardData", cardData);
      Message message = this.handler.obtainMessage(1108);
      message.obj = bundle;
      this.handler.sendMessage(message);
      break;
    }
    case 109: 
    {
      PacketBuffer packetBuffer = PacketBuffer.wrap(data);
      packetBuffer.seek(0);
      // One card byte. It is posted as 1115, not 1109, because the frame scene code uses 1109.
      byte cardData = packetBuffer.readByte();
      Bundle bundle = new Bundle();
      bundle.putByte("cardData", cardData);
      Message message = this.handler.obtainMessage(1115);
      message.obj = bundle;
      this.handler.sendMessage(message);
      break;
    }
    default: 
      // Only sub-commands with no case report false.
      handled = false;
      break;
    }
    return handled;
  }
  
  /**
   * Returns true on every path except an unknown gameState under sub-command 101. The default case
   * also returns true, so unknown frame sub-commands are consumed quietly.
   */
  public final boolean dispatchFrameMessage(short subId, byte[] data)
  {
    boolean handled;
    switch (subId)
    {
    // Sub-command 3 is accepted without reading its body.
    case 3: 
      handled = true;
      break;
    case 100: 
    {
      PacketBuffer packetBuffer = PacketBuffer.wrap(data);
      packetBuffer.seek(0);
      // Keeps the first byte for the next frame 101; the second byte is read and dropped.
      this.gameState = packetBuffer.readByte();
      packetBuffer.readByte();
      handled = true;
      break;
    }
    case 101: 
    {
      // For gameState 0 no body is read; message 1109 is posted unless play mode is 4.
      boolean bool1 = cn.obdano.mzgame.common.AppContext.getInstance().playMode == 4;
      // gameState starts at 0, so a frame 101 that arrives before any frame 100 takes the first
      // branch.
      switch (this.gameState)
      {
      case 0: 
        if (!bool1)
        {
          Message message = this.handler.obtainMessage(1109);
          this.handler.sendMessage(message);
        }
        return true;
      case 100: 
      {
        PacketBuffer packetBuffer = PacketBuffer.wrap(data);
        packetBuffer.seek(0);
        // 28 bytes: cellScore, maxScore, the banker seat (an int narrowed to a short), then four
        // table-score ints; posted as 1113.
        int cellScore = packetBuffer.readInt();
        int maxScore = packetBuffer.readInt();
        short s = (short)packetBuffer.readInt();
        int[] arrayOfInt = new int[4];
        for (int i = 0; i < 4; i++) {
          arrayOfInt[i] = packetBuffer.readInt();
        }
        Bundle bundle = new Bundle();
        bundle.putInt("cellScore", cellScore);
        bundle.putInt("maxScore", maxScore);
        bundle.putShort("bankerUser", s);
        bundle.putIntArray("tableScore", arrayOfInt);
        Message message = this.handler.obtainMessage(1113);
        message.obj = bundle;
        this.handler.sendMessage(message);
        return true;
      }
      case 101: 
      {
        PacketBuffer packetBuffer = PacketBuffer.wrap(data);
        packetBuffer.seek(0);
        Bundle bundle = new Bundle();
        // 144 bytes in this order: cellScore, banker seat, four table scores, eight card counts,
        // eight hands of 11 card bytes, then eight bytes each for stop, double and insure cards.
        int cellScore = packetBuffer.readInt();
        short s = (short)packetBuffer.readInt();
        int[] arrayOfInt = new int[4];
        for (int i = 0; i < 4; i++) {
          arrayOfInt[i] = packetBuffer.readInt();
        }
        byte[] arrayOfByte1 = new byte[8];
        for (int i = 0; i < 8; i++) {
          arrayOfByte1[i] = packetBuffer.readByte();
        }
        // Each of the eight rows is stored under its own key, handCardData0 to handCardData7, as
        // soon as it is filled.
        byte[][] arrayOfByte = (byte[][])Array.newInstance(Byte.TYPE, new int[] { 8, 11 });
        for (int i = 0; i < 8; i++)
        {
          for (int j = 0; j < 11; j++) {
            arrayOfByte[i][j] = packetBuffer.readByte();
          }
          bundle.putByteArray("handCardData" + i, arrayOfByte[i]);
        }
        byte[] arrayOfByte2 = new byte[8];
        for (int i = 0; i < 8; i++) {
          arrayOfByte2[i] = packetBuffer.readByte();
        }
        byte[] arrayOfByte3 = new byte[8];
        for (int i = 0; i < 8; i++) {
          arrayOfByte3[i] = packetBuffer.readByte();
        }
        byte[] arrayOfByte4 = new byte[8];
        for (int i = 0; i < 8; i++) {
          arrayOfByte4[i] = packetBuffer.readByte();
        }
        bundle.putInt("cellScore", cellScore);
        bundle.putShort("bankerUser", s);
        bundle.putIntArray("tableScore", arrayOfInt);
        bundle.putByteArray("cardCount", arrayOfByte1);
        bundle.putByteArray("stopCard", arrayOfByte2);
        bundle.putByteArray("doubleCard", arrayOfByte3);
        bundle.putByteArray("insureCard", arrayOfByte4);
        Message message = this.handler.obtainMessage(1114);
        message.obj = bundle;
        this.handler.sendMessage(message);
        return true;
      }
      default: 
        // An unknown gameState returns false without reading the body.
        return false;
      }
    }
    case 200: 
    {
      PacketBuffer packetBuffer = PacketBuffer.wrap(data);
      packetBuffer.seek(0);
      cn.obdano.mzgame.common.PlayerList playerList = cn.obdano.mzgame.common.AppContext.getInstance().getPlayerList();
      // 16-byte header: the length as an int narrowed to a short, a skipped int, the sender ID,
      // and another skipped int. For example, a length field of 70000 keeps its low 16 bits and
      // becomes 4464.
      short s = (short)packetBuffer.readInt();
      packetBuffer.readInt();
      int sendUserID = packetBuffer.readInt();
      packetBuffer.readInt();
      // A bad length drops the packet but still reports it as handled.
      if (!isValidLength(s, data))
      {
        handled = true;
        break;
      }
      // The string is read before the sender check, so it is consumed even when the chat is
      // dropped.
      String str = packetBuffer.readString(s, "gbk");
      // Chat from a user not in the list is ignored
      if (playerList.getPlayer(sendUserID) == null)
      {
        handled = true;
        break;
      }
      Bundle bundle = new Bundle();
      bundle.putInt("sendUserID", sendUserID);
      bundle.putString("chatMessage", str);
      Message message = this.handler.obtainMessage(1111);
      message.obj = bundle;
      this.handler.sendMessage(message);
      handled = true;
      break;
    }
    case 202: 
    {
      PacketBuffer packetBuffer = PacketBuffer.wrap(data);
      packetBuffer.seek(0);
      // Twelve-byte header: length, sender ID and target ID, followed by the string bytes.
      int length = packetBuffer.readInt();
      int sendUserID = packetBuffer.readInt();
      int tagUserID = packetBuffer.readInt();
      if (!isValidLength(length, data))
      {
        handled = true;
        break;
      }
      // Java charset names ignore case, so "GBK" here and "gbk" elsewhere choose the same decoder.
      String address = packetBuffer.readString(length, "GBK");
      Bundle bundle = new Bundle();
      bundle.putInt("sendUserID", sendUserID);
      bundle.putInt("tagUserID", tagUserID);
      bundle.putString("address", address);
      Message message = this.handler.obtainMessage(1116);
      message.obj = bundle;
      this.handler.sendMessage(message);
      handled = true;
      break;
    }
    case 300: 
    {
      PacketBuffer packetBuffer = PacketBuffer.wrap(data);
      packetBuffer.seek(0);
      // Two shorts, message type and then length, followed by that many GBK bytes; posted as 1112.
      short s = packetBuffer.readShort();
      short len = packetBuffer.readShort();
      if (!isValidLength(len, data))
      {
        handled = true;
        break;
      }
      String str = packetBuffer.readString(len, "gbk");
      Bundle bundle = new Bundle();
      bundle.putString("messageContent", str);
      bundle.putShort("messageType", s);
      Message message = this.handler.obtainMessage(1112);
      message.obj = bundle;
      this.handler.sendMessage(message);
      handled = true;
      break;
    }
    default: 
      // Unknown frame sub-commands are consumed and reported as handled.
      handled = true;
      break;
    }
    return handled;
  }
}
