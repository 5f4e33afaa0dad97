package com.branezo.oral.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Part of the backend replacement (see Backend): the teachers' evaluation queue, /yasi/waiting/*.
 * The state key "waiting" holds one entry per answer package submitted to a teacher: its student
 * (userid), topic, type ("1" checkpoint, "2" mock test), part, level, teacher, status ("1" waiting,
 * "2" evaluated), the student's records and, once evaluated, the teacher's score, comment and
 * recordings. Packages (teacher audio and the comments read by the app) are zipped from an entry
 * when asked. Entries come from the checkpoint and mock test uploads (submit) and are evaluated by
 * evaluate (the teacher's side, called by a test).
 */
public class WaitingRoutes {
	static final String BASE = "http://203.0.113.10:80";
	static final String PACKAGES = "/yasi/waiting/package/";
	/** Evaluated entries by the time of their evaluation, then by id (of two in one millisecond, the later one). */
	static final Comparator<JsonObject> EVALUATION_ORDER = Comparator.comparingLong(WaitingRoutes::evaluatedAt)
			.thenComparingInt(entry -> Integer.parseInt(text(entry, "waitingid")));

	static void register(Backend backend) {
		// newest evaluations of a student (the transcript and mock evaluation screens): of each topic,
		// type, part and level, the entry evaluated last
		backend.on("/yasi/waiting/selectNewWaitingByStudentId.do", request -> {
			Map<String, JsonObject> newest = new LinkedHashMap<String, JsonObject>();
			for (JsonElement element : backend.list("waiting")) {
				JsonObject entry = element.getAsJsonObject();
				if (entry.get("userid").getAsString().equals(request.param("userId")) && evaluated(entry)) {
					String key = text(entry, "topicid") + "/" + text(entry, "type") + "/" + text(entry, "part") + "/" + text(entry, "level");
					if (!newest.containsKey(key) || EVALUATION_ORDER.compare(entry, newest.get(key)) > 0) {
						newest.put(key, entry);
					}
				}
			}
			JsonArray list = new JsonArray();
			for (JsonObject entry : newest.values()) {
				JsonObject item = new JsonObject();
				item.addProperty("waitingid", text(entry, "waitingid"));
				item.addProperty("topicid", text(entry, "topicid"));
				item.addProperty("topicname", text(entry, "topicname"));
				item.addProperty("level", text(entry, "level"));
				item.addProperty("levelid", text(entry, "levelid"));
				item.addProperty("part", text(entry, "part"));
				item.addProperty("hissn", text(entry, "hissn"));
				item.addProperty("score", text(entry, "score"));
				item.addProperty("classname", text(entry, "classname"));
				item.addProperty("teachername", text(entry, "teachername"));
				item.addProperty("teachericon", text(entry, "teachericon"));
				list.add(item);
			}
			JsonObject answer = Backend.ok();
			answer.add("waitingList", list);
			// the student's applications to join classes (ClassRoutes)
			JsonArray joins = new JsonArray();
			for (JsonElement element : backend.list("applications")) {
				JsonObject application = element.getAsJsonObject();
				if (text(application, "userid").equals(request.param("userId"))) {
					JsonObject clazz = backend.find("classes", "classid", text(application, "classid"));
					JsonObject join = new JsonObject();
					join.addProperty("classid", text(application, "classid"));
					join.addProperty("classname", clazz == null ? "" : text(clazz, "classname"));
					join.addProperty("status", text(application, "status"));
					joins.add(join);
				}
			}
			answer.add("joinclassinfo", joins);
			return answer;
		});
		// the evaluation package of one entry
		backend.on("/yasi/waiting/selectWaitingByUserId.do", request -> {
			JsonObject entry = backend.find("waiting", "waitingid", request.param("waitingid"));
			if (entry == null || !evaluated(entry)) {
				return Backend.answer("1001");
			}
			JsonObject answer = Backend.ok();
			answer.addProperty("zipfileurl", BASE + PACKAGES + "eval" + text(entry, "waitingid") + ".zip");
			return answer;
		});
		// whether the user has a submission of this type ("1" a checkpoint, "2" a mock test) and topic
		// waiting for a teacher's evaluation: newSize "1" if so, "0" if not
		backend.on("/yasi/waiting/selectIsExistData.do", request -> {
			String waiting = "0";
			for (JsonElement element : backend.list("waiting")) {
				JsonObject entry = element.getAsJsonObject();
				if (text(entry, "userid").equals(request.param("userid")) && text(entry, "type").equals(request.param("type"))
						&& text(entry, "topicid").equals(request.param("topcid")) && !evaluated(entry)) {
					waiting = "1";
				}
			}
			JsonObject answer = Backend.ok();
			answer.addProperty("newSize", waiting);
			return answer;
		});
		// a student's submissions for a topic, waiting and evaluated (the transcript history)
		backend.on("/yasi/waiting/selectWaitingInfo.do", request -> {
			JsonArray list = new JsonArray();
			for (JsonElement element : backend.list("waiting")) {
				JsonObject entry = element.getAsJsonObject();
				if (entry.get("userid").getAsString().equals(request.param("userid"))
						&& text(entry, "topicid").equals(request.param("topicid"))) {
					JsonObject item = new JsonObject();
					item.addProperty("waitingid", text(entry, "waitingid"));
					item.addProperty("status", text(entry, "status"));
					item.addProperty("ishis", evaluated(entry) ? "2" : "1");
					item.addProperty("type", text(entry, "type"));
					item.addProperty("part", text(entry, "part"));
					item.addProperty("hissn", text(entry, "hissn"));
					item.addProperty("teachername", text(entry, "teachername"));
					item.addProperty("recordtime", text(entry, "recordtime"));
					item.addProperty("teacherurltime", text(entry, "teacherurltime"));
					item.addProperty("totallength", String.valueOf(totalLength(entry)));
					item.addProperty("totalscore", text(entry, "score"));
					list.add(item);
				}
			}
			JsonObject answer = Backend.ok();
			answer.add("waitingList", list);
			return answer;
		});
		Backend.Route details = request -> {
			JsonObject entry = backend.find("waiting", "waitingid", request.param("waitingId"));
			if (entry == null) {
				return Backend.answer("1001");
			}
			JsonObject answer = Backend.ok();
			answer.addProperty("zipfileurl", BASE + PACKAGES + "his" + text(entry, "waitingid") + ".zip");
			return answer;
		};
		backend.on("/yasi/waiting/selectWaitingInfoByWaitingId.do", details);
		backend.on("/yasi/waiting/selectHisWaitingInfoByWaitingId.do", details);
		backend.onPrefix(PACKAGES, request -> {
			String name = request.path.substring(PACKAGES.length()).replace(".zip", "");
			if (name.startsWith("eval")) {
				JsonObject entry = backend.find("waiting", "waitingid", name.substring(4));
				return entry == null || !evaluated(entry) ? null : evaluationZip(entry);
			}
			if (name.startsWith("his")) {
				JsonObject entry = backend.find("waiting", "waitingid", name.substring(3));
				return entry == null ? null : historyZip(entry);
			}
			return null;
		});
	}

	/**
	 * Adds a waiting entry for answers submitted to a teacher. type is "1" for a checkpoint
	 * (level 3 of a part; the answers are the package's "partInfo" rows), "2" for a mock test
	 * (its "modelpartInfo" rows). audio holds recordings by file name, or is null.
	 */
	public static JsonObject submit(Backend backend, String userid, String type, String topicid, String teacherid,
			JsonArray answers, Map<String, byte[]> audio) {
		JsonObject first = answers.size() > 0 ? answers.get(0).getAsJsonObject() : new JsonObject();
		JsonObject entry = new JsonObject();
		entry.addProperty("waitingid", String.valueOf(nextId(backend)));
		entry.addProperty("hissn", "h" + entry.get("waitingid").getAsString());
		entry.addProperty("userid", userid);
		entry.addProperty("type", type);
		entry.addProperty("topicid", topicid);
		entry.addProperty("topicname", topicName(backend, topicid));
		entry.addProperty("part", "1".equals(type) ? text(first, "partid") : "");
		entry.addProperty("level", "1".equals(type) ? text(first, "level") : "");
		entry.addProperty("levelid", "");
		entry.addProperty("status", "1");
		entry.addProperty("teacherid", teacherid);
		JsonObject teacher = backend.find("teachers", "teacherid", teacherid);
		entry.addProperty("teachername", teacher == null ? teacherid : text(teacher, "nickname"));
		entry.addProperty("teachericon", teacher == null ? "" : text(teacher, "icon"));
		entry.addProperty("classname", "");
		entry.addProperty("recordtime", now());
		entry.addProperty("teacherurltime", "");
		entry.addProperty("score", "");
		JsonArray records = new JsonArray();
		for (JsonElement element : answers) {
			JsonObject answer = element.getAsJsonObject();
			JsonObject record = new JsonObject();
			// a mock row carries its question's id as partid, the question's text as answer and
			// the recording's seconds as modellongtime
			boolean checkpoint = "1".equals(type);
			record.addProperty("questionid", text(answer, checkpoint ? "questionid" : "partid"));
			record.addProperty("question", text(answer, checkpoint ? "questiontext" : "answer"));
			record.addProperty("answer", text(answer, "answer"));
			record.addProperty("recordurl", checkpoint ? text(answer, "audioUrl") : text(answer, "recorderUrl"));
			record.addProperty("recordurllength", text(answer, checkpoint ? "longtime" : "modellongtime"));
			records.add(record);
		}
		entry.add("records", records);
		JsonObject files = new JsonObject();
		if (audio != null) {
			for (Map.Entry<String, byte[]> file : audio.entrySet()) {
				files.addProperty(file.getKey(), java.util.Base64.getEncoder().encodeToString(file.getValue()));
			}
		}
		entry.add("audio", files);
		backend.list("waiting").add(entry);
		return entry;
	}

	/** The teacher's side: the submissions waiting for this teacher's evaluation, oldest first. */
	public static JsonArray pending(Backend backend, String teacherid) {
		JsonArray list = new JsonArray();
		for (JsonElement element : backend.list("waiting")) {
			JsonObject entry = element.getAsJsonObject();
			if (text(entry, "teacherid").equals(teacherid) && !evaluated(entry)) {
				list.add(entry);
			}
		}
		return list;
	}

	/**
	 * The teacher's side: evaluates a waiting entry with an overall score, a written comment and a
	 * spoken comment of the given seconds (recorded as a WAV file), and a comment on each record.
	 * Returns the entry, or null when there is none with that id.
	 */
	public static JsonObject evaluate(Backend backend, String waitingid, String score, String comment, int seconds) {
		JsonObject entry = backend.find("waiting", "waitingid", waitingid);
		if (entry == null) {
			return null;
		}
		entry.addProperty("status", "2");
		entry.addProperty("score", score);
		entry.addProperty("comment", comment);
		entry.addProperty("teacherurl", seconds > 0 ? "t" + waitingid + ".wav" : "");
		entry.addProperty("teacherurllength", String.valueOf(seconds));
		entry.addProperty("teacherurltime", now());
		for (JsonElement element : entry.getAsJsonArray("records")) {
			JsonObject record = element.getAsJsonObject();
			record.addProperty("score", score);
			record.addProperty("teacherevaluate", comment);
			record.addProperty("teacherurl", "");
			record.addProperty("teacherurllength", "");
		}
		return entry;
	}

	/** The comments a teacher gave, as the transcript and mock evaluation screens read them. */
	static byte[] evaluationZip(JsonObject entry) throws IOException {
		// the questions first: the mock evaluation screen looks up the first item's question
		JsonArray list = new JsonArray();
		for (JsonElement element : entry.getAsJsonArray("records")) {
			JsonObject record = element.getAsJsonObject();
			JsonObject item = new JsonObject();
			item.addProperty("questionid", text(record, "questionid"));
			item.addProperty("score", text(record, "score"));
			item.addProperty("teacherevaluate", text(record, "teacherevaluate"));
			item.addProperty("teacherurl", text(record, "teacherurl"));
			item.addProperty("teacherurllength", text(record, "teacherurllength"));
			list.add(item);
		}
		JsonObject overall = new JsonObject();
		overall.addProperty("questionid", "");
		overall.addProperty("score", text(entry, "score"));
		overall.addProperty("teacherevaluate", text(entry, "comment"));
		overall.addProperty("teacherurl", text(entry, "teacherurl"));
		overall.addProperty("teacherurllength", text(entry, "teacherurllength"));
		list.add(overall);
		JsonObject json = new JsonObject();
		json.add("teacheranswerlist", list);
		return zip(entry, "info.json", json);
	}

	/** One submission with its records and, when evaluated, the teacher's comments (history details). */
	static byte[] historyZip(JsonObject entry) throws IOException {
		boolean done = evaluated(entry);
		String score = done ? text(entry, "score") : "0";
		JsonObject item = new JsonObject();
		for (String key : new String[] {"id", "passId", "mockRecordId"}) {
			item.addProperty(key, text(entry, "waitingid"));
		}
		item.addProperty("status", text(entry, "status"));
		item.addProperty("recordstatus", text(entry, "status"));
		item.addProperty("passstatus", text(entry, "status"));
		item.addProperty("userid", text(entry, "userid"));
		item.addProperty("classtype", text(entry, "topicname"));
		item.addProperty("type", text(entry, "type"));
		item.addProperty("part", text(entry, "part"));
		item.addProperty("level", text(entry, "level"));
		item.addProperty("teacherId", text(entry, "teacherid"));
		item.addProperty("teacherIocn", text(entry, "teachericon"));
		item.addProperty("studentIocn", "");
		item.addProperty("totallength", String.valueOf(totalLength(entry)));
		item.addProperty("recordtime", text(entry, "recordtime"));
		for (String prefix : new String[] {"pass", "record"}) {
			item.addProperty(prefix + "score", score);
			item.addProperty(prefix + "teacherurl", text(entry, "teacherurl"));
			item.addProperty(prefix + "teacherurllength", text(entry, "teacherurllength"));
			item.addProperty(prefix + "teacherurltime", text(entry, "teacherurltime"));
			item.addProperty(prefix + "teacherevaluate", text(entry, "comment"));
		}
		JsonArray records = new JsonArray();
		for (JsonElement element : entry.getAsJsonArray("records")) {
			JsonObject record = element.getAsJsonObject();
			JsonObject r = new JsonObject();
			r.addProperty("recordquestionid", text(record, "questionid"));
			r.addProperty("recordquestion", text(record, "question"));
			r.addProperty("recordquestionurl", "");
			r.addProperty("recordchinese", "");
			r.addProperty("recordanswer", text(record, "answer"));
			r.addProperty("recordurl", text(record, "recordurl"));
			r.addProperty("recordurllength", text(record, "recordurllength"));
			r.addProperty("recordurltime", text(entry, "recordtime"));
			r.addProperty("recordscore", done ? text(record, "score") : "0");
			r.addProperty("recordteacherurl", text(record, "teacherurl"));
			r.addProperty("recordteacherurllength", text(record, "teacherurllength"));
			r.addProperty("recordteacherurltime", text(entry, "teacherurltime"));
			r.addProperty("recordteacherevaluate", text(record, "teacherevaluate"));
			r.addProperty("part", text(entry, "part"));
			records.add(r);
		}
		item.add("recordlist", records);
		JsonArray waitingList = new JsonArray();
		waitingList.add(item);
		JsonObject json = new JsonObject();
		json.add("waitingList", waitingList);
		return zip(entry, "temp/info.json", json);
	}

	/**
	 * The JSON under the name FilesUtils reads after unpacking (info.json at the top of an
	 * evaluation package, temp/info.json in a history package), the student's and the teacher's
	 * recordings under temp/.
	 */
	static byte[] zip(JsonObject entry, String jsonName, JsonObject json) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			zip.putNextEntry(new ZipEntry(jsonName));
			zip.write(json.toString().getBytes(StandardCharsets.UTF_8));
			zip.closeEntry();
			if (entry.has("audio")) {
				for (Map.Entry<String, JsonElement> file : entry.getAsJsonObject("audio").entrySet()) {
					zip.putNextEntry(new ZipEntry("temp/" + file.getKey()));
					zip.write(java.util.Base64.getDecoder().decode(file.getValue().getAsString()));
					zip.closeEntry();
				}
			}
			if (!text(entry, "teacherurl").isEmpty()) {
				zip.putNextEntry(new ZipEntry("temp/" + text(entry, "teacherurl")));
				zip.write(wav(Integer.parseInt(text(entry, "teacherurllength"))));
				zip.closeEntry();
			}
		}
		return bytes.toByteArray();
	}

	/** Silence of the given seconds as a 8 kHz 16-bit mono WAV file. */
	static byte[] wav(int seconds) {
		int data = 8000 * 2 * seconds;
		java.nio.ByteBuffer buffer = java.nio.ByteBuffer.allocate(44 + data).order(java.nio.ByteOrder.LITTLE_ENDIAN);
		buffer.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + data).put("WAVE".getBytes(StandardCharsets.US_ASCII));
		buffer.put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
				.putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16);
		buffer.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(data);
		return buffer.array();
	}

	static boolean evaluated(JsonObject entry) {
		return "2".equals(text(entry, "status"));
	}

	/** Seconds of the student's recordings. */
	static long totalLength(JsonObject entry) {
		long total = 0;
		for (JsonElement element : entry.getAsJsonArray("records")) {
			String length = text(element.getAsJsonObject(), "recordurllength");
			total += length.isEmpty() ? 0 : Long.parseLong(length);
		}
		return total;
	}

	static int nextId(Backend backend) {
		int max = 9000;
		for (JsonElement element : backend.list("waiting")) {
			max = Math.max(max, Integer.parseInt(text(element.getAsJsonObject(), "waitingid")));
		}
		return max + 1;
	}

	/** A topic's class type, which the screens compare with the waiting entry's topicname. */
	static String topicName(Backend backend, String topicid) {
		JsonObject topic = backend.find("topics", "id", topicid);
		return topic == null ? "" : text(topic, "classtype");
	}

	/** When the entry was evaluated (its teacherurltime, which now() writes), in milliseconds. */
	static long evaluatedAt(JsonObject entry) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S").parse(text(entry, "teacherurltime")).getTime();
		} catch (ParseException e) {
			return 0;
		}
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S").format(new Date());
	}

	static String text(JsonObject object, String key) {
		return object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : "";
	}
}
