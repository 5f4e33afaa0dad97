package com.branezo.oral.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Part of the backend replacement (see Backend): the exercise book (/yasi/favorites/*). The state
 * key "favorites" (seed stubs/seed/favorites.json) holds one object per saved answer: favoriteid,
 * userid, topicid, favoriteheadid, classtype, topicurl, questionid, question, part, answerid,
 * answer, status ("1" new task, "2" done), userrecording, answerreference, totalscore, score1..3,
 * audiofilename. A student's saved answers of one topic form one head, id "h<userid>_<topicid>".
 * "favoritesVersion" counts the changes, so every package zip gets a new name (the app keeps an
 * extracted package by its name).
 */
class FavoriteRoutes {
	static final String PACKAGE_PATH = "/yasi/favorites/package/";

	static void register(Backend backend) {
		// Count of new (status "1") saved answers: the topic list's exercise-book badge.
		backend.on("/yasi/favorites/selectCountFavoriteInfo.do", request -> {
			int count = 0;
			for (JsonObject favorite : favorites(backend, request.param("userid"))) {
				if (favorite.get("status").getAsString().equals("1")) {
					count++;
				}
			}
			JsonObject answer = Backend.ok();
			answer.addProperty("favoritecount", String.valueOf(count));
			return answer;
		});
		// An answer saved to the exercise book (from a checkpoint's answer view).
		backend.on("/yasi/favorites/insertFavorite.do", request -> {
			String userid = request.param("userid");
			String topicid = request.param("typeid");
			if (userid.isEmpty() || request.param("answerid").isEmpty()) {
				return Backend.answer("1001");
			}
			JsonObject favorite = null;
			for (JsonObject existing : favorites(backend, userid)) {
				if (existing.get("answerid").getAsString().equals(request.param("answerid"))) {
					favorite = existing;
				}
			}
			if (favorite == null) {
				favorite = new JsonObject();
				favorite.addProperty("favoriteid", "f" + (maxId(backend) + 1));
				favorite.addProperty("userid", userid);
				favorite.addProperty("answerid", request.param("answerid"));
				backend.list("favorites").add(favorite);
			}
			JsonObject topic = findAnywhere(backend.state, "id", topicid, "classtype");
			JsonObject question = findAnywhere(backend.state, "questionid", request.param("questionid"), null);
			JsonObject answerText = findAnywhere(backend.state, "answerid", request.param("answerid"), null);
			favorite.addProperty("topicid", topicid);
			favorite.addProperty("favoriteheadid", "h" + userid + "_" + topicid);
			favorite.addProperty("classtype", text(topic, "classtype"));
			favorite.addProperty("topicurl", text(topic, "bgurl"));
			favorite.addProperty("questionid", request.param("questionid"));
			favorite.addProperty("question", first(question, "question", "questiontext"));
			favorite.addProperty("part", request.param("part").isEmpty() ? "1" : request.param("part"));
			favorite.addProperty("answer", first(answerText, "answer", "answertext", "reference"));
			favorite.addProperty("audiofilename", first(answerText, "audiofilename", "audiourl"));
			favorite.addProperty("status", request.param("status").isEmpty() ? "1" : request.param("status"));
			copyScores(request, favorite);
			changed(backend);
			return Backend.ok();
		});
		// The heads (one per topic) with the new and old counts.
		backend.on("/yasi/favorites/selectAllFavoriteHead.do", request -> {
			Map<String, JsonObject> heads = new LinkedHashMap<String, JsonObject>();
			int newcount = 0;
			int oldcount = 0;
			for (JsonObject favorite : favorites(backend, request.param("userid"))) {
				String headid = favorite.get("favoriteheadid").getAsString();
				JsonObject head = heads.get(headid);
				if (head == null) {
					head = new JsonObject();
					head.addProperty("topicid", favorite.get("topicid").getAsString());
					head.addProperty("favoriteheadid", headid);
					head.addProperty("classtype", favorite.get("classtype").getAsString());
					head.addProperty("topicurl", favorite.get("topicurl").getAsString());
					head.addProperty("topicnewcount", 0);
					head.addProperty("topicoldcount", 0);
					heads.put(headid, head);
				}
				String key = favorite.get("status").getAsString().equals("1") ? "topicnewcount" : "topicoldcount";
				head.addProperty(key, head.get(key).getAsInt() + 1);
				if (key.equals("topicnewcount")) {
					newcount++;
				} else {
					oldcount++;
				}
			}
			JsonArray headList = new JsonArray();
			if (!heads.isEmpty()) {
				JsonObject entry = new JsonObject();
				entry.addProperty("newcount", newcount);
				entry.addProperty("oldcount", oldcount);
				JsonArray favoritelist = new JsonArray();
				for (JsonObject head : heads.values()) {
					favoritelist.add(head);
				}
				entry.add("favoritelist", favoritelist);
				headList.add(entry);
			}
			JsonObject answer = Backend.ok();
			answer.add("favoriteHeadList", headList);
			return answer;
		});
		// Names the package of one topic's saved answers with the given status.
		backend.on("/yasi/favorites/selectFavoriteByHeadId.do", request -> {
			String userid = request.param("userid");
			String status = request.param("status");
			if (userid.isEmpty() || request.param("topicid").isEmpty()) {
				return Backend.answer("1001");
			}
			JsonObject answer = Backend.ok();
			answer.addProperty("zipfileurl", "http://203.0.113.10:80" + PACKAGE_PATH + "h" + userid + "_"
					+ request.param("topicid") + "s" + status + "v" + version(backend) + ".zip");
			return answer;
		});
		backend.onPrefix(PACKAGE_PATH, request -> {
			String name = request.path.substring(PACKAGE_PATH.length());
			int s = name.lastIndexOf('s');
			int v = name.lastIndexOf('v');
			if (!name.endsWith(".zip") || s < 0 || v < s) {
				return null;
			}
			return exerciseBookZip(backend, name.substring(0, s), name.substring(s + 1, v));
		});
		// A task done: the saved answer moves from new to old.
		backend.on("/yasi/favorites/updateFavoriteStatus.do", request -> {
			JsonObject favorite = backend.find("favorites", "favoriteid", request.param("favoriteid"));
			if (favorite == null) {
				return Backend.answer("1001");
			}
			favorite.addProperty("status", "2");
			changed(backend);
			return Backend.ok();
		});
		// A new recording of a saved answer with its scores.
		backend.on("/yasi/favorites/updateFavoriteInfo.do", request -> {
			JsonObject favorite = backend.find("favorites", "favoriteid", request.param("favoriteid"));
			if (favorite == null) {
				return Backend.answer("1001");
			}
			copyScores(request, favorite);
			changed(backend);
			return Backend.ok();
		});
		// A question taken out of a head.
		backend.on("/yasi/favorites/deleteFavorite.do", request -> {
			boolean removed = false;
			for (Iterator<JsonElement> it = backend.list("favorites").iterator(); it.hasNext(); ) {
				JsonObject favorite = it.next().getAsJsonObject();
				if (favorite.get("favoriteheadid").getAsString().equals(request.param("favoriteheadid"))
						&& favorite.get("questionid").getAsString().equals(request.param("questionid"))) {
					it.remove();
					removed = true;
				}
			}
			if (!removed) {
				return Backend.answer("1001");
			}
			changed(backend);
			return Backend.ok();
		});
	}

	/** The package: info.json (favoritelist of one head, its questions by part) and temp/<audio>. */
	static byte[] exerciseBookZip(Backend backend, String headid, String status) throws IOException {
		Map<String, JsonObject> questions = new LinkedHashMap<String, JsonObject>();
		List<String> audios = new ArrayList<String>();
		String classtype = "";
		List<JsonObject> chosen = new ArrayList<JsonObject>();
		for (JsonElement element : backend.list("favorites")) {
			JsonObject favorite = element.getAsJsonObject();
			if (favorite.get("favoriteheadid").getAsString().equals(headid)
					&& favorite.get("status").getAsString().equals(status)) {
				chosen.add(favorite);
			}
		}
		chosen.sort((a, b) -> a.get("part").getAsString().compareTo(b.get("part").getAsString()));
		for (JsonObject favorite : chosen) {
			classtype = favorite.get("classtype").getAsString();
			String questionid = favorite.get("questionid").getAsString();
			JsonObject question = questions.get(questionid);
			if (question == null) {
				question = new JsonObject();
				question.addProperty("question", favorite.get("question").getAsString());
				question.addProperty("part", favorite.get("part").getAsString());
				question.addProperty("questionid", questionid);
				question.add("answerlist", new JsonArray());
				questions.put(questionid, question);
			}
			JsonObject answer = new JsonObject();
			answer.addProperty("flag", "1");
			for (String key : new String[] {"answerid", "score1", "score2", "score3", "totalscore", "audiofilename",
					"answer", "favoriteid", "answerreference", "userrecording"}) {
				answer.addProperty(key, favorite.get(key).getAsString());
			}
			question.getAsJsonArray("answerlist").add(answer);
			if (!favorite.get("audiofilename").getAsString().isEmpty()) {
				audios.add(favorite.get("audiofilename").getAsString());
			}
		}
		JsonObject info = new JsonObject();
		JsonArray favoritelist = new JsonArray();
		if (!questions.isEmpty()) {
			JsonObject head = new JsonObject();
			head.addProperty("favoriteheadid", headid);
			head.addProperty("classtype", classtype);
			JsonArray questionlist = new JsonArray();
			for (JsonObject question : questions.values()) {
				questionlist.add(question);
			}
			head.add("questionlist", questionlist);
			favoritelist.add(head);
		}
		info.add("favoritelist", favoritelist);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			zip.putNextEntry(new ZipEntry("info.json"));
			zip.write(info.toString().getBytes(StandardCharsets.UTF_8));
			zip.closeEntry();
			for (String audio : audios) {
				zip.putNextEntry(new ZipEntry("temp/" + audio));
				zip.write(silence());
				zip.closeEntry();
			}
		}
		return bytes.toByteArray();
	}

	/** A short silent WAV (8 kHz, 16 bit, mono, 0.2 s) standing for a saved answer's audio. */
	static byte[] silence() {
		int samples = 1600;
		java.nio.ByteBuffer wav = java.nio.ByteBuffer.allocate(44 + samples * 2).order(java.nio.ByteOrder.LITTLE_ENDIAN);
		wav.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples * 2).put("WAVE".getBytes(StandardCharsets.US_ASCII));
		wav.put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
				.putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16);
		wav.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples * 2);
		return wav.array();
	}

	private static List<JsonObject> favorites(Backend backend, String userid) {
		List<JsonObject> result = new ArrayList<JsonObject>();
		for (JsonElement element : backend.list("favorites")) {
			JsonObject favorite = element.getAsJsonObject();
			if (favorite.get("userid").getAsString().equals(userid)) {
				result.add(favorite);
			}
		}
		return result;
	}

	private static void copyScores(Backend.Request request, JsonObject favorite) {
		for (String key : new String[] {"userrecording", "answerreference", "totalscore", "score1", "score2", "score3"}) {
			String value = request.param(key);
			favorite.addProperty(key, key.startsWith("score") || key.equals("totalscore")
					? String.valueOf(Math.round(value.isEmpty() ? 0 : Double.parseDouble(value))) : value);
		}
	}

	private static int maxId(Backend backend) {
		int max = 0;
		for (JsonElement element : backend.list("favorites")) {
			String id = element.getAsJsonObject().get("favoriteid").getAsString();
			try {
				max = Math.max(max, Integer.parseInt(id.substring(1)));
			} catch (NumberFormatException e) {
				// not a number id
			}
		}
		return max;
	}

	private static int version(Backend backend) {
		return backend.state.has("favoritesVersion") ? backend.state.get("favoritesVersion").getAsInt() : 0;
	}

	private static void changed(Backend backend) {
		backend.state.addProperty("favoritesVersion", version(backend) + 1);
	}

	/** The first object anywhere in the state whose field has the value (and has the other field). */
	static JsonObject findAnywhere(JsonElement element, String field, String value, String also) {
		if (value == null || value.isEmpty()) {
			return null;
		}
		if (element.isJsonObject()) {
			JsonObject object = element.getAsJsonObject();
			if (object.has(field) && object.get(field).isJsonPrimitive() && object.get(field).getAsString().equals(value)
					&& (also == null || object.has(also))) {
				return object;
			}
			for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
				JsonObject found = findAnywhere(entry.getValue(), field, value, also);
				if (found != null) {
					return found;
				}
			}
		} else if (element.isJsonArray()) {
			for (JsonElement item : element.getAsJsonArray()) {
				JsonObject found = findAnywhere(item, field, value, also);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static String text(JsonObject object, String field) {
		return object != null && object.has(field) && object.get(field).isJsonPrimitive() ? object.get(field).getAsString() : "";
	}

	private static String first(JsonObject object, String... fields) {
		for (String field : fields) {
			String value = text(object, field);
			if (!value.isEmpty()) {
				return value;
			}
		}
		return "";
	}
}
