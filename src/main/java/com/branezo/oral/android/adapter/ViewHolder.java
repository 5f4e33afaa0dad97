/*
 * Package-private holder that pairs a title `TextView` with a content `TextView` for one row.
 */
package com.branezo.oral.android.adapter;

import android.widget.TextView;

class ViewHolder {
	TextView tv_title;
	TextView tv_content;
}
