/*
 * Pager adapter whose pages are ready-made Views held in a list. The append and clear methods only
 * change the list. The caller must call update(), or use clearAndUpdate(), before the ViewPager
 * sees the change. Each page's View doubles as its key object.
 */
package com.velnoza.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class MBasePagerAdapter extends PagerAdapter {

	private List<View> mList = new ArrayList<View>();
	protected Context context;
	protected LayoutInflater layoutInflater;
	public MBasePagerAdapter(Context context) {
		this.context = context ;
		layoutInflater = (LayoutInflater)context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);	
	}

	public List<View> getAdapteData(){
		return mList ;
	}
	/**
	 * This does not notify the pager; call update() afterwards.
	 */
	public void appendToList(View t, boolean isClearOld) {
		if (null != t) {
			if (isClearOld) {
				mList.clear();
			}
			mList.add(t);
		}

	}

	
	public void appendToList(List<View> list, boolean isClearOld) {
		if (null != list) {
			if (isClearOld) {
				mList.clear();
			}
			mList.addAll(list);
		}

	}
	public void appendToListTop(List<View> list, boolean isClearOld) {
		if (null != list) {
			if (isClearOld) {
				mList.clear();
			}
			// addAll at index 0 puts the whole list in front and keeps its order.
			mList.addAll(0, list);
		}

	}
	public void appendToTopList(View t, boolean isClearOld) {
		if (null != t) {
			if (isClearOld) {
				mList.clear();
			}
			mList.add(0, t);
		}

	}
	public void update(){
		notifyDataSetChanged();
	}
	public void clear(){
		mList.clear() ;
	}
	public void clearAndUpdate(){
		clear();
		update();
	}

	public int getCount() {
		return null == mList ? 0 : mList.size();
	}

	// A page no longer in the list is dropped on update(); the others move to their new place.
	public int getItemPosition(Object object) {
		int position = mList.indexOf(object);
		return position < 0 ? POSITION_NONE : position;
	}

	public boolean isViewFromObject(View view, Object object) {
		return view == (View) object;
	}

	/**
	 * The stored View is attached as-is. A View can have only one parent, so each page View must
	 * not already be in another container.
	 */
	public Object instantiateItem(ViewGroup container, int position) {

		View view = mList.get(position);
		container.addView(view);
		return view;
	}

	/**
	 * The key object is the page View, so removing it detaches the page.
	 */
	public void destroyItem(ViewGroup container, int position, Object object) {
		View view = (View) object;
		container.removeView(view);
	}
}
