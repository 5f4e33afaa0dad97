package com.branezo.oral.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Part of the backend replacement (see Backend): the mock test. Uploaded mock answers are kept in
 * the state under "mockAnswers" (one object per upload: userid, topic, teacherid, the answer rows of
 * the package's info.json, the names of the recordings, its waitingid); each upload is paid in
 * diamonds and queued for the teacher (WaitingRoutes.submit).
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
			// a mock test's evaluation is paid in diamonds (the price list's first cost)
			int cost = backend.list("evaluationCosts").get(0).getAsJsonObject().get("value").getAsInt();
			int balance = RechargeRoutes.balance(backend, text(info, "useid"));
			if (balance < cost) {
				return Backend.answer("9003");
			}
			RechargeRoutes.setBalance(backend, text(info, "useid"), balance - cost);
			JsonObject sent = new JsonObject();
			sent.addProperty("id", String.valueOf(backend.list(ANSWERS).size() + 1));
			sent.addProperty("userid", text(info, "useid"));
			sent.addProperty("topic", text(info, "topic"));
			sent.addProperty("teacherid", text(info, "teacherid"));
			sent.addProperty("flag", text(info, "flag"));
			sent.add("modelpartInfo", rows);
			sent.add("recordings", recordings);
			JsonObject waiting = WaitingRoutes.submit(backend, text(info, "useid"), "2", text(info, "topic"), text(info, "teacherid"),
					rows, null);
			sent.addProperty("waitingid", waiting.get("waitingid").getAsString());
			backend.list(ANSWERS).add(sent);
			return Backend.ok();
		});
	}

	/** The mockzipfileurl of the topic with this id. */
	private static String mockZipUrl(Backend backend, String topid) {
		JsonObject topic = backend.find("topics", "id", topid);
		return topic == null ? null : topic.get("mockzipfileurl").getAsString();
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
