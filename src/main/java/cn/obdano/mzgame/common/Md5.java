package cn.obdano.mzgame.common;

/**
 * MD5算法类
 */
public final class Md5 {

    /**
     * Set only by md5, where it is first built in uppercase hex; the returned value is the
     * lowercase copy.
     */
    public String hexDigest;
    /**
     * The four 32-bit chaining words A to D, kept in longs.
     */
    private long[] state;
    /**
     * Message length in bits: low word in count[0], carries into count[1].
     */
    private long[] count;
    /**
     * Bytes of the current block not yet transformed; its fill level is count[0] / 8 mod 64.
     */
    private byte[] buffer;
    private byte[] digest;

    public Md5() {
        this.state = new long[4];
        this.count = new long[2];
        this.buffer = new byte[64];
        this.digest = new byte[16];

        this.reset();
    }

    /**
     * One round-1 step: adds the selector function of the other three words, a message word and a
     * constant to x, rotates left by s within 32 bits through the int casts, then adds y.
     */
    private static long F(long x, long y, long z, long a, long b, long s, long ac) {
        x += ((y & z) | (~y & a)) + b + ac;
        return (((int) x << (int)s) | ((int) x >>> (int) (32 - s)))+ y;
    }

    /**
     * Round-2 step, same shape as F with the function (y & a) | (z & ~a).
     */
    private static long G(long x, long y, long z, long a, long b, long s, long ac) {
        x += ((y & a) | (z & ~a)) + b + ac;
        return (((int) x << (int)s) | ((int) x >>> (int) (32 - s)))+ y;
    }

    /**
     * Round-3 step using the XOR of the three words.
     */
    private static long H(long x, long y, long z, long a, long b, long s, long ac) {
        x +=  (y ^ z ^ a) + b + ac;
        return (((int) x << (int)s) | ((int) x >>> (int) (32 - s)))+ y;
    }

    /**
     * Round-4 step using z ^ (y | ~a).
     */
    private static long I(long x, long y, long z, long a, long b, long s, long ac) {
        x += (z ^ (y | ~a)) + b + ac;
        return (((int) x << (int)s) | ((int) x >>> (int) (32 - s)))+ y;
    }

    static final char[] HEX_DIGITS = {
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    // 填充字节
    static final byte[] PADDING;

    static {
        // Padding is one 0x80 byte followed by zeros; md5 takes between 1 and 64 bytes of it.
        PADDING = new byte[64];
        PADDING[0] = (byte) (1 << 7);
    }

    private static long toUnsigned(byte x) {
        // Maps a signed byte to 0..255, e.g. -1 becomes 255, so word assembly does not spread sign
        // bits.
        return (x < 0) ? (x & 0xFF) : x;
    }

    public static String md5(String input) {
        Md5 digest = new Md5();
        digest.reset();
        byte[] bytes = input.getBytes();
        digest.update(bytes, bytes.length);

        int padLen;
        byte bits[] = new byte[8];
        // The bit count is encoded before the padding is added, because update adds the padding to
        // count as well.
        encode(bits, digest.count, 8);

        int index = (int) (digest.count[0] >>> 3) & 0x3f;
        // Padding brings the length to 56 mod 64, leaving 8 bytes for the count: "abc" has index 3
        // and gets 53 bytes, making one 64-byte block; index 60 gets 60, making 128.
        padLen = (index < 56) ? (56 - index) : (120 - index);
        digest.update(PADDING, padLen);

        digest.update(bits, 8);
        // Only the first 16 bytes of encode's output are used, one little-endian 4-byte group per
        // state word.
        encode(digest.digest, digest.state, 16);

        digest.hexDigest = "";
        for (int i = 0; i < 16; i++) {
            digest.hexDigest = digest.hexDigest + new String(digest.byteToHex(digest.digest[i]));
        }
        return digest.hexDigest.toLowerCase();
    }

    private void reset() {
        // Resetting the count and loading the standard MD5 starting words lets an instance begin a
        // new digest.
        this.count[0] = 0L;
        this.count[1] = 0L;

        this.state[0] = 0x67452301L;
        this.state[1] = 0xefcdab89L;
        this.state[2] = 0x98badcfeL;
        this.state[3] = 0x10325476L;
    }

    // 字节转化为16进制表示
    private char[] byteToHex(byte b) {
        char ob[] = new char[2];
        // High nibble first: 0x3A gives '3' then 'A'.
        ob[0] = HEX_DIGITS[(b >>> 4) & 0x0f];
        ob[1] = HEX_DIGITS[b & 0x0f];
        return ob;
    }

    //基础MD5转化算法
    private void transform(byte[] buffer) {
        // Works on copies of the four words; they are only added back into state after all 64
        // steps.
        long a = this.state[0];
        long b = this.state[1];
        long c = this.state[2];
        long d = this.state[3];
        long x[] = new long[16];

        int j = 0;
        for (int i = 0; i < 64; i += 4) {
            // Each 4-byte group becomes one 32-bit word, least significant byte first.
            x[j++] = toUnsigned(buffer[i]) | (toUnsigned(buffer[i + 1]) << 8) | (toUnsigned(buffer[i + 2]) << 16) | (toUnsigned(buffer[i + 3]) << 24);
        }
        /* Number of rotations in Round 1. */
        final long S11 = 7;
        final long S12 = 12;
        final long S13 = 17;
        final long S14 = 22;

        a = F(a, b, c, d, x[0], S11, 0xd76aa478L);  //1
        d = F(d, a, b, c, x[1], S12, 0xe8c7b756L);  //2
        c = F(c, d, a, b, x[2], S13, 0x242070dbL);  //3
        b = F(b, c, d, a, x[3], S14, 0xc1bdceeeL);  //4
        a = F(a, b, c, d, x[4], S11, 0xf57c0fafL);  //5
        d = F(d, a, b, c, x[5], S12, 0x4787c62aL);  //6
        c = F(c, d, a, b, x[6], S13, 0xa8304613L);  //7
        b = F(b, c, d, a, x[7], S14, 0xfd469501L);  //8
        a = F(a, b, c, d, x[8], S11, 0x698098d8L);  //9
        d = F(d, a, b, c, x[9], S12, 0x8b44f7afL);  //10
        c = F(c, d, a, b, x[10], S13, 0xffff5bb1L);  //11
        b = F(b, c, d, a, x[11], S14, 0x895cd7beL);  //12
        a = F(a, b, c, d, x[12], S11, 0x6b901122L);  //13
        d = F(d, a, b, c, x[13], S12, 0xfd987193L);  //14
        c = F(c, d, a, b, x[14], S13, 0xa679438eL);  //15
        b = F(b, c, d, a, x[15], S14, 0x49b40821L);  //16
        /* Number of rotations in Round 2. */
        final long S21 = 5;
        final long S22 = 9;
        final long S23 = 14;
        final long S24 = 20;
        /* Round 2. */
        a = G(a, b, c, d, x[1], S21, 0xf61e2562L); /* 17 */
        d = G(d, a, b, c, x[6], S22, 0xc040b340L); /* 18 */
        c = G(c, d, a, b, x[11], S23, 0x265e5a51L); /* 19 */
        b = G(b, c, d, a, x[0], S24, 0xe9b6c7aaL); /* 20 */
        a = G(a, b, c, d, x[5], S21, 0xd62f105dL); /* 21 */
        d = G(d, a, b, c, x[10], S22, 0x2441453L); /* 22 */
        c = G(c, d, a, b, x[15], S23, 0xd8a1e681L); /* 23 */
        b = G(b, c, d, a, x[4], S24, 0xe7d3fbc8L); /* 24 */
        a = G(a, b, c, d, x[9], S21, 0x21e1cde6L); /* 25 */
        d = G(d, a, b, c, x[14], S22, 0xc33707d6L); /* 26 */
        c = G(c, d, a, b, x[3], S23, 0xf4d50d87L); /* 27 */
        b = G(b, c, d, a, x[8], S24, 0x455a14edL); /* 28 */
        a = G(a, b, c, d, x[13], S21, 0xa9e3e905L); /* 29 */
        d = G(d, a, b, c, x[2], S22, 0xfcefa3f8L); /* 30 */
        c = G(c, d, a, b, x[7], S23, 0x676f02d9L); /* 31 */
        b = G(b, c, d, a, x[12], S24, 0x8d2a4c8aL); /* 32 */

        // Number of rotations in Round 3
        final long S31 = 4;
        final long S32 = 11;
        final long S33 = 16;
        final long S34 = 23;

        a = H(a, b, c, d, x[5], S31, 0xfffa3942L);  //33
        d = H(d, a, b, c, x[8], S32, 0x8771f681L);  //34
        c = H(c, d, a, b, x[11], S33, 0x6d9d6122L);  //35
        b = H(b, c, d, a, x[14], S34, 0xfde5380cL);  //36
        a = H(a, b, c, d, x[1], S31, 0xa4beea44L);  //37
        d = H(d, a, b, c, x[4], S32, 0x4bdecfa9L);  //38
        c = H(c, d, a, b, x[7], S33, 0xf6bb4b60L);  //39
        b = H(b, c, d, a, x[10], S34, 0xbebfbc70L);  //40
        a = H(a, b, c, d, x[13], S31, 0x289b7ec6L);  //41
        d = H(d, a, b, c, x[0], S32, 0xeaa127faL);  //42
        c = H(c, d, a, b, x[3], S33, 0xd4ef3085L);  //43
        b = H(b, c, d, a, x[6], S34, 0x4881d05L);  //44
        a = H(a, b, c, d, x[9], S31, 0xd9d4d039L);  //45
        d = H(d, a, b, c, x[12], S32, 0xe6db99e5L);  //46
        c = H(c, d, a, b, x[15], S33, 0x1fa27cf8L);  //47
        b = H(b, c, d, a, x[2], S34, 0xc4ac5665L);  //48

        // Number of rotations in Round 4
        final long S41 = 6;
        final long S42 = 10;
        final long S43 = 15;
        final long S44 = 21;

        a = I(a, b, c, d, x[0], S41, 0xf4292244L); /* 49 */
        d = I(d, a, b, c, x[7], S42, 0x432aff97L); /* 50 */
        c = I(c, d, a, b, x[14], S43, 0xab9423a7L); /* 51 */
        b = I(b, c, d, a, x[5], S44, 0xfc93a039L); /* 52 */
        a = I(a, b, c, d, x[12], S41, 0x655b59c3L); /* 53 */
        d = I(d, a, b, c, x[3], S42, 0x8f0ccc92L); /* 54 */
        c = I(c, d, a, b, x[10], S43, 0xffeff47dL); /* 55 */
        b = I(b, c, d, a, x[1], S44, 0x85845dd1L); /* 56 */
        a = I(a, b, c, d, x[8], S41, 0x6fa87e4fL); /* 57 */
        d = I(d, a, b, c, x[15], S42, 0xfe2ce6e0L); /* 58 */
        c = I(c, d, a, b, x[6], S43, 0xa3014314L); /* 59 */
        b = I(b, c, d, a, x[13], S44, 0x4e0811a1L); /* 60 */
        a = I(a, b, c, d, x[4], S41, 0xf7537e82L); /* 61 */
        d = I(d, a, b, c, x[11], S42, 0xbd3af235L); /* 62 */
        c = I(c, d, a, b, x[2], S43, 0x2ad7d2bbL); /* 63 */
        b = I(b, c, d, a, x[9], S44, 0xeb86d391L); /* 64 */

        // Adding the round results to the previous state chains this block onto the ones before
        // it.
        this.state[0] += a;
        this.state[1] += b;
        this.state[2] += c;
        this.state[3] += d;
    }

    private void update(byte[] b, int length) {
        byte[] buffer = new byte[64];
        // index is how many bytes of a partial block are already buffered, taken before count is
        // increased.
        int index = (int) (count[0] >>> 3) & 0x3F;

        // If the low bit count wraps past its old value, one is carried into count[1]; length >>>
        // 29 adds the bits of length * 8 that do not fit the low word.
        if ((count[0] += (length << 3)) < (length << 3))
            count[1]++;
        count[1] += (length >>> 29);

        //第一个transform﹐要求的数据长度是64
        int partLen = 64 - index;
        int i = 0;
        // Example: 10 bytes buffered and length 100 gives partLen 54; the block is completed and
        // transformed, no further whole 64-byte block fits, and the last 46 bytes are buffered
        // from position 0.
        if (length >= partLen) {
            copyBytes(this.buffer, b, index, i, partLen);
            transform(this.buffer);

            for (i = partLen; (i + 63) < length; i += 64) {
                copyBytes(buffer, b, 0, i, 64);
                transform(buffer);
            }
            index = 0;
        } else {
            i = 0;
        }
        // Whatever is left, fewer than 64 bytes, waits in this.buffer for the next update.
        copyBytes(this.buffer, b, index, i, length - i);
    }

    private static void copyBytes(byte[] t, byte[] s, int t_index, int s_index, int len) {
        for (int i = 0; i < len; i++) {
            t[t_index + i] = s[s_index + i];
        }
    }

    /**
     * Writes each input word as 4 bytes, lowest byte first, producing len bytes from len / 4
     * words.
     */
    private static void encode(byte output[], long input[], int len) {
        int i, j;
        for (i = 0, j = 0; j < len; i++, j += 4) {
            output[j] = (byte) (input[i] & 0xffL);
            output[j + 1] = (byte) ((input[i] >>> 8) & 0xffL);
            output[j + 2] = (byte) ((input[i] >>> 16) & 0xffL);
            output[j + 3] = (byte) ((input[i] >>> 24) & 0xffL);
        }
    }
}
