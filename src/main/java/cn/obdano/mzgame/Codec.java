/*
 * Loads the native "ilbc-codec" library and calls init(30) once, when the single instance is
 * created; encode and decode then work between caller arrays at given offsets.
 */
package cn.obdano.mzgame;

public class Codec {

	
	private static final Codec instance = new Codec();
	private Codec()
	{
		System.loadLibrary("ilbc-codec");
		init(30);
	}
	public static Codec getInstance()
	{
		return instance;
	}
	private native int init(int mode);
	public native int encode(byte[] input,int offset,int length,byte[] output,int outoffset);
	public native int decode(byte[] input,int offset,int length,byte[] output,int outoffset);
}
