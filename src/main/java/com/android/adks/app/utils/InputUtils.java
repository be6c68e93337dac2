/*
 * Shows or hides the soft keyboard for a view through InputMethodManager. Showing first requests
 * focus, so the keyboard attaches to that view.
 */
package com.android.adks.app.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class InputUtils {

	/**
	 * 打开或关闭软键键盘
	 */
	public static void popSoftkeyboard(Context ctx, View view, boolean isPop) {
		InputMethodManager inputManager = (InputMethodManager) ctx
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (isPop) {
			view.requestFocus();
			// 打开软键
			inputManager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
		} else {
			// 关闭软键盘
			inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

}
