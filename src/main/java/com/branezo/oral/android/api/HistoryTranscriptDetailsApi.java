/*
 * Fetches the details of one waiting entry, choosing the pending or the history endpoint from
 * ishis. It saves the raw reply with FilesUtils.createModelTopicFile and returns an entity that
 * holds the reply's zipfileurl. A respCode other than 1000, or any failure while saving or
 * reading, makes parseResponse throw, so the request is reported as failed.
 */
package com.branezo.oral.android.api;

import android.content.Context;

import com.branezo.oral.android.entity.ModelTestPartEntity;
import com.branezo.oral.android.utils.FilesUtils;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public abstract class HistoryTranscriptDetailsApi extends BaseApi<ModelTestPartEntity> {
	private Context context;
	private String waitingid;
	private String ishis;
	private String hissn;

	public HistoryTranscriptDetailsApi(Context context, String waitingid,String ishis,String hissn) {
		super(context);
		this.context = context;
		this.waitingid = waitingid;
		this.ishis = ishis;
		this.hissn = hissn;

	}

	@Override
	public ModelTestPartEntity parseResponse(String rawJsonData) throws Throwable {

		System.out.println("===========返回的rawJsonData======" + rawJsonData);

		ModelTestPartEntity modeltest = new ModelTestPartEntity();

		int status = getStatus(rawJsonData);
		if (status != 1000) {
			throw new Exception("Status Error" + status);
		}

		try {
			FilesUtils.createModelTopicFile(context, rawJsonData);

			JSONObject jsonData = new JSONObject(rawJsonData);
			if (!jsonData.has(RESP_CODE)) {
				throw new Exception("No data found");
			}

			modeltest.setZipfileurl(jsonData.getString("zipfileurl"));

			return modeltest;
		} catch (Exception e) {
			throw new Exception("Error when parsing result");
		}
	}

	@Override
	public String getUrl() {
		// 历史详情
		String ishisok = null;
		
		// ishis "1" selects the pending endpoint and "2" the history one. Any other value leaves
		// the URL null, and a null ishis throws here.
		if (ishis.toString().equals("1")) {
			ishisok = BASEURL + "/yasi/waiting/selectWaitingInfoByWaitingId.do";  // 待处理
		}
		
		if (ishis.toString().equals("2")) {
			ishisok = BASEURL + "/yasi/waiting/selectHisWaitingInfoByWaitingId.do";  // 历史
		}
		
		return ishisok;
	}

	@Override
	public RequestParams getRequestParams() {
		RequestParams requestParams = new RequestParams();

		// The parameter key is waitingId, spelled differently from the waitingid field read from
		// list replies.
		requestParams.add("waitingId", this.waitingid);
		requestParams.add("ishis", this.ishis);
		requestParams.add("hissn", this.hissn);
		return requestParams;
	}

}
