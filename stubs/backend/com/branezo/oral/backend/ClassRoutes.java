/*
 * Each handler reads and changes the lists that Backend.state shares across requests ("classes",
 * "members", "bulletins", "applications", "teachers", "students") through Backend.list and
 * Backend.find, and Backend.serve calls it while holding the Backend's lock, so a join or a leave
 * shows in the next request's answer. A class keeps no member count of its own: member, isMember
 * and memberCount scan "members" on each call, so nowNumber is worked out afresh for every answer.
 */
package com.branezo.oral.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Part of the backend replacement (see Backend): classes, their members, notices, join
 * applications and teachers (/yasi/class/*, /yasi/classbulletin/*, /yasi/studentJoinApply/*,
 * /yasi/teacher/*), kept as state from stubs/seed/classes.json.
 */
class ClassRoutes {
	static void register(Backend backend) {
		// the student's classes
		backend.on("/yasi/class/selectClassInfoByUserId.do", request -> {
			String userId = request.param("userId");
			JsonArray list = new JsonArray();
			for (JsonObject clazz : objects(backend, "classes")) {
				if (isMember(backend, clazz.get("classid").getAsString(), userId)) {
					list.add(classRow(backend, clazz, "iocn"));
				}
			}
			return withList("classlist", list);
		});
		// classes the student is not in, by a part of their name
		backend.on("/yasi/class/selectNotClassInfoByUserId.do", request -> {
			String userId = request.param("userId");
			String key = request.param("serachClassName").trim().toLowerCase();
			JsonArray list = new JsonArray();
			for (JsonObject clazz : objects(backend, "classes")) {
				if (!isMember(backend, clazz.get("classid").getAsString(), userId)
						&& clazz.get("classname").getAsString().toLowerCase().contains(key)) {
					list.add(classRow(backend, clazz, "iocn"));
				}
			}
			return withList("classlist", list);
		});
		// one class's introduction
		backend.on("/yasi/class/selectClassInfoById.do", request -> {
			JsonObject clazz = backend.find("classes", "classid", request.param("classId"));
			if (clazz == null) {
				return Backend.answer("9001");
			}
			JsonObject teacher = teacher(backend, clazz);
			JsonObject row = new JsonObject();
			row.addProperty("classname", clazz.get("classname").getAsString());
			row.addProperty("classiocn", clazz.get("icon").getAsString());
			row.addProperty("maxnumber", clazz.get("maxNumber").getAsString());
			row.addProperty("memo", clazz.get("memo").getAsString());
			row.addProperty("nowNumber", String.valueOf(memberCount(backend, clazz.get("classid").getAsString())));
			row.addProperty("teachername", teacher.get("nickname").getAsString());
			row.addProperty("createtime", clazz.get("createtime").getAsString());
			row.addProperty("teacherid", teacher.get("teacherid").getAsString());
			row.addProperty("teacheriocn", teacher.get("icon").getAsString());
			JsonArray list = new JsonArray();
			list.add(row);
			return withList("classlist", list);
		});
		// a teacher's classes: status 0 = the student may apply, 1 = already a member
		backend.on("/yasi/class/selectClassByTeacherId.do", request -> {
			String userId = request.param("userId");
			String teacherId = request.param("teacherId");
			JsonArray list = new JsonArray();
			for (JsonObject clazz : objects(backend, "classes")) {
				if (clazz.get("teacherid").getAsString().equals(teacherId)) {
					JsonObject row = classRow(backend, clazz, "icon");
					row.addProperty("status", isMember(backend, clazz.get("classid").getAsString(), userId) ? 1 : 0);
					list.add(row);
				}
			}
			return withList("classlist", list);
		});
		// members and teacher of a class
		backend.on("/yasi/class/selectClassMemberByClassId.do", request -> {
			String classId = request.param("classId");
			JsonObject clazz = backend.find("classes", "classid", classId);
			if (clazz == null) {
				return Backend.answer("9001");
			}
			JsonArray students = new JsonArray();
			for (JsonObject member : objects(backend, "members")) {
				if (member.get("classid").getAsString().equals(classId)) {
					JsonObject row = new JsonObject();
					row.addProperty("studentid", member.get("userid").getAsString());
					row.addProperty("studentname", studentName(backend, member));
					row.addProperty("countpassclasstype", member.get("passed").getAsString());
					row.addProperty("countclasstype", member.get("total").getAsString());
					row.addProperty("icon", member.get("icon").getAsString());
					students.add(row);
				}
			}
			JsonObject teacher = teacher(backend, clazz);
			JsonObject teacherRow = new JsonObject();
			teacherRow.addProperty("icon", teacher.get("icon").getAsString());
			teacherRow.addProperty("teachername", teacher.get("nickname").getAsString());
			teacherRow.addProperty("teacherid", teacher.get("teacherid").getAsString());
			JsonArray teacherInfo = new JsonArray();
			for (JsonElement info : teacher.getAsJsonArray("info")) {
				JsonObject content = new JsonObject();
				content.addProperty("content", info.getAsJsonObject().get("content").getAsString());
				teacherInfo.add(content);
			}
			teacherRow.add("teacherinfo", teacherInfo);
			JsonArray teachers = new JsonArray();
			teachers.add(teacherRow);
			JsonObject answer = withList("studentlist", students);
			answer.add("teacherlist", teachers);
			return answer;
		});
		// leave a class
		backend.on("/yasi/class/deleteClassMemberByStudentId.do", request -> {
			JsonObject member = member(backend, request.param("classId"), request.param("userId"));
			if (member == null) {
				return remark("9003", "您不在该班级中");
			}
			backend.list("members").remove(member);
			return remark("1000", "退出成功");
		});
		// the class's newest notice
		backend.on("/yasi/classbulletin/selectClassNewBulletin.do", request -> {
			JsonObject newest = null;
			for (JsonObject bulletin : objects(backend, "bulletins")) {
				if (bulletin.get("classid").getAsString().equals(request.param("classId"))
						&& (newest == null || bulletin.get("sendtime").getAsString().compareTo(newest.get("sendtime").getAsString()) > 0)) {
					newest = bulletin;
				}
			}
			JsonArray list = new JsonArray();
			if (newest != null) {
				JsonObject row = new JsonObject();
				row.addProperty("content", newest.get("content").getAsString());
				row.addProperty("sendtime", newest.get("sendtime").getAsString());
				list.add(row);
			}
			return withList("noticelist", list);
		});
		// apply to join: an invite code joins at once, a reason waits for the teacher
		backend.on("/yasi/studentJoinApply/insertJoinApply.do", request -> {
			String userId = request.param("userId");
			String classId = request.param("classId");
			String memo = request.param("memo").trim();
			String inviteCode = request.param("inviteCode").trim();
			JsonObject clazz = backend.find("classes", "classid", classId);
			if (clazz == null) {
				return remark("9000", "班级不存在");
			}
			if (isMember(backend, classId, userId)) {
				return remark("9003", "您已经是该班级的成员");
			}
			if (memberCount(backend, classId) >= Integer.parseInt(clazz.get("maxNumber").getAsString())) {
				return remark("9004", "班级人数已满");
			}
			if (inviteCode.length() != 0) {
				if (!inviteCode.equalsIgnoreCase(clazz.get("inviteCode").getAsString())) {
					return remark("9004", "邀请码错误");
				}
				JsonObject member = new JsonObject();
				member.addProperty("classid", classId);
				member.addProperty("userid", userId);
				member.addProperty("studentname", "");
				member.addProperty("icon", "");
				member.addProperty("passed", "0");
				member.addProperty("total", "0");
				backend.list("members").add(member);
				return remark("1000", "加入成功");
			}
			if (memo.length() == 0) {
				return remark("9000", "申请理由不能为空");
			}
			for (JsonObject application : objects(backend, "applications")) {
				if (application.get("classid").getAsString().equals(classId)
						&& application.get("userid").getAsString().equals(userId)) {
					return remark("9003", "您已提交过申请，请等待老师审核");
				}
			}
			JsonObject application = new JsonObject();
			application.addProperty("classid", classId);
			application.addProperty("userid", userId);
			application.addProperty("memo", memo);
			application.addProperty("status", "0");
			backend.list("applications").add(application);
			return remark("1000", "申请已提交，请等待老师审核");
		});
		// teachers a student may choose
		backend.on("/yasi/teacher/selectTeacherToChoose.do", request -> {
			String name = request.param("teacherName").trim().toLowerCase();
			JsonArray list = new JsonArray();
			for (JsonObject teacher : objects(backend, "teachers")) {
				if (teacher.get("nickname").getAsString().toLowerCase().contains(name)) {
					JsonObject row = new JsonObject();
					row.addProperty("teacherid", teacher.get("teacherid").getAsString());
					row.addProperty("nickname", teacher.get("nickname").getAsString());
					row.addProperty("signiture", teacher.get("signiture").getAsString());
					row.addProperty("icon", teacher.get("icon").getAsString());
					list.add(row);
				}
			}
			return withList("teacherinfolist", list);
		});
		// a teacher's page: images and texts
		backend.on("/yasi/teacher/selectTeacherInfoById.do", request -> {
			JsonObject teacher = backend.find("teachers", "teacherid", request.param("teacherId"));
			if (teacher == null) {
				return Backend.answer("9001");
			}
			JsonArray images = new JsonArray();
			for (JsonElement image : teacher.getAsJsonArray("images")) {
				JsonObject row = new JsonObject();
				row.addProperty("icon", image.getAsString());
				images.add(row);
			}
			JsonObject answer = withList("teacherimagelist", images);
			answer.addProperty("teacherid", teacher.get("teacherid").getAsString());
			answer.add("teacherinfolist", teacher.getAsJsonArray("info").deepCopy());
			return answer;
		});
	}

	private static Iterable<JsonObject> objects(Backend backend, String key) {
		java.util.List<JsonObject> objects = new java.util.ArrayList<JsonObject>();
		for (JsonElement element : backend.list(key)) {
			objects.add(element.getAsJsonObject());
		}
		return objects;
	}

	private static JsonObject member(Backend backend, String classId, String userId) {
		for (JsonObject member : objects(backend, "members")) {
			if (member.get("classid").getAsString().equals(classId) && member.get("userid").getAsString().equals(userId)) {
				return member;
			}
		}
		return null;
	}

	private static boolean isMember(Backend backend, String classId, String userId) {
		return member(backend, classId, userId) != null;
	}

	private static int memberCount(Backend backend, String classId) {
		int count = 0;
		for (JsonObject member : objects(backend, "members")) {
			if (member.get("classid").getAsString().equals(classId)) {
				count++;
			}
		}
		return count;
	}

	private static JsonObject teacher(Backend backend, JsonObject clazz) {
		return backend.find("teachers", "teacherid", clazz.get("teacherid").getAsString());
	}

	/** A student's name: the account's nickname, else the name kept with the membership. */
	private static String studentName(Backend backend, JsonObject member) {
		JsonObject student = backend.find("students", "userid", member.get("userid").getAsString());
		if (student != null && student.has("nickname")) {
			return student.get("nickname").getAsString();
		}
		return member.get("studentname").getAsString();
	}

	/** A class in the list shape the app reads (the icon key differs between the lists). */
	private static JsonObject classRow(Backend backend, JsonObject clazz, String iconKey) {
		JsonObject teacher = teacher(backend, clazz);
		JsonObject row = new JsonObject();
		row.addProperty("classid", clazz.get("classid").getAsString());
		row.addProperty("classname", clazz.get("classname").getAsString());
		row.addProperty(iconKey, clazz.get("icon").getAsString());
		row.addProperty("maxNumber", clazz.get("maxNumber").getAsString());
		row.addProperty("memo", clazz.get("memo").getAsString());
		row.addProperty("teacherId", teacher.get("teacherid").getAsString());
		row.addProperty("nowNumber", String.valueOf(memberCount(backend, clazz.get("classid").getAsString())));
		row.addProperty("teacherName", teacher.get("nickname").getAsString());
		return row;
	}

	private static JsonObject withList(String key, JsonArray list) {
		JsonObject answer = Backend.ok();
		answer.add(key, list);
		return answer;
	}

	private static JsonObject remark(String respCode, String remark) {
		JsonObject answer = Backend.answer(respCode);
		answer.addProperty("remark", remark);
		return answer;
	}
}
