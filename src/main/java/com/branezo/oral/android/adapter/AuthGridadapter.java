/*
 * Shows a grid of the ShareSDK platforms that can supply user info, with one logo per cell chosen
 * by platform name. The constructor filters ShareSDK.getPlatformList() once into the platforms
 * list, and getCount, getItem and getView then read that list by position. getView draws the
 * normal logos. setBackgroudImg can later switch a given cell view to the highlighted "light" logo
 * for the platform at a position.
 */
package com.branezo.oral.android.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.sharesdk.framework.CustomPlatform;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.ShareCore;

import com.branezo.oral.android.R;

import java.util.ArrayList;

public class AuthGridadapter extends BaseAdapter {

	private Context context;
	/**
	 * Filled only in the constructor, in ShareSDK's order. It holds only non-custom platforms for
	 * which ShareCore.canGetUserInfo returns true.
	 */
	private ArrayList<Platform> platforms;

	public AuthGridadapter(Context context) {
		this.context = context;
		Platform[] tmp = ShareSDK.getPlatformList();

		platforms = new ArrayList<Platform>();

		// A null platform list from ShareSDK leaves the grid empty rather than failing.
		if (tmp != null) {
			for (Platform p : tmp) {
				String name = p.getName();

				if (!(p instanceof CustomPlatform)
						&& ShareCore.canGetUserInfo(p.getContext(), name)) {
					platforms.add(p);
				}
			}
		}
	}

	// 显示的格子的数量
	@Override
	public int getCount() {
		return platforms == null ? 0 : platforms.size();
	}

	// 返回指定位置的平台
	@Override
	public Object getItem(int position) {
		return platforms.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.layout_gridview_item,
					null);
		}
		Platform plat = (Platform) getItem(position);
		ImageView ivLogo = (ImageView) convertView.findViewById(R.id.ivLogo);

		if (plat != null) {
			// Names other than these four leave the background unchanged, so a recycled cell keeps
			// the logo it showed before.
			if ("QQ".equals(plat.getName())) {
				ivLogo.setBackgroundResource(R.drawable.qq_05);
			} else if ("Renren".equals(plat.getName())) {
				ivLogo.setBackgroundResource(R.drawable.renren_05);
			} else if ("SinaWeibo".equals(plat.getName())) {
				ivLogo.setBackgroundResource(R.drawable.sinaweibo_05);
			} else if ("Wechat".equals(plat.getName())) {
				ivLogo.setBackgroundResource(R.drawable.wechat_05);
			}
		}
		return convertView;
	}

	/**
	 * The highlight is visible only if the caller passes the cell view shown on screen. When
	 * convertView is null, a newly inflated view is used, and this method does not return it.
	 */
	public void setBackgroudImg(int position, View convertView, ViewGroup parent) {
		try {
			if (convertView == null) {
				convertView = View.inflate(context,
						R.layout.layout_gridview_item, null);
			}
			Platform plat = (Platform) getItem(position);
			// Compares against every listed entry. An invalid position makes getItem
			// throw IndexOutOfBoundsException, which the catch below logs.
			for (int i = 0; i < getCount(); i++) {
				Platform p = (Platform) getItem(i);
				ImageView ivLogo = (ImageView) convertView
						.findViewById(R.id.ivLogo);
				if (plat != null) {
					// Matching is by platform name, so a position in range always matches at least
					// its own entry and gets the light logo.
					if (p.getName().equals(plat.getName())) {
						if ("QQ".equals(plat.getName())) {
							ivLogo.setBackgroundResource(R.drawable.qq_light_05);
						} else if ("Renren".equals(plat.getName())) {
							ivLogo.setBackgroundResource(R.drawable.renren_light_05);
						} else if ("SinaWeibo".equals(plat.getName())) {
							ivLogo.setBackgroundResource(R.drawable.sinaweibo_light_05);
						} else if ("Wechat".equals(plat.getName())) {
							ivLogo.setBackgroundResource(R.drawable.wechat_light_05);
						}
					}
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(" 登录验证失败", e.getMessage());
		}
	}

}
