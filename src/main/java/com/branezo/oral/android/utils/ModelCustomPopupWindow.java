/*
 * Builds a full-screen popup from the model_popup_window layout, whose two text buttons share one
 * click listener supplied by the caller. The constructor inflates the layout and wires the
 * listener. It then sets the window's size, animation and transparent background. A key listener
 * on the content view watches for the back key.
 */
package com.branezo.oral.android.utils;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.branezo.oral.android.R;

public class ModelCustomPopupWindow extends PopupWindow{
        private View mMenuView;
        private TextView button_tjmk;
        private TextView button_zkyc;
        private boolean return_button;

    public ModelCustomPopupWindow(Activity context,View.OnClickListener itemsOnClick) {
            super(context);
            // The inflater comes from the activity's system services, and the layout is inflated
            // with no parent, so the popup becomes its container through setContentView.
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
            mMenuView = inflater.inflate(R.layout.model_popup_window, null);
            button_tjmk = (TextView) mMenuView.findViewById(R.id.button_tjmk);
            button_zkyc = (TextView) mMenuView.findViewById(R.id.button_zkyc);

            // When itemsOnClick is null, neither button gets a listener, so taps on them do
            // nothing and only a message goes to standard output.
            if(itemsOnClick != null){
                // 设置按钮监听
                button_tjmk.setOnClickListener(itemsOnClick);
                button_zkyc.setOnClickListener(itemsOnClick);
            }else{
                System.out.print("按钮监听为空！");
            }
            // 设置PopupWindow的View
            this.setContentView(mMenuView);
            // 设置PopupWindow弹出窗体的宽
            this.setWidth(android.view.ViewGroup.LayoutParams.MATCH_PARENT);
            // 设置PopupWindow弹出窗体的高
            this.setHeight(android.view.ViewGroup.LayoutParams.MATCH_PARENT);
            // 设置PopupWindow弹出窗体动画效果
            this.setAnimationStyle(R.style.PopupAnimation);
            // 实例化一个ColorDrawable颜色为透明
            ColorDrawable dw = new ColorDrawable(0x00000000);
            // 设置PopupWindow弹出窗体的背景
            this.setBackgroundDrawable(dw);
            // 按下返回键时清除return_button标记
            mMenuView.setOnKeyListener(new View.OnKeyListener() {

                public boolean onKey(View v, int keyCode, KeyEvent event) {

                    // Only the press (ACTION_DOWN) of the back key matches; its release and every
                    // other key pass through unchanged.
                    if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                        return_button = false;
                    }
                    // Returning false leaves the event unconsumed, so other handlers still receive
                    // the key.
                    return false;
                }
            });
    }
}
