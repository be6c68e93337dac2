/*
 * Shows a confirm dialog built from the dialog_text_button layout through AbDialogUtil. Each
 * method wires the left button to close the dialog and then open a screen, passing name under the
 * Configs.course key, while the right button only closes it. The context is cast to Activity when
 * a button is clicked, so callers must pass an Activity.
 */
package com.velnoza.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.ab.util.AbDialogUtil;
import com.android.adks.app.IntentWebActivity;
import com.android.adks.app.LoginActivity;
import com.android.adks.app.R;
import com.android.adks.app.VideoPlayerActivity;
import com.velnoza.config.Configs;
import com.velnoza.utils.IntentUtil;

import org.apache.http.message.BasicNameValuePair;

public class DialogShow {
	/**
	 * The left button opens the video player when isLogin is true and the login screen otherwise.
	 * isLogin must not be null, because the check unboxes it.
	 */
	public static void showCourseDialog(final Context context,
			final String name, final Boolean isLogin) {
		View mView = LayoutInflater.from(context).inflate(
				R.layout.dialog_text_button, null);
		AbDialogUtil.showDialog(mView);
		Button leftBtn1 = (Button) mView.findViewById(R.id.left_btn);
		Button rightBtn1 = (Button) mView.findViewById(R.id.right_btn);
		leftBtn1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The dialog is closed before any navigation, so it is gone whichever branch runs.
				AbDialogUtil.removeDialog(context);
				if (isLogin) {
					IntentUtil.start_activity(((Activity) context),VideoPlayerActivity.class, new BasicNameValuePair(Configs.course, name));
				} else {
					IntentUtil.start_activity(((Activity) context),LoginActivity.class, new BasicNameValuePair(Configs.course, name));
				}
			}
		});
		rightBtn1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				AbDialogUtil.removeDialog(context);
			}
		});
	}

	/**
	 * recommendType 0 opens the web screen and 1 opens the video player. Any other value only closes the
	 * dialog.
	 */
	public static void showDialog(final Context context,
			final String name, final int recommendType) {
		// This uses the same layout and right-button behaviour as showCourseDialog; only the
		// choice of target screen differs.
		View mView = LayoutInflater.from(context).inflate(
				R.layout.dialog_text_button, null);
		AbDialogUtil.showDialog(mView);
		Button leftBtn1 = (Button) mView.findViewById(R.id.left_btn);
		Button rightBtn1 = (Button) mView.findViewById(R.id.right_btn);
		leftBtn1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				AbDialogUtil.removeDialog(context);
				if (recommendType == 0) {
					IntentUtil.start_activity(((Activity) context),IntentWebActivity.class, new BasicNameValuePair(Configs.course, name));
				}else if(recommendType == 1) {
					IntentUtil.start_activity(((Activity) context),VideoPlayerActivity.class, new BasicNameValuePair(Configs.course, name));
				}
			}
		});
		rightBtn1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				AbDialogUtil.removeDialog(context);
			}
		});
	}
}
