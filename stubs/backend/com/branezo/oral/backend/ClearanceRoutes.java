package com.branezo.oral.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Part of the backend replacement (see Backend): checkpoint results (/yasi/clearance/*), from
 * stubs/seed/clearance.json.
 * - selectPercentage.do keeps a student's score of one checkpoint (topic, part, level) and answers
 *   the share of the other students' kept scores below it ("newSize", e.g. "67%").
 * - insertStudentClearance.do takes the packed checkpoint-3 answers (UploadUtil, FilesUtils
 *   .writePartZipFile: info.json and the recordings) for a teacher's evaluation; it charges the
 *   part evaluation's price (evaluationCosts[1]) from the student's diamonds and keeps the
 *   submission under "clearanceSubmissions" and queues it for the teacher (WaitingRoutes.submit).
 */
class ClearanceRoutes {
	static final String SCORES = "clearanceScores";
	static final String SUBMISSIONS = "clearanceSubmissions";

	static void register(Backend backend) {
		backend.on("/yasi/clearance/selectPercentage.do", request -> {
			int score;
			try {
				score = Integer.parseInt(request.param("score"));
			} catch (NumberFormatException e) {
				return Backend.answer("9000");
			}
			String userid = request.param("userid");
			JsonObject kept = null;
			int others = 0;
			int below = 0;
			for (JsonElement element : backend.list(SCORES)) {
				JsonObject row = element.getAsJsonObject();
				if (!sameCheckpoint(row, request)) {
					continue;
				}
				if (row.get("userid").getAsString().equals(userid)) {
					kept = row;
				} else {
					others++;
					if (row.get("score").getAsInt() < score) {
						below++;
					}
				}
			}
			if (kept == null) {
				kept = new JsonObject();
				kept.addProperty("userid", userid);
				kept.addProperty("topcid", request.param("topcid"));
				kept.addProperty("part", request.param("part"));
				kept.addProperty("levelid", request.param("levelid"));
				backend.list(SCORES).add(kept);
			}
			kept.addProperty("score", score);
			JsonObject answer = Backend.ok();
			answer.addProperty("newSize", (others == 0 ? 0 : below * 100 / others) + "%");
			return answer;
		});

		backend.on("/yasi/clearance/insertStudentClearance.do", request -> {
			if (request.files.isEmpty()) {
				return Backend.answer("9000");
			}
			JsonObject info = null;
			JsonArray recordings = new JsonArray();
			try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(request.files.values().iterator().next()))) {
				for (ZipEntry entry = in.getNextEntry(); entry != null; entry = in.getNextEntry()) {
					if (entry.getName().equals("info.json")) {
						info = JsonParser.parseString(new String(readAll(in), StandardCharsets.UTF_8)).getAsJsonObject();
					} else {
						recordings.add(entry.getName());
					}
				}
			}
			if (info == null || !info.has("teacherid") || info.getAsJsonArray("checkPoint").size() == 0) {
				return Backend.answer("9000");
			}
			JsonObject checkPoint = info.getAsJsonArray("checkPoint").get(0).getAsJsonObject();
			String userid = checkPoint.get("userid").getAsString();
			int cost = backend.list("evaluationCosts").get(1).getAsJsonObject().get("value").getAsInt();
			int balance = RechargeRoutes.balance(backend, userid);
			if (balance < cost) {
				JsonObject answer = Backend.answer("9003");
				answer.addProperty("remark", "钻石余额不足");
				return answer;
			}
			RechargeRoutes.setBalance(backend, userid, balance - cost);
			JsonObject submission = new JsonObject();
			submission.addProperty("userid", userid);
			submission.addProperty("teacherid", info.get("teacherid").getAsString());
			submission.addProperty("topic", checkPoint.get("topicid").getAsString());
			submission.addProperty("level", checkPoint.get("level").getAsString());
			submission.add("answers", info.getAsJsonArray("partInfo"));
			submission.add("recordings", recordings);
			JsonObject waiting = WaitingRoutes.submit(backend, userid, "1", checkPoint.get("topicid").getAsString(),
					info.get("teacherid").getAsString(), info.getAsJsonArray("partInfo"), null);
			submission.addProperty("waitingid", waiting.get("waitingid").getAsString());
			backend.list(SUBMISSIONS).add(submission);
			return Backend.ok();
		});
	}

	private static boolean sameCheckpoint(JsonObject row, Backend.Request request) {
		return row.get("topcid").getAsString().equals(request.param("topcid"))
				&& row.get("part").getAsString().equals(request.param("part"))
				&& row.get("levelid").getAsString().equals(request.param("levelid"));
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0; ) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}
}
