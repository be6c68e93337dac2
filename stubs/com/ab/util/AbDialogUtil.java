package com.ab.util;

// Stand-in for the AndBase library (not served): shows framework DialogFragments in the activity of the given
// context (or of the view's context) under one tag, and removes them.

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.view.View;

import com.ab.fragment.AbAlertDialogFragment;
import com.ab.fragment.AbProgressDialogFragment;

public class AbDialogUtil {

	private static final String TAG = "AbDialogUtil";

	/** 标题和自定义的View，无按钮 */
	public static AbAlertDialogFragment showAlertDialog(String title, View view) {
		return show(view.getContext(), AbAlertDialogFragment.newInstance(0, title, null, view, null));
	}

	/** 标题和自定义的View，确认、取消按钮 */
	public static AbAlertDialogFragment showAlertDialog(String title, View view,
			AbAlertDialogFragment.AbDialogOnClickListener onClickListener) {
		return show(view.getContext(), AbAlertDialogFragment.newInstance(0, title, null, view, onClickListener));
	}

	/** 图标、标题和文字，确认、取消按钮 */
	public static AbAlertDialogFragment showAlertDialog(Context context, int icon, String title, String message,
			AbAlertDialogFragment.AbDialogOnClickListener onClickListener) {
		return show(context, AbAlertDialogFragment.newInstance(icon, title, message, null, onClickListener));
	}

	/** 只有自定义的View */
	public static AbAlertDialogFragment showDialog(View view) {
		return show(view.getContext(), AbAlertDialogFragment.newInstance(0, null, null, view, null));
	}

	/** 进度框，indeterminateDrawable 为 0 时用默认的 */
	public static AbProgressDialogFragment showProgressDialog(Context context, int indeterminateDrawable,
			String message) {
		return show(context, AbProgressDialogFragment.newInstance(indeterminateDrawable, message));
	}

	/** 移除显示的对话框 */
	public static void removeDialog(Context context) {
		FragmentManager fm = ((Activity) context).getFragmentManager();
		fm.executePendingTransactions();
		Fragment f = fm.findFragmentByTag(TAG);
		if (f != null) {
			((DialogFragment) f).dismissAllowingStateLoss();
		}
	}

	private static <T extends DialogFragment> T show(Context context, T fragment) {
		fragment.show(((Activity) context).getFragmentManager(), TAG);
		return fragment;
	}
}
