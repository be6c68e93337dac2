package com.ab.fragment;

// Stand-in for the AndBase library (not served): a framework DialogFragment showing an icon, title, message
// and/or a view; with a listener it has confirm and cancel buttons.

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

public class AbAlertDialogFragment extends DialogFragment {

	private int mIcon;
	private String mTitle;
	private String mMessage;
	private View mContentView;
	private AbDialogOnClickListener mOnClickListener;

	public static AbAlertDialogFragment newInstance(int icon, String title, String message, View view,
			AbDialogOnClickListener onClickListener) {
		AbAlertDialogFragment f = new AbAlertDialogFragment();
		f.mIcon = icon;
		f.mTitle = title;
		f.mMessage = message;
		f.mContentView = view;
		f.mOnClickListener = onClickListener;
		return f;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		if (mIcon > 0) {
			builder.setIcon(mIcon);
		}
		if (mTitle != null) {
			builder.setTitle(mTitle);
		}
		if (mMessage != null) {
			builder.setMessage(mMessage);
		}
		if (mContentView != null) {
			if (mContentView.getParent() != null) {
				((ViewGroup) mContentView.getParent()).removeView(mContentView);
			}
			builder.setView(mContentView);
		}
		if (mOnClickListener != null) {
			builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					mOnClickListener.onPositiveClick();
				}
			});
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					mOnClickListener.onNegativeClick();
				}
			});
		}
		return builder.create();
	}

	/**
	 * 对话框按钮的回调
	 */
	public interface AbDialogOnClickListener {
		void onPositiveClick();

		void onNegativeClick();
	}
}
