/*
 * Decodes a GIF byte stream on its own thread into a singly linked list of composited ARGB_4444
 * bitmaps, one GifFrame per image, and lets a player step through them. run calls decode, which
 * parses the header and global color table; readContents then dispatches each block. Graphic
 * control extensions set the disposal, delay and transparency for the next image, and readImage
 * LZW-decodes its pixels through decodeImageData, composes them over the previous frame and
 * appends the result. The listener hears onValueChanged(true, n) after each frame n and a final
 * call with -1. Frames are appended while decoding runs, so nextFrame waits at the newest frame
 * until status leaves 0, then loops.
 */
package cn.obdano.mzgame;

import android.graphics.Bitmap;

import cn.obdano.mzgame.common.ErrorLogger;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public final class GifDecoder extends Thread
{
    /**
     * Logical screen size; every composited frame bitmap has this size, and frame rectangles are
     * clipped to it.
     */
    public int	     width;		     // full image width
    public int	     height;		 // full image height
    private boolean	 hasGlobalColorTable; // global color table used
    /**
     * Entry count, 2 << (packed & 7), so between 2 and 256.
     */
    private int	     globalColorTableSize; // size of global color table
    private int[]	 globalColorTable;	 // global color table
    private int[]	 localColorTable;	 // local color table
    /**
     * Either the local or the global table for the frame being decoded; when it is the global one,
     * its transparent entry is patched in place and restored afterwards.
     */
    private int[]	 activeColorTable;  // active color table
    private int	     bgColorIndex;		 // background color index
    /**
     * Taken from the global table, and set to 0 when a frame without a local table finds the
     * background index equal to the transparent index.
     */
    private int	     bgColor;		     // background color
	/**
	 * Background color saved with the previous frame, used to fill its area when that frame's
	 * disposal is 2.
	 */
	private int	 	 previousBgColor;    // previous background color
    @SuppressWarnings("unused")
	private int	     pixelAspect;		 // pixel aspect ratio
    private boolean	 hasLocalColorTable;// local color table flag
    private boolean	 interlaced;		 // interlace flag
    private int	     localColorTableSize;// size of local color table
    private int	     frameLeft;
    private int	     frameTop;
    private int	     frameWidth;         // frame width
    private int	     frameHeight;        // frame height
    /**
     * Rectangle of the previous frame, cleared to the background when its disposal method was 2.
     */
    private int	     lastLeft;
    private int	     lastTop;
    private int	     lastWidth;
    private int	     lastHeight;
    private int	     frameCount;         // number of frames decoded

    @SuppressWarnings("unused")
    private int	     loopCount = 1;      // loop count from the NETSCAPE extension

    private InputStream input;            // stream to read data from
    private GifFrame   firstFrame;        // frames read from current file
    /**
     * Cursor used by nextFrame; set to the first frame when that frame is appended.
     */
    private GifFrame   currentFrame = null;// frame returned by nextFrame
    /**
     * Makes the first nextFrame call return firstFrame without advancing.
     */
    private boolean    iterationStarted = false;
    private Bitmap     frameBitmap;       // current frame
    private Bitmap     previousBitmap;    // previous frame
    /**
     * 0 while decoding, 1 on a format or read error, 2 when there is no input, -1 after a decode
     * that produced at least one frame.
     */
    private int        status;            // current status of this thread

    /**
     * A sub-block length is one byte, so 256 bytes always hold its data.
     */
    private byte[]	   blockBuffer = new byte[256]; // current data block
    private int	       blockSize = 0;               // block size

    // last graphics control extension info
    private int	       disposalMethod = 0;
	/**
	 * Disposal of the frame just appended, which decides how the next frame's canvas starts;
	 * disposalMethod holds the one parsed for the coming image.
	 */
	private int	       lastDisposalMethod = 0;
    private boolean    hasTransparency = false;
    private int	       frameDelay = 0;
	/**
	 * Keeps its value until the next graphic control extension, since the reset after each image
	 * does not clear it.
	 */
	private int    	   transparentIndex;
    /**
     * LZW dictionary: each code's prefix code and last byte, sized 4096 for the 12-bit code limit,
     * allocated once and reused across frames.
     */
    private short[]	   prefixTable;
    private byte[]     suffixTable;
    /**
     * Holds one decoded string in reverse order; 4097 leaves room for a full chain plus the extra
     * first byte.
     */
    private byte[]	   pixelStack;
    /**
     * Color indexes of the current frame row by row, frameWidth per row; grown only when a larger
     * frame arrives.
     */
    private byte[]	   indexPixels;

    private ResultCallback frameListener = null;
    /**
     * Read by run only when input is null; it is wrapped in a ByteArrayInputStream and then
     * dropped.
     */
    private byte[] data = null;

    /**
     * Only stores the stream and listener; nothing is read until run executes.
     */
    public GifDecoder(InputStream input, ResultCallback listener) {
    	this.input = input;
    	frameListener = listener;
    }

    /**
     * Walks the list from firstFrame; returns null when n is past the end, e.g. getFrame(2) with
     * two frames.
     */
    private Bitmap getFrame(int n)
    {
        Bitmap frame = null;
        GifFrame f  = firstFrame;
        for (int i=0; (f != null) && (i != n); i++)
            f = f.next;
        if (f != null) frame = f.bitmap;
        return frame;
    }

    /**
     * Reads color table as 256 RGB integer values
     *
     * @param ncolors int number of colors to read
     * @return int array containing 256 colors (packed ARGB with full alpha)
     */
    private int[] readColorTable(int ncolors)
    {
        int nbytes    = 3 * ncolors;
        int[] table   = null;
        byte[] buffer = new byte[nbytes];
        int		n = 0;
		try{
			int r;
			// read may return fewer bytes than asked, so this loops until the table is complete or
			// the stream ends.
			while (n < nbytes && (r = input.read(buffer, n, nbytes - n)) != -1) {
				n += r;
			}
		} catch(Exception e) {
			e.printStackTrace();
			ErrorLogger.log(e);
		}
        
        // A short table marks an error and returns null, which readImage treats as no color table.
        if (n < nbytes)
        {
            status = 1;
        }
        else
        {
            table = new int[256];       // max size to avoid bounds checks
            int i = 0;
            int j = 0;
            while (i < ncolors)
            {
                int r = ((int) buffer[j++]) & 0xff;
                int g = ((int) buffer[j++]) & 0xff;
                int b = ((int) buffer[j++]) & 0xff;
                // Example: bytes FF 80 00 give 0xFFFF8000. Every real entry gets alpha 0xff, so a
                // 0 entry can only be the patched transparent color or an unused slot beyond
                // ncolors, and readImage's copy loop skips both.
                table[i++] = 0xff000000 | (r<<16) | (g<<8) | b;
            }
        }
        return table;
    }

    /**
     * Decodes the whole input GIF stream.
     */
    private int decode()
    {
        // Resets state so decoding starts fresh; -1 is set only at the end on success.
        status = 0;
        frameCount = 0;
        firstFrame = null;
        
        globalColorTable = null;
        localColorTable = null;
        

        if (input != null)
        {
            // read GIF header

            String id = "";
            // Only the first three of the six signature bytes are checked; the version bytes are
            // read and ignored.
            for (int i=0; i<6; i++)
                id += (char) readByte();
            if ( !id.startsWith("GIF") )
            {
                status = 1;
            }
            else
            {
                // read logical screen descriptor
                width    = readShort();
                height   = readShort();
                // The long product keeps width * height from overflowing before readImage
                // allocates its pixel array.
                if (width <= 0 || height <= 0 || (long) width * height > Integer.MAX_VALUE)
                    status = 1;
                int packed = readByte();
                hasGlobalColorTable = (packed & 0x80) != 0;
                // Example: low bits 7 give 2 << 7 = 256 colors; 0 gives 2.
                globalColorTableSize = 2 << (packed & 7);
                // Masked to 0..255, so it is always inside the 256-entry table.
                bgColorIndex = readByte() & 0xff;
                pixelAspect  = readByte();

                // read global color table
                if (hasGlobalColorTable && !hasError())
                {
                    globalColorTable = readColorTable(globalColorTableSize);
                    if (globalColorTable != null)
                        bgColor = globalColorTable[bgColorIndex];
                }
            }
            // look for GIF trailer
            if (!hasError())
            {
                // A stream that ends partway still counts as success when at least one frame was
                // appended, since only frameCount decides the final status.
                readContents();
                if (frameCount <= 0) {
                    status = 1;
                    frameListener.onValueChanged(false, - 1);
                } else {
                    // Status -1 switches nextFrame from waiting at the newest frame to looping.
                    status = - 1;
                    frameListener.onValueChanged(true, -1);
                }
            } else {
                frameListener.onValueChanged(false, -1);
            }
            //解码完毕后关闭文件输入流
            try{
            	input.close();
            } catch(Exception e) {
        		e.printStackTrace();
        		ErrorLogger.log(e);
        	}
        } else {
            // No stream: status 2 and a failure callback.
            status = 2;
            frameListener.onValueChanged(false, -1);
        }
        return status;
    }
    /**
     * Determines if an error has occurred.
     */
    private boolean hasError() { return status!=0; }
    /**
     * Reads a single byte from the input stream.
     */
    private int readByte()
    {
        // InputStream.read returns -1 at end of stream, which is passed through without setting
        // status; only an exception sets status 1, and then 0 is returned.
        int b = 0;
        try	{
        	b = input.read();
        }
        
        catch (Exception e) {
        	status = 1;
        	ErrorLogger.log(e);
        }
        return b;
    }

    /**
     * Reads next variable length block from input.
     *
     * @return number of bytes stored in "buffer"
     */
    private int readBlock()
    {
        int n = 0;
        // The length byte is 0 for a terminator and -1 at end of stream; both skip the read and
        // return 0, and blockSize keeps that value for the callers' loops.
        blockSize = readByte();
        if (blockSize > 0)
        {
        	int count = 0;
            try
            {
                int nbytes = blockSize;
                while (n < nbytes) {
                	count = input.read(blockBuffer, n, nbytes-n);
                    if (count == -1) break;
                    n += count;
                }
            }
            catch(Exception ex) {
            	ex.printStackTrace();
            	ErrorLogger.log(ex);
            }

            // A block cut short by the end of the stream marks an error.
            if (n < blockSize) {
            	status = 1;
            }
        }
        return n;
    }
    /**
     * Reads GIF file content blocks.
     */
    private void readContents()
    {
        // read GIF file content blocks
        boolean done = false;
        while (!(done || hasError()))
        {
            // End of stream gives -1, which falls to default and stops the loop with status 1.
            int code = readByte();
            switch(code)
            {
                case 0x2C : // image separator
                    readImage();
                    break;
                case 0x21 : // extension
                    code = readByte();
                    switch(code)
                    {
                        case 0xf9 : // graphics control extension
                            readGraphicControlExt();
                            break;
                        case 0xff : // application extension
                            // Reads the first sub-block, normally the 11-byte application
                            // identifier, into blockBuffer.
                            readBlock();
                            String app = "";
                            for (int i=0; i<11; i++)
                                app += (char) blockBuffer[i];
                            if (app.equals("NETSCAPE2.0"))
                                readNetscapeExt();
                            else
                                skipBlocks();                        // don't care
                            break;
                        default : // uninteresting extension
                            skipBlocks();
                    }
                    break;
                case 0x3b : // terminator
                    done = true;
                    break;
                // A stray zero byte is skipped, and the next byte is read as a new block
                // introducer.
                case 0x00 : // bad byte, but keep going and see what happens
                    break;
                default:
                    // Any other introducer stops decoding with status 1.
                    status = 1;
            }
        }
    }

    private void readGraphicControlExt()
    {
        readByte();                          // block size
        int packed = readByte();			 // packed fields
        // Bits 2 to 4 of the packed byte; 0 is promoted to 1, so the next frame starts from the
        // previous bitmap.
        disposalMethod = (packed & 0x1c) >> 2;
        if (disposalMethod == 0)
            disposalMethod = 1;
        hasTransparency = (packed & 1) != 0;
        // The delay is stored in hundredths of a second; times 10 gives milliseconds, e.g. 5
        // becomes 50.
        frameDelay = readShort() * 10;
        transparentIndex = readByte() & 0xff;	 // transparent color index
        // Consumes the zero-length sub-block that ends the extension.
        readByte();							 // block terminator
    }

    private void readNetscapeExt()
    {
        do  {
            readBlock();
            // A sub-block whose first byte is 1 carries a 16-bit little-endian loop count, e.g.
            // bytes 1, 0x0A, 0x00 give 10.
            if (blockBuffer[ 0 ] == 1) {
              int b1    = ( (int) (blockBuffer[ 1 ]) ) & 0xff;
              int b2    = ( (int) (blockBuffer[ 2 ]) ) & 0xff;
              loopCount = (b2 << 8) | b1;
            }
          }
        while( (blockSize > 0) && !hasError() );
    }


    private int readShort()
    {
        // Low byte first: bytes 0x40, 0x01 give 0x0140 = 320. Java evaluates the left operand
        // first, so the bytes are read in order.
        return readByte() | (readByte() << 8);
    }

    /**
     * Reads next frame image
     */
    private void readImage()
    {
        // Frame rectangle inside the logical screen; it may reach past the screen and is clipped
        // when copied.
        frameLeft   = readShort();
        frameTop    = readShort();
        frameWidth  = readShort();
        frameHeight = readShort();
        if (frameWidth < 0 || frameHeight < 0
                || (long) frameWidth * frameHeight > Integer.MAX_VALUE)
            status = 1;

        int packed = readByte();
        hasLocalColorTable = (packed & 0x80) != 0; 				//1 - local color table flag
        interlaced = (packed & 0x40) != 0;			//2 - interlace flag
        // Example: low bits 3 give 2 << 3 = 16 local colors.
        localColorTableSize = 2 << (packed & 7); 	//4-6 - local color table size in bits
        if (hasLocalColorTable)
        {
            localColorTable = readColorTable(localColorTableSize);
            activeColorTable = localColorTable;
        }
        else
        {
            // This refers to globalColorTable itself, not a copy, so the transparency patch below
            // changes the global table until it is restored.
            activeColorTable = globalColorTable;                // make local and global tables active
            // Compares against the transparent index left by the last graphic control extension; a
            // match makes the background transparent.
            if (bgColorIndex == transparentIndex) {
            	bgColor = 0;
            }
        }

        int save = 0;
        if (activeColorTable == null)
            status = 1;                            // no color table defined
        // Setting the transparent entry to 0 makes the copy loop leave the destination pixel
        // unchanged; save keeps the original value for restoring.
        if (hasTransparency && activeColorTable != null)
        {
            save = activeColorTable[transparentIndex];
            activeColorTable[transparentIndex] = 0;             // set transparent color if specified
        }

        if (!hasError())
        {
            decodeImageData();                                  // decode pixel data, skip any extra data
       if (!hasError())
       {
    	   // Counted before composing, so frameCount is this frame's 1-based number.
    	   frameCount++;
 
            frameBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
            // Starts all 0, fully transparent, unless the previous frame's disposal fills it
            // below.
            int[] dest = new int[width * height];

            // fill in starting image contents based on last image's dispose code
            if (lastDisposalMethod > 0)
            {
                // Disposal 3 goes back to the frame before the last one. frameCount - 2 is its
                // 1-based number, so getFrame(n - 1) fetches it: for the fourth frame n is 2 and
                // getFrame(1) is the second frame. For the second frame n is 0 and the canvas
                // starts empty.
                if (lastDisposalMethod == 3)
                {
                    // use the image before the last one
                    int n = frameCount - 2;
                    if (n > 0)
                        previousBitmap = getFrame(n - 1);
                    else
                        previousBitmap = null;
                }

                if (previousBitmap != null)
                {
                    // Copies the previous composite; disposal 1 keeps it unchanged.
                    previousBitmap.getPixels(dest, 0, width, 0, 0, width, height);
                    if (lastDisposalMethod == 2)
                    {
                        // fill last frame area with background color
                        int fillColor = 0;
                        // The fill is transparent when the current frame has transparency,
                        // otherwise it is the background saved with the previous frame.
                        if (!hasTransparency)
                            fillColor = previousBgColor;
                        // The old rectangle is clipped to the screen; if right is not greater than
                        // left, nothing is filled.
                        int left = Math.max(lastLeft, 0);
                        int right = (int) Math.min((long) lastLeft + lastWidth, (long) width);
                        for (int i = 0; i < lastHeight; i++)
                        {
                            int row = lastTop + i;
                            if (row < 0 || row >= height)
                                continue;
                            int start = row * width + left;
                            int end = row * width + right;
                            for (int p = start; p < end; p++)
                                dest[p] = fillColor;
                        }
                    }
                }
            }

           /**
             * Copy each source line to the appropriate place in the destination
             */
            int pass = 1;
            // Interlaced rows arrive in four passes: every 8th row from 0, every 8th from 4, every
            // 4th from 2, then every 2nd from 1.
            int inc = 8;
            int iline = 0;
            for (int i = 0; i < frameHeight; i++)
            {
                int line = i;

                /**
                 * If interleaved, convert line counter to correct post-interleaved line number
                 */
                if (interlaced)
                {
                    // Example with frameHeight 10: source rows map to 0 and 8, then 4, then 2 and
                    // 6, then 1, 3, 5, 7, 9.
                    if (iline >= frameHeight)
                    {
                        pass++;
                        switch (pass)
                        {
                            case 2 :
                                iline = 4;
                                break;
                            case 3 :
                                iline = 2;
                                inc = 4;
                                break;
                            case 4 :
                                iline = 1;
                                inc = 2;

                        }
                    }

                    line = iline;
                    iline += inc;
                }

                // Rows that land outside the screen are skipped.
                line += frameTop;
                if (line >= 0 && line < height)
                {
                    int k = line * width;
                    long dxl = (long) k + frameLeft;            // start of line in dest
                    long dliml = dxl + frameWidth;              // end of dest line

                    // Clips the right edge at the end of the screen row.
                    if ((long) k + width < dliml)
                    {
                        dliml = (long) k + width;                   // skip remaining pixels in source
                    }

                    int sx = i * frameWidth;                    // start of line in source
                    // When the frame starts left of the row, the source index skips the hidden
                    // pixels and the destination starts at the row start.
                    if (dxl < k)
                    {
                        sx += (int) Math.min((long) k - dxl, (long) frameWidth);
                        dxl = k;
                    }
                    int dx = (int) dxl;
                    int dlim = (int) dliml;
                    while (dx < dlim)
                    {
                        // map color and insert in destination
                        int index = ((int) indexPixels[sx++]) & 0xff;
                        
                        int c = activeColorTable[index];
                        // 0 is the transparent entry or an unused slot, so the pixel beneath
                        // stays.
                        if (c != 0)
                        {
                            dest[dx] = c;
                        }
                        dx++;
                    }
                }
            }

            // Builds the final frame bitmap from the composited pixels.
            frameBitmap = Bitmap.createBitmap(dest, width, height, Bitmap.Config.ARGB_4444);

            // add image to frame
            if (firstFrame != null) {
                //找到链表的尾部，在尾部插入数据
                GifFrame tail = firstFrame;
                // Walks to the tail so frames stay in decode order.
                while (tail.next != null) {
                	tail = tail.next;
                }
                tail.next = new GifFrame(frameBitmap, frameDelay);
            }
            else {
            	firstFrame = new GifFrame(frameBitmap, frameDelay);
            	// The nextFrame cursor begins at the first frame.
            	currentFrame = firstFrame;
            }

            if (hasTransparency) {
                // Restores the entry so the shared table is correct for later frames.
                activeColorTable[transparentIndex] = save;      // restore color
            }
            // Saves this frame's disposal, rectangle, bitmap and background for composing the next
            // frame.
            lastDisposalMethod = disposalMethod;

            lastLeft = frameLeft;
            lastTop = frameTop;
            lastWidth = frameWidth;
            lastHeight = frameHeight;
            previousBitmap = frameBitmap;
            previousBgColor = bgColor;

            // reset defaults
            disposalMethod = 0;
            // Graphic control values apply to one image only, so a later image without its own
            // extension gets no delay, no transparency and disposal 0.
            hasTransparency = false;
            frameDelay = 0;
            localColorTable = null;
            
            // Reports the 1-based number of the frame just appended.
            frameListener.onValueChanged(true, frameCount);
        }
        }
    }

    /**
     * Decodes LZW image data into pixel array.
     */
    private void decodeImageData()
    {
        // Marks that there is no previous code, as at the start and after a clear code.
        int nullCode = -1;

        int npix = frameWidth * frameHeight;
        // Reused across frames and grown only when a frame needs more pixels.
        if (indexPixels == null || (indexPixels.length < npix)) {
            indexPixels = new byte[npix];
        }
        if (prefixTable == null) prefixTable = new short[4096];
        if (suffixTable == null) suffixTable = new byte[4096];
        if (pixelStack == null) pixelStack = new byte[4097];

        // initialize GIF data stream decoder
        int dataSize = readByte();
        if (dataSize < 0 || dataSize > 11) {
            status = 1;
            return;
        }
        // Example: dataSize 8 gives clear 256, end 257, first free code 258, code size 9 and mask
        // 511.
        int clear = 1 << dataSize;// 清除标志
        int endOfInformation = clear + 1;// 结束标志
        int available = clear + 2;// 可用标志
        int old_code = nullCode;// 旧标志
        int code_size = dataSize + 1;// 开始编码大小
        int code_mask = (1 << code_size) - 1;
        // Single-byte roots: each code below clear decodes to its own value.
        for (int code = 0; code < clear; code++)
        {
            prefixTable[code] = 0; //每个前缀是指向下一个表记录的索引
            suffixTable[code] = (byte) code;//每个后缀指向自己
        }
        // decode GIF pixel stream
        int datum, bits, count, first, top, pi, bi;
        bi = datum = bits = count = first = top = pi = 0;

        // Each pass emits one pixel from the stack; when the stack is empty it first reads bits or
        // a code to refill it.
        for (int i = 0; i < npix;)
        {
            if (top == 0)//栈空时
            {
                if (bits < code_size) //位数不足一个编码
                {
                    // Load bytes until there are enough bits for a code.
                    if (count == 0) //当前子块己无可读字节
                    {
                        //读字块
                        count = readBlock();
                        if (count <= 0)// 如果为0表示字块已全部读完；如果是负数，表示非正常状态
                            break;
                        bi = 0;//字块读取索引指向起始处
                    }

                    //将新的字节数据按顺序读入到datum中
                    datum += (((int) blockBuffer[bi]) & 0xff) << bits;
                    bits += 8;
                    bi++;
                    count--;
                    continue;
                }

                // 获取下一个编码
                int code = datum & code_mask;
                datum >>= code_size;
                bits -= code_size;

                // 无效代码。
                if ((code > available) || (code == endOfInformation)) break;

                // 复位
                if (code == clear)
                {
                    // A clear code resets the code size and dictionary size, and the next code is
                    // then emitted as a root.
                    code_size = dataSize + 1;
                    code_mask = (1 << code_size) - 1;
                    available = clear + 2;
                    old_code = nullCode;
                    continue;
                }

                // First code after a clear: output its byte and remember it.
                if (old_code == nullCode)
                {
                    pixelStack[top++] = suffixTable[code];
                    old_code = code;
                    first = code;
                    continue;
                }
                int in_code = code;
                // A code equal to available is not in the table yet; its string is the previous
                // string plus that string's first byte, which is pushed here first.
                if (code >= available)
                {
                    pixelStack[top++] = (byte) first;
                    code = old_code;
                }
                // Follows the prefix chain, pushing last bytes, until a root code is reached; the
                // string comes out reversed and the pops below undo that.
                while (code > clear)
                {
                    pixelStack[top++] = suffixTable[code];
                    code = prefixTable[code];
                }
                // The root's byte is the first byte of the string, used for the new dictionary
                // entry.
                first = ((int) suffixTable[code]) & 0xff;

                //如果超过4096则很难解了.
                if (available >= 4096) break;


                pixelStack[top++] = (byte) first;
                // New entry: the previous string plus the first byte of the current one.
                prefixTable[available] = (short) old_code;
                suffixTable[available] = (byte) first;
                available++;
                // When available reaches the next power of two, the code grows one bit, up to 12:
                // e.g. available 512 with mask 511 gives code size 10 and mask 1023.
                if (((available & code_mask) == 0)
                        && (available < 4096))
                {
                    code_size++;
                    code_mask += available;
                }
                old_code = in_code;
            }
            // maintain decoder position
            top--;
            // Pops one byte, so pixels leave the stack in the right order.
            indexPixels[pi++] = pixelStack[top];
            i++;
        }
        // Pixels the stream did not supply are set to index 0.
        for (int i = pi; i < npix; i++) {
            indexPixels[i] = 0; // clear missing pixels
        }

        // 跳过任何尾随数据
        skipBlocks();
    }

    /**
     * Reads next variable length block but does not save the data.
     */
    private void skipBlocks()
    {
        // Reads and drops sub-blocks until a zero-length block, the end of the stream or an error.
        do
        {
        	readBlock();
        }
        while ((blockSize > 0) && !hasError());
    }
    
    /**
     * Recycles every frame bitmap and empties the list, then closes the stream; GifFrame objects
     * still held elsewhere have a null bitmap afterwards.
     */
    public final void release()
    {
        while (firstFrame != null) {
            firstFrame.bitmap.recycle();
            firstFrame.bitmap = null;
            firstFrame = firstFrame.next;
        }
        if (input != null) {
        	try {
        		input.close();
        	} catch (Exception ex) {
        		ErrorLogger.log(ex);
        	}
            input = null;
        }
        data = null;
    }
    
    /**
     * Returns the number of frames read from file.
     *
     */
    public final int getFrameCount() { return frameCount; }

    /**
     * Returns the first image read.
     *
     */
    public final Bitmap getFirstFrame() {return getFrame(0);}
    
    /**
     * The first call returns firstFrame, which is null if no frame is decoded yet. While status is
     * 0, the cursor advances only when a later frame exists, so playback waits at the newest
     * frame; once decoding has ended, it steps on and wraps to firstFrame after the last.
     */
    public final GifFrame nextFrame() {
    	if (!iterationStarted) {
    		iterationStarted = true;
    		return firstFrame;
    	}
    	if (status == 0 )//继续渲染GIF。
    	{
    		if (currentFrame != null && currentFrame.next != null)
    		{
    			currentFrame = currentFrame.next;
    		}
    		return currentFrame;
    	}
    	//循环渲染GIF。
    	else {
    		currentFrame = currentFrame.next;
    		if (currentFrame == null)
    			currentFrame = firstFrame;
    		return currentFrame;
    	}
    }

	/**
	 * Decodes on this thread when started, so listener callbacks arrive on it and not on the
	 * caller's thread.
	 */
	@Override
	public final void run() {
		if (input != null) {
			decode();
		} else if (data != null) {
			input = new ByteArrayInputStream(data);
			data = null;
			decode();
		}
	}
}
