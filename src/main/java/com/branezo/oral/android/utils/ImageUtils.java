package com.branezo.oral.android.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.widget.ImageView;

import com.branezo.oral.android.R;
import com.branezo.oral.android.cache.SharedPreferenceUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 头像及图片处理: shows the student's and teachers' head images and makes rounded, round and
 * blurred bitmaps. The made bitmaps are left in the static fields mainoutput, bit and outBitmap,
 * which the callers read right after the call.
 */
public class ImageUtils {
	/** 圆角图 (getMainRoundedCornerBitmap) */
	public static Bitmap mainoutput;
	/** 圆形图 (toRoundBitmap) */
	public static Bitmap bit;
	/** 学生头像 (studentImageSB) */
	public static Bitmap bmps;
	/** 模糊图 (blurBitmap) */
	public static Bitmap outBitmap;

	/** 学生头像: the icon URL kept at login, or the default head */
	public static void studentImageSrc(ImageView view) {
		String icon = SharedPreferenceUtil.getIcon();
		if (icon == null || icon.length() == 0) {
			view.setImageResource(R.drawable.main_user_img);
		} else {
			ImageLoader.getInstance().displayImage(icon, view);
		}
	}

	/** 首页的学生头像 */
	public static void studentImageSrcs(ImageView view) {
		studentImageSrc(view);
	}

	/** 练习本中的学生小头像 */
	public static void studentimg(ImageView view) {
		studentImageSrc(view);
	}

	/** 老师头像: the icon URL, or the default teacher head */
	public static void teacherimgSrc(ImageView view, String icon) {
		if (icon == null || icon.length() == 0) {
			view.setImageResource(R.drawable.default_teacher);
		} else {
			ImageLoader.getInstance().displayImage(icon, view);
		}
	}

	/** 老师总评处的头像 */
	public static void teacherimgSrcText(ImageView view, String icon) {
		teacherimgSrc(view, icon);
	}

	/** 默认学生头像的位图, into bmps */
	public static void studentImageSB(ImageView view, Context context) {
		bmps = BitmapFactory.decodeResource(context.getResources(), R.drawable.main_user_img);
	}

	/** 圆角图, into mainoutput */
	public static Bitmap getMainRoundedCornerBitmap(Bitmap bitmap, int pixels) {
		mainoutput = rounded(bitmap, pixels);
		return mainoutput;
	}

	/** 圆角图 (班级头像); null input yields null */
	public Bitmap getRoundedCornerBitmap(Bitmap bitmap) {
		return bitmap == null ? null : rounded(bitmap, 12);
	}

	private static Bitmap rounded(Bitmap bitmap, int pixels) {
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		canvas.drawRoundRect(new RectF(rect), pixels, pixels, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}

	/** 圆形图, into bit */
	public static Bitmap toRoundBitmap(Bitmap bitmap) {
		int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
		Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		int left = (bitmap.getWidth() - size) / 2;
		int top = (bitmap.getHeight() - size) / 2;
		canvas.drawBitmap(bitmap, new Rect(left, top, left + size, top + size), new Rect(0, 0, size, size), paint);
		bit = output;
		return output;
	}

	/** 模糊图 (shrunk and enlarged again), into outBitmap */
	public static Bitmap blurBitmap(Bitmap bitmap, Context context) {
		Bitmap small = Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() / 16), Math.max(1, bitmap.getHeight() / 16), true);
		outBitmap = Bitmap.createScaledBitmap(small, bitmap.getWidth(), bitmap.getHeight(), true);
		return outBitmap;
	}
}
