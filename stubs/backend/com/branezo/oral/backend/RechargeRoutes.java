package com.branezo.oral.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Part of the backend replacement (see Backend): the price list, the diamond balance and
 * feedback (/yasi/price/*, /yasi/recharge/*, /yasi/feedback/*), from stubs/seed/recharge.json.
 * Billing stand-in: nothing here takes a payment, so a balance starts at 0 and stays so; only a
 * test's own call to setBalance gives a student diamonds.
 */
public class RechargeRoutes {
	static void register(Backend backend) {
		backend.on("/yasi/price/selectPrice.do", request -> {
			JsonObject answer = Backend.ok();
			answer.add("priceList", backend.list("prices").deepCopy());
			return answer;
		});
		// the remaining diamonds and what an evaluation costs (mock test first, part second)
		backend.on("/yasi/recharge/selectBalance.do", request -> {
			JsonObject answer = Backend.ok();
			answer.addProperty("sumbalance", String.valueOf(balance(backend, request.param("userId"))));
			answer.addProperty("flag", "0");
			answer.add("priceList", backend.list("evaluationCosts").deepCopy());
			return answer;
		});
		// a purchase report from the app: kept, but unpaid — no payment is confirmed here
		backend.on("/yasi/recharge/insertRecharge.do", request -> {
			JsonObject record = new JsonObject();
			record.addProperty("userid", request.param("userId"));
			record.addProperty("money", request.param("money"));
			record.addProperty("classnum", request.param("classnum"));
			record.addProperty("billcode", request.param("billcode"));
			record.addProperty("paid", false);
			backend.list("recharges").add(record);
			JsonObject answer = Backend.answer("9000");
			answer.addProperty("remark", "未支付");
			return answer;
		});
		backend.on("/yasi/feedback/insertFeedBackInfo.do", request -> {
			if (request.param("feedback").trim().length() == 0) {
				JsonObject answer = Backend.answer("9000");
				answer.addProperty("remark", "意见不能为空");
				return answer;
			}
			JsonObject feedback = new JsonObject();
			feedback.addProperty("userid", request.param("userid"));
			feedback.addProperty("level", request.param("level"));
			feedback.addProperty("feedback", request.param("feedback"));
			backend.list("feedbacks").add(feedback);
			return Backend.ok();
		});
	}

	/** A student's diamonds (0 unless setBalance gave some). */
	public static int balance(Backend backend, String userId) {
		JsonObject row = backend.find("balances", "userid", userId);
		return row == null ? 0 : row.get("sumbalance").getAsInt();
	}

	/** For a test's own use only: gives a student a balance of diamonds. */
	public static void setBalance(Backend backend, String userId, int diamonds) {
		synchronized (backend) {
			JsonObject row = backend.find("balances", "userid", userId);
			if (row == null) {
				row = new JsonObject();
				row.addProperty("userid", userId);
				backend.list("balances").add(row);
			}
			row.addProperty("sumbalance", diamonds);
		}
	}
}
