/*
 * Creates a centred loading dialog and spins its image whenever the window gains focus; setMessage
 * changes the text shown under the image.
 */
package com.branezo.oral.android.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.branezo.oral.android.R;

/**
 * 带转圈图片和提示文字的进度对话框
 */
public class CustomProgressDialog extends Dialog {

	public CustomProgressDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * Use this rather than the constructor, because it sets the content view whose children the
	 * other methods look up.
	 */
	public static CustomProgressDialog createDialog(Context context) {
		CustomProgressDialog dialog = new CustomProgressDialog(context, R.style.CustomProgressDialog);
		dialog.setContentView(R.layout.customprogressdialog);
		dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		return dialog;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		ImageView imageView = (ImageView) findViewById(R.id.loadingImageView);
		if (hasFocus) {
			// The animation restarts each time focus is gained; losing focus does not stop it
			// here.
			imageView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.progress_round));
		}
	}

	/** 设置提示文字 */
	public CustomProgressDialog setMessage(Context context, String strMessage) {
		TextView tvMsg = (TextView) findViewById(R.id.id_tv_loadingmsg);
		// Does nothing if the text view is absent.
		if (tvMsg != null) {
			tvMsg.setText(strMessage);
		}
		return this;
	}
}
