/*
 * Builds a two-button confirm dialog. The Builder keeps the title, the message, and each button's
 * text and listener. create inflates dialog_normal_layout_yorno, fills in the texts and wires both
 * buttons. Both buttons are always shown, and neither one closes the dialog by itself.
 */
package com.branezo.oral.android.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.branezo.oral.android.R;

/**
 * 确定/取消 对话框: a title, a message and two buttons.
 */
public class CustomDialogYorNO extends Dialog {

	public CustomDialogYorNO(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {
		private Context context;
		private String title;
		private String message;
		private String positiveButtonText;
		private String negativeButtonText;
		private DialogInterface.OnClickListener positiveButtonClickListener;
		private DialogInterface.OnClickListener negativeButtonClickListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
			this.positiveButtonText = text;
			this.positiveButtonClickListener = listener;
			return this;
		}

		public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
			this.negativeButtonText = text;
			this.negativeButtonClickListener = listener;
			return this;
		}

		public CustomDialogYorNO create() {
			// Uses the custom_dialog style, not the style the one-button dialog uses.
			final CustomDialogYorNO dialog = new CustomDialogYorNO(context, R.style.custom_dialog);
			View layout = LayoutInflater.from(context).inflate(R.layout.dialog_normal_layout_yorno, null);
			((TextView) layout.findViewById(R.id.title)).setText(title);
			((TextView) layout.findViewById(R.id.message)).setText(message);
			Button positive = (Button) layout.findViewById(R.id.positiveButton);
			// The text is set even when it is null, which shows an empty label.
			positive.setText(positiveButtonText);
			positive.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Passes the dialog and BUTTON_POSITIVE to the listener. Without a listener,
					// the click does nothing.
					if (positiveButtonClickListener != null) {
						positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
					}
				}
			});
			Button negative = (Button) layout.findViewById(R.id.negativeButton);
			negative.setText(negativeButtonText);
			negative.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// The negative button works the same way with BUTTON_NEGATIVE; closing the
					// dialog is left to the listener.
					if (negativeButtonClickListener != null) {
						negativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
					}
				}
			});
			// Returned without being shown; the caller shows it and later dismisses it.
			dialog.setContentView(layout);
			return dialog;
		}
	}
}
