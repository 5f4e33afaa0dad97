/*
 * Activity for one topic's home screen: four part tabs over a paged scroll layout of part grids,
 * plus entries for a mock test, word practice and a practice history. onCreate reads the topic id,
 * skin values and three zip URLs from shared preferences. When the network check fails it builds
 * the grid from the cached topic file; otherwise it posts a topic request whose callbacks open the
 * class-type database, build the grid and compare server versions with the stored ones. A version
 * mismatch sets vs, mvs or pvs, which later makes the part, mock or word entry delete its
 * extracted files and download again. Each download's onFinish opens the next activity only when
 * progress reached 100, first writing the new version back to the database.
 */
package com.branezo.oral.android.activity;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.branezo.oral.android.JsonApiModel.TopicModel;
import com.branezo.oral.android.R;
import com.branezo.oral.android.adapter.PartGridAdapter;
import com.branezo.oral.android.api.ApiConst;
import com.branezo.oral.android.api.BaseDownloadApi;
import com.branezo.oral.android.api.ModelDownloadApi;
import com.branezo.oral.android.api.TopicApi;
import com.branezo.oral.android.api.WordDownloadApi;
import com.branezo.oral.android.cache.SharedPreferenceUtil;
import com.branezo.oral.android.dao.CheckPointDaoImpl;
import com.branezo.oral.android.dao.CheckPointDaoMaster;
import com.branezo.oral.android.dao.CheckPointDaoSession;
import com.branezo.oral.android.dao.PartInfoDaoImpl;
import com.branezo.oral.android.dao.PartInfoDaoMaster;
import com.branezo.oral.android.dao.PartInfoDaoSession;
import com.branezo.oral.android.dao.QueryClassTypeInfoDaoImpl;
import com.branezo.oral.android.dao.QueryClassTypeInfoDaoMaster;
import com.branezo.oral.android.dao.QueryClassTypeInfoDaoSession;
import com.branezo.oral.android.entity.PartInfoEntity;
import com.branezo.oral.android.entity.QueryClassTypeInfoEntity;
import com.branezo.oral.android.entity.WordLearningEntity;
import com.branezo.oral.android.utils.CommonJSONParserUtis;
import com.branezo.oral.android.utils.CustomCircleProgressDialog;
import com.branezo.oral.android.utils.FilesUtils;
import com.branezo.oral.android.utils.MyToast;
import com.branezo.oral.android.utils.NetWorkUtils;
import com.branezo.oral.android.utils.ScrollLayout;
import com.branezo.oral.android.utils.StorageUtils;
import com.branezo.oral.android.utils.TimerhandlerUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

@SuppressLint("NewApi")
public class RecruitHomepageActivity extends BaseActivity implements View.OnClickListener{

	private TextView results;

	private TextView practice;

	private TextView topicname;

	private ImageView back;

	private ScrollLayout contentPart;

	/**
	 * Part-info database handles, opened in onCreate and again in the topic success callback;
	 * getPartCount queries and then closes partdb.
	 */
	private PartInfoDaoMaster daoMaster;
	private PartInfoDaoSession daoSession;
	private PartInfoDaoImpl partDao;
	private SQLiteDatabase partdb;

	private WordLearningEntity wordinfo;

	/**
	 * Divisor for the fixed count of four parts; with 1f, setPartGrid computes ceil(4 / 1) = 4
	 * pages, one part per page.
	 */
	private float PART_SIZE = 1f;

	private int PART_PageCount;

	private PartGridAdapter partGridAdapter;

	private GridView partGridView;

	/**
	 * Topic id from preferences; it keys the database rows, names download targets and is passed
	 * to every activity this screen opens.
	 */
	private String topid=null;	
	
	/**
	 * Set to topid + "Model" on a mock tap; names the mock zip file and its extraction folder.
	 */
	private String modeltopid=null;
	
	/**
	 * Built by setWord from topid and the dictionary zip name; names the word zip and its folder.
	 */
	private String wordtopid=null;
	
	/**
	 * Stored versions read by VersionDetection, replaced by server values when they differ, and
	 * written back after a complete download.
	 */
	private String version=null;
	private String mockversion=null;
	private String practiceversion=null;
	
	private String skintype;

	/**
	 * Part zip URL; VersionDetection replaces it with the server "zipfileurl" when the part
	 * version changes.
	 */
	private String zipURL;
	
	/**
	 * Mock-test zip URL, replaced by the server "mockzipfileurl" on a mock version change.
	 */
	private String zipURL2;
	
	/**
	 * Word dictionary zip URL, replaced by the server "dictionaryzipfileurl" on a practice version
	 * change; setWord also derives wordtopid from its file name.
	 */
	private String zipURL3;
	
	private String classType;
	
	private int selected=0;

	/**
	 * Message codes for downHandler, sent with a 200 ms delay from setWord and the mock tap.
	 */
	private static final int DOWN_ZIP = 0;

	private static final int DOWN_WORD_TOIPC = 1;

	private static final int DOWN_PART_ZIP = 2;

	/**
	 * One loading dialog shared by the topic request and all three downloads.
	 */
	private CustomCircleProgressDialog dialog;

	private TextView btn_mk;

	private TimerhandlerUtils timeh;

	/**
	 * Class-type database handles, opened only in the no-network branch or a topic callback;
	 * VersionDetection and the download callbacks need them opened first.
	 */
	private QueryClassTypeInfoDaoMaster QclassMaster;
	private QueryClassTypeInfoDaoSession QclassSession;
	private SQLiteDatabase Qclassdb;
	private QueryClassTypeInfoDaoImpl QclassDao;

	/**
	 * Version-change flags for the word (pvs), part (vs) and mock (mvs) packages, all set only in
	 * VersionDetection.
	 */
	private boolean pvs = false;
	private boolean vs = false;
	private boolean mvs= false;
	
	private TextView partone,parttwo,partthree,partfour;
	
	private TextView moke_text;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// All three URL fields get length() called below, so the preference getters must return
		// non-null strings.
		topid=SharedPreferenceUtil.getTOPID();
		skintype=SharedPreferenceUtil.getSKINTYPENUMBER();
		zipURL=SharedPreferenceUtil.getPARTURL();
		zipURL2=SharedPreferenceUtil.getMOCKURL();
		zipURL3=SharedPreferenceUtil.getPRACTICEVERSIONURLL();
		classType=SharedPreferenceUtil.getSKINTYPE();
		
		
		setContentView(R.layout.activity_recuithome);

		back=(ImageView) this.findViewById(R.id.back);
		SharedPreferenceUtil.setTOPID(topid);
		back.setOnClickListener(this);
		topicname=(TextView) findViewById(R.id.topicname);
		
		contentPart=(ScrollLayout) this.findViewById(R.id.contentPart);
		
		partone=(TextView) this.findViewById(R.id.partone);
		partone.setOnClickListener(this);
		parttwo=(TextView) this.findViewById(R.id.parttwo);
		parttwo.setOnClickListener(this);
		partthree=(TextView) this.findViewById(R.id.partthree);
		partthree.setOnClickListener(this);
		partfour=(TextView) this.findViewById(R.id.partfour);
		partfour.setOnClickListener(this);
		
		moke_text=(TextView) findViewById(R.id.moke_text);
		moke_text.setOnClickListener(this);
		findViewById(R.id.My_practice).setOnClickListener(this);
		
		
		topicname.setText(classType);

		// Created before any request so every callback below can show, relabel and hide the same
		// dialog.
		dialog = CustomCircleProgressDialog.createLoadingDialog(this);
		timeh = new TimerhandlerUtils();
		// The partinfo database holds the part rows counted by getPartCount.
		PartInfoDaoMaster.DevOpenHelper helper = new PartInfoDaoMaster.DevOpenHelper(this, "partinfo", null);
		partdb = helper.getWritableDatabase();
		daoMaster = new PartInfoDaoMaster(partdb);
		daoSession = (PartInfoDaoSession) daoMaster.newSession();
		partDao = daoSession.getNoteDao();
		
		// With the check returning false the screen is built from local data only; if all three
		// URLs are empty a toast is shown and the grid is never built.
		if(!NetWorkUtils.validateNetWorkState(this,true, RecruitHomepageActivity.class)){
			if(zipURL.length()==0&&zipURL2.length()==0&&zipURL3.length()==0){
				Toast.makeText(RecruitHomepageActivity.this, "没有教材", 500).show();
				return;
			}
			// Swipes between part pages are forwarded to setCurPage so the tab highlight follows
			// the page.
			contentPart.setPageListener(new ScrollLayout.PageListener() {
		        public void page(int page) {
		        	setCurPage(page);
		        }
		    });
			
	// 查询类型数据库表操作
			QueryClassTypeInfoDaoMaster.DevOpenHelper helpers = new QueryClassTypeInfoDaoMaster.DevOpenHelper(this, "queryclasstypeinfo", null);
			Qclassdb = helpers.getWritableDatabase();
			QclassMaster = new QueryClassTypeInfoDaoMaster(Qclassdb);
			QclassSession = QclassMaster.newSession();
			QclassDao = QclassSession.getNoteDao();
			
		// 显示listview数据
			setData();
			// Skips the topic request, which would otherwise rebuild the same screen from its
			// callbacks.
			return;
		}
		// run() is called directly here rather than on a separate thread; the grid is built inside
		// the request callbacks.
		topicPost = new TopicPost();
		topicPost.run();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The dialog may still be showing from a download, so it is dismissed with the activity.
		if(dialog!=null){
			dialog.dismiss();
		}
		if (partGridAdapter != null) {
			partGridAdapter = null;
		}
		if (downHandler != null) {
			downHandler = null;
		}
	}
	
	/**
	 * Sets the page flags and posts DOWN_WORD_TOIPC. Example: topid "T5" and zipURL3 ending in
	 * "dict01.zip" give zipFileName "dict01.zip", the name "dict01" after cutting four characters,
	 * and wordtopid "T5dict01Word"; with no URL it is "T5Word".
	 */
	public void setWord(){
				
				SharedPreferenceUtil.setPAGE("0");
				SharedPreferenceUtil.setPAGEBOOLEANONE(true);
				
				if(zipURL3!=null&&!zipURL3.isEmpty()){
					String zipFileName=zipURL3.substring(zipURL3.lastIndexOf("/")+1);
					// Cuts the last four characters, so the file name must be at least four
					// characters long, such as one ending in ".zip".
					String wordDictionaryName=zipFileName.substring(0, zipFileName.length()-4);
					wordtopid=topid+wordDictionaryName+"Word";
				}else{
					wordtopid=topid+"Word";
				}
			
				Message mMessage = downHandler.obtainMessage();
				mMessage.what = DOWN_WORD_TOIPC;
				mMessage.obj = wordtopid;
				downHandler.sendMessageDelayed(mMessage, 200);

			}
	/**
	 * Marks the practice entry with exercise-book choice "2", opens the exercise book with topid
	 * and tag "1", and closes this screen.
	 */
	public void setpractice(){
		SharedPreferenceUtil.setPAGE("1");
		SharedPreferenceUtil.setPAGEBOOLEANONE(false);
		
		SharedPreferenceUtil.setEXERCISEBOOKCHOOSE("2");//业务需求  设置练习前台标识
		Intent intent = new Intent(getBaseContext(),ExerciseBookNewActivity.class);
		intent.putExtra("topid", topid);
		intent.putExtra("tagnumber", "1");
		startActivity(intent);
		this.finish();

	}
	
	/**
	 * Opens the thin practice screen with this topic's id, skin, part zip URL and class type,
	 * after storing the page and button-selection flags.
	 */
	public void setresults(){
		SharedPreferenceUtil.setPRACTICETHIN("1");
		SharedPreferenceUtil.setPAGEBOOLEANONE(false);
		SharedPreferenceUtil.setPAGE("1");
		
		SharedPreferenceUtil.setBUTTONSELETION("0");
		Intent intent = new Intent(getBaseContext(),StudentPracticeThinActivity.class);
		// 传递值到下一个Activity
		intent.putExtra("topid", topid);
		intent.putExtra("skintype", skintype);
		intent.putExtra("zipURL", zipURL);
		intent.putExtra("classType", classType);
		// 跳转
		startActivity(intent);
		finish();
	}

	/**
	 * Rebuilds the paged part grid. It stores the user's part count as the highest part (at least
	 * "1"), adds one single-column GridView per page, each adapter given its page index and that
	 * count, and then jumps to page min(count, 3).
	 */
	public void setPartGrid(String topid,String zipUrl,Context mContext,String partStyle) {
		PART_PageCount= (int) Math.ceil(4 / PART_SIZE);
	
		// On a rebuild, the old pages are removed so pages are not appended twice.
		if(partGridView!=null){
			contentPart.removeAllViews();
		}
		
		
			int count=getPartCount(topid);
			if(count==0){
				SharedPreferenceUtil.setPARTHIGHEST("1");
			}else{
				SharedPreferenceUtil.setPARTHIGHEST(String.valueOf(count));
			}
			Integer.parseInt(SharedPreferenceUtil.getPAGE().toString());
			for (int i = 0; i < PART_PageCount; i++) {
				partGridView = new GridView(mContext);
				partGridAdapter = new PartGridAdapter(this, topid,zipUrl, i,true,count);
				partGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
				partGridView.setAdapter(partGridAdapter);
				partGridView.setNumColumns(1);
				contentPart.addView(partGridView);
			}
		
			// Example: count 2 shows page 2 (the third tab); count 5 is capped at 3, the last of
			// the four pages.
			if(count<3){
				contentPart.setToScreen(count);
	        	contentnumber=count;
				setCurPage(count);
			}else{
				contentnumber=3;
	        	contentPart.setToScreen(contentnumber);
	        	setCurPage(contentnumber);
	        }
		}
	
	@Override
	public void onBackPressed() {  
        super.onBackPressed();  
        Intent intent = new Intent(this, MainActivity.class);  
        startActivity(intent);   
        this.finish();
    }  

	
	/**
	 * Offset added to listener pages in setCurPage; setPartGrid sets it to the page it jumped to.
	 */
	private int contentnumber=0;
	/**
	 * Highlights one of the four tabs. When the stored page flag is true the page is shifted by
	 * contentnumber first, and the flag is set true afterwards, so only the first call after
	 * startPart clears it uses the raw page. Example: contentnumber 3 and flag true turn page 0
	 * into 3, the fourth tab. Pages outside 0–3 change nothing.
	 */
	public void setCurPage(int page){
		if(SharedPreferenceUtil.getPAGEBOOLEAN()){
			page=page+contentnumber;
		}
		SharedPreferenceUtil.setPAGEBOOLEAN(true);
		if(page==0){
			partone.setBackgroundResource(R.drawable.part_tab_button);
			partone.setTextColor(Color.parseColor("#f6f9fa"));
			parttwo.setBackgroundResource(R.drawable.part_tab_button_no);
			parttwo.setTextColor(Color.parseColor("#23debf"));
			partthree.setBackgroundResource(R.drawable.part_tab_button_no);
			partthree.setTextColor(Color.parseColor("#23debf"));
			partfour.setBackgroundResource(R.drawable.part_tab_button_no);
			partfour.setTextColor(Color.parseColor("#23debf"));
		}else if(page==1){
			partone.setBackgroundResource(R.drawable.part_tab_button_no);
			partone.setTextColor(Color.parseColor("#23debf"));
			parttwo.setBackgroundResource(R.drawable.part_tab_button);
			parttwo.setTextColor(Color.parseColor("#f6f9fa"));
			partthree.setBackgroundResource(R.drawable.part_tab_button_no);
			partthree.setTextColor(Color.parseColor("#23debf"));
			partfour.setBackgroundResource(R.drawable.part_tab_button_no);
			partfour.setTextColor(Color.parseColor("#23debf"));
		}else if(page==2){
			partone.setBackgroundResource(R.drawable.part_tab_button_no);
			partone.setTextColor(Color.parseColor("#23debf"));
			parttwo.setBackgroundResource(R.drawable.part_tab_button_no);
			parttwo.setTextColor(Color.parseColor("#23debf"));
			partthree.setBackgroundResource(R.drawable.part_tab_button);
			partthree.setTextColor(Color.parseColor("#f6f9fa"));
			partfour.setBackgroundResource(R.drawable.part_tab_button_no);
			partfour.setTextColor(Color.parseColor("#23debf"));
		}else if(page==3){
			partone.setBackgroundResource(R.drawable.part_tab_button_no);
			partone.setTextColor(Color.parseColor("#23debf"));
			parttwo.setBackgroundResource(R.drawable.part_tab_button_no);
			parttwo.setTextColor(Color.parseColor("#23debf"));
			partthree.setBackgroundResource(R.drawable.part_tab_button_no);
			partthree.setTextColor(Color.parseColor("#23debf"));
			partfour.setBackgroundResource(R.drawable.part_tab_button);
			partfour.setTextColor(Color.parseColor("#f6f9fa"));
		}
	}

	/**
	 * Opens a part or downloads its zip. When vs is set, a passing network check and a non-empty
	 * zipURL are required; the extracted folder is deleted and the new zip downloaded. Otherwise
	 * the zip is downloaded only if isPartDownZipFile says so, else the checkpoint screen opens at
	 * checkpoint "3".
	 */
	public void startPart(String partid, String topicid, String zipfileurl) {
		SharedPreferenceUtil.setPAGE("0");
		SharedPreferenceUtil.setPAGEBOOLEAN(false);
		SharedPreferenceUtil.setPAGEBOOLEANONE(true);
		if(vs){
			if(NetWorkUtils.validateNetWorkState(RecruitHomepageActivity.this, false, RecruitHomepageActivity.class)){
				if(zipURL.length()==0||zipURL.equals("")){
					MyToast.makeText(RecruitHomepageActivity.this, Gravity.CENTER, "没有资源包", Toast.LENGTH_SHORT).show();
					return;
				}
				// Stale extracted files are removed before the newer package is fetched into the
				// same topic folder.
				File desFile = new File(StorageUtils.getPartExtractionRootPath(RecruitHomepageActivity.this)+ File.separator + topicid);
				StorageUtils.deleteFiles(desFile);
				downloadPart(zipfileurl, partid,topicid);
			}
		}else{
			boolean needDownload = StorageUtils.isPartDownZipFile(topicid,getBaseContext());
			if (needDownload) {
				if(NetWorkUtils.validateNetWorkState(RecruitHomepageActivity.this, false, RecruitHomepageActivity.class)){
					if(zipURL.length()==0||zipURL.equals("")){
						MyToast.makeText(RecruitHomepageActivity.this, Gravity.CENTER, "没有资源包", Toast.LENGTH_SHORT).show();
						return;
					}
					downloadPart(zipfileurl, partid,topicid);
				}
			} else {
				Intent intent = new Intent(this, PartOneCheckpointOneActivity.class);
				intent.putExtra("part", partid);
				intent.putExtra("topicid", topicid);
				intent.putExtra("checkpoint", "3");
				startActivity(intent);
				this.finish();

				
			}
		}
	}

	@SuppressWarnings("deprecation")
	private void setData() {
		String jsonUrl = FilesUtils.readTopicFile(getBaseContext());
		if (jsonUrl!=null && !jsonUrl.isEmpty()) {
			getData(CommonJSONParserUtis.getList(jsonUrl));
			setPartGrid(topid, zipURL, this,skintype);
		}
	}
	// 单元闯关人员登录者次数统计（分类别）
	public int getPartCount(String topid){
		int count=0;
		Cursor c=partdb.rawQuery("select count(part) pcount from "+partDao.getTablename()+" where topicid = ? and USERID=?", new String[]{topid,String.valueOf(SharedPreferenceUtil.getUserId())});
		for(c.moveToFirst();!c.isAfterLast();c.moveToNext()){
			int pcountIndex=c.getColumnIndex("pcount");
			count=Integer.valueOf(c.getString(pcountIndex));
		}
		if(c!=null){
			c.close();
		}
		if(partdb!=null){
			partdb.close();
		}
		return count;
	}
	
	/**
	 * Downloads the mock zip to the download root as modeltopid + ".zip" and shows progress in the
	 * shared dialog.
	 */
	protected void downloalModelPart(String strZipUrl) {

		String targetPath ;
			targetPath = StorageUtils.getDownloadRootPath(getBaseContext())
					+ "/" + modeltopid+ ".zip";
		
		ModelDownloadApi modelDownload  = new ModelDownloadApi(getBaseContext(), strZipUrl,
				targetPath,modeltopid) {
			@Override
			public void onStart() {
				if (!dialog.isShowing()) {
					dialog.show();
				}
				CustomCircleProgressDialog.setContext("下载中");
				dialog.show();
			}

			@Override
			public void onFinish() {

				if (!dialog.isShowing()) {
					dialog.show();
				}
				
				dialog.hide();
				// i equals 100 only if the last progress report had bytesWritten equal to
				// totalSize; anything less is treated as a failed download.
				if(i==100){
					i=0;
					//保存当前的教材版本
					if(mvs){
					ContentValues c = new ContentValues();
					  c.put("MOCKVERSION", mockversion);
					  SQLiteDatabase ClassDao = Qclassdb;
					  ClassDao.update(QclassDao.getTablename(), c, "TOPID = ? and USERID= ?", new String[]{topid,SharedPreferenceUtil.getUserId().toString()});
					}
					
					Intent intent = new Intent(getBaseContext(),
							DirectModeltestOneActivity.class);
					intent.putExtra("topicid", modeltopid);
					intent.putExtra("kctopicid", topid);
					intent.putExtra("zipURL", zipURL);
					intent.putExtra("skintype", skintype);
					startActivity(intent);
					finish();
				}else{
					i=0;
					Toast.makeText(RecruitHomepageActivity.this, "网络环境较差！", Toast.LENGTH_SHORT).show();
				}
				
				
			}

			@Override
			public void onProgress(int bytesWritten, int totalSize) {
				// The long cast keeps the product from overflowing int: 30,000,000 bytes times 100
				// is 3,000,000,000, above int's maximum of 2,147,483,647. Example: 512 of 1024
				// bytes gives 50.
				i = (int) ((long) bytesWritten * 100 / totalSize);
				CustomCircleProgressDialog.setProgressValue(bytesWritten, totalSize);
			}
		};
		modelDownload.Call();
	}
	/**
	 * Last progress percent, shared by all three downloads and reset to 0 in each onFinish, so
	 * each new download starts from 0.
	 */
	private int i;
	/**
	 * Downloads a part zip to the download root as topicid + ".zip"; on full progress it saves the
	 * part version (if vs) and opens the checkpoint screen for that part.
	 */
	protected void downloadPart(String strZipUrl, final String partid,final String topicid) {

		String targetPath = null;
		targetPath = StorageUtils.getDownloadRootPath(this) + "/" + topicid + ".zip";
		
		BaseDownloadApi baseDownloadApi = new BaseDownloadApi(this, strZipUrl,
				targetPath, topicid) {

			@Override
			public void onStart() {
				if (!dialog.isShowing()) {
					dialog.show();
				}
				CustomCircleProgressDialog.setContext("下载中");	
				dialog.show();
			}

			@Override
			public void onFinish() {
				if (!dialog.isShowing()) {
					dialog.show();
				}
				CustomCircleProgressDialog.setContext("下载完成");
				dialog.hide();
				if(i==100){
					i=0;
					if(vs){
					ContentValues c = new ContentValues();
					  c.put("VERSION", version);
					  SQLiteDatabase ClassDao = Qclassdb;
					  ClassDao.update(QclassDao.getTablename(), c, " TOPID =? and USERID= ?", new String[]{topid,SharedPreferenceUtil.getUserId().toString()});
					}
					
					Intent intent = new Intent(RecruitHomepageActivity.this,
							PartOneCheckpointOneActivity.class);
					intent.putExtra("part", partid);
					intent.putExtra("topicid", topicid);
					startActivity(intent);
					finish();
				}else{
					i=0;
					Toast.makeText(RecruitHomepageActivity.this, "网络环境较差！", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onProgress(int bytesWritten, int totalSize) {
				i = (int) ((long) bytesWritten * 100 / totalSize);
				CustomCircleProgressDialog.setProgressValue(bytesWritten, totalSize);
			}
		};
		baseDownloadApi.Call();
	}
	/**
	 * Downloads the word dictionary zip as wordtopid + ".zip"; on full progress it saves the
	 * practice version (if pvs) and opens word learning only when the dictionary list is
	 * non-empty.
	 */
	protected void downloadWord(String strZipUrl) {

		String targetPath = null;
		targetPath = StorageUtils.getDownloadRootPath(getBaseContext())
				+ "/" +wordtopid + ".zip";


		WordDownloadApi wordDownloadApi = new WordDownloadApi(getBaseContext(), strZipUrl,
				targetPath,wordtopid) {

			@Override
			public void onStart() {
				if (!dialog.isShowing()) {
					dialog.show();
				}
				CustomCircleProgressDialog.setContext("下载中");
				dialog.show();
			}

			@Override
			public void onFinish() {
				if (!dialog.isShowing()) {
					dialog.show();
				}
				CustomCircleProgressDialog.setContext("下载完成");
				dialog.hide();
				
				
				
				if(i==100){
					i=0;
					
					if(pvs){
					ContentValues c = new ContentValues();
					  c.put("PRACTICEVERSION", practiceversion);
					  SQLiteDatabase ClassDao = Qclassdb;
					  ClassDao.update(QclassDao.getTablename(), c, "TOPID = ? and USERID= ?", new String[]{topid,SharedPreferenceUtil.getUserId().toString()});
					}
					
					
					String jsonstr = FilesUtils.readWordZipFile(getBaseContext(), wordtopid);
					wordinfo = CommonJSONParserUtis.getWordInfo(jsonstr);
					// An empty word list leaves the user on this screen with a toast instead of
					// opening word learning.
					if(wordinfo.getDictionaryinfolist().size() == 0){
						MyToast.makeText(RecruitHomepageActivity.this, Gravity.CENTER, "没有单词可以练习", Toast.LENGTH_SHORT).show();
					}else {
						Intent intent = new Intent(getBaseContext(),WordLearningActivity.class);
						intent.putExtra("wordtopid", wordtopid);
						startActivity(intent);
						finish();
					}
				}else{
					i=0;
					Toast.makeText(RecruitHomepageActivity.this, "网络环境较差！", Toast.LENGTH_SHORT).show();
				}
					
			}

			@Override
			public void onProgress(int bytesWritten, int totalSize) {
				i = (int) ((long) bytesWritten * 100 / totalSize);
				CustomCircleProgressDialog.setProgressValue(bytesWritten, totalSize);
			}
		};
		wordDownloadApi.Call();
	}
	/**
	 * Runs the delayed actions on the main thread. DOWN_ZIP and DOWN_WORD_TOIPC either force a
	 * fresh download when their version flag is set, download when the local zip is needed, or
	 * open the mock or word screen straight from local files. DOWN_PART_ZIP rebuilds the grid from
	 * the topic file.
	 */
	public Handler downHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DOWN_ZIP:
				if(mvs){
						if(NetWorkUtils.validateNetWorkState(RecruitHomepageActivity.this,false, RecruitHomepageActivity.class)){
							if(zipURL2 != ""&&zipURL2!=null&&zipURL2.length()!=0){
							// The mock package changed, so the old extracted folder is deleted
							// before downloading again.
							File desFile = new File(StorageUtils.getPartExtractionRootPath(RecruitHomepageActivity.this)	+ File.separator + modeltopid);
										StorageUtils.deleteFiles(desFile);
							downloalModelPart(zipURL2);
							}else{
								MyToast.makeText(RecruitHomepageActivity.this, Gravity.CENTER, "没有该资源包", Toast.LENGTH_SHORT).show();
							}
						}
				}else{
					NetWorkUtils.validateNetWorkState(RecruitHomepageActivity.this, true, RecruitHomepageActivity.class);
					boolean needDownload = StorageUtils.isPartDownZipFile(modeltopid,getBaseContext());
					if (needDownload) {
						if(zipURL2 != ""&&zipURL2!=null&&zipURL2.length()!=0){
							downloalModelPart(zipURL2);
						}else{
							MyToast.makeText(RecruitHomepageActivity.this, Gravity.CENTER, "没有该资源包", Toast.LENGTH_SHORT).show();
						}
					}else{
						
						Intent intent = new Intent(RecruitHomepageActivity.this,DirectModeltestOneActivity.class);

						intent.putExtra("topicid", modeltopid);
						intent.putExtra("kctopicid", topid);
						intent.putExtra("zipURL", zipURL);
						intent.putExtra("skintype", skintype);
						startActivity(intent);
						finish();
					}
				}

				break;
			case DOWN_WORD_TOIPC:
				if(pvs){
					if(NetWorkUtils.validateNetWorkState(RecruitHomepageActivity.this,false, RecruitHomepageActivity.class)){
					if(zipURL3 != ""&&zipURL3!=null&&zipURL3.length()!=0){
						// Word files live under the word root rather than the part extraction
						// root, so this deletes that folder.
						File desFile = new File(
								StorageUtils.getWordRootPath(RecruitHomepageActivity.this)
										+ File.separator + wordtopid);
						StorageUtils.deleteFiles(desFile);
					downloadWord(zipURL3);
					}else{
						MyToast.makeText(RecruitHomepageActivity.this, Gravity.CENTER, "没有该资源包", Toast.LENGTH_SHORT).show();
					}
					}
				}else{

				boolean needDownload = StorageUtils.isWordDownZipFile(wordtopid,
						getBaseContext());
				if (needDownload) {

					if(zipURL3 != ""&&zipURL3!=null&&zipURL3.length()!=0){
					downloadWord(zipURL3);
					}else{
						MyToast.makeText(RecruitHomepageActivity.this, Gravity.CENTER, "没有该资源包", Toast.LENGTH_SHORT).show();
					}
				} else {

					String jsonstr = FilesUtils.readWordZipFile(

					getBaseContext(), wordtopid);
					wordinfo = CommonJSONParserUtis.getWordInfo(jsonstr);
					if(wordinfo.getDictionaryinfolist().size() == 0){
						MyToast.makeText(RecruitHomepageActivity.this, Gravity.CENTER, "没有单词可以练习", Toast.LENGTH_SHORT).show();
						return;
					}
					Intent intent = new Intent(getBaseContext(),
							WordLearningActivity.class);
					intent.putExtra("wordtopid", wordtopid);
					startActivity(intent);
					finish();
				}
				}

				break;
			case DOWN_PART_ZIP:
				String jsonUrl = FilesUtils.readTopicFile(getBaseContext());
				if (jsonUrl!=null && !jsonUrl.isEmpty()) {
					getData(CommonJSONParserUtis.getList(jsonUrl));
					setPartGrid(topid, zipURL, RecruitHomepageActivity.this,skintype);
				}
				break;
			default:
				break;
			}
		}

	};
	/**
	 * Adds a "progress" value to each topic map from the successful checkpoints of the current
	 * user, grouped by topic. Each map's "id" is matched against the grouped rows, and the last
	 * match wins. Example: 4 successes give 44, 8 give 88, and 9 or more give 100. A null or empty
	 * list returns an empty list without querying.
	 */
	public List<Map<String, Object>> getData(List<Map<String, Object>> list) {
		Map<String,Object> map;
		String topicid;
		CheckPointDaoMaster.DevOpenHelper helper = new CheckPointDaoMaster.DevOpenHelper(this, "checkpoint", null);
		SQLiteDatabase db1 = helper.getWritableDatabase();
		CheckPointDaoMaster daoMaster = new CheckPointDaoMaster(db1);
		CheckPointDaoSession daoSession = daoMaster.newSession();
		CheckPointDaoImpl partInfoDao = daoSession.getNoteDao();
		List<Map<String,Object>> listMap=new ArrayList<Map<String,Object>>();
		if(list!=null && list.size()>0){
			int count = list.size();
			Cursor c = db1.rawQuery("select count(id) id,topicid topid from "+partInfoDao.getTablename()+" where success = ? and USERID = ? group by topicid", new String[] { "true",String.valueOf(SharedPreferenceUtil.getUserId()) });
			for (int j = 0; j < count; j++) {
				map=list.get(j);
				String successCount="0";
				// The cursor is scanned again from the first row for every topic, so the loop does
				// topics × groups row reads.
				for(c.moveToFirst();!c.isAfterLast();c.moveToNext()){
					int topidIndex=c.getColumnIndex("topid");
					topicid= c.getString(topidIndex);
					if(map.get("id").equals(topicid)){
						int idIndex=c.getColumnIndex("id");
						successCount=c.getString(idIndex); 
					}
				}
				if(Integer.parseInt(successCount)<9){
					map.put("progress",Integer.parseInt(successCount)*11 );
				}else{
					map.put("progress", 100);
				}
				listMap.add(map);
			}
			if(c!=null)
				c.close();
			if(db1!=null)
				db1.close();
			return listMap;
		}else{
		return listMap;
		}
	}
	
	
	
	/**
	 * Back opens the main screen; the mock entry posts DOWN_ZIP after 200 ms; the practice entry
	 * opens the practice history.
	 */
	@Override
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.back:
			Intent intent = new Intent(RecruitHomepageActivity.this, MainActivity.class);
			startActivity(intent);
			this.finish();
			break;
		case R.id.moke_text:
			
			SharedPreferenceUtil.setPAGE("0");
			SharedPreferenceUtil.setPAGEBOOLEANONE(true);
			// When ontuch is true, one tap is used up by resetting it instead of starting the mock
			// flow.
			if(!ontuch){
			modeltopid=topid+"Model";
			Message mMessage = downHandler.obtainMessage();
			mMessage.what = DOWN_ZIP;
			mMessage.obj = modeltopid;
			downHandler.sendMessageDelayed(mMessage, 200);
			}else{
				ontuch=false;
			}
			break;
		case R.id.My_practice:
			Intent practice = new Intent(RecruitHomepageActivity.this, MyPracticeThinActivity.class);
			practice.putExtra("topid", topid);
			practice.putExtra("skintype", skintype);
			practice.putExtra("zipURL", zipURL);
			// The extra key here is lowercase "classtype", unlike "classType" in setresults; each
			// receiver must read its own key.
			practice.putExtra("classtype", classType);
			startActivity(practice);
			this.finish();
			break;
		
		}
		
	}
	
	
	private boolean ontuch=false;
	
	
	/**
	 * Compares server versions with the class-type table. With no rows for the user it inserts one
	 * row per server topic, using "" for any missing version. Otherwise it loads the stored
	 * versions for this topic and skin, then checks the server list. Each path through the loop
	 * body ends it with break or return.
	 */
	public void VersionDetection(TopicModel typeValue){
			
		Cursor c = Qclassdb.rawQuery("select * from "+QclassDao.getTablename()+" where USERID = ? ", new String[]{SharedPreferenceUtil.getUserId().toString()});
		
		// No rows yet for this user: the server values become the stored baseline, and no flags
		// are set.
		if(c.getCount() == 0){
			
		QueryClassTypeInfoEntity qclass = new QueryClassTypeInfoEntity();
	    for(int k=0;k<typeValue.getTopicList().size();k++){

	    	// Row ids are 1-based list positions, so a later list with the same order replaces the
	    	// same rows through insertOrReplace.
	    	qclass.setId(k+1+"");
	    	qclass.setTopid(typeValue.getTopicList().get(k).get("id").toString());
	    	qclass.setSkintype(typeValue.getTopicList().get(k).get("skintype").toString());
	    	qclass.setClasstype(typeValue.getTopicList().get(k).get("classtype").toString());
			
	    	if(typeValue.getTopicList().get(k).get("version") != ""&&typeValue.getTopicList().get(k).get("version") != null){
				qclass.setVersion(typeValue.getTopicList().get(k).get("version").toString());
				}else{
					qclass.setVersion("");
				}
	    	
			if(typeValue.getTopicList().get(k).get("version2") != ""&&typeValue.getTopicList().get(k).get("version2") != null){
				qclass.setMockversion(typeValue.getTopicList().get(k).get("version2").toString());
			}else{
				qclass.setMockversion("");
			}
			
			if(typeValue.getTopicList().get(k).get("version3") != ""&&typeValue.getTopicList().get(k).get("version3") != null){
				qclass.setPracticeversion(typeValue.getTopicList().get(k).get("version3").toString());
				}else{
					qclass.setPracticeversion("");
				}
			qclass.setUserid( SharedPreferenceUtil.getUserId());
			QclassDao.insertOrReplace(qclass);
	    }
		
	}else{
		
		// If several rows match, the last one read supplies version, mockversion and
		// practiceversion.
		Cursor cs = Qclassdb.rawQuery("select * from "+QclassDao.getTablename()+" where USERID =? and TOPID =? and SKINTYPE=? ", new String[]{SharedPreferenceUtil.getUserId().toString(),topid,skintype});	
		if(cs.getCount() != 0){
			for(cs.moveToFirst();!cs.isAfterLast();cs.moveToNext()){
				int versionIndex = cs.getColumnIndex("VERSION");
				version = cs.getString(versionIndex);
				int mockversionIndex = cs.getColumnIndex("MOCKVERSION");
				mockversion = cs.getString(mockversionIndex);
				int practiceversionIndex = cs.getColumnIndex("PRACTICEVERSION");
				practiceversion = cs.getString(practiceversionIndex);

			}
		}
		
		QueryClassTypeInfoEntity qclass = new QueryClassTypeInfoEntity();
			for(int i=0;i<typeValue.getTopicList().size();i++){
				if(typeValue.getTopicList().get(i).get("id").equals(topid)){
					String versions2 = (String) typeValue.getTopicList().get(i).get("version2");
					String versions = (String) typeValue.getTopicList().get(i).get("version");
					String versions3 = (String) typeValue.getTopicList().get(i).get("version3");
					// Example: stored version "3" and server "4" set vs, take the server
					// zipfileurl and hold "4", which downloadPart saves once the download
					// completes. A server version that is empty while a stored one is not also
					// sets the flag.
					if(versions != "" &&versions != null){
					if(!versions.equals(version)){
						vs=true;
						zipURL=typeValue.getTopicList().get(i).get("zipfileurl").toString();
						version = typeValue.getTopicList().get(i).get("version").toString();
					}
					}else if(version != null && !version.isEmpty()){
						vs=true;
						zipURL=typeValue.getTopicList().get(i).get("zipfileurl").toString();
						version = typeValue.getTopicList().get(i).get("version").toString();
					}
					
					if(versions2 != "" &&versions2 != null){
					if(!versions2.equals(mockversion)){
						mvs=true;
						zipURL2=typeValue.getTopicList().get(i).get("mockzipfileurl").toString();
						mockversion = typeValue.getTopicList().get(i).get("version2").toString();
					}
					}else if(mockversion != null && !mockversion.isEmpty()){
						mvs=true;
						zipURL2=typeValue.getTopicList().get(i).get("mockzipfileurl").toString();
						mockversion = (String) typeValue.getTopicList().get(i).get("version2");
						
					}
					
					if(versions3 != "" &&versions3 != null){
						if(!versions3.equals(practiceversion)){
							pvs=true;
							zipURL3=typeValue.getTopicList().get(i).get("dictionaryzipfileurl").toString();
							practiceversion = typeValue.getTopicList().get(i).get("version3").toString();
						}	
					}else if(practiceversion != null && !practiceversion.isEmpty()){
						pvs=true;
						zipURL3=typeValue.getTopicList().get(i).get("dictionaryzipfileurl").toString();
						practiceversion = typeValue.getTopicList().get(i).get("version3").toString();
					}
					
					if(versions3 != "" &&versions3 != null ||versions2 != "" &&versions2 != null||versions != "" &&versions != null){
						// If any stored version is null or empty, this returns here, leaving only
						// the flags set above.
						if(version == null||version.equals("")||mockversion ==null||mockversion.equals("")||practiceversion==null||practiceversion.equals("")){
							return;
						}
					// When all three versions differ, every flag is raised and all three URLs and
					// versions are taken from this entry.
					if(!versions2.equals(mockversion)&&!versions.equals(version)&&!versions3.equals(practiceversion)){
						vs=true;
						mvs=true;
						pvs=true;
						practiceversion = typeValue.getTopicList().get(i).get("version3").toString();
						mockversion = typeValue.getTopicList().get(i).get("version2").toString();
						version = typeValue.getTopicList().get(i).get("version").toString();
						zipURL=typeValue.getTopicList().get(i).get("zipfileurl").toString();
						zipURL2=typeValue.getTopicList().get(i).get("mockzipfileurl").toString();
						zipURL3=typeValue.getTopicList().get(i).get("dictionaryzipfileurl").toString();
					}
					break;
				}else{
					if(version == null&&(version == ""||mockversion ==null)&&(mockversion == ""||practiceversion==null)&&practiceversion == ""){
						break;
					}
					vs=true;
					mvs=true;
					pvs=true;
					practiceversion = typeValue.getTopicList().get(i).get("version3").toString();
					mockversion = typeValue.getTopicList().get(i).get("version2").toString();
					version = typeValue.getTopicList().get(i).get("version").toString();
					zipURL=typeValue.getTopicList().get(i).get("zipfileurl").toString();
					zipURL2=typeValue.getTopicList().get(i).get("mockzipfileurl").toString();
					zipURL3=typeValue.getTopicList().get(i).get("dictionaryzipfileurl").toString();
					break;
					
				}
				}
			}
		}
	}
	/**
	 * Posts the topic request. Both callbacks open the class-type database before setData; on
	 * success VersionDetection also runs, after the database is open, and a stored WORDTOPART of
	 * "1" records part 1 and starts it.
	 */
	class TopicPost implements Runnable {

		@Override
		public void run() {

			TopicApi topic = new TopicApi(RecruitHomepageActivity.this) {

				@Override
				public void onStart() {
					// Starts the timer helper with the dialog; the callbacks later send it 2 on
					// success and 3 on failure.
					timeh.TimerhandlerUtils(RecruitHomepageActivity.this,dialog);
					if (!dialog.isShowing()) {
						dialog.show();
					}
					CustomCircleProgressDialog.setContext("加载中");	
					dialog.show();
				}

				@Override
				public void onFinish() {
					dialog.hide();
					
				}
				@Override
				public void onSuccess(int statusCode, Header[] headers,
						String rawJsonResponse, TopicModel typeValue) {
					
										parttwo.setVisibility(View.VISIBLE);
										partone.setVisibility(View.VISIBLE);
					
					
					
					contentPart.setPageListener(new ScrollLayout.PageListener() {
				        public void page(int page) {
				        	setCurPage(page);
				        }
				    });
					// 查询类型数据库表操作
					QueryClassTypeInfoDaoMaster.DevOpenHelper helper = new QueryClassTypeInfoDaoMaster.DevOpenHelper(RecruitHomepageActivity.this, "queryclasstypeinfo", null);
					Qclassdb = helper.getWritableDatabase();
					QclassMaster = new QueryClassTypeInfoDaoMaster(Qclassdb);
					QclassSession = QclassMaster.newSession();
					QclassDao = QclassSession.getNoteDao();
					// The grid is built from the cached file and preference URLs before
					// VersionDetection may replace the URL fields used by later downloads.
					setData();
					timeh.Timehandler.sendEmptyMessage(2);	
					
					VersionDetection(typeValue);

					if (SharedPreferenceUtil.getWORDTOPART().equals("1")) {
						
						SharedPreferenceUtil.setPARTONE("1");
						PartInfoDaoMaster.DevOpenHelper helpers = new PartInfoDaoMaster.DevOpenHelper(RecruitHomepageActivity.this, "partinfo", null);
						// 创建一个可操作用户表的操作对象
						partdb = helpers.getWritableDatabase();
						daoMaster = new PartInfoDaoMaster(partdb);
						daoSession = (PartInfoDaoSession) daoMaster.newSession();
						partDao = daoSession.getNoteDao();
						
						// Records part 1 for this topic and the current user in the partinfo table
						// before startPart opens or downloads it.
						PartInfoEntity PIEntity = new PartInfoEntity(
								"0"+ SharedPreferenceUtil.getTOPID(), "1",
								SharedPreferenceUtil.getTOPID(),String.valueOf(SharedPreferenceUtil.getUserId()),"否","1","true");
						partDao.insertOrReplace(PIEntity);

						startPart("1", SharedPreferenceUtil.getTOPID(),
								SharedPreferenceUtil.getPARTURL());
					}

				}

				@Override
				public void onFailure(int statusCode, Header[] headers,
						Throwable throwable, String rawJsonData, TopicModel typeValue) {
					timeh.Timehandler.sendEmptyMessage(3);//错误
					
					parttwo.setVisibility(View.VISIBLE);
					partone.setVisibility(View.VISIBLE);
					contentPart.setPageListener(new ScrollLayout.PageListener() {
				        public void page(int page) {
				        	setCurPage(page);
				        }
				    });
					// On failure the screen is still built from local data so the cached parts
					// remain usable.
					QueryClassTypeInfoDaoMaster.DevOpenHelper helpers = new QueryClassTypeInfoDaoMaster.DevOpenHelper(RecruitHomepageActivity.this, "queryclasstypeinfo", null);
					Qclassdb = helpers.getWritableDatabase();
					QclassMaster = new QueryClassTypeInfoDaoMaster(Qclassdb);
					QclassSession = QclassMaster.newSession();
					QclassDao = QclassSession.getNoteDao();
					setData();
					if (!dialog.isShowing()) {
						dialog.show();
					}
					CustomCircleProgressDialog.setContext("加载失败");	
					dialog.hide();

				}

			};
			topic.Call(ApiConst.HTTP_METHOD.POST);

		}

	}

	private TopicPost topicPost;
}
