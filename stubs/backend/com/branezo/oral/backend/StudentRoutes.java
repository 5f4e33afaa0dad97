package com.branezo.oral.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Base64;

/**
 * Part of the backend replacement (see Backend): the student's profile (kept on the student object
 * of "students"), head images uploaded from the edit screen (kept in "studentHeads" as Base64
 * and served under HEADS), the classes they belong to (ClassRoutes' "members", "classes") and their
 * checkpoint record for the "through" page (TopicRoutes' "topics", ClearanceRoutes' scores and
 * submissions).
 */
class StudentRoutes {
	static final String HEADS = "/yasi/upload/studenthead/";
	/** The profile fields that insertStudentInfo.do may change. */
	private static final String[] FIELDS = {"nickname", "hobbies", "sex", "birthday", "constellation", "signiture"};

	static void register(Backend backend) {
		backend.on("/yasi/student/selectStudentByUserId.do", request -> {
			JsonObject student = backend.find("students", "userid", request.param("userId"));
			if (student == null) {
				return Backend.answer("9000");
			}
			JsonObject info = new JsonObject();
			info.addProperty("icon", text(student, "icon"));
			for (String field : FIELDS) {
				info.addProperty(field, text(student, field));
			}
			info.add("classList", classList(backend, student.get("userid").getAsString()));
			return infos(info);
		});

		backend.on("/yasi/student/insertStudentInfo.do", request -> {
			JsonObject student = backend.find("students", "userid", request.param("userId"));
			if (student == null) {
				return Backend.answer("9000");
			}
			for (String field : FIELDS) {
				if (request.params.containsKey(field)) {
					student.addProperty(field, request.param(field));
				}
			}
			if (request.param("icon").length() > 0) {
				// A new head image: Base64 PNG under a new name, so a cached old image is not reused.
				byte[] png = Base64.getMimeDecoder().decode(request.param("icon"));
				String name = student.get("userid").getAsString() + "_" + (backend.list("studentHeads").size() + 1) + ".png";
				JsonObject head = new JsonObject();
				head.addProperty("name", name);
				head.addProperty("userid", student.get("userid").getAsString());
				head.addProperty("png", Base64.getEncoder().encodeToString(png));
				backend.list("studentHeads").add(head);
				student.addProperty("icon", "http://203.0.113.10:80" + HEADS + name);
			}
			JsonObject answer = Backend.ok();
			answer.addProperty("icon", text(student, "icon"));
			return answer;
		});

		backend.onPrefix(HEADS, request -> {
			JsonObject head = backend.find("studentHeads", "name", request.path.substring(HEADS.length()));
			return head == null ? null : Base64.getDecoder().decode(head.get("png").getAsString());
		});

		backend.on("/yasi/student/selectUserInfo.do", request -> {
			JsonObject student = backend.find("students", "userid", request.param("userId"));
			if (student == null) {
				return Backend.answer("9000");
			}
			return infos(through(backend, student));
		});
	}

	/**
	 * The student's record over the topics: a topic is passed when the student has a kept score
	 * (ClearanceRoutes) of each of its nine checkpoints (parts 1-3, levels 1-3); the total length
	 * is the recorded time (ms) of the answers the student submitted for evaluation.
	 */
	private static JsonObject through(Backend backend, JsonObject student) {
		String userid = student.get("userid").getAsString();
		JsonArray pass = new JsonArray();
		JsonArray notPass = new JsonArray();
		for (JsonElement element : rows(backend, "topics")) {
			JsonObject topic = element.getAsJsonObject();
			java.util.Set<String> cleared = new java.util.HashSet<String>();
			for (JsonElement row : rows(backend, ClearanceRoutes.SCORES)) {
				JsonObject score = row.getAsJsonObject();
				if (text(score, "userid").equals(userid) && text(score, "topcid").equals(text(topic, "id"))) {
					cleared.add(text(score, "part") + "-" + text(score, "levelid"));
				}
			}
			JsonObject classtype = new JsonObject();
			classtype.addProperty("classtypeid", text(topic, "id"));
			classtype.addProperty("classtype", text(topic, "classtype"));
			(cleared.size() >= 9 ? pass : notPass).add(classtype);
		}
		long totalLength = 0;
		for (JsonElement row : rows(backend, ClearanceRoutes.SUBMISSIONS)) {
			JsonObject submission = row.getAsJsonObject();
			if (text(submission, "userid").equals(userid) && submission.has("answers")) {
				for (JsonElement answer : submission.getAsJsonArray("answers")) {
					totalLength += parse(text(answer.getAsJsonObject(), "longtime"));
				}
			}
		}
		JsonObject info = new JsonObject();
		info.addProperty("icon", text(student, "icon"));
		info.addProperty("studentname", text(student, "nickname"));
		info.addProperty("countclasstype", String.valueOf(pass.size() + notPass.size()));
		info.addProperty("countpassclasstype", String.valueOf(pass.size()));
		info.addProperty("totallength", String.valueOf(totalLength));
		info.add("passList", pass);
		info.add("notPassList", notPass);
		return info;
	}

	private static long parse(String number) {
		try {
			return Math.round(Double.parseDouble(number));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** The classes the student belongs to (ClassRoutes' state), as {classid, classname}. */
	private static JsonArray classList(Backend backend, String userid) {
		JsonArray list = new JsonArray();
		for (JsonElement element : rows(backend, "members")) {
			JsonObject member = element.getAsJsonObject();
			if (text(member, "userid").equals(userid)) {
				JsonObject joined = backend.find("classes", "classid", text(member, "classid"));
				JsonObject item = new JsonObject();
				item.addProperty("classid", text(member, "classid"));
				item.addProperty("classname", joined == null ? "" : text(joined, "classname"));
				list.add(item);
			}
		}
		return list;
	}

	private static JsonObject infos(JsonObject info) {
		JsonArray infos = new JsonArray();
		infos.add(info);
		JsonObject answer = Backend.ok();
		answer.add("studentInfos", infos);
		return answer;
	}

	/** Another area's list, read without adding the key when that area has none. */
	private static JsonArray rows(Backend backend, String key) {
		return backend.state.has(key) ? backend.state.getAsJsonArray(key) : new JsonArray();
	}

	private static String text(JsonObject object, String field) {
		return object.has(field) && !object.get(field).isJsonNull() ? object.get(field).getAsString() : "";
	}
}
