/*
 * Shows one row per class map and makes the whole row clickable. A click stores the row's class
 * id, teacher id and class name, then opens the class homepage with a plain intent. It also closes
 * the hosting screen when the context is an activity. Missing values show as empty text through
 * text().
 */
package com.branezo.oral.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.branezo.oral.android.R;
import com.branezo.oral.android.activity.StudentHomepageActivity;
import com.branezo.oral.android.cache.SharedPreferenceUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 我的班级列表：每行一个班级（班级名、人数、简介、老师）。点击一行记下该班级的ID、老师ID和班级名，
 * 进入班级主页 StudentHomepageActivity。
 */
public class StudentClassListAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<HashMap<String, Object>> listItem;

	public StudentClassListAdapter(Context context, ArrayList<HashMap<String, Object>> listItem) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.listItem = listItem;
	}

	@Override
	public int getCount() {
		return listItem.size();
	}

	@Override
	public Object getItem(int position) {
		return listItem.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A recycled row is refilled and gets a new click listener bound to this position's
			// map, so a click never opens the class the row showed before.
			convertView = inflater.inflate(R.layout.activity_studnet_classlist_item, null);
		}
		final HashMap<String, Object> item = listItem.get(position);
		ImageView head = (ImageView) convertView.findViewById(R.id.student_classlist_head);
		TextView className = (TextView) convertView.findViewById(R.id.class_name);
		TextView classNumber = (TextView) convertView.findViewById(R.id.class_number);
		TextView classDetails = (TextView) convertView.findViewById(R.id.class_details);
		TextView teacherName = (TextView) convertView.findViewById(R.id.teacher_name);

		className.setText(text(item.get("classname")));
		// 当前人数/人数上限，如 12/30
		classNumber.setText(text(item.get("now")) + "/" + text(item.get("max")));
		classDetails.setText(text(item.get("memo")));
		teacherName.setText(text(item.get("teachname")));
		String icon = text(item.get("iconinfo"));
		// The icon is loaded only when its URL is non-empty, and the image loader fetches and sets
		// it asynchronously.
		if (icon.length() != 0) {
			ImageLoader.getInstance().displayImage(icon, head);
		}

		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 班级主页、老师后院按这三个值读取当前班级
				SharedPreferenceUtil.setCLASSIDHONM(text(item.get("classid")));
				SharedPreferenceUtil.setTEACHIDHONM(text(item.get("teacherId")));
				SharedPreferenceUtil.setCLASSNAMEHONM(text(item.get("classname")));
				Intent intent = new Intent(context, StudentHomepageActivity.class);
				context.startActivity(intent);
				// Finishing depends on the context given to the constructor; an application
				// context would leave the list screen open.
				if (context instanceof Activity) {
					((Activity) context).finish();
				}
			}
		});
		return convertView;
	}

	/**
	 * Turns any value into its toString text and null into an empty string, so a numeric 30
	 * becomes "30".
	 */
	private static String text(Object value) {
		return value == null ? "" : value.toString();
	}
}
