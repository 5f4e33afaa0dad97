/*
 * Builds full-screen, non-cancelable loading dialogs from one of two layouts, each with an
 * animated image and a tip text that starts as "加载中". Callers can then update that text or a
 * progress bar while work runs. The views are held in static fields, so each factory call rebinds
 * them and the static setters act on the most recently created dialog. A factory method must run
 * before setContext or setProgressValue, and setProgressBarValue needs createLoadingProgessBar to
 * have run.
 */
package com.branezo.oral.android.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branezo.oral.android.R;

/**********************************************************************
 * 类描 述：自定义的进度条控件
 **********************************************************************/
public class CustomCircleProgressDialog extends Dialog {
	public Context context;
    /**
     * Shared by all instances and replaced on each factory call; it supplies the tip text size.
     */
    public static SharpnessAdapter sap;
    private static TextView tipTextView;
    private static ImageView spaceshipImage;
    /**
     * Assigned only by createLoadingProgessBar, so createLoadingDialog leaves it pointing at an
     * earlier bar or at null.
     */
    private static MyProgress progressBar;
	public CustomCircleProgressDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}
	public static CustomCircleProgressDialog createLoadingDialog(Context context) {
		sap = new SharpnessAdapter(context,720,1280);
		View v = LayoutInflater.from(context).inflate(R.layout.loading_dialog,null);
		RelativeLayout layout = (RelativeLayout) v.findViewById(R.id.dialog_view);
		spaceshipImage = (ImageView)v.findViewById(R.id.images);
		tipTextView = (TextView) v.findViewById(R.id.tipTextView);
		tipTextView.setTextSize(sap.getTextSize(5));
		Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(context, R.anim.loading_animation);
		spaceshipImage.startAnimation(hyperspaceJumpAnimation);
		tipTextView.setText("加载中");
		CustomCircleProgressDialog loadingDialog = new CustomCircleProgressDialog(context, R.style.loading_dialog);
		// The back key cannot dismiss the dialog, so the caller must dismiss it.
		loadingDialog.setCancelable(false);
		loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		return loadingDialog;
	}
	public static CustomCircleProgressDialog createLoadingProgessBar(Context context) {
		sap = new SharpnessAdapter(context,720,1280);
		View v = LayoutInflater.from(context).inflate(R.layout.loading_progressbar,null);
		RelativeLayout layout = (RelativeLayout) v.findViewById(R.id.dialog_view);
		// A local variable, so the static spaceshipImage keeps whatever createLoadingDialog last
		// set.
		ImageView spaceshipImage = (ImageView)v.findViewById(R.id.img);
		tipTextView = (TextView) v.findViewById(R.id.tipTextView);
		progressBar = (MyProgress)v.findViewById(R.id.progressBar);
		tipTextView.setTextSize(sap.getTextSize(5));
		Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(context, R.anim.loading_animation);
		spaceshipImage.startAnimation(hyperspaceJumpAnimation);
		tipTextView.setText("加载中");
		CustomCircleProgressDialog loadingDialog = new CustomCircleProgressDialog(context, R.style.loading_dialog);
		loadingDialog.setCancelable(false);
		loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		return loadingDialog;
	}
	/**
	 * Sets the tip text of the most recently created dialog.
	 */
	public static void setContext(String text){
		tipTextView.setText(text);
	}
	public static void setProgressValue(int bytesWritten, int totalSize) {
		int i = 0;
		if(totalSize != 0){
			// Integer division truncates, so 999 of 1000 shows 99%. The product with 100 is computed
			// as a long so that it does not overflow. When totalSize is 0, the text
			// is left as it was.
			i = (int) ((long) bytesWritten * 100 / totalSize);
			// For example, 250 of 1000 gives 25, shown as "25%".
			tipTextView.setText((String.valueOf(i))+"%");
		}
	}
	public void setProgressBarValue(int progress, int totalSize) {
			// Uses the static bar, so it acts on the latest progress-bar dialog whichever instance
			// it is called on.
			progressBar.setMax(totalSize);
		    progressBar.setProgress(progress);
		}
}
