/*
 * Serves a fixed list of prebuilt page views to a ViewPager. The key for each page is the view
 * itself: it is added to the container when the pager asks for the page and removed when the pager
 * drops it.
 */
package com.drasavia.mobile.module.common.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Pages of the first-run guide, one view each.
 */
public class GuidePagerAdapter extends PagerAdapter {

    private final ArrayList<View> mViews;

    public GuidePagerAdapter(ArrayList<View> views) {
        mViews = views;
    }

    @Override
    public int getCount() {
        return mViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This identity check works only because instantiateItem returns the view itself as the
        // key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(mViews.get(position));
        return mViews.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
