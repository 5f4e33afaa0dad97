/*
 * Inflates fragment_3 and makes RelativeLayout3 tappable. A tap opens LoginActivity and finishes
 * the host activity, the same flow as Fragment1 with a different layout.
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

public class Fragment3 extends Fragment implements View.OnClickListener {
	private View fragment_3;
	private TextView test3;
	private RelativeLayout relativeLayout3;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		super.onCreateView(inflater, container, savedInstanceState);
		// attachToRoot is false because the fragment manager attaches the returned view to
		// container.
		fragment_3 = inflater.inflate(R.layout.fragment_3, container, false);
		test3 = (TextView) fragment_3.findViewById(R.id.test3);
		relativeLayout3 = (RelativeLayout) fragment_3
				.findViewById(R.id.RelativeLayout3);
		relativeLayout3.setOnClickListener(this);
		return fragment_3;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.RelativeLayout3:
			Intent intent = new Intent(getActivity(), LoginActivity.class);
			getActivity().startActivity(intent);
			// The host is finished after the login screen starts, so Back cannot return to it.
			getActivity().finish();
			break;

		default:
			break;
		}
	}
}
