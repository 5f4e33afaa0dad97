/*
 * Reports a payment to the insertRecharge endpoint; the user id and nickname come from
 * SharedPreferenceUtil, and the other values come from the constructor. A status-1000 reply yields
 * an empty list, with nothing read from the body, and any other status throws.
 */
package com.branezo.oral.android.api;

import android.content.Context;
import android.util.Log;

import com.branezo.oral.android.cache.SharedPreferenceUtil;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class RechargeApi extends BaseApi<List<Map<String, Object>>> {
	private Context context;
	private String status;
	private String money;
	private String alipay;
	private String out_trade_no;
	private String classnum;
	
	/**
	 * out_trade_no comes before alipay in the argument list, though the fields are assigned in the
	 * other order; callers must pass them in this order.
	 */
	public RechargeApi(Context context, String status,String money,String out_trade_no,String alipay,String classnum) {
		super(context);
		this.context = context;
		this.status = status;
		this.money = money;
		this.alipay = alipay;
		this.out_trade_no = out_trade_no;
		this.classnum = classnum;
	}

	@Override
	public List<Map<String, Object>> parseResponse(String rawJsonData) throws Throwable {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		// This local status, read from the reply, hides the status field, which is used only as a
		// request parameter.
		int status = getStatus(rawJsonData);
		Log.i("支付保存返回信息:", String.valueOf(status));
		if (status == 1000) {
			try {
				Log.i("支付成功:", "支付成功");
			} catch (Exception e) {
				throw new Exception("Error when parsing result");
			}
		} else {
			throw new Exception("Status Error" + status);
		}
		return list;
	}

	@Override
	public String getUrl() {
		return "http://203.0.113.10:80/yasi/recharge/insertRecharge.do";
	}

	@Override
	public RequestParams getRequestParams() {
		RequestParams requestParams = new RequestParams();
		requestParams.add("userId", SharedPreferenceUtil.getUserId());
		requestParams.add("userName", SharedPreferenceUtil.getNickName());
		requestParams.add("status", status);
		requestParams.add("money", money);
		requestParams.add("classnum", classnum);
		requestParams.add("alipay", alipay);
		// The trade number is sent under the parameter name billcode.
		requestParams.add("billcode", out_trade_no);
		return requestParams;
	}

	
}
