/*
 * Shows one page of up to three level entries, each with a background image and a round progress
 * bar. The constructor copies the page's slice of the full list. For each row, getView loads the
 * image with Universal Image Loader, opens the checkpoint database through the generated DAO
 * classes and counts successful records for the row's listid and the stored user id. It then turns
 * that count into progress. Tapping the image passes the row's index in the full list to
 * StudentThroughActivity.Jumpno.
 */
package com.branezo.oral.android.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.branezo.oral.android.R;
import com.branezo.oral.android.activity.StudentThroughActivity;
import com.branezo.oral.android.cache.SharedPreferenceUtil;
import com.branezo.oral.android.dao.CheckPointDaoImpl;
import com.branezo.oral.android.dao.CheckPointDaoMaster;
import com.branezo.oral.android.dao.CheckPointDaoSession;
import com.branezo.oral.android.utils.SharpnessAdapter;
import com.branezo.oral.android.utils.ViewInformation;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("ResourceAsColor")
public class StudnetThroughNoViewAdapter extends BaseAdapter {
	/**
	 * Items per page: page 2 covers indices 6 to 8 of the full list.
	 */
	public static final int SIZE = 3;
	private Context context; // 运行上下文
	private LayoutInflater listContainer; // 视图容器
	private StudentThroughActivity sta;
	private ArrayList<Map<String, Object>> listItemn;// 用于展现的视图
	private List<Map<String, Object>> listItemns;
	private DisplayImageOptions options;
	private boolean Conduct = false;
	private String listid;
	private List<Map<String, Object>> listItems;
	private String classcolor;
	private String bgimgurl;
	private SharpnessAdapter sap;
	private int positions;
	private CheckPointDaoImpl partInfoDao;

	public StudnetThroughNoViewAdapter(Context context,
			ArrayList<HashMap<String, Object>> listItemns, SharpnessAdapter sap,
			int page, StudentThroughActivity sta) {
		this.sap = sap;
		this.context = context; // 设置上线文
		listContainer = LayoutInflater.from(context); // 创建视图容器并设置上下文
		listItemn = new ArrayList<Map<String, Object>>();
		this.sta = sta;
		// Shows the loading drawable while fetching and the nophoto drawable for an empty URL or a
		// failed load. Results are cached in memory and on disk.
		options = new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.loading)
		.showImageForEmptyUri(R.drawable.nophoto)
		.showImageOnFail(R.drawable.nophoto).cacheInMemory().cacheOnDisc()
		.build();

		// Stops at the page end or the list end, whichever comes first. With 7 items, page 2
		// copies only item 6, and a page past the end leaves the adapter empty.
		for (int i = page * SIZE, iEnd = i + SIZE; i < listItemns.size()
				&& i < iEnd; i++) {
			listItemn.add(listItemns.get(i));
		}
		// Offset of this page's first item in the full list, added to the row index when the image
		// is clicked.
		positions = page * SIZE;

	}
	@Override
	public int getCount() {
		return listItemn.size();
	}

	@Override
	public Object getItem(int position) {
		return listItemn.get(position);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}
	/**
	 * Every row reports itself disabled, so the list does not treat a row tap as an item click.
	 * Interaction goes through the image's click listener instead.
	 */
	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}
	@Override
	public boolean isEnabled(int position) {
		return false;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final int pos = position;
		/** 获取屏幕与评测软件设定尺寸的比例，从而得到适应当前设备的数值 * */
		double d = sap.CURRENT_SCREEN_WIDTH / sap.STANDARD_SCREEN_WIDTH;
		/** 适应屏幕的实体 * */
		List<ViewInformation> listdata = new ArrayList<ViewInformation>();
		ListItemView listItemView = null;
		if (convertView == null) {
			listItemView = new ListItemView();
			/** 根据自定义的Item布局加载布局 * */
			convertView = listContainer.inflate(
					R.layout.student_through_content_item, null);
			listItemView.image = (ImageView) convertView
					.findViewById(R.id.img_userNameone);
			listItemView.round = (RoundCornerProgressBar) convertView
					.findViewById(R.id.roundone);
			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
			}
		// The database is opened on every getView call and closed after the count query. The DAO
		// is used here only to get the table name.
		CheckPointDaoMaster.DevOpenHelper helper = new CheckPointDaoMaster.DevOpenHelper(context,
				"checkpoint", null); //打开checkpoint数据库
		SQLiteDatabase db = helper.getWritableDatabase();
		CheckPointDaoMaster daoMaster = new CheckPointDaoMaster(db);
		CheckPointDaoSession daoSession = daoMaster.newSession();
		partInfoDao = daoSession.getNoteDao();//获取关卡表的操作类
		
		/*** 加载图片 **/
		ImageLoader.getInstance().displayImage(
				listItemn.get(position).get("bgimgurl").toString(),
				listItemView.image, options);

			// A classcolor of "0" sets progress to 0 without querying. Any other value reads the
			// success count from the database.
			String cStr = listItemn.get(position).get("classcolor").toString();

			if (!cStr.equals("0")) {
				cStr.split(",");
				listItemView.round.setProgressColor(Color.rgb(35, 222, 191));
				// Counts the checkpoint rows for this topic id where success is the string "true"
				// and USERID is the stored user id. The aggregate returns one row, with the count
				// aliased as id.
				Cursor cursor=db.rawQuery("select count(id) id from "+partInfoDao.getTablename()+" where topicid = ? and success = ? and USERID=?",
								new String[] { listItemn.get(position).get("listid").toString(), "true",String.valueOf(SharedPreferenceUtil.getUserId()) });
				//游标遍历
				String count="0";
				// Keeps the value of the last row read. With the single aggregate row that is the
				// count, and it stays "0" if no row comes back.
				for(cursor.moveToFirst();!cursor.isAfterLast();cursor.moveToNext()){
					int id=cursor.getColumnIndex("id");
					count = cursor.getString(id);
				}
				cursor.close();
				
				// Each success is worth 11 percent: 3 give 33 and 8 give 88. Nine or more are set
				// to 100 instead of 99.
				if(Integer.parseInt(count)<9) {
					listItemView.round.setProgress(Integer.parseInt(count)*11);
				}
				else {
					listItemView.round.setProgress(100);
				}
			
				
			} else {
				listItemView.round.setProgress(0);
			}
			// Closing the helper releases the database opened above, so db must not be used after
			// this point.
			helper.close();

		// pos is captured per call, so a recycled view reports its current row. The index is
		// within this page, from 0 to SIZE-1; positions + pos indexes the whole list.
		listItemView.image.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// On page 1, the third row passes 3 + 2 = 5 to Jumpno.
				sta.Jumpno(positions + pos);
			}
		});
		/** 重设Item View的大小 * */

		int n = position + 1;
		sap.setViewLayout(listdata);

		return convertView;
	}

	/**
	 * Holder cached as the row's tag, so a recycled view needs no findViewById calls.
	 */
	public final class ListItemView { // 自定义控件集合

		public ImageView image;
		public RoundCornerProgressBar round;
	}
}
