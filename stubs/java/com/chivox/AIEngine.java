package com.chivox;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Chivox native speech-scoring engine (not rebuilt): the members the app calls.
 * It scores the 16 kHz 16-bit mono audio fed between aiengine_start and aiengine_stop against the
 * reference text of the start parameters ("request.refText.lm") and hands the result to the
 * callback as JSON in the shape speak/data/SpeechResult reads. The scores follow from the audio:
 * voiced 20 ms frames (RMS above a floor), their loudness, and how much of the time the reference
 * words need (about 350 ms each) is covered by voice.
 */
public class AIEngine {

	public static final int AIENGINE_MESSAGE_TYPE_JSON = 1;

	/** Samples per 20 ms frame at 16 kHz. */
	private static final int FRAME = 320;
	/** RMS under which a frame counts as silence. */
	private static final double VOICE_FLOOR = 300;
	/** RMS at which a voiced frame counts as fully clear. */
	private static final double CLEAR_RMS = 2000;
	/**
	 * The native engine loads its scoring resources when it is created, which takes a moment; the
	 * stand-in takes a like moment, so callers see their events in the same order as with it.
	 */
	private static final long LOAD_MILLIS = 1500;
	/** Speaking time a reference word needs, in frames (350 ms). */
	private static final double FRAMES_PER_WORD = 17.5;

	public interface aiengine_callback {
		int run(byte[] id, int type, byte[] data, int size);
	}

	private static class Session {
		String refText = "";
		String userId = "";
		byte[] id;
		aiengine_callback callback;
		final List<Double> frames = new ArrayList<Double>();
		double frameSum;
		int frameFill;
		int pendingByte = -1;
		long samples;
	}

	private static final Map<Long, Session> engines = new HashMap<Long, Session>();
	private static long nextEngine = 1;

	public static long aiengine_new(String cfg, Object androidContext) {
		try {
			Thread.sleep(LOAD_MILLIS);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			return 0;
		}
		synchronized (AIEngine.class) {
			long engine = nextEngine++;
			engines.put(engine, null);
			return engine;
		}
	}

	public static synchronized int aiengine_delete(long engine) {
		if (!engines.containsKey(engine)) {
			return -1;
		}
		engines.remove(engine);
		return 0;
	}

	public static synchronized int aiengine_start(long engine, String param, byte[] id, aiengine_callback callback) {
		if (!engines.containsKey(engine)) {
			return -1;
		}
		Session session = new Session();
		try {
			JsonObject json = JsonParser.parseString(param).getAsJsonObject();
			JsonElement ref = json.getAsJsonObject("request").get("refText");
			session.refText = ref.isJsonObject() ? ref.getAsJsonObject().get("lm").getAsString() : ref.getAsString();
			session.userId = json.getAsJsonObject("app").get("userId").getAsString();
		} catch (RuntimeException e) {
			return -2;
		}
		session.id = id;
		session.callback = callback;
		byte[] recordId = Long.toHexString(System.nanoTime()).getBytes(StandardCharsets.US_ASCII);
		System.arraycopy(recordId, 0, id, 0, Math.min(recordId.length, id.length));
		engines.put(engine, session);
		return 0;
	}

	public static synchronized int aiengine_feed(long engine, byte[] data, int size) {
		Session session = engines.get(engine);
		if (session == null) {
			return -1;
		}
		for (int i = 0; i < size; i++) {
			int b = data[i] & 0xff;
			if (session.pendingByte < 0) {
				session.pendingByte = b;
				continue;
			}
			short sample = (short) (session.pendingByte | (b << 8));
			session.pendingByte = -1;
			session.samples++;
			session.frameSum += (double) sample * sample;
			if (++session.frameFill == FRAME) {
				session.frames.add(Math.sqrt(session.frameSum / FRAME));
				session.frameSum = 0;
				session.frameFill = 0;
			}
		}
		return 0;
	}

	public static int aiengine_stop(long engine) {
		Session session;
		synchronized (AIEngine.class) {
			session = engines.get(engine);
			if (session == null) {
				return -1;
			}
			engines.put(engine, null);
		}
		byte[] json = score(session).toString().getBytes(StandardCharsets.UTF_8);
		session.callback.run(session.id, AIENGINE_MESSAGE_TYPE_JSON, json, json.length);
		return 0;
	}

	/** The result for the audio and reference text of one session. */
	static JsonObject score(Session session) {
		List<String> words = new ArrayList<String>();
		for (String word : session.refText.split("[^A-Za-z0-9']+")) {
			if (word.length() > 0) {
				words.add(word);
			}
		}
		int total = session.frames.size();
		int voiced = 0;
		double voicedRms = 0;
		for (double rms : session.frames) {
			if (rms >= VOICE_FLOOR) {
				voiced++;
				voicedRms += rms;
			}
		}
		int accuracy = voiced == 0 ? 0 : percent(voicedRms / voiced / CLEAR_RMS);
		int integrity = words.isEmpty() ? 0 : percent(voiced / (words.size() * FRAMES_PER_WORD));
		int fluency = total == 0 ? 0 : percent((double) voiced / total);
		// Clearness counts as far as the reference was covered and spoken without gaps.
		int overall = Math.round(accuracy * (integrity + fluency) / 200f);

		JsonArray details = new JsonArray();
		for (int w = 0; w < words.size(); w++) {
			// Each word takes its share of the recording in order; its score is how much of that
			// share is voiced, weighed by clearness.
			int from = total * w / words.size();
			int to = total * (w + 1) / words.size();
			int wordVoiced = 0;
			for (int f = from; f < to; f++) {
				if (session.frames.get(f) >= VOICE_FLOOR) {
					wordVoiced++;
				}
			}
			JsonObject detail = new JsonObject();
			detail.addProperty("char", words.get(w));
			detail.addProperty("score", to == from ? 0 : Math.round(accuracy * (float) wordVoiced / (to - from)));
			detail.addProperty("dur", (to - from) * 20);
			details.add(detail);
		}
		JsonObject fluencyJson = new JsonObject();
		fluencyJson.addProperty("overall", fluency);
		fluencyJson.addProperty("speed", total == 0 ? 0 : Math.round(words.size() * 3000f / total));
		fluencyJson.addProperty("pause", countPauses(session.frames));
		JsonObject info = new JsonObject();
		info.addProperty("volume", voiced == 0 ? 0 : (int) Math.round(voicedRms / voiced));
		info.addProperty("clip", 0);
		info.addProperty("snr", voiced == 0 ? 0 : voicedRms / voiced / VOICE_FLOOR);
		info.addProperty("tipId", voiced == 0 ? 10001 : 0);
		info.addProperty("trunc", 0);

		JsonObject result = new JsonObject();
		result.addProperty("res", "en.sent.score");
		result.addProperty("rank", 100);
		result.addProperty("useref", 1);
		result.addProperty("overall", overall);
		result.addProperty("accuracy", accuracy);
		result.addProperty("integrity", integrity);
		result.addProperty("pron", accuracy);
		result.add("fluency", fluencyJson);
		result.add("details", details);
		result.add("info", info);
		result.addProperty("wavetime", (int) (session.samples / 16));
		result.addProperty("version", "stand-in");

		JsonObject answer = new JsonObject();
		answer.addProperty("applicationId", session.userId);
		answer.addProperty("recordId", new String(session.id, StandardCharsets.US_ASCII).trim());
		answer.addProperty("version", "stand-in");
		answer.add("result", result);
		return answer;
	}

	private static int percent(double fraction) {
		return (int) Math.round(100 * Math.max(0, Math.min(1, fraction)));
	}

	/** Runs of at least 15 silent frames (300 ms) between voiced frames. */
	private static int countPauses(List<Double> frames) {
		int pauses = 0;
		int silent = 0;
		boolean spoke = false;
		for (double rms : frames) {
			if (rms >= VOICE_FLOOR) {
				if (spoke && silent >= 15) {
					pauses++;
				}
				spoke = true;
				silent = 0;
			} else {
				silent++;
			}
		}
		return pauses;
	}
}
