/*
 * Drives an exam screen's visuals: three rows of twenty ImageView progress icons, a looping
 * teacher ring, a student photo and one-shot view animations. schedule_current, schedule_current2
 * and schedule_current3 store the views they are given, copy three counts into static fields
 * shared by every instance, and post at most one message to that row's Handler, which redraws the
 * row later on its looper thread from those fields. picture_Teacher starts or stops a self-posting
 * ring loop, studentimg sets the photo from a URL or from Base64 text, and the remaining methods
 * each start an ObjectAnimator on the view passed in.
 */
package com.branezo.oral.android.utils;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.branezo.oral.android.R;
import com.branezo.oral.android.cache.SharedPreferenceUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

@SuppressLint("NewApi")
@TargetApi(11)
public class ThreadUtils {
	/**
	 * Question index from the most recent schedule_current* call. Each of those methods picks its
	 * message from its own argument, and no handler reads this field, so overwriting it does not
	 * change what gets drawn.
	 */
	private int currentQuestionNumber; // 题数
	/**
	 * Photo view from the most recent studentimg call. The loader listener and its retries use the
	 * final parameter captured when that call was made, not this field, so a later call with a
	 * different view does not redirect a load that is still pending.
	 */
	private ImageView student_photo;// 学生头像（主界面）
	/**
	 * Must be non-null by the time shandler2 handles message 1, which sets it GONE together with
	 * student_aperture3; the handler dereferences it without a check.
	 */
	private ImageView student_aperture2;// 当前考试的部分成绩（1、2、3）

	/**
	 * Consecutive load failures in studentimg's URL branch. It is an instance field, so failures
	 * from separate studentimg calls on the same object add up, and only onLoadingComplete sets it
	 * back to 0.
	 */
	private int times = 0;
	/**
	 * Static, so one value is shared by every ThreadUtils instance and stays set while the class
	 * is loaded. handler reads it when it processes message 0, not when the message is posted, so
	 * a schedule_current* call made in between, on this or any other instance, changes what the
	 * reset draws.
	 */
	private static int partone = 0;
	/**
	 * Count used by handler2's reset. All three schedule_current* methods write it, not only
	 * schedule_current2, so the second argument of the most recent call on any instance decides
	 * how many second-row icons a reset keeps.
	 */
	private static int parttwo = 0;
	/**
	 * Count used by handler3's reset; like the other two statics, it takes the third argument of
	 * whichever schedule_current* method ran last on any instance.
	 */
	private static int partthree = 0;
	/**
	 * Teacher rings driven by thandler and hidden by thandler2. picture_Teacher stores them before
	 * it posts; a message handled while one of them is still null throws a NullPointerException on
	 * the looper thread, not in the caller.
	 */
	private ImageView aperture1, aperture2, aperture3;
	/**
	 * Value of SharedPreferenceUtil.getIcon(), read again on every studentimg call and every
	 * retry. It is treated as an image URI when studneticonp is null and as Base64 image text when
	 * studneticonp is non-null.
	 */
	private String studneticon = null; // 被选中的学生ID（主界面）
	/**
	 * Value of SharedPreferenceUtil.getKeyUserIconToken(). studentimg only tests it for null to
	 * choose between the URL branch and the Base64 branch; its content is never decoded or passed
	 * anywhere.
	 */
	private String studneticonp = null;// 被选中的学生ID（单人打分界面切换人用）
	/**
	 * Last bitmap delivered by a successful URL load. Only onLoadingComplete writes it, so it
	 * keeps an older image until a newer load completes, even when the stored icon URI has changed
	 * in the meantime.
	 */
	private Bitmap bitmap1 = null;

	/**
	 * Set GONE together with student_aperture2 when shandler2 handles message 1; it must be
	 * non-null by then.
	 */
	private ImageView student_aperture3;

	/**
	 * Icons 0 to 19 of the first row, in the order small, small1 … small19. A reset with partone 1
	 * to 20 dereferences all twenty (the first partone for the image, the rest to hide), while
	 * progress message N dereferences only icons 0 to N−1, so for message 3 only the first three
	 * need to be non-null.
	 */
	public ImageView schedule_current_partone_small, schedule_current_partone_small1, // 当前考试进度显示
			// （部分二）  后台
			schedule_current_partone_small2, schedule_current_partone_small3,
			schedule_current_partone_small4, schedule_current_partone_small5,
			schedule_current_partone_small6, schedule_current_partone_small7,
			schedule_current_partone_small8, schedule_current_partone_small9,
			schedule_current_partone_small10, schedule_current_partone_small11,
			schedule_current_partone_small12, schedule_current_partone_small13,
			schedule_current_partone_small14, schedule_current_partone_small15,
			schedule_current_partone_small16, schedule_current_partone_small17,
			schedule_current_partone_small18, schedule_current_partone_small19;
	/**
	 * Index 0 is the not-taken image used by every reset branch, index 1 the taken image used by
	 * messages 1 to 20. All three handlers hard-code these two indices, so the order of the array
	 * must stay as it is.
	 */
	public int[] imgtest = {  // 当前考试进度显示（已考、未考）  后台
	R.drawable.direct_test_no, // 未考
			R.drawable.direct_test_yes // 已考
	};
	// 数组在字段初始化时建立，此时各视图字段仍为 null
	public ImageView[] schedule_current_partone = {
			schedule_current_partone_small, schedule_current_partone_small1,
			schedule_current_partone_small2, schedule_current_partone_small3,
			schedule_current_partone_small4, schedule_current_partone_small5,
			schedule_current_partone_small6, schedule_current_partone_small7,
			schedule_current_partone_small8, schedule_current_partone_small9,
			schedule_current_partone_small10, schedule_current_partone_small11,
			schedule_current_partone_small12, schedule_current_partone_small13,
			schedule_current_partone_small14, schedule_current_partone_small15,
			schedule_current_partone_small16, schedule_current_partone_small17,
			schedule_current_partone_small18, schedule_current_partone_small19 };
	/**
	 * Second row, written by schedule_current2 and drawn by handler2. Indexing matches the first
	 * row: the unsuffixed field is icon 0 and smallK is icon K, and progress message N covers
	 * icons 0 to N−1.
	 */
	private ImageView schedule_current_parttwo_small, // 当前考试进度显示 (部分三) 后台
			schedule_current_parttwo_small1, schedule_current_parttwo_small2,
			schedule_current_parttwo_small3, schedule_current_parttwo_small4,
			schedule_current_parttwo_small5, schedule_current_parttwo_small6,
			schedule_current_parttwo_small7, schedule_current_parttwo_small8,
			schedule_current_parttwo_small9, schedule_current_parttwo_small10,
			schedule_current_parttwo_small11, schedule_current_parttwo_small12,
			schedule_current_parttwo_small13, schedule_current_parttwo_small14,
			schedule_current_parttwo_small15, schedule_current_parttwo_small16,
			schedule_current_parttwo_small17, schedule_current_parttwo_small18,
			schedule_current_parttwo_small19;
	/**
	 * Third row, written by schedule_current3 and drawn by handler3, indexed the same way as the
	 * other two rows.
	 */
	private ImageView schedule_current_partthree_small, // 当前考试进度显示  (部分四)后台
			schedule_current_partthree_small1, schedule_current_partthree_small2,
			schedule_current_partthree_small3, schedule_current_partthree_small4,
			schedule_current_partthree_small5, schedule_current_partthree_small6,
			schedule_current_partthree_small7, schedule_current_partthree_small8,
			schedule_current_partthree_small9, schedule_current_partthree_small10,
			schedule_current_partthree_small11, schedule_current_partthree_small12,
			schedule_current_partthree_small13, schedule_current_partthree_small14,
			schedule_current_partthree_small15, schedule_current_partthree_small16,
			schedule_current_partthree_small17, schedule_current_partthree_small18,
			schedule_current_partthree_small19;

	/**
	 * thandler puts index 0 on aperture1, index 1 on aperture2 and index 2 on aperture3 in its
	 * cases 2 to 4, setting them again on every 1200 ms cycle of the loop.
	 */
	private int[] images_teacher = { // 教师界面考试图片
			R.drawable.student_zuinei, // 口型图片
			R.drawable.student_neiquan,
			R.drawable.student_waiquan
	};

	private int[] images_student = {

			R.drawable.direct_test_student_baiquan, // 学生头像无口考
			R.drawable.direct_test_student_photo_yellow, // 学生头像黄色
			R.drawable.direct_test_student_photo_blue // 学生头像蓝色
	};
	/**
	 * Score from the most recent schedule_current* call. Like currentQuestionNumber it is only
	 * recorded; each method compares its own argument with 200 to choose between the reset message
	 * and a progress message.
	 */
	private int answer;



	/**
	 * Built in a field initializer with the no-argument constructor, so it binds to the Looper of
	 * the thread that constructs ThreadUtils; that thread must have a Looper or construction
	 * throws. Messages posted here run later on that thread, not inside the caller, so a null icon
	 * fails in handleMessage rather than in schedule_current.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			// Only what values 0 to 20 have a case. With no default branch, any other value falls
			// out of the switch and leaves the row untouched.
			switch (msg.what) {
			// Reset: the first partone icons show the "no" image, the rest are hidden
			case 0:
				// partone is the number of icons the row keeps after a reset. Example partone 1:
				// icon 0 gets imgtest[0] and icons 1 to 19 become GONE. A partone of 0, a negative
				// value or a value above 20 matches no branch, so message 0 then changes nothing
				// at all.
				if(partone==1) {
					schedule_current_partone_small.setImageResource(imgtest[0]);
					schedule_current_partone_small1.setVisibility(View.GONE);
					schedule_current_partone_small2.setVisibility(View.GONE);
					schedule_current_partone_small3.setVisibility(View.GONE);
					schedule_current_partone_small4.setVisibility(View.GONE);
					schedule_current_partone_small5.setVisibility(View.GONE);
					schedule_current_partone_small6.setVisibility(View.GONE);
					schedule_current_partone_small7.setVisibility(View.GONE);
					schedule_current_partone_small8.setVisibility(View.GONE);
					schedule_current_partone_small9.setVisibility(View.GONE);
					schedule_current_partone_small10.setVisibility(View.GONE);
					schedule_current_partone_small11.setVisibility(View.GONE);
					schedule_current_partone_small12.setVisibility(View.GONE);
					schedule_current_partone_small13.setVisibility(View.GONE);
					schedule_current_partone_small14.setVisibility(View.GONE);
					schedule_current_partone_small15.setVisibility(View.GONE);
					schedule_current_partone_small16.setVisibility(View.GONE);
					schedule_current_partone_small17.setVisibility(View.GONE);
					schedule_current_partone_small18.setVisibility(View.GONE);
					schedule_current_partone_small19.setVisibility(View.GONE);
				}
				
				// partone 2: icons 0 and 1 show the not-taken image, icons 2 to 19 (eighteen) are
				// hidden. The kept icons only receive an image; their visibility is left as it
				// was, so an icon hidden by an earlier reset with a smaller count stays hidden.
				if(partone==2) {
					schedule_current_partone_small.setImageResource(imgtest[0]);
					schedule_current_partone_small1.setImageResource(imgtest[0]);
					schedule_current_partone_small2.setVisibility(View.GONE);
					schedule_current_partone_small3.setVisibility(View.GONE);
					schedule_current_partone_small4.setVisibility(View.GONE);
					schedule_current_partone_small5.setVisibility(View.GONE);
					schedule_current_partone_small6.setVisibility(View.GONE);
					schedule_current_partone_small7.setVisibility(View.GONE);
					schedule_current_partone_small8.setVisibility(View.GONE);
					schedule_current_partone_small9.setVisibility(View.GONE);
					schedule_current_partone_small10.setVisibility(View.GONE);
					schedule_current_partone_small11.setVisibility(View.GONE);
					schedule_current_partone_small12.setVisibility(View.GONE);
					schedule_current_partone_small13.setVisibility(View.GONE);
					schedule_current_partone_small14.setVisibility(View.GONE);
					schedule_current_partone_small15.setVisibility(View.GONE);
					schedule_current_partone_small16.setVisibility(View.GONE);
					schedule_current_partone_small17.setVisibility(View.GONE);
					schedule_current_partone_small18.setVisibility(View.GONE);
					schedule_current_partone_small19.setVisibility(View.GONE);
				}
				
				// partone 3: icons 0 to 2 get the not-taken image and seventeen are hidden. The
				// branches are separate if statements, but partone holds a single value, so at
				// most one of them runs for any one message.
				if(partone==3) {
					schedule_current_partone_small.setImageResource(imgtest[0]);
					schedule_current_partone_small1.setImageResource(imgtest[0]);
					schedule_current_partone_small2.setImageResource(imgtest[0]);
					schedule_current_partone_small3.setVisibility(View.GONE);
					schedule_current_partone_small4.setVisibility(View.GONE);
					schedule_current_partone_small5.setVisibility(View.GONE);
					schedule_current_partone_small6.setVisibility(View.GONE);
					schedule_current_partone_small7.setVisibility(View.GONE);
					schedule_current_partone_small8.setVisibility(View.GONE);
					schedule_current_partone_small9.setVisibility(View.GONE);
					schedule_current_partone_small10.setVisibility(View.GONE);
					schedule_current_partone_small11.setVisibility(View.GONE);
					schedule_current_partone_small12.setVisibility(View.GONE);
					schedule_current_partone_small13.setVisibility(View.GONE);
					schedule_current_partone_small14.setVisibility(View.GONE);
					schedule_current_partone_small15.setVisibility(View.GONE);
					schedule_current_partone_small16.setVisibility(View.GONE);
					schedule_current_partone_small17.setVisibility(View.GONE);
					schedule_current_partone_small18.setVisibility(View.GONE);
					schedule_current_partone_small19.setVisibility(View.GONE);
				}
				
				
				// partone 4: icons 0 to 3 shown as not taken, 4 to 19 set GONE. GONE removes an
				// icon from layout as well as from view, so the hidden icons leave no empty slots
				// in their parent.
				if(partone==4) {
					schedule_current_partone_small.setImageResource(imgtest[0]);
					schedule_current_partone_small1.setImageResource(imgtest[0]);
					schedule_current_partone_small2.setImageResource(imgtest[0]);
					schedule_current_partone_small3.setImageResource(imgtest[0]);
					schedule_current_partone_small4.setVisibility(View.GONE);
					schedule_current_partone_small5.setVisibility(View.GONE);
					schedule_current_partone_small6.setVisibility(View.GONE);
					schedule_current_partone_small7.setVisibility(View.GONE);
					schedule_current_partone_small8.setVisibility(View.GONE);
					schedule_current_partone_small9.setVisibility(View.GONE);
					schedule_current_partone_small10.setVisibility(View.GONE);
					schedule_current_partone_small11.setVisibility(View.GONE);
					schedule_current_partone_small12.setVisibility(View.GONE);
					schedule_current_partone_small13.setVisibility(View.GONE);
					schedule_current_partone_small14.setVisibility(View.GONE);
					schedule_current_partone_small15.setVisibility(View.GONE);
					schedule_current_partone_small16.setVisibility(View.GONE);
					schedule_current_partone_small17.setVisibility(View.GONE);
					schedule_current_partone_small18.setVisibility(View.GONE);
					schedule_current_partone_small19.setVisibility(View.GONE);
				}
				
				// partone 5: icons 0 to 4 get the not-taken image, fifteen are hidden. The count
				// is read now, so if schedule_current2 or schedule_current3 ran after this message
				// was posted, their first argument is the value this branch sees.
				if(partone==5) {
					schedule_current_partone_small.setImageResource(imgtest[0]);
					schedule_current_partone_small1.setImageResource(imgtest[0]);
					schedule_current_partone_small2.setImageResource(imgtest[0]);
					schedule_current_partone_small3.setImageResource(imgtest[0]);
					schedule_current_partone_small4.setImageResource(imgtest[0]);
					schedule_current_partone_small5.setVisibility(View.GONE);
					schedule_current_partone_small6.setVisibility(View.GONE);
					schedule_current_partone_small7.setVisibility(View.GONE);
					schedule_current_partone_small8.setVisibility(View.GONE);
					schedule_current_partone_small9.setVisibility(View.GONE);
					schedule_current_partone_small10.setVisibility(View.GONE);
					schedule_current_partone_small11.setVisibility(View.GONE);
					schedule_current_partone_small12.setVisibility(View.GONE);
					schedule_current_partone_small13.setVisibility(View.GONE);
					schedule_current_partone_small14.setVisibility(View.GONE);
					schedule_current_partone_small15.setVisibility(View.GONE);
					schedule_current_partone_small16.setVisibility(View.GONE);
					schedule_current_partone_small17.setVisibility(View.GONE);
					schedule_current_partone_small18.setVisibility(View.GONE);
					schedule_current_partone_small19.setVisibility(View.GONE);
				}
				
				// partone 6: icons 0 to 5 not taken, 6 to 19 hidden. Trace: schedule_current(6, …,
				// answer 150, …) takes the answer < 200 path, posts message 0, and this branch
				// runs when the looper reaches it.
				if(partone==6) {
					schedule_current_partone_small.setImageResource(imgtest[0]);
					schedule_current_partone_small1.setImageResource(imgtest[0]);
					schedule_current_partone_small2.setImageResource(imgtest[0]);
					schedule_current_partone_small3.setImageResource(imgtest[0]);
					schedule_current_partone_small4.setImageResource(imgtest[0]);
					schedule_current_partone_small5.setImageResource(imgtest[0]);
					schedule_current_partone_small6.setVisibility(View.GONE);
					schedule_current_partone_small7.setVisibility(View.GONE);
					schedule_current_partone_small8.setVisibility(View.GONE);
					schedule_current_partone_small9.setVisibility(View.GONE);
					schedule_current_partone_small10.setVisibility(View.GONE);
					schedule_current_partone_small11.setVisibility(View.GONE);
					schedule_current_partone_small12.setVisibility(View.GONE);
					schedule_current_partone_small13.setVisibility(View.GONE);
					schedule_current_partone_small14.setVisibility(View.GONE);
					schedule_current_partone_small15.setVisibility(View.GONE);
					schedule_current_partone_small16.setVisibility(View.GONE);
					schedule_current_partone_small17.setVisibility(View.GONE);
					schedule_current_partone_small18.setVisibility(View.GONE);
					schedule_current_partone_small19.setVisibility(View.GONE);
				}
				
				// partone 7: seven icons set to not taken, thirteen hidden. Icons that earlier
				// progress messages marked as taken are overwritten here, so a reset clears prior
				// progress within the kept icons.
				if(partone==7) {
					schedule_current_partone_small.setImageResource(imgtest[0]);
					schedule_current_partone_small1.setImageResource(imgtest[0]);
					schedule_current_partone_small2.setImageResource(imgtest[0]);
					schedule_current_partone_small3.setImageResource(imgtest[0]);
					schedule_current_partone_small4.setImageResource(imgtest[0]);
					schedule_current_partone_small5.setImageResource(imgtest[0]);
					schedule_current_partone_small6.setImageResource(imgtest[0]);
					schedule_current_partone_small7.setVisibility(View.GONE);
					schedule_current_partone_small8.setVisibility(View.GONE);
					schedule_current_partone_small9.setVisibility(View.GONE);
					schedule_current_partone_small10.setVisibility(View.GONE);
					schedule_current_partone_small11.setVisibility(View.GONE);
					schedule_current_partone_small12.setVisibility(View.GONE);
					schedule_current_partone_small13.setVisibility(View.GONE);
					schedule_current_partone_small14.setVisibility(View.GONE);
					schedule_current_partone_small15.setVisibility(View.GONE);
					schedule_current_partone_small16.setVisibility(View.GONE);
					schedule_current_partone_small17.setVisibility(View.GONE);
					schedule_current_partone_small18.setVisibility(View.GONE);
					schedule_current_partone_small19.setVisibility(View.GONE);
				}
				
				// partone 8: icons 0 to 7 not taken, twelve hidden. A reset touches all twenty
				// views, so every one of the twenty fields must be non-null for this message,
				// including the ones that end up hidden.
				if(partone==8) {
					schedule_current_partone_small.setImageResource(imgtest[0]);
					schedule_current_partone_small1.setImageResource(imgtest[0]);
					schedule_current_partone_small2.setImageResource(imgtest[0]);
					schedule_current_partone_small3.setImageResource(imgtest[0]);
					schedule_current_partone_small4.setImageResource(imgtest[0]);
					schedule_current_partone_small5.setImageResource(imgtest[0]);
					schedule_current_partone_small6.setImageResource(imgtest[0]);
					schedule_current_partone_small7.setImageResource(imgtest[0]);
					schedule_current_partone_small8.setVisibility(View.GONE);
					schedule_current_partone_small9.setVisibility(View.GONE);
					schedule_current_partone_small10.setVisibility(View.GONE);
					schedule_current_partone_small11.setVisibility(View.GONE);
					schedule_current_partone_small12.setVisibility(View.GONE);
					schedule_current_partone_small13.setVisibility(View.GONE);
					schedule_current_partone_small14.setVisibility(View.GONE);
					schedule_current_partone_small15.setVisibility(View.GONE);
					schedule_current_partone_small16.setVisibility(View.GONE);
					schedule_current_partone_small17.setVisibility(View.GONE);
					schedule_current_partone_small18.setVisibility(View.GONE);
					schedule_current_partone_small19.setVisibility(View.GONE);
				}
				
				
				// partone 9: icons 0 to 8 not taken, icons 9 to 19 (eleven) hidden. Every icon is
				// its own field and there is no loop over the array field, so adding an icon means
				// a new field plus a line in each branch of each handler.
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
					schedule_current_partone_small9.setVisibility(View.GONE);
					schedule_current_partone_small10.setVisibility(View.GONE);
					schedule_current_partone_small11.setVisibility(View.GONE);
					schedule_current_partone_small12.setVisibility(View.GONE);
					schedule_current_partone_small13.setVisibility(View.GONE);
					schedule_current_partone_small14.setVisibility(View.GONE);
					schedule_current_partone_small15.setVisibility(View.GONE);
					schedule_current_partone_small16.setVisibility(View.GONE);
					schedule_current_partone_small17.setVisibility(View.GONE);
					schedule_current_partone_small18.setVisibility(View.GONE);
					schedule_current_partone_small19.setVisibility(View.GONE);
				}
				
				
				// partone 10: the first half of the row, icons 0 to 9, shows the not-taken image
				// and the second half, icons 10 to 19, is hidden.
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
					schedule_current_partone_small10.setVisibility(View.GONE);
					schedule_current_partone_small11.setVisibility(View.GONE);
					schedule_current_partone_small12.setVisibility(View.GONE);
					schedule_current_partone_small13.setVisibility(View.GONE);
					schedule_current_partone_small14.setVisibility(View.GONE);
					schedule_current_partone_small15.setVisibility(View.GONE);
					schedule_current_partone_small16.setVisibility(View.GONE);
					schedule_current_partone_small17.setVisibility(View.GONE);
					schedule_current_partone_small18.setVisibility(View.GONE);
					schedule_current_partone_small19.setVisibility(View.GONE);
				}
				
				
				// partone 11: eleven icons not taken, nine hidden (icons 11 to 19).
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
					schedule_current_partone_small11.setVisibility(View.GONE);
					schedule_current_partone_small12.setVisibility(View.GONE);
					schedule_current_partone_small13.setVisibility(View.GONE);
					schedule_current_partone_small14.setVisibility(View.GONE);
					schedule_current_partone_small15.setVisibility(View.GONE);
					schedule_current_partone_small16.setVisibility(View.GONE);
					schedule_current_partone_small17.setVisibility(View.GONE);
					schedule_current_partone_small18.setVisibility(View.GONE);
					schedule_current_partone_small19.setVisibility(View.GONE);
				}
				
				
				// partone 12: icons 0 to 11 not taken, icons 12 to 19 (eight) hidden.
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
					schedule_current_partone_small12.setVisibility(View.GONE);
					schedule_current_partone_small13.setVisibility(View.GONE);
					schedule_current_partone_small14.setVisibility(View.GONE);
					schedule_current_partone_small15.setVisibility(View.GONE);
					schedule_current_partone_small16.setVisibility(View.GONE);
					schedule_current_partone_small17.setVisibility(View.GONE);
					schedule_current_partone_small18.setVisibility(View.GONE);
					schedule_current_partone_small19.setVisibility(View.GONE);
				}
				
				
				// partone 13: thirteen icons shown as not taken, seven hidden (icons 13 to 19).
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
					schedule_current_partone_small13.setVisibility(View.GONE);
					schedule_current_partone_small14.setVisibility(View.GONE);
					schedule_current_partone_small15.setVisibility(View.GONE);
					schedule_current_partone_small16.setVisibility(View.GONE);
					schedule_current_partone_small17.setVisibility(View.GONE);
					schedule_current_partone_small18.setVisibility(View.GONE);
					schedule_current_partone_small19.setVisibility(View.GONE);
				}
				
				
				// partone 14: icons 0 to 13 not taken, six hidden.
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
					schedule_current_partone_small14.setVisibility(View.GONE);
					schedule_current_partone_small15.setVisibility(View.GONE);
					schedule_current_partone_small16.setVisibility(View.GONE);
					schedule_current_partone_small17.setVisibility(View.GONE);
					schedule_current_partone_small18.setVisibility(View.GONE);
					schedule_current_partone_small19.setVisibility(View.GONE);
				}
				
				
				// partone 15: icons 0 to 14 not taken, five hidden (icons 15 to 19).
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
					schedule_current_partone_small15.setVisibility(View.GONE);
					schedule_current_partone_small16.setVisibility(View.GONE);
					schedule_current_partone_small17.setVisibility(View.GONE);
					schedule_current_partone_small18.setVisibility(View.GONE);
					schedule_current_partone_small19.setVisibility(View.GONE);
				}
				

				// partone 16: sixteen icons not taken, four hidden (icons 16 to 19).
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
					schedule_current_partone_small16.setVisibility(View.GONE);
					schedule_current_partone_small17.setVisibility(View.GONE);
					schedule_current_partone_small18.setVisibility(View.GONE);
					schedule_current_partone_small19.setVisibility(View.GONE);
				}
				
				
				// partone 17: seventeen icons not taken, three hidden (icons 17, 18 and 19).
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
					schedule_current_partone_small17.setVisibility(View.GONE);
					schedule_current_partone_small18.setVisibility(View.GONE);
					schedule_current_partone_small19.setVisibility(View.GONE);
				}
				
				// partone 18: eighteen icons not taken, icons 18 and 19 hidden.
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
					schedule_current_partone_small18.setVisibility(View.GONE);
					schedule_current_partone_small19.setVisibility(View.GONE);
				}
				
				// partone 19: nineteen icons not taken and only icon 19 hidden.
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
					schedule_current_partone_small19.setVisibility(View.GONE);
				}
				
				// partone 20: every icon gets the not-taken image and none is hidden, so this is
				// the one reset branch that sets no visibility; icons left GONE by an earlier
				// reset with a smaller count stay GONE.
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
				// Ends the reset case; without it execution would fall into case 1 and mark icon 0
				// as taken right after resetting it.
				break;
				
				
            // 1..20: the first msg.what icons show the "yes" image
            case 1:
                // Progress message N marks icons 0 to N−1 with imgtest[1] and leaves icons N to 19
                // as they were. Message 1 comes from question index 0 with an answer of 200 or
                // more, and touches icon 0 only.
                schedule_current_partone_small.setImageResource(imgtest[1]);
                // Each progress case ends with break; without it, message 1 would fall into case 2
                // and also mark icon 1 as taken.
                break;
            case 2:
                // Message 2 marks icon 0 too, whatever it showed before, so a reset posted after
                // question 0 is overwritten for icon 0 as soon as question index 1 scores 200 or
                // more.
                schedule_current_partone_small.setImageResource(imgtest[1]);
                schedule_current_partone_small1.setImageResource(imgtest[1]);
                break;
            case 3:
                // Message 3 (question index 2): icons 0 to 2 taken. Visibility is not set, so an
                // icon left GONE by a reset gets the image but stays hidden.
                schedule_current_partone_small.setImageResource(imgtest[1]);
                schedule_current_partone_small1.setImageResource(imgtest[1]);
                schedule_current_partone_small2.setImageResource(imgtest[1]);
                break;
            case 4:
                // Message 4 (question index 3): icons 0 to 3 taken, icons 4 to 19 untouched.
                schedule_current_partone_small.setImageResource(imgtest[1]);
                schedule_current_partone_small1.setImageResource(imgtest[1]);
                schedule_current_partone_small2.setImageResource(imgtest[1]);
                schedule_current_partone_small3.setImageResource(imgtest[1]);
                break;
            case 5:
                // Message 5 (question index 4): five icons taken. Icons 0 to 3 are set again even
                // when messages arrive in order, which keeps the row consistent when some earlier
                // messages were never posted.
                schedule_current_partone_small.setImageResource(imgtest[1]);
                schedule_current_partone_small1.setImageResource(imgtest[1]);
                schedule_current_partone_small2.setImageResource(imgtest[1]);
                schedule_current_partone_small3.setImageResource(imgtest[1]);
                schedule_current_partone_small4.setImageResource(imgtest[1]);
                break;
            case 6:
                // Message 6, posted by schedule_current for question index 5 with answer 200 or
                // more: icons 0 to 5 taken.
                schedule_current_partone_small.setImageResource(imgtest[1]);
                schedule_current_partone_small1.setImageResource(imgtest[1]);
                schedule_current_partone_small2.setImageResource(imgtest[1]);
                schedule_current_partone_small3.setImageResource(imgtest[1]);
                schedule_current_partone_small4.setImageResource(imgtest[1]);
                schedule_current_partone_small5.setImageResource(imgtest[1]);
                break;
            case 7:
                // Message 7: icons 0 to 6 taken. A later message with a smaller N, e.g. 4, leaves
                // icons 4 to 6 marked, since progress cases never set the not-taken image.
                schedule_current_partone_small.setImageResource(imgtest[1]);
                schedule_current_partone_small1.setImageResource(imgtest[1]);
                schedule_current_partone_small2.setImageResource(imgtest[1]);
                schedule_current_partone_small3.setImageResource(imgtest[1]);
                schedule_current_partone_small4.setImageResource(imgtest[1]);
                schedule_current_partone_small5.setImageResource(imgtest[1]);
                schedule_current_partone_small6.setImageResource(imgtest[1]);
                break;
            case 8:
                // Message 8 (question index 7): icons 0 to 7 taken.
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
                // Message 9 (question index 8): icons 0 to 8 taken.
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
                // Message 10 (question index 9): the first half of the row, icons 0 to 9, taken.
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
                // Message 11 (question index 10): icons 0 to 10 taken; ten of these eleven calls
                // repeat message 10's.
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
                // Message 12 (question index 11): icons 0 to 11 taken.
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
                // Message 13 (question index 12): icons 0 to 12 taken.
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
                // Message 14 (question index 13): icons 0 to 13 taken.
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
                // Message 15 (question index 14): icons 0 to 14 taken.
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
                // Message 16 (question index 15): icons 0 to 15 taken.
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
                // Message 17 (question index 16): icons 0 to 16 taken.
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
                // Message 18 (question index 17): icons 0 to 17 taken.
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
                // Message 19 (question index 18): icons 0 to 18 taken; only icon 19 is left as it
                // was.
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
            case 20:
                // Message 20 (question index 19, the highest index the schedule methods map): all
                // twenty icons taken. None of the schedule methods posts a value above 20.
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

	/**
	 * Second-row counterpart of handler, reading the static parttwo: message 0 resets the row to
	 * parttwo icons, messages 1 to 20 mark that many icons taken. It is created the same way, so
	 * it shares the constructing thread's Looper with handler, and messages due at the same time
	 * run in post order.
	 */
	private Handler handler2 = new Handler() {
		public void handleMessage(Message msg) {
			// Unlike handler this switch has an empty default branch, but the effect is the same:
			// any what value outside 0 to 20 changes nothing.
			switch (msg.what) {
			case 0:

				// parttwo 1: icon 0 not taken, icons 1 to 19 hidden. parttwo comes from the second
				// argument of the latest schedule_current* call, e.g. schedule_current2(3, 1, 2,
				// 90, …) sets it to 1 and posts message 0.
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

				// parttwo 2: icons 0 and 1 not taken, eighteen hidden. As in the first row, reset
				// branches set no visibility on the icons they keep.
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

				// parttwo 3: icons 0 to 2 not taken, seventeen hidden.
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

				// parttwo 4: icons 0 to 3 not taken, icons 4 to 19 set GONE so they take no layout
				// space.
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

				// parttwo 7: icons 0 to 6 not taken, thirteen hidden. Any icons marked taken by
				// earlier messages are reset to the not-taken image here.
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

				// parttwo 10: the first half of the second row shown as not taken, the second half
				// hidden.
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

				// parttwo 13: icons 0 to 12 not taken, seven hidden. Every one of the twenty
				// second-row fields is dereferenced, so all must be non-null.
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

				// parttwo 16: icons 0 to 15 not taken, four hidden.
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

				// parttwo 19: nineteen icons not taken, only icon 19 hidden.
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

				// parttwo 20: all twenty icons get the not-taken image and none is hidden; a
				// parttwo outside 1 to 20 matches no branch and leaves the row unchanged.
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

				// Stops the reset from falling into case 1, which would mark icon 0 of this row as
				// taken straight after the reset.
				break;
			case 1:
				// Same progress rule as the first row: message N marks icons 0 to N−1 of the
				// second row taken and leaves the rest as they were. Message 1 comes from
				// schedule_current2 with question index 0 and answer 200 or more.
				schedule_current_parttwo_small.setImageResource(imgtest[1]);
				break;

			case 2:
				// Message 2 also re-marks icon 0, so a reset after question index 0 is overwritten
				// for that icon once question index 1 scores 200 or more.
				schedule_current_parttwo_small.setImageResource(imgtest[1]);
				schedule_current_parttwo_small1.setImageResource(imgtest[1]);
				break;
			case 3:
				schedule_current_parttwo_small.setImageResource(imgtest[1]);
				schedule_current_parttwo_small1.setImageResource(imgtest[1]);
				schedule_current_parttwo_small2.setImageResource(imgtest[1]);
				break;

			case 4:
				schedule_current_parttwo_small.setImageResource(imgtest[1]);
				schedule_current_parttwo_small1.setImageResource(imgtest[1]);
				schedule_current_parttwo_small2.setImageResource(imgtest[1]);
				schedule_current_parttwo_small3.setImageResource(imgtest[1]);
				break;

			case 5:
				schedule_current_parttwo_small.setImageResource(imgtest[1]);
				schedule_current_parttwo_small1.setImageResource(imgtest[1]);
				schedule_current_parttwo_small2.setImageResource(imgtest[1]);
				schedule_current_parttwo_small3.setImageResource(imgtest[1]);
				schedule_current_parttwo_small4.setImageResource(imgtest[1]);
				break;

			case 6:

				schedule_current_parttwo_small.setImageResource(imgtest[1]);
				schedule_current_parttwo_small1.setImageResource(imgtest[1]);
				schedule_current_parttwo_small2.setImageResource(imgtest[1]);
				schedule_current_parttwo_small3.setImageResource(imgtest[1]);
				schedule_current_parttwo_small4.setImageResource(imgtest[1]);
				schedule_current_parttwo_small5.setImageResource(imgtest[1]);
				break;

			case 7:

				schedule_current_parttwo_small.setImageResource(imgtest[1]);
				schedule_current_parttwo_small1.setImageResource(imgtest[1]);
				schedule_current_parttwo_small2.setImageResource(imgtest[1]);
				schedule_current_parttwo_small3.setImageResource(imgtest[1]);
				schedule_current_parttwo_small4.setImageResource(imgtest[1]);
				schedule_current_parttwo_small5.setImageResource(imgtest[1]);
				schedule_current_parttwo_small6.setImageResource(imgtest[1]);
				break;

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

			case 10:

				// Message 10 (question index 9): icons 0 to 9 of the second row taken.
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
			case 20:

				// Message 20 (question index 19): all twenty second-row icons taken.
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
			// Ignores every other what value; the schedule methods never post one, since their
			// mapping stops at 20.
			default:
				break;
			}
		}

		private ListView findViewById(int mylistview) {
			return null;
		}

	};


	// UI更新PartThree
	private Handler handler3 = new Handler() {
		/*
		 * (non-Javadoc)
		 * 
		 * @see android.os.Handler#handleMessage(android.os.Message)
		 */
		@Override
		public void handleMessage(Message msg) {

			// Third-row counterpart of handler and handler2, reading the static partthree. There
			// is no default branch, so any what outside 0 to 20 changes nothing.
			switch (msg.what) {
			// Message 0 is posted by schedule_current3 when its answer argument is below 200; the
			// count comes from partthree as it stands when this runs.
			case 0:

				// partthree 1: icon 0 not taken, icons 1 to 19 hidden. Trace: schedule_current3(0,
				// 0, 1, 120, …) sets partthree to 1, posts 0, and this branch runs.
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
				// partthree 2: icons 0 and 1 not taken, eighteen hidden; the two kept icons get
				// only an image, their visibility is unchanged.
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
				// partthree 4: icons 0 to 3 not taken, sixteen hidden.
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
				// partthree 7: icons 0 to 6 not taken, thirteen hidden. Progress shown by earlier
				// messages in these seven icons is replaced.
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
				// partthree 10: first half of the third row shown as not taken, second half
				// hidden.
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
				// partthree 13: icons 0 to 12 not taken, seven hidden.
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
				// partthree 16: icons 0 to 15 not taken, four hidden.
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
				// partthree 19: nineteen icons not taken, only icon 19 hidden.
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
				// partthree 20: all twenty icons get the not-taken image and no visibility is set;
				// partthree values outside 1 to 20 match no branch.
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
				// Without this break the reset would fall into case 1 and mark icon 0 of the third
				// row taken.
				break;

			case 1:
				// Message N marks icons 0 to N−1 of the third row taken and leaves the rest as
				// they were; message 1 comes from question index 0 with answer 200 or more.
				schedule_current_partthree_small.setImageResource(imgtest[1]);
				break;
			case 2:
				// Message 2 re-marks icon 0 as well as icon 1, overwriting a reset shown on icon
				// 0.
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
				// Message 10 (question index 9): icons 0 to 9 of the third row taken.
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
			case 20:
				// Message 20 (question index 19): all twenty third-row icons taken.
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

    // Shows the three aperture rings one after another every 300 ms, then hides them and starts over
    private Handler thandler = new Handler() {
        // Each step posts the next one to this same handler, so the loop keeps itself alive with
        // one pending message until thandler2 removes it. Timeline from message 1 at t = 0:
        // aperture1 at 0 ms, aperture2 at 300, aperture3 at 600, all hidden at 900, message 1
        // again at 1200 and aperture1 at once, so one cycle is 1200 ms.
        public void handleMessage(android.os.Message msg) {
            // Only what 1 to 5 are handled; any other value ends the chain because nothing is
            // posted on.
            switch (msg.what) {
                case 1:
                    // A zero delay still goes through the queue, so message 2 runs after whatever
                    // else is already due, not inside this call.
                    thandler.sendEmptyMessageDelayed(2, 0);
                    break;
                case 2:
                    // aperture1 is shown for 900 ms of each cycle, aperture2 for 600 ms and
                    // aperture3 for 300 ms, since all three are hidden together in case 5.
                    aperture1.setVisibility(View.VISIBLE);
                    aperture1.setImageResource(images_teacher[0]);
                    // The delays in cases 2 to 4 set the 300 ms spacing between rings; case 5's
                    // delay sets the blank gap before the loop restarts.
                    thandler.sendEmptyMessageDelayed(3, 300);
                    break;
                case 3:
                    aperture2.setVisibility(View.VISIBLE);
                    aperture2.setImageResource(images_teacher[1]);
                    thandler.sendEmptyMessageDelayed(4, 300);
                    break;
                case 4:
                    aperture3.setVisibility(View.VISIBLE);
                    aperture3.setImageResource(images_teacher[2]);
                    thandler.sendEmptyMessageDelayed(5, 300);
                    break;
                case 5:
                    // All three rings go at 900 ms into the cycle and stay hidden for the 300 ms
                    // before message 1 restarts the loop.
                    aperture3.setVisibility(View.GONE);
                    aperture2.setVisibility(View.GONE);
                    aperture1.setVisibility(View.GONE);
                    // Posting 1 rather than 2 adds one zero-delay hop before the next cycle;
                    // without this post the loop would end after a single cycle.
                    thandler.sendEmptyMessageDelayed(1, 300);
                    break;
            }
        };
    };
    // Hides the aperture rings and stops the animation loop
    private Handler thandler2 = new Handler() {
        // Stops the ring loop. removeCallbacksAndMessages(null) drops every pending message and
        // Runnable of thandler, which ends the self-posting chain. A thandler message that is
        // already due earlier in the shared queue still runs before this one.
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    aperture3.setVisibility(View.GONE);
                    aperture2.setVisibility(View.GONE);
                    aperture1.setVisibility(View.GONE);
                    // The rings are hidden before the queue is cleared because a dropped message 5
                    // would otherwise leave whichever rings were already shown on screen.
                    thandler.removeCallbacksAndMessages(null);
                    break;
            }
        };
    };
    /**
     * Message 1 hides the two student rings; any other what value is ignored. Unlike thandler2, it
     * cancels no messages of another handler.
     */
    private Handler shandler2 = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    student_aperture3.setVisibility(View.GONE);
                    student_aperture2.setVisibility(View.GONE);
                    break;
            }
        };
    };
    
    /**
     * Stores the first row's twenty icons and the array, records answer and question index,
     * overwrites all three static counts, then posts at most one message to handler. Example:
     * partone_n 8 and answer 120 post message 0, leaving icons 0 to 7 not taken and 8 to 19
     * hidden; answer 300 with question index 7 posts message 8, marking icons 0 to 7 taken.
     */
    public void schedule_current(int partone_n, int parttwo_n, int partthree_n, int answer, int currentQuestionNumber, ImageView small_n, ImageView small1_n, ImageView small2_n, ImageView small3_n, ImageView small4_n, ImageView small5_n, ImageView small6_n, ImageView small7_n, ImageView small8_n, ImageView small9_n, ImageView small10_n, ImageView small11_n, ImageView small12_n, ImageView small13_n, ImageView small14_n, ImageView small15_n, ImageView small16_n, ImageView small17_n, ImageView small18_n, ImageView small19_n, ImageView[] partone_n_n) {
        // Fields are overwritten before the post, and handler reads them when it runs, so a
        // message still pending from an earlier call will draw onto these new views.
        schedule_current_partone_small = small_n;
    	schedule_current_partone_small1 = small1_n;
    	schedule_current_partone_small2 = small2_n;
    	schedule_current_partone_small3 = small3_n;
    	schedule_current_partone_small4 = small4_n;
    	schedule_current_partone_small5 = small5_n;
    	schedule_current_partone_small6 = small6_n;
    	schedule_current_partone_small7 = small7_n;
    	schedule_current_partone_small8 = small8_n;
    	schedule_current_partone_small9 = small9_n;
    	schedule_current_partone_small10 = small10_n;
    	schedule_current_partone_small11 = small11_n;
    	schedule_current_partone_small12 = small12_n;
    	schedule_current_partone_small13 = small13_n;
    	schedule_current_partone_small14 = small14_n;
    	schedule_current_partone_small15 = small15_n;
    	schedule_current_partone_small16 = small16_n;
    	schedule_current_partone_small17 = small17_n;
    	schedule_current_partone_small18 = small18_n;
    	schedule_current_partone_small19 = small19_n;
    	// Replaces the array built at construction, which holds nulls, with the caller's array.
    	// The handlers use the twenty single fields, so the contents of this array do not affect
    	// what is drawn.
    	schedule_current_partone = partone_n_n;
        
    	this.answer = answer;
        this.currentQuestionNumber = currentQuestionNumber;
        // Writes all three statics although handler reads only partone, so this call also changes
        // the counts handler2 and handler3 use for their next reset.
        partone = partone_n;
        parttwo = parttwo_n;
        partthree = partthree_n;
        // Message 0 for a low score, otherwise message (question number + 1)
        if (answer < 200) {
            // The test is strictly less than 200: answer 199 posts the reset, answer 200 goes to
            // the progress chain below.
            handler.sendEmptyMessageDelayed(0, 0);
        } else {
            // The chain maps question index q in 0 to 19 to message q + 1. A negative index or one
            // of 20 or more matches no test and posts nothing, leaving the row as it was.
            if (currentQuestionNumber == 0) {
                handler.sendEmptyMessageDelayed(1, 0);
            } else if (currentQuestionNumber == 1) {
                handler.sendEmptyMessageDelayed(2, 0);
            } else if (currentQuestionNumber == 2) {
                handler.sendEmptyMessageDelayed(3, 0);
            } else if (currentQuestionNumber == 3) {
                handler.sendEmptyMessageDelayed(4, 0);
            } else if (currentQuestionNumber == 4) {
                handler.sendEmptyMessageDelayed(5, 0);
            } else if (currentQuestionNumber == 5) {
                handler.sendEmptyMessageDelayed(6, 0);
            } else if (currentQuestionNumber == 6) {
                handler.sendEmptyMessageDelayed(7, 0);
            } else if (currentQuestionNumber == 7) {
                handler.sendEmptyMessageDelayed(8, 0);
            } else if (currentQuestionNumber == 8) {
                handler.sendEmptyMessageDelayed(9, 0);
            } else if (currentQuestionNumber == 9) {
                handler.sendEmptyMessageDelayed(10, 0);
            } else if (currentQuestionNumber == 10) {
                handler.sendEmptyMessageDelayed(11, 0);
            } else if (currentQuestionNumber == 11) {
                handler.sendEmptyMessageDelayed(12, 0);
            } else if (currentQuestionNumber == 12) {
                handler.sendEmptyMessageDelayed(13, 0);
            } else if (currentQuestionNumber == 13) {
                handler.sendEmptyMessageDelayed(14, 0);
            } else if (currentQuestionNumber == 14) {
                handler.sendEmptyMessageDelayed(15, 0);
            } else if (currentQuestionNumber == 15) {
                handler.sendEmptyMessageDelayed(16, 0);
            } else if (currentQuestionNumber == 16) {
                handler.sendEmptyMessageDelayed(17, 0);
            } else if (currentQuestionNumber == 17) {
                handler.sendEmptyMessageDelayed(18, 0);
            } else if (currentQuestionNumber == 18) {
                handler.sendEmptyMessageDelayed(19, 0);
            } else if (currentQuestionNumber == 19) {
                // Highest mapped index; message 20 marks every icon of the row as taken.
                handler.sendEmptyMessageDelayed(20, 0);
            }
        }
    }
    
    /**
     * Same flow as schedule_current for the second row and handler2, without the array parameter.
     * It also overwrites partone and partthree, so calling it changes the counts the other rows
     * use for their next reset.
     */
    public void schedule_current2(int partone_n, int parttwo_n, int partthree_n, int answer, int currentQuestionNumber, ImageView small_n, ImageView small1_n, ImageView small2_n, ImageView small3_n, ImageView small4_n, ImageView small5_n, ImageView small6_n, ImageView small7_n, ImageView small8_n, ImageView small9_n, ImageView small10_n, ImageView small11_n, ImageView small12_n, ImageView small13_n, ImageView small14_n, ImageView small15_n, ImageView small16_n, ImageView small17_n, ImageView small18_n, ImageView small19_n) {
    	// Stored before posting; a handler2 message still pending from an earlier call will draw
    	// onto these views instead of the older ones.
    	schedule_current_parttwo_small = small_n;
        schedule_current_parttwo_small1 = small1_n;
        schedule_current_parttwo_small2 = small2_n;
        schedule_current_parttwo_small3 = small3_n;
        schedule_current_parttwo_small4 = small4_n;
        schedule_current_parttwo_small5 = small5_n;
        schedule_current_parttwo_small6 = small6_n;
        schedule_current_parttwo_small7 = small7_n;
        schedule_current_parttwo_small8 = small8_n;
        schedule_current_parttwo_small9 = small9_n;
        schedule_current_parttwo_small10 = small10_n;
        schedule_current_parttwo_small11 = small11_n;
        schedule_current_parttwo_small12 = small12_n;
        schedule_current_parttwo_small13 = small13_n;
        schedule_current_parttwo_small14 = small14_n;
        schedule_current_parttwo_small15 = small15_n;
        schedule_current_parttwo_small16 = small16_n;
        schedule_current_parttwo_small17 = small17_n;
        schedule_current_parttwo_small18 = small18_n;
        schedule_current_parttwo_small19 = small19_n;
    	
        this.answer = answer;
        this.currentQuestionNumber = currentQuestionNumber;
        // All three statics are written here, although handler2 reads only parttwo.
        partone = partone_n;
        parttwo = parttwo_n;
        partthree = partthree_n;
        // Strictly below 200 resets the second row; 200 and above goes to the progress chain.
        if (answer < 200) {
            handler2.sendEmptyMessageDelayed(0, 0);
        } else {
            // Question index q in 0 to 19 posts q + 1 to handler2; any other index posts nothing.
            if (currentQuestionNumber == 0) {
                handler2.sendEmptyMessageDelayed(1, 0);
            } else if (currentQuestionNumber == 1) {
                handler2.sendEmptyMessageDelayed(2, 0);
            } else if (currentQuestionNumber == 2) {
                handler2.sendEmptyMessageDelayed(3, 0);
            } else if (currentQuestionNumber == 3) {
                handler2.sendEmptyMessageDelayed(4, 0);
            } else if (currentQuestionNumber == 4) {
                handler2.sendEmptyMessageDelayed(5, 0);
            } else if (currentQuestionNumber == 5) {
                handler2.sendEmptyMessageDelayed(6, 0);
            } else if (currentQuestionNumber == 6) {
                handler2.sendEmptyMessageDelayed(7, 0);
            } else if (currentQuestionNumber == 7) {
                handler2.sendEmptyMessageDelayed(8, 0);
            } else if (currentQuestionNumber == 8) {
                handler2.sendEmptyMessageDelayed(9, 0);
            } else if (currentQuestionNumber == 9) {
                handler2.sendEmptyMessageDelayed(10, 0);
            } else if (currentQuestionNumber == 10) {
                handler2.sendEmptyMessageDelayed(11, 0);
            } else if (currentQuestionNumber == 11) {
                handler2.sendEmptyMessageDelayed(12, 0);
            } else if (currentQuestionNumber == 12) {
                handler2.sendEmptyMessageDelayed(13, 0);
            } else if (currentQuestionNumber == 13) {
                handler2.sendEmptyMessageDelayed(14, 0);
            } else if (currentQuestionNumber == 14) {
                handler2.sendEmptyMessageDelayed(15, 0);
            } else if (currentQuestionNumber == 15) {
                handler2.sendEmptyMessageDelayed(16, 0);
            } else if (currentQuestionNumber == 16) {
                handler2.sendEmptyMessageDelayed(17, 0);
            } else if (currentQuestionNumber == 17) {
                handler2.sendEmptyMessageDelayed(18, 0);
            } else if (currentQuestionNumber == 18) {
                handler2.sendEmptyMessageDelayed(19, 0);
            } else if (currentQuestionNumber == 19) {
                handler2.sendEmptyMessageDelayed(20, 0);
            }
        }
    }


    /**
     * Same flow for the third row and handler3. The parameters carry the same names as the fields
     * and statics, so every assignment needs this. or ThreadUtils.; without the prefix a line
     * would assign the parameter to itself and leave the field unchanged.
     */
    public void schedule_current3(int partone, int parttwo, int partthree, int answer, int currentQuestionNumber,
            ImageView schedule_current_partthree_small, ImageView schedule_current_partthree_small1,
            ImageView schedule_current_partthree_small2, ImageView schedule_current_partthree_small3,
            ImageView schedule_current_partthree_small4, ImageView schedule_current_partthree_small5,
            ImageView schedule_current_partthree_small6, ImageView schedule_current_partthree_small7,
            ImageView schedule_current_partthree_small8, ImageView schedule_current_partthree_small9,
            ImageView schedule_current_partthree_small10, ImageView schedule_current_partthree_small11,
            ImageView schedule_current_partthree_small12, ImageView schedule_current_partthree_small13,
            ImageView schedule_current_partthree_small14, ImageView schedule_current_partthree_small15,
            ImageView schedule_current_partthree_small16, ImageView schedule_current_partthree_small17,
            ImageView schedule_current_partthree_small18, ImageView schedule_current_partthree_small19) {
        // Stored before posting because handler3 reads the fields only when its message runs.
        this.schedule_current_partthree_small = schedule_current_partthree_small;
        this.schedule_current_partthree_small1 = schedule_current_partthree_small1;
        this.schedule_current_partthree_small2 = schedule_current_partthree_small2;
        this.schedule_current_partthree_small3 = schedule_current_partthree_small3;
        this.schedule_current_partthree_small4 = schedule_current_partthree_small4;
        this.schedule_current_partthree_small5 = schedule_current_partthree_small5;
        this.schedule_current_partthree_small6 = schedule_current_partthree_small6;
        this.schedule_current_partthree_small7 = schedule_current_partthree_small7;
        this.schedule_current_partthree_small8 = schedule_current_partthree_small8;
        this.schedule_current_partthree_small9 = schedule_current_partthree_small9;
        this.schedule_current_partthree_small10 = schedule_current_partthree_small10;
        this.schedule_current_partthree_small11 = schedule_current_partthree_small11;
        this.schedule_current_partthree_small12 = schedule_current_partthree_small12;
        this.schedule_current_partthree_small13 = schedule_current_partthree_small13;
        this.schedule_current_partthree_small14 = schedule_current_partthree_small14;
        this.schedule_current_partthree_small15 = schedule_current_partthree_small15;
        this.schedule_current_partthree_small16 = schedule_current_partthree_small16;
        this.schedule_current_partthree_small17 = schedule_current_partthree_small17;
        this.schedule_current_partthree_small18 = schedule_current_partthree_small18;
        this.schedule_current_partthree_small19 = schedule_current_partthree_small19;
        this.answer = answer;
        this.currentQuestionNumber = currentQuestionNumber;
        // Class-qualified because the int parameter partone hides the static. Example:
        // schedule_current3(4, 6, 9, 150, 2, …) sets partthree to 9, and handler3's reset then
        // keeps icons 0 to 8 and hides 9 to 19.
        ThreadUtils.partone = partone;
        ThreadUtils.parttwo = parttwo;
        ThreadUtils.partthree = partthree;
        //answer小于200发消息0，否则按题号发消息（题号+1）
        if (answer < 200) {
            handler3.sendEmptyMessageDelayed(0, 0);
        } else if (currentQuestionNumber == 0) {
            // Same mapping as the other two methods, written as one flat if/else chain: question
            // index q in 0 to 19 posts q + 1, any other index posts nothing.
            handler3.sendEmptyMessageDelayed(1, 0);
        } else if (currentQuestionNumber == 1) {
            handler3.sendEmptyMessageDelayed(2, 0);
        } else if (currentQuestionNumber == 2) {
            handler3.sendEmptyMessageDelayed(3, 0);
        } else if (currentQuestionNumber == 3) {
            handler3.sendEmptyMessageDelayed(4, 0);
        } else if (currentQuestionNumber == 4) {
            handler3.sendEmptyMessageDelayed(5, 0);
        } else if (currentQuestionNumber == 5) {
            handler3.sendEmptyMessageDelayed(6, 0);
        } else if (currentQuestionNumber == 6) {
            handler3.sendEmptyMessageDelayed(7, 0);
        } else if (currentQuestionNumber == 7) {
            handler3.sendEmptyMessageDelayed(8, 0);
        } else if (currentQuestionNumber == 8) {
            handler3.sendEmptyMessageDelayed(9, 0);
        } else if (currentQuestionNumber == 9) {
            handler3.sendEmptyMessageDelayed(10, 0);
        } else if (currentQuestionNumber == 10) {
            handler3.sendEmptyMessageDelayed(11, 0);
        } else if (currentQuestionNumber == 11) {
            handler3.sendEmptyMessageDelayed(12, 0);
        } else if (currentQuestionNumber == 12) {
            handler3.sendEmptyMessageDelayed(13, 0);
        } else if (currentQuestionNumber == 13) {
            handler3.sendEmptyMessageDelayed(14, 0);
        } else if (currentQuestionNumber == 14) {
            handler3.sendEmptyMessageDelayed(15, 0);
        } else if (currentQuestionNumber == 15) {
            handler3.sendEmptyMessageDelayed(16, 0);
        } else if (currentQuestionNumber == 16) {
            handler3.sendEmptyMessageDelayed(17, 0);
        } else if (currentQuestionNumber == 17) {
            handler3.sendEmptyMessageDelayed(18, 0);
        } else if (currentQuestionNumber == 18) {
            handler3.sendEmptyMessageDelayed(19, 0);
        } else if (currentQuestionNumber == 19) {
            handler3.sendEmptyMessageDelayed(20, 0);
        }
    }

    /**
     * Parameters arrive in the order aperture2, aperture3, aperture1, so callers must pass the
     * rings in that order. teacher 1 starts the loop, 0 stops it, any other value only stores the
     * views. Calling with 1 while a loop runs adds a second chain; one call with 0 clears both, as
     * thandler2 removes all of thandler's messages.
     */
    public void picture_Teacher(int teacher, ImageView aperture2, ImageView aperture3, ImageView aperture1) {
        // Stored before posting because thandler and thandler2 read these fields when their
        // messages run.
        this.aperture2 = aperture2;
        this.aperture3 = aperture3;
        this.aperture1 = aperture1;
        //老师
        if (teacher == 1) {
            // Message 1 hops to message 2 at once, so the first ring appears on the next pass of
            // the looper.
            thandler.sendEmptyMessageDelayed(1, 0);
        } else if (teacher == 0) {
            // Posted to thandler2 rather than handled here, so it runs in queue order after any
            // thandler message that is already due.
            thandler2.sendEmptyMessageDelayed(1, 0);
        }
    }

    /**
     * Sets the photo view's background from the stored icon; nothing happens when getIcon()
     * returns null. With a null token the icon is loaded as a URI through Universal Image Loader,
     * which must have been initialised with a configuration beforehand; with a non-null token the
     * icon text is Base64-decoded on the calling thread. Views are changed directly, so this must
     * be called on the UI thread.
     */
    public void studentimg(final ImageView student_photo) {
        this.student_photo = student_photo;
        // Read fresh on every call, including each retry, so a preference changed between attempts
        // takes effect on the next one.
        studneticon = SharedPreferenceUtil.getIcon();
        studneticonp = SharedPreferenceUtil.getKeyUserIconToken();
        //判断是否更换头像
        if (studneticon != null) {
            // The token is only tested for null; the image data comes from studneticon in both
            // branches.
            if (studneticonp == null) {
                {
                    // loadImage returns before the image arrives, so the listener sets the
                    // photo. bitmap1, checked below, holds the result of an earlier completed
                    // load, or null if none has finished yet.
                    ImageLoader.getInstance().loadImage(studneticon, new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            bitmap1 = loadedImage;
                            times = 0;
                            // Uses the BitmapDrawable constructor without Resources and sets it as
                            // the background, not as the ImageView's image, so it is stretched to
                            // the view's bounds.
                            student_photo.setBackgroundDrawable(new BitmapDrawable(loadedImage));
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            // Example: the first failure sets times to 1 and retries, the fourth
                            // consecutive failure sets it to 4 and stops.
                            times = times + 1;
                            // Retries by recursing while times is 1 to 3, so one run of failures
                            // makes at most three extra attempts. times resets only on a successful
                            // load, so once it passes 3, later failures make no retry.
                            if (times == 1 || times == 2 || times == 3) {
                                // The retry is a full studentimg call: it re-reads both
                                // preferences, may take the Base64 branch if a token has appeared
                                // meanwhile, and starts a new loadImage request.
                                studentimg(student_photo);
                            }
                        }
                    });
                    if (bitmap1 != null) {
                        // The bitmap stays in bitmap1, so later calls show it without waiting for
                        // a new load.
                        Drawable drawable = new BitmapDrawable(bitmap1);
                        student_photo.setBackgroundDrawable(drawable);
                    }
                }
            } else {
                // Runs synchronously on the caller's thread; the whole decode happens before the
                // method returns.
                try {
                    // Base64.DEFAULT accepts line breaks in the text; malformed input throws
                    // IllegalArgumentException, which the catch below handles, leaving the photo
                    // unchanged.
                    byte[] bis = Base64.decode(studneticon, Base64.DEFAULT);
                    // decodeByteArray returns null rather than throwing when the bytes are not a
                    // supported image format, so that case is not caught below and a drawable with
                    // no bitmap is set.
                    Bitmap bitmap = BitmapFactory.decodeByteArray(bis, 0, bis.length);
                    Drawable drawable = new BitmapDrawable(bitmap);
                    student_photo.setBackgroundDrawable(drawable);
                } catch (Exception e) {
                    // Errors are only printed; the method returns normally and the caller is not
                    // told that the photo was not set.
                    e.printStackTrace();
                }
            }
        }
    }

    //老师放大
    @SuppressLint("NewApi")
    public void teacherpropertyValuesHolderF(View view) {
        //透明度从1到1
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("alpha", 1f, 1.0f, 1.0f);
        //从1.0-1.4
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleX", 1f, 1.4f, 1.4f);
        // The three keyframes sit at fractions 0, 0.5 and 1 and the last two are equal, so the
        // scale reaches 1.4 halfway through and holds: over 1000 ms it is at 1.4 from about 500 ms
        // on, with the default interpolator easing the timing. scaleX and scaleY share values, so
        // the view grows evenly about its pivot, the centre by default.
        PropertyValuesHolder pvhZ = PropertyValuesHolder.ofFloat("scaleY", 1f, 1.4f, 1.4f);
        //变化效果
        ObjectAnimator.ofPropertyValuesHolder(view, pvhX, pvhY, pvhZ).setDuration(1000).start();
    }

    //老师缩小，从1.4回到1.0
    @SuppressLint("NewApi")
    public void teacherpropertyValuesHolderS(View view) {
        // All alpha keyframes are 1, so the view is held fully opaque for the run; a view faded
        // out by another animator becomes visible again here.
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("alpha", 1f, 1.0f, 1.0f);
        // Starts from 1.4 whatever the current scale is: a view still at 1.0 first jumps to 1.4,
        // then shrinks back to 1.0 by about 750 ms of the 1500 ms run.
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleX", 1.4f, 1f, 1f);
        PropertyValuesHolder pvhZ = PropertyValuesHolder.ofFloat("scaleY", 1.4f, 1f, 1f);
        // The second half of the 1500 ms changes nothing on screen, since the last two keyframes
        // are equal.
        ObjectAnimator.ofPropertyValuesHolder(view, pvhX, pvhY, pvhZ).setDuration(1500).start();
    }


    //学生放大
    @SuppressLint("NewApi")
    public void studnetpropertyValuesHolderF(View view) {
        //透明度从1到1
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("alpha", 1f, 1.0f, 1.0f);
        //从1.0-1.4
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleX", 1f, 1.4f, 1.4f);
        // Same values and 1000 ms duration as teacherpropertyValuesHolderF, so both give the same
        // growth to 1.4 by about 500 ms.
        PropertyValuesHolder pvhZ = PropertyValuesHolder.ofFloat("scaleY", 1f, 1.4f, 1.4f);
        //变化效果
        ObjectAnimator.ofPropertyValuesHolder(view, pvhX, pvhY, pvhZ).setDuration(1000).start();
    }

    //学生恢复原大小
    @SuppressLint("NewApi")
    public void studentpropertyValuesHolderS(View view) {
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("alpha", 1f, 1.0f, 1.0f);
        // Every scale keyframe is 1, so the view snaps to normal size on the first frame and holds
        // there; unlike teacherpropertyValuesHolderS there is no gradual shrink from 1.4.
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleX", 1f, 1f, 1f);
        PropertyValuesHolder pvhZ = PropertyValuesHolder.ofFloat("scaleY", 1f, 1f, 1f);
        // With unchanging values the 3000 ms run sets scale and alpha to 1 on each frame,
        // overriding other changes to those properties until it ends.
        ObjectAnimator.ofPropertyValuesHolder(view, pvhX, pvhY, pvhZ).setDuration(3000).start();
    }

    //录音没在播放
    @SuppressLint("NewApi")
    public void recodingpropertyValuesHolderNT(View view) {
        //透明度0-1-1
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("alpha", 0f, 1.0f, 1.0f);
        // Scale is held at 1 by all keyframes, so only alpha moves: 0 at the start, 1 by about 400
        // ms, held until 800 ms.
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleX", 1f, 1.0f, 1.0f);
        PropertyValuesHolder pvhZ = PropertyValuesHolder.ofFloat("scaleY", 1f, 1.0f, 1.0f);
        // A view at alpha 0 still takes layout space and receives touches; visibility is not
        // changed by any of these animations.
        ObjectAnimator.ofPropertyValuesHolder(view, pvhX, pvhY, pvhZ).setDuration(800).start();
    }

    //录音正在播放
    @SuppressLint("NewApi")
    public void recodingpropertyValuesHolderT(View view) {
        //透明度1-0-0
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("alpha", 1f, 0.0f, 0.0f);
        // Fades from 1 to 0 by about 400 ms and holds 0 until 800 ms; the view stays VISIBLE and
        // clickable.
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleX", 1f, 1.0f, 1.0f);
        PropertyValuesHolder pvhZ = PropertyValuesHolder.ofFloat("scaleY", 1f, 1.0f, 1.0f);
        // Scale keyframes are all 1, so this also resets any scaling on the view for the run.
        ObjectAnimator.ofPropertyValuesHolder(view, pvhX, pvhY, pvhZ).setDuration(800).start();
    }

    //科技录音，录音没在播放
    @SuppressLint("NewApi")
    public void technologicalpropertyValuesHolderNT(View view) {
        //透明度0-1-1
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("alpha", 0f, 1.0f, 1.0f);
        // Same values and 800 ms duration as recodingpropertyValuesHolderNT, so the two give the
        // same fade-in on any view.
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleX", 1f, 1.0f, 1.0f);
        PropertyValuesHolder pvhZ = PropertyValuesHolder.ofFloat("scaleY", 1f, 1.0f, 1.0f);
        ObjectAnimator.ofPropertyValuesHolder(view, pvhX, pvhY, pvhZ).setDuration(800).start();
    }

    //科技录音，录音正在播放
    @SuppressLint("NewApi")
    public void technologicalpropertyValuesHolderT(View view) {
        //透明度1-0-0
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("alpha", 1f, 0.0f, 0.0f);
        // Same values and 800 ms duration as recodingpropertyValuesHolderT, so the two give the
        // same fade-out.
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleX", 1f, 1.0f, 1.0f);
        PropertyValuesHolder pvhZ = PropertyValuesHolder.ofFloat("scaleY", 1f, 1.0f, 1.0f);
        ObjectAnimator.ofPropertyValuesHolder(view, pvhX, pvhY, pvhZ).setDuration(800).start();
    }

    //词语考试，词语扩充单句朗读
    @SuppressLint("NewApi")
    @TargetApi(11)
    public void wordthroughsinglesentence(View view) {
        //透明度0-1-1
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("alpha", 0f, 1.0f, 1.0f);
        // Same fade-in as recodingpropertyValuesHolderNT but over 2000 ms, so full opacity arrives
        // at about 1000 ms and holds for the second half.
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleX", 1f, 1.0f, 1.0f);
        PropertyValuesHolder pvhZ = PropertyValuesHolder.ofFloat("scaleY", 1f, 1.0f, 1.0f);
        //变化效果
        ObjectAnimator.ofPropertyValuesHolder(view, pvhX, pvhY, pvhZ).setDuration(2000).start();
    }

    //渐变
    @SuppressLint("NewApi")
    public void Gradient(View view, float one, float two) {
        // Alpha goes from one to two by about 400 ms and holds two until 800 ms. Example:
        // Gradient(v, 1f, 0.3f) leaves the view at 30 percent opacity after a visible jump to full
        // opacity on the first frame.
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("alpha", one, two, two);
        // Scale keyframes are all 1, so calling Gradient also holds the view at normal size for
        // the 800 ms run.
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleX", 1f, 1.0f, 1.0f);
        PropertyValuesHolder pvhZ = PropertyValuesHolder.ofFloat("scaleY", 1f, 1.0f, 1.0f);
        // Animates the view itself, so the view's own alpha changes.
        ObjectAnimator.ofPropertyValuesHolder(view, pvhX, pvhY, pvhZ).setDuration(800).start();
    }
}
