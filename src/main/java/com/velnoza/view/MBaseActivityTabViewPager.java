/*
 * Abstract base activity that gives subclasses a tab view pager and its page adapter.
 */
package com.velnoza.view;

import com.ab.activity.AbActivity;

public abstract class MBaseActivityTabViewPager extends AbActivity {
	protected TabViewPager tabViewPager;
	protected MBasePagerAdapter tabViewPagerAdapter;
	
}
