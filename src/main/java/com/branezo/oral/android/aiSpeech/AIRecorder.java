package com.branezo.oral.android.aiSpeech;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.util.Log;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * 录音器：从麦克风读取 16000 Hz、16 位、单声道的 PCM，写成 wav 文件，并把每块数据和音量交给回调。
 * One recording at a time (a single instance); start() runs the reading on its own thread,
 * stop() ends it and waits until onStop has been delivered.
 */
public class AIRecorder {

	public interface Callback4Record {
		void onStart();

		void onData(byte[] data, int size);

		/** Loudness of the last block, 0 to 1. */
		void onVolume(float volume);

		void onStop();
	}

	private static final String TAG = "AIRecorder";
	private static final int SAMPLE_RATE = 16000;
	/** 100 ms of 16-bit mono audio. */
	private static final int BLOCK_BYTES = SAMPLE_RATE * 2 / 10;

	private static AIRecorder instance;

	private volatile boolean running = false;
	private Thread thread;

	private AIRecorder() {
	}

	public static synchronized AIRecorder getInstance() {
		if (instance == null) {
			instance = new AIRecorder();
		}
		return instance;
	}

	/** Starts recording into the wav file at path; returns 0, or -1 when a recording is running. */
	public synchronized int start(final String path, final Callback4Record callback) {
		if (running) {
			return -1;
		}
		running = true;
		thread = new Thread(new Runnable() {
			@Override
			public void run() {
				record(path, callback);
			}
		}, TAG);
		thread.start();
		return 0;
	}

	/** Stops the recording and waits for its thread, so onStop has run when this returns. */
	public int stop() {
		Thread recording;
		synchronized (this) {
			running = false;
			recording = thread;
			thread = null;
		}
		if (recording != null && recording != Thread.currentThread()) {
			try {
				recording.join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		return 0;
	}

	private void record(String path, Callback4Record callback) {
		int bufferSize = Math.max(BLOCK_BYTES, AudioRecord.getMinBufferSize(SAMPLE_RATE,
				AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT));
		AudioRecord audioRecord = null;
		RandomAccessFile wav = null;
		try {
			wav = new RandomAccessFile(path, "rw");
			wav.setLength(0);
			wav.write(new byte[44]);
			audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
					AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
			audioRecord.startRecording();
			callback.onStart();
			byte[] block = new byte[BLOCK_BYTES];
			long started = SystemClock.uptimeMillis();
			long bytes = 0;
			while (running) {
				int size = audioRecord.read(block, 0, block.length);
				if (size <= 0) {
					break;
				}
				wav.write(block, 0, size);
				bytes += size;
				callback.onData(block, size);
				callback.onVolume(volume(block, size));
				// read() blocks for the block's time on a device; keep to the audio clock where it
				// returns sooner.
				long due = started + bytes * 1000 / (SAMPLE_RATE * 2) - SystemClock.uptimeMillis();
				if (due > 0) {
					Thread.sleep(due);
				}
			}
			writeHeader(wav, bytes);
		} catch (IOException e) {
			Log.e(TAG, "record failed", e);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		} catch (RuntimeException e) {
			Log.e(TAG, "record failed", e);
		} finally {
			if (audioRecord != null) {
				try {
					audioRecord.stop();
				} catch (IllegalStateException e) {
					Log.e(TAG, "stop failed", e);
				}
				audioRecord.release();
			}
			if (wav != null) {
				try {
					wav.close();
				} catch (IOException e) {
					Log.e(TAG, "close failed", e);
				}
			}
			running = false;
			callback.onStop();
		}
	}

	/** RMS of the 16-bit little-endian samples, as a share of full scale. */
	private static float volume(byte[] data, int size) {
		double sum = 0;
		int samples = size / 2;
		for (int i = 0; i + 1 < size; i += 2) {
			short sample = (short) ((data[i] & 0xff) | (data[i + 1] << 8));
			sum += (double) sample * sample;
		}
		return samples == 0 ? 0 : (float) (Math.sqrt(sum / samples) / Short.MAX_VALUE);
	}

	private static void writeHeader(RandomAccessFile wav, long dataBytes) throws IOException {
		wav.seek(0);
		wav.writeBytes("RIFF");
		wav.writeInt(Integer.reverseBytes((int) (36 + dataBytes)));
		wav.writeBytes("WAVEfmt ");
		wav.writeInt(Integer.reverseBytes(16));
		wav.writeShort(Short.reverseBytes((short) 1));
		wav.writeShort(Short.reverseBytes((short) 1));
		wav.writeInt(Integer.reverseBytes(SAMPLE_RATE));
		wav.writeInt(Integer.reverseBytes(SAMPLE_RATE * 2));
		wav.writeShort(Short.reverseBytes((short) 2));
		wav.writeShort(Short.reverseBytes((short) 16));
		wav.writeBytes("data");
		wav.writeInt(Integer.reverseBytes((int) dataBytes));
	}
}
