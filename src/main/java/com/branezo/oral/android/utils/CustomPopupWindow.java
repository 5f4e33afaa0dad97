/*
 * Builds a full-width, wrap-height, focusable popup from an inflated layout. Its two text buttons
 * and one image button all report clicks to a single listener from the caller, who tells them
 * apart by view. reightWindow can later swap the content for a second layout with one touch-driven
 * text button and a semi-transparent black background, reusing the same window.
 */
package com.branezo.oral.android.utils;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.branezo.oral.android.R;

public  class CustomPopupWindow extends PopupWindow{
private View mMenuView;
private ImageButton poputButons;
private ImageButton poputButon;
private TextView button_tjdf;
private TextView button_shtj;
private TextView poputButones;
/**
 * 构造函数
 * @param context
 * @param itemsOnClick
 */
	public CustomPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
		super(context);
		LayoutInflater   inflater  = (LayoutInflater)context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.popup_window, null);
		poputButon = (ImageButton)mMenuView.findViewById(R.id.poputButon);
		button_tjdf = (TextView)mMenuView.findViewById(R.id.button_tjdf);
		button_shtj = (TextView)mMenuView.findViewById(R.id.button_shtj);
		// poputButon and poputButons are both bound to the same view id, and only poputButons
		// receives the listener.
		poputButons = (ImageButton)mMenuView.findViewById(R.id.poputButon);
		button_tjdf.setOnClickListener(itemsOnClick);
		button_shtj.setOnClickListener(itemsOnClick);
		poputButons.setOnClickListener(itemsOnClick);
		     
		//设置弹出窗口的View
		this.setContentView(mMenuView);
		this.setWidth(LayoutParams.FILL_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.PopupAnimation);
		// A fully transparent background, so only the layout itself is visible.
		ColorDrawable dw = new ColorDrawable(0x00000000);
		this.setBackgroundDrawable(dw);
	}
//自定义右侧的popup
public void reightWindow(Activity context, View.OnTouchListener itemOnClick) {
	LayoutInflater   inflater  = (LayoutInflater)context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
	mMenuView = inflater.inflate(R.layout.popup_window_right, null);
	poputButones = (TextView)mMenuView.findViewById(R.id.rightButton);
	poputButones.setOnTouchListener(itemOnClick);
	   
	//设置弹出窗口的View
	this.setContentView(mMenuView);
	this.setWidth(LayoutParams.FILL_PARENT);
	this.setHeight(LayoutParams.WRAP_CONTENT);
	this.setFocusable(true);
	this.setAnimationStyle(R.style.PopupAnimation);
	// Alpha 0xb0 over black gives this layout a semi-transparent background, unlike the fully
	// transparent one set by the constructor.
	ColorDrawable dw = new ColorDrawable(0xb0000000);
	this.setBackgroundDrawable(dw);
}

	 
}
