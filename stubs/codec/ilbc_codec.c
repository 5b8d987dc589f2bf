/*
 * Stand-in for the native library ilbc-codec that cn.obdano.mzgame.Codec loads (no package serves
 * it). Not iLBC: a plain codec with iLBC's 30 ms frame sizes. Each frame of 240 16-bit little-endian
 * samples (480 bytes) becomes 50 bytes: the frame's peak as a 16-bit little-endian number, then 48
 * signed bytes, each the mean of 5 samples scaled to the peak. Decoding holds each mean for its 5
 * samples. Only whole frames are coded; each call returns the bytes it wrote.
 */
#include <jni.h>
#include <stdlib.h>

#define PCM_FRAME 480
#define CODED_FRAME 50
#define STEPS 48
#define RUN 5

JNIEXPORT jint JNICALL Java_cn_obdano_mzgame_Codec_init(JNIEnv *env, jobject self, jint mode)
{
	return mode == 30 ? 0 : -1;
}

JNIEXPORT jint JNICALL Java_cn_obdano_mzgame_Codec_encode(JNIEnv *env, jobject self, jbyteArray input,
		jint offset, jint length, jbyteArray output, jint outoffset)
{
	int frames = length / PCM_FRAME;
	jbyte *in = (*env)->GetByteArrayElements(env, input, NULL);
	jbyte *out = (*env)->GetByteArrayElements(env, output, NULL);
	for (int f = 0; f < frames; f++) {
		unsigned char *pcm = (unsigned char *) in + offset + f * PCM_FRAME;
		jbyte *coded = out + outoffset + f * CODED_FRAME;
		int samples[STEPS * RUN], peak = 1;
		for (int i = 0; i < STEPS * RUN; i++) {
			samples[i] = (short) (pcm[2 * i] | pcm[2 * i + 1] << 8);
			peak = abs(samples[i]) > peak ? abs(samples[i]) : peak;
		}
		coded[0] = (jbyte) (peak & 0xff);
		coded[1] = (jbyte) (peak >> 8);
		for (int s = 0; s < STEPS; s++) {
			int sum = 0;
			for (int i = 0; i < RUN; i++) {
				sum += samples[s * RUN + i];
			}
			coded[2 + s] = (jbyte) (sum * 127 / (RUN * peak));
		}
	}
	(*env)->ReleaseByteArrayElements(env, input, in, JNI_ABORT);
	(*env)->ReleaseByteArrayElements(env, output, out, 0);
	return frames * CODED_FRAME;
}

JNIEXPORT jint JNICALL Java_cn_obdano_mzgame_Codec_decode(JNIEnv *env, jobject self, jbyteArray input,
		jint offset, jint length, jbyteArray output, jint outoffset)
{
	int frames = length / CODED_FRAME;
	jbyte *in = (*env)->GetByteArrayElements(env, input, NULL);
	jbyte *out = (*env)->GetByteArrayElements(env, output, NULL);
	for (int f = 0; f < frames; f++) {
		unsigned char *coded = (unsigned char *) in + offset + f * CODED_FRAME;
		jbyte *pcm = out + outoffset + f * PCM_FRAME;
		int peak = coded[0] | coded[1] << 8;
		for (int s = 0; s < STEPS; s++) {
			int sample = (signed char) coded[2 + s] * peak / 127;
			for (int i = 0; i < RUN; i++) {
				pcm[2 * (s * RUN + i)] = (jbyte) (sample & 0xff);
				pcm[2 * (s * RUN + i) + 1] = (jbyte) ((sample >> 8) & 0xff);
			}
		}
	}
	(*env)->ReleaseByteArrayElements(env, input, in, JNI_ABORT);
	(*env)->ReleaseByteArrayElements(env, output, out, 0);
	return frames * PCM_FRAME;
}
