/*
 * Shows one page of up to three level entries, each with its background image and a progress bar
 * set to full. It builds the same page slice as the other level adapter but reads no database, so
 * every row shows 100 percent. Tapping a row's image sends its full-list index to
 * StudentThroughActivity.Jumpyes. Each map must hold bgimgurl and classcolor values, since
 * toString is called on both.
 */
package com.branezo.oral.android.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.branezo.oral.android.R;
import com.branezo.oral.android.activity.StudentThroughActivity;
import com.branezo.oral.android.dao.CheckPointDaoImpl;
import com.branezo.oral.android.utils.SharpnessAdapter;
import com.branezo.oral.android.utils.ViewInformation;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("ResourceAsColor")
public class StudnetThroughYesViewAdapter extends BaseAdapter {
	/**
	 * Page size: page 1 holds indices 3 to 5, or fewer if the list ends sooner.
	 */
	public static final int SIZE = 3;
	private Context context; // 运行上下文
	private LayoutInflater listContainer; // 视图容器
	private StudentThroughActivity sta;
	private ArrayList<HashMap<String, Object>> listItemy;// 用于展现的视图
	private DisplayImageOptions options;
	private boolean Conduct = false;
	private String listid;
	private List<Map<String, Object>> listItems;
	private String classcolor;
	private String bgimgurl;
	private SharpnessAdapter sap;
	private int positions;
	private CheckPointDaoImpl partInfoDao;

	public StudnetThroughYesViewAdapter(Context context,
			ArrayList<HashMap<String, Object>> listItemys, int page,
			StudentThroughActivity sta) {
		// Created here from the arguments 720 and 1280 rather than supplied by the caller, as the
		// other level adapter's is.
		sap = new SharpnessAdapter(context, 720, 1280);
		this.context = context; // 设置上线文
		listContainer = LayoutInflater.from(context); // 创建视图容器并设置上下文
		// Copies the page's items, as the not-passed adapter does; positions is where they start.
		listItemy = new ArrayList<HashMap<String, Object>>();
		// With 4 items and page 1 the loop copies only item 3. A page beyond the end leaves
		// getCount at 0.
		for (int i = page * SIZE, iEnd = i + SIZE; i < listItemys.size()
				&& i < iEnd; i++) {
			listItemy.add(listItemys.get(i));
		}
		positions = page * SIZE;
		this.sta = sta;
	}

	@Override
	public int getCount() {
		return listItemy.size();
	}

	@Override
	public Object getItem(int position) {
		return listItemy.get(position);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	/**
	 * Rows report themselves disabled, so taps reach only the image's click listener, not the
	 * list's item click.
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
		int n;
		// The holder is built once per inflated view and recovered from the tag when the view is
		// recycled.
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
		/*** 加载图片 **/
		ImageLoader.getInstance().displayImage(
				listItemy.get(position).get("bgimgurl").toString(),
				listItemView.image, options);

		String cStr = listItemy.get(position).get("classcolor").toString();
		cStr.split(",");
		// Every row gets the same color and full progress, whatever its classcolor holds.
		listItemView.round.setProgressColor(Color.rgb(35, 222, 191));
		listItemView.round.setProgress(100);

		// pos indexes this page; positions + pos indexes the whole list.
		listItemView.image.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// On page 2, the first row passes 6 + 0 = 6 to Jumpyes.
				sta.Jumpyes(positions + pos);
			}
		});
		/** 重设Item View的大小 * */

		n = position + 1;
		sap.setViewLayout(listdata);

		return convertView;
	}

	/**
	 * Holder stored as the view tag. getView casts the tag back to this type.
	 */
	public final class ListItemView { // 自定义控件集合
		public ImageView image;
		public RoundCornerProgressBar round;
	}
}
