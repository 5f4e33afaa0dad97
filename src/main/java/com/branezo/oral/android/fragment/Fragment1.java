/*
 * Inflates the fragment_1 layout and makes its RelativeLayout1 tappable. onClick handles that tap
 * by opening LoginActivity and finishing the host activity, so the whole host screen is replaced,
 * not just this fragment.
 */
package com.branezo.oral.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branezo.oral.android.R;
import com.branezo.oral.android.activity.LoginActivity;

/**
 * 主页面碎片
 */

public class Fragment1 extends Fragment implements View.OnClickListener {

	private View fragment_1;
	private TextView test1;
	private RelativeLayout relativeLayout1;
	/**
	 * Stays 1080 unless Fragment1(int) is called. That is a void method, not a constructor, so
	 * creating the fragment never runs it; nothing in this class reads the value.
	 */
	public int screenWidth = 1080;

	/** 记录组屏幕的宽度 */
	public void Fragment1(int screenWidth) {
		this.screenWidth = screenWidth;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		super.onCreateView(inflater, container, savedInstanceState);
		// attachToRoot is false because the fragment manager adds the returned view to container
		// itself.
		fragment_1 = inflater.inflate(R.layout.fragment_1, container, false);
		test1 = (TextView) fragment_1.findViewById(R.id.test1);
		relativeLayout1 = (RelativeLayout) fragment_1
				.findViewById(R.id.RelativeLayout1);
		relativeLayout1.setOnClickListener(this);
		return fragment_1;

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.RelativeLayout1:
			Intent intent = new Intent(getActivity(), LoginActivity.class);
			getActivity().startActivity(intent);
			// Finishing after startActivity removes the host from the back stack, so Back from the
			// login screen does not return here.
			getActivity().finish();
			break;

		default:
			break;
		}
	}

}
