package com.branezo.oral.android.utils;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.branezo.oral.android.R;

/**
 * Lint is told to treat this class as targeting API level 11, so calls newer than the minimum SDK
 * but available at level 11 are not flagged here. The annotations change no runtime behaviour;
 * running on an older device is still the caller's concern.
 */
@SuppressLint("NewApi")
@TargetApi(11)
public class ThreadUtils {

	// 题目数量，决定显示的进度图标个数
	private static int partthree = 0;

	// 定义图片数据
	public int[] imgtest = { R.drawable.direct_test_no,
			R.drawable.direct_test_yes  };
	

	// partthree进度图标
	private ImageView schedule_current_partthree_small;
	/**
	 * Together with schedule_current_partthree_small above, these fields form twenty progress
	 * slots in a fixed order. The plain field is slot 1, the field ending in 1 is slot 2, and so
	 * on up to the field ending in 19 as slot 20. Every branch below relies on this order, so
	 * renaming or reordering these fields breaks the mapping from a count to an icon. All twenty
	 * must hold views before handler3 receives a message, or the first call on a null field throws
	 * a NullPointerException.
	 */
	private ImageView schedule_current_partthree_small1;
	private ImageView schedule_current_partthree_small2;
	private ImageView schedule_current_partthree_small3;
	private ImageView schedule_current_partthree_small4;
	private ImageView schedule_current_partthree_small5;
	private ImageView schedule_current_partthree_small6;
	private ImageView schedule_current_partthree_small7;
	private ImageView schedule_current_partthree_small8;
	private ImageView schedule_current_partthree_small9;
	private ImageView schedule_current_partthree_small10;
	private ImageView schedule_current_partthree_small11;
	private ImageView schedule_current_partthree_small12;
	private ImageView schedule_current_partthree_small13;
	private ImageView schedule_current_partthree_small14;
	private ImageView schedule_current_partthree_small15;
	private ImageView schedule_current_partthree_small16;
	private ImageView schedule_current_partthree_small17;
	private ImageView schedule_current_partthree_small18;
	private ImageView schedule_current_partthree_small19;

	// UI更新PartThree
	private Handler handler3 = new Handler() {
		/*
		 * (non-Javadoc)
		 * 
		 * @see android.os.Handler#handleMessage(android.os.Message)
		 */
		@Override
		public void handleMessage(Message msg) {

			// msg.what picks one of two kinds of update. A value of 0 resets the layout to match
			// partthree. A value from 1 to 20 marks that many leading slots with imgtest[1]. Any
			// other value, including a negative one, matches no case and changes nothing. The
			// Handler was built with the no-argument constructor, so it runs on the Looper of the
			// thread that created this ThreadUtils. That thread must have a Looper, or
			// construction throws, and it should be the UI thread because these calls touch views.
			switch (msg.what) {
			// This case reads the static partthree and ignores everything else in the message.
			// Because partthree is static, every ThreadUtils instance shares one count. When
			// partthree is 0, below 0 or above 20, no branch matches and nothing changes. For a
			// count n from 1 to 20, the first n slots get imgtest[0] and the remaining 20 - n
			// slots are set to GONE. For example, with partthree = 3, slots 1 to 3 show imgtest[0]
			// and slots 4 to 20 are hidden. No branch ever sets a slot back to VISIBLE. A slot
			// hidden by an earlier reset therefore stays hidden even if a later reset runs with a
			// larger count.
			case 0:

				// The branches are separate ifs rather than else-ifs. Only one can match because
				// partthree is read unchanged on each test. A new count needs its own branch that
				// lists all twenty slots: the shown ones reset to imgtest[0] and the rest hidden.
				if (partthree == 1) {
					schedule_current_partthree_small.setImageResource(imgtest[0]);
					schedule_current_partthree_small1.setVisibility(View.GONE);
					schedule_current_partthree_small2.setVisibility(View.GONE);
					schedule_current_partthree_small3.setVisibility(View.GONE);
					schedule_current_partthree_small4.setVisibility(View.GONE);
					schedule_current_partthree_small5.setVisibility(View.GONE);
					schedule_current_partthree_small6.setVisibility(View.GONE);
					schedule_current_partthree_small7.setVisibility(View.GONE);
					schedule_current_partthree_small8.setVisibility(View.GONE);
					schedule_current_partthree_small9.setVisibility(View.GONE);
					schedule_current_partthree_small10.setVisibility(View.GONE);
					schedule_current_partthree_small11.setVisibility(View.GONE);
					schedule_current_partthree_small12.setVisibility(View.GONE);
					schedule_current_partthree_small13.setVisibility(View.GONE);
					schedule_current_partthree_small14.setVisibility(View.GONE);
					schedule_current_partthree_small15.setVisibility(View.GONE);
					schedule_current_partthree_small16.setVisibility(View.GONE);
					schedule_current_partthree_small17.setVisibility(View.GONE);
					schedule_current_partthree_small18.setVisibility(View.GONE);
					schedule_current_partthree_small19.setVisibility(View.GONE);
				}
				// With two slots, slot 1 and slot 2 are reset to imgtest[0] and the other eighteen
				// are hidden. Each later branch moves one more slot from the hidden list to the
				// reset list.
				if (partthree == 2) {
					schedule_current_partthree_small.setImageResource(imgtest[0]);
					schedule_current_partthree_small1.setImageResource(imgtest[0]);
					schedule_current_partthree_small2.setVisibility(View.GONE);
					schedule_current_partthree_small3.setVisibility(View.GONE);
					schedule_current_partthree_small4.setVisibility(View.GONE);
					schedule_current_partthree_small5.setVisibility(View.GONE);
					schedule_current_partthree_small6.setVisibility(View.GONE);
					schedule_current_partthree_small7.setVisibility(View.GONE);
					schedule_current_partthree_small8.setVisibility(View.GONE);
					schedule_current_partthree_small9.setVisibility(View.GONE);
					schedule_current_partthree_small10.setVisibility(View.GONE);
					schedule_current_partthree_small11.setVisibility(View.GONE);
					schedule_current_partthree_small12.setVisibility(View.GONE);
					schedule_current_partthree_small13.setVisibility(View.GONE);
					schedule_current_partthree_small14.setVisibility(View.GONE);
					schedule_current_partthree_small15.setVisibility(View.GONE);
					schedule_current_partthree_small16.setVisibility(View.GONE);
					schedule_current_partthree_small17.setVisibility(View.GONE);
					schedule_current_partthree_small18.setVisibility(View.GONE);
					schedule_current_partthree_small19.setVisibility(View.GONE);
				}
				if (partthree == 3) {
					schedule_current_partthree_small.setImageResource(imgtest[0]);
					schedule_current_partthree_small1.setImageResource(imgtest[0]);
					schedule_current_partthree_small2.setImageResource(imgtest[0]);
					schedule_current_partthree_small3.setVisibility(View.GONE);
					schedule_current_partthree_small4.setVisibility(View.GONE);
					schedule_current_partthree_small5.setVisibility(View.GONE);
					schedule_current_partthree_small6.setVisibility(View.GONE);
					schedule_current_partthree_small7.setVisibility(View.GONE);
					schedule_current_partthree_small8.setVisibility(View.GONE);
					schedule_current_partthree_small9.setVisibility(View.GONE);
					schedule_current_partthree_small10.setVisibility(View.GONE);
					schedule_current_partthree_small11.setVisibility(View.GONE);
					schedule_current_partthree_small12.setVisibility(View.GONE);
					schedule_current_partthree_small13.setVisibility(View.GONE);
					schedule_current_partthree_small14.setVisibility(View.GONE);
					schedule_current_partthree_small15.setVisibility(View.GONE);
					schedule_current_partthree_small16.setVisibility(View.GONE);
					schedule_current_partthree_small17.setVisibility(View.GONE);
					schedule_current_partthree_small18.setVisibility(View.GONE);
					schedule_current_partthree_small19.setVisibility(View.GONE);
				}
				if (partthree == 4) {
					schedule_current_partthree_small.setImageResource(imgtest[0]);
					schedule_current_partthree_small1.setImageResource(imgtest[0]);
					schedule_current_partthree_small2.setImageResource(imgtest[0]);
					schedule_current_partthree_small3.setImageResource(imgtest[0]);
					schedule_current_partthree_small4.setVisibility(View.GONE);
					schedule_current_partthree_small5.setVisibility(View.GONE);
					schedule_current_partthree_small6.setVisibility(View.GONE);
					schedule_current_partthree_small7.setVisibility(View.GONE);
					schedule_current_partthree_small8.setVisibility(View.GONE);
					schedule_current_partthree_small9.setVisibility(View.GONE);
					schedule_current_partthree_small10.setVisibility(View.GONE);
					schedule_current_partthree_small11.setVisibility(View.GONE);
					schedule_current_partthree_small12.setVisibility(View.GONE);
					schedule_current_partthree_small13.setVisibility(View.GONE);
					schedule_current_partthree_small14.setVisibility(View.GONE);
					schedule_current_partthree_small15.setVisibility(View.GONE);
					schedule_current_partthree_small16.setVisibility(View.GONE);
					schedule_current_partthree_small17.setVisibility(View.GONE);
					schedule_current_partthree_small18.setVisibility(View.GONE);
					schedule_current_partthree_small19.setVisibility(View.GONE);
				}
				if (partthree == 5) {
					schedule_current_partthree_small.setImageResource(imgtest[0]);
					schedule_current_partthree_small1.setImageResource(imgtest[0]);
					schedule_current_partthree_small2.setImageResource(imgtest[0]);
					schedule_current_partthree_small3.setImageResource(imgtest[0]);
					schedule_current_partthree_small4.setImageResource(imgtest[0]);
					schedule_current_partthree_small5.setVisibility(View.GONE);
					schedule_current_partthree_small6.setVisibility(View.GONE);
					schedule_current_partthree_small7.setVisibility(View.GONE);
					schedule_current_partthree_small8.setVisibility(View.GONE);
					schedule_current_partthree_small9.setVisibility(View.GONE);
					schedule_current_partthree_small10.setVisibility(View.GONE);
					schedule_current_partthree_small11.setVisibility(View.GONE);
					schedule_current_partthree_small12.setVisibility(View.GONE);
					schedule_current_partthree_small13.setVisibility(View.GONE);
					schedule_current_partthree_small14.setVisibility(View.GONE);
					schedule_current_partthree_small15.setVisibility(View.GONE);
					schedule_current_partthree_small16.setVisibility(View.GONE);
					schedule_current_partthree_small17.setVisibility(View.GONE);
					schedule_current_partthree_small18.setVisibility(View.GONE);
					schedule_current_partthree_small19.setVisibility(View.GONE);
				}
				if (partthree == 6) {
					schedule_current_partthree_small.setImageResource(imgtest[0]);
					schedule_current_partthree_small1.setImageResource(imgtest[0]);
					schedule_current_partthree_small2.setImageResource(imgtest[0]);
					schedule_current_partthree_small3.setImageResource(imgtest[0]);
					schedule_current_partthree_small4.setImageResource(imgtest[0]);
					schedule_current_partthree_small5.setImageResource(imgtest[0]);
					schedule_current_partthree_small6.setVisibility(View.GONE);
					schedule_current_partthree_small7.setVisibility(View.GONE);
					schedule_current_partthree_small8.setVisibility(View.GONE);
					schedule_current_partthree_small9.setVisibility(View.GONE);
					schedule_current_partthree_small10.setVisibility(View.GONE);
					schedule_current_partthree_small11.setVisibility(View.GONE);
					schedule_current_partthree_small12.setVisibility(View.GONE);
					schedule_current_partthree_small13.setVisibility(View.GONE);
					schedule_current_partthree_small14.setVisibility(View.GONE);
					schedule_current_partthree_small15.setVisibility(View.GONE);
					schedule_current_partthree_small16.setVisibility(View.GONE);
					schedule_current_partthree_small17.setVisibility(View.GONE);
					schedule_current_partthree_small18.setVisibility(View.GONE);
					schedule_current_partthree_small19.setVisibility(View.GONE);
				}
				if (partthree == 7) {
					schedule_current_partthree_small.setImageResource(imgtest[0]);
					schedule_current_partthree_small1.setImageResource(imgtest[0]);
					schedule_current_partthree_small2.setImageResource(imgtest[0]);
					schedule_current_partthree_small3.setImageResource(imgtest[0]);
					schedule_current_partthree_small4.setImageResource(imgtest[0]);
					schedule_current_partthree_small5.setImageResource(imgtest[0]);
					schedule_current_partthree_small6.setImageResource(imgtest[0]);
					schedule_current_partthree_small7.setVisibility(View.GONE);
					schedule_current_partthree_small8.setVisibility(View.GONE);
					schedule_current_partthree_small9.setVisibility(View.GONE);
					schedule_current_partthree_small10.setVisibility(View.GONE);
					schedule_current_partthree_small11.setVisibility(View.GONE);
					schedule_current_partthree_small12.setVisibility(View.GONE);
					schedule_current_partthree_small13.setVisibility(View.GONE);
					schedule_current_partthree_small14.setVisibility(View.GONE);
					schedule_current_partthree_small15.setVisibility(View.GONE);
					schedule_current_partthree_small16.setVisibility(View.GONE);
					schedule_current_partthree_small17.setVisibility(View.GONE);
					schedule_current_partthree_small18.setVisibility(View.GONE);
					schedule_current_partthree_small19.setVisibility(View.GONE);
				}
				if (partthree == 8) {
					schedule_current_partthree_small.setImageResource(imgtest[0]);
					schedule_current_partthree_small1.setImageResource(imgtest[0]);
					schedule_current_partthree_small2.setImageResource(imgtest[0]);
					schedule_current_partthree_small3.setImageResource(imgtest[0]);
					schedule_current_partthree_small4.setImageResource(imgtest[0]);
					schedule_current_partthree_small5.setImageResource(imgtest[0]);
					schedule_current_partthree_small6.setImageResource(imgtest[0]);
					schedule_current_partthree_small7.setImageResource(imgtest[0]);
					schedule_current_partthree_small8.setVisibility(View.GONE);
					schedule_current_partthree_small9.setVisibility(View.GONE);
					schedule_current_partthree_small10.setVisibility(View.GONE);
					schedule_current_partthree_small11.setVisibility(View.GONE);
					schedule_current_partthree_small12.setVisibility(View.GONE);
					schedule_current_partthree_small13.setVisibility(View.GONE);
					schedule_current_partthree_small14.setVisibility(View.GONE);
					schedule_current_partthree_small15.setVisibility(View.GONE);
					schedule_current_partthree_small16.setVisibility(View.GONE);
					schedule_current_partthree_small17.setVisibility(View.GONE);
					schedule_current_partthree_small18.setVisibility(View.GONE);
					schedule_current_partthree_small19.setVisibility(View.GONE);
				}
				if (partthree == 9) {
					schedule_current_partthree_small.setImageResource(imgtest[0]);
					schedule_current_partthree_small1.setImageResource(imgtest[0]);
					schedule_current_partthree_small2.setImageResource(imgtest[0]);
					schedule_current_partthree_small3.setImageResource(imgtest[0]);
					schedule_current_partthree_small4.setImageResource(imgtest[0]);
					schedule_current_partthree_small5.setImageResource(imgtest[0]);
					schedule_current_partthree_small6.setImageResource(imgtest[0]);
					schedule_current_partthree_small7.setImageResource(imgtest[0]);
					schedule_current_partthree_small8.setImageResource(imgtest[0]);
					schedule_current_partthree_small9.setVisibility(View.GONE);
					schedule_current_partthree_small10.setVisibility(View.GONE);
					schedule_current_partthree_small11.setVisibility(View.GONE);
					schedule_current_partthree_small12.setVisibility(View.GONE);
					schedule_current_partthree_small13.setVisibility(View.GONE);
					schedule_current_partthree_small14.setVisibility(View.GONE);
					schedule_current_partthree_small15.setVisibility(View.GONE);
					schedule_current_partthree_small16.setVisibility(View.GONE);
					schedule_current_partthree_small17.setVisibility(View.GONE);
					schedule_current_partthree_small18.setVisibility(View.GONE);
					schedule_current_partthree_small19.setVisibility(View.GONE);
				}
				if (partthree == 10) {
					schedule_current_partthree_small.setImageResource(imgtest[0]);
					schedule_current_partthree_small1.setImageResource(imgtest[0]);
					schedule_current_partthree_small2.setImageResource(imgtest[0]);
					schedule_current_partthree_small3.setImageResource(imgtest[0]);
					schedule_current_partthree_small4.setImageResource(imgtest[0]);
					schedule_current_partthree_small5.setImageResource(imgtest[0]);
					schedule_current_partthree_small6.setImageResource(imgtest[0]);
					schedule_current_partthree_small7.setImageResource(imgtest[0]);
					schedule_current_partthree_small8.setImageResource(imgtest[0]);
					schedule_current_partthree_small9.setImageResource(imgtest[0]);
					schedule_current_partthree_small10.setVisibility(View.GONE);
					schedule_current_partthree_small11.setVisibility(View.GONE);
					schedule_current_partthree_small12.setVisibility(View.GONE);
					schedule_current_partthree_small13.setVisibility(View.GONE);
					schedule_current_partthree_small14.setVisibility(View.GONE);
					schedule_current_partthree_small15.setVisibility(View.GONE);
					schedule_current_partthree_small16.setVisibility(View.GONE);
					schedule_current_partthree_small17.setVisibility(View.GONE);
					schedule_current_partthree_small18.setVisibility(View.GONE);
					schedule_current_partthree_small19.setVisibility(View.GONE);
				}
				if (partthree == 11) {
					schedule_current_partthree_small.setImageResource(imgtest[0]);
					schedule_current_partthree_small1.setImageResource(imgtest[0]);
					schedule_current_partthree_small2.setImageResource(imgtest[0]);
					schedule_current_partthree_small3.setImageResource(imgtest[0]);
					schedule_current_partthree_small4.setImageResource(imgtest[0]);
					schedule_current_partthree_small5.setImageResource(imgtest[0]);
					schedule_current_partthree_small6.setImageResource(imgtest[0]);
					schedule_current_partthree_small7.setImageResource(imgtest[0]);
					schedule_current_partthree_small8.setImageResource(imgtest[0]);
					schedule_current_partthree_small9.setImageResource(imgtest[0]);
					schedule_current_partthree_small10.setImageResource(imgtest[0]);
					schedule_current_partthree_small11.setVisibility(View.GONE);
					schedule_current_partthree_small12.setVisibility(View.GONE);
					schedule_current_partthree_small13.setVisibility(View.GONE);
					schedule_current_partthree_small14.setVisibility(View.GONE);
					schedule_current_partthree_small15.setVisibility(View.GONE);
					schedule_current_partthree_small16.setVisibility(View.GONE);
					schedule_current_partthree_small17.setVisibility(View.GONE);
					schedule_current_partthree_small18.setVisibility(View.GONE);
					schedule_current_partthree_small19.setVisibility(View.GONE);
				}
				if (partthree == 12) {
					schedule_current_partthree_small.setImageResource(imgtest[0]);
					schedule_current_partthree_small1.setImageResource(imgtest[0]);
					schedule_current_partthree_small2.setImageResource(imgtest[0]);
					schedule_current_partthree_small3.setImageResource(imgtest[0]);
					schedule_current_partthree_small4.setImageResource(imgtest[0]);
					schedule_current_partthree_small5.setImageResource(imgtest[0]);
					schedule_current_partthree_small6.setImageResource(imgtest[0]);
					schedule_current_partthree_small7.setImageResource(imgtest[0]);
					schedule_current_partthree_small8.setImageResource(imgtest[0]);
					schedule_current_partthree_small9.setImageResource(imgtest[0]);
					schedule_current_partthree_small10.setImageResource(imgtest[0]);
					schedule_current_partthree_small11.setImageResource(imgtest[0]);
					schedule_current_partthree_small12.setVisibility(View.GONE);
					schedule_current_partthree_small13.setVisibility(View.GONE);
					schedule_current_partthree_small14.setVisibility(View.GONE);
					schedule_current_partthree_small15.setVisibility(View.GONE);
					schedule_current_partthree_small16.setVisibility(View.GONE);
					schedule_current_partthree_small17.setVisibility(View.GONE);
					schedule_current_partthree_small18.setVisibility(View.GONE);
					schedule_current_partthree_small19.setVisibility(View.GONE);
				}
				if (partthree == 13) {
					schedule_current_partthree_small.setImageResource(imgtest[0]);
					schedule_current_partthree_small1.setImageResource(imgtest[0]);
					schedule_current_partthree_small2.setImageResource(imgtest[0]);
					schedule_current_partthree_small3.setImageResource(imgtest[0]);
					schedule_current_partthree_small4.setImageResource(imgtest[0]);
					schedule_current_partthree_small5.setImageResource(imgtest[0]);
					schedule_current_partthree_small6.setImageResource(imgtest[0]);
					schedule_current_partthree_small7.setImageResource(imgtest[0]);
					schedule_current_partthree_small8.setImageResource(imgtest[0]);
					schedule_current_partthree_small9.setImageResource(imgtest[0]);
					schedule_current_partthree_small10.setImageResource(imgtest[0]);
					schedule_current_partthree_small11.setImageResource(imgtest[0]);
					schedule_current_partthree_small12.setImageResource(imgtest[0]);
					schedule_current_partthree_small13.setVisibility(View.GONE);
					schedule_current_partthree_small14.setVisibility(View.GONE);
					schedule_current_partthree_small15.setVisibility(View.GONE);
					schedule_current_partthree_small16.setVisibility(View.GONE);
					schedule_current_partthree_small17.setVisibility(View.GONE);
					schedule_current_partthree_small18.setVisibility(View.GONE);
					schedule_current_partthree_small19.setVisibility(View.GONE);
				}
				if (partthree == 14) {
					schedule_current_partthree_small.setImageResource(imgtest[0]);
					schedule_current_partthree_small1.setImageResource(imgtest[0]);
					schedule_current_partthree_small2.setImageResource(imgtest[0]);
					schedule_current_partthree_small3.setImageResource(imgtest[0]);
					schedule_current_partthree_small4.setImageResource(imgtest[0]);
					schedule_current_partthree_small5.setImageResource(imgtest[0]);
					schedule_current_partthree_small6.setImageResource(imgtest[0]);
					schedule_current_partthree_small7.setImageResource(imgtest[0]);
					schedule_current_partthree_small8.setImageResource(imgtest[0]);
					schedule_current_partthree_small9.setImageResource(imgtest[0]);
					schedule_current_partthree_small10.setImageResource(imgtest[0]);
					schedule_current_partthree_small11.setImageResource(imgtest[0]);
					schedule_current_partthree_small12.setImageResource(imgtest[0]);
					schedule_current_partthree_small13.setImageResource(imgtest[0]);
					schedule_current_partthree_small14.setVisibility(View.GONE);
					schedule_current_partthree_small15.setVisibility(View.GONE);
					schedule_current_partthree_small16.setVisibility(View.GONE);
					schedule_current_partthree_small17.setVisibility(View.GONE);
					schedule_current_partthree_small18.setVisibility(View.GONE);
					schedule_current_partthree_small19.setVisibility(View.GONE);
				}
				if (partthree == 15) {
					schedule_current_partthree_small.setImageResource(imgtest[0]);
					schedule_current_partthree_small1.setImageResource(imgtest[0]);
					schedule_current_partthree_small2.setImageResource(imgtest[0]);
					schedule_current_partthree_small3.setImageResource(imgtest[0]);
					schedule_current_partthree_small4.setImageResource(imgtest[0]);
					schedule_current_partthree_small5.setImageResource(imgtest[0]);
					schedule_current_partthree_small6.setImageResource(imgtest[0]);
					schedule_current_partthree_small7.setImageResource(imgtest[0]);
					schedule_current_partthree_small8.setImageResource(imgtest[0]);
					schedule_current_partthree_small9.setImageResource(imgtest[0]);
					schedule_current_partthree_small10.setImageResource(imgtest[0]);
					schedule_current_partthree_small11.setImageResource(imgtest[0]);
					schedule_current_partthree_small12.setImageResource(imgtest[0]);
					schedule_current_partthree_small13.setImageResource(imgtest[0]);
					schedule_current_partthree_small14.setImageResource(imgtest[0]);
					schedule_current_partthree_small15.setVisibility(View.GONE);
					schedule_current_partthree_small16.setVisibility(View.GONE);
					schedule_current_partthree_small17.setVisibility(View.GONE);
					schedule_current_partthree_small18.setVisibility(View.GONE);
					schedule_current_partthree_small19.setVisibility(View.GONE);
				}
				if (partthree == 16) {
					schedule_current_partthree_small.setImageResource(imgtest[0]);
					schedule_current_partthree_small1.setImageResource(imgtest[0]);
					schedule_current_partthree_small2.setImageResource(imgtest[0]);
					schedule_current_partthree_small3.setImageResource(imgtest[0]);
					schedule_current_partthree_small4.setImageResource(imgtest[0]);
					schedule_current_partthree_small5.setImageResource(imgtest[0]);
					schedule_current_partthree_small6.setImageResource(imgtest[0]);
					schedule_current_partthree_small7.setImageResource(imgtest[0]);
					schedule_current_partthree_small8.setImageResource(imgtest[0]);
					schedule_current_partthree_small9.setImageResource(imgtest[0]);
					schedule_current_partthree_small10.setImageResource(imgtest[0]);
					schedule_current_partthree_small11.setImageResource(imgtest[0]);
					schedule_current_partthree_small12.setImageResource(imgtest[0]);
					schedule_current_partthree_small13.setImageResource(imgtest[0]);
					schedule_current_partthree_small14.setImageResource(imgtest[0]);
					schedule_current_partthree_small15.setImageResource(imgtest[0]);
					schedule_current_partthree_small16.setVisibility(View.GONE);
					schedule_current_partthree_small17.setVisibility(View.GONE);
					schedule_current_partthree_small18.setVisibility(View.GONE);
					schedule_current_partthree_small19.setVisibility(View.GONE);
				}
				if (partthree == 17) {
					schedule_current_partthree_small.setImageResource(imgtest[0]);
					schedule_current_partthree_small1.setImageResource(imgtest[0]);
					schedule_current_partthree_small2.setImageResource(imgtest[0]);
					schedule_current_partthree_small3.setImageResource(imgtest[0]);
					schedule_current_partthree_small4.setImageResource(imgtest[0]);
					schedule_current_partthree_small5.setImageResource(imgtest[0]);
					schedule_current_partthree_small6.setImageResource(imgtest[0]);
					schedule_current_partthree_small7.setImageResource(imgtest[0]);
					schedule_current_partthree_small8.setImageResource(imgtest[0]);
					schedule_current_partthree_small9.setImageResource(imgtest[0]);
					schedule_current_partthree_small10.setImageResource(imgtest[0]);
					schedule_current_partthree_small11.setImageResource(imgtest[0]);
					schedule_current_partthree_small12.setImageResource(imgtest[0]);
					schedule_current_partthree_small13.setImageResource(imgtest[0]);
					schedule_current_partthree_small14.setImageResource(imgtest[0]);
					schedule_current_partthree_small15.setImageResource(imgtest[0]);
					schedule_current_partthree_small16.setImageResource(imgtest[0]);
					schedule_current_partthree_small17.setVisibility(View.GONE);
					schedule_current_partthree_small18.setVisibility(View.GONE);
					schedule_current_partthree_small19.setVisibility(View.GONE);
				}
				if (partthree == 18) {
					schedule_current_partthree_small.setImageResource(imgtest[0]);
					schedule_current_partthree_small1.setImageResource(imgtest[0]);
					schedule_current_partthree_small2.setImageResource(imgtest[0]);
					schedule_current_partthree_small3.setImageResource(imgtest[0]);
					schedule_current_partthree_small4.setImageResource(imgtest[0]);
					schedule_current_partthree_small5.setImageResource(imgtest[0]);
					schedule_current_partthree_small6.setImageResource(imgtest[0]);
					schedule_current_partthree_small7.setImageResource(imgtest[0]);
					schedule_current_partthree_small8.setImageResource(imgtest[0]);
					schedule_current_partthree_small9.setImageResource(imgtest[0]);
					schedule_current_partthree_small10.setImageResource(imgtest[0]);
					schedule_current_partthree_small11.setImageResource(imgtest[0]);
					schedule_current_partthree_small12.setImageResource(imgtest[0]);
					schedule_current_partthree_small13.setImageResource(imgtest[0]);
					schedule_current_partthree_small14.setImageResource(imgtest[0]);
					schedule_current_partthree_small15.setImageResource(imgtest[0]);
					schedule_current_partthree_small16.setImageResource(imgtest[0]);
					schedule_current_partthree_small17.setImageResource(imgtest[0]);
					schedule_current_partthree_small18.setVisibility(View.GONE);
					schedule_current_partthree_small19.setVisibility(View.GONE);
				}
				if (partthree == 19) {
					schedule_current_partthree_small.setImageResource(imgtest[0]);
					schedule_current_partthree_small1.setImageResource(imgtest[0]);
					schedule_current_partthree_small2.setImageResource(imgtest[0]);
					schedule_current_partthree_small3.setImageResource(imgtest[0]);
					schedule_current_partthree_small4.setImageResource(imgtest[0]);
					schedule_current_partthree_small5.setImageResource(imgtest[0]);
					schedule_current_partthree_small6.setImageResource(imgtest[0]);
					schedule_current_partthree_small7.setImageResource(imgtest[0]);
					schedule_current_partthree_small8.setImageResource(imgtest[0]);
					schedule_current_partthree_small9.setImageResource(imgtest[0]);
					schedule_current_partthree_small10.setImageResource(imgtest[0]);
					schedule_current_partthree_small11.setImageResource(imgtest[0]);
					schedule_current_partthree_small12.setImageResource(imgtest[0]);
					schedule_current_partthree_small13.setImageResource(imgtest[0]);
					schedule_current_partthree_small14.setImageResource(imgtest[0]);
					schedule_current_partthree_small15.setImageResource(imgtest[0]);
					schedule_current_partthree_small16.setImageResource(imgtest[0]);
					schedule_current_partthree_small17.setImageResource(imgtest[0]);
					schedule_current_partthree_small18.setImageResource(imgtest[0]);
					schedule_current_partthree_small19.setVisibility(View.GONE);
				}
				// This is the only count at which nothing is hidden, since all twenty slots are
				// reset to imgtest[0]. Twenty is the upper limit because only twenty slot fields
				// exist.
				if (partthree == 20) {
					schedule_current_partthree_small.setImageResource(imgtest[0]);
					schedule_current_partthree_small1.setImageResource(imgtest[0]);
					schedule_current_partthree_small2.setImageResource(imgtest[0]);
					schedule_current_partthree_small3.setImageResource(imgtest[0]);
					schedule_current_partthree_small4.setImageResource(imgtest[0]);
					schedule_current_partthree_small5.setImageResource(imgtest[0]);
					schedule_current_partthree_small6.setImageResource(imgtest[0]);
					schedule_current_partthree_small7.setImageResource(imgtest[0]);
					schedule_current_partthree_small8.setImageResource(imgtest[0]);
					schedule_current_partthree_small9.setImageResource(imgtest[0]);
					schedule_current_partthree_small10.setImageResource(imgtest[0]);
					schedule_current_partthree_small11.setImageResource(imgtest[0]);
					schedule_current_partthree_small12.setImageResource(imgtest[0]);
					schedule_current_partthree_small13.setImageResource(imgtest[0]);
					schedule_current_partthree_small14.setImageResource(imgtest[0]);
					schedule_current_partthree_small15.setImageResource(imgtest[0]);
					schedule_current_partthree_small16.setImageResource(imgtest[0]);
					schedule_current_partthree_small17.setImageResource(imgtest[0]);
					schedule_current_partthree_small18.setImageResource(imgtest[0]);
					schedule_current_partthree_small19.setImageResource(imgtest[0]);
				}
				// Without this break, execution would fall through into case 1 and mark slot 1
				// with imgtest[1] straight after the reset.
				break;

			// Cases 1 to 20 set the first msg.what slots to imgtest[1] and leave every later slot
			// as it was. Nothing is reset here, so the marks only add up. For example, sending 3
			// and then 2 leaves slot 3 still at imgtest[1] until a case 0 message resets it. These
			// cases do not read partthree or change visibility. A value above partthree therefore
			// changes the image of slots that are GONE, and those slots stay hidden.
			case 1:
				schedule_current_partthree_small.setImageResource(imgtest[1]);
				break;
			case 2:
				schedule_current_partthree_small.setImageResource(imgtest[1]);
				schedule_current_partthree_small1.setImageResource(imgtest[1]);
				break;
			case 3:
				schedule_current_partthree_small.setImageResource(imgtest[1]);
				schedule_current_partthree_small1.setImageResource(imgtest[1]);
				schedule_current_partthree_small2.setImageResource(imgtest[1]);
				break;
			case 4:
				schedule_current_partthree_small.setImageResource(imgtest[1]);
				schedule_current_partthree_small1.setImageResource(imgtest[1]);
				schedule_current_partthree_small2.setImageResource(imgtest[1]);
				schedule_current_partthree_small3.setImageResource(imgtest[1]);
				break;
			case 5:
				schedule_current_partthree_small.setImageResource(imgtest[1]);
				schedule_current_partthree_small1.setImageResource(imgtest[1]);
				schedule_current_partthree_small2.setImageResource(imgtest[1]);
				schedule_current_partthree_small3.setImageResource(imgtest[1]);
				schedule_current_partthree_small4.setImageResource(imgtest[1]);
				break;
			case 6:
				schedule_current_partthree_small.setImageResource(imgtest[1]);
				schedule_current_partthree_small1.setImageResource(imgtest[1]);
				schedule_current_partthree_small2.setImageResource(imgtest[1]);
				schedule_current_partthree_small3.setImageResource(imgtest[1]);
				schedule_current_partthree_small4.setImageResource(imgtest[1]);
				schedule_current_partthree_small5.setImageResource(imgtest[1]);
				break;
			case 7:
				schedule_current_partthree_small.setImageResource(imgtest[1]);
				schedule_current_partthree_small1.setImageResource(imgtest[1]);
				schedule_current_partthree_small2.setImageResource(imgtest[1]);
				schedule_current_partthree_small3.setImageResource(imgtest[1]);
				schedule_current_partthree_small4.setImageResource(imgtest[1]);
				schedule_current_partthree_small5.setImageResource(imgtest[1]);
				schedule_current_partthree_small6.setImageResource(imgtest[1]);
				break;
			case 8:
				schedule_current_partthree_small.setImageResource(imgtest[1]);
				schedule_current_partthree_small1.setImageResource(imgtest[1]);
				schedule_current_partthree_small2.setImageResource(imgtest[1]);
				schedule_current_partthree_small3.setImageResource(imgtest[1]);
				schedule_current_partthree_small4.setImageResource(imgtest[1]);
				schedule_current_partthree_small5.setImageResource(imgtest[1]);
				schedule_current_partthree_small6.setImageResource(imgtest[1]);
				schedule_current_partthree_small7.setImageResource(imgtest[1]);
				break;
			case 9:
				schedule_current_partthree_small.setImageResource(imgtest[1]);
				schedule_current_partthree_small1.setImageResource(imgtest[1]);
				schedule_current_partthree_small2.setImageResource(imgtest[1]);
				schedule_current_partthree_small3.setImageResource(imgtest[1]);
				schedule_current_partthree_small4.setImageResource(imgtest[1]);
				schedule_current_partthree_small5.setImageResource(imgtest[1]);
				schedule_current_partthree_small6.setImageResource(imgtest[1]);
				schedule_current_partthree_small7.setImageResource(imgtest[1]);
				schedule_current_partthree_small8.setImageResource(imgtest[1]);
				break;
			case 10:
				schedule_current_partthree_small.setImageResource(imgtest[1]);
				schedule_current_partthree_small1.setImageResource(imgtest[1]);
				schedule_current_partthree_small2.setImageResource(imgtest[1]);
				schedule_current_partthree_small3.setImageResource(imgtest[1]);
				schedule_current_partthree_small4.setImageResource(imgtest[1]);
				schedule_current_partthree_small5.setImageResource(imgtest[1]);
				schedule_current_partthree_small6.setImageResource(imgtest[1]);
				schedule_current_partthree_small7.setImageResource(imgtest[1]);
				schedule_current_partthree_small8.setImageResource(imgtest[1]);
				schedule_current_partthree_small9.setImageResource(imgtest[1]);
				break;
			case 11:
				schedule_current_partthree_small.setImageResource(imgtest[1]);
				schedule_current_partthree_small1.setImageResource(imgtest[1]);
				schedule_current_partthree_small2.setImageResource(imgtest[1]);
				schedule_current_partthree_small3.setImageResource(imgtest[1]);
				schedule_current_partthree_small4.setImageResource(imgtest[1]);
				schedule_current_partthree_small5.setImageResource(imgtest[1]);
				schedule_current_partthree_small6.setImageResource(imgtest[1]);
				schedule_current_partthree_small7.setImageResource(imgtest[1]);
				schedule_current_partthree_small8.setImageResource(imgtest[1]);
				schedule_current_partthree_small9.setImageResource(imgtest[1]);
				schedule_current_partthree_small10.setImageResource(imgtest[1]);
				break;
			case 12:
				schedule_current_partthree_small.setImageResource(imgtest[1]);
				schedule_current_partthree_small1.setImageResource(imgtest[1]);
				schedule_current_partthree_small2.setImageResource(imgtest[1]);
				schedule_current_partthree_small3.setImageResource(imgtest[1]);
				schedule_current_partthree_small4.setImageResource(imgtest[1]);
				schedule_current_partthree_small5.setImageResource(imgtest[1]);
				schedule_current_partthree_small6.setImageResource(imgtest[1]);
				schedule_current_partthree_small7.setImageResource(imgtest[1]);
				schedule_current_partthree_small8.setImageResource(imgtest[1]);
				schedule_current_partthree_small9.setImageResource(imgtest[1]);
				schedule_current_partthree_small10.setImageResource(imgtest[1]);
				schedule_current_partthree_small11.setImageResource(imgtest[1]);
				break;
			case 13:
				schedule_current_partthree_small.setImageResource(imgtest[1]);
				schedule_current_partthree_small1.setImageResource(imgtest[1]);
				schedule_current_partthree_small2.setImageResource(imgtest[1]);
				schedule_current_partthree_small3.setImageResource(imgtest[1]);
				schedule_current_partthree_small4.setImageResource(imgtest[1]);
				schedule_current_partthree_small5.setImageResource(imgtest[1]);
				schedule_current_partthree_small6.setImageResource(imgtest[1]);
				schedule_current_partthree_small7.setImageResource(imgtest[1]);
				schedule_current_partthree_small8.setImageResource(imgtest[1]);
				schedule_current_partthree_small9.setImageResource(imgtest[1]);
				schedule_current_partthree_small10.setImageResource(imgtest[1]);
				schedule_current_partthree_small11.setImageResource(imgtest[1]);
				schedule_current_partthree_small12.setImageResource(imgtest[1]);
				break;
			case 14:
				schedule_current_partthree_small.setImageResource(imgtest[1]);
				schedule_current_partthree_small1.setImageResource(imgtest[1]);
				schedule_current_partthree_small2.setImageResource(imgtest[1]);
				schedule_current_partthree_small3.setImageResource(imgtest[1]);
				schedule_current_partthree_small4.setImageResource(imgtest[1]);
				schedule_current_partthree_small5.setImageResource(imgtest[1]);
				schedule_current_partthree_small6.setImageResource(imgtest[1]);
				schedule_current_partthree_small7.setImageResource(imgtest[1]);
				schedule_current_partthree_small8.setImageResource(imgtest[1]);
				schedule_current_partthree_small9.setImageResource(imgtest[1]);
				schedule_current_partthree_small10.setImageResource(imgtest[1]);
				schedule_current_partthree_small11.setImageResource(imgtest[1]);
				schedule_current_partthree_small12.setImageResource(imgtest[1]);
				schedule_current_partthree_small13.setImageResource(imgtest[1]);
				break;
			case 15:
				schedule_current_partthree_small.setImageResource(imgtest[1]);
				schedule_current_partthree_small1.setImageResource(imgtest[1]);
				schedule_current_partthree_small2.setImageResource(imgtest[1]);
				schedule_current_partthree_small3.setImageResource(imgtest[1]);
				schedule_current_partthree_small4.setImageResource(imgtest[1]);
				schedule_current_partthree_small5.setImageResource(imgtest[1]);
				schedule_current_partthree_small6.setImageResource(imgtest[1]);
				schedule_current_partthree_small7.setImageResource(imgtest[1]);
				schedule_current_partthree_small8.setImageResource(imgtest[1]);
				schedule_current_partthree_small9.setImageResource(imgtest[1]);
				schedule_current_partthree_small10.setImageResource(imgtest[1]);
				schedule_current_partthree_small11.setImageResource(imgtest[1]);
				schedule_current_partthree_small12.setImageResource(imgtest[1]);
				schedule_current_partthree_small13.setImageResource(imgtest[1]);
				schedule_current_partthree_small14.setImageResource(imgtest[1]);
				break;
			case 16:
				schedule_current_partthree_small.setImageResource(imgtest[1]);
				schedule_current_partthree_small1.setImageResource(imgtest[1]);
				schedule_current_partthree_small2.setImageResource(imgtest[1]);
				schedule_current_partthree_small3.setImageResource(imgtest[1]);
				schedule_current_partthree_small4.setImageResource(imgtest[1]);
				schedule_current_partthree_small5.setImageResource(imgtest[1]);
				schedule_current_partthree_small6.setImageResource(imgtest[1]);
				schedule_current_partthree_small7.setImageResource(imgtest[1]);
				schedule_current_partthree_small8.setImageResource(imgtest[1]);
				schedule_current_partthree_small9.setImageResource(imgtest[1]);
				schedule_current_partthree_small10.setImageResource(imgtest[1]);
				schedule_current_partthree_small11.setImageResource(imgtest[1]);
				schedule_current_partthree_small12.setImageResource(imgtest[1]);
				schedule_current_partthree_small13.setImageResource(imgtest[1]);
				schedule_current_partthree_small14.setImageResource(imgtest[1]);
				schedule_current_partthree_small15.setImageResource(imgtest[1]);
				break;
			case 17:
				schedule_current_partthree_small.setImageResource(imgtest[1]);
				schedule_current_partthree_small1.setImageResource(imgtest[1]);
				schedule_current_partthree_small2.setImageResource(imgtest[1]);
				schedule_current_partthree_small3.setImageResource(imgtest[1]);
				schedule_current_partthree_small4.setImageResource(imgtest[1]);
				schedule_current_partthree_small5.setImageResource(imgtest[1]);
				schedule_current_partthree_small6.setImageResource(imgtest[1]);
				schedule_current_partthree_small7.setImageResource(imgtest[1]);
				schedule_current_partthree_small8.setImageResource(imgtest[1]);
				schedule_current_partthree_small9.setImageResource(imgtest[1]);
				schedule_current_partthree_small10.setImageResource(imgtest[1]);
				schedule_current_partthree_small11.setImageResource(imgtest[1]);
				schedule_current_partthree_small12.setImageResource(imgtest[1]);
				schedule_current_partthree_small13.setImageResource(imgtest[1]);
				schedule_current_partthree_small14.setImageResource(imgtest[1]);
				schedule_current_partthree_small15.setImageResource(imgtest[1]);
				schedule_current_partthree_small16.setImageResource(imgtest[1]);
				break;
			case 18:
				schedule_current_partthree_small.setImageResource(imgtest[1]);
				schedule_current_partthree_small1.setImageResource(imgtest[1]);
				schedule_current_partthree_small2.setImageResource(imgtest[1]);
				schedule_current_partthree_small3.setImageResource(imgtest[1]);
				schedule_current_partthree_small4.setImageResource(imgtest[1]);
				schedule_current_partthree_small5.setImageResource(imgtest[1]);
				schedule_current_partthree_small6.setImageResource(imgtest[1]);
				schedule_current_partthree_small7.setImageResource(imgtest[1]);
				schedule_current_partthree_small8.setImageResource(imgtest[1]);
				schedule_current_partthree_small9.setImageResource(imgtest[1]);
				schedule_current_partthree_small10.setImageResource(imgtest[1]);
				schedule_current_partthree_small11.setImageResource(imgtest[1]);
				schedule_current_partthree_small12.setImageResource(imgtest[1]);
				schedule_current_partthree_small13.setImageResource(imgtest[1]);
				schedule_current_partthree_small14.setImageResource(imgtest[1]);
				schedule_current_partthree_small15.setImageResource(imgtest[1]);
				schedule_current_partthree_small16.setImageResource(imgtest[1]);
				schedule_current_partthree_small17.setImageResource(imgtest[1]);
				break;
			case 19:
				schedule_current_partthree_small.setImageResource(imgtest[1]);
				schedule_current_partthree_small1.setImageResource(imgtest[1]);
				schedule_current_partthree_small2.setImageResource(imgtest[1]);
				schedule_current_partthree_small3.setImageResource(imgtest[1]);
				schedule_current_partthree_small4.setImageResource(imgtest[1]);
				schedule_current_partthree_small5.setImageResource(imgtest[1]);
				schedule_current_partthree_small6.setImageResource(imgtest[1]);
				schedule_current_partthree_small7.setImageResource(imgtest[1]);
				schedule_current_partthree_small8.setImageResource(imgtest[1]);
				schedule_current_partthree_small9.setImageResource(imgtest[1]);
				schedule_current_partthree_small10.setImageResource(imgtest[1]);
				schedule_current_partthree_small11.setImageResource(imgtest[1]);
				schedule_current_partthree_small12.setImageResource(imgtest[1]);
				schedule_current_partthree_small13.setImageResource(imgtest[1]);
				schedule_current_partthree_small14.setImageResource(imgtest[1]);
				schedule_current_partthree_small15.setImageResource(imgtest[1]);
				schedule_current_partthree_small16.setImageResource(imgtest[1]);
				schedule_current_partthree_small17.setImageResource(imgtest[1]);
				schedule_current_partthree_small18.setImageResource(imgtest[1]);
				break;
			// This is the highest value handled, and it marks all twenty slots with imgtest[1].
			// Sending 21 or more does nothing, because no case matches it.
			case 20:
				schedule_current_partthree_small.setImageResource(imgtest[1]);
				schedule_current_partthree_small1.setImageResource(imgtest[1]);
				schedule_current_partthree_small2.setImageResource(imgtest[1]);
				schedule_current_partthree_small3.setImageResource(imgtest[1]);
				schedule_current_partthree_small4.setImageResource(imgtest[1]);
				schedule_current_partthree_small5.setImageResource(imgtest[1]);
				schedule_current_partthree_small6.setImageResource(imgtest[1]);
				schedule_current_partthree_small7.setImageResource(imgtest[1]);
				schedule_current_partthree_small8.setImageResource(imgtest[1]);
				schedule_current_partthree_small9.setImageResource(imgtest[1]);
				schedule_current_partthree_small10.setImageResource(imgtest[1]);
				schedule_current_partthree_small11.setImageResource(imgtest[1]);
				schedule_current_partthree_small12.setImageResource(imgtest[1]);
				schedule_current_partthree_small13.setImageResource(imgtest[1]);
				schedule_current_partthree_small14.setImageResource(imgtest[1]);
				schedule_current_partthree_small15.setImageResource(imgtest[1]);
				schedule_current_partthree_small16.setImageResource(imgtest[1]);
				schedule_current_partthree_small17.setImageResource(imgtest[1]);
				schedule_current_partthree_small18.setImageResource(imgtest[1]);
				schedule_current_partthree_small19.setImageResource(imgtest[1]);
				break;
			}
		}

		private ListView findViewById(int mylistview) {
			return null;
		}
	};

}
