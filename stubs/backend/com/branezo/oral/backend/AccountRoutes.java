package com.branezo.oral.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.Iterator;
import java.util.UUID;

/**
 * Part of the backend replacement (see Backend): student login (passwords arrive and are kept
 * DES-encrypted, as the app sends them), registration and third-party login, and the
 * forgot-password paths. SMS codes are generated at random for a registered mobile, printed on the
 * console as the SMS that would be sent, and kept under "verifyCodes" ({mobile, code}) until cleared.
 */
class AccountRoutes {
	/** Codes one mobile may be sent before the daily limit answers 9003. */
	static final int DAILY_CODES = 10;
	private static final SecureRandom RANDOM = new SecureRandom();
	private static final String[] THIRD_PARTY = {"weixin", "qq", "weibo", "renren", "douban"};

	/** Where the head images sent with a third-party login are served (Base64 PNG kept as iconData). */
	static final String ICONS = "http://203.0.113.10:80/yasi/student/icon/";

	static void register(Backend backend) {
		backend.onPrefix("/yasi/student/icon/", request -> {
			String userid = request.path.substring(request.path.lastIndexOf('/') + 1).replace(".png", "");
			JsonObject student = backend.find("students", "userid", userid);
			if (student == null || !student.has("iconData")) {
				return null;
			}
			return java.util.Base64.getMimeDecoder().decode(student.get("iconData").getAsString());
		});
		backend.on("/yasi/student/studentLogin.do", request -> {
			JsonObject student = byAccount(backend, request.param("accountname"));
			if (student == null) {
				return Backend.answer("9000");
			}
			String password = student.get("password").getAsString();
			// an account made by a third-party login has no password of its own
			if (password.length() == 0 || !password.equals(request.param("password"))) {
				return Backend.answer("9001");
			}
			student.addProperty("token", UUID.randomUUID().toString());
			JsonObject answer = infos(student);
			answer.addProperty("token", student.get("token").getAsString());
			return answer;
		});

		backend.on("/yasi/student/registeredStudent.do", request -> {
			JsonObject student = null;
			boolean thirdParty = false;
			for (String field : THIRD_PARTY) {
				if (request.param(field).length() > 0) {
					thirdParty = true;
					student = backend.find("students", field, request.param(field));
				}
			}
			if (!thirdParty) {
				if (request.param("accountname").length() == 0 || request.param("password").length() == 0) {
					return Backend.answer("9000");
				}
				if (byAccount(backend, request.param("accountname")) != null) {
					return Backend.answer("9001");
				}
			}
			if (student == null) {
				student = new JsonObject();
				student.addProperty("userid", nextUserId(backend));
				for (String field : new String[] {"mobile", "email", "weixin", "qq", "weibo", "renren", "douban", "password", "nickname"}) {
					student.addProperty(field, request.param(field));
				}
				student.addProperty("account", request.param("accountname"));
				student.addProperty("name", request.param("nickname"));
				if (thirdParty) {
					student.addProperty("password", "");
				}
				String icon = "";
				if (request.param("icon").length() > 0) {
					icon = ICONS + student.get("userid").getAsString() + ".png";
					student.addProperty("iconData", request.param("icon"));
				}
				student.addProperty("icon", icon);
				for (String field : new String[] {"avatarUrl", "sex", "birthday", "constellation", "hobbies", "signiture", "token"}) {
					student.addProperty(field, "");
				}
				backend.list("students").add(student);
			}
			return infos(student);
		});

		backend.on("/yasi/student/validateStudent.do", request -> {
			JsonObject student = byMobile(backend, request.param("mobile"));
			if (student == null) {
				return Backend.answer("9000");
			}
			JsonObject answer = Backend.ok();
			answer.addProperty("userid", student.get("userid").getAsString());
			return answer;
		});

		backend.on("/yasi/backpassword/getMobileVerifyCode.do", request -> {
			String mobile = request.param("mobile");
			JsonObject student = byMobile(backend, mobile);
			if (student == null) {
				return Backend.answer("9000");
			}
			if (backend.find("verifyCodes", "mobile", mobile) != null) {
				return Backend.answer("9002");
			}
			int sent = student.has("codesSent") ? student.get("codesSent").getAsInt() : 0;
			if (sent >= DAILY_CODES) {
				return Backend.answer("9003");
			}
			student.addProperty("codesSent", sent + 1);
			JsonObject code = new JsonObject();
			code.addProperty("mobile", mobile);
			code.addProperty("code", String.format("%04d", RANDOM.nextInt(10000)));
			backend.list("verifyCodes").add(code);
			// the SMS service can't be had: the message it would send shows on the console
			System.out.println("SMS to " + mobile + ": 您的验证码是" + code.get("code").getAsString());
			return Backend.ok();
		});

		backend.on("/yasi/backpassword/clearMobileVerifyCode.do", request -> {
			for (Iterator<JsonElement> it = backend.list("verifyCodes").iterator(); it.hasNext(); ) {
				if (it.next().getAsJsonObject().get("mobile").getAsString().equals(request.param("mobile"))) {
					it.remove();
				}
			}
			return Backend.ok();
		});

		backend.on("/yasi/backpassword/validateMobileVerifyCode.do", request -> {
			JsonObject code = backend.find("verifyCodes", "mobile", request.param("mobile"));
			if (code == null || !code.get("code").getAsString().equals(request.param("verifyCode"))) {
				return Backend.answer("9002");
			}
			return Backend.ok();
		});

		backend.on("/yasi/student/updateStudentPasssword.do", request -> {
			JsonObject student = backend.find("students", "userid", request.param("userid"));
			if (student == null || request.param("password").length() == 0) {
				return Backend.answer("9000");
			}
			student.addProperty("password", request.param("password"));
			return Backend.ok();
		});
	}

	/** The student whose account or mobile is the given one, or null. */
	static JsonObject byAccount(Backend backend, String account) {
		if (account.length() == 0) {
			return null;
		}
		JsonObject student = backend.find("students", "account", account);
		return student != null ? student : backend.find("students", "mobile", account);
	}

	/** The student whose mobile is the given one, or null. */
	private static JsonObject byMobile(Backend backend, String mobile) {
		return mobile.length() == 0 ? null : backend.find("students", "mobile", mobile);
	}

	private static String nextUserId(Backend backend) {
		int max = 1000;
		for (JsonElement element : backend.list("students")) {
			max = Math.max(max, Integer.parseInt(element.getAsJsonObject().get("userid").getAsString()));
		}
		return String.valueOf(max + 1);
	}

	/** {respCode 1000, studentInfos: [the student]} as the login APIs read it. */
	private static JsonObject infos(JsonObject student) {
		JsonObject info = new JsonObject();
		info.addProperty("id", student.get("userid").getAsString());
		// the app keeps this as the account that the settings show
		info.addProperty("name", student.get("account").getAsString());
		info.addProperty("nickname", student.get("nickname").getAsString());
		info.addProperty("icon", student.get("icon").getAsString());
		info.addProperty("avatarUrl", student.get("avatarUrl").getAsString());
		JsonArray infos = new JsonArray();
		infos.add(info);
		JsonObject answer = Backend.ok();
		answer.add("studentInfos", infos);
		return answer;
	}
}
