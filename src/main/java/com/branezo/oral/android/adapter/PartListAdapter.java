/*
 * Supplies one row of three part images, each styled as unlocked or locked from count, where a tap
 * can start a part through the hosting RecruitHomepageActivity. getView inflates the row once and
 * keeps the image views in a ListItemView tag. Unlike the grid adapter, it restyles and rewires
 * them on every call. For a given count only one image responds to taps: part one for count 0 or
 * 1, part two for 2 and part three for 3.
 */
package com.branezo.oral.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.branezo.oral.android.R;
import com.branezo.oral.android.activity.RecruitHomepageActivity;

public class PartListAdapter extends BaseAdapter 
{
	private String zipUrl;
	/** 传张id*/
	private String topid;
	private int count;
	/**
	 * count drives both the styling and the clicks. The context must be a RecruitHomepageActivity,
	 * since each listener casts it.
	 */
	public PartListAdapter(Context mContext,int count, String topid,String zipUrl) 
	{
		context = mContext;
		this.count = count;
		this.zipUrl = zipUrl;
		this.topid = topid;
	}
	
	@Override
	public int getCount() 
	{
		return 1;
	}

	@Override
	public Object getItem(int position) 
	{
		return 0;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
	
		ListItemView listItemView = null;
		if (convertView==null) 
		{
			convertView = LayoutInflater.from(context).inflate(R.layout.scrollviewpractice, null);  
			listItemView = new ListItemView();
			listItemView.part_one = (ImageView)convertView.findViewById(R.id.part_one);  
			listItemView.part_two = (ImageView)convertView.findViewById(R.id.part_two);  
			listItemView.part_three = (ImageView)convertView.findViewById(R.id.part_three);  
			convertView.setTag(listItemView);
		}else
		{
			listItemView = (ListItemView)convertView.getTag();
		}
		
		// Counts 0 and 1 look the same, with only part one marked yes; count 2 adds part two and
		// count 3 marks all three. Any other count leaves whatever backgrounds the row already
		// had.
		if(count == 0)
		{
			listItemView.part_one.setBackgroundResource(R.drawable.part1_yes);
			listItemView.part_two.setBackgroundResource(R.drawable.part2_no);
			listItemView.part_three.setBackgroundResource(R.drawable.part3_no);
		}else if(count == 1)
		{
			listItemView.part_one.setBackgroundResource(R.drawable.part1_yes);
			listItemView.part_two.setBackgroundResource(R.drawable.part2_no);
			listItemView.part_three.setBackgroundResource(R.drawable.part3_no);
		}else if(count == 2)
		{
			listItemView.part_one.setBackgroundResource(R.drawable.part1_yes);
			listItemView.part_two.setBackgroundResource(R.drawable.part2_yes);
			listItemView.part_three.setBackgroundResource(R.drawable.part3_no);
		}else if(count == 3)
		{
			listItemView.part_one.setBackgroundResource(R.drawable.part1_yes);
			listItemView.part_two.setBackgroundResource(R.drawable.part2_yes);
			listItemView.part_three.setBackgroundResource(R.drawable.part3_yes);
		}
	
		// Both branches start part "1": count 0 as 0+1 and count 1 as it is. With count 2 or 3,
		// tapping part one does nothing even though its image shows yes.
		listItemView.part_one.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				if(count == 0)
				{
					((RecruitHomepageActivity)context).startPart(String.valueOf(count+1),topid,
							zipUrl);
				}
				if(count == 1)
				{
					((RecruitHomepageActivity)context).startPart(String.valueOf(count),topid,
							zipUrl);
				}
				
			}
		});
		// Part two starts only at count 2, passing "2". Likewise part three starts only at count
		// 3, so with count 3 only the third image responds.
		listItemView.part_two.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				if(count == 2)
				{
					((RecruitHomepageActivity)context).startPart(String.valueOf(count),topid,
							zipUrl);
				}
			
			}
		});
		listItemView.part_three.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				if(count == 3)
				{
					((RecruitHomepageActivity)context).startPart(String.valueOf(count),topid,
							zipUrl);
				}
				
			}
		});

		return convertView;
	}
	private Context context;
	
	public final class ListItemView
	{
		public ImageView part_one;
		public ImageView part_two;
		public ImageView part_three;
	}
	
}
