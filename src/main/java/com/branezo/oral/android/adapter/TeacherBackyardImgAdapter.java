/*
 * Shows one teacher image per adapter, chosen by page rather than by list position. On each call
 * getView inflates a fresh layout, puts the Bitmap stored under "icon" in the page's map as the
 * image view's background, and hands a single ViewInformation entry for that view to the shared
 * SharpnessAdapter for sizing.
 */
package com.branezo.oral.android.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branezo.oral.android.R;
import com.branezo.oral.android.activity.StudentTeacherBackyardActivity;
import com.branezo.oral.android.utils.SharpnessAdapter;
import com.branezo.oral.android.utils.ViewInformation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TeacherBackyardImgAdapter extends BaseAdapter {
	public SharpnessAdapter sap;// 自适应管理器
	List<ViewInformation> listdata = new ArrayList<ViewInformation>();
	/**
	 * One row per adapter. Position is never used to pick data, so page must be a valid index into
	 * listItem or get throws.
	 */
	public static final int SIZE = 1;
	private ImageView image;
	private int page;
	private TextView partName;
	private RelativeLayout rel;
	private String partStyle;
	private Context context;
	private StudentTeacherBackyardActivity recruit;
	private ArrayList<HashMap<String, Object>> listItem;

	/**
	 * Keeps the caller's list and SharpnessAdapter by reference, so later changes to the list
	 * appear on the next getView.
	 */
	public TeacherBackyardImgAdapter(Context mContext,
			ArrayList<HashMap<String, Object>> listItem, int page,StudentTeacherBackyardActivity recruit,SharpnessAdapter sap) {
		context = mContext;
		this.listItem = listItem;
		this.page = page;
		this.sap=sap;
		this.recruit = recruit;
	}

	@Override
	public int getCount() {
		return SIZE;
	}

	@Override
	public Object getItem(int position) {

		// Returns the item chosen by page, the same item getView shows.
		return listItem.get(page);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// convertView is never reused: each call inflates a new view and overwrites the image and
		// rel fields.
		View view = LayoutInflater.from(context).inflate(
				R.layout.activity_student_teacher_backyard_img_item, null);
		image = (ImageView) view.findViewById(R.id.img);
		// listdata is a field; it is cleared on each getView call so setViewLayout
		// receives only the current view's entry.
		listdata.clear();
		listdata.add(new ViewInformation(image, 800, 340, 0, 0, 0, 0,ViewInformation.R, null,null));
		rel = (RelativeLayout) view.findViewById(R.id.rel);
	
		// The value under "icon" must be a Bitmap, or the cast throws ClassCastException.
		Bitmap teacherimg = (Bitmap) listItem.get(page).get("icon");
		Drawable drawable = new BitmapDrawable(teacherimg);
		image.setBackgroundDrawable(drawable);

		final int pos = position + 1;
		image.setScaleType(ImageView.ScaleType.FIT_XY);
		// Runs after the drawable is set, applying the layout described by the single entry in
		// listdata.
		sap.setViewLayout(listdata);
		return view;
	}

}
