/*
 * Extends TabHost so that switching to a different tab fades the new tab's content view in, using
 * the platform fade_in animation. The fade is on by default and can be turned off with
 * setOpenAnimation.
 */
package com.velnoza.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AnimationUtils;
import android.widget.TabHost;

/**
 * 切换时可带淡入动画的TabHost
 */
public class AnimationTabHost extends TabHost {

	private boolean isOpenAnimation = true;

	public AnimationTabHost(Context context) {
		super(context);
	}

	public AnimationTabHost(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 是否开启切换动画
	 */
	public void setOpenAnimation(boolean isOpenAnimation) {
		this.isOpenAnimation = isOpenAnimation;
	}

	@Override
	public void setCurrentTab(int index) {
		// The previous index is read before super switches, so reselecting the current tab does
		// not replay the fade.
		int current = getCurrentTab();
		super.setCurrentTab(index);
		if (isOpenAnimation && current != index && getCurrentView() != null) {
			getCurrentView().startAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in));
		}
	}

}
