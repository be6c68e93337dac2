/*
 * Supplies the four pages of the main pager. Positions 0 to 3 give a new home, topic, scan or
 * search fragment, and the page count and titles come from the titles array passed in.
 */
package com.android.adks.app.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.android.adks.app.fragment.HomeFragment;
import com.android.adks.app.fragment.ScanFragment;
import com.android.adks.app.fragment.SeachFragment;
import com.android.adks.app.fragment.ThemeFragment;

/**
 * 主界面的四页：首页、微主题、二维码、搜索
 */
public class PagerAdapter extends FragmentPagerAdapter {

    private String[] tabTitles;
    private Context context;

    public PagerAdapter(FragmentManager fm, Context context, String[] titles) {
        super(fm);
        this.context = context;
        tabTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // Positions past 3 get null, so a titles array longer than four entries would produce
        // pages with no fragment.
        Fragment fragment = null;
        switch (position) {
            case 0:
                // FragmentPagerAdapter calls getItem only when it has no fragment for that
                // position yet, so each newInstance runs only when that page is first needed.
                fragment = HomeFragment.newInstance();
                break;
            case 1:
                fragment = ThemeFragment.newInstance();
                break;
            case 2:
                fragment = ScanFragment.newInstance();
                break;
            case 3:
                fragment = SeachFragment.newInstance();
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
