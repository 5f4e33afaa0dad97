/*
 * Rescales view sizes, margins and text sizes laid out for a standard screen so they keep their
 * proportions on the current screen. The constructor reads the display metrics and fixes a width
 * ratio and a height ratio. setViewLayout then walks a list of ViewInformation records, scales
 * each one into the shared viewCurrent fields and builds RelativeLayout or LinearLayout params
 * from them. Those fields are reused for every item, so helpers that read them see whatever the
 * last processed item left there.
 */
package com.branezo.oral.android.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.List;

public class SharpnessAdapter {
	

	/**
	 * Reference dpi that text sizes are normalised against; DENSITY_RATIO is this divided by the
	 * device's densityDpi.
	 */
	public static final double STANDARD_DENSITY=720;
	private Context context;
	public double CURRENT_SCREEN_HEIGHT;
	public double CURRENT_SCREEN_WIDTH;

	private double CURRENT_DENSITY;
	private double DENSITY_RATIO;
	private double WIDTH_RATIO;
	private double HEIGHT_RATIO;
	public double STANDARD_SCREEN_WIDTH;
	public double STANDARD_SCREEN_HEIGHT;

	private View view;
	
	private double viewStandardWidth;        //View控件的宽
	private double viewStandardHeight;       //View控件的高
	private double viewStandardMarginLeft;   //View控件的左边间距
	private double viewStandardMarginTop;    //View控件的上边间距
	private double viewStandardMarginReight; //View控件的右边间距
	private double viewStandardMarginBottom; //View控件的底部间距
	
	private double viewCurrentWidth;
	private double viewCurrentHeight;
	private double viewCurrentMarginLeft;
	private double viewCurrentMarginTop;
	private double viewCurrentMarginReight;
	private double viewCurrentMarginBottom;
	
	
	private int parentLayoutType;           //父布局的类型，RelativeLayout or LinearLayout
	private final int LAYOUT_TYPE_RELATiVELAYOUT=ViewInformation.R;
	private final int LAYOUT_TYPE_LINEARLAYOUT=ViewInformation.L;
	
	/**
	 * Same values as Android's ViewGroup.LayoutParams WRAP_CONTENT (-2) and MATCH_PARENT (-1), so
	 * sizes equal to these pass through scaling unchanged.
	 */
	private final int LAYOUTPARAMS_WARP_CONTENT=-2;
	private final int LAYOUTPARAMS_FILL_PARENT=-1;
	/**
	 * 
	 * @param context  上下文
	 * @param STANDARD_SCREEN_WIDTH 标准分辨率的宽
	 * @param STANDARD_SCREEN_HEIGHT 标准分辨率的高
	 */
	public SharpnessAdapter( Context context, double STANDARD_SCREEN_WIDTH, double STANDARD_SCREEN_HEIGHT) {
		
		this.context=context;
		// Must run before the ratios below, which divide the current screen size it fills in by
		// the standard size; a 720x1280 standard on a 1080x1920 screen gives 1.5 for both ratios.
		getScreenSize();
		this.STANDARD_SCREEN_HEIGHT=STANDARD_SCREEN_HEIGHT;
		this.STANDARD_SCREEN_WIDTH=STANDARD_SCREEN_WIDTH;
		WIDTH_RATIO=CURRENT_SCREEN_WIDTH/this.STANDARD_SCREEN_WIDTH;
		HEIGHT_RATIO=CURRENT_SCREEN_HEIGHT/this.STANDARD_SCREEN_HEIGHT;
	}
	/**
	 * 获取手机屏幕的完全分辨率
	 */
	private void getScreenSize(){
		
		// The cast below requires the context to be an Activity; any other Context throws
		// ClassCastException here.
		DisplayMetrics dm=new DisplayMetrics();
		((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);
		CURRENT_SCREEN_WIDTH=dm.widthPixels;
		CURRENT_SCREEN_HEIGHT=dm.heightPixels;
		CURRENT_DENSITY=dm.densityDpi;
		DENSITY_RATIO=STANDARD_DENSITY/CURRENT_DENSITY;
	}
	
	
	/**
	 * 设置控件的大小和位置
	 * @param listdata
	 */
	public void setViewLayout(List<ViewInformation> listdata){
		
		if(listdata!=null){
			
			for(int i=0;i<listdata.size();i++){
				view=listdata.get(i).getView();
				viewStandardWidth=listdata.get(i).getViewWidth();
				viewStandardHeight=listdata.get(i).getViewHeight();
				viewStandardMarginLeft=listdata.get(i).getViewMarginLeft();
				viewStandardMarginTop=listdata.get(i).getViewMarginTop();
				viewStandardMarginReight=listdata.get(i).getViewMarginReight();
				viewStandardMarginBottom=listdata.get(i).getViewMarginBottom();
				
				// Square sizes and FILL_PARENT heights are copied unscaled, so an 80x80 view stays
				// 80x80 on any screen; everything else goes through per-axis scaling.
				if(viewStandardWidth==viewStandardHeight||viewStandardHeight==LAYOUTPARAMS_FILL_PARENT){
					viewCurrentWidth=viewStandardWidth;
					viewCurrentHeight=viewStandardHeight;
				}else{
					setLayoutParams();
				}
				// Horizontal margins follow the width ratio and vertical ones the height ratio,
				// e.g. a left margin of 20 becomes 30 at a width ratio of 1.5.
				viewCurrentMarginLeft=viewStandardMarginLeft*WIDTH_RATIO;
				viewCurrentMarginTop=viewStandardMarginTop*HEIGHT_RATIO;
				viewCurrentMarginReight=viewStandardMarginReight*WIDTH_RATIO;
				viewCurrentMarginBottom=viewStandardMarginBottom*HEIGHT_RATIO;
				
				
				
				parentLayoutType=listdata.get(i).getParentLayoutType();
				setLayoutByParentLayoutType(listdata.get(i).getPosition(), listdata.get(i).getVe());	
			}
		}
	}
	
	/*
	 * 按比例计算宽高，WRAP_CONTENT和FILL_PARENT保持不变
	 */
	private void setLayoutParams(){
		
		if(viewStandardWidth==LAYOUTPARAMS_WARP_CONTENT||viewStandardWidth==LAYOUTPARAMS_FILL_PARENT){
			
			viewCurrentWidth=viewStandardWidth;
			
		}else{
			viewCurrentWidth=viewStandardWidth*WIDTH_RATIO;
		}
		if(viewStandardHeight==LAYOUTPARAMS_WARP_CONTENT||viewStandardHeight==LAYOUTPARAMS_FILL_PARENT){
			
			viewCurrentHeight=viewStandardHeight;
			
		}else{
			viewCurrentHeight=viewStandardHeight*HEIGHT_RATIO;
		}
		
		
		
	}
	
	/*
	 * 根据控件父布局的类型设置控件的LayoutParams
	 */
	@SuppressLint("NewApi")
	private void setLayoutByParentLayoutType(String position, View ve){
		// With any parent type other than these two constants, no params are built and the view
		// keeps its current layout.
		if(parentLayoutType==LAYOUT_TYPE_RELATiVELAYOUT){
			// The doubles are truncated to int, so 100.8 pixels become 100.
			RelativeLayout.LayoutParams mParams=new RelativeLayout.LayoutParams((int)viewCurrentWidth, (int)viewCurrentHeight);
			 mParams.setMargins((int)viewCurrentMarginLeft, (int)viewCurrentMarginTop, (int)viewCurrentMarginReight, (int)viewCurrentMarginBottom);
			 if(position != null){
				 // position holds '&'-separated integer codes; '3&11' adds BELOW anchored to ve's
				 // id plus ALIGN_PARENT_RIGHT. A token that is not an integer makes
				 // Integer.valueOf throw NumberFormatException, and codes not listed add no rule.
				 String [] p = position.split("&");
				 for (int i = 0; i < p.length; i++){
					 if(p[i] != null && !p[i].isEmpty()){
						 if(Integer.valueOf(p[i]) == 3){
							 mParams.addRule(RelativeLayout.BELOW, ve.getId());
						 }  if(Integer.valueOf(p[i]) == 11){
							 // Every code except 3 adds its rule with -1 as the value, which for
							 // the ALIGN_PARENT and CENTER verbs is RelativeLayout.TRUE.
							 mParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
						 }  if(Integer.valueOf(p[i]) == 12){
							 mParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
						 } if(Integer.valueOf(p[i]) == 14){
							 mParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
						 } if(Integer.valueOf(p[i]) == 15){
							 mParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
						 } if(Integer.valueOf(p[i]) == 13){
							 mParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
						 } if(Integer.valueOf(p[i]) == 0){
							 mParams.addRule(RelativeLayout.LEFT_OF, -1);
						 } if(Integer.valueOf(p[i]) == 1){
							 mParams.addRule(RelativeLayout.RIGHT_OF, -1);
						 } if(Integer.valueOf(p[i]) == 2){
							 mParams.addRule(RelativeLayout.ABOVE, -1);
						 } if(Integer.valueOf(p[i]) == 6){
							 mParams.addRule(RelativeLayout.ALIGN_TOP, -1);
						 } if(Integer.valueOf(p[i]) == 7){
							 mParams.addRule(RelativeLayout.ALIGN_RIGHT, -1);
						 } if(Integer.valueOf(p[i]) == 5){
							 mParams.addRule(RelativeLayout.ALIGN_LEFT, -1);
						 }
					 }
				 }
			 }
			 
			 view.setLayoutParams(mParams);
		}else if(parentLayoutType==LAYOUT_TYPE_LINEARLAYOUT){
			LinearLayout.LayoutParams mParams=new LinearLayout.LayoutParams((int)viewCurrentWidth, (int)viewCurrentHeight);
			 mParams.setMargins((int)viewCurrentMarginLeft, (int)viewCurrentMarginTop, (int)viewCurrentMarginReight, (int)viewCurrentMarginBottom);
			 
			 if(position != null){
				 
				 String [] p = position.split("&");
				 for(int x = 0; x < p.length; x++){
					 if(p[x] != null && !p[x].isEmpty()){
						 
						 // Code 17 gives CENTER and code 1 CENTER_HORIZONTAL; gravity is assigned,
						 // not combined, so with '17&1' the later token wins and the result is
						 // CENTER_HORIZONTAL.
						 if(Integer.valueOf(p[x]) == 17){
							 mParams.gravity = android.view.Gravity.CENTER;
						 } if(Integer.valueOf(p[x]) == 1){
							 mParams.gravity = android.view.Gravity.CENTER_HORIZONTAL;
						 }
					 }
				 }
			 }
			 view.setLayoutParams(mParams);
		}
	}
	
	/**
	 * 获取按比例拉伸后字体大小
	 * @param textsize   标准分辨率的字体大小
	 * @return   当前分辨率按比例拉伸后字体的大小
	 */
	public int getTextSize(int textsize){
		
		// Scales by both the width ratio and the density ratio, then truncates: at width ratio 1.5
		// and 480 dpi (720/480 = 1.5), size 20 gives 20 × 2.25 = 45.
		int textSize=(int)((double)textsize*WIDTH_RATIO*DENSITY_RATIO);
		return textSize;
	}
	/**
	 * Sizes come from the standard width and height last stored by setViewLayout (0 if it never
	 * ran) and margins from its last computed left and top values; lay -1 builds RelativeLayout
	 * params, -2 LinearLayout params, any other value does nothing, and right and bottom margins
	 * are set to 0.
	 */
	public void setLayoutDipSize(View view, int lay){
		setLayoutParams();
		if(lay == -1){
			RelativeLayout.LayoutParams mParams=new RelativeLayout.LayoutParams((int)viewCurrentWidth, (int)viewCurrentHeight);
            mParams.setMargins((int)viewCurrentMarginLeft, (int)viewCurrentMarginTop, 0,0);
            view.setLayoutParams(mParams);
		} else if(lay == -2){
			LinearLayout.LayoutParams  lp = new LinearLayout.LayoutParams((int)viewCurrentWidth, (int)viewCurrentHeight);
			lp.setMargins((int)viewCurrentMarginLeft, (int)viewCurrentMarginTop, 0,0);
            view.setLayoutParams(lp);
		}
	}
	
	/**
	 * Returns the height scaled by the height ratio, passing -1 and -2 through, e.g. 200 at ratio
	 * 1.5 gives 300; it also overwrites the shared viewCurrentHeight from the stored standard
	 * height.
	 */
	public double getViewHeight(double viewheight){
		
		viewCurrentHeight=viewStandardHeight*HEIGHT_RATIO;
		double newheight = 0;
		if(viewheight==LAYOUTPARAMS_WARP_CONTENT||viewheight==LAYOUTPARAMS_FILL_PARENT){
			
			newheight = viewheight;
			
		}else{
			newheight = (viewheight)*HEIGHT_RATIO;
		}
		
		
		return newheight;
		


	}
	/**
	 * Same as getViewHeight but scaled by the width ratio; the parameter named view is a size, not
	 * a View.
	 */
	public double getViewWidth(double view){
		
		viewCurrentHeight=viewStandardHeight*HEIGHT_RATIO;
		double newwidth = 0;
		if(view==LAYOUTPARAMS_WARP_CONTENT||view==LAYOUTPARAMS_FILL_PARENT){
			
			newwidth = view;
			
		}else{
			newwidth = (view)*WIDTH_RATIO;
		}
		
		
		return newwidth;
		
	}
}
