package standin;

import java.io.ByteArrayOutputStream;

/**
 * A voice clip as a player's app would upload it: the "#!iLBC30" header, then 30 ms frames coded
 * as the stand-in ilbc-codec library (stubs/codec) codes them: each 240 samples become the peak
 * (2 bytes, little-endian) and 48 means of 5 samples scaled to it.
 */
final class Voice {

	/** A one-second tone at 8000 samples a second. */
	static byte[] clip() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.writeBytes("#!iLBC30\n".getBytes());
		for (int frame = 0; frame < 33; frame++) {
			int[] samples = new int[240];
			int peak = 1;
			for (int i = 0; i < 240; i++) {
				samples[i] = (int) (8000 * Math.sin(2 * Math.PI * 440 * (frame * 240 + i) / 8000));
				peak = Math.max(peak, Math.abs(samples[i]));
			}
			out.write(peak & 0xff);
			out.write(peak >> 8);
			for (int step = 0; step < 48; step++) {
				int sum = 0;
				for (int i = 0; i < 5; i++) {
					sum += samples[step * 5 + i];
				}
				out.write(sum * 127 / (5 * peak));
			}
		}
		return out.toByteArray();
	}
}
