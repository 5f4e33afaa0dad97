/*
 * Supplies a single-row list whose row shows one part tab, chosen by page and shown as unlocked or
 * locked by count. getView inflates the row once, caches its views in a ListItemView tag, and on a
 * fill shows only the tab for page 0, 1, 2 or 3 while hiding the rest. Tapping an unlocked tab
 * calls back into the hosting RecruitHomepageActivity: page 0 calls setWord, and the other pages
 * call startPart with the part number, topid and zipUrl. The mCount counter limits refills, so
 * later getView calls return the recycled row as it is.
 */
package com.branezo.oral.android.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.branezo.oral.android.R;
import com.branezo.oral.android.activity.RecruitHomepageActivity;

public class PartGridAdapter extends BaseAdapter 
{
	private String zipUrl;
	private int page;
	private boolean partCount;
	/** 传张id*/
	private String topid;
	private int count;
	private int mCount;
	/**
	 * Fixed row count returned by getCount, so the list only ever asks for position 0.
	 */
	private static final int SIZE = 1;
	
	/**
	 * A tab shows its yes variant once count reaches its page number: 1, 2 or 3, as getView
	 * checks. The context must be a RecruitHomepageActivity because the tab listeners cast it on
	 * each tap.
	 */
	public PartGridAdapter(Context mContext, String topid, String zipUrl, int page, boolean partCount,
			int count) 
	{
		context = mContext;
		this.topid = topid;
		this.zipUrl = zipUrl;
		this.page = page;
		this.partCount = partCount;
		this.count = count;
	}
	
	@Override
	public int getCount() 
	{
		return SIZE;
	}

	@Override
	public Object getItem(int position) 
	{
		// Items carry no data, since the row is built from the adapter's fields, so this returns 0
		// for any position.
		return 0;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint({ "ResourceAsColor", "NewApi" })
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
			
		// mCount counts calls for position 0. With a single row every call is for position 0, so
		// only the first call or one that inflates a new view fills the row (mCount 1). Later
		// calls, at mCount 2 and up, return the recycled view untouched.
		if(position == 0)
		{
			mCount ++;
		}else
		{
			mCount = 0;
		}
		
		ListItemView listItemView = null;
		// On a fresh inflate mCount is forced to 1, so a new row is always filled whatever the
		// counter had reached.
		if (convertView==null) 
		{
			convertView = LayoutInflater.from(context).inflate(R.layout.contentmessage_item, null);  
			mCount = 1;
			listItemView = new ListItemView();
			listItemView.part_tab_one = (RelativeLayout)convertView.findViewById(R.id.part_tab_one);  
			listItemView.part_tab_two_partone_yes = (RelativeLayout)convertView.findViewById(R.id.part_tab_two_partone_yes);  
			listItemView.part_tab_two_partone_no = (RelativeLayout)convertView.findViewById(R.id.part_tab_two_partone_no);  
			listItemView.part_tab_two_parttwo_yes = (RelativeLayout)convertView.findViewById(R.id.part_tab_two_parttwo_yes);  
			listItemView.part_tab_two_parttwo_no = (RelativeLayout)convertView.findViewById(R.id.part_tab_two_parttwo_no);  
			listItemView.part_tab_two_partthree_yes = (RelativeLayout)convertView.findViewById(R.id.part_tab_two_partthree_yes);  
			listItemView.part_tab_two_partthree_no = (RelativeLayout)convertView.findViewById(R.id.part_tab_two_partthree_no);  
			convertView.setTag(listItemView);
		}else
		{
			listItemView = (ListItemView)convertView.getTag();
		}
		
		// Above 1 the fill is skipped and the row keeps the visibility and listeners from its last
		// fill. That still matches the fields, because page and count are set only in the
		// constructor.
		if (mCount<=1) 
		{
			// Page 0 shows only the general tab, whose tap goes to setWord, and hides all six part
			// tabs. A page outside 0 to 3 changes nothing and leaves the layout's default
			// visibility.
			if(page==0){
				listItemView.part_tab_one.setVisibility(View.VISIBLE);
				listItemView.part_tab_two_partone_yes.setVisibility(View.GONE);
				listItemView.part_tab_two_partone_no.setVisibility(View.GONE);
				listItemView.part_tab_two_parttwo_yes.setVisibility(View.GONE);
				listItemView.part_tab_two_parttwo_no.setVisibility(View.GONE);
				listItemView.part_tab_two_partthree_yes.setVisibility(View.GONE);
				listItemView.part_tab_two_partthree_no.setVisibility(View.GONE);
				listItemView.part_tab_one.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) 
					{
						((RecruitHomepageActivity)context).setWord();
					}
				});
			}else if(page==1)
			{
				listItemView.part_tab_one.setVisibility(View.GONE);
				listItemView.part_tab_two_parttwo_yes.setVisibility(View.GONE);
				listItemView.part_tab_two_parttwo_no.setVisibility(View.GONE);
				listItemView.part_tab_two_partthree_yes.setVisibility(View.GONE);
				listItemView.part_tab_two_partthree_no.setVisibility(View.GONE);
				// Part one counts as unlocked for count 1 to 3. Count 0 or any value outside 0 to
				// 3 shows the no variant, which gets no click listener.
				if(count==1||count==2||count==3){
					listItemView.part_tab_two_partone_yes.setVisibility(View.VISIBLE);
					listItemView.part_tab_two_partone_no.setVisibility(View.GONE);
				}else{
					listItemView.part_tab_two_partone_yes.setVisibility(View.GONE);
					listItemView.part_tab_two_partone_no.setVisibility(View.VISIBLE);
				}
				// Every branch passes "1": count 0 gives 0+1, 1 gives 1, 2 gives 2-1 and 3 gives
				// 3-2. The listener is on the yes view, which is visible only for count 1 to 3.
				listItemView.part_tab_two_partone_yes.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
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

						if(count == 2)
						{
							((RecruitHomepageActivity)context).startPart(String.valueOf(count-1),topid,
									zipUrl);
						}
						
						if(count == 3)
						{
							((RecruitHomepageActivity)context).startPart(String.valueOf(count-2),topid,
									zipUrl);
						}
					}
				});
			}else if(page==2)
			{
				listItemView.part_tab_one.setVisibility(View.GONE);
				listItemView.part_tab_two_partone_yes.setVisibility(View.GONE);
				listItemView.part_tab_two_partone_no.setVisibility(View.GONE);
				listItemView.part_tab_two_partthree_yes.setVisibility(View.GONE);
				listItemView.part_tab_two_partthree_no.setVisibility(View.GONE);
				// Part two is unlocked for count 2 or 3. Count 0, 1 or any other value shows the
				// no variant.
				if(count==2||count==3){
					listItemView.part_tab_two_parttwo_yes.setVisibility(View.VISIBLE);
					listItemView.part_tab_two_parttwo_no.setVisibility(View.GONE);
				}else{
					listItemView.part_tab_two_parttwo_yes.setVisibility(View.GONE);
					listItemView.part_tab_two_parttwo_no.setVisibility(View.VISIBLE);
				}
				// The part number always works out to "2": count 1 gives 1+1, 2 gives 2 and 3
				// gives 3-1. For any other count the tap does nothing.
				listItemView.part_tab_two_parttwo_yes.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						if(count == 2)
						{
							((RecruitHomepageActivity)context).startPart(String.valueOf(count),topid,
									zipUrl);
						}
						if(count == 1)
						{
							((RecruitHomepageActivity)context).startPart(String.valueOf(count+1),topid,
									zipUrl);
						}
						if(count == 3)
						{
							((RecruitHomepageActivity)context).startPart(String.valueOf(count-1),topid,
									zipUrl);
						}
					
					}
				});
			}else if(page==3)
			{
				// Unlike pages 1 and 2, this branch hides all six part tabs first and then reveals
				// one of the part three pair.
				listItemView.part_tab_one.setVisibility(View.GONE);
				listItemView.part_tab_two_partone_yes.setVisibility(View.GONE);
				listItemView.part_tab_two_partone_no.setVisibility(View.GONE);
				listItemView.part_tab_two_parttwo_yes.setVisibility(View.GONE);
				listItemView.part_tab_two_parttwo_no.setVisibility(View.GONE);
				listItemView.part_tab_two_partthree_yes.setVisibility(View.GONE);
				listItemView.part_tab_two_partthree_no.setVisibility(View.GONE);
				// Only count 3 unlocks part three.
				if(count==3){
					listItemView.part_tab_two_partthree_yes.setVisibility(View.VISIBLE);
					listItemView.part_tab_two_partthree_no.setVisibility(View.GONE);
				}else{
					listItemView.part_tab_two_partthree_yes.setVisibility(View.GONE);
					listItemView.part_tab_two_partthree_no.setVisibility(View.VISIBLE);
				}
				// Both cases pass "3": count 3 directly and count 2 as 2+1. Other counts do
				// nothing.
				listItemView.part_tab_two_partthree_yes.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if(count == 3)
						{
							((RecruitHomepageActivity)context).startPart(String.valueOf(count),topid,
									zipUrl);
						}
						if(count == 2)
						{
							((RecruitHomepageActivity)context).startPart(String.valueOf(count+1),topid,
									zipUrl);
						}
					}
				});
			}
		}

		// The row is returned whether or not it was refilled on this call.
		return convertView;
	}
	
	private Context context;
	
	/**
	 * Holder stored as the row's tag, so a recycled row skips the seven findViewById lookups.
	 */
	public final class ListItemView
	{
		public RelativeLayout part_tab_one;
		public RelativeLayout part_tab_two_partone_yes;
		public RelativeLayout part_tab_two_partone_no;
		public RelativeLayout part_tab_two_parttwo_yes;
		public RelativeLayout part_tab_two_parttwo_no;
		public RelativeLayout part_tab_two_partthree_yes;
		public RelativeLayout part_tab_two_partthree_no;
	}
	
}
