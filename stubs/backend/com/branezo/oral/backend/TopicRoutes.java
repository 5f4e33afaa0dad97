package com.branezo.oral.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeSet;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * Topics: the topic list (api.TopicApi), the topic images and the content packages, built in
 * memory from stubs/seed/topics.json ("topics": the list; "topicContent": per topic id the JSON
 * of its "part", "mock" and "word" package).
 *
 * Package layout (what utils/StorageUtils unpacks and utils/FilesUtils reads): each zip holds its
 * JSON in info.json and every audio file that the JSON names (keys audiourl, url, dictionaryurl,
 * teacherurl) as temp/NAME, a short generated tone (WAV). A package whose unpacker always splits
 * entry names after four characters (mock package: modlezipDecompressing; history transcript:
 * HistoryTranscriptZip) keeps its JSON in temp/info.json instead.
 *   part  /yasi/zip/ID/partID.zip  info.json {"classtypeinfo":{id = topic id, level, partlist[partid,
 *         levellist[3 levels: level, questionlist[question, audiourl, answerlist[...]]]]}} -> parts/ID/
 *   mock  /yasi/zip/ID/mockID.zip  temp/info.json {"mockquestion":{questionlist[partid, question[url ...]]}}
 *         -> parts/IDModel/
 *   word  /yasi/zip/ID/dictID.zip  info.json {"dictionaryinfo":{id, level, bgurl, classtype, skintype,
 *         dictionarylist[dictionaryid, dictionaryurl, word ...]}} -> words/IDdictIDWord/
 * Other routes build their packages with pack(jsonEntry, json).
 */
class TopicRoutes {
	static void register(Backend backend) {
		backend.on("/yasi/topic/selectTopicList.do", request -> {
			JsonObject answer = Backend.ok();
			answer.add("etctlist", backend.list("topics"));
			return answer;
		});
		backend.onPrefix("/yasi/images/", request -> image(request.path));
		backend.onPrefix("/yasi/zip/", request -> {
			// /yasi/zip/<topic id>/<kind><topic id>.zip
			String[] segments = request.path.split("/");
			if (segments.length < 5 || !backend.state.getAsJsonObject("topicContent").has(segments[3])) {
				return null;
			}
			JsonObject content = backend.state.getAsJsonObject("topicContent").getAsJsonObject(segments[3]);
			String file = segments[4];
			if (file.startsWith("part")) {
				return pack("info.json", content.get("part"));
			} else if (file.startsWith("mock")) {
				return pack("temp/info.json", content.get("mock"));
			} else if (file.startsWith("dict")) {
				return pack("info.json", content.get("word"));
			}
			return null;
		});
	}

	/** A package: the JSON under jsonEntry and a tone as temp/NAME for each audio file it names. */
	static byte[] pack(String jsonEntry, JsonElement json) throws IOException {
		TreeSet<String> audio = new TreeSet<String>();
		audioNames(json, audio);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			zip.putNextEntry(new ZipEntry(jsonEntry));
			zip.write(json.toString().getBytes(StandardCharsets.UTF_8));
			zip.closeEntry();
			int pitch = 0;
			for (String name : audio) {
				zip.putNextEntry(new ZipEntry("temp/" + name));
				zip.write(wav(330 + 40 * (pitch++ % 8)));
				zip.closeEntry();
			}
		}
		return bytes.toByteArray();
	}

	private static void audioNames(JsonElement json, TreeSet<String> into) {
		if (json.isJsonArray()) {
			for (JsonElement element : json.getAsJsonArray()) {
				audioNames(element, into);
			}
		} else if (json.isJsonObject()) {
			for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
				String key = entry.getKey();
				if ((key.equals("audiourl") || key.equals("url") || key.equals("dictionaryurl") || key.equals("teacherurl"))
						&& entry.getValue().isJsonPrimitive() && !entry.getValue().getAsString().isEmpty()) {
					into.add(entry.getValue().getAsString());
				} else {
					audioNames(entry.getValue(), into);
				}
			}
		}
	}

	/** Half a second of a sine tone, 16 kHz mono 16-bit PCM WAV. */
	static byte[] wav(int hertz) {
		int rate = 16000;
		int samples = rate / 2;
		ByteBuffer data = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
		data.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples * 2).put("WAVE".getBytes(StandardCharsets.US_ASCII));
		data.put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
				.putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16);
		data.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples * 2);
		for (int i = 0; i < samples; i++) {
			data.putShort((short) (8000 * Math.sin(2 * Math.PI * hertz * i / rate)));
		}
		return data.array();
	}

	/** A topic picture: a plain PNG in a colour taken from the file name. */
	private static byte[] image(String path) throws IOException {
		BufferedImage picture = new BufferedImage(320, 120, BufferedImage.TYPE_INT_RGB);
		Graphics2D graphics = picture.createGraphics();
		graphics.setColor(new Color(Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.5f, 0.9f)));
		graphics.fillRect(0, 0, 320, 120);
		graphics.dispose();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ImageIO.write(picture, "png", bytes);
		return bytes.toByteArray();
	}
}
