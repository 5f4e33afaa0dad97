/*
 * Hides a header above a list and moves it by changing its top margin. onTouch acts on list
 * touches only while the list is at its top and no refresh is running. It drags the header down at
 * half the finger's distance and sets the status. On release, the status chooses between refresh,
 * which pins the header open and calls the listener, and hideHeader. finishRefreshing closes the
 * header again.
 */
package com.branezo.oral.android.student.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.branezo.oral.android.R;

/**
 * 下拉刷新控件：竖直的 LinearLayout，顶部是隐藏的刷新头（pull_to_refresh），第二个子控件是列表。
 * 列表在顶部时向下拉出刷新头，拉过头部高度后松手即刷新；点击 setImageButton 给的图片也会刷新。
 */
public class RefreshableView extends LinearLayout implements View.OnTouchListener {

	/** 下拉刷新的回调 */
	public interface PullToRefreshListener {
		void onRefresh();
	}

	public static final int STATUS_PULL_TO_REFRESH = 0;
	public static final int STATUS_RELEASE_TO_REFRESH = 1;
	public static final int STATUS_REFRESHING = 2;
	public static final int STATUS_REFRESH_FINISHED = 3;

	private PullToRefreshListener mListener;
	private View header;
	private ListView listView;
	private ProgressBar progressBar;
	private TextView description;
	private TextView updateAt;
	private MarginLayoutParams headerLayoutParams;
	/**
	 * This is the negative header height, taken at the first layout. Used as a top margin, it
	 * places the header just above the visible area.
	 */
	private int hideHeaderHeight;
	private int currentStatus = STATUS_REFRESH_FINISHED;
	private float yDown;
	/**
	 * Set after the first changed layout, so the header setup and the list lookup happen only
	 * once.
	 */
	private boolean loadOnce;
	private boolean refreshed;
	private int mId;

	public RefreshableView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		header = LayoutInflater.from(context).inflate(R.layout.pull_to_refresh, null, true);
		progressBar = (ProgressBar) header.findViewById(R.id.progress_bar);
		description = (TextView) header.findViewById(R.id.description);
		updateAt = (TextView) header.findViewById(R.id.updated_at);
		addView(header, 0);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (changed && !loadOnce) {
			hideHeaderHeight = -header.getHeight();
			headerLayoutParams = (MarginLayoutParams) header.getLayoutParams();
			headerLayoutParams.topMargin = hideHeaderHeight;
			header.setLayoutParams(headerLayoutParams);
			// Only a ListView in second place, after the header inserted at index 0, gets the
			// touch listener. Otherwise listView stays null and atTop keeps pulling switched off.
			if (getChildCount() > 1 && getChildAt(1) instanceof ListView) {
				listView = (ListView) getChildAt(1);
				listView.setOnTouchListener(this);
			}
			loadOnce = true;
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (!atTop() || currentStatus == STATUS_REFRESHING) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			yDown = event.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			int distance = (int) (event.getRawY() - yDown);
			// Dragging up while the header is already hidden is left to the list, so normal
			// scrolling still works.
			if (distance <= 0 && headerLayoutParams.topMargin <= hideHeaderHeight) {
				return false;
			}
			// The status comes from the margin before this move. It switches to release-to-refresh
			// once the margin was above 0, which means the header had been pulled past its full
			// height.
			currentStatus = headerLayoutParams.topMargin > 0 ? STATUS_RELEASE_TO_REFRESH : STATUS_PULL_TO_REFRESH;
			// The header moves by half the drag. With a header height of 100, a 240 px drag gives
			// 120 - 100 = 20, so the next move reports release-to-refresh.
			headerLayoutParams.topMargin = distance / 2 + hideHeaderHeight;
			header.setLayoutParams(headerLayoutParams);
			updateHeaderView();
			return true;
		case MotionEvent.ACTION_UP:
		// Up, and every other action including cancel, ends the gesture by refreshing or hiding
		// according to the status.
		default:
			if (currentStatus == STATUS_RELEASE_TO_REFRESH) {
				refresh();
			} else if (currentStatus == STATUS_PULL_TO_REFRESH) {
				hideHeader();
			}
			break;
		}
		return false;
	}

	/** 列表是否已滚到顶部（没有内容也算顶部） */
	private boolean atTop() {
		if (listView == null || headerLayoutParams == null) {
			return false;
		}
		View first = listView.getChildAt(0);
		// An empty list counts as being at the top. Otherwise the first row must be position 0
		// with its top edge at 0.
		return first == null || (listView.getFirstVisiblePosition() == 0 && first.getTop() == 0);
	}

	private void refresh() {
		currentStatus = STATUS_REFRESHING;
		if (headerLayoutParams != null) {
			headerLayoutParams.topMargin = 0;
			header.setLayoutParams(headerLayoutParams);
		}
		updateHeaderView();
		if (mListener != null) {
			mListener.onRefresh();
		}
	}

	private void hideHeader() {
		currentStatus = STATUS_REFRESH_FINISHED;
		if (headerLayoutParams != null) {
			headerLayoutParams.topMargin = hideHeaderHeight;
			header.setLayoutParams(headerLayoutParams);
		}
		updateHeaderView();
	}

	private void updateHeaderView() {
		if (currentStatus == STATUS_PULL_TO_REFRESH) {
			description.setText(R.string.pull_to_refresh);
			progressBar.setVisibility(View.GONE);
		} else if (currentStatus == STATUS_RELEASE_TO_REFRESH) {
			description.setText(R.string.release_to_refresh);
			progressBar.setVisibility(View.GONE);
		} else if (currentStatus == STATUS_REFRESHING) {
			description.setText(R.string.refreshing);
			progressBar.setVisibility(View.VISIBLE);
		} else {
			description.setText(R.string.pull_to_refresh);
			progressBar.setVisibility(View.GONE);
		}
		// The just-updated text appears only after finishRefreshing has run once; nothing here
		// sets the flag back to false.
		updateAt.setText(refreshed ? R.string.updated_just_now : R.string.not_updated_yet);
	}

	/**
	 * 注册下拉刷新的监听
	 *
	 * @param listener 回调
	 * @param id 区分不同界面的刷新
	 */
	public void setOnRefreshListener(PullToRefreshListener listener, int id) {
		mListener = listener;
		mId = id;
	}

	/** 下拉提示图片：点击即刷新 */
	public void setImageButton(ImageView imageButton) {
		imageButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (currentStatus != STATUS_REFRESHING) {
					refresh();
				}
			}
		});
	}

	/** 刷新完成后调用，收起刷新头 */
	public void finishRefreshing() {
		// Callers must call this when their refresh work ends. Until then the status stays
		// refreshing and blocks further drags.
		refreshed = true;
		hideHeader();
	}
}
