/*
 * Shows a student's exercise-book records on two swipeable pages in a ViewPager, each page holding
 * a list and an empty-state label. onCreate builds the header tabs and pages only when a network
 * is available, then getStrudentInfo posts a request whose callback fills the first or second list
 * depending on tagnumber. Tab taps and swipes go through MyOnPageChangeListener, which reloads the
 * records, updates tagnumber and restyles both tabs. setpractice stores the current tab in shared
 * preferences before opening the detail screen, and onResume reads that value back to choose which
 * page to show.
 */
package com.branezo.oral.android.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.branezo.oral.android.R;
import com.branezo.oral.android.adapter.ExerciseBookListAdapter;
import com.branezo.oral.android.api.ApiConst;
import com.branezo.oral.android.api.StudentExerciseBookApi;
import com.branezo.oral.android.audio.player.AudioPlayer;
import com.branezo.oral.android.cache.SharedPreferenceUtil;
import com.branezo.oral.android.utils.CustomCircleProgressDialog;
import com.branezo.oral.android.utils.DiamondsInfoWindows;
import com.branezo.oral.android.utils.MyToast;
import com.branezo.oral.android.utils.NetWorkUtils;
import com.branezo.oral.android.utils.StudentHardHearingPopupWindow;
import com.branezo.oral.android.utils.TestTimesUtils;
import com.branezo.oral.android.utils.TimerhandlerUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

/**
 * Acts as the tab host for the two record lists; the other fields that hold popups, players and
 * dialogs are released in destroy.
 */
public class StudentExerciseBookActivity extends BaseActivity implements
		View.OnClickListener {
	private ViewPager mTabPager;
	private LayoutInflater mLi;
	private ListView student_enter_listone, student_enter_listtwo;
	private RelativeLayout student_entertranscript_one;
	private RelativeLayout student_entertranscript_two;
	private TextView student_entertranscript_onetext;
	private TextView student_entertranscript_twotext;
	private TextView student_entertranscript_onetextline;
	private TextView student_entertranscript_twotextline;
	private TextView student_entertranscript_onetextlines;
	private TextView student_entertranscript_twotextlines;
	private TextView student_exercise_bookone_no;
	private TextView student_exercise_booktwo_no;
	private ImageView student_setup_canles;
	private ArrayList<View> views;
	private View viewone;
	private View viewtwo;
	private View viewthree;
	private View viewthreeEvaluation;
	private TextView student_top_text;
	private List<Map<String, Object>> grouplist;
	private List<Map<String, Object>> group_list, item_list;
	private List<Map<String, Object>> group_list_two;
	private String useid;
	/**
	 * Set in onCreate only when the network check passes, and cleared in onDestroy only while it
	 * still points at this activity, so a newer instance's reference is not wiped.
	 */
	public static StudentExerciseBookActivity instance = null;
	private CustomCircleProgressDialog dialog;
	private ExerciseBookListAdapter practiceyhinOneandTwo;
	private TimerhandlerUtils timeh;
	private AudioPlayer tAudioPlayers;
	private DiamondsInfoWindows diamondsInfoWindow;
	private StudentHardHearingPopupWindow modelmenuWindow;
	/**
	 * 1 makes the next response fill the first list; any other value fills the second list.
	 * onPageSelected writes it, and the success callback reads it when the response arrives rather
	 * than when the request is sent.
	 */
	private int tagnumber = 1;
	private TestTimesUtils ttu;
	private boolean EvaluationyornoOne;

	@Override
	@SuppressLint({ "ResourceAsColor", "NewApi" })
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exercise_book);
		SharedPreferenceUtil.setBUTTONSELETION("1");
		// With no network only a toast is shown and nothing below runs, so mTabPager, dialog and
		// every view field stay null; onResume checks mTabPager for this case.
		if (NetWorkUtils.getNetType() == NetWorkUtils.CONNECTON_NO_NET) {
			MyToast.makeText(StudentExerciseBookActivity.this,
					Gravity.CENTER, "网络链接异常，请稍后重试",
					Toast.LENGTH_SHORT).show();
		} else {
			getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			instance = this;
			// Must exist before getStrudentInfo runs, because the request's onStart and onSuccess
			// callbacks show and hide this shared dialog.
			dialog = CustomCircleProgressDialog.createLoadingDialog(this);
			mTabPager = (ViewPager) findViewById(R.id.tabpager);
			mTabPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
			mTabPager.setOnPageChangeListener(new MyOnPageChangeListener());

			student_top_text = (TextView) findViewById(R.id.student_top_text);
			student_setup_canles = (ImageView) findViewById(R.id.student_setup_canles);

			student_entertranscript_one = (RelativeLayout) findViewById(R.id.student_entertranscript_one);
			student_entertranscript_two = (RelativeLayout) findViewById(R.id.student_entertranscript_two);
			student_entertranscript_onetext = (TextView) findViewById(R.id.student_entertranscript_onetext);
			student_entertranscript_twotext = (TextView) findViewById(R.id.student_entertranscript_twotext);
			student_entertranscript_onetextline = (TextView) findViewById(R.id.student_entertranscript_onetextline);
			student_entertranscript_onetextlines = (TextView) findViewById(R.id.student_entertranscript_onetextlines);
			student_entertranscript_twotextline = (TextView) findViewById(R.id.student_entertranscript_twotextline);
			student_entertranscript_twotextlines = (TextView) findViewById(R.id.student_entertranscript_twotextlines);
			Handler handler = new Handler();
			timeh = new TimerhandlerUtils();
			mLi = LayoutInflater.from(this);
			// Inflated with no parent because the pager adapter attaches these views itself in
			// instantiateItem.
			viewone = mLi.inflate(R.layout.student_enter_transcript_one, null);
			viewtwo = mLi.inflate(R.layout.student_enter_transcript_two, null);
			if (tAudioPlayers == null) {// 音频加载
				tAudioPlayers = AudioPlayer.getAudioPlayer();
			}
			student_enter_listone = (ListView) viewone
					.findViewById(R.id.student_enter_listone);
			student_exercise_bookone_no = (TextView) viewone
					.findViewById(R.id.student_exercise_bookone_no);

			student_enter_listtwo = (ListView) viewtwo
					.findViewById(R.id.student_enter_listtwo);
			student_exercise_booktwo_no = (TextView) viewtwo
					.findViewById(R.id.student_exercise_booktwo_no);
			// Both empty-state labels start hidden; only a response reporting no records makes
			// them visible, and nothing in this class hides them again.
			student_exercise_bookone_no.setVisibility(View.INVISIBLE);
			student_exercise_booktwo_no.setVisibility(View.INVISIBLE);
			// Index 6 returns to the main screen, while 0 and 1 move the pager to the matching
			// page, which then runs onPageSelected.
			student_setup_canles
					.setOnClickListener(new MyOnClickListener(6)); // 返回首页
			student_entertranscript_one.setOnClickListener(new MyOnClickListener(
					0));
			student_entertranscript_two.setOnClickListener(new MyOnClickListener(
					1));
			// The initial styling matches onPageSelected case 0: the first tab is coloured #23debf
			// with its onetextline shown, and the second tab is grey with its twotextlines shown.
			student_entertranscript_onetext.setTextColor(Color
					.parseColor("#23debf"));
			student_entertranscript_onetextline.setVisibility(View.VISIBLE);
			student_entertranscript_onetextlines.setVisibility(View.GONE);
			student_entertranscript_twotext.setTextColor(Color
					.parseColor("#646464"));
			student_entertranscript_twotextline.setVisibility(View.GONE);
			student_entertranscript_twotextlines.setVisibility(View.VISIBLE);
			// Called before the pager has an adapter; since tagnumber starts at 1, this first
			// response goes into the first list.
			getStrudentInfo(); // 学生信息

			Display currDisplay = getWindowManager().getDefaultDisplay();// 获取屏幕当前分辨率
			int displayWidth = currDisplay.getWidth();
			int displayHeight = currDisplay.getHeight();
			views = new ArrayList<View>();
			views.add(viewone);// 加载多个布局
			views.add(viewtwo);
			// Pages are a fixed list of two views, and instantiateItem returns the view itself as
			// the page key, so isViewFromObject is a plain identity check.
			PagerAdapter mPagerAdapter = new PagerAdapter() {
				@Override
				public boolean isViewFromObject(View arg0, Object arg1) {
					return arg0 == arg1;
				}

				@Override
				public int getCount() {
					return views.size();
				}

				// Removes the same view object that instantiateItem added, so the pager can attach
				// it again when the page comes back into range.
				@Override
				public void destroyItem(View container, int position,
						Object object) {
					((ViewPager) container).removeView(views.get(position));

				}

				@Override
				public Object instantiateItem(View container, int position) {

					((ViewPager) container).addView(views.get(position));

					return views.get(position);

				}
			};
			mTabPager.setAdapter(mPagerAdapter);// 适配器配置
		}
	}

	/**
	 * 头部按钮点击切换事件
	 */
	public class MyOnClickListener implements View.OnClickListener {
		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			// Only indices 0 to 3 move the pager; this class constructs listeners with 0, 1 and 6.
			if (index != 4 && index != 5 && index != 6 && index != 7) {
				mTabPager.setCurrentItem(index);
			}
			if (index == 6) {// 取消并进入主界面
				Intent collectionmain = new Intent(
						StudentExerciseBookActivity.this, MainActivity.class);
				startActivity(collectionmain);
				// Finishing prevents this screen from remaining behind MainActivity on the back
				// stack.
				finish();
			}
		}
	};

	/**
	 * 获取学生练习本记录
	 */
	@SuppressLint("NewApi")
	private void getStrudentInfo() {
		// This check runs again on every page change, so losing the network after onCreate
		// produces an alert dialog here instead of a request.
		if (NetWorkUtils.getNetType() == NetWorkUtils.CONNECTON_NO_NET) {
			new AlertDialog.Builder(StudentExerciseBookActivity.this)
					.setTitle("网络异常")
					.setMessage("无网络链接,请链接网络再试")
					.setPositiveButton("确定", null).show();
		} else {
			useid = SharedPreferenceUtil.getUserId(); // 取得用户ID

			StudentExerciseBookApi studentExerciseBookApi = null;
			try {
				studentExerciseBookApi = new StudentExerciseBookApi(this, useid) {
					@Override
					public void onStart() {
						// The dialog text is reset on each request, because onFailure changes it.
						CustomCircleProgressDialog.setContext("加载中");
						dialog.show();
					}

					@Override
					public void onFinish() {

					}

					@Override
					public void onProgress(int bytesWritten, int totalSize) {
						CustomCircleProgressDialog.setProgressValue(
								bytesWritten, totalSize);
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String rawJsonResponse,
							List<Map<String, Object>> typeValue) {
						// The dialog is hidden, not dismissed, so the next request can show it
						// again; only destroy dismisses it.
						dialog.hide();
						// An empty response shows both empty-state labels and sets no adapter, so
						// each list keeps whatever adapter it already had.
						if (typeValue.size() == 0
								&& typeValue.toString().length() == 2) {
							student_exercise_bookone_no
									.setVisibility(View.VISIBLE);
							student_exercise_booktwo_no
									.setVisibility(View.VISIBLE);
						} else {
							// The first record carries counts for both books: newcount "0" shows
							// the first page's empty label and oldcount "0" shows the second's.
							// Both labels are checked on every response, whichever tab is active.
							if (typeValue.get(0).get("newcount").equals("0")) {
								student_exercise_bookone_no
										.setVisibility(View.VISIBLE);
							}
							if (typeValue.get(0).get("oldcount").equals("0")) {
								student_exercise_booktwo_no
										.setVisibility(View.VISIBLE);
							}
							// A transparent selector removes the pressed-row highlight from both
							// lists.
							student_enter_listone.setSelector(new ColorDrawable(
									0));
							student_enter_listtwo.setSelector(new ColorDrawable(
									0));
							// Only one list gets a new adapter per response. For example, with
							// tagnumber 2 the whole typeValue list goes to student_enter_listtwo,
							// and the first list is left unchanged. screenWidth comes from
							// BaseActivity.
							if (tagnumber == 1) {
								practiceyhinOneandTwo = new ExerciseBookListAdapter(
										StudentExerciseBookActivity.this,
										typeValue, screenWidth, tagnumber,
										StudentExerciseBookActivity.this,
										student_enter_listone);
								student_enter_listone
										.setAdapter(practiceyhinOneandTwo);

							} else {
								practiceyhinOneandTwo = new ExerciseBookListAdapter(
										StudentExerciseBookActivity.this,
										typeValue, screenWidth, tagnumber,
										StudentExerciseBookActivity.this,
										student_enter_listtwo);
								student_enter_listtwo
										.setAdapter(practiceyhinOneandTwo);
							}
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, String rawJsonData,
							List<Map<String, Object>> typeValue) {
						// On failure the lists and empty-state labels are left as they were.
						CustomCircleProgressDialog.setContext("获取失败");
						dialog.hide();
					}
				};
			} catch (Exception e) {
				e.printStackTrace();
			}
			studentExerciseBookApi.Call(ApiConst.HTTP_METHOD.POST);
		}
	}

	@SuppressLint("ResourceAsColor")
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageSelected(int arg0) {
			// Every page selection sends a fresh request, so switching tabs always reloads the
			// records.
			switch (arg0) {
			case 0:
				getStrudentInfo();
				tagnumber = 1;
				student_entertranscript_onetext.setTextColor(Color
						.parseColor("#23debf"));
				student_entertranscript_onetextline.setVisibility(View.VISIBLE);
				student_entertranscript_onetextlines.setVisibility(View.GONE);
				student_entertranscript_twotext.setTextColor(Color
						.parseColor("#646464"));
				student_entertranscript_twotextline.setVisibility(View.GONE);
				student_entertranscript_twotextlines.setVisibility(View.VISIBLE);
				break;
			case 1:
				getStrudentInfo();
				tagnumber = 2;
				student_entertranscript_onetext.setTextColor(Color
						.parseColor("#646464"));
				student_entertranscript_onetextline.setVisibility(View.GONE);
				student_entertranscript_onetextlines.setVisibility(View.VISIBLE);
				student_entertranscript_twotext.setTextColor(Color
						.parseColor("#23debf"));
				student_entertranscript_twotextline.setVisibility(View.VISIBLE);
				student_entertranscript_twotextlines.setVisibility(View.GONE);
				break;
			}
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onResume() {
		super.onResume();
		// 无网络时 onCreate 不初始化页面
		if (mTabPager == null) {
			return;
		}
		// setpractice stores "1" for the first tab, and any other stored value, such as "2", opens
		// the second page. A page change made here reloads that page through onPageSelected.
		if (SharedPreferenceUtil.getEXERCISEBOOKCHOOSE().equals("1")) {
			mTabPager.setCurrentItem(0);
		} else {
			mTabPager.setCurrentItem(1);
		}
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed finishes this activity, and MainActivity is then started explicitly,
		// so Back always leads to the main screen.
		super.onBackPressed();
		Intent collectionmain = new Intent(StudentExerciseBookActivity.this,
				MainActivity.class);
		startActivity(collectionmain);
		this.finish();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * 进入练习本详情界面
	 */
	public void setpractice(int tagnumber, String topicid) {
		// The int is stored as a string (2 becomes "2") so that onResume, in the next instance of
		// this screen, reopens the same tab.
		SharedPreferenceUtil.setEXERCISEBOOKCHOOSE(tagnumber + "");
		Intent intent = new Intent(getBaseContext(),
				ExerciseBookNewActivity.class);
		// Both extras are passed as strings, including tagnumber, which is converted with
		// String.valueOf.
		intent.putExtra("topid", topicid);
		intent.putExtra("tagnumber", String.valueOf(tagnumber));
		startActivity(intent);
		finish();
	}

	@Override
	public void destroy() {
		if (modelmenuWindow != null) {// 听力残障弹窗
			modelmenuWindow.dismiss();
			modelmenuWindow = null;
		}
		if (diamondsInfoWindow != null) {
			diamondsInfoWindow.dismiss();
			diamondsInfoWindow = null;
		}
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}

	@Override
	protected void onDestroy() {
		// The check keeps a newer instance registered in the static field if one has already
		// replaced this one.
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

}
