/*
 * Supplies a two-page ViewPager. Page 0 holds the finished-downloads fragment and page 1 the
 * in-progress downloads fragment, and the tab titles come from the array passed in.
 */
package com.android.adks.app.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.android.adks.app.fragment.DownLoadFragment;
import com.android.adks.app.fragment.FinishDownLoadFragment;

public class DownLoadAdapter extends FragmentPagerAdapter {

    private String[] tabTitles;
    private Context context;

    public DownLoadAdapter(FragmentManager fm, Context context, String[] titles) {
        super(fm);
        this.context = context;
        tabTitles = titles;
    }

    /**
     * Only positions 0 and 1 create a fragment; any other position returns null. getCount uses the
     * titles array's length, so that array must hold no more than two entries, and titles[0]
     * labels the finished page.
     */
    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = FinishDownLoadFragment.newInstance();
                break;
            case 1:
                fragment = DownLoadFragment.newInstance();

                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return tabTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }

}
