/*
 * Loops while the owner's AudioRecord exists and reports that it is recording. Each pass reads one
 * buffer of audio bytes, encodes it with Codec into a second buffer, and writes the encoded bytes
 * to the owner's output stream if one is open. It then posts a level value to the owner's handler
 * as message 1. The loop ends once stop changes the recording state or the recorder field is
 * cleared.
 */
package cn.obdano.mzgame;

import android.media.AudioRecord;
import android.os.Message;
import android.util.Log;

import java.io.IOException;

final class RecordingThread extends Thread {
	final VoiceRecorder owner;

	RecordingThread(VoiceRecorder owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
    	while (owner.recorder != null && 
    			AudioRecord.RECORDSTATE_RECORDING == owner.recorder.getRecordingState()) {
	        // Both buffers are allocated fresh on each pass with owner.bufferSize bytes, and the
	        // encoder writes into one the same size as the input.
	        byte[] buffer = new byte[owner.bufferSize];
            byte[] outBuffer = new byte[owner.bufferSize];
	        int read = owner.recorder.read(buffer, 0, owner.bufferSize);
	        if (read == AudioRecord.ERROR_INVALID_OPERATION) {
	        	Log.e("voiceRecord", "read() returned AudioRecord.ERROR_INVALID_OPERATION");
	        } else if (read == AudioRecord.ERROR_BAD_VALUE) {
	        	Log.e("voiceRecord", "read() returned AudioRecord.ERROR_BAD_VALUE");
	        } else if (read == AudioRecord.ERROR_INVALID_OPERATION) {
	        	Log.e("voiceRecord", "read() returned AudioRecord.ERROR_INVALID_OPERATION");
	        }
	        // Error codes are negative and a zero read carries no data, so both skip the rest of
	        // the pass and the loop checks the recording state again.
	        if (read <= 0) {
	        	continue;
	        }
	        
            int len = Codec.getInstance().encode(buffer, 0, read, outBuffer, 0);
            try {
            	if (owner.outputStream != null) {
            		owner.outputStream.write(outBuffer, 0, len);
            	}
            } catch (IOException e) {
                Log.e("voiceRecord", "Failed to write");
            }
            
            // Bytes past read stay zero from the fresh allocation, so summing the whole buffer
            // equals summing the bytes read. For example, reading 1, -2, 3, 0 gives a sum of 14
            // and a level of 3.5.
            int sum = 0;
            for (int i = 0; i < buffer.length; i++) {
                sum += buffer[i] * buffer[i];
            }
            Log.d("spl", String.valueOf(sum * 1.0f / read));
            
            // The handler, not this thread, calls the listener, so listener code runs on the
            // looper the handler was created with.
            Message message = owner.handler.obtainMessage(1);
            message.obj = sum * 1.0f / read;
            owner.handler.sendMessage(message);
        }
    }
}
