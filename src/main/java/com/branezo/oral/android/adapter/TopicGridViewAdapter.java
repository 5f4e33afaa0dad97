/*
 * Shows a list of topic maps as rows of two tiles, so row `position` reads items `2*position` and
 * `2*position+1`. Each row inflates `gridview_item` once and keeps its views in a `ListItemView`
 * stored in the row's tag. Each tile gets its background image from `bgimgurl` through
 * `ImageLoader`, its caption from `classtype`, and its ring colour from the `r,g,b` string in
 * `classcolor`. Tapping a tile starts `RecruitHomepageActivity` with that item's `id`, `skintype`,
 * `zipfileurl` and the `Conduct` flag. Row selection is turned off, so the image click listeners
 * are the only way to act on a tile.
 */
package com.branezo.oral.android.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branezo.oral.android.R;
import com.branezo.oral.android.activity.RecruitHomepageActivity;
import com.branezo.oral.android.custom.view.RoundProgressBar;
import com.branezo.oral.android.utils.SharpnessAdapter;
import com.branezo.oral.android.utils.ViewInformation;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressLint("ResourceAsColor")
public class TopicGridViewAdapter extends BaseAdapter {

	private Context context; // 运行上下文
	private List<Map<String, Object>> listItems; // 信息集合
	/**
	 * Nothing in this class sets this, so every launched intent carries false under the `Conduct`
	 * extra.
	 */
	private boolean Conduct = false;
	private LayoutInflater listContainer; // 视图容器

	/**
	 * Built against a 720 by 1280 reference size; `getView` divides its current width by its
	 * reference width to scale the ring stroke.
	 */
	private SharpnessAdapter sap;

	public TopicGridViewAdapter(Context context,
							 List<Map<String, Object>> listItems) {
		sap = new SharpnessAdapter(context, 720.0, 1280.0);

		this.context = context;
		listContainer = LayoutInflater.from(context);
		this.listItems = listItems;
	}

	@Override
	public int getCount() {

		// Two items per row, rounded up so an odd last item gets its own row. For example, 6 items
		// make 3 rows, and 5 items make 3 rows.
		return (listItems.size() + 1) / 2;
	}

	/**
	 * Returns the row index itself rather than a map, since one row stands for two items.
	 */
	@Override
	public Object getItem(int arg0) {
		return arg0;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	/**
	 * Together with `isEnabled`, this marks every row as disabled, so taps reach only the
	 * per-image click listeners.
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
	public View getView(final int position, View convertView, ViewGroup parent) {

		// 每行显示两个选项
		final int pos = position * 2;
		// Starts as the left item's index and is incremented below to reach the right item; `pos`
		// keeps the left index for the click listeners.
		int length = position * 2;

		double WIDTH_RATIO = sap.CURRENT_SCREEN_WIDTH / sap.STANDARD_SCREEN_WIDTH;

		List<ViewInformation> listdata = new ArrayList<ViewInformation>();

		// 自定义视图
		ListItemView listItemView = null;
		// Views are looked up only when a new row is inflated; recycled rows reuse the holder
		// saved in the tag.
		if (convertView == null) {
			listItemView = new ListItemView();
			// Passing the parent with false lets the parent resolve the root's layout parameters
			// without attaching the view yet.
			convertView = listContainer.inflate(R.layout.gridview_item,
					parent, false); // inflate
			listItemView.image = (ImageView) convertView
					.findViewById(R.id.image);
			listItemView.image_layout = (RelativeLayout) convertView
					.findViewById(R.id.image_layout);
			listItemView.image_1_layout=(RelativeLayout)convertView.findViewById(R.id.image_1_layout);
			listItemView.image_1 = (ImageView) convertView
					.findViewById(R.id.image_1);
			listItemView.image_text = (TextView) convertView
					.findViewById(R.id.image_text);
			listItemView.image_1_text = (TextView) convertView
					.findViewById(R.id.image_1_text);
			listItemView.image_hidden_text = (TextView) convertView
					.findViewById(R.id.image_hidden_text);
			listItemView.image_1_hidden_text = (TextView) convertView
					.findViewById(R.id.image_1_hidden_text);
			listItemView.round = (RoundProgressBar) convertView
					.findViewById(R.id.round);
			listItemView.round_1 = (RoundProgressBar) convertView
					.findViewById(R.id.round_1);

			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}

		if (position < listItems.size()) {
			ImageLoader.getInstance().displayImage(
					(String) listItems.get(length).get("bgimgurl"),
					listItemView.image); // 设置背景
			listItemView.image_text.setText((String) listItems.get(length).get(
					"classtype")); // 设置选项主题内容
			listItemView.image_hidden_text.setText((String) listItems.get(length)
					.get("id"));
			String cStr = (String) listItems.get(length).get("classcolor");

			// Expects three comma-separated decimal components, for example "255,128,0" gives
			// Color.rgb(255, 128, 0); fewer parts throw ArrayIndexOutOfBoundsException and
			// non-numbers throw NumberFormatException.
			String[] spCstr = cStr.split(",");

			listItemView.round.setRoundProgressColor(Color.rgb(Integer.valueOf(spCstr[0]), Integer.valueOf(spCstr[1]), Integer.valueOf(spCstr[2])));

			
			// Scales the ring stroke from its base of 23 by the width ratio when the screen
			// differs from the reference, so a ratio of 1.5 gives 34.5; otherwise 23 is used as
			// is.
			if(sap.CURRENT_SCREEN_WIDTH != sap.STANDARD_SCREEN_WIDTH && sap.STANDARD_SCREEN_WIDTH != sap.STANDARD_SCREEN_HEIGHT)
			{
				listItemView.round.setRoundWidth(new Float(23 * WIDTH_RATIO));
			}
			else
			{
				listItemView.round.setRoundWidth(23);
			}

			listdata.add(new ViewInformation(listItemView.round, 245, 245, 0, 0, 0, 0,
					ViewInformation.R, String.valueOf("15&14"), null));

			listdata.add(new ViewInformation(listItemView.image_layout, -2,
											 380, 0, 0, 0, 0, ViewInformation.L,
											 String.valueOf("15&14"), null));
			
			
			// `length` now points at the right item; `rowid` is a final copy of it.
			length++;
			final int rowid = length;
			// INVISIBLE rather than GONE keeps the empty right slot's space in the layout when the
			// list has an odd number of items.
			listItemView.image_1_layout.setVisibility(rowid < listItems.size() ? View.VISIBLE : View.INVISIBLE);

			if (rowid < listItems.size()) {

				// 第二个图片

				String cStr1 = (String) listItems.get(rowid).get("classcolor");

				// Uses the same `r,g,b` format and fails the same way as the left tile's colour.
				String[] spCstr1 = cStr1.split(",");

				ImageLoader.getInstance().displayImage(
						(String) listItems.get(rowid).get("bgimgurl"),
						listItemView.image_1); // 设置背景
				listItemView.image_1_text.setText((String) listItems.get(rowid).get(
						"classtype")); // 设置选项主题内容
				listItemView.image_1_hidden_text.setText((String) listItems.get(length)
						.get("id"));
				listItemView.round_1.setRoundProgressColor(Color.rgb(
						Integer.valueOf(spCstr1[0]),
						Integer.valueOf(spCstr1[1]),
						Integer.valueOf(spCstr1[2])));




			}

		}

		// grid点击事件
		listItemView.image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Listeners are set again on every bind, so a recycled row always launches the
				// item at its current left index `pos`.
				Intent intent = new Intent(context,
						RecruitHomepageActivity.class);

				// 第一个图片
				intent.putExtra("topid", listItems.get(pos).get("id")
						.toString());
				intent.putExtra("skintype",
						listItems.get(pos).get("skintype").toString());
				intent.putExtra("zipURL", listItems.get(pos).get("zipfileurl")
						.toString());
				intent.putExtra("Conduct", Conduct);

				context.startActivity(intent);
			}
		});
		listItemView.image_1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Uses the right item at `pos + 1`; that tile is visible only when such an item
				// exists.
				Intent intent = new Intent(context,
						RecruitHomepageActivity.class);

				// 第二个图片
				intent.putExtra("topid", listItems.get(pos + 1).get("id")
						.toString());
				intent.putExtra("skintype",
						listItems.get(pos + 1).get("skintype").toString());
				intent.putExtra("zipURL",
						listItems.get(pos + 1).get("zipfileurl").toString());
				intent.putExtra("Conduct", Conduct);

				context.startActivity(intent);
			}
		});

		return convertView;
	}

	/**
	 * Holds one row's views for both tiles, with the `_1` fields belonging to the right tile.
	 */
	public final class ListItemView { // 自定义控件集合
		public ImageView image;
		public ImageView image_1;

		public TextView image_text; // 选项主题
		public TextView image_1_text; // 选项主题
		/**
		 * Carries the item's `id` as text in the layout alongside the caption.
		 */
		public TextView image_hidden_text;
		public TextView image_1_hidden_text;

		public RoundProgressBar round; // 画圆
		public RoundProgressBar round_1; // 画园

		public RelativeLayout image_layout;
		public RelativeLayout image_1_layout;

	}
}
