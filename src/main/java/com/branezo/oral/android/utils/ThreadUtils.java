package com.branezo.oral.android.utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.branezo.oral.android.R;

/**
 * These annotations only affect lint warnings. They add no runtime check of the device API level.
 */
@SuppressLint("NewApi")
@TargetApi(11)
public class ThreadUtils {
	private int currentQuestionNumber; // 题数
	private ImageView student_photo;// 学生头像（主界面）
	private ImageView student_aperture2;// 当前考试的部分成绩（1、2、3）

	private int times = 0;
	/**
	 * These counters are static, so every instance shares them, unlike the other fields.
	 */
	private static int partone = 0;
	private static int parttwo = 0;
	private static int partthree = 0;
	private ImageView aperture1, aperture2, aperture3;
	private String studneticon = null; // 被选中的学生ID（主界面）
	private String studneticonp = null;// 被选中的学生ID（单人打分界面切换人用）
	private Bitmap bitmap1 = null;

	private ImageView student_aperture3;

	/**
	 * The array below copies these references once, while the object is being built. Assigning one
	 * of these fields later does not change its slot in the array.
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
	 * Index 0 means not yet taken and index 1 means taken. Any other index throws
	 * ArrayIndexOutOfBoundsException.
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
	 * Unlike part one, these views are not collected into an array.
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
	 * Valid indexes are 0 to 2. Adding an image widens the range for every lookup into this array.
	 */
	private int[] images_teacher = { // 教师界面考试图片
			R.drawable.student_zuinei, // 口型图片
			R.drawable.student_neiquan,
			R.drawable.student_waiquan
	};

	/**
	 * Valid indexes are 0 to 2, in the order listed. Reordering the entries changes which image
	 * each index selects.
	 */
	private int[] images_student = {

			R.drawable.direct_test_student_baiquan, // 学生头像无口考
			R.drawable.direct_test_student_photo_yellow, // 学生头像黄色
			R.drawable.direct_test_student_photo_blue // 学生头像蓝色
	};
	private int answer;

}
