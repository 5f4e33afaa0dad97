/*
 * Stores small pieces of app and user state as key–value pairs in two Android SharedPreferences
 * files, with a static setter and getter for each key. Every string value lives in the private
 * user file reached through userPreference(), and every boolean flag (network downloads, screen
 * brightness and two page flags) lives in the common file reached through commonPreference(). Both
 * files are opened through the OralApplication singleton, so callers pass no Context, but that
 * instance must exist before any accessor runs. Each setter writes with a blocking commit. Each
 * string getter returns its own fallback (null, "0", "" or "1") when the key is absent, so callers
 * must know which fallback their key uses.
 */
package com.branezo.oral.android.cache;

import android.app.Activity;
import android.content.SharedPreferences;

import com.branezo.oral.android.app.OralApplication;

/**
 * Every member is static and no field holds mutable state; each call reads or writes the
 * preference files directly, so a value written by one caller is seen by the next call anywhere in
 * the process.
 */
public class SharedPreferenceUtil {
	/**
	 * Name of the file for app-wide settings; only the boolean accessors below use it, and it is
	 * kept apart from the user file, so replacing one file leaves the other's values in place.
	 */
	private final static String PREFERENCE_COMMON = "preference.common";

	/**
	 * Name of the file that holds every string value, including login data, identity fields and
	 * practice progress, all written through userPreference().
	 */
	private final static String PREFERENCE_USER_PRIVATE = "preference.user";

	/**
	 * Key in the common file; its getter treats a missing entry as true, so WIFI downloads stay
	 * enabled until explicitly turned off.
	 */
	private final static String KEY_COMMON_NETWORK_WIFI = "wifi";

	/**
	 * Common-file key whose getter defaults to false, the opposite default to the WIFI key above.
	 */
	private final static String KEY_COMMON_NETWORK_2G3G = "common.net.work.2g.3g";

	/**
	 * Common-file key; the getter defaults to false, so the screen is not kept bright unless this
	 * is set.
	 */
	private final static String KEY_COMMON_SCREEN_KEEP_BRIGHT = "common.screen.keep.bright";

	private final static String KEY_USER_NAME = "user.name";

	private final static String KEY_USER_NICKNAME = "user.nickname";

	private final static String KEY_USER_PASSWORD = "user.password";

	private final static String KEY_USER_EMAIL = "user.email";

	private final static String KEY_USER_ICON_TOKEN = "user.icon.token";

	private final static String KEY_USER_ICON = "user.icon";

	private final static String KEY_USER_AVATAR = "user.avatar";

	/**
	 * Read by getUserToken, which returns null when nothing is stored, so null is the only sign
	 * that no token exists.
	 */
	private final static String KEY_USER_TOKEN = "user.token";

	/**
	 * Unlike most identity keys, which fall back to null, getUserId falls back to "0" when this
	 * entry is missing.
	 */
	private final static String KEY_USER_ID = "user.id";

	/**
	 * Its getter falls back to "0" rather than null, so an unscored user reads as "0".
	 */
	private final static String KEY_USER_EVALUATION = "user.evaluation";

	private final static String KEY_USER_TEACHERID = "user.teacherid";
    //班级名称
	private final static String KEY_CLASSNAMEHONM ="classnamehonm";
    //班级id
	private final static String KEY_CLASSIDHONM ="classidhonm";
    //老师名称
	private final static String KEY_TEACHNAME ="teachname";
	//老师ID
	private final static String KEY_TEACHIDHONM ="teachidhonm";
	//老师ID鉴权	
	private final static String KEY_TEACHIDSEARCH ="teachidsearch";
	//班级ID鉴权
	private final static String KEY_CLASSEIDSEARCH ="classeidsearch";
	//是否是校正预览status
	private final static String KEY_LONG ="longjudge";
	//学生姓名
	private final static String KEY_STUDENTNAME ="studnetname";
	//学生头像
	private final static String KEY_STUDENTICONES ="studenticones";
	
	//老师ID小助手
	private final static String KEY_TEACHIDXZ ="teachidxz";
	//学生姓名或者微信名
	private final static String KEY_STUDENTNAMEUORNO ="studnetnameyorno";
	//学生爱好
	private final static String KEY_STUDENTHOBBIES ="studnethobbies";
	//学生性别
	private final static String KEY_STUDNETSEXYORNO ="studnetsexyorno";
	//学生生日
	private final static String KEY_STUDNETBANDC ="studnetbandc";
	//学生签名
	private final static String KEY_STUDENTSIGNATURE ="studnetsignature";
	//学生头像
	private final static String KEY_STUDNETICON ="studneticon";
	//最后一次存的数据所要显示的页面
	private final static String KEY_PRACTICETHIN ="practicethin";
	//真题小助手的时候点的是哪一个
	private final static String KEY_PRACTICETHINID ="practicethinid";
	//登录状态
	private final static String KEY_LOGINSTATUS ="loginstatus";
	//版本号
	private final static String KEY_VERSION ="version";
	//到目前学到哪一个阶段
	private final static String KEY_PARTHIGHEST ="parthighest";
	//前三测试
	private final static String KEY_TOPID ="topid";
	//题的地址
	private final static String KEY_PARTURL ="parturl";
	//模拟题的地址
	private final static String KEY_MOCKURL ="mockurl";
	//版本更新地址
	private final static String KEY_PRACTICEVERSIONURL ="practiceversionurl";
    //主题
	private final static String KEY_SKINTYPE ="skintype";
	//主题图片
	private final static String KEY_SKINTYPENUMBER ="skintypenumber";
	//界面的选择
	private final static String KEY_EXERCISEBOOKCHOOSE ="exercusebookchoose";
	//页数
	private final static String KEY_PAGE ="page";
	/***********************模拟题**************************/
	private final static String KEY_PAGEBOOLEAN ="pageboolean";
	/**
	 * Like KEY_PAGEBOOLEAN, this is stored as a boolean in the common file rather than the user
	 * file, and it is read with a false default.
	 */
	private final static String KEY_PAGEBOOLEANONE ="pagebooleanone";
	//页面选择
	private final static String KEY_BUTTONSELETION ="buttonselection";
	//模拟题的ID
	private final static String KEY_EXERCISEBOOKID ="exercusebook";
	//模拟题的完成状态
	private final static String KEY_EXERCISEBOOKTYPE ="exercusebooktype";
	//播放ID
	private final static String KEY_ANSWERIDPLAY="answeridplay";
	//录音ID
	private final static String KEY_ANSWERIDRECORDING ="answeridrecording";
	//录音ID
	private final static String KEY_ANSWERIDRECORDINGS ="answeridrecordings";
	//重播放录音ID
	private final static String KEY_ANSWERIDPLAYRECORDING ="answeridplayrecording";
	//关键字id
	private final static String KEY_WORDID ="wordid";
	//title的part
	private final static String KEY_WORDTOPART ="wordpart";
	//判断可以进入第几
	private final static String KEY_PARTOPENS ="partopen";
	//判断是否是断点第几篇part一
	private final static String KEY_PARTONE ="partone";
	/**
	 * Read through getENTERTRANSCRIPT, which returns "0" when the key has never been written.
	 */
	private final static String KEY_ENTERTRANSCRIPT ="entertranscript";
	//收藏提示键
	private final static String KEY_COLLECTION_PROMPT="collectionprompt";


	/**
	 * Single route to a Context for both files; if OralApplication.getInstance() returned null,
	 * every accessor would fail with a NullPointerException, so the application object must be
	 * created before any call.
	 */
	protected static OralApplication getApp() {
		return OralApplication.getInstance();
	}

	/**
	 * Fetches the file again on each call instead of caching it in a field; Android keeps one
	 * SharedPreferences object per file name within a process, so repeated calls share one
	 * in-memory copy.
	 */
	protected static SharedPreferences userPreference() {

		// MODE_PRIVATE limits the file to this app.
		return getApp().getSharedPreferences(PREFERENCE_USER_PRIVATE, Activity.MODE_PRIVATE);
	}


	/**
	 * commit() blocks until the value is written and returns a success flag that this method does
	 * not pass on. Passing null removes the key, after which getCLASSIDHONM returns null again.
	 */
	public static void setCLASSIDHONM(String data) {
		userPreference().edit().putString(KEY_CLASSIDHONM, data)
				.commit();
	}

	/**
	 * Pattern shared by all string getters: contains() decides whether to read, and the local's
	 * starting value is the fallback when the key is absent. Here that fallback is null, so a
	 * class ID that was never set reads back as null.
	 */
	public static String getCLASSIDHONM() {
		String data = null;
		if (userPreference().contains(KEY_CLASSIDHONM)) {
			// The null default given to getString matters only if the entry vanishes between the
			// two calls; the effective fallback is the starting value above.
			data = userPreference().getString(KEY_CLASSIDHONM, null);
		}
		return data;
	}

	public static void setTEACHIDHONM(String data) {
		userPreference().edit().putString(KEY_TEACHIDHONM, data)
				.commit();
	}

	/**
	 * Returns null when no teacher ID was stored, so a caller that compares the result with equals
	 * must check for null first.
	 */
	public static String getTEACHIDHONM() {
		String data = null;
		if (userPreference().contains(KEY_TEACHIDHONM)) {
			data = userPreference().getString(KEY_TEACHIDHONM, null);
		}
		return data;
	}

	public static void setCLASSNAMEHONM(String data) {
		userPreference().edit().putString(KEY_CLASSNAMEHONM, data)
				.commit();
	}

	/**
	 * Null fallback, the same as the class ID getter.
	 */
	public static String getCLASSNAMEHONM() {
		String data = null;
		if (userPreference().contains(KEY_CLASSNAMEHONM)) {
			data = userPreference().getString(KEY_CLASSNAMEHONM, null);
		}
		return data;
	}

	public static void setTEACHNAME(String data) {
		userPreference().edit().putString(KEY_TEACHNAME, data)
				.commit();
	}

	public static String getTEACHNAME() {
		String data = null;
		if (userPreference().contains(KEY_TEACHNAME)) {
			data = userPreference().getString(KEY_TEACHNAME, null);
		}
		return data;
	}

	public static void setTEACHIDSEARCH(String data) {
		userPreference().edit().putString(KEY_TEACHIDSEARCH, data)
				.commit();
	}

	/**
	 * Falls back to null, unlike the student profile getters further down, which fall back to "0".
	 */
	public static String getTEACHIDSEARCH() {
		String data = null;
		if (userPreference().contains(KEY_TEACHIDSEARCH)) {
			data = userPreference().getString(KEY_TEACHIDSEARCH, null);
		}
		return data;
	}

	public static void setCLASSEIDSEARCH(String data) {
		userPreference().edit().putString(KEY_CLASSEIDSEARCH, data)
				.commit();
	}

	public static String getCLASSEIDSEARCH() {
		String data = null;
		if (userPreference().contains(KEY_CLASSEIDSEARCH)) {
			data = userPreference().getString(KEY_CLASSEIDSEARCH, null);
		}
		return data;
	}
	
	public static void setSTUDENTNAME(String data) {
		userPreference().edit().putString(KEY_STUDENTNAME, data)
				.commit();
	}

	/**
	 * Returns null when no name is stored; this key is separate from the one read by
	 * getSTUDENTNAMEUORNO.
	 */
	public static String getSTUDENTNAME() {
		String data = null;
		if (userPreference().contains(KEY_STUDENTNAME)) {
			data = userPreference().getString(KEY_STUDENTNAME, null);
		}
		return data;
	}
	
	public static void setSTUDENTICONES(String data) {
		userPreference().edit().putString(KEY_STUDENTICONES, data)
				.commit();
	}

	public static String getSTUDENTICONES() {
		String data = null;
		if (userPreference().contains(KEY_STUDENTICONES)) {
			data = userPreference().getString(KEY_STUDENTICONES, null);
		}
		return data;
	}

	public static void setTEACHIDXZ(String data) {
		userPreference().edit().putString(KEY_TEACHIDXZ, data)
				.commit();
	}

	/**
	 * The fallback changes to "0" here. Because putString with null removes the key,
	 * setTEACHIDXZ(null) followed by this getter yields "0", not null.
	 */
	public static String getTEACHIDXZ() {
		String data = "0";
		if (userPreference().contains(KEY_TEACHIDXZ)) {
			data = userPreference().getString(KEY_TEACHIDXZ, null);
		}
		return data;
	}

	public static void setSTUDENTNAMEUORNO(String data) {
		userPreference().edit().putString(KEY_STUDENTNAMEUORNO, data)
				.commit();
	}

	/**
	 * Falls back to "0", so a caller cannot tell an entry that was never set from one that was
	 * stored as "0".
	 */
	public static String getSTUDENTNAMEUORNO() {
		String data = "0";
		if (userPreference().contains(KEY_STUDENTNAMEUORNO)) {
			data = userPreference().getString(KEY_STUDENTNAMEUORNO, null);
		}
		return data;
	}

	
	public static void setSTUDENTHOBBIES(String data) {
		userPreference().edit().putString(KEY_STUDENTHOBBIES, data)
				.commit();
	}

	/**
	 * Same "0" fallback as the other student profile getters.
	 */
	public static String getSTUDENTHOBBIES() {
		String data = "0";
		if (userPreference().contains(KEY_STUDENTHOBBIES)) {
			data = userPreference().getString(KEY_STUDENTHOBBIES, null);
		}
		return data;
	}

	public static void setSTUDNETSEXYORNO(String data) {
		userPreference().edit().putString(KEY_STUDNETSEXYORNO, data)
				.commit();
	}

	/**
	 * Returns "0" when no value is stored; any other string is returned unchanged.
	 */
	public static String getSTUDNETSEXYORNO() {
		String data = "0";
		if (userPreference().contains(KEY_STUDNETSEXYORNO)) {
			data = userPreference().getString(KEY_STUDNETSEXYORNO, null);
		}
		return data;
	}

	public static void setSTUDNETBANDC(String data) {
		userPreference().edit().putString(KEY_STUDNETBANDC, data)
				.commit();
	}

	/**
	 * "0" fallback; the value is kept as text, so any date or number format is left to the caller.
	 */
	public static String getSTUDNETBANDC() {
		String data = "0";
		if (userPreference().contains(KEY_STUDNETBANDC)) {
			data = userPreference().getString(KEY_STUDNETBANDC, null);
		}
		return data;
	}
	
	public static void setSTUDENTSIGNATURE(String data) {
		userPreference().edit().putString(KEY_STUDENTSIGNATURE, data)
				.commit();
	}

	/**
	 * "0" fallback, so an empty signature reads as "0" rather than null or "".
	 */
	public static String getSTUDENTSIGNATURE() {
		String data = "0";
		if (userPreference().contains(KEY_STUDENTSIGNATURE)) {
			data = userPreference().getString(KEY_STUDENTSIGNATURE, null);
		}
		return data;
	}
	
	public static void setSTUDNETICON(String data) {
		userPreference().edit().putString(KEY_STUDNETICON, data)
				.commit();
	}

	/**
	 * This key is separate from KEY_STUDENTICONES, which getSTUDENTICONES reads with a null
	 * fallback; the two can hold different values.
	 */
	public static String getSTUDNETICON() {
		String data = "0";
		if (userPreference().contains(KEY_STUDNETICON)) {
			data = userPreference().getString(KEY_STUDNETICON, null);
		}
		return data;
	}

	public static void setPRACTICETHIN(String data) {
		userPreference().edit().putString(KEY_PRACTICETHIN, data)
				.commit();
	}

	/**
	 * "0" fallback when no page has been stored yet.
	 */
	public static String getPRACTICETHIN() {
		String data = "0";
		if (userPreference().contains(KEY_PRACTICETHIN)) {
			data = userPreference().getString(KEY_PRACTICETHIN, null);
		}
		return data;
	}

	public static void setPRACTICETHINID(String data) {
		userPreference().edit().putString(KEY_PRACTICETHINID, data)
				.commit();
	}

	/**
	 * Falls back to the empty string, unlike getPRACTICETHIN just above, which falls back to "0".
	 */
	public static String getPRACTICETHINID() {
		String data = "";
		if (userPreference().contains(KEY_PRACTICETHINID)) {
			data = userPreference().getString(KEY_PRACTICETHINID, null);
		}
		return data;
	}

	public static void setLOGINSTATUS(String data) {
		userPreference().edit().putString(KEY_LOGINSTATUS, data)
				.commit();
	}

	/**
	 * Example: with no stored entry this returns "0"; after setLOGINSTATUS("1") it returns "1";
	 * after setLOGINSTATUS(null) the entry is removed and "0" comes back.
	 */
	public static String getLOGINSTATUS() {
		String data = "0";
		if (userPreference().contains(KEY_LOGINSTATUS)) {
			data = userPreference().getString(KEY_LOGINSTATUS, null);
		}
		return data;
	}

	public static void setVERSION(String data) {
		userPreference().edit().putString(KEY_VERSION, data)
				.commit();
	}

	/**
	 * "0" fallback; the value is stored as text, so any numeric comparison requires the caller to
	 * parse it first.
	 */
	public static String getVERSION() {
		String data = "0";
		if (userPreference().contains(KEY_VERSION)) {
			data = userPreference().getString(KEY_VERSION, null);
		}
		return data;
	}
	
	public static void setPARTHIGHEST(String data) {
		userPreference().edit().putString(KEY_PARTHIGHEST, data)
				.commit();
	}

	/**
	 * Kept as a string even though it tracks a stage. Integer.parseInt on the "0" fallback gives
	 * 0, but stored text that is not numeric would throw NumberFormatException.
	 */
	public static String getPARTHIGHEST() {
		String data = "0";
		if (userPreference().contains(KEY_PARTHIGHEST)) {
			data = userPreference().getString(KEY_PARTHIGHEST, null);
		}
		return data;
	}
	
	public static void setTOPID(String data) {
		userPreference().edit().putString(KEY_TOPID, data)
				.commit();
	}

	/**
	 * "0" fallback when no entry is present.
	 */
	public static String getTOPID() {
		String data = "0";
		if (userPreference().contains(KEY_TOPID)) {
			data = userPreference().getString(KEY_TOPID, null);
		}
		return data;
	}
	
	public static void setPARTURL(String data) {
		userPreference().edit().putString(KEY_PARTURL, data)
				.commit();
	}

	/**
	 * Falls back to the empty string rather than null, so callers can use string methods on the
	 * result without a null check when nothing is stored.
	 */
	public static String getPARTURL() {
		String data = "";
		if (userPreference().contains(KEY_PARTURL)) {
			data = userPreference().getString(KEY_PARTURL, null);
		}
		return data;
	}
	
	public static void setMOCKURL(String data) {
		userPreference().edit().putString(KEY_MOCKURL, data)
				.commit();
	}

	/**
	 * Empty-string fallback, the same as the part URL.
	 */
	public static String getMOCKURL() {
		String data = "";
		if (userPreference().contains(KEY_MOCKURL)) {
			data = userPreference().getString(KEY_MOCKURL, null);
		}
		return data;
	}
	
	public static void setPRACTICEVERSIONURL(String data) {
		userPreference().edit().putString(KEY_PRACTICEVERSIONURL, data)
				.commit();
	}

	/**
	 * Reads the key written by setPRACTICEVERSIONURL and falls back to the empty string.
	 */
	public static String getPRACTICEVERSIONURLL() {
		String data = "";
		if (userPreference().contains(KEY_PRACTICEVERSIONURL)) {
			data = userPreference().getString(KEY_PRACTICEVERSIONURL, null);
		}
		return data;
	}
	
	public static void setSKINTYPE(String data) {
		userPreference().edit().putString(KEY_SKINTYPE, data)
				.commit();
	}

	/**
	 * Empty-string fallback; the skin is stored as text.
	 */
	public static String getSKINTYPE() {
		String data = "";
		if (userPreference().contains(KEY_SKINTYPE)) {
			data = userPreference().getString(KEY_SKINTYPE, null);
		}
		return data;
	}
	
	public static void setSKINTYPENUMBER(String data) {
		userPreference().edit().putString(KEY_SKINTYPENUMBER, data)
				.commit();
	}

	/**
	 * Empty-string fallback, matching getSKINTYPE.
	 */
	public static String getSKINTYPENUMBER() {
		String data = "";
		if (userPreference().contains(KEY_SKINTYPENUMBER)) {
			data = userPreference().getString(KEY_SKINTYPENUMBER, null);
		}
		return data;
	}

	public static void setEXERCISEBOOKCHOOSE(String data) {
		userPreference().edit().putString(KEY_EXERCISEBOOKCHOOSE, data)
				.commit();
	}

	/**
	 * The only getter whose fallback is "1", so an unset choice reads as "1", while getPAGE below
	 * falls back to "0".
	 */
	public static String getEXERCISEBOOKCHOOSE() {
		String data = "1";
		if (userPreference().contains(KEY_EXERCISEBOOKCHOOSE)) {
			data = userPreference().getString(KEY_EXERCISEBOOKCHOOSE, null);
		}
		return data;
	}

	public static void setPAGE(String data) {
		userPreference().edit().putString(KEY_PAGE, data)
				.commit();
	}

	/**
	 * "0" fallback while no page has been stored.
	 */
	public static String getPAGE() {
		String data = "0";
		if (userPreference().contains(KEY_PAGE)) {
			data = userPreference().getString(KEY_PAGE, null);
		}
		return data;
	}

	/**
	 * Unlike the string setters around it, this writes a boolean to the common file, so the flag
	 * is unaffected by anything done to the user file.
	 */
	public static void setPAGEBOOLEAN(boolean data) {
		commonPreference().edit().putBoolean(KEY_PAGEBOOLEAN, data).commit();
	}

	/**
	 * Reads with a false default, so the flag is false until it is set.
	 */
	public static boolean getPAGEBOOLEAN() {
		return commonPreference().getBoolean(KEY_PAGEBOOLEAN, false);
	}

	public static void setPAGEBOOLEANONE(boolean data) {
		commonPreference().edit().putBoolean(KEY_PAGEBOOLEANONE, data).commit();
	}

	/**
	 * False default, like getPAGEBOOLEAN.
	 */
	public static boolean getPAGEBOOLEANONE() {
		return commonPreference().getBoolean(KEY_PAGEBOOLEANONE, false);
	}
	
	public static void setBUTTONSELETION(String data) {
		userPreference().edit().putString(KEY_BUTTONSELETION, data)
				.commit();
	}

	/**
	 * "0" fallback when no selection is stored.
	 */
	public static String getBUTTONSELETION() {
		String data = "0";
		if (userPreference().contains(KEY_BUTTONSELETION)) {
			data = userPreference().getString(KEY_BUTTONSELETION, null);
		}
		return data;
	}

	/**************************模拟题开始*****************************/

	public static void setEXERCISEBOOKID(String data) {
		// Stored in the user file as a string, like every ID below.
		userPreference().edit().putString(KEY_EXERCISEBOOKID, data)
				.commit();
	}

	/**
	 * Empty-string fallback, so an unset book ID reads as "".
	 */
	public static String getEXERCISEBOOKID() {
		String data = "";
		if (userPreference().contains(KEY_EXERCISEBOOKID)) {
			data = userPreference().getString(KEY_EXERCISEBOOKID, null);
		}
		return data;
	}
	
	public static void setEXERCISEBOOKTYPE(String data) {
		userPreference().edit().putString(KEY_EXERCISEBOOKTYPE, data)
				.commit();
	}

	/**
	 * Empty-string fallback for the completion state.
	 */
	public static String getEXERCISEBOOKTYPE() {
		String data = "";
		if (userPreference().contains(KEY_EXERCISEBOOKTYPE)) {
			data = userPreference().getString(KEY_EXERCISEBOOKTYPE, null);
		}
		return data;
	}

	public static void setANSWERIDPLAY(String data) {
		userPreference().edit().putString(KEY_ANSWERIDPLAY, data)
				.commit();
	}

	/**
	 * Empty-string fallback; this key is separate from the recording and replay IDs below.
	 */
	public static String getANSWERIDPLAY() {
		String data = "";
		if (userPreference().contains(KEY_ANSWERIDPLAY)) {
			data = userPreference().getString(KEY_ANSWERIDPLAY, null);
		}
		return data;
	}
	   
	public static void setANSWERIDRECORDING(String data) {
		userPreference().edit().putString(KEY_ANSWERIDRECORDING, data)
				.commit();
	}

	/**
	 * Reads KEY_ANSWERIDRECORDING only; getANSWERIDRECORDINGS reads a different key, so the two
	 * can hold different values.
	 */
	public static String getANSWERIDRECORDING() {
		String data = "";
		if (userPreference().contains(KEY_ANSWERIDRECORDING)) {
			data = userPreference().getString(KEY_ANSWERIDRECORDING, null);
		}
		return data;
	}

	public static void setANSWERIDRECORDINGS(String data) {
		userPreference().edit().putString(KEY_ANSWERIDRECORDINGS, data)
				.commit();
	}

	/**
	 * Empty-string fallback; reads the plural key.
	 */
	public static String getANSWERIDRECORDINGS() {
		String data = "";
		if (userPreference().contains(KEY_ANSWERIDRECORDINGS)) {
			data = userPreference().getString(KEY_ANSWERIDRECORDINGS, null);
		}
		return data;
	}
	
	public static void setANSWERIDPLAYRECORDING(String data) {
		userPreference().edit().putString(KEY_ANSWERIDPLAYRECORDING, data)
				.commit();
	}

	/**
	 * Empty-string fallback for the replay ID.
	 */
	public static String getANSWERIDPLAYRECORDING() {
		String data = "";
		if (userPreference().contains(KEY_ANSWERIDPLAYRECORDING)) {
			data = userPreference().getString(KEY_ANSWERIDPLAYRECORDING, null);
		}
		return data;
	}
	
	public static void setWORDID(String data) {
		userPreference().edit().putString(KEY_WORDID, data)
				.commit();
	}

	/**
	 * Empty-string fallback when no keyword is stored.
	 */
	public static String getWORDID() {
		String data = "";
		if (userPreference().contains(KEY_WORDID)) {
			data = userPreference().getString(KEY_WORDID, null);
		}
		return data;
	}
	
	public static void setWORDTOPART(String data) {
		userPreference().edit().putString(KEY_WORDTOPART, data)
				.commit();
	}

	/**
	 * Empty-string fallback.
	 */
	public static String getWORDTOPART() {
		String data = "";
		if (userPreference().contains(KEY_WORDTOPART)) {
			data = userPreference().getString(KEY_WORDTOPART, null);
		}
		return data;
	}
	
	public static void setPARTOPENS(String data) {
		userPreference().edit().putString(KEY_PARTOPENS, data)
				.commit();
	}

	/**
	 * "0" fallback, so with no stored value the result is "0".
	 */
	public static String getPARTOPENS() {
		String data = "0";
		if (userPreference().contains(KEY_PARTOPENS)) {
			data = userPreference().getString(KEY_PARTOPENS, null);
		}
		return data;
	}
	
	public static void setPARTONE(String data) {
		userPreference().edit().putString(KEY_PARTONE, data)
				.commit();
	}

	/**
	 * "0" fallback when the key is missing.
	 */
	public static String getPARTONE() {
		String data = "0";
		if (userPreference().contains(KEY_PARTONE)) {
			data = userPreference().getString(KEY_PARTONE, null);
		}
		return data;
	}
	
	public static void setENTERTRANSCRIPT(String data) {
		userPreference().edit().putString(KEY_ENTERTRANSCRIPT, data)
				.commit();
	}

	/**
	 * "0" fallback.
	 */
	public static String getENTERTRANSCRIPT() {
		String data = "0";
		if (userPreference().contains(KEY_ENTERTRANSCRIPT)) {
			data = userPreference().getString(KEY_ENTERTRANSCRIPT, null);
		}
		return data;
	}
	
	public static void setLONG(String data) {
		userPreference().edit().putString(KEY_LONG, data)
				.commit();
	}

	/**
	 * "0" fallback; the key string stored is "longjudge".
	 */
	public static String getLONG() {
		String data = "0";
		if (userPreference().contains(KEY_LONG)) {
			data = userPreference().getString(KEY_LONG, null);
		}
		return data;
	}
	/********************模拟题结束**********************/

    /********************Part资源本地Path********************/
    
    /** 获得用户id */
    public static String getUserId() {
        // Both the starting value and the getString default are "0", so the result is "0" whenever
        // no ID is stored.
        String userId = "0";
        if (userPreference().contains(KEY_USER_ID)) {
            userId = userPreference().getString(KEY_USER_ID, "0");
        }
        return userId;
    }

    /** 设置用户id */
    public static void setUserId(String data) {
        userPreference().edit().putString(KEY_USER_ID, data).commit();
    }
    
    /**
     * Uses a literal key instead of a constant, so getProvisionpath must spell "provisionPath"
     * exactly the same way; any difference would read a different, empty entry.
     */
    public static void setProvisionpath(String data) {
        userPreference().edit().putString("provisionPath", data).commit();
    }

    /**
     * Literal key "serialNumber", shared by hand with getSerialNumber.
     */
    public static void setSerialNumber(String data) {
        userPreference().edit().putString("serialNumber", data).commit();
    }

    /**
     * Literal key "resourcePath", shared by hand with getResourcePath.
     */
    public static void setResourcePath(String data) {
        userPreference().edit().putString("resourcePath", data).commit();
    }
    
    /**
     * Returns null when no path has been stored, so callers must check the result before using it.
     */
    public static String getProvisionpath() {
        String data = null;
        if (userPreference().contains("provisionPath")) {
            data = userPreference().getString("provisionPath", null);
        }
      
        return data;
    }

    /**
     * Null fallback when no serial number has been stored.
     */
    public static String getSerialNumber() {
        String data = null;
        if (userPreference().contains("serialNumber")) {
            data = userPreference().getString("serialNumber", null);
        }
        return data;
    }

    /**
     * Null fallback, like the other path getters in this group.
     */
    public static String getResourcePath() {
        String data = null;
        if (userPreference().contains("resourcePath")) {
            data = userPreference().getString("resourcePath", null);
        }
        return data;
    }
	    
    /********************Part资源本地Path********************/

	/**
	 * 用户名
	 */
	public static void setKeyUserName(String data) {
		userPreference().edit().putString(KEY_USER_NAME, data).commit();
	}

	/**
	 * Returns null until setKeyUserName stores a value.
	 */
	public static String getKeyUserName() {
		String data = null;
		if (userPreference().contains(KEY_USER_NAME)) {
			data = userPreference().getString(KEY_USER_NAME, null);
		}
		return data;
	}

	/** 获得邮箱 */
	public static String getUserEmail() {
		// Null fallback.
		String data = null;
		if (userPreference().contains(KEY_USER_EMAIL)) {
			data = userPreference().getString(KEY_USER_EMAIL, null);
		}
		return data;
	}

	/** 设置邮箱 */
	public static void setUserEmail(String data) {
		userPreference().edit().putString(KEY_USER_EMAIL, data).commit();
	}

	/**
	 * 昵称
	 */
	public static String getNickName() {
		// Returns null when no nickname is stored.
		String data = null;
		if (userPreference().contains(KEY_USER_NICKNAME)) {
			data = userPreference().getString(KEY_USER_NICKNAME, null);
		}
		return data;
	}

	/**
	 * 设置用户昵称
	 */
	public static void setNickName(String data) {
		userPreference().edit().putString(KEY_USER_NICKNAME, data).commit();
	}

	/**
	 * 密码
	 */
	public static String getPassword() {
		// Returns null until setPassword has stored a value.
		String data = null;
		if (userPreference().contains(KEY_USER_PASSWORD)) {
			data = userPreference().getString(KEY_USER_PASSWORD, null);
		}
		return data;
	}

	/**
	 * 设置密码
	 */
	public static void setPassword(String data) {
		userPreference().edit().putString(KEY_USER_PASSWORD, data).commit();
	}

	/**
	 * 用户头像名字
	 */
	public static void setIcon(String data) {
		// Written under KEY_USER_ICON, which is separate from KEY_USER_AVATAR used by setAvatar.
		userPreference().edit().putString(KEY_USER_ICON, data).commit();
	}

	/**
	 * 用户头像名字
	 */
	public static String getIcon() {
		// Null fallback.
		String data = null;
		if (userPreference().contains(KEY_USER_ICON)) {
			data = userPreference().getString(KEY_USER_ICON, null);
		}
		return data;
	}

	/**
	 * 登录用户token
	 */
	public static String getUserToken() {
		String data = null;
		if (userPreference().contains(KEY_USER_TOKEN)) {
			data = userPreference().getString(KEY_USER_TOKEN, null);
		}
		return data;
	}

	/**
	 * 设置用户token
	 */
	public static void setUserToken(String data) {
		userPreference().edit().putString(KEY_USER_TOKEN, data).commit();
	}

	/**
	 * 用户头像PATH
	 */
	public static String getAvatar() {
		// Null fallback when no avatar path is stored.
		String data = null;
		if (userPreference().contains(KEY_USER_AVATAR)) {
			data = userPreference().getString(KEY_USER_AVATAR, null);
		}
		return data;
	}

	/**
	 * 设置用户头像PATH
	 */
	public static void setAvatar(String data) {
		userPreference().edit().putString(KEY_USER_AVATAR, data).commit();
	}

	/**
	 * 用户老师id
	 */
	public static void setUserTeacherId(String data) {
		// Null is stored as a removal, after which getUserTeacherId returns null.
		userPreference().edit().putString(KEY_USER_TEACHERID, data).commit();
	}

	/**
	 * 用户老师id
	 */
	public static String getUserTeacherId() {
		// Null fallback; this key is separate from the teacher IDs read by getTEACHIDHONM and
		// getTEACHIDXZ.
		String data = null;
		if (userPreference().contains(KEY_USER_TEACHERID)) {
			data = userPreference().getString(KEY_USER_TEACHERID, null);
		}
		return data;
	}

	/**
	 * 用户头像上传成功返回token，用来防缓存
	 */
	public static String getKeyUserIconToken() {
		// Returns null when no icon token has been stored.
		String data = null;
		if (userPreference().contains(KEY_USER_ICON_TOKEN)) {
			data = userPreference().getString(KEY_USER_ICON_TOKEN, null);
		}
		return data;
	}

	/**
	 * 设置用户头像上传成功返回token，用来防缓存
	 */
	public static void setKeyUserIconToken(String data) {
		userPreference().edit().putString(KEY_USER_ICON_TOKEN, data).commit();
	}

	/**
	 * 学生练习的评分
	 */
	public static String getKeyUserEvaluation() {
		// As in getUserId, both the starting value and the getString default are "0".
		String data = "0";
		if (userPreference().contains(KEY_USER_EVALUATION)) {
			data = userPreference().getString(KEY_USER_EVALUATION, "0");
		}
		return data;
	}

	/**
	 * 设置用户学生练习的评分
	 */
	public static void setKeyUserEvaluation(String data) {
		userPreference().edit().putString(KEY_USER_EVALUATION, data).commit();
	}

	
	/**
	 *收藏提示语
	 */
	public static String getKeyCollectionPrompt() {
		// Returns "0" when no prompt state has been saved.
		String data = "0";
		if (userPreference().contains(KEY_COLLECTION_PROMPT)) {
			data = userPreference().getString(KEY_COLLECTION_PROMPT, "0");
		}
		return data;
	}
	
	/**
	 * 收藏提示语
	 */
	public static void setKeyCollectionPrompt(String data) {
		userPreference().edit().putString(KEY_COLLECTION_PROMPT, data).commit();
	}
	
	/**
	 * 公共的资源
	 */

	/** 获得应用SharePreference */
	protected static SharedPreferences commonPreference() {

		// Uses the same application and mode as userPreference but opens a separate file.
		return getApp().getSharedPreferences(PREFERENCE_COMMON,
				Activity.MODE_PRIVATE);
	}

	/**
	 * 使用wifi自动更新
	 */
	public static void setWIFIDownLoad(boolean isWIFIDownLoad) {
		// Stored under the key "wifi" in the common file with a blocking commit.
		commonPreference().edit().putBoolean(KEY_COMMON_NETWORK_WIFI,
				isWIFIDownLoad).commit();
	}

	public static boolean geWIFIDownLoad() {
		// Default true: before any setWIFIDownLoad call this returns true.
		return commonPreference().getBoolean(KEY_COMMON_NETWORK_WIFI, true);
	}

	/**
	 * 使用2g或3g网络自动更新
	 */
	public static void set2G3GDownLoad(boolean is2G3GDownLoad) {
		commonPreference().edit().putBoolean(KEY_COMMON_NETWORK_2G3G,
				is2G3GDownLoad).commit();
	}

	public static boolean get2G3GDownLoad() {
		// Default false, so 2G/3G downloads stay off until enabled.
		return commonPreference().getBoolean(KEY_COMMON_NETWORK_2G3G, false);
	}

	/**
	 * 屏幕常驻
	 */
	public static void setKeepScreenBright(boolean isKeep) {
		commonPreference().edit()
				.putBoolean(KEY_COMMON_SCREEN_KEEP_BRIGHT, isKeep).commit();
	}

	public static boolean getKeepScreenBright() {
		// Default false, so keeping the screen bright is off until enabled.
		return commonPreference().getBoolean(KEY_COMMON_SCREEN_KEEP_BRIGHT,
				false);
	}

}
