package com.ab.fragment;

// Stand-in for the AndBase library (not served): a framework DialogFragment with a spinning progress and a message.

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.os.Bundle;

public class AbProgressDialogFragment extends DialogFragment {

	private int mIndeterminateDrawable;
	private String mMessage;

	public static AbProgressDialogFragment newInstance(int indeterminateDrawable, String message) {
		AbProgressDialogFragment f = new AbProgressDialogFragment();
		f.mIndeterminateDrawable = indeterminateDrawable;
		f.mMessage = message;
		return f;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		ProgressDialog dialog = new ProgressDialog(getActivity());
		dialog.setIndeterminate(true);
		if (mIndeterminateDrawable > 0) {
			dialog.setIndeterminateDrawable(getResources().getDrawable(mIndeterminateDrawable));
		}
		dialog.setMessage(mMessage);
		return dialog;
	}
}
