/*
 * Fills grid cells with a remote background image, a progress bar and a class type label, one cell
 * per map in the list. Each cell starts with a placeholder image and asks a shared ImageDownloader
 * for the bgimgurl image. The ImageView is tagged with that URL, so the download callback can find
 * the cell by tag in the given ListView and skip it if the cell was recycled for another URL. The
 * rounded image is read from the static ImageUtils.mainoutput after getMainRoundedCornerBitmap
 * runs.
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
import com.branezo.oral.android.dao.CheckPointDaoImpl;
import com.branezo.oral.android.utils.ImageDownloader;
import com.branezo.oral.android.utils.ImageUtils;
import com.branezo.oral.android.utils.OnImageDownload;
import com.branezo.oral.android.utils.SharpnessAdapter;
import com.branezo.oral.android.utils.ViewInformation;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MainGridAdapter extends BaseAdapter {
	/**
	 * Static, so each new adapter replaces the instance seen by every other user of this field.
	 */
	public static ImageUtils imgutils;	
	private static Bitmap bmps;
	private List<Map<String, Object>> listItem;
	List<ViewInformation> listdata = new ArrayList<ViewInformation>();
	public SharpnessAdapter sap;
	private Context context;
	private String URL;
	/**
	 * Created on the first getView and reused for all later cells.
	 */
	ImageDownloader mDownloader;
	private CheckPointDaoImpl partInfoDao;
	private Activity activity;
	private ListView listView;	
	public MainGridAdapter(Context mContext, List<Map<String, Object>> list,
			SharpnessAdapter sap,Activity activity,ListView listView) {
		context = mContext;
		listItem = list;
		this.sap = sap;
		this.activity=activity;
		this.listView=listView;
		imgutils = new ImageUtils();	
	}

	public int getCount() {
		return listItem.size();
	}

	public Object getItem(int arg0) {
		return 0;
	}

	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ListItemView listItemView;

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.main_gridviews, null);
			listItemView = new ListItemView();
			listItemView.list_lay = (RelativeLayout) convertView
					.findViewById(R.id.list_lay);
			listItemView.list_lay_unde = (RelativeLayout) convertView.findViewById(R.id.list_lay_unde);
			listItemView.image_text = (TextView) convertView.findViewById(R.id.image_text);
			listItemView.progress = (RoundCornerProgressBar) convertView.findViewById(R.id.progress);
			listItemView.list_lay_topimg=(ImageView) convertView.findViewById(R.id.list_lay_topimg);
			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}
		
		String URL=listItem.get(position).get("bgimgurl").toString();
		// The tag ties this view to the URL it waits for; a recycled cell gets the new URL, so a
		// late download for the old one no longer matches.
		listItemView.list_lay_topimg.setTag(URL);//为ImageView设置标记
		if(mDownloader==null){
		 mDownloader = new ImageDownloader();//下载图片
		}		
		// The placeholder is set before the download so a recycled cell does not show the previous
		// item's picture meanwhile.
		listItemView.list_lay_topimg.setImageResource(R.drawable.topichead);
		if (mDownloader != null) {
			mDownloader.imageDownload(URL, listItemView.list_lay_topimg,"/imgbin",activity, new OnImageDownload() {
			public void onDownloadSucc(Bitmap bitmap, String c_url,ImageView mimageView) {				
				// 监听器，可用于刷新界面
				ImageView imageView = (ImageView) listView.findViewWithTag(c_url);
				
				// 对listView中指定标记的ImageView设置图片
				if (imageView != null) {
					// The rounded bitmap comes from the static ImageUtils.mainoutput, not from a
					// return value, so this call must run just before it is read; the tag is then
					// cleared so the same URL cannot match this view again.
					ImageUtils.getMainRoundedCornerBitmap(bitmap, 6);
					imageView.setImageBitmap(ImageUtils.mainoutput);
					imageView.setTag("");// 清除标记
				}
			 }
		   });
		}
		listItemView.progress.setMax(100);
		// progress must be an integer string; with a max of 100, a value of '40' fills 40 of 100.
		listItemView.progress.setProgress(Integer.parseInt(listItem.get(position).get("progress").toString()));
		listItemView.image_text.setText((String) listItem.get(position).get("classtype"));
		return convertView;
	}

	public final class ListItemView { // 自定义控件集合

		public RelativeLayout list_lay;
		public RelativeLayout list_lay_unde;
		public RoundCornerProgressBar progress;
		public TextView image_text;
		public ImageView list_lay_topimg;

		
	}
}
