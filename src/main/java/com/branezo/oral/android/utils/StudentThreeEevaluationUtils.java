/*
 * Fetches a teacher-evaluation package for a student and hands the parsed teacher comments to the
 * calling screen. getStrudentInfo stores its arguments in fields and posts a request; the success
 * callback saves the zip URL and messages mHandler, which calls downloadPart. downloadPart
 * downloads the zip under a name built from parts or a "0" prefix, and on finish the matching
 * reader parses the downloaded data into EvaluationEntity objects for the activity's
 * TeacherEvaluation. A non-empty levels selects the real-test flow at every step, otherwise the
 * model flow; fields and host activity come from the last getStrudentInfo call.
 */
package com.branezo.oral.android.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.branezo.oral.android.activity.StudentEnterTranscriptActivity;
import com.branezo.oral.android.activity.StudentPracticethinModeActivity;
import com.branezo.oral.android.api.ApiConst;
import com.branezo.oral.android.api.MessageNotificationApi;
import com.branezo.oral.android.api.ModelPerformanceDownloadApi;
import com.branezo.oral.android.api.ThroughPerformanceDownloadApi;
import com.branezo.oral.android.cache.SharedPreferenceUtil;
import com.branezo.oral.android.entity.EvaluationEntity;
import com.branezo.oral.android.entity.ModelTestPartEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class StudentThreeEevaluationUtils {

	private TextView Practice_thin_threes_e_bit;
	public StudentPracticethinModeActivity setamodel;

	public StudentEnterTranscriptActivity setapractic;

	/**
	 * Created with no Looper argument, it is bound to the Looper of the thread constructing this
	 * object, so downloadPart runs on that thread. The empty message carries no obj, so findzu is
	 * null and the URL is taken from modelzipURL.
	 */
	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 0:
				String findzu = (String) msg.obj;

				downloadPart(modelzipURL);
				break;
			}
			super.handleMessage(msg);
		}
	};

	private String levels;
	private String topicid;
	private String parts;
	private String hissns;
	private String modelzipURL;
	private String strZipUrls;
	private Context context;

	public StudentThreeEevaluationUtils() {

	}

	@SuppressLint("NewApi")
	public void getStrudentInfo(final String waiting, Context context,
			String levels, String topicid, String parts, String hissns) {
		// Everything is kept in fields for downloadPart and the callbacks; a non-empty levels
		// requires context to be a StudentEnterTranscriptActivity, otherwise a
		// StudentPracticethinModeActivity, and a mismatch throws ClassCastException.
		this.context = context;
		this.levels = levels;
		this.topicid = topicid;
		this.parts = parts;
		this.hissns = hissns;
		// 判断是哪个activity
		if (levels != null && !levels.isEmpty()) {
			// 进入实题界面
			setapractic = (StudentEnterTranscriptActivity) context;
		} else {
			// 模型界面
			setamodel = (StudentPracticethinModeActivity) context;
		}
		MessageNotificationApi studentInfoApi = null;
		try {
			studentInfoApi = new MessageNotificationApi(context, waiting,
					hissns) {

				@Override
				public void onStart() {

				}

				@Override
				public void onFinish() {

				}

				@Override
				public void onSuccess(int statusCode, Header[] headers,
						String rawJsonResponse, ModelTestPartEntity typeValue) {

					// 压缩包地址
					modelzipURL = typeValue.getZipfileurl();
					// Posts to mHandler rather than calling downloadPart directly, moving the
					// start of the download onto the handler's thread.
					mHandler.sendEmptyMessageDelayed(0, 0);
				}

				@Override
				public void onFailure(int statusCode, Header[] headers,
						Throwable throwable, String rawJsonData,
						ModelTestPartEntity typeValue) {

				}
			};

		} catch (Exception e) {
			e.printStackTrace();
		}

		studentInfoApi.Call(ApiConst.HTTP_METHOD.POST);

	}
	
	@SuppressLint("NewApi")
	protected void downloadPart(final String strZipUrl) {
		// Takes the text after the last '/', then drops four characters for the extension: a URL
		// ending in '/P17.zip' gives 'P17'. With no '/' the whole string is used; a name shorter
		// than four characters throws StringIndexOutOfBoundsException.
		final String strZip = strZipUrl.substring(
				strZipUrl.lastIndexOf("/") + 1, strZipUrl.length());
		strZipUrls = strZip.substring(0, strZip.length() - 4);
		SharedPreferenceUtil.setPRACTICETHINID(strZipUrls);
		if (levels != null && !levels.isEmpty()) {
			// 下载实题的压缩包
			String targetPath = StorageUtils.getDownloadRootPath(context)
					+ File.separator + parts+"-"+3+"-"+strZipUrls + ".zip";
			
			// For parts '2' the file becomes '2-3-P17.zip' under the download root;
			// getTeacheraNswerPartCheck reads with the same '2-3-P17' key, so the two name formats
			// must change together.
			ThroughPerformanceDownloadApi baseDownloadApi = new ThroughPerformanceDownloadApi(
					context, strZipUrl, targetPath, parts+"-"+3+"-"+strZipUrls) {

				@Override
				public void onProgress(int bytesWritten, int totalSize) {
				}

				@Override
				public void onStart() {

				}

				@Override
				public void onFinish() {

					// parts and strZipUrls are read from the fields when the download finishes, so
					// a later getStrudentInfo or downloadPart call before then changes which file
					// is parsed.
					setapractic.TeacherEvaluation(getTeacheraNswerPartCheck(parts, strZipUrls,context));

				}
			};
			baseDownloadApi.Call();
		} else {

			// 下载模型的压缩包
			String targetPath = StorageUtils.getDownloadRootPath(context)
					+ File.separator + "0"+ strZipUrls + ".zip";
			// The model key is '0' plus the name, e.g. '0P17', matching the key
			// getTeacheraNswerModel reads.
			ModelPerformanceDownloadApi baseDownloadApi = new ModelPerformanceDownloadApi(
					context, strZipUrl, targetPath,"0"+ strZipUrls) {

				@Override
				public void onProgress(int bytesWritten, int totalSize) {
				}

				@Override
				public void onStart() {

				}

				@Override
				public void onFinish() {
					// 读取模型文件中老师的信息
					setamodel.TeacherEvaluation(getTeacheraNswerModel(strZipUrls, context));
				}
			};
			baseDownloadApi.Call();
		}

	}

	/**
	 * 获取模型老师的点评信息
	 * 
	 * @param id
	 * @return
	 */
	@SuppressLint("NewApi")
	public List<EvaluationEntity> getTeacheraNswerModel(String id, Context context) {
		EvaluationEntity ev;
		JSONObject json;
		JSONArray jar;
		List<EvaluationEntity> list = new ArrayList<EvaluationEntity>();// 实体类数组
		// 读取模型文件中老师的信息
		String msg = FilesUtils.readmodelPerformanceFile(context,"0"+ id);
		// A null or empty file yields an empty list; an empty teacheranswerlist falls through to
		// the final return with an empty list as well.
		try {
			if (msg != null && !msg.isEmpty()) {
				JSONObject jsonObjects = new JSONObject(msg);
				jar = jsonObjects.getJSONArray("teacheranswerlist");
				if (jar != null && jar.length() > 0) {
					for (int i = 0; i < jar.length(); i++) {
						json = (JSONObject) jar.get(i);
						ev = new EvaluationEntity();
						// Each key is copied only if present, so a missing one leaves that entity
						// field at whatever EvaluationEntity starts with.
						if (json.has("questionid")) {
							ev.setQuestionid(json.getString("questionid"));
						}
						if (json.has("teacherurllength")) {
							ev.setTeacherurllength(json
									.getString("teacherurllength"));
						}
						if (json.has("teacherevaluate")) {
							ev.setTeacherevaluate(json
									.getString("teacherevaluate"));
						}
						if (json.has("score")) {
							ev.setScore(json.getString("score"));
						}
						if (json.has("teacherurl")) {
							ev.setTeacherurl(json.getString("teacherurl"));
						}
						list.add(ev);
					}
					return list;
				}
			} else {
				// 返回为空的list
				return list;
			}
		} catch (Exception e) {
			// An error such as a missing teacheranswerlist or a non-object element is printed, and
			// the entries parsed before it are still returned.
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 获取专项老师的点评信息
	 * 
	 * @param id
	 * @return
	 */
	@SuppressLint("NewApi")
	public List<EvaluationEntity> getTeacheraNswerPartCheck(String part,String id, Context context) {
		// Same parsing as getTeacheraNswerModel, but the file key is part, '-3-' and id, as
		// written by the real-test download.
		EvaluationEntity ev;
		JSONObject json;
		JSONArray jar;
		List<EvaluationEntity> list = new ArrayList<EvaluationEntity>();// 实体类数组
		// 读取实题文件中老师的信息
		String msg = FilesUtils.readThroughPerformanceFile(context,part+"-"+3+"-"+id);
		try {
			if (msg != null && !msg.isEmpty()) {
				JSONObject jsonObjects = new JSONObject(msg);
				jar = jsonObjects.getJSONArray("teacheranswerlist");
				if (jar != null && jar.length() > 0) {
					for (int i = 0; i < jar.length(); i++) {
						json = (JSONObject) jar.get(i);
						ev = new EvaluationEntity();
						if (json.has("questionid")) {
							ev.setQuestionid(json.getString("questionid"));
						}
						if (json.has("teacherurllength")) {
							ev.setTeacherurllength(json
									.getString("teacherurllength"));
						}
						if (json.has("teacherevaluate")) {
							ev.setTeacherevaluate(json
									.getString("teacherevaluate"));
						}
						if (json.has("score")) {
							ev.setScore(json.getString("score"));
						}
						if (json.has("teacherurl")) {
							ev.setTeacherurl(json.getString("teacherurl"));
						}
						list.add(ev);
					}
					return list;
				}
			} else {
				// 返回为空的list
				return list;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

}
