/*
 * Home screen that lists learning topics with per-topic progress. onCreate checks the login token,
 * the third-party platform's user id, the stored user id and LOGINSTATUS. From these it either
 * builds the list or redirects to LoginActivity or GuideActivity. onStartyes loads topics from the
 * cached JSON file when offline, or through TopicApi when online, and falls back to the cache if
 * that call fails. Every load path passes the topics through getData, which adds a progress value
 * from the local checkpoint database. Tapping a topic writes its URLs and settings into
 * SharedPreferenceUtil and opens RecruitHomepageActivity. Back asks for confirmation and ends the
 * process.
 */
package com.branezo.oral.android.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.branezo.oral.android.JsonApiModel.TopicModel;
import com.branezo.oral.android.R;
import com.branezo.oral.android.adapter.AuthGridadapter;
import com.branezo.oral.android.adapter.MainGridAdapter;
import com.branezo.oral.android.adapter.MainGridNavigationAdapter;
import com.branezo.oral.android.api.ApiConst;
import com.branezo.oral.android.api.BaseApi;
import com.branezo.oral.android.api.StudentExerciseBookNewsApi;
import com.branezo.oral.android.api.TopicApi;
import com.branezo.oral.android.app.login.UserLogin;
import com.branezo.oral.android.cache.SharedPreferenceUtil;
import com.branezo.oral.android.dao.CheckPointDaoImpl;
import com.branezo.oral.android.dao.CheckPointDaoMaster;
import com.branezo.oral.android.dao.CheckPointDaoSession;
import com.branezo.oral.android.utils.CommonJSONParserUtis;
import com.branezo.oral.android.utils.CountDownTimer;
import com.branezo.oral.android.utils.CustomCircleProgressDialog;
import com.branezo.oral.android.utils.CustomDialogYorNO;
import com.branezo.oral.android.utils.FilesUtils;
import com.branezo.oral.android.utils.ImageUtils;
import com.branezo.oral.android.utils.NetWorkUtils;
import com.branezo.oral.android.utils.SharpnessAdapter;
import com.branezo.oral.android.utils.TimerhandlerUtils;
import com.makeramen.RoundedImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

@SuppressLint("NewApi") public class MainActivity extends BaseActivity implements View.OnClickListener {
	private TimerhandlerUtils timeh;
	private UserLogin userLogin = new UserLogin();
	private RoundedImageView user_img;
	private ImageView main_exercise_book;
	private CustomCircleProgressDialog dialog ;
	public SharpnessAdapter sap; //适配器
	private MainGridAdapter mainGridAdapter=null;
	private MainGridNavigationAdapter mainGridNavigationAdapter=null;
	private ListView listView;
	/**
	 * topicItem and topicItemyorn hold the same Map objects, because getData adds each input map
	 * to its result. Only the order of assignment differs, so both lists carry the "progress" key.
	 */
	private List<Map<String, Object>> topicItem;
	private List<Map<String, Object>> topicItemyorn;
	private TopicApi topic ;
	private TopicPost topicPost;
	/**
	 * Scroll tracking state written only by ScrollListener.onScroll.
	 */
	private int scrollIndex = 0;
	private int mScreenY = 0;
	private int mListViewFirstItem = 0;
	private boolean mIsScrollToUp = false;
	private StudentExerciseBookNewsApi exercisebooknews;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String token = userLogin.getToken();
		ShareSDK.initSDK(this);
		//获取第三方登录参数
		AuthGridadapter gridadapter = new AuthGridadapter(MainActivity.this.getApplicationContext());
		// LoginActivity.positions picks which third-party platform to read. A user id stored for
		// that platform counts as logged in, the same as a non-empty token.
		Platform plat = (Platform) gridadapter.getItem(LoginActivity.positions);
		String userId       = plat.getDb().getUserId();

		// The exercise-book message count is requested only when the network check passes.
		if(NetWorkUtils.validateNetWorkState(MainActivity.this, true, MainActivity.class))			{
			//学生手册新消息判断
			studentExerciseBookNews();
		}

		// These page flags are reset every time the home screen is created.
		SharedPreferenceUtil.setWORDTOPART("0");
		SharedPreferenceUtil.setPAGEBOOLEAN(false);
		// Showing the list needs a credential and also a non-empty stored user id. Otherwise
		// LOGINSTATUS decides: "1" goes to LoginActivity and any other value goes to
		// GuideActivity. For example, after logout sets the user id to "", a run with LOGINSTATUS
		// "1" lands on LoginActivity.
		if ((token != null && token.trim().length() > 0) || (userId != null && !userId.equals("")))		{
			if(SharedPreferenceUtil.getUserId().length()!=0){
				// onKeyDown's exit confirmation sets this back to "0", so a later start without a
				// user id goes to GuideActivity.
				SharedPreferenceUtil.setLOGINSTATUS("1");
				setContentView(R.layout.activity_main);
				listView          =  (ListView) findViewById(R.id.listview);
				user_img	      =  (RoundedImageView) findViewById(R.id.user_img);
				main_exercise_book=  (ImageView) findViewById(R.id.main_exercise_book);
				main_exercise_book.setOnClickListener(this);
				user_img.setOnClickListener(this);
				ImageUtils.studentImageSrcs(user_img);
				// The dialog and timeh must exist before onStartyes, because TopicPost's onStart
				// uses both.
				dialog = CustomCircleProgressDialog.createLoadingDialog(MainActivity.this);
				timeh  = new TimerhandlerUtils();
				onStartyes();
			}else{
				if(SharedPreferenceUtil.getLOGINSTATUS().equals("1")){
					Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
					startActivity(intent);
					finish();
				}else{
					Intent intent = new Intent(getApplicationContext(), GuideActivity.class);
					startActivity(intent);
					finish();
				}
			}

		}else{
			if(SharedPreferenceUtil.getLOGINSTATUS().equals("1")){
				Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
				startActivity(intent);
				finish();
			}else{
				Intent intent = new Intent(getApplicationContext(), GuideActivity.class);
				startActivity(intent);
				finish();
			}
		}
	}


	/**
	 * 根据本地闯关记录计算各话题的进度
	 * @param list2 话题列表
	 * @return 带进度的话题列表
	 */
	public List<Map<String, Object>> getData(List<Map<String, Object>> list2){
		// The "checkpoint" database is opened on every call and closed only after the rows are
		// read.
		CheckPointDaoMaster.DevOpenHelper helper = new CheckPointDaoMaster.DevOpenHelper(this, "checkpoint", null);
		SQLiteDatabase db = helper.getWritableDatabase();
		CheckPointDaoMaster daoMaster = new CheckPointDaoMaster(db);
		CheckPointDaoSession daoSession = daoMaster.newSession();
		CheckPointDaoImpl partInfoDao = daoSession.getNoteDao();

		String val = "0";
		List<Map<String, Object>> listMap = new ArrayList<>();
		if (list2 != null && list2.size() > 0) {
			// One row per topic holds the number of successful checkpoints for the current user.
			// The count is aliased as id and the topic as topid.
			Cursor cursor = db.rawQuery("select count(id) id,topicid topid from "
					+ partInfoDao.getTablename()
					+ " where success = ? and USERID = ? group by topicid", new String[] {"true",String.valueOf(SharedPreferenceUtil.getUserId())});
			// The cursor is rewound and fully scanned for every topic. val is reset to "0" first,
			// so a topic with no row gets progress 0.
			for (int i = 0; i < list2.size(); i++) {
				Map<String, Object> map = list2.get(i);
				val = "0";
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					int textIndex = cursor.getColumnIndex("topid");
					String value = cursor.getString(textIndex);
					// A match happens only when the map's id object equals the cursor's string
					// value.
					if (map.get("id").equals(value)) {
						int id = cursor.getColumnIndex("id");
						val = cursor.getString(id);
					}
					cursor.moveToNext();
				}
				// Each passed checkpoint is worth 11 percent, and 9 or more give 100. For example,
				// 3 gives 33, 8 gives 88 and 12 gives 100.
				if (Integer.parseInt(val) < 9) {
					map.put("progress", Integer.parseInt(val) * 11);
				} else {
					map.put("progress", 100);
				}
				listMap.add(map);
			}
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		}
		// A null or empty input gives an empty list, and the database is then not queried.
		return listMap;
	}

	/**
	 * 网络判断、数据的获取
	 */
	protected void onStartyes() {
		// The cached topic JSON is read up front, but only the offline branch uses this value.
		String jsonUrl =  FilesUtils.readTopicFile(getBaseContext());
		boolean isEnabled = NetWorkUtils.validateNetWorkState(MainActivity.this, true, MainActivity.class);
		// Offline with no cached JSON, the list view is left without an adapter.
		if (!isEnabled) {//离线
			if(jsonUrl!=null && jsonUrl.length()!=0 && jsonUrl!=""){
				List<Map<String, Object>> list =	CommonJSONParserUtis.getList(jsonUrl);
				topicItem   = getData(list);
				topicItemyorn= list;

				mainGridAdapter = new MainGridAdapter(this, topicItem,sap , MainActivity.this , listView);

				listView.setSelector(new ColorDrawable(0));
				listView.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
				listView.setAdapter(mainGridAdapter);
				listView.setOnItemClickListener(new ItemClickListener());
				listView.setOnScrollListener(new ScrollListener());
				mainGridNavigationAdapter=new MainGridNavigationAdapter(this, topicItem);
			}
		}else{
			// run is invoked directly, so the TopicApi request is set up on the calling thread
			// rather than on a new one.
			topicPost = new TopicPost();
			topicPost.run();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mainGridAdapter = null;
		// Dismissing the loading dialog here keeps it from outliving the destroyed window.
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	/**
	 * 学生手册新消息数
	 */
	public void studentExerciseBookNews(){
		exercisebooknews = new StudentExerciseBookNewsApi(this)  {
			@Override
			public void onStart() {

			}
			@Override
			public void onSuccess(int statusCode, Header[] headers,
								  String rawJsonResponse,List<Map<String, Object>> typeValue) {
				// Only the first element's favoritecount is read. Any positive count switches to
				// the icon that marks new messages.
				int  favoritecount = Integer.valueOf((typeValue.get(0).get("favoritecount").toString()));
				if(favoritecount>0){
					main_exercise_book.setImageResource(R.drawable.main_exercise_book_news);
				}else{
					main_exercise_book.setImageResource(R.drawable.main_exercise_book);
				}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers,
								  Throwable throwable, String rawJsonData,List<Map<String, Object>> typeValue) {
			}
			@Override
			public void onFinish() {
			}
		};
		exercisebooknews.Call(ApiConst.HTTP_METHOD.POST);
	}

	/**
	 * 在线获取数据
	 *
	 */
	class TopicPost implements Runnable {
		public void run() {
			topic = new TopicApi(MainActivity.this) {
				@Override
				public void onStart() {
					// The timer helper is bound to the dialog before the loading text is set and
					// the dialog is shown.
					timeh.TimerhandlerUtils(MainActivity.this, dialog);
					if(!dialog.isShowing()){
						dialog.show();
					}
					CustomCircleProgressDialog.setContext("加载中");
					dialog.show();
				}
				@Override
				public void onSuccess(int statusCode, Header[] headers,
									  String rawJsonResponse, TopicModel typeValue) {
					List<Map<String, Object>> list =	CommonJSONParserUtis.getList(rawJsonResponse);
					topicItem = getData(list);
					topicItemyorn= list;
					mainGridAdapter=new MainGridAdapter(MainActivity.this, topicItem,sap, MainActivity.this, listView);
					listView.setSelector(new ColorDrawable(0));
					listView.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
					listView.setAdapter(mainGridAdapter);
					listView.setOnItemClickListener(new ItemClickListener());
					listView.setOnScrollListener(new ScrollListener());
					// Once the list is bound, message 2 is sent to the helper's handler.
					timeh.Timehandler.sendEmptyMessage(2);
				}
				@Override
				public void onFailure(int statusCode, Header[] headers,
									  Throwable throwable,
									  String rawJsonData, TopicModel typeValue) {
					int code= BaseApi.getStatus(rawJsonData);
					// Status codes 9000 and 9001 skip the timeout text. Every other code sets it
					// and hides the dialog. In all cases the cache fallback below still runs.
					switch (code) {
						case 9000:
							break;
						case 9001:
							break;
						default:
							if(!dialog.isShowing()){
								dialog.show();
							}
							CustomCircleProgressDialog.setContext("连接超时");
							dialog.hide();
							break;
					}

					//读取本地缓存的Json数据
					String jsonUrl = FilesUtils.readTopicFile(MainActivity.this.getBaseContext());
					if (jsonUrl != null && jsonUrl.length() != 0) {
						List<Map<String, Object>> list =	CommonJSONParserUtis.getList(jsonUrl);
						topicItem   = getData(list);
						topicItemyorn= list;
						mainGridAdapter = new MainGridAdapter(MainActivity.this, topicItem,sap , MainActivity.this , listView);
						listView.setSelector(new ColorDrawable(0));
						listView.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
						listView.setAdapter(mainGridAdapter);
						listView.setOnItemClickListener(new ItemClickListener());
						listView.setOnScrollListener(new ScrollListener());
						mainGridNavigationAdapter=new MainGridNavigationAdapter(MainActivity.this, topicItem);
					}
				}
				@Override
				public void onFinish() {
					// The dialog is hidden whether the request succeeded or failed.
					dialog.hide();
				}
			};
			topic.Call(ApiConst.HTTP_METHOD.POST);
		}
	}

	/**
	 * 按钮 单击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			//学生个人介绍修改页面
			case R.id.user_img:
				startActivity(new Intent(MainActivity.this, StudentBackyardActivity.class));
				finish();
				break;
			//学生手册
			case R.id.main_exercise_book:
				Intent intent =new  Intent(MainActivity.this, StudentExerciseBookActivity.class);
				startActivity(intent);
				finish();
				break;
		}

	}

	/**
	 * 列表项 单击事件
	 *
	 */
	class ItemClickListener implements AdapterView.OnItemClickListener {
		@SuppressLint("ShowToast")
		public void onItemClick(AdapterView<?> parent,// The AdapterView where the
													// click happened
								View view,// The view within the AdapterView that
								// was clicked
								int position,// The position of the view in the adapter
								long id// The row id of the item that was clicked
		) {
			// 测试题暂不做
			if(topicItem.get(position).get("classtype").toString().equals("test") ){
				Toast.makeText(MainActivity.this,"正在开发中...",500).show();
			}else{
				String topid =topicItem.get(position).get("id").toString();
				// The tapped id is looked up in topicItemyorn. At least one of the three zip URLs
				// must be non-empty before the topic opens.
				for(int i = 0;i<topicItemyorn.size();i++){
					if(topicItemyorn.get(i).get("id").toString().equals(topid)){
						String url= topicItemyorn.get(i).get("zipfileurl").toString();
						String mockurl   = topicItemyorn.get(i).get("mockzipfileurl").toString();
						String cgurl= topicItemyorn.get(i).get("dictionaryzipfileurl").toString();
						if(url.length()!=0  ||  mockurl.length()!=0  || cgurl.length()!=0){
							if(topicItem.get(position).get("mockzipfileurl").toString()!=null && topicItem.get(position).get("mockzipfileurl").toString()!=""){
								SharedPreferenceUtil.setMOCKURL((topicItem.get(position).get("mockzipfileurl").toString()));
							}else{
								SharedPreferenceUtil.setMOCKURL("");
							}
							if(topicItem.get(position).get("dictionaryzipfileurl").toString()!=null && topicItem.get(position).get("dictionaryzipfileurl").toString()!=""){
								SharedPreferenceUtil.setPRACTICEVERSIONURL((topicItem.get(position).get("dictionaryzipfileurl").toString()));
							}else{
								SharedPreferenceUtil.setPRACTICEVERSIONURL("");
							}
							// The page flags are reset and the topic's skin, URLs, id and version
							// are stored before RecruitHomepageActivity starts. The return stops
							// the search after the first matching id.
							SharedPreferenceUtil.setPAGE("0");
							SharedPreferenceUtil.setPAGEBOOLEAN(false);
							SharedPreferenceUtil.setPAGEBOOLEANONE(false);
							SharedPreferenceUtil.setSKINTYPE(topicItem.get(position).get("classtype").toString());
							SharedPreferenceUtil.setSKINTYPENUMBER(topicItem.get(position).get("skintype").toString());
							SharedPreferenceUtil.setPARTURL((topicItem.get(position).get("zipfileurl").toString()));
							SharedPreferenceUtil.setTOPID((topicItem.get(position).get("id").toString()));
							Intent intent = new Intent(MainActivity.this,
									RecruitHomepageActivity.class);
							intent.putExtra("topid", topicItem.get(position).get("id").toString());
							intent.putExtra("skintype", topicItem.get(position).get("skintype").toString());
							intent.putExtra("zipURL", topicItem.get(position).get("zipfileurl").toString());
							SharedPreferenceUtil.setVERSION(topicItem.get(position).get("version").toString());
							startActivity(intent);
							finish();
							return;
						}else{
							// This notice appears when all three zip URLs of the matching topic
							// are empty.
							Toast.makeText(MainActivity.this,"没有教材",500).show();
						}
					}
				}
			}
		}

	}


	// 分类按钮

	class NavigationItemClickListener implements AdapterView.OnItemClickListener {

		public void onItemClick(AdapterView<?> parent,
								View view,
								int position,
								long id
		) {
			// Scrolls so that the item at position sits 350 pixels below the list's top.
			listView.setSelectionFromTop(position, 350);
		}
	}

	class ScrollListener implements AbsListView.OnScrollListener {

		public void onScrollStateChanged(AbsListView v, int scrollState) {
			switch (scrollState) {
				case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
					// Each fling cancels any running countdown and starts a new 3-second one with
					// 1-second ticks, so only one runs at a time.
					if (partTimer != null) {
						partTimer.cancel();
					}
					partTimer = new PartTimerCount(3000, 1000);
					partTimer.start();
					break;
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					break;
				case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
					break;
				default:
					break;
			}

		}

		public void onScroll(AbsListView view, int firstVisibleItem,
							 int visibleItemCount, int totalItemCount) {

			// scrollIndex is a child index within the visible views, not an adapter position. With
			// first visible 10, last visible 14 and 5 children, it is 5 − 1 − (14 − 10) = 0. With
			// first 0, last 3 and 4 children, the else branch gives 0.
			if (listView.getChildCount() > 0) {
				// 最后 个可见的::位置 >
				// 当前的可见子列表
				if (view.getLastVisiblePosition() >= view
						.getChildCount()) {
					scrollIndex = view.getChildCount() - 1
							- (view.getLastVisiblePosition() - firstVisibleItem);
				} else {
					scrollIndex = firstVisibleItem;
				}
				View v = listView.getChildAt(scrollIndex);
				int[] location = new int[2];
				v.getLocationOnScreen(location);
				// Once the first visible item changes, both it and the child's screen Y are
				// recorded. Otherwise only the Y is updated, so each call compares against the
				// previous event.
				if (firstVisibleItem != mListViewFirstItem) {
					if (firstVisibleItem > mListViewFirstItem) {// 判断向上滚动
					} else {
					}
					// 得到更新完成后的第一个显示item 的索引值
					mListViewFirstItem = firstVisibleItem;
					mScreenY = location[1];

				} else {
					if (mScreenY > location[1]) {
					} else if (mScreenY < location[1]) {
					}
					mScreenY = location[1];
				}
			}
		}
	}


	PartTimerCount partTimer = null;

	class PartTimerCount extends CountDownTimer {

		public PartTimerCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		public void onFinish() {
		}

		public void onTick(long millisUntilFinished) {
		}
	}

	/**
	 * 退出掉首页程序
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes back, so the activity stays until the user confirms. Confirming
		// sets LOGINSTATUS to "0", brings up the home screen and calls System.exit(0).
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			CustomDialogYorNO.Builder builder = new CustomDialogYorNO.Builder(MainActivity.this);
			builder.setTitle("提示");
			builder.setMessage("您确定要退出开口说吗？");
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					SharedPreferenceUtil.setLOGINSTATUS("0");
					Intent home = new Intent(Intent.ACTION_MAIN);
					home.addCategory(Intent.CATEGORY_HOME);
					home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(home);
					System.exit(0);
				}
			});
			builder.setNegativeButton("返回", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					// "Back" only closes the dialog and leaves the home screen as it was.
					dialog.cancel();
				}
			});
			builder.create().show();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

}
