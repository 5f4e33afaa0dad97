/*
 * Lists teachers and marks one as chosen by switching each row's teacher_img_xuan background
 * between the true and false drawables. The chosen position lives in the static indexPosition,
 * which the constructor resets to 0. getView sets each row's mark from indexPosition and calls
 * setItemBackgroudImg for a row with an empty teacherid or a row matching the stored teacher id.
 * That method records the position and posts a Runnable that clears the other visible rows' marks
 * and sets the given view. Taps on the mark go through the same method.
 */
package com.branezo.oral.android.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.branezo.oral.android.R;
import com.branezo.oral.android.cache.SharedPreferenceUtil;
import com.branezo.oral.android.utils.SharpnessAdapter;

import java.util.List;
import java.util.Map;

public class TeacherChoiceListAdapter extends BaseAdapter{
	private LayoutInflater listContainer; // 视图容器
	private Context context;
	private ListView listView;
	/**
	 * Static, so it is shared by every instance and kept until the next constructor call resets
	 * it.
	 */
	public static int indexPosition;
	private View v;
	private int position;
	private String teacherid;
	private List<Map<String, Object>> listItems;
	public SharpnessAdapter sap;
	
	public TeacherChoiceListAdapter( Context context,List<Map<String, Object>> listItems,SharpnessAdapter sap,ListView listView) {
		this.context = context; // 设置上线文
		listContainer = LayoutInflater.from(context); // 创建视图容器并设置上下文
		this.listItems = listItems;
		this.sap=sap;
		this.listView=listView;
		teacherid = SharedPreferenceUtil.getUserTeacherId();
		indexPosition = 0;
	}
	
	@Override
	public int getCount() {
		return listItems.size();
	}
	/**
	 * Rows read listItems directly; getItem gives null and getItemId 0 for every position.
	 */
	@Override
	public Object getItem(int arg0) {
		return null;
	}
	@Override
	public long getItemId(int arg0) {
		return 0;
	}
	
	/**
	 * Records the view and position, then defers the redraw so it runs after the current layout
	 * pass.
	 */
	public void setItemBackgroudImg(View v,int position){
		this.v=v;
		this.position=position;
		indexPosition=position;
		// The Handler binds to the calling thread's Looper, so this must be called from a thread
		// that has one, such as the UI thread where getView runs.
		Handler handler=new Handler();
		handler.post(runnable);
	}
	
	/**
	 * Reads the v and position fields when it runs, not when it was posted. If several calls
	 * happen first, every queued run uses the latest pair.
	 */
	Runnable runnable= new Runnable() {
		
		@Override
		public void run() {
			// getChildAt counts visible children, so the adapter position is offset by the first
			// visible position.
			for(int i=0;i<listItems.size();i++){
				View v=listView.getChildAt(i);
				if(v!=null){
					 ListItemView listItemViews =(ListItemView) v.getTag();
					 // With first visible position 4, child 2 is row 6, and it keeps its mark only
					 // if position is 6.
					 if(position!=listView.getFirstVisiblePosition()+i){
						 listItemViews.teacher_img_xuan.setBackgroundResource(R.drawable.teacher_choice_item_false_bg);
					 }
				}
			}
			// The given view is set last, so it ends up marked even if the loop cleared it.
			v.setBackgroundResource(R.drawable.teacher_choice_item_true_bg);
		}
	};
	
	@SuppressLint({ "ResourceAsColor", "NewApi" })
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ListItemView listItemView;
		// 自定义视图
		if (convertView == null) {
			listItemView = new ListItemView();
			// 获取list_item布局文件的视图
			convertView = listContainer.inflate(R.layout.teacher_choice_item, null);
		
			// 获取控件对象
			listItemView.teacher_img = (ImageButton) convertView.findViewById(R.id.teacher_img);
			listItemView.teachername = (TextView) convertView.findViewById(R.id.teachername);
			listItemView.teacherInfo = (TextView) convertView.findViewById(R.id.teacherInfo);
			listItemView.teacher_img_xuan=(ImageView) convertView.findViewById(R.id.teacher_img_xuan);
			// 设置控件集到convertView
			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}
		listItemView.teachername.setText((String) listItems.get(position).get("nickname"));
		listItemView.teacherInfo.setText((String) listItems.get(position).get("signiture"));
		// Sets the mark here from indexPosition so a recycled view does not keep the previous
		// row's mark. A posted run may change it afterwards.
		listItemView.teacher_img_xuan.setBackgroundResource(position == indexPosition
				? R.drawable.teacher_choice_item_true_bg : R.drawable.teacher_choice_item_false_bg);
		
		/*************************设置是否默认选中一******************************/
		if(listItems.get(position).get("teacherid").toString().length()==0){//该项没有teacherid时按第一项选中
			setItemBackgroudImg(listItemView.teacher_img_xuan,0);
		}else{
			// With no stored teacher id, only the row at the current index requests selection.
			if (teacherid == null || teacherid.isEmpty()) {
				if (position == indexPosition) {
					setItemBackgroudImg(listItemView.teacher_img_xuan,position);
				}
			} else {
				// With a stored teacher id, only the matching row requests selection, which also
				// moves indexPosition to that row.
				if (listItems.get(position).get("teacherid").toString().equals(teacherid)
						) {
					setItemBackgroudImg(listItemView.teacher_img_xuan,position);
				}
			}
		}	
		
		//点击区域
	    listItemView.teacher_img_xuan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// position is the getView argument captured when the listener was attached, so it
				// is this row's index from its last bind.
				setItemBackgroudImg(v,position);
				
			}
		});
	    
		return convertView;
	}

	public final class ListItemView { // 自定义控件集合
		public ImageButton teacher_img;
		public TextView teachername;
		public TextView teacherInfo;
		public ImageView teacher_img_xuan;
	}
}
