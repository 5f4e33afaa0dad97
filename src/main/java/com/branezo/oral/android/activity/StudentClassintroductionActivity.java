/*
 * Shows the details of one class picked in class search. onCreate reads the class id from
 * SharedPreferenceUtil and runs StudentClassintroductionPost, which POSTs through
 * StudentClassIntroductionApi and fills the text views and two images from the returned
 * StudentClassSearchEntity. toRoundBitmap crops the teacher icon to a circle and
 * getRoundedCornerBitmap rounds the class icon; both helpers also store their result in a field
 * that callers read back. The static Refresh counter is incremented in onFinish and reset to 0 on
 * creation and before each navigation away; it limits how often a missing image reruns the
 * request. Every exit path starts another activity and finishes this one.
 */
package com.branezo.oral.android.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branezo.oral.android.R;
import com.branezo.oral.android.api.ApiConst;
import com.branezo.oral.android.api.BaseApi;
import com.branezo.oral.android.api.StudentClassIntroductionApi;
import com.branezo.oral.android.app.OralApplication;
import com.branezo.oral.android.cache.SharedPreferenceUtil;
import com.branezo.oral.android.entity.StudentClassSearchEntity;
import com.branezo.oral.android.utils.CustomDialog;
import com.branezo.oral.android.utils.ViewInformation;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class StudentClassintroductionActivity extends BaseActivity implements View.OnClickListener {

	RelativeLayout student_classintroduction_main,student_classintroduction_top,student_classintroduction_bottonone,student_classintroduction_bottontwo;
	TextView student_classintroduction,student_classintroduction_mainmonteachname,student_classintroduction_mainestablishclass,student_classintroduction_bottontwo_classconten,
	student_classintroduction_mainclass,student_classintroduction_mainestablish,student_classintroduction_mainmon,student_classintroduction_mainteach,
	student_classintroduction_bottononej,student_classintroduction_bottontwo_class;
	ImageView student_classintroduction_mainhead,student_classintroduction_bottononehead,student_classintroduction_cancel;
	/**
	 * classId comes from the saved search selection and is forwarded to the teacher and join
	 * screens; teacherid is filled from the response.
	 */
	private String classId,userId,teacherid;
	private OralApplication studnetdeclare;
	private Bitmap bitm =null;
	private Bitmap bitmapclass;
	private Bitmap bitmapteacher;
	/**
	 * Static, so it is shared by every instance of this activity; onFinish counts finished
	 * requests with it, and the retry branches in onSuccess rerun the request only when it reads 1
	 * or 2.
	 */
	private static int Refresh = 0;
	/**
	 * Result of the last getRoundedCornerBitmap call; callers read this field right after the call
	 * instead of the return value, so each call overwrites the previous result.
	 */
	private Bitmap outputfillet;
	/**
	 * Result of the last toRoundBitmap call, read back by callers the same way as outputfillet.
	 */
	private Bitmap outputcircle;
	private StudentClassintroductionPost studentclassintroductionpost;
	/**
	 * Layout descriptors for the four sections, built in onCreate and handed to sap.setViewLayout.
	 */
	List<ViewInformation> listdata = new ArrayList<ViewInformation>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_student_classintroduction);
		 studnetdeclare = (OralApplication) getApplicationContext();
		 classId = SharedPreferenceUtil.getCLASSEIDSEARCH();
		 userId = SharedPreferenceUtil.getUserId();
		 student_classintroduction_mainhead = (ImageView)findViewById(R.id.student_classintroduction_mainhead);
		 student_classintroduction_bottononehead = (ImageView)findViewById(R.id.student_classintroduction_bottononehead);
		 student_classintroduction_bottononej = (TextView)findViewById(R.id.student_classintroduction_bottononej);
		 student_classintroduction_cancel = (ImageView)findViewById(R.id.student_classintroduction_cancel);
		 student_classintroduction_bottononej.setOnClickListener(this);
		 student_classintroduction_cancel.setOnClickListener(this);
		 student_classintroduction_bottononehead.setOnClickListener(this);
		 student_classintroduction_mainclass = (TextView)findViewById(R.id.student_classintroduction_mainclass);
		 student_classintroduction_mainmon = (TextView)findViewById(R.id.student_classintroduction_mainmon);
		 student_classintroduction_mainteach = (TextView)findViewById(R.id.student_classintroduction_mainteach);
		 student_classintroduction_bottontwo_class = (TextView)findViewById(R.id.student_classintroduction_bottontwo_class);
		 student_classintroduction_mainestablishclass = (TextView)findViewById(R.id.student_classintroduction_mainestablishclass);
		 student_classintroduction_mainmonteachname = (TextView)findViewById(R.id.student_classintroduction_mainmonteachname);
		 student_classintroduction_mainestablishclass = (TextView)findViewById(R.id.student_classintroduction_mainestablishclass);
		 student_classintroduction_bottontwo_classconten = (TextView)findViewById(R.id.student_classintroduction_bottontwo_classconten);
		 student_classintroduction_top = (RelativeLayout)findViewById(R.id.student_classintroduction_top);
		 student_classintroduction_main = (RelativeLayout)findViewById(R.id.student_classintroduction_main);
		 student_classintroduction_bottonone = (RelativeLayout)findViewById(R.id.student_classintroduction_bottonone);
		 student_classintroduction_bottontwo = (RelativeLayout)findViewById(R.id.student_classintroduction_bottontwo);
		 // Reset before the first request so the retry checks count from this launch, not from an
		 // earlier visit that left the static value higher.
		 Refresh = 0;
		 studentclassintroductionpost = new StudentClassintroductionPost();
		 // run() is called directly on the UI thread; it only builds the API object and issues the
		 // POST, and the overridden callbacks handle the response.
		 studentclassintroductionpost.run();
		 // The four sections are added top to bottom; from the second on, each passes the section
		 // above it as its last argument, and only the last one differs in its int arguments (4 in
		 // the second).
		 listdata.add(new ViewInformation(student_classintroduction_top,-1.0,-2.0,
		 		0,0,0,0,ViewInformation.R,null,null));
		 listdata.add(new ViewInformation(student_classintroduction_main,-1.0,-2.0,
	 	        0,0,0,0,ViewInformation.R,String.valueOf(3),student_classintroduction_top));
		 listdata.add(new ViewInformation(student_classintroduction_bottonone,-1.0,-2.0,
		        0,0,0,0,ViewInformation.R,String.valueOf(3),student_classintroduction_main));
		 listdata.add(new ViewInformation(student_classintroduction_bottontwo,-1.0,-2.0,
			        0,4,0,0,ViewInformation.R,String.valueOf(3),student_classintroduction_bottonone));
		 sap.setViewLayout(listdata);
	}
	   @Override
	public void onBackPressed() {
		// The default back handling runs first; then the search screen is started explicitly and
		// this activity finished, so back always lands on class search.
		super.onBackPressed();
		Intent intent = new Intent(this,StudentClassSearchtActivity.class);
		  startActivity(intent);
		  finish();
	}
	   /**
	    * Returns a same-size copy of bitmap with corners clipped to a 12-pixel radius and stores
	    * it in outputfillet. A rounded rectangle is painted first, then SRC_IN keeps bitmap pixels
	    * only where that shape is opaque, so the paint colour only supplies coverage. Null input
	    * returns null and clears outputfillet.
	    */
	   public Bitmap getRoundedCornerBitmap(Bitmap bitmap) {
			if (bitmap == null) {
				outputfillet = bitmap;
				return outputfillet;
			}
			// ARGB_8888 keeps an alpha channel, so the clipped corners stay transparent.
			outputfillet = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(outputfillet);
			final int color = 0xff424242;
			final Paint paint = new Paint();
			final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
			final RectF rectF = new RectF(rect);
			final float roundPx = 12;
			paint.setAntiAlias(true);
			// Clear to fully transparent so that, under SRC_IN, everything outside the rounded
			// shape stays empty.
			canvas.drawARGB(0, 0, 0, 0);
			paint.setColor(color);
			canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			canvas.drawBitmap(bitmap, rect, rect, paint);
			
			return outputfillet;
		}
		/**
		 * Crops bitmap to a square of its shorter side and masks it to a circle, storing the
		 * result in outputcircle. Example: 200x100 gives roundPx 50, clip 50, source rect
		 * (50,0,150,100), a 100x100 output and a radius-50 rounded rect, which is a full circle.
		 * Null input returns null and clears outputcircle.
		 */
		public Bitmap toRoundBitmap(Bitmap bitmap) {
			if (bitmap == null) {
				outputcircle = bitmap;
				return outputcircle;
			}
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			float roundPx;
			float left, top, right, bottom, dst_left, dst_top, dst_right, dst_bottom;
			// Tall or square image: the square is taken from the top, not the centre, so 100x300
			// uses rows 0 to 100.
			if (width <= height) {
				roundPx = width / 2;
				top = 0;
				bottom = width;
				left = 0;
				right = width;
				height = width;
				dst_left = 0;
				dst_top = 0;
				dst_right = width;
				dst_bottom = width;
			} else {
				roundPx = height / 2;
				// Integer division rounds an odd difference down: 201x100 gives clip 50 and a
				// 101-pixel-wide source squeezed into the 100-pixel destination.
				float clip = (width - height) / 2;
				left = clip;
				right = width - clip;
				top = 0;
				bottom = height;
				width = height;
				dst_left = 0;
				dst_top = 0;
				dst_right = height;
				dst_bottom = height;
			}
			// Both width and height were set to the shorter side above, so the output is always
			// square.
			outputcircle = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(outputcircle);
			final int color = 0xff424242;
			final Paint paint = new Paint();

			final Rect src = new Rect((int) left, (int) top, (int) right, (int) bottom);
			final Rect dst = new Rect((int) dst_left, (int) dst_top, (int) dst_right, (int) dst_bottom);
			final RectF rectF = new RectF(dst);

			paint.setAntiAlias(true);
			canvas.drawARGB(0, 0, 0, 0);
			paint.setColor(color);
			canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			// src selects the crop and dst fills the whole output; SRC_IN keeps only the pixels
			// inside the circle.
			canvas.drawBitmap(bitmap, src, dst, paint);

			return outputcircle;
		}
	@Override
	public void onClick(View view) {
		// Every branch resets Refresh and finishes this activity after starting the next one; the
		// teacher-head and join branches also forward classId.
		switch (view.getId()) {
		case R.id.student_classintroduction_cancel:
			Intent intent = new Intent(this,StudentClassSearchtActivity.class);
			  Refresh = 0;
			  startActivity(intent);
			  finish();
			
			break;
		case R.id.student_classintroduction_bottononehead:
			Intent intentHead = new Intent(this,StudentTeacherBackyardActivity.class);
			intentHead.putExtra("classId", classId);
			  Refresh = 0;
			  startActivity(intentHead);
			  finish();
			
			break;
		// Join opens StudentApplyJoinActivity with the class id and page "3".
		case R.id.student_classintroduction_bottononej:
			Intent intentj = new Intent(this,StudentApplyJoinActivity.class);
			intentj.putExtra("classId", classId);
			intentj.putExtra("page", "3");
			startActivity(intentj);
			  Refresh = 0;
			  finish();
			
			
			break;

		default:
			break;
		}
		
	}
	/**
	 * A Runnable only by interface: callers invoke run() directly, and each call creates a new
	 * StudentClassIntroductionApi and sends a fresh POST.
	 */
	class StudentClassintroductionPost implements Runnable {
		@Override
		public void run() {
			StudentClassIntroductionApi studentapi = new StudentClassIntroductionApi(StudentClassintroductionActivity.this, classId) {
				@Override
				public void onStart() {
				}
				@Override
				public void onSuccess(int statusCode, Header[] headers,String rawJsonResponse, StudentClassSearchEntity typeValue) {
					// Each getter result is dereferenced with toString(), so the entity must carry
					// every field used here.
					student_classintroduction_mainclass.setText(typeValue.getClassname().toString());
					student_classintroduction_mainmon.setText(typeValue.getNowNumber().toString()+"/"+typeValue.getMaxNumber().toString());
					student_classintroduction_mainmonteachname.setText(typeValue.getTeacherName().toString());
					SharedPreferenceUtil.setTEACHNAME(typeValue.getTeacherName().toString());
					student_classintroduction_mainestablishclass.setText("创建时间："+typeValue.getClasstime().toString());
					student_classintroduction_bottontwo_classconten.setText(typeValue.getMemo().toString());
					teacherid = typeValue.getTeacherid();
					String teachericon = typeValue.getTeacheriocn().toString();
					String classicon = typeValue.getIcon().toString();
					// Only a non-empty teacher icon URL starts a load; otherwise the head view
					// keeps its current background.
					if(teachericon.length()!=0 && teachericon.toString()!=""){
						ImageLoader.getInstance().loadImage(teachericon,new SimpleImageLoadingListener() {
							@Override
							public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
								// The circle is shown on the head view, and the uncropped bitmap
								// is handed to the application object.
								bitmapteacher = loadedImage;
								toRoundBitmap(bitmapteacher);
								Drawable draing =new BitmapDrawable(outputcircle); 
								student_classintroduction_bottononehead.setBackgroundDrawable(draing);
								studnetdeclare.setTeachericon(bitmapteacher);
								 }				  
						});
						
						// Image not ready yet: re-request on the first two refreshes
						if(bitmapteacher==null){
							if(Refresh==1 || Refresh==2){
								studentclassintroductionpost.run();
							}
						}else{
							toRoundBitmap(bitmapteacher);
							Drawable draing =new BitmapDrawable(outputcircle); 
							student_classintroduction_bottononehead.setBackgroundDrawable(draing);
							studnetdeclare.setTeachericon(bitmapteacher);
						}
					}else{
						// With no teacher icon, the field is only looked up again and nothing is
						// drawn.
						student_classintroduction_bottononehead = (ImageView)findViewById(R.id.student_classintroduction_bottononehead);
					}
					// The class icon follows the same pattern as the teacher icon but gets
					// 12-pixel rounded corners instead of a circle and is not passed to the
					// application object.
					if(classicon!=null && !classicon.equals("")){
						// loadImage is asynchronous; the callback shows the image once it has
						// loaded, and a still-null bitmapclass leads to the retry branch.
						ImageLoader.getInstance().loadImage(classicon,new SimpleImageLoadingListener() {
							@Override
							public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
								bitmapclass = loadedImage;
								if(bitmapclass!=null){
									getRoundedCornerBitmap(bitmapclass);
									Drawable draing =new BitmapDrawable(outputfillet); 
									student_classintroduction_mainhead.setBackgroundDrawable(draing);
								}
							}
						});
						if(bitmapclass==null){
							if(Refresh==1 || Refresh==2){
								studentclassintroductionpost.run();
							}
						}else{
							getRoundedCornerBitmap(bitmapclass);
							Drawable draing =new BitmapDrawable(outputfillet); 
							student_classintroduction_mainhead.setBackgroundDrawable(draing);
							}
					}else{
						student_classintroduction_mainhead = (ImageView)findViewById(R.id.student_classintroduction_mainhead);
					}
				}
				@Override
				public void onFailure(int statusCode, Header[] headers,
						Throwable throwable, String rawJsonData, StudentClassSearchEntity typeValue) {
					// BaseApi.getStatus reads a status code from the raw response. 9000 and 9001
					// end without any message; any other value shows a dialog whose confirm button
					// returns to class search and finishes this activity.
					int status = BaseApi.getStatus(rawJsonData);
					switch (status) {
					case 9000:
					case 9001:
						break;
					default:
						CustomDialog.Builder builder = new CustomDialog.Builder(StudentClassintroductionActivity.this);
						builder.setMessage("网络连接超时,连接服务器异常！");
						builder.setTitle("系统提示");
						builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,int which) {
								Intent intent = new Intent(StudentClassintroductionActivity.this,StudentClassSearchtActivity.class);
								startActivity(intent);
								finish();
								dialog.dismiss();
							}
						});
						builder.create().show();

						break;
					}
				}
				@Override
				public void onFinish() {
					// Runs after every request, including reruns; once the count passes 2, the
					// retry checks in onSuccess stop rerunning.
					Refresh++;
				}
			};
			studentapi.Call(ApiConst.HTTP_METHOD.POST);

		}

	}
}
