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
 * Lint is told to treat this class as API level 11, and its NewApi warnings are suppressed, so
 * calls newer than the app's minimum level are not flagged here.
 */
@SuppressLint("NewApi")
@TargetApi(11)
public class ThreadUtils {
	/**
	 * Static, so every ThreadUtils instance reads the same value. It starts at 0, and message 0
	 * changes nothing unless it holds a value from 1 to 20.
	 */
	private static int parttwo;

	/**
	 * The twenty views form one ordered row: schedule_current_parttwo_small is position 0 and
	 * schedule_current_parttwo_smallN is position N, up to 19. Every branch below works on a
	 * leading run of this row, so the order matters.
	 */
	private ImageView schedule_current_parttwo_small;
	private ImageView schedule_current_parttwo_small1;
	private ImageView schedule_current_parttwo_small2;
	private ImageView schedule_current_parttwo_small3;
	private ImageView schedule_current_parttwo_small4;
	private ImageView schedule_current_parttwo_small5;
	private ImageView schedule_current_parttwo_small6;
	private ImageView schedule_current_parttwo_small7;
	private ImageView schedule_current_parttwo_small8;
	private ImageView schedule_current_parttwo_small9;
	private ImageView schedule_current_parttwo_small10;
	private ImageView schedule_current_parttwo_small11;
	private ImageView schedule_current_parttwo_small12;
	private ImageView schedule_current_parttwo_small13;
	private ImageView schedule_current_parttwo_small14;
	private ImageView schedule_current_parttwo_small15;
	private ImageView schedule_current_parttwo_small16;
	private ImageView schedule_current_parttwo_small17;
	private ImageView schedule_current_parttwo_small18;
	private ImageView schedule_current_parttwo_small19;
	/**
	 * Index 0 (direct_test_no) is used only by message 0, and index 1 (direct_test_yes) only by
	 * messages 1 to 20. The array is public and mutable, so replacing an entry changes what later
	 * messages draw.
	 */
	public int[] imgtest = new int[] { R.drawable.direct_test_no,
			R.drawable.direct_test_yes, };
	/**
	 * The no-argument Handler binds to the Looper of the thread that builds this object, because
	 * field initializers run during construction. A ThreadUtils built on a thread without a Looper
	 * throws at that point. Messages are handled on that Looper's thread, which is where the view
	 * calls below run.
	 */
	private Handler handler2 = new Handler() {
		// msg.what selects the work: 0 lays out the row from the static parttwo, 1 to 20 mark that
		// many leading views, and anything else is ignored. No other field of the message is read.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Layout pass: the first parttwo views get imgtest[0] and every view after them is set
			// to GONE. For parttwo = 3, positions 0 to 2 show imgtest[0] and positions 3 to 19 are
			// hidden. No branch sets a view back to VISIBLE. A view hidden by one pass stays
			// hidden after a later pass with a larger parttwo, unless other code makes it visible.
			case 0:

				// These are separate if statements rather than else-if, but each tests a different
				// value of parttwo, so at most one runs per message. parttwo 1: only position 0
				// keeps a view; positions 1 to 19 are hidden.
				if (parttwo == 1) {

					schedule_current_parttwo_small
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small1.setVisibility(View.GONE);
					schedule_current_parttwo_small2.setVisibility(View.GONE);
					schedule_current_parttwo_small3.setVisibility(View.GONE);
					schedule_current_parttwo_small4.setVisibility(View.GONE);
					schedule_current_parttwo_small5.setVisibility(View.GONE);
					schedule_current_parttwo_small6.setVisibility(View.GONE);
					schedule_current_parttwo_small7.setVisibility(View.GONE);
					schedule_current_parttwo_small8.setVisibility(View.GONE);
					schedule_current_parttwo_small9.setVisibility(View.GONE);
					schedule_current_parttwo_small10.setVisibility(View.GONE);
					schedule_current_parttwo_small11.setVisibility(View.GONE);
					schedule_current_parttwo_small12.setVisibility(View.GONE);
					schedule_current_parttwo_small13.setVisibility(View.GONE);
					schedule_current_parttwo_small14.setVisibility(View.GONE);
					schedule_current_parttwo_small15.setVisibility(View.GONE);
					schedule_current_parttwo_small16.setVisibility(View.GONE);
					schedule_current_parttwo_small17.setVisibility(View.GONE);
					schedule_current_parttwo_small18.setVisibility(View.GONE);
					schedule_current_parttwo_small19.setVisibility(View.GONE);

				}

				// parttwo 2: positions 0 and 1 get imgtest[0], and positions 2 to 19 are hidden.
				if (parttwo == 2) {

					schedule_current_parttwo_small
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small1
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small2.setVisibility(View.GONE);
					schedule_current_parttwo_small3.setVisibility(View.GONE);
					schedule_current_parttwo_small4.setVisibility(View.GONE);
					schedule_current_parttwo_small5.setVisibility(View.GONE);
					schedule_current_parttwo_small6.setVisibility(View.GONE);
					schedule_current_parttwo_small7.setVisibility(View.GONE);
					schedule_current_parttwo_small8.setVisibility(View.GONE);
					schedule_current_parttwo_small9.setVisibility(View.GONE);
					schedule_current_parttwo_small10.setVisibility(View.GONE);
					schedule_current_parttwo_small11.setVisibility(View.GONE);
					schedule_current_parttwo_small12.setVisibility(View.GONE);
					schedule_current_parttwo_small13.setVisibility(View.GONE);
					schedule_current_parttwo_small14.setVisibility(View.GONE);
					schedule_current_parttwo_small15.setVisibility(View.GONE);
					schedule_current_parttwo_small16.setVisibility(View.GONE);
					schedule_current_parttwo_small17.setVisibility(View.GONE);
					schedule_current_parttwo_small18.setVisibility(View.GONE);
					schedule_current_parttwo_small19.setVisibility(View.GONE);

				}

				// parttwo 3: positions 0 to 2 get imgtest[0], and positions 3 to 19 are hidden.
				if (parttwo == 3) {

					schedule_current_parttwo_small
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small1
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small2
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small3.setVisibility(View.GONE);
					schedule_current_parttwo_small4.setVisibility(View.GONE);
					schedule_current_parttwo_small5.setVisibility(View.GONE);
					schedule_current_parttwo_small6.setVisibility(View.GONE);
					schedule_current_parttwo_small7.setVisibility(View.GONE);
					schedule_current_parttwo_small8.setVisibility(View.GONE);
					schedule_current_parttwo_small9.setVisibility(View.GONE);
					schedule_current_parttwo_small10.setVisibility(View.GONE);
					schedule_current_parttwo_small11.setVisibility(View.GONE);
					schedule_current_parttwo_small12.setVisibility(View.GONE);
					schedule_current_parttwo_small13.setVisibility(View.GONE);
					schedule_current_parttwo_small14.setVisibility(View.GONE);
					schedule_current_parttwo_small15.setVisibility(View.GONE);
					schedule_current_parttwo_small16.setVisibility(View.GONE);
					schedule_current_parttwo_small17.setVisibility(View.GONE);
					schedule_current_parttwo_small18.setVisibility(View.GONE);
					schedule_current_parttwo_small19.setVisibility(View.GONE);

				}

				// parttwo 4: positions 0 to 3 get imgtest[0], and positions 4 to 19 are hidden.
				if (parttwo == 4) {

					schedule_current_parttwo_small
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small1
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small2
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small3
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small4.setVisibility(View.GONE);
					schedule_current_parttwo_small5.setVisibility(View.GONE);
					schedule_current_parttwo_small6.setVisibility(View.GONE);
					schedule_current_parttwo_small7.setVisibility(View.GONE);
					schedule_current_parttwo_small8.setVisibility(View.GONE);
					schedule_current_parttwo_small9.setVisibility(View.GONE);
					schedule_current_parttwo_small10.setVisibility(View.GONE);
					schedule_current_parttwo_small11.setVisibility(View.GONE);
					schedule_current_parttwo_small12.setVisibility(View.GONE);
					schedule_current_parttwo_small13.setVisibility(View.GONE);
					schedule_current_parttwo_small14.setVisibility(View.GONE);
					schedule_current_parttwo_small15.setVisibility(View.GONE);
					schedule_current_parttwo_small16.setVisibility(View.GONE);
					schedule_current_parttwo_small17.setVisibility(View.GONE);
					schedule_current_parttwo_small18.setVisibility(View.GONE);
					schedule_current_parttwo_small19.setVisibility(View.GONE);

				}

				// parttwo 5: positions 0 to 4 get imgtest[0], and positions 5 to 19 are hidden.
				if (parttwo == 5) {

					schedule_current_parttwo_small
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small1
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small2
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small3
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small4
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small5.setVisibility(View.GONE);
					schedule_current_parttwo_small6.setVisibility(View.GONE);
					schedule_current_parttwo_small7.setVisibility(View.GONE);
					schedule_current_parttwo_small8.setVisibility(View.GONE);
					schedule_current_parttwo_small9.setVisibility(View.GONE);
					schedule_current_parttwo_small10.setVisibility(View.GONE);
					schedule_current_parttwo_small11.setVisibility(View.GONE);
					schedule_current_parttwo_small12.setVisibility(View.GONE);
					schedule_current_parttwo_small13.setVisibility(View.GONE);
					schedule_current_parttwo_small14.setVisibility(View.GONE);
					schedule_current_parttwo_small15.setVisibility(View.GONE);
					schedule_current_parttwo_small16.setVisibility(View.GONE);
					schedule_current_parttwo_small17.setVisibility(View.GONE);
					schedule_current_parttwo_small18.setVisibility(View.GONE);
					schedule_current_parttwo_small19.setVisibility(View.GONE);

				}

				// parttwo 6: positions 0 to 5 get imgtest[0], and positions 6 to 19 are hidden.
				if (parttwo == 6) {

					schedule_current_parttwo_small
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small1
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small2
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small3
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small4
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small5
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small6.setVisibility(View.GONE);
					schedule_current_parttwo_small7.setVisibility(View.GONE);
					schedule_current_parttwo_small8.setVisibility(View.GONE);
					schedule_current_parttwo_small9.setVisibility(View.GONE);
					schedule_current_parttwo_small10.setVisibility(View.GONE);
					schedule_current_parttwo_small11.setVisibility(View.GONE);
					schedule_current_parttwo_small12.setVisibility(View.GONE);
					schedule_current_parttwo_small13.setVisibility(View.GONE);
					schedule_current_parttwo_small14.setVisibility(View.GONE);
					schedule_current_parttwo_small15.setVisibility(View.GONE);
					schedule_current_parttwo_small16.setVisibility(View.GONE);
					schedule_current_parttwo_small17.setVisibility(View.GONE);
					schedule_current_parttwo_small18.setVisibility(View.GONE);
					schedule_current_parttwo_small19.setVisibility(View.GONE);

				}

				// parttwo 7: positions 0 to 6 get imgtest[0], and positions 7 to 19 are hidden.
				if (parttwo == 7) {

					schedule_current_parttwo_small
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small1
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small2
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small3
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small4
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small5
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small6
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small7.setVisibility(View.GONE);
					schedule_current_parttwo_small8.setVisibility(View.GONE);
					schedule_current_parttwo_small9.setVisibility(View.GONE);
					schedule_current_parttwo_small10.setVisibility(View.GONE);
					schedule_current_parttwo_small11.setVisibility(View.GONE);
					schedule_current_parttwo_small12.setVisibility(View.GONE);
					schedule_current_parttwo_small13.setVisibility(View.GONE);
					schedule_current_parttwo_small14.setVisibility(View.GONE);
					schedule_current_parttwo_small15.setVisibility(View.GONE);
					schedule_current_parttwo_small16.setVisibility(View.GONE);
					schedule_current_parttwo_small17.setVisibility(View.GONE);
					schedule_current_parttwo_small18.setVisibility(View.GONE);
					schedule_current_parttwo_small19.setVisibility(View.GONE);

				}

				// parttwo 8: positions 0 to 7 get imgtest[0], and positions 8 to 19 are hidden.
				if (parttwo == 8) {

					schedule_current_parttwo_small
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small1
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small2
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small3
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small4
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small5
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small6
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small7
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small8.setVisibility(View.GONE);
					schedule_current_parttwo_small9.setVisibility(View.GONE);
					schedule_current_parttwo_small10.setVisibility(View.GONE);
					schedule_current_parttwo_small11.setVisibility(View.GONE);
					schedule_current_parttwo_small12.setVisibility(View.GONE);
					schedule_current_parttwo_small13.setVisibility(View.GONE);
					schedule_current_parttwo_small14.setVisibility(View.GONE);
					schedule_current_parttwo_small15.setVisibility(View.GONE);
					schedule_current_parttwo_small16.setVisibility(View.GONE);
					schedule_current_parttwo_small17.setVisibility(View.GONE);
					schedule_current_parttwo_small18.setVisibility(View.GONE);
					schedule_current_parttwo_small19.setVisibility(View.GONE);

				}

				// parttwo 9: positions 0 to 8 get imgtest[0], and positions 9 to 19 are hidden.
				if (parttwo == 9) {

					schedule_current_parttwo_small
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small1
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small2
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small3
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small4
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small5
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small6
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small7
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small8
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small9.setVisibility(View.GONE);
					schedule_current_parttwo_small10.setVisibility(View.GONE);
					schedule_current_parttwo_small11.setVisibility(View.GONE);
					schedule_current_parttwo_small12.setVisibility(View.GONE);
					schedule_current_parttwo_small13.setVisibility(View.GONE);
					schedule_current_parttwo_small14.setVisibility(View.GONE);
					schedule_current_parttwo_small15.setVisibility(View.GONE);
					schedule_current_parttwo_small16.setVisibility(View.GONE);
					schedule_current_parttwo_small17.setVisibility(View.GONE);
					schedule_current_parttwo_small18.setVisibility(View.GONE);
					schedule_current_parttwo_small19.setVisibility(View.GONE);

				}

				// parttwo 10: positions 0 to 9 get imgtest[0], and positions 10 to 19 are hidden.
				if (parttwo == 10) {

					schedule_current_parttwo_small
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small1
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small2
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small3
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small4
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small5
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small6
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small7
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small8
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small9
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small10.setVisibility(View.GONE);
					schedule_current_parttwo_small11.setVisibility(View.GONE);
					schedule_current_parttwo_small12.setVisibility(View.GONE);
					schedule_current_parttwo_small13.setVisibility(View.GONE);
					schedule_current_parttwo_small14.setVisibility(View.GONE);
					schedule_current_parttwo_small15.setVisibility(View.GONE);
					schedule_current_parttwo_small16.setVisibility(View.GONE);
					schedule_current_parttwo_small17.setVisibility(View.GONE);
					schedule_current_parttwo_small18.setVisibility(View.GONE);
					schedule_current_parttwo_small19.setVisibility(View.GONE);

				}

				// parttwo 11: positions 0 to 10 get imgtest[0], and positions 11 to 19 are hidden.
				if (parttwo == 11) {

					schedule_current_parttwo_small
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small1
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small2
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small3
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small4
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small5
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small6
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small7
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small8
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small9
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small10
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small11.setVisibility(View.GONE);
					schedule_current_parttwo_small12.setVisibility(View.GONE);
					schedule_current_parttwo_small13.setVisibility(View.GONE);
					schedule_current_parttwo_small14.setVisibility(View.GONE);
					schedule_current_parttwo_small15.setVisibility(View.GONE);
					schedule_current_parttwo_small16.setVisibility(View.GONE);
					schedule_current_parttwo_small17.setVisibility(View.GONE);
					schedule_current_parttwo_small18.setVisibility(View.GONE);
					schedule_current_parttwo_small19.setVisibility(View.GONE);

				}

				// parttwo 12: positions 0 to 11 get imgtest[0], and positions 12 to 19 are hidden.
				if (parttwo == 12) {

					schedule_current_parttwo_small
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small1
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small2
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small3
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small4
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small5
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small6
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small7
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small8
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small9
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small10
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small11
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small12.setVisibility(View.GONE);
					schedule_current_parttwo_small13.setVisibility(View.GONE);
					schedule_current_parttwo_small14.setVisibility(View.GONE);
					schedule_current_parttwo_small15.setVisibility(View.GONE);
					schedule_current_parttwo_small16.setVisibility(View.GONE);
					schedule_current_parttwo_small17.setVisibility(View.GONE);
					schedule_current_parttwo_small18.setVisibility(View.GONE);
					schedule_current_parttwo_small19.setVisibility(View.GONE);

				}

				// parttwo 13: positions 0 to 12 get imgtest[0], and positions 13 to 19 are hidden.
				if (parttwo == 13) {

					schedule_current_parttwo_small
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small1
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small2
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small3
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small4
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small5
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small6
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small7
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small8
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small9
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small10
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small11
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small12
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small13.setVisibility(View.GONE);
					schedule_current_parttwo_small14.setVisibility(View.GONE);
					schedule_current_parttwo_small15.setVisibility(View.GONE);
					schedule_current_parttwo_small16.setVisibility(View.GONE);
					schedule_current_parttwo_small17.setVisibility(View.GONE);
					schedule_current_parttwo_small18.setVisibility(View.GONE);
					schedule_current_parttwo_small19.setVisibility(View.GONE);

				}

				// parttwo 14: positions 0 to 13 get imgtest[0], and positions 14 to 19 are hidden.
				if (parttwo == 14) {

					schedule_current_parttwo_small
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small1
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small2
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small3
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small4
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small5
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small6
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small7
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small8
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small9
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small10
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small11
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small12
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small13
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small14.setVisibility(View.GONE);
					schedule_current_parttwo_small15.setVisibility(View.GONE);
					schedule_current_parttwo_small16.setVisibility(View.GONE);
					schedule_current_parttwo_small17.setVisibility(View.GONE);
					schedule_current_parttwo_small18.setVisibility(View.GONE);
					schedule_current_parttwo_small19.setVisibility(View.GONE);

				}

				// parttwo 15: positions 0 to 14 get imgtest[0], and positions 15 to 19 are hidden.
				if (parttwo == 15) {

					schedule_current_parttwo_small
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small1
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small2
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small3
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small4
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small5
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small6
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small7
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small8
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small9
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small10
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small11
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small12
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small13
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small14
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small15.setVisibility(View.GONE);
					schedule_current_parttwo_small16.setVisibility(View.GONE);
					schedule_current_parttwo_small17.setVisibility(View.GONE);
					schedule_current_parttwo_small18.setVisibility(View.GONE);
					schedule_current_parttwo_small19.setVisibility(View.GONE);

				}

				// parttwo 16: positions 0 to 15 get imgtest[0], and positions 16 to 19 are hidden.
				if (parttwo == 16) {

					schedule_current_parttwo_small
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small1
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small2
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small3
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small4
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small5
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small6
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small7
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small8
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small9
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small10
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small11
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small12
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small13
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small14
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small15
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small16.setVisibility(View.GONE);
					schedule_current_parttwo_small17.setVisibility(View.GONE);
					schedule_current_parttwo_small18.setVisibility(View.GONE);
					schedule_current_parttwo_small19.setVisibility(View.GONE);

				}

				// parttwo 17: positions 0 to 16 get imgtest[0], and positions 17 to 19 are hidden.
				if (parttwo == 17) {

					schedule_current_parttwo_small
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small1
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small2
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small3
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small4
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small5
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small6
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small7
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small8
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small9
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small10
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small11
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small12
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small13
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small14
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small15
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small16
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small17.setVisibility(View.GONE);
					schedule_current_parttwo_small18.setVisibility(View.GONE);
					schedule_current_parttwo_small19.setVisibility(View.GONE);

				}

				// parttwo 18: positions 0 to 17 get imgtest[0], and positions 18 and 19 are
				// hidden.
				if (parttwo == 18) {

					schedule_current_parttwo_small
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small1
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small2
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small3
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small4
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small5
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small6
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small7
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small8
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small9
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small10
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small11
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small12
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small13
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small14
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small15
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small16
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small17
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small18.setVisibility(View.GONE);
					schedule_current_parttwo_small19.setVisibility(View.GONE);

				}

				// parttwo 19: positions 0 to 18 get imgtest[0], and only position 19 is hidden.
				if (parttwo == 19) {

					schedule_current_parttwo_small
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small1
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small2
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small3
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small4
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small5
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small6
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small7
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small8
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small9
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small10
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small11
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small12
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small13
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small14
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small15
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small16
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small17
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small18
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small19.setVisibility(View.GONE);

				}

				// parttwo 20 fills the whole row with imgtest[0] and hides nothing. Values above
				// 20, zero and negatives match no branch and leave the row as it was.
				if (parttwo == 20) {

					schedule_current_parttwo_small
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small1
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small2
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small3
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small4
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small5
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small6
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small7
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small8
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small9
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small10
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small11
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small12
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small13
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small14
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small15
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small16
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small17
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small18
							.setImageResource(imgtest[0]);

					schedule_current_parttwo_small19
							.setImageResource(imgtest[0]);
				}

				// The break keeps message 0 from falling into the marking cases below.
				break;
			// Marking pass: message N sets positions 0 to N-1 to imgtest[1] and leaves the rest
			// untouched. Example: message 3 marks positions 0, 1 and 2. parttwo is not read here.
			// A position already hidden by message 0 still gets the new image but stays GONE,
			// because setImageResource does not change visibility.
			case 1:
				schedule_current_parttwo_small.setImageResource(imgtest[1]);
				break;

			// Each case rewrites the whole prefix rather than only its newest view. So message 5
			// gives the same row whether or not messages 1 to 4 came first, and out-of-order or
			// repeated messages still end in a prefix-shaped state.
			case 2:
				schedule_current_parttwo_small.setImageResource(imgtest[1]);
				schedule_current_parttwo_small1.setImageResource(imgtest[1]);
				break;
			// Message 3 marks positions 0 to 2.
			case 3:
				schedule_current_parttwo_small.setImageResource(imgtest[1]);
				schedule_current_parttwo_small1.setImageResource(imgtest[1]);
				schedule_current_parttwo_small2.setImageResource(imgtest[1]);
				break;

			// Message 4 marks positions 0 to 3.
			case 4:
				schedule_current_parttwo_small.setImageResource(imgtest[1]);
				schedule_current_parttwo_small1.setImageResource(imgtest[1]);
				schedule_current_parttwo_small2.setImageResource(imgtest[1]);
				schedule_current_parttwo_small3.setImageResource(imgtest[1]);
				break;

			// Message 5 marks positions 0 to 4.
			case 5:
				schedule_current_parttwo_small.setImageResource(imgtest[1]);
				schedule_current_parttwo_small1.setImageResource(imgtest[1]);
				schedule_current_parttwo_small2.setImageResource(imgtest[1]);
				schedule_current_parttwo_small3.setImageResource(imgtest[1]);
				schedule_current_parttwo_small4.setImageResource(imgtest[1]);
				break;

			// Message 6 marks positions 0 to 5.
			case 6:

				schedule_current_parttwo_small.setImageResource(imgtest[1]);
				schedule_current_parttwo_small1.setImageResource(imgtest[1]);
				schedule_current_parttwo_small2.setImageResource(imgtest[1]);
				schedule_current_parttwo_small3.setImageResource(imgtest[1]);
				schedule_current_parttwo_small4.setImageResource(imgtest[1]);
				schedule_current_parttwo_small5.setImageResource(imgtest[1]);
				break;

			// Message 7 marks positions 0 to 6.
			case 7:

				schedule_current_parttwo_small.setImageResource(imgtest[1]);
				schedule_current_parttwo_small1.setImageResource(imgtest[1]);
				schedule_current_parttwo_small2.setImageResource(imgtest[1]);
				schedule_current_parttwo_small3.setImageResource(imgtest[1]);
				schedule_current_parttwo_small4.setImageResource(imgtest[1]);
				schedule_current_parttwo_small5.setImageResource(imgtest[1]);
				schedule_current_parttwo_small6.setImageResource(imgtest[1]);
				break;

			// Message 8 marks positions 0 to 7.
			case 8:
				schedule_current_parttwo_small.setImageResource(imgtest[1]);
				schedule_current_parttwo_small1.setImageResource(imgtest[1]);
				schedule_current_parttwo_small2.setImageResource(imgtest[1]);
				schedule_current_parttwo_small3.setImageResource(imgtest[1]);
				schedule_current_parttwo_small4.setImageResource(imgtest[1]);
				schedule_current_parttwo_small5.setImageResource(imgtest[1]);
				schedule_current_parttwo_small6.setImageResource(imgtest[1]);
				schedule_current_parttwo_small7.setImageResource(imgtest[1]);
				break;

			// Message 9 marks positions 0 to 8.
			case 9:

				schedule_current_parttwo_small.setImageResource(imgtest[1]);
				schedule_current_parttwo_small1.setImageResource(imgtest[1]);
				schedule_current_parttwo_small2.setImageResource(imgtest[1]);
				schedule_current_parttwo_small3.setImageResource(imgtest[1]);
				schedule_current_parttwo_small4.setImageResource(imgtest[1]);
				schedule_current_parttwo_small5.setImageResource(imgtest[1]);
				schedule_current_parttwo_small6.setImageResource(imgtest[1]);
				schedule_current_parttwo_small7.setImageResource(imgtest[1]);
				schedule_current_parttwo_small8.setImageResource(imgtest[1]);
				break;

			// Message 10 marks positions 0 to 9.
			case 10:

				schedule_current_parttwo_small.setImageResource(imgtest[1]);
				schedule_current_parttwo_small1.setImageResource(imgtest[1]);
				schedule_current_parttwo_small2.setImageResource(imgtest[1]);
				schedule_current_parttwo_small3.setImageResource(imgtest[1]);
				schedule_current_parttwo_small4.setImageResource(imgtest[1]);
				schedule_current_parttwo_small5.setImageResource(imgtest[1]);
				schedule_current_parttwo_small6.setImageResource(imgtest[1]);
				schedule_current_parttwo_small7.setImageResource(imgtest[1]);
				schedule_current_parttwo_small8.setImageResource(imgtest[1]);
				schedule_current_parttwo_small9.setImageResource(imgtest[1]);
				break;

			// Message 11 marks positions 0 to 10.
			case 11:
				schedule_current_parttwo_small.setImageResource(imgtest[1]);
				schedule_current_parttwo_small1.setImageResource(imgtest[1]);
				schedule_current_parttwo_small2.setImageResource(imgtest[1]);
				schedule_current_parttwo_small3.setImageResource(imgtest[1]);
				schedule_current_parttwo_small4.setImageResource(imgtest[1]);
				schedule_current_parttwo_small5.setImageResource(imgtest[1]);
				schedule_current_parttwo_small6.setImageResource(imgtest[1]);
				schedule_current_parttwo_small7.setImageResource(imgtest[1]);
				schedule_current_parttwo_small8.setImageResource(imgtest[1]);
				schedule_current_parttwo_small9.setImageResource(imgtest[1]);
				schedule_current_parttwo_small10.setImageResource(imgtest[1]);
				break;

			// Message 12 marks positions 0 to 11.
			case 12:

				schedule_current_parttwo_small.setImageResource(imgtest[1]);
				schedule_current_parttwo_small1.setImageResource(imgtest[1]);
				schedule_current_parttwo_small2.setImageResource(imgtest[1]);
				schedule_current_parttwo_small3.setImageResource(imgtest[1]);
				schedule_current_parttwo_small4.setImageResource(imgtest[1]);
				schedule_current_parttwo_small5.setImageResource(imgtest[1]);
				schedule_current_parttwo_small6.setImageResource(imgtest[1]);
				schedule_current_parttwo_small7.setImageResource(imgtest[1]);
				schedule_current_parttwo_small8.setImageResource(imgtest[1]);
				schedule_current_parttwo_small9.setImageResource(imgtest[1]);
				schedule_current_parttwo_small10.setImageResource(imgtest[1]);
				schedule_current_parttwo_small11.setImageResource(imgtest[1]);
				break;

			// Message 13 marks positions 0 to 12.
			case 13:

				schedule_current_parttwo_small.setImageResource(imgtest[1]);
				schedule_current_parttwo_small1.setImageResource(imgtest[1]);
				schedule_current_parttwo_small2.setImageResource(imgtest[1]);
				schedule_current_parttwo_small3.setImageResource(imgtest[1]);
				schedule_current_parttwo_small4.setImageResource(imgtest[1]);
				schedule_current_parttwo_small5.setImageResource(imgtest[1]);
				schedule_current_parttwo_small6.setImageResource(imgtest[1]);
				schedule_current_parttwo_small7.setImageResource(imgtest[1]);
				schedule_current_parttwo_small8.setImageResource(imgtest[1]);
				schedule_current_parttwo_small9.setImageResource(imgtest[1]);
				schedule_current_parttwo_small10.setImageResource(imgtest[1]);
				schedule_current_parttwo_small11.setImageResource(imgtest[1]);
				schedule_current_parttwo_small12.setImageResource(imgtest[1]);
				break;

			// Message 14 marks positions 0 to 13.
			case 14:
				schedule_current_parttwo_small.setImageResource(imgtest[1]);
				schedule_current_parttwo_small1.setImageResource(imgtest[1]);
				schedule_current_parttwo_small2.setImageResource(imgtest[1]);
				schedule_current_parttwo_small3.setImageResource(imgtest[1]);
				schedule_current_parttwo_small4.setImageResource(imgtest[1]);
				schedule_current_parttwo_small5.setImageResource(imgtest[1]);
				schedule_current_parttwo_small6.setImageResource(imgtest[1]);
				schedule_current_parttwo_small7.setImageResource(imgtest[1]);
				schedule_current_parttwo_small8.setImageResource(imgtest[1]);
				schedule_current_parttwo_small9.setImageResource(imgtest[1]);
				schedule_current_parttwo_small10.setImageResource(imgtest[1]);
				schedule_current_parttwo_small11.setImageResource(imgtest[1]);
				schedule_current_parttwo_small12.setImageResource(imgtest[1]);
				schedule_current_parttwo_small13.setImageResource(imgtest[1]);
				break;

			// Message 15 marks positions 0 to 14.
			case 15:
				schedule_current_parttwo_small.setImageResource(imgtest[1]);
				schedule_current_parttwo_small1.setImageResource(imgtest[1]);
				schedule_current_parttwo_small2.setImageResource(imgtest[1]);
				schedule_current_parttwo_small3.setImageResource(imgtest[1]);
				schedule_current_parttwo_small4.setImageResource(imgtest[1]);
				schedule_current_parttwo_small5.setImageResource(imgtest[1]);
				schedule_current_parttwo_small6.setImageResource(imgtest[1]);
				schedule_current_parttwo_small7.setImageResource(imgtest[1]);
				schedule_current_parttwo_small8.setImageResource(imgtest[1]);
				schedule_current_parttwo_small9.setImageResource(imgtest[1]);
				schedule_current_parttwo_small10.setImageResource(imgtest[1]);
				schedule_current_parttwo_small11.setImageResource(imgtest[1]);
				schedule_current_parttwo_small12.setImageResource(imgtest[1]);
				schedule_current_parttwo_small13.setImageResource(imgtest[1]);
				schedule_current_parttwo_small14.setImageResource(imgtest[1]);
				break;

			// Message 16 marks positions 0 to 15.
			case 16:

				schedule_current_parttwo_small.setImageResource(imgtest[1]);
				schedule_current_parttwo_small1.setImageResource(imgtest[1]);
				schedule_current_parttwo_small2.setImageResource(imgtest[1]);
				schedule_current_parttwo_small3.setImageResource(imgtest[1]);
				schedule_current_parttwo_small4.setImageResource(imgtest[1]);
				schedule_current_parttwo_small5.setImageResource(imgtest[1]);
				schedule_current_parttwo_small6.setImageResource(imgtest[1]);
				schedule_current_parttwo_small7.setImageResource(imgtest[1]);
				schedule_current_parttwo_small8.setImageResource(imgtest[1]);
				schedule_current_parttwo_small9.setImageResource(imgtest[1]);
				schedule_current_parttwo_small10.setImageResource(imgtest[1]);
				schedule_current_parttwo_small11.setImageResource(imgtest[1]);
				schedule_current_parttwo_small12.setImageResource(imgtest[1]);
				schedule_current_parttwo_small13.setImageResource(imgtest[1]);
				schedule_current_parttwo_small14.setImageResource(imgtest[1]);
				schedule_current_parttwo_small15.setImageResource(imgtest[1]);
				break;
			// Message 17 marks positions 0 to 16.
			case 17:

				schedule_current_parttwo_small.setImageResource(imgtest[1]);
				schedule_current_parttwo_small1.setImageResource(imgtest[1]);
				schedule_current_parttwo_small2.setImageResource(imgtest[1]);
				schedule_current_parttwo_small3.setImageResource(imgtest[1]);
				schedule_current_parttwo_small4.setImageResource(imgtest[1]);
				schedule_current_parttwo_small5.setImageResource(imgtest[1]);
				schedule_current_parttwo_small6.setImageResource(imgtest[1]);
				schedule_current_parttwo_small7.setImageResource(imgtest[1]);
				schedule_current_parttwo_small8.setImageResource(imgtest[1]);
				schedule_current_parttwo_small9.setImageResource(imgtest[1]);
				schedule_current_parttwo_small10.setImageResource(imgtest[1]);
				schedule_current_parttwo_small11.setImageResource(imgtest[1]);
				schedule_current_parttwo_small12.setImageResource(imgtest[1]);
				schedule_current_parttwo_small13.setImageResource(imgtest[1]);
				schedule_current_parttwo_small14.setImageResource(imgtest[1]);
				schedule_current_parttwo_small15.setImageResource(imgtest[1]);
				schedule_current_parttwo_small16.setImageResource(imgtest[1]);
				break;

			// Message 18 marks positions 0 to 17.
			case 18:
				schedule_current_parttwo_small.setImageResource(imgtest[1]);
				schedule_current_parttwo_small1.setImageResource(imgtest[1]);
				schedule_current_parttwo_small2.setImageResource(imgtest[1]);
				schedule_current_parttwo_small3.setImageResource(imgtest[1]);
				schedule_current_parttwo_small4.setImageResource(imgtest[1]);
				schedule_current_parttwo_small5.setImageResource(imgtest[1]);
				schedule_current_parttwo_small6.setImageResource(imgtest[1]);
				schedule_current_parttwo_small7.setImageResource(imgtest[1]);
				schedule_current_parttwo_small8.setImageResource(imgtest[1]);
				schedule_current_parttwo_small9.setImageResource(imgtest[1]);
				schedule_current_parttwo_small10.setImageResource(imgtest[1]);
				schedule_current_parttwo_small11.setImageResource(imgtest[1]);
				schedule_current_parttwo_small12.setImageResource(imgtest[1]);
				schedule_current_parttwo_small13.setImageResource(imgtest[1]);
				schedule_current_parttwo_small14.setImageResource(imgtest[1]);
				schedule_current_parttwo_small15.setImageResource(imgtest[1]);
				schedule_current_parttwo_small16.setImageResource(imgtest[1]);
				schedule_current_parttwo_small17.setImageResource(imgtest[1]);
				break;
			// Message 19 marks positions 0 to 18.
			case 19:
				schedule_current_parttwo_small.setImageResource(imgtest[1]);
				schedule_current_parttwo_small1.setImageResource(imgtest[1]);
				schedule_current_parttwo_small2.setImageResource(imgtest[1]);
				schedule_current_parttwo_small3.setImageResource(imgtest[1]);
				schedule_current_parttwo_small4.setImageResource(imgtest[1]);
				schedule_current_parttwo_small5.setImageResource(imgtest[1]);
				schedule_current_parttwo_small6.setImageResource(imgtest[1]);
				schedule_current_parttwo_small7.setImageResource(imgtest[1]);
				schedule_current_parttwo_small8.setImageResource(imgtest[1]);
				schedule_current_parttwo_small9.setImageResource(imgtest[1]);
				schedule_current_parttwo_small10.setImageResource(imgtest[1]);
				schedule_current_parttwo_small11.setImageResource(imgtest[1]);
				schedule_current_parttwo_small12.setImageResource(imgtest[1]);
				schedule_current_parttwo_small13.setImageResource(imgtest[1]);
				schedule_current_parttwo_small14.setImageResource(imgtest[1]);
				schedule_current_parttwo_small15.setImageResource(imgtest[1]);
				schedule_current_parttwo_small16.setImageResource(imgtest[1]);
				schedule_current_parttwo_small17.setImageResource(imgtest[1]);
				schedule_current_parttwo_small18.setImageResource(imgtest[1]);
				break;
			// Message 20 marks the full row, positions 0 to 19. It is the largest value that
			// changes anything.
			case 20:

				schedule_current_parttwo_small.setImageResource(imgtest[1]);
				schedule_current_parttwo_small1.setImageResource(imgtest[1]);
				schedule_current_parttwo_small2.setImageResource(imgtest[1]);
				schedule_current_parttwo_small3.setImageResource(imgtest[1]);
				schedule_current_parttwo_small4.setImageResource(imgtest[1]);
				schedule_current_parttwo_small5.setImageResource(imgtest[1]);
				schedule_current_parttwo_small6.setImageResource(imgtest[1]);
				schedule_current_parttwo_small7.setImageResource(imgtest[1]);
				schedule_current_parttwo_small8.setImageResource(imgtest[1]);
				schedule_current_parttwo_small9.setImageResource(imgtest[1]);
				schedule_current_parttwo_small10.setImageResource(imgtest[1]);
				schedule_current_parttwo_small11.setImageResource(imgtest[1]);
				schedule_current_parttwo_small12.setImageResource(imgtest[1]);
				schedule_current_parttwo_small13.setImageResource(imgtest[1]);
				schedule_current_parttwo_small14.setImageResource(imgtest[1]);
				schedule_current_parttwo_small15.setImageResource(imgtest[1]);
				schedule_current_parttwo_small16.setImageResource(imgtest[1]);
				schedule_current_parttwo_small17.setImageResource(imgtest[1]);
				schedule_current_parttwo_small18.setImageResource(imgtest[1]);
				schedule_current_parttwo_small19.setImageResource(imgtest[1]);
				break;
			// Any other what value, including negatives and values above 20, is consumed without
			// touching a view.
			default:
				break;
			}
		}

		private ListView findViewById(int mylistview) {
			return null;
		}

	};

}
