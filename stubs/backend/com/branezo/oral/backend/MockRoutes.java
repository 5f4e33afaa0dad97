package com.branezo.oral.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Part of the backend replacement (see Backend): the mock test. Uploaded mock answers are kept in
 * the state under "mockAnswers" (one object per upload: userid, topic, teacherid, the answer rows of
 * the package's info.json, the names of the recordings, evaluated false until a teacher answers).
 */
class MockRoutes {
	static final String ANSWERS = "mockAnswers";

	static void register(Backend backend) {
		// The mock package of a topic: its address as the topic list gives it.
		backend.on("/yasi/mockquestion/getMockQuestion.do", request -> {
			String url = mockZipUrl(backend, request.param("topid"));
			if (url == null) {
				return Backend.answer("1001");
			}
			JsonObject answer = Backend.ok();
			answer.addProperty("zipfileurl", url);
			return answer;
		});

		// Whether the user has an answer of this type and topic waiting for a teacher's
		// evaluation: newSize "1" if so, "0" if not. Type "2" is the mock test.
		backend.on("/yasi/waiting/selectIsExistData.do", request -> {
			int waiting = 0;
			if ("2".equals(request.param("type"))) {
				for (JsonElement element : backend.list(ANSWERS)) {
					JsonObject sent = element.getAsJsonObject();
					if (sent.get("userid").getAsString().equals(request.param("userid"))
							&& sent.get("topic").getAsString().equals(request.param("topcid"))
							&& !sent.get("evaluated").getAsBoolean()) {
						waiting++;
					}
				}
			}
			JsonObject answer = Backend.ok();
			answer.addProperty("newSize", waiting > 0 ? "1" : "0");
			return answer;
		});

		// The packed mock answers (FilesUtils.writeModelPartZipFile): info.json and the recordings.
		backend.on("/yasi/mockanswer/insertMockAnswer.do", request -> {
			if (request.files.isEmpty()) {
				return Backend.answer("1001");
			}
			byte[] zip = request.files.values().iterator().next();
			JsonObject info = null;
			JsonArray recordings = new JsonArray();
			try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
				for (ZipEntry entry = in.getNextEntry(); entry != null; entry = in.getNextEntry()) {
					if (entry.getName().equals("info.json")) {
						info = JsonParser.parseString(new String(readAll(in), StandardCharsets.UTF_8)).getAsJsonObject();
					} else {
						recordings.add(entry.getName());
					}
				}
			}
			if (info == null || !info.has("modelpartInfo")) {
				return Backend.answer("1001");
			}
			JsonArray rows = info.getAsJsonArray("modelpartInfo");
			JsonObject sent = new JsonObject();
			sent.addProperty("id", String.valueOf(backend.list(ANSWERS).size() + 1));
			sent.addProperty("userid", text(info, "useid"));
			sent.addProperty("topic", text(info, "topic"));
			sent.addProperty("teacherid", text(info, "teacherid"));
			sent.addProperty("flag", text(info, "flag"));
			sent.add("modelpartInfo", rows);
			sent.add("recordings", recordings);
			sent.addProperty("evaluated", false);
			backend.list(ANSWERS).add(sent);
			return Backend.ok();
		});
	}

	/** The mockzipfileurl of the topic with this id, from whichever seed list holds the topics. */
	private static String mockZipUrl(Backend backend, String topid) {
		for (Map.Entry<String, JsonElement> key : backend.state.entrySet()) {
			if (!key.getValue().isJsonArray()) {
				continue;
			}
			for (JsonElement element : key.getValue().getAsJsonArray()) {
				if (element.isJsonObject()) {
					JsonObject topic = element.getAsJsonObject();
					if (topic.has("mockzipfileurl") && (matches(topic, "id", topid) || matches(topic, "topid", topid))) {
						return topic.get("mockzipfileurl").getAsString();
					}
				}
			}
		}
		return null;
	}

	private static boolean matches(JsonObject object, String key, String value) {
		return object.has(key) && object.get(key).getAsString().equals(value);
	}

	private static String text(JsonObject object, String key) {
		return object.has(key) ? object.get(key).getAsString() : "";
	}

	private static byte[] readAll(ZipInputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}
}
