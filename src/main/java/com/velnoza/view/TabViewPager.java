/*
 * Tab header plus pager, inflated from download_tab_view, holding a row of title tabs, an
 * underline image and a ViewPager. initTabs must run before any call to setCurrentItem, because it
 * creates the title views and sets the tab width. Choosing a tab, by click or by swipe, turns its
 * title red and the rest black, moves the pager, and slides the underline from the old page's
 * offset to the new one. setAdapter installs the pager listener that keeps the tabs in step and
 * forwards events to the listener given to initTabs.
 */
package com.velnoza.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.adks.app.R;

/**
 * 类似viewpager头部标签的view
 */
@SuppressLint("ResourceAsColor")
public class TabViewPager extends LinearLayout {
	private Context mContext;

	private LinearLayout mTabHost;

	private ViewPager mViewPager;

	private ImageView mUnderline;

	private int mTabWidth;

	/**
	 * This stays null until initTabs runs.
	 */
	private TextView[] tabTitleTVs;
	public interface TabViewPagerChangeListener {

        public void onPageSelected(int position);

        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels);

        public void onPageScrollStateChanged(int state);
    }
	/**
	 * This may be null; each forward checks it first. It is read when an event fires, so initTabs
	 * and setAdapter may run in either order.
	 */
	private TabViewPagerChangeListener pagerChangeListener;
	public TabViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		// Inflating with this view as root attaches the layout's children here, so the
		// findViewById calls below can find them.
		inflate(mContext, R.layout.download_tab_view, this);
		mTabHost = (LinearLayout) findViewById(R.id.download_tab);
		mUnderline = (ImageView) findViewById(R.id.download__underLine);
		mViewPager = (ViewPager) findViewById(R.id.download__viewpager);
	}

	public void initTabs(String[] tabTitles, int parentWidth,TabViewPagerChangeListener pagerChangeListener) {
		this.pagerChangeListener = pagerChangeListener ;
		// tabTitles must not be empty, or the division below divides by zero.
		tabTitleTVs = new TextView[tabTitles.length];
		LinearLayout tabTileView;
		LayoutInflater layoutInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Integer division gives every tab the same width, for example 1080 px / 3 = 360 px. 1000
		// px / 3 gives 333 px, and the leftover 1 px is dropped.
		mTabWidth = parentWidth / tabTitles.length;
		for (int i = 0; i < tabTitles.length; i++) {
			tabTileView = (LinearLayout) layoutInflater.inflate(
					R.layout.table_title, null);
			tabTitleTVs[i] = (TextView) tabTileView.findViewById(R.id.tab_title);
			tabTitleTVs[i].setText(tabTitles[i]);
			LayoutParams tabHostLayoutParams = new LayoutParams(mTabWidth,
					LayoutParams.WRAP_CONTENT);
			tabHostLayoutParams.weight = 1;
			tabHostLayoutParams.gravity = Gravity.CENTER_VERTICAL;
			tabTileView.setLayoutParams(tabHostLayoutParams);
			tabTileView.setOnClickListener(new TabOnClickListener(i));
			mTabHost.addView(tabTileView);
		}
		// The underline is one tab wide and sits at the bottom. It uses FrameLayout params, so its
		// parent in download_tab_view must be a FrameLayout.
		FrameLayout.LayoutParams lineViewLayoutParams = new FrameLayout.LayoutParams(mTabWidth,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		lineViewLayoutParams.gravity = Gravity.BOTTOM;
		mUnderline.setLayoutParams(lineViewLayoutParams);

		mUnderline.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.tabviewpager_indicator_selected));
		// This highlights the first tab and sets the underline's start.
		setCurrentItem(0);
	}

	public int getCurrentItem() {
		return mViewPager.getCurrentItem();
	}

	public void setCurrentItem(int position) {
		// position must be within 0..tabs-1, or indexing tabTitleTVs throws.
		for(int i = 0;i <tabTitleTVs.length;i++){
			tabTitleTVs[i].setTextColor(getResources().getColor(R.color.black));
		}
		tabTitleTVs[position].setTextColor(getResources().getColor(R.color.red));
		int curPositioin = mViewPager.getCurrentItem();
		mViewPager.setCurrentItem(position);

		// The position is read back from the pager rather than taken from the argument, so the
		// underline follows where the pager actually is if it does not move to the requested page.
		int newPosition = mViewPager.getCurrentItem();

		// Offsets are whole tab widths counted from tab 0. For example, going from page 0 to page
		// 2 with 360 px tabs animates from 0 to 720 px.
		mUnderline.startAnimation(new UnderlineTranslateAnimation(
				curPositioin * mTabWidth, newPosition * mTabWidth, 0, 0));
	}

	public void setAdapter(PagerAdapter adapter) {

		mViewPager.setAdapter(adapter);
		// This replaces any page change listener set earlier on the inner ViewPager.
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				setCurrentItem(position);
				if(pagerChangeListener != null){
					pagerChangeListener.onPageSelected(position);
				}
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				if(pagerChangeListener != null){
					pagerChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
				}
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
				
				if(pagerChangeListener != null){
					pagerChangeListener.onPageScrollStateChanged(state);
				}
			}
		});
	}

	/**
	 * setFillAfter keeps the underline drawn at its end offset, while its layout position stays at
	 * tab 0. That is why each animation can start from an absolute offset of the form position *
	 * width.
	 */
	private class UnderlineTranslateAnimation extends TranslateAnimation {

		public UnderlineTranslateAnimation(float fromXDelta, float toXDelta,
				float fromYDelta, float toYDelta) {
			super(fromXDelta, toXDelta, fromYDelta, toYDelta);
			setFillAfter(true);
		}
	}

	private class TabOnClickListener implements OnClickListener {

		/**
		 * This holds the index of the tab this listener was built for in initTabs.
		 */
		private int viewPosition = -1;

		public TabOnClickListener(int position) {
			viewPosition = position;
		}

		/**
		 * A click goes through setCurrentItem, so it updates the colours, the pager and the
		 * underline together.
		 */
		public void onClick(View v) {
			setCurrentItem(viewPosition);
		}
	}
}
