/*
 * Builds a popup from the student_name_popup_window layout whose two text buttons share one
 * caller-supplied click listener, so the caller tells them apart by view id. The window is full
 * width, wraps its content height, takes focus and uses the PopupAnimation style over a
 * translucent background.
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

@SuppressWarnings("deprecation")
public class StudentNamePopupWindow extends PopupWindow {
	private View mMenuView;
    private boolean return_button;
	private TextView local_album_t;
	private TextView cancel;
	public StudentNamePopupWindow(Activity context,View.OnClickListener headOnClick) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.student_name_popup_window, null);

		local_album_t = (TextView) mMenuView.findViewById(R.id.local_album_t);
		cancel=(TextView) mMenuView.findViewById(R.id.cancel);	
		
		// A null listener leaves both buttons without click handling and only prints a note to
		// standard output.
		if(headOnClick != null){
			
			local_album_t.setOnClickListener(headOnClick);
			cancel.setOnClickListener(headOnClick);
						
		}else{
			
			System.out.print("按钮监听为空！");
			
		}

		this.setContentView(mMenuView);
		this.setWidth(LayoutParams.FILL_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.PopupAnimation);// 设置动画
		ColorDrawable dw = new ColorDrawable(0xb0000000);// 半透明背景
		this.setBackgroundDrawable(dw);
	}
}
