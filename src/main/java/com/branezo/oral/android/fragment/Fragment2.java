/*
 * Inflates fragment_2 and makes RelativeLayout2 tappable. A tap opens LoginActivity and finishes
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

public class Fragment2 extends Fragment implements View.OnClickListener {
	private View fragment_2;
	private TextView test2;
	private RelativeLayout relativeLayout2;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		super.onCreateView(inflater, container, savedInstanceState);
		// attachToRoot is false because the fragment manager attaches the returned view to
		// container.
		fragment_2 = inflater.inflate(R.layout.fragment_2, container, false);
		test2 = (TextView) fragment_2.findViewById(R.id.test2);
		relativeLayout2 = (RelativeLayout) fragment_2
				.findViewById(R.id.RelativeLayout2);
		relativeLayout2.setOnClickListener(this);
		return fragment_2;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.RelativeLayout2:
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
