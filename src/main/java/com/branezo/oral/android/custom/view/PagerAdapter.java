package com.branezo.oral.android.custom.view;

/**
 * Page adapter of the custom pagers in this package (VerticalViewPager). It is the support
 * library's PagerAdapter under this package's name, so a page adapter written for it also fits
 * a ViewPager.
 */
public abstract class PagerAdapter extends android.support.v4.view.PagerAdapter {
}
