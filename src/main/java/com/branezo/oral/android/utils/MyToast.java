/*
 * Builds toasts from the app's own toast layout instead of the default look. makeText inflates the
 * layout, fills the message view, makes the background partly see-through and sizes the text. It
 * then applies gravity and duration to a plain Toast. The MyToast constructor only passes the
 * context to Toast.
 */
package com.branezo.oral.android.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.branezo.oral.android.R;

public class MyToast extends Toast {

public MyToast(Context context) {
    super(context);
}

/**
* 不使用默认背景来创建一个Toast
*
* @param context
* 可以是Activity,Application
* @param text
* 显示的文字
* @param duration
* 显示时长
* @return Toast
*/
public static Toast makeText(Context context,int Gravity,
    CharSequence text,
    int duration) {
    Toast result = new Toast(context);

    LayoutInflater inflate = (LayoutInflater) context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View v = inflate.inflate(R.layout.toast, null);
    TextView tv = (TextView) v.findViewById(R.id.message);
    tv.setText(text);
    // 140 out of 255 leaves the background about 55% opaque.
    v.getBackground().setAlpha(140);// 0~255透明度值
    SharpnessAdapter sharpRule = new SharpnessAdapter(context,720d,1280d);
    // The size comes from SharpnessAdapter.getTextSize(8), with the adapter constructed from this
    // context and the values 720 and 1280.
    tv.setTextSize(sharpRule.getTextSize(8));
    result.setView(v);
    result.setGravity(Gravity, 0, 0);
    result.setDuration(duration);

    return result;
    }
}
