/*
 * Fetches a stored transcript's details, downloads its zip and hands the parsed result to a
 * HistoricalDetailsActivity. getStrudentInfo saves its arguments in fields and posts the details
 * request. On success it stores the zip URL and posts message 0 to mHandler. The handler deletes
 * the old extracted folder and calls downloadHistoryTranscript. When the download ends at 100%,
 * the field type picks getHistoryTranscriptPart ("1") or getHistoryTranscriptModel ("2"). Either
 * parser reads the local transcript file into a list, which goes to htactivity.HistoricalDetailss.
 */
package com.branezo.oral.android.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.branezo.oral.android.activity.HistoricalDetailsActivity;
import com.branezo.oral.android.api.ApiConst;
import com.branezo.oral.android.api.HistoryTranscriptDetailsApi;
import com.branezo.oral.android.api.HistoryTranscriptDownloadApi;
import com.branezo.oral.android.entity.ModelTestPartEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class HistoryTranscriptDetailsUtils {
	private Context context;//上下文
	private String zipURL;//zip包地址
	private String waitingid;//id
	/**
	 * Written by onProgress and checked by onFinish; parsing runs only when it is exactly 100.
	 */
	private int i=0;//下载进度百分比
	/**
	 * Passed unchanged to the details request.
	 */
	private String ishis;
	private CustomCircleProgressDialog dialog;//下载进度条
	private String type;//1 部分解析，2 模拟考试
	private String hissn;//下哪一份卷子
	/**
	 * Set from the context in getStrudentInfo; it receives the parsed list when a download
	 * completes.
	 */
	public HistoricalDetailsActivity htactivity;

	/**
	 * 成绩单详情
	 */
	@SuppressLint("NewApi")
	public void getStrudentInfo(Context context,String waitingid,String ishis,final String type,CustomCircleProgressDialog dialog,String hissn) {
		
		this.context = context;
		this.waitingid = waitingid;
		this.ishis= ishis;
		this.type = type;
		this.dialog = dialog;
		this.hissn = hissn;
		 // The context passed in must be a HistoricalDetailsActivity, or this cast throws
		 // ClassCastException.
		 htactivity =(HistoricalDetailsActivity) context;
		
		// 解析和下载文件
		HistoryTranscriptDetailsApi HTDApi = null;
		try {
			// The request is keyed by waitingid, ishis and hissn; its callbacks run later, after
			// the call below returns.
			HTDApi = new HistoryTranscriptDetailsApi(context,waitingid,ishis,hissn) {

				@Override
				public void onStart() {
				}

				@Override
				public void onFinish() {
				}

				@Override
				public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse,
						ModelTestPartEntity typeValue) {
					// Kept in a field because mHandler reads it when message 0 arrives.
					zipURL = typeValue.getZipfileurl();
					// A zero delay still queues the work, so the delete and download run on the
					// Handler's thread, not inside this callback.
					mHandler.sendEmptyMessageDelayed(0,0);
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData,
						ModelTestPartEntity typeValue) {
					Toast.makeText(
							HistoryTranscriptDetailsUtils.this.context,
							"网络环境较差！",
							Toast.LENGTH_SHORT).show();
				}

			};
		} catch (Exception e) {
			e.printStackTrace();
		}
		HTDApi.Call(ApiConst.HTTP_METHOD.POST);
	}
	

	/**
	 * A no-argument Handler binds to the Looper of the thread that builds this object, so
	 * construct it on a thread that has one.
	 */
	Handler mHandler = new Handler() {

		public void handleMessage(android.os.Message msg) {

			switch (msg.what) {
			case 0:
				// Removes any earlier extracted copy for this waitingid first, so the parsers
				// cannot read stale files if the new download fails.
				File desFile = new File(StorageUtils.getHistoryTranscriptPath(context) + File.separator + waitingid);
                StorageUtils.deleteFiles(desFile);
				downloadHistoryTranscript(zipURL);
				
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * 成绩单下载
	 */
	protected void downloadHistoryTranscript(String strZipUrl ) {
		// Reset before each download so a 100 from an earlier run cannot make an unfinished
		// download look complete.
		i=0;
		// The zip is saved as <download root>/<waitingid>.zip, separate from the folder deleted in
		// mHandler.
		String targetPath = StorageUtils.getDownloadRootPath(context) + File.separator + waitingid + ".zip";
		
		HistoryTranscriptDownloadApi baseDownloadApi = new HistoryTranscriptDownloadApi(context, strZipUrl, targetPath,waitingid) {

			@Override
			public void onStart() {
				if (!dialog.isShowing()) {
					dialog.show();
				}
				// The dialog text and progress are set through static methods of
				// CustomCircleProgressDialog, not through this instance.
				CustomCircleProgressDialog.setContext("加载中");
	            dialog.show();
				
			}

			@Override
			public void onFinish() {

				if (!dialog.isShowing()) {
	                dialog.show();
	            }
				CustomCircleProgressDialog.setContext("加载完成");
				dialog.hide();

				// If totalSize was never positive, i stays 0 and this takes the toast branch even
				// when bytes did arrive.
				if (i==100) {
					// A type other than "1" or "2" completes the download without passing anything
					// to the activity.
					if (type.toString().equals("1")) {
						htactivity.HistoricalDetailss(getHistoryTranscriptPart(waitingid,context));
					}
					if (type.toString().equals("2")) {
						htactivity.HistoricalDetailss(getHistoryTranscriptModel(waitingid,context));
					}
				}else {
					i=0;
					Toast.makeText(
							context,
							"网络环境较差！",
							Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onProgress(int bytesWritten, int totalSize) {
				if (totalSize > 0) {
					// The long cast keeps bytesWritten*100 from overflowing int above about 21 MB;
					// e.g. 512 of 1024 bytes gives 51200/1024 = 50.
					i=(int) ((long) bytesWritten*100/totalSize);
				}
				CustomCircleProgressDialog.setProgressValue(bytesWritten,totalSize);
			}
		};
		baseDownloadApi.Call();
	}

	/**
	 * 真是考试解析返回list对象
	 */
	@SuppressLint("NewApi")
	public List<Map<String, Object>> getHistoryTranscriptModel(String waitingid,Context context){
		// Holds at most one map, built from the first waitingList entry.
		List<Map<String, Object>> historytranscript = new ArrayList<>();
		 String msg = FilesUtils.readHistoryTranscriptFile(context, waitingid);
		 
		try {
			
			// A null or empty file yields an empty list.
			if (msg != null && !msg.isEmpty()) {
				JSONObject json = new JSONObject(msg);
				JSONArray jarwaitingList= json.getJSONArray("waitingList");
				if (jarwaitingList != null && jarwaitingList.length() > 0) {
					// Any entries after the first are ignored.
					JSONObject jswaitingList = (JSONObject) jarwaitingList.get(0);
					JSONArray recordlistjson = jswaitingList.getJSONArray("recordlist");//题目集合
					
					Map<String, Object> mapwaitingList =new HashMap<String,Object>();
					List<Map<String, Object>> recordlist = new ArrayList<>();
					// org.json getString throws when a key is absent, so one missing field in any
					// record makes the whole method return an empty list.
					for (int i = 0; i < recordlistjson.length(); i++) {
						JSONObject jsonrecord = (JSONObject) recordlistjson.get(i);
						Map<String, Object> maprecordlist =new HashMap<String,Object>();//获取题目集合中的答案等属性
						
						maprecordlist.put("recordurl", jsonrecord.getString("recordurl"));//录音地址
						maprecordlist.put("recordurllength", jsonrecord.getString("recordurllength"));//录音时长
						maprecordlist.put("recordteacherurltime", jsonrecord.getString("recordteacherurltime"));//老师录制时间
						maprecordlist.put("recordquestionid", jsonrecord.getString("recordquestionid"));//题目id
						maprecordlist.put("recordchinese", jsonrecord.getString("recordchinese"));//中文翻译
						maprecordlist.put("recordanswer", jsonrecord.getString("recordanswer"));//考试答案
						maprecordlist.put("recordteacherurllength", jsonrecord.getString("recordteacherurllength"));//回放时长
						maprecordlist.put("recordscore", jsonrecord.getString("recordscore"));//分数
						maprecordlist.put("recordteacherurl", jsonrecord.getString("recordteacherurl"));//回放地址
						maprecordlist.put("recordteacherevaluate", jsonrecord.getString("recordteacherevaluate"));//等级
						maprecordlist.put("recordquestion", jsonrecord.getString("recordquestion"));//英文题目
						maprecordlist.put("recordquestionurl", jsonrecord.getString("recordquestionurl"));//英文题目录音地址
						maprecordlist.put("part", jsonrecord.getString("part"));//解析部分格式
						recordlist.add(maprecordlist);
					}
					// Summary fields are added only after every record parsed, and the map is
					// added last, so a partial result is never returned.
					mapwaitingList.put("recordstatus", jswaitingList.getString("recordstatus"));//状态
					mapwaitingList.put("status", jswaitingList.getString("status"));//状态
					mapwaitingList.put("recordteacherurltime", jswaitingList.getString("recordteacherurltime"));//老师录制时间
					mapwaitingList.put("userid", jswaitingList.getString("userid"));//用户id
					mapwaitingList.put("classtype", jswaitingList.getString("classtype"));//资源id
					mapwaitingList.put("teacherIocn", jswaitingList.getString("teacherIocn"));//老师头像
					mapwaitingList.put("totallength", jswaitingList.getString("totallength"));//考试总时长
					mapwaitingList.put("recordteacherurllength", jswaitingList.getString("recordteacherurllength"));//回放时长
					mapwaitingList.put("recordscore", jswaitingList.getString("recordscore"));//总和分
					mapwaitingList.put("id", jswaitingList.getString("id"));//行id
					mapwaitingList.put("studentIocn", jswaitingList.getString("studentIocn"));//学生头像
					mapwaitingList.put("recordteacherurl", jswaitingList.getString("recordteacherurl"));//回放地址
					mapwaitingList.put("mockRecordId", jswaitingList.getString("mockRecordId"));//模拟考试id
					mapwaitingList.put("passId", jswaitingList.getString("passId"));//阅读备份
					mapwaitingList.put("recordteacherevaluate", jswaitingList.getString("recordteacherevaluate"));//整体总评
					mapwaitingList.put("recordtime", jswaitingList.getString("recordtime"));//录制时间
					mapwaitingList.put("teacherId", jswaitingList.getString("teacherId"));//老师id
					// Records are nested in the summary map as a List of Maps under the key
					// "recordlist".
					mapwaitingList.put("recordlist", recordlist);
					historytranscript.add(mapwaitingList);
				}
			}
		} catch (Exception e) {
			// Any parse or cast error is logged, and the list stays empty.
			e.printStackTrace();
		}
		return historytranscript;
	}
	
	/**
	 * 解析返回list对象
	 */
	@SuppressLint("NewApi")
	public List<Map<String, Object>> getHistoryTranscriptPart(String waitingid,Context context){
		// Same structure and error handling as getHistoryTranscriptModel, but with other keys.
		// Records carry recordurltime instead of recordchinese and part, and the summary carries
		// the pass* fields, type, level and part.
		List<Map<String, Object>> historytranscript = new ArrayList<>();
		 String msg = FilesUtils.readHistoryTranscriptFile(context, waitingid);
		
		try {
			
			if (msg != null && !msg.isEmpty()) {
				JSONObject json = new JSONObject(msg);
				JSONArray jarwaitingList= json.getJSONArray("waitingList");
				if (jarwaitingList != null && jarwaitingList.length() > 0) {
					JSONObject jswaitingList = (JSONObject) jarwaitingList.get(0);
					// If recordlist is absent, getJSONArray throws, and the empty list is
					// returned.
					JSONArray recordlistjson = jswaitingList.getJSONArray("recordlist");//题目集合
					
					Map<String, Object> mapwaitingList =new HashMap<String,Object>();
					List<Map<String, Object>> recordlist = new ArrayList<>();
					for (int i = 0; i < recordlistjson.length(); i++) {
						JSONObject jsonrecord = (JSONObject) recordlistjson.get(i);
						
						Map<String, Object> maprecordlist =new HashMap<String,Object>();//获取题目集合中的答案等属性
						maprecordlist.put("recordteacherurl", jsonrecord.getString("recordteacherurl"));//回放地址
						maprecordlist.put("recordurl", jsonrecord.getString("recordurl"));//录音地址
						maprecordlist.put("recordteacherevaluate", jsonrecord.getString("recordteacherevaluate"));//评价
						maprecordlist.put("recordteacherurltime", jsonrecord.getString("recordteacherurltime"));//老师回放时间
						maprecordlist.put("recordurllength", jsonrecord.getString("recordurllength"));//录音时长
						maprecordlist.put("recordquestion", jsonrecord.getString("recordquestion"));//英文题目
						maprecordlist.put("recordurltime", jsonrecord.getString("recordurltime"));//录音时间
						maprecordlist.put("recordquestionid", jsonrecord.getString("recordquestionid"));//题目id
						maprecordlist.put("recordquestionurl", jsonrecord.getString("recordquestionurl"));//英文题目录音地址
						maprecordlist.put("recordteacherurllength", jsonrecord.getString("recordteacherurllength"));//老师回放时长
						maprecordlist.put("recordanswer", jsonrecord.getString("recordanswer"));//考试答案
						maprecordlist.put("recordscore", jsonrecord.getString("recordscore"));//分数
						recordlist.add(maprecordlist);
					}
					mapwaitingList.put("passteacherurltime", jswaitingList.getString("passteacherurltime"));//老师回放时间
					mapwaitingList.put("status", jswaitingList.getString("status"));//状态
					mapwaitingList.put("userid", jswaitingList.getString("userid"));//用户id
					mapwaitingList.put("classtype", jswaitingList.getString("classtype"));//资源id
					mapwaitingList.put("passteacherurllength", jswaitingList.getString("passteacherurllength"));//模拟回放时长
					mapwaitingList.put("teacherIocn", jswaitingList.getString("teacherIocn"));//老师头像
					mapwaitingList.put("totallength", jswaitingList.getString("totallength"));//考试总时长
					mapwaitingList.put("type", jswaitingList.getString("type"));//类型，1模拟考试，2真实考试
					mapwaitingList.put("passteacherurl", jswaitingList.getString("passteacherurl"));//模拟回放
					mapwaitingList.put("id", jswaitingList.getString("id"));//行id
					mapwaitingList.put("studentIocn", jswaitingList.getString("studentIocn"));//学生头像
					mapwaitingList.put("level", jswaitingList.getString("level"));//等级
					mapwaitingList.put("mockRecordId", jswaitingList.getString("mockRecordId"));//模拟登记id
					mapwaitingList.put("passId", jswaitingList.getString("passId"));//阅读考试id
					mapwaitingList.put("passstatus", jswaitingList.getString("passstatus"));//总体状态
					mapwaitingList.put("part", jswaitingList.getString("part"));//解析部分格式
					mapwaitingList.put("passteacherevaluate", jswaitingList.getString("passteacherevaluate"));//整体总评
					mapwaitingList.put("recordtime", jswaitingList.getString("recordtime"));//录音时间
					mapwaitingList.put("teacherId", jswaitingList.getString("teacherId"));//老师id
					mapwaitingList.put("passscore", jswaitingList.getString("passscore"));//模拟总分
					mapwaitingList.put("recordlist", recordlist);
					historytranscript.add(mapwaitingList);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return historytranscript;
	}
	
}
