/*
 * Shows a full-screen, focusable popup from one of two layouts, each with a top-up button, a
 * second button and a count text. Both buttons send their clicks to the caller's listener. The
 * public constructors only choose the layout and the second button's id, then delegate to the
 * private one, which inflates the layout and configures the window.
 */
package com.branezo.oral.android.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.branezo.oral.android.R;

public class DiamondsInfoWindows extends PopupWindow {
private View mMenuView;
private TextView qcz;
private TextView qx;
public SharpnessAdapter sap;
private TextView ye_info_count;

/**
 * 构造函数
 * @param context
 * @param theme
 */
public DiamondsInfoWindows(Context context, int theme) {
		// Inflates nothing, so the view fields stay null and setDiamondsCount must not be called
		// on a window built this way.
		super(context);
}

public DiamondsInfoWindows(Activity context, View.OnClickListener itemsOnClick) {
	this(context, itemsOnClick, R.layout.activity_diamonds_infos, R.id.qx_button);
}

/**
 * 余额不足时的提示窗（去充值 / 继续练习），闯关与模考提交老师评分时使用。
 */
public DiamondsInfoWindows(Activity context, View.OnClickListener itemsOnClick, SharpnessAdapter sap) {
	this(context, itemsOnClick, R.layout.activity_diamonds_info, R.id.jxlx_button);
	// sap is stored only by this constructor and stays null otherwise.
	this.sap = sap;
}

private DiamondsInfoWindows(Activity context, View.OnClickListener itemsOnClick, int layout, int secondButton) {
	super(context);
	LayoutInflater   inflater  = (LayoutInflater)context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
	mMenuView = inflater.inflate(layout, null);
	qcz = (TextView)mMenuView.findViewById(R.id.qcz_button);
	// The second button's id differs per layout, so it is passed in rather than fixed.
	qx = (TextView)mMenuView.findViewById(secondButton);
	ye_info_count = (TextView)mMenuView.findViewById(R.id.ye_info_count);
	//按钮点击交由调用方处理
	qcz.setOnClickListener(itemsOnClick);
	qx.setOnClickListener(itemsOnClick);
	//设置弹出窗口的View
	this.setContentView(mMenuView);
	this.setWidth(LayoutParams.FILL_PARENT);
	this.setHeight(LayoutParams.FILL_PARENT);
	this.setFocusable(true);
	this.setAnimationStyle(R.style.PopupAnimation);
	ColorDrawable dw = new ColorDrawable(0xb0000000);
	this.setBackgroundDrawable(dw);
}
/*
 * 设置水晶钻石的数量
 */
public void setDiamondsCount(String count){
	// Shows the given text unchanged, so the caller formats the count.
	ye_info_count.setText(count);
}
}
