package com.branezo.oral.android.utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.ListView;

import com.branezo.oral.android.R;

/**
 * Updates the schedule image views according to the current partone value.
 */
@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class ThreadUtils {
	/**
	 * This field is static, so one value is shared by every ThreadUtils instance. Message 0 reads
	 * it when the message is handled, not when it was sent. Only 1 to 20 match a branch below. Any
	 * other value, including 0, makes message 0 change nothing.
	 */
	private static int partone;
    /**
     * Index 0 is the "no" image, used only by the reset in case 0. Index 1 is the "yes" image,
     * used only by cases 1 to 20. Reordering this array inverts both meanings.
     */
    public int[] imgtest = { R.drawable.direct_test_no, R.drawable.direct_test_yes };
    //Layout view
    public ImageView schedule_current_partone_small,schedule_current_partone_small1, schedule_current_partone_small2,
			schedule_current_partone_small3, schedule_current_partone_small4,schedule_current_partone_small5, schedule_current_partone_small6
			, schedule_current_partone_small7,schedule_current_partone_small8,schedule_current_partone_small9, schedule_current_partone_small10
			, schedule_current_partone_small11,schedule_current_partone_small12,schedule_current_partone_small13, schedule_current_partone_small14
			, schedule_current_partone_small15,schedule_current_partone_small16,schedule_current_partone_small17, schedule_current_partone_small18
			, schedule_current_partone_small19;

	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs this ThreadUtils,
	 * because this field initializer runs inside the constructor. If that thread has no Looper,
	 * construction throws a RuntimeException. Messages are then handled on that thread, and since
	 * handleMessage touches views, it has to be the thread that owns them.
	 */
	private Handler handler = new Handler() {
		// Every view that the chosen branch touches must already be assigned. A null field throws
		// NullPointerException out of handleMessage on the handler's thread. Message 0 with
		// partone 20 and message 20 each touch all twenty fields.
		@Override
		public void handleMessage(Message msg) {

			// A msg.what outside 0 to 20 matches no case and is ignored. Only what is read; arg1,
			// arg2 and obj carry nothing here.
			switch (msg.what) {
			// Reset: the first partone icons show the "no" image, the rest are hidden
			case 0:
				// These are separate ifs rather than else-ifs, but partone can equal only one
				// value, so at most one block runs. For partone n, the first n icons get
				// imgtest[0] and the other 20 - n are set GONE. For example, partone 3 sets small,
				// small1 and small2 to "no" and hides small3 through small19, which is 17 views.
				if(partone==1) {
					// The reset branches only swap image resources and never set a view back to
					// visible. An icon hidden by an earlier reset with a smaller partone stays
					// hidden after partone grows. For example, a reset at 3 and then one at 5
					// leaves small3 and small4 gone, showing the "no" image.
					schedule_current_partone_small.setImageResource(imgtest[0]);
					// 8 is the value of View.GONE. The icon is hidden and also takes no layout
					// space, so the remaining icons close up. View.INVISIBLE would keep the gap.
					schedule_current_partone_small1.setVisibility(8);
					schedule_current_partone_small2.setVisibility(8);
					schedule_current_partone_small3.setVisibility(8);
					schedule_current_partone_small4.setVisibility(8);
					schedule_current_partone_small5.setVisibility(8);
					schedule_current_partone_small6.setVisibility(8);
					schedule_current_partone_small7.setVisibility(8);
					schedule_current_partone_small8.setVisibility(8);
					schedule_current_partone_small9.setVisibility(8);
					schedule_current_partone_small10.setVisibility(8);
					schedule_current_partone_small11.setVisibility(8);
					schedule_current_partone_small12.setVisibility(8);
					schedule_current_partone_small13.setVisibility(8);
					schedule_current_partone_small14.setVisibility(8);
					schedule_current_partone_small15.setVisibility(8);
					schedule_current_partone_small16.setVisibility(8);
					schedule_current_partone_small17.setVisibility(8);
					schedule_current_partone_small18.setVisibility(8);
					schedule_current_partone_small19.setVisibility(8);
				}
				
				// With partone 2, small and small1 show "no" and the remaining 18 icons are
				// hidden.
				if(partone==2) {
					schedule_current_partone_small.setImageResource(imgtest[0]);
					schedule_current_partone_small1.setImageResource(imgtest[0]);
					schedule_current_partone_small2.setVisibility(8);
					schedule_current_partone_small3.setVisibility(8);
					schedule_current_partone_small4.setVisibility(8);
					schedule_current_partone_small5.setVisibility(8);
					schedule_current_partone_small6.setVisibility(8);
					schedule_current_partone_small7.setVisibility(8);
					schedule_current_partone_small8.setVisibility(8);
					schedule_current_partone_small9.setVisibility(8);
					schedule_current_partone_small10.setVisibility(8);
					schedule_current_partone_small11.setVisibility(8);
					schedule_current_partone_small12.setVisibility(8);
					schedule_current_partone_small13.setVisibility(8);
					schedule_current_partone_small14.setVisibility(8);
					schedule_current_partone_small15.setVisibility(8);
					schedule_current_partone_small16.setVisibility(8);
					schedule_current_partone_small17.setVisibility(8);
					schedule_current_partone_small18.setVisibility(8);
					schedule_current_partone_small19.setVisibility(8);
				}
				
				if(partone==3) {
					schedule_current_partone_small.setImageResource(imgtest[0]);
					schedule_current_partone_small1.setImageResource(imgtest[0]);
					schedule_current_partone_small2.setImageResource(imgtest[0]);
					schedule_current_partone_small3.setVisibility(8);
					schedule_current_partone_small4.setVisibility(8);
					schedule_current_partone_small5.setVisibility(8);
					schedule_current_partone_small6.setVisibility(8);
					schedule_current_partone_small7.setVisibility(8);
					schedule_current_partone_small8.setVisibility(8);
					schedule_current_partone_small9.setVisibility(8);
					schedule_current_partone_small10.setVisibility(8);
					schedule_current_partone_small11.setVisibility(8);
					schedule_current_partone_small12.setVisibility(8);
					schedule_current_partone_small13.setVisibility(8);
					schedule_current_partone_small14.setVisibility(8);
					schedule_current_partone_small15.setVisibility(8);
					schedule_current_partone_small16.setVisibility(8);
					schedule_current_partone_small17.setVisibility(8);
					schedule_current_partone_small18.setVisibility(8);
					schedule_current_partone_small19.setVisibility(8);
				}
				
				
				if(partone==4) {
					schedule_current_partone_small.setImageResource(imgtest[0]);
					schedule_current_partone_small1.setImageResource(imgtest[0]);
					schedule_current_partone_small2.setImageResource(imgtest[0]);
					schedule_current_partone_small3.setImageResource(imgtest[0]);
					schedule_current_partone_small4.setVisibility(8);
					schedule_current_partone_small5.setVisibility(8);
					schedule_current_partone_small6.setVisibility(8);
					schedule_current_partone_small7.setVisibility(8);
					schedule_current_partone_small8.setVisibility(8);
					schedule_current_partone_small9.setVisibility(8);
					schedule_current_partone_small10.setVisibility(8);
					schedule_current_partone_small11.setVisibility(8);
					schedule_current_partone_small12.setVisibility(8);
					schedule_current_partone_small13.setVisibility(8);
					schedule_current_partone_small14.setVisibility(8);
					schedule_current_partone_small15.setVisibility(8);
					schedule_current_partone_small16.setVisibility(8);
					schedule_current_partone_small17.setVisibility(8);
					schedule_current_partone_small18.setVisibility(8);
					schedule_current_partone_small19.setVisibility(8);
				}
				
				if(partone==5) {
					schedule_current_partone_small.setImageResource(imgtest[0]);
					schedule_current_partone_small1.setImageResource(imgtest[0]);
					schedule_current_partone_small2.setImageResource(imgtest[0]);
					schedule_current_partone_small3.setImageResource(imgtest[0]);
					schedule_current_partone_small4.setImageResource(imgtest[0]);
					schedule_current_partone_small5.setVisibility(8);
					schedule_current_partone_small6.setVisibility(8);
					schedule_current_partone_small7.setVisibility(8);
					schedule_current_partone_small8.setVisibility(8);
					schedule_current_partone_small9.setVisibility(8);
					schedule_current_partone_small10.setVisibility(8);
					schedule_current_partone_small11.setVisibility(8);
					schedule_current_partone_small12.setVisibility(8);
					schedule_current_partone_small13.setVisibility(8);
					schedule_current_partone_small14.setVisibility(8);
					schedule_current_partone_small15.setVisibility(8);
					schedule_current_partone_small16.setVisibility(8);
					schedule_current_partone_small17.setVisibility(8);
					schedule_current_partone_small18.setVisibility(8);
					schedule_current_partone_small19.setVisibility(8);
				}
				
				if(partone==6) {
					schedule_current_partone_small.setImageResource(imgtest[0]);
					schedule_current_partone_small1.setImageResource(imgtest[0]);
					schedule_current_partone_small2.setImageResource(imgtest[0]);
					schedule_current_partone_small3.setImageResource(imgtest[0]);
					schedule_current_partone_small4.setImageResource(imgtest[0]);
					schedule_current_partone_small5.setImageResource(imgtest[0]);
					schedule_current_partone_small6.setVisibility(8);
					schedule_current_partone_small7.setVisibility(8);
					schedule_current_partone_small8.setVisibility(8);
					schedule_current_partone_small9.setVisibility(8);
					schedule_current_partone_small10.setVisibility(8);
					schedule_current_partone_small11.setVisibility(8);
					schedule_current_partone_small12.setVisibility(8);
					schedule_current_partone_small13.setVisibility(8);
					schedule_current_partone_small14.setVisibility(8);
					schedule_current_partone_small15.setVisibility(8);
					schedule_current_partone_small16.setVisibility(8);
					schedule_current_partone_small17.setVisibility(8);
					schedule_current_partone_small18.setVisibility(8);
					schedule_current_partone_small19.setVisibility(8);
				}
				
				if(partone==7) {
					schedule_current_partone_small.setImageResource(imgtest[0]);
					schedule_current_partone_small1.setImageResource(imgtest[0]);
					schedule_current_partone_small2.setImageResource(imgtest[0]);
					schedule_current_partone_small3.setImageResource(imgtest[0]);
					schedule_current_partone_small4.setImageResource(imgtest[0]);
					schedule_current_partone_small5.setImageResource(imgtest[0]);
					schedule_current_partone_small6.setImageResource(imgtest[0]);
					schedule_current_partone_small7.setVisibility(8);
					schedule_current_partone_small8.setVisibility(8);
					schedule_current_partone_small9.setVisibility(8);
					schedule_current_partone_small10.setVisibility(8);
					schedule_current_partone_small11.setVisibility(8);
					schedule_current_partone_small12.setVisibility(8);
					schedule_current_partone_small13.setVisibility(8);
					schedule_current_partone_small14.setVisibility(8);
					schedule_current_partone_small15.setVisibility(8);
					schedule_current_partone_small16.setVisibility(8);
					schedule_current_partone_small17.setVisibility(8);
					schedule_current_partone_small18.setVisibility(8);
					schedule_current_partone_small19.setVisibility(8);
				}
				
				if(partone==8) {
					schedule_current_partone_small.setImageResource(imgtest[0]);
					schedule_current_partone_small1.setImageResource(imgtest[0]);
					schedule_current_partone_small2.setImageResource(imgtest[0]);
					schedule_current_partone_small3.setImageResource(imgtest[0]);
					schedule_current_partone_small4.setImageResource(imgtest[0]);
					schedule_current_partone_small5.setImageResource(imgtest[0]);
					schedule_current_partone_small6.setImageResource(imgtest[0]);
					schedule_current_partone_small7.setImageResource(imgtest[0]);
					schedule_current_partone_small8.setVisibility(8);
					schedule_current_partone_small9.setVisibility(8);
					schedule_current_partone_small10.setVisibility(8);
					schedule_current_partone_small11.setVisibility(8);
					schedule_current_partone_small12.setVisibility(8);
					schedule_current_partone_small13.setVisibility(8);
					schedule_current_partone_small14.setVisibility(8);
					schedule_current_partone_small15.setVisibility(8);
					schedule_current_partone_small16.setVisibility(8);
					schedule_current_partone_small17.setVisibility(8);
					schedule_current_partone_small18.setVisibility(8);
					schedule_current_partone_small19.setVisibility(8);
				}
				
				
				if(partone==9) {
					schedule_current_partone_small.setImageResource(imgtest[0]);
					schedule_current_partone_small1.setImageResource(imgtest[0]);
					schedule_current_partone_small2.setImageResource(imgtest[0]);
					schedule_current_partone_small3.setImageResource(imgtest[0]);
					schedule_current_partone_small4.setImageResource(imgtest[0]);
					schedule_current_partone_small5.setImageResource(imgtest[0]);
					schedule_current_partone_small6.setImageResource(imgtest[0]);
					schedule_current_partone_small7.setImageResource(imgtest[0]);
					schedule_current_partone_small8.setImageResource(imgtest[0]);
					schedule_current_partone_small9.setVisibility(8);
					schedule_current_partone_small10.setVisibility(8);
					schedule_current_partone_small11.setVisibility(8);
					schedule_current_partone_small12.setVisibility(8);
					schedule_current_partone_small13.setVisibility(8);
					schedule_current_partone_small14.setVisibility(8);
					schedule_current_partone_small15.setVisibility(8);
					schedule_current_partone_small16.setVisibility(8);
					schedule_current_partone_small17.setVisibility(8);
					schedule_current_partone_small18.setVisibility(8);
					schedule_current_partone_small19.setVisibility(8);
				}
				
				
				// With partone 10, the icon set splits evenly: small through small9 show "no" and
				// small10 through small19 are hidden.
				if(partone==10) {
					schedule_current_partone_small.setImageResource(imgtest[0]);
					schedule_current_partone_small1.setImageResource(imgtest[0]);
					schedule_current_partone_small2.setImageResource(imgtest[0]);
					schedule_current_partone_small3.setImageResource(imgtest[0]);
					schedule_current_partone_small4.setImageResource(imgtest[0]);
					schedule_current_partone_small5.setImageResource(imgtest[0]);
					schedule_current_partone_small6.setImageResource(imgtest[0]);
					schedule_current_partone_small7.setImageResource(imgtest[0]);
					schedule_current_partone_small8.setImageResource(imgtest[0]);
					schedule_current_partone_small9.setImageResource(imgtest[0]);
					schedule_current_partone_small10.setVisibility(8);
					schedule_current_partone_small11.setVisibility(8);
					schedule_current_partone_small12.setVisibility(8);
					schedule_current_partone_small13.setVisibility(8);
					schedule_current_partone_small14.setVisibility(8);
					schedule_current_partone_small15.setVisibility(8);
					schedule_current_partone_small16.setVisibility(8);
					schedule_current_partone_small17.setVisibility(8);
					schedule_current_partone_small18.setVisibility(8);
					schedule_current_partone_small19.setVisibility(8);
				}
				
				
				if(partone==11) {
					schedule_current_partone_small.setImageResource(imgtest[0]);
					schedule_current_partone_small1.setImageResource(imgtest[0]);
					schedule_current_partone_small2.setImageResource(imgtest[0]);
					schedule_current_partone_small3.setImageResource(imgtest[0]);
					schedule_current_partone_small4.setImageResource(imgtest[0]);
					schedule_current_partone_small5.setImageResource(imgtest[0]);
					schedule_current_partone_small6.setImageResource(imgtest[0]);
					schedule_current_partone_small7.setImageResource(imgtest[0]);
					schedule_current_partone_small8.setImageResource(imgtest[0]);
					schedule_current_partone_small9.setImageResource(imgtest[0]);
					schedule_current_partone_small10.setImageResource(imgtest[0]);
					schedule_current_partone_small11.setVisibility(8);
					schedule_current_partone_small12.setVisibility(8);
					schedule_current_partone_small13.setVisibility(8);
					schedule_current_partone_small14.setVisibility(8);
					schedule_current_partone_small15.setVisibility(8);
					schedule_current_partone_small16.setVisibility(8);
					schedule_current_partone_small17.setVisibility(8);
					schedule_current_partone_small18.setVisibility(8);
					schedule_current_partone_small19.setVisibility(8);
				}
				
				
				if(partone==12) {
					schedule_current_partone_small.setImageResource(imgtest[0]);
					schedule_current_partone_small1.setImageResource(imgtest[0]);
					schedule_current_partone_small2.setImageResource(imgtest[0]);
					schedule_current_partone_small3.setImageResource(imgtest[0]);
					schedule_current_partone_small4.setImageResource(imgtest[0]);
					schedule_current_partone_small5.setImageResource(imgtest[0]);
					schedule_current_partone_small6.setImageResource(imgtest[0]);
					schedule_current_partone_small7.setImageResource(imgtest[0]);
					schedule_current_partone_small8.setImageResource(imgtest[0]);
					schedule_current_partone_small9.setImageResource(imgtest[0]);
					schedule_current_partone_small10.setImageResource(imgtest[0]);
					schedule_current_partone_small11.setImageResource(imgtest[0]);
					schedule_current_partone_small12.setVisibility(8);
					schedule_current_partone_small13.setVisibility(8);
					schedule_current_partone_small14.setVisibility(8);
					schedule_current_partone_small15.setVisibility(8);
					schedule_current_partone_small16.setVisibility(8);
					schedule_current_partone_small17.setVisibility(8);
					schedule_current_partone_small18.setVisibility(8);
					schedule_current_partone_small19.setVisibility(8);
				}
				
				
				if(partone==13) {
					schedule_current_partone_small.setImageResource(imgtest[0]);
					schedule_current_partone_small1.setImageResource(imgtest[0]);
					schedule_current_partone_small2.setImageResource(imgtest[0]);
					schedule_current_partone_small3.setImageResource(imgtest[0]);
					schedule_current_partone_small4.setImageResource(imgtest[0]);
					schedule_current_partone_small5.setImageResource(imgtest[0]);
					schedule_current_partone_small6.setImageResource(imgtest[0]);
					schedule_current_partone_small7.setImageResource(imgtest[0]);
					schedule_current_partone_small8.setImageResource(imgtest[0]);
					schedule_current_partone_small9.setImageResource(imgtest[0]);
					schedule_current_partone_small10.setImageResource(imgtest[0]);
					schedule_current_partone_small11.setImageResource(imgtest[0]);
					schedule_current_partone_small12.setImageResource(imgtest[0]);
					schedule_current_partone_small13.setVisibility(8);
					schedule_current_partone_small14.setVisibility(8);
					schedule_current_partone_small15.setVisibility(8);
					schedule_current_partone_small16.setVisibility(8);
					schedule_current_partone_small17.setVisibility(8);
					schedule_current_partone_small18.setVisibility(8);
					schedule_current_partone_small19.setVisibility(8);
				}
				
				
				if(partone==14) {
					schedule_current_partone_small.setImageResource(imgtest[0]);
					schedule_current_partone_small1.setImageResource(imgtest[0]);
					schedule_current_partone_small2.setImageResource(imgtest[0]);
					schedule_current_partone_small3.setImageResource(imgtest[0]);
					schedule_current_partone_small4.setImageResource(imgtest[0]);
					schedule_current_partone_small5.setImageResource(imgtest[0]);
					schedule_current_partone_small6.setImageResource(imgtest[0]);
					schedule_current_partone_small7.setImageResource(imgtest[0]);
					schedule_current_partone_small8.setImageResource(imgtest[0]);
					schedule_current_partone_small9.setImageResource(imgtest[0]);
					schedule_current_partone_small10.setImageResource(imgtest[0]);
					schedule_current_partone_small11.setImageResource(imgtest[0]);
					schedule_current_partone_small12.setImageResource(imgtest[0]);
					schedule_current_partone_small13.setImageResource(imgtest[0]);
					schedule_current_partone_small14.setVisibility(8);
					schedule_current_partone_small15.setVisibility(8);
					schedule_current_partone_small16.setVisibility(8);
					schedule_current_partone_small17.setVisibility(8);
					schedule_current_partone_small18.setVisibility(8);
					schedule_current_partone_small19.setVisibility(8);
				}
				
				
				if(partone==15) {
					schedule_current_partone_small.setImageResource(imgtest[0]);
					schedule_current_partone_small1.setImageResource(imgtest[0]);
					schedule_current_partone_small2.setImageResource(imgtest[0]);
					schedule_current_partone_small3.setImageResource(imgtest[0]);
					schedule_current_partone_small4.setImageResource(imgtest[0]);
					schedule_current_partone_small5.setImageResource(imgtest[0]);
					schedule_current_partone_small6.setImageResource(imgtest[0]);
					schedule_current_partone_small7.setImageResource(imgtest[0]);
					schedule_current_partone_small8.setImageResource(imgtest[0]);
					schedule_current_partone_small9.setImageResource(imgtest[0]);
					schedule_current_partone_small10.setImageResource(imgtest[0]);
					schedule_current_partone_small11.setImageResource(imgtest[0]);
					schedule_current_partone_small12.setImageResource(imgtest[0]);
					schedule_current_partone_small13.setImageResource(imgtest[0]);
					schedule_current_partone_small14.setImageResource(imgtest[0]);
					schedule_current_partone_small15.setVisibility(8);
					schedule_current_partone_small16.setVisibility(8);
					schedule_current_partone_small17.setVisibility(8);
					schedule_current_partone_small18.setVisibility(8);
					schedule_current_partone_small19.setVisibility(8);
				}
				

				if(partone==16) {
					schedule_current_partone_small.setImageResource(imgtest[0]);
					schedule_current_partone_small1.setImageResource(imgtest[0]);
					schedule_current_partone_small2.setImageResource(imgtest[0]);
					schedule_current_partone_small3.setImageResource(imgtest[0]);
					schedule_current_partone_small4.setImageResource(imgtest[0]);
					schedule_current_partone_small5.setImageResource(imgtest[0]);
					schedule_current_partone_small6.setImageResource(imgtest[0]);
					schedule_current_partone_small7.setImageResource(imgtest[0]);
					schedule_current_partone_small8.setImageResource(imgtest[0]);
					schedule_current_partone_small9.setImageResource(imgtest[0]);
					schedule_current_partone_small10.setImageResource(imgtest[0]);
					schedule_current_partone_small11.setImageResource(imgtest[0]);
					schedule_current_partone_small12.setImageResource(imgtest[0]);
					schedule_current_partone_small13.setImageResource(imgtest[0]);
					schedule_current_partone_small14.setImageResource(imgtest[0]);
					schedule_current_partone_small15.setImageResource(imgtest[0]);
					schedule_current_partone_small16.setVisibility(8);
					schedule_current_partone_small17.setVisibility(8);
					schedule_current_partone_small18.setVisibility(8);
					schedule_current_partone_small19.setVisibility(8);
				}
				
				
				if(partone==17) {
					schedule_current_partone_small.setImageResource(imgtest[0]);
					schedule_current_partone_small1.setImageResource(imgtest[0]);
					schedule_current_partone_small2.setImageResource(imgtest[0]);
					schedule_current_partone_small3.setImageResource(imgtest[0]);
					schedule_current_partone_small4.setImageResource(imgtest[0]);
					schedule_current_partone_small5.setImageResource(imgtest[0]);
					schedule_current_partone_small6.setImageResource(imgtest[0]);
					schedule_current_partone_small7.setImageResource(imgtest[0]);
					schedule_current_partone_small8.setImageResource(imgtest[0]);
					schedule_current_partone_small9.setImageResource(imgtest[0]);
					schedule_current_partone_small10.setImageResource(imgtest[0]);
					schedule_current_partone_small11.setImageResource(imgtest[0]);
					schedule_current_partone_small12.setImageResource(imgtest[0]);
					schedule_current_partone_small13.setImageResource(imgtest[0]);
					schedule_current_partone_small14.setImageResource(imgtest[0]);
					schedule_current_partone_small15.setImageResource(imgtest[0]);
					schedule_current_partone_small16.setImageResource(imgtest[0]);
					schedule_current_partone_small17.setVisibility(8);
					schedule_current_partone_small18.setVisibility(8);
					schedule_current_partone_small19.setVisibility(8);
				}
				
				if(partone==18) {
					schedule_current_partone_small.setImageResource(imgtest[0]);
					schedule_current_partone_small1.setImageResource(imgtest[0]);
					schedule_current_partone_small2.setImageResource(imgtest[0]);
					schedule_current_partone_small3.setImageResource(imgtest[0]);
					schedule_current_partone_small4.setImageResource(imgtest[0]);
					schedule_current_partone_small5.setImageResource(imgtest[0]);
					schedule_current_partone_small6.setImageResource(imgtest[0]);
					schedule_current_partone_small7.setImageResource(imgtest[0]);
					schedule_current_partone_small8.setImageResource(imgtest[0]);
					schedule_current_partone_small9.setImageResource(imgtest[0]);
					schedule_current_partone_small10.setImageResource(imgtest[0]);
					schedule_current_partone_small11.setImageResource(imgtest[0]);
					schedule_current_partone_small12.setImageResource(imgtest[0]);
					schedule_current_partone_small13.setImageResource(imgtest[0]);
					schedule_current_partone_small14.setImageResource(imgtest[0]);
					schedule_current_partone_small15.setImageResource(imgtest[0]);
					schedule_current_partone_small16.setImageResource(imgtest[0]);
					schedule_current_partone_small17.setImageResource(imgtest[0]);
					schedule_current_partone_small18.setVisibility(8);
					schedule_current_partone_small19.setVisibility(8);
				}
				
				// With partone 19, only small19 is hidden and the other nineteen icons show "no".
				if(partone==19) {
					schedule_current_partone_small.setImageResource(imgtest[0]);
					schedule_current_partone_small1.setImageResource(imgtest[0]);
					schedule_current_partone_small2.setImageResource(imgtest[0]);
					schedule_current_partone_small3.setImageResource(imgtest[0]);
					schedule_current_partone_small4.setImageResource(imgtest[0]);
					schedule_current_partone_small5.setImageResource(imgtest[0]);
					schedule_current_partone_small6.setImageResource(imgtest[0]);
					schedule_current_partone_small7.setImageResource(imgtest[0]);
					schedule_current_partone_small8.setImageResource(imgtest[0]);
					schedule_current_partone_small9.setImageResource(imgtest[0]);
					schedule_current_partone_small10.setImageResource(imgtest[0]);
					schedule_current_partone_small11.setImageResource(imgtest[0]);
					schedule_current_partone_small12.setImageResource(imgtest[0]);
					schedule_current_partone_small13.setImageResource(imgtest[0]);
					schedule_current_partone_small14.setImageResource(imgtest[0]);
					schedule_current_partone_small15.setImageResource(imgtest[0]);
					schedule_current_partone_small16.setImageResource(imgtest[0]);
					schedule_current_partone_small17.setImageResource(imgtest[0]);
					schedule_current_partone_small18.setImageResource(imgtest[0]);
					schedule_current_partone_small19.setVisibility(8);
				}
				
				// 20 is the only partone value that hides nothing. All twenty icons, from small to
				// small19, show the "no" image.
				if(partone==20) {
					schedule_current_partone_small.setImageResource(imgtest[0]);
					schedule_current_partone_small1.setImageResource(imgtest[0]);
					schedule_current_partone_small2.setImageResource(imgtest[0]);
					schedule_current_partone_small3.setImageResource(imgtest[0]);
					schedule_current_partone_small4.setImageResource(imgtest[0]);
					schedule_current_partone_small5.setImageResource(imgtest[0]);
					schedule_current_partone_small6.setImageResource(imgtest[0]);
					schedule_current_partone_small7.setImageResource(imgtest[0]);
					schedule_current_partone_small8.setImageResource(imgtest[0]);
					schedule_current_partone_small9.setImageResource(imgtest[0]);
					schedule_current_partone_small10.setImageResource(imgtest[0]);
					schedule_current_partone_small11.setImageResource(imgtest[0]);
					schedule_current_partone_small12.setImageResource(imgtest[0]);
					schedule_current_partone_small13.setImageResource(imgtest[0]);
					schedule_current_partone_small14.setImageResource(imgtest[0]);
					schedule_current_partone_small15.setImageResource(imgtest[0]);
					schedule_current_partone_small16.setImageResource(imgtest[0]);
					schedule_current_partone_small17.setImageResource(imgtest[0]);
					schedule_current_partone_small18.setImageResource(imgtest[0]);
					schedule_current_partone_small19.setImageResource(imgtest[0]);
				}
				// This break is required. Falling through into case 1 would turn the first icon to
				// "yes" immediately after every reset.
				break;
				
				
            // 1..20: the first msg.what icons show the "yes" image
            case 1:
                // The counting cases change only images, never visibility, and leave every icon
                // past the first msg.what untouched. Counts do not go down: message 5 followed by
                // message 2 still leaves icons 0 to 4 showing "yes". Only message 0 turns them
                // back to "no".
                schedule_current_partone_small.setImageResource(imgtest[1]);
                break;
            // Each case k marks exactly the first k icons, starting from small. Case 2 therefore
            // covers small and small1.
            case 2:
                schedule_current_partone_small.setImageResource(imgtest[1]);
                schedule_current_partone_small1.setImageResource(imgtest[1]);
                break;
            case 3:
                schedule_current_partone_small.setImageResource(imgtest[1]);
                schedule_current_partone_small1.setImageResource(imgtest[1]);
                schedule_current_partone_small2.setImageResource(imgtest[1]);
                break;
            case 4:
                schedule_current_partone_small.setImageResource(imgtest[1]);
                schedule_current_partone_small1.setImageResource(imgtest[1]);
                schedule_current_partone_small2.setImageResource(imgtest[1]);
                schedule_current_partone_small3.setImageResource(imgtest[1]);
                break;
            case 5:
                schedule_current_partone_small.setImageResource(imgtest[1]);
                schedule_current_partone_small1.setImageResource(imgtest[1]);
                schedule_current_partone_small2.setImageResource(imgtest[1]);
                schedule_current_partone_small3.setImageResource(imgtest[1]);
                schedule_current_partone_small4.setImageResource(imgtest[1]);
                break;
            case 6:
                schedule_current_partone_small.setImageResource(imgtest[1]);
                schedule_current_partone_small1.setImageResource(imgtest[1]);
                schedule_current_partone_small2.setImageResource(imgtest[1]);
                schedule_current_partone_small3.setImageResource(imgtest[1]);
                schedule_current_partone_small4.setImageResource(imgtest[1]);
                schedule_current_partone_small5.setImageResource(imgtest[1]);
                break;
            case 7:
                schedule_current_partone_small.setImageResource(imgtest[1]);
                schedule_current_partone_small1.setImageResource(imgtest[1]);
                schedule_current_partone_small2.setImageResource(imgtest[1]);
                schedule_current_partone_small3.setImageResource(imgtest[1]);
                schedule_current_partone_small4.setImageResource(imgtest[1]);
                schedule_current_partone_small5.setImageResource(imgtest[1]);
                schedule_current_partone_small6.setImageResource(imgtest[1]);
                break;
            case 8:
                schedule_current_partone_small.setImageResource(imgtest[1]);
                schedule_current_partone_small1.setImageResource(imgtest[1]);
                schedule_current_partone_small2.setImageResource(imgtest[1]);
                schedule_current_partone_small3.setImageResource(imgtest[1]);
                schedule_current_partone_small4.setImageResource(imgtest[1]);
                schedule_current_partone_small5.setImageResource(imgtest[1]);
                schedule_current_partone_small6.setImageResource(imgtest[1]);
                schedule_current_partone_small7.setImageResource(imgtest[1]);
                break;
            case 9:
                schedule_current_partone_small.setImageResource(imgtest[1]);
                schedule_current_partone_small1.setImageResource(imgtest[1]);
                schedule_current_partone_small2.setImageResource(imgtest[1]);
                schedule_current_partone_small3.setImageResource(imgtest[1]);
                schedule_current_partone_small4.setImageResource(imgtest[1]);
                schedule_current_partone_small5.setImageResource(imgtest[1]);
                schedule_current_partone_small6.setImageResource(imgtest[1]);
                schedule_current_partone_small7.setImageResource(imgtest[1]);
                schedule_current_partone_small8.setImageResource(imgtest[1]);
                break;
            case 10:
                schedule_current_partone_small.setImageResource(imgtest[1]);
                schedule_current_partone_small1.setImageResource(imgtest[1]);
                schedule_current_partone_small2.setImageResource(imgtest[1]);
                schedule_current_partone_small3.setImageResource(imgtest[1]);
                schedule_current_partone_small4.setImageResource(imgtest[1]);
                schedule_current_partone_small5.setImageResource(imgtest[1]);
                schedule_current_partone_small6.setImageResource(imgtest[1]);
                schedule_current_partone_small7.setImageResource(imgtest[1]);
                schedule_current_partone_small8.setImageResource(imgtest[1]);
                schedule_current_partone_small9.setImageResource(imgtest[1]);
                break;
            case 11:
                schedule_current_partone_small.setImageResource(imgtest[1]);
                schedule_current_partone_small1.setImageResource(imgtest[1]);
                schedule_current_partone_small2.setImageResource(imgtest[1]);
                schedule_current_partone_small3.setImageResource(imgtest[1]);
                schedule_current_partone_small4.setImageResource(imgtest[1]);
                schedule_current_partone_small5.setImageResource(imgtest[1]);
                schedule_current_partone_small6.setImageResource(imgtest[1]);
                schedule_current_partone_small7.setImageResource(imgtest[1]);
                schedule_current_partone_small8.setImageResource(imgtest[1]);
                schedule_current_partone_small9.setImageResource(imgtest[1]);
                schedule_current_partone_small10.setImageResource(imgtest[1]);
                break;
            case 12:
                schedule_current_partone_small.setImageResource(imgtest[1]);
                schedule_current_partone_small1.setImageResource(imgtest[1]);
                schedule_current_partone_small2.setImageResource(imgtest[1]);
                schedule_current_partone_small3.setImageResource(imgtest[1]);
                schedule_current_partone_small4.setImageResource(imgtest[1]);
                schedule_current_partone_small5.setImageResource(imgtest[1]);
                schedule_current_partone_small6.setImageResource(imgtest[1]);
                schedule_current_partone_small7.setImageResource(imgtest[1]);
                schedule_current_partone_small8.setImageResource(imgtest[1]);
                schedule_current_partone_small9.setImageResource(imgtest[1]);
                schedule_current_partone_small10.setImageResource(imgtest[1]);
                schedule_current_partone_small11.setImageResource(imgtest[1]);
                break;
            case 13:
                schedule_current_partone_small.setImageResource(imgtest[1]);
                schedule_current_partone_small1.setImageResource(imgtest[1]);
                schedule_current_partone_small2.setImageResource(imgtest[1]);
                schedule_current_partone_small3.setImageResource(imgtest[1]);
                schedule_current_partone_small4.setImageResource(imgtest[1]);
                schedule_current_partone_small5.setImageResource(imgtest[1]);
                schedule_current_partone_small6.setImageResource(imgtest[1]);
                schedule_current_partone_small7.setImageResource(imgtest[1]);
                schedule_current_partone_small8.setImageResource(imgtest[1]);
                schedule_current_partone_small9.setImageResource(imgtest[1]);
                schedule_current_partone_small10.setImageResource(imgtest[1]);
                schedule_current_partone_small11.setImageResource(imgtest[1]);
                schedule_current_partone_small12.setImageResource(imgtest[1]);
                break;
            case 14:
                schedule_current_partone_small.setImageResource(imgtest[1]);
                schedule_current_partone_small1.setImageResource(imgtest[1]);
                schedule_current_partone_small2.setImageResource(imgtest[1]);
                schedule_current_partone_small3.setImageResource(imgtest[1]);
                schedule_current_partone_small4.setImageResource(imgtest[1]);
                schedule_current_partone_small5.setImageResource(imgtest[1]);
                schedule_current_partone_small6.setImageResource(imgtest[1]);
                schedule_current_partone_small7.setImageResource(imgtest[1]);
                schedule_current_partone_small8.setImageResource(imgtest[1]);
                schedule_current_partone_small9.setImageResource(imgtest[1]);
                schedule_current_partone_small10.setImageResource(imgtest[1]);
                schedule_current_partone_small11.setImageResource(imgtest[1]);
                schedule_current_partone_small12.setImageResource(imgtest[1]);
                schedule_current_partone_small13.setImageResource(imgtest[1]);
                break;
            case 15:
                schedule_current_partone_small.setImageResource(imgtest[1]);
                schedule_current_partone_small1.setImageResource(imgtest[1]);
                schedule_current_partone_small2.setImageResource(imgtest[1]);
                schedule_current_partone_small3.setImageResource(imgtest[1]);
                schedule_current_partone_small4.setImageResource(imgtest[1]);
                schedule_current_partone_small5.setImageResource(imgtest[1]);
                schedule_current_partone_small6.setImageResource(imgtest[1]);
                schedule_current_partone_small7.setImageResource(imgtest[1]);
                schedule_current_partone_small8.setImageResource(imgtest[1]);
                schedule_current_partone_small9.setImageResource(imgtest[1]);
                schedule_current_partone_small10.setImageResource(imgtest[1]);
                schedule_current_partone_small11.setImageResource(imgtest[1]);
                schedule_current_partone_small12.setImageResource(imgtest[1]);
                schedule_current_partone_small13.setImageResource(imgtest[1]);
                schedule_current_partone_small14.setImageResource(imgtest[1]);
                break;
            case 16:
                schedule_current_partone_small.setImageResource(imgtest[1]);
                schedule_current_partone_small1.setImageResource(imgtest[1]);
                schedule_current_partone_small2.setImageResource(imgtest[1]);
                schedule_current_partone_small3.setImageResource(imgtest[1]);
                schedule_current_partone_small4.setImageResource(imgtest[1]);
                schedule_current_partone_small5.setImageResource(imgtest[1]);
                schedule_current_partone_small6.setImageResource(imgtest[1]);
                schedule_current_partone_small7.setImageResource(imgtest[1]);
                schedule_current_partone_small8.setImageResource(imgtest[1]);
                schedule_current_partone_small9.setImageResource(imgtest[1]);
                schedule_current_partone_small10.setImageResource(imgtest[1]);
                schedule_current_partone_small11.setImageResource(imgtest[1]);
                schedule_current_partone_small12.setImageResource(imgtest[1]);
                schedule_current_partone_small13.setImageResource(imgtest[1]);
                schedule_current_partone_small14.setImageResource(imgtest[1]);
                schedule_current_partone_small15.setImageResource(imgtest[1]);
                break;
            case 17:
                schedule_current_partone_small.setImageResource(imgtest[1]);
                schedule_current_partone_small1.setImageResource(imgtest[1]);
                schedule_current_partone_small2.setImageResource(imgtest[1]);
                schedule_current_partone_small3.setImageResource(imgtest[1]);
                schedule_current_partone_small4.setImageResource(imgtest[1]);
                schedule_current_partone_small5.setImageResource(imgtest[1]);
                schedule_current_partone_small6.setImageResource(imgtest[1]);
                schedule_current_partone_small7.setImageResource(imgtest[1]);
                schedule_current_partone_small8.setImageResource(imgtest[1]);
                schedule_current_partone_small9.setImageResource(imgtest[1]);
                schedule_current_partone_small10.setImageResource(imgtest[1]);
                schedule_current_partone_small11.setImageResource(imgtest[1]);
                schedule_current_partone_small12.setImageResource(imgtest[1]);
                schedule_current_partone_small13.setImageResource(imgtest[1]);
                schedule_current_partone_small14.setImageResource(imgtest[1]);
                schedule_current_partone_small15.setImageResource(imgtest[1]);
                schedule_current_partone_small16.setImageResource(imgtest[1]);
                break;
            case 18:
                schedule_current_partone_small.setImageResource(imgtest[1]);
                schedule_current_partone_small1.setImageResource(imgtest[1]);
                schedule_current_partone_small2.setImageResource(imgtest[1]);
                schedule_current_partone_small3.setImageResource(imgtest[1]);
                schedule_current_partone_small4.setImageResource(imgtest[1]);
                schedule_current_partone_small5.setImageResource(imgtest[1]);
                schedule_current_partone_small6.setImageResource(imgtest[1]);
                schedule_current_partone_small7.setImageResource(imgtest[1]);
                schedule_current_partone_small8.setImageResource(imgtest[1]);
                schedule_current_partone_small9.setImageResource(imgtest[1]);
                schedule_current_partone_small10.setImageResource(imgtest[1]);
                schedule_current_partone_small11.setImageResource(imgtest[1]);
                schedule_current_partone_small12.setImageResource(imgtest[1]);
                schedule_current_partone_small13.setImageResource(imgtest[1]);
                schedule_current_partone_small14.setImageResource(imgtest[1]);
                schedule_current_partone_small15.setImageResource(imgtest[1]);
                schedule_current_partone_small16.setImageResource(imgtest[1]);
                schedule_current_partone_small17.setImageResource(imgtest[1]);
                break;
            case 19:
                schedule_current_partone_small.setImageResource(imgtest[1]);
                schedule_current_partone_small1.setImageResource(imgtest[1]);
                schedule_current_partone_small2.setImageResource(imgtest[1]);
                schedule_current_partone_small3.setImageResource(imgtest[1]);
                schedule_current_partone_small4.setImageResource(imgtest[1]);
                schedule_current_partone_small5.setImageResource(imgtest[1]);
                schedule_current_partone_small6.setImageResource(imgtest[1]);
                schedule_current_partone_small7.setImageResource(imgtest[1]);
                schedule_current_partone_small8.setImageResource(imgtest[1]);
                schedule_current_partone_small9.setImageResource(imgtest[1]);
                schedule_current_partone_small10.setImageResource(imgtest[1]);
                schedule_current_partone_small11.setImageResource(imgtest[1]);
                schedule_current_partone_small12.setImageResource(imgtest[1]);
                schedule_current_partone_small13.setImageResource(imgtest[1]);
                schedule_current_partone_small14.setImageResource(imgtest[1]);
                schedule_current_partone_small15.setImageResource(imgtest[1]);
                schedule_current_partone_small16.setImageResource(imgtest[1]);
                schedule_current_partone_small17.setImageResource(imgtest[1]);
                schedule_current_partone_small18.setImageResource(imgtest[1]);
                break;
            // 20 is the highest count, because there are exactly twenty icon fields, small plus
            // small1 to small19. A larger count needs another field, a new reset branch and a new
            // case here.
            case 20:
                schedule_current_partone_small.setImageResource(imgtest[1]);
                schedule_current_partone_small1.setImageResource(imgtest[1]);
                schedule_current_partone_small2.setImageResource(imgtest[1]);
                schedule_current_partone_small3.setImageResource(imgtest[1]);
                schedule_current_partone_small4.setImageResource(imgtest[1]);
                schedule_current_partone_small5.setImageResource(imgtest[1]);
                schedule_current_partone_small6.setImageResource(imgtest[1]);
                schedule_current_partone_small7.setImageResource(imgtest[1]);
                schedule_current_partone_small8.setImageResource(imgtest[1]);
                schedule_current_partone_small9.setImageResource(imgtest[1]);
                schedule_current_partone_small10.setImageResource(imgtest[1]);
                schedule_current_partone_small11.setImageResource(imgtest[1]);
                schedule_current_partone_small12.setImageResource(imgtest[1]);
                schedule_current_partone_small13.setImageResource(imgtest[1]);
                schedule_current_partone_small14.setImageResource(imgtest[1]);
                schedule_current_partone_small15.setImageResource(imgtest[1]);
                schedule_current_partone_small16.setImageResource(imgtest[1]);
                schedule_current_partone_small17.setImageResource(imgtest[1]);
                schedule_current_partone_small18.setImageResource(imgtest[1]);
                schedule_current_partone_small19.setImageResource(imgtest[1]);
                break;


			}
		};

		private ListView findViewById(int mylistview) {
			return null;
		}


	};

}
