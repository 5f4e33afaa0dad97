/*
 * Builds the report rows, one per topic map: a topic picture fetched through a shared
 * ImageDownloader, a progress bar out of 100, and the topic name. Rows are recycled through a view
 * holder kept in the tag, so each call resets the picture to the default before the download
 * starts. The finished picture is matched back to its row by the URL tag, searched for in the
 * given list view. A row reused for another topic in the meantime is therefore not overwritten.
 */
package com.branezo.oral.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.branezo.oral.android.R;
import com.branezo.oral.android.utils.ImageDownloader;
import com.branezo.oral.android.utils.ImageUtils;
import com.branezo.oral.android.utils.OnImageDownload;
import com.branezo.oral.android.utils.SharpnessAdapter;

import java.util.List;
import java.util.Map;

/**
 * 成绩单：每个话题一行，话题图片、闯关进度（"progress"，百分比）和话题名称（"classtype"）。
 */
public class SchoolReportGridAdapter extends BaseAdapter {
	private List<Map<String, Object>> listItem;
	public SharpnessAdapter sap;
	private Context context;
	private ImageDownloader mDownloader;
	private Activity activity;
	private ListView listView;

	public SchoolReportGridAdapter(Context mContext, List<Map<String, Object>> list,
			SharpnessAdapter sap, Activity activity, ListView listView) {
		context = mContext;
		listItem = list;
		this.sap = sap;
		this.activity = activity;
		this.listView = listView;
	}

	public int getCount() {
		return listItem.size();
	}

	public Object getItem(int position) {
		return listItem.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ListItemView listItemView;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.activity_student_school_report_gridview, null);
			listItemView = new ListItemView();
			listItemView.list_lay_unde = (RelativeLayout) convertView.findViewById(R.id.list_lay_unde);
			listItemView.image_text = (TextView) convertView.findViewById(R.id.image_text);
			listItemView.progress = (RoundCornerProgressBar) convertView.findViewById(R.id.progress);
			listItemView.list_lay_topimg = (ImageView) convertView.findViewById(R.id.list_lay_topimg);
			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}
		// 话题图片：按地址标记，下载完成后找回同一标记的图片控件
		String url = String.valueOf(listItem.get(position).get("bgimgurl"));
		// The URL tag must be set before the download starts, because the callback finds the image
		// view by that tag. A recycled row loses its old tag here.
		listItemView.list_lay_topimg.setTag(url);
		listItemView.list_lay_topimg.setImageResource(R.drawable.topichead);
		// One downloader is created lazily on the first row and shared by all later rows.
		if (mDownloader == null) {
			mDownloader = new ImageDownloader();
		}
		mDownloader.imageDownload(url, listItemView.list_lay_topimg, "/imgbin", activity, new OnImageDownload() {
			public void onDownloadSucc(Bitmap bitmap, String c_url, ImageView mimageView) {
				ImageView imageView = (ImageView) listView.findViewWithTag(c_url);
				if (imageView != null) {
					// The bitmap shown is ImageUtils.mainoutput, read right after the downloaded
					// bitmap is passed in for rounding.
					ImageUtils.getMainRoundedCornerBitmap(bitmap, 6);
					imageView.setImageBitmap(ImageUtils.mainoutput);
					// Clearing the tag keeps a later download of the same URL from finding this
					// view again, until getView tags it anew.
					imageView.setTag("");
				}
			}
		});
		listItemView.progress.setMax(100);
		// The "progress" text is parsed as a whole-number percent, so "45" fills 45 of the bar's
		// 100.
		listItemView.progress.setProgress(Integer.parseInt(listItem.get(position).get("progress").toString()));
		listItemView.image_text.setText((String) listItem.get(position).get("classtype"));
		return convertView;
	}

	public final class ListItemView {
		public RelativeLayout list_lay_unde;
		public RoundCornerProgressBar progress;
		public TextView image_text;
		public ImageView list_lay_topimg;
	}
}
