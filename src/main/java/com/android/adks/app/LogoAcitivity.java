/*
 * Splash screen shown full screen: onCreate creates an HTTP client, loads three animations,
 * attaches their listeners and starts the first fade-in on the logo image. That 500 ms fade-in
 * chains into a 3000 ms fade-in-scale, whose end closes this screen and opens MainActivity, so the
 * splash lasts about 3.5 seconds. onResume and onPause report to JPush. A file download with a
 * progress dialog and a direct MainActivity launcher are also defined.
 */
package com.android.adks.app;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.ab.activity.AbActivity;
import com.ab.fragment.AbAlertDialogFragment;
import com.ab.http.AbFileHttpResponseListener;
import com.ab.http.AbHttpUtil;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbFileUtil;
import com.ab.util.AbToastUtil;
import com.ab.view.progress.AbHorizontalProgressBar;
import com.android.adks.app.activitty.MainActivity;
import com.velnoza.utils.IntentUtil;

import java.io.File;

public class LogoAcitivity extends AbActivity {

	private static final String TAG = "SplashActivity";

	// 下载框
	private TextView maxText;
	private TextView numberText;
	private AbHorizontalProgressBar mAbProgressBar;

	private TextView tv_splash_version;

	private ImageView image_btn;
	private RelativeLayout ll_splash_main;

	private Animation mFadeIn;
	private Animation mFadeInScale;
	private Animation mFadeOut;

	// 网络请求核心类
	private AbHttpUtil mAbHttpUtil = null;

	private ProgressDialog pd;

	// 下载进度最大值及当前值
	private int max = 100;
	private int progress = 0;

	private DialogFragment mAlertDialog = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// Window features must be requested before content is set, so this comes ahead of
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_logo_acitivity);

		mAbHttpUtil = AbHttpUtil.getInstance(this);
		// 设置超时时间
		mAbHttpUtil.setTimeout(10000);

		// initAnim must run first, since the other two use the Animation objects; setListener
		// precedes initWidget so the chain is wired before mFadeIn starts.
		initAnim();
		setListener();
		initWidget();

	}

	// 下载文件
	private void downLoadFile() {
		String url ="http://www.amsoft.cn/content/uploadfile/201311/38ed1385599018.jpg";
		mAbHttpUtil.get(url,new AbFileHttpResponseListener(url) {

			@Override
			public void onSuccess(int statusCode, File file) {
				Log.d(TAG, "onSuccess");
				Bitmap bitmap = AbFileUtil.getBitmapFromSD(file);
				// 将图片显示到对话框中
				ImageView view = new ImageView(LogoAcitivity.this);
				view.setImageBitmap(bitmap);
				AbDialogUtil.showAlertDialog("返回结果", view,
						new AbAlertDialogFragment.AbDialogOnClickListener() {

							@Override
							public void onPositiveClick() {

							}

							@Override
							public void onNegativeClick() {

							}

						});
			}

			@Override
			public void onStart() {
				Log.d(TAG, "onStart");

				View v = LayoutInflater.from(LogoAcitivity.this).inflate(
						R.layout.progress_bar_horizontal, null, false);
				mAbProgressBar = (AbHorizontalProgressBar) v
						.findViewById(R.id.horizontalProgressBar);
				numberText = (TextView) v.findViewById(R.id.numberText);
				maxText = (TextView) v.findViewById(R.id.maxText);

				// Starts as "0/100", since progress is 0 and max is 100.
				maxText.setText(progress + "/" + String.valueOf(max));

				mAbProgressBar.setMax(max);
				mAbProgressBar.setProgress(progress);

				mAlertDialog = AbDialogUtil.showAlertDialog("正在下载", v);

			}

			// 失败，调用
			@Override
			public void onFailure(int statusCode, String content,
					Throwable error) {
				Log.d(TAG, "onFailure");
				AbToastUtil.showToast(LogoAcitivity.this, error.getMessage());

			}

			@Override
			public void onProgress(int bytesWritten, int totalSize) {
				// Converts bytes to a 0–100 scale. With totalSize 20000, totalSize/max is 200, so
				// bytesWritten 5000 gives 25 and shows "25/100".
				maxText.setText(bytesWritten / (totalSize / max) + "/" + max);
				mAbProgressBar.setProgress(bytesWritten / (totalSize / max));
			}

			// 完成后调用，失败，成功
			@Override
			@SuppressLint("NewApi")
			public void onFinish() {
				// Clearing the field after dismissing keeps a second onFinish from dismissing the
				// same dialog again.
				if (mAlertDialog != null) {
					mAlertDialog.dismiss();
					mAlertDialog = null;
				}

				{
					Log.d(TAG, "onFinish");
				}
			}
		});
	}

	/**
	 * 动画加载及实例化.
	 */
	private void initAnim() {
		// 动画效果
		mFadeIn = AnimationUtils.loadAnimation(this, R.anim.welcome_fade_in);
		mFadeIn.setDuration(500);
		mFadeInScale = AnimationUtils.loadAnimation(this,
				R.anim.welcome_fade_in_scale);
		mFadeInScale.setDuration(3000);
		// Keeps the final scaled frame on screen until the activity closes instead of snapping
		// back.
		mFadeInScale.setFillAfter(true);
		mFadeOut = AnimationUtils.loadAnimation(this, R.anim.welcome_fade_out);
		mFadeOut.setDuration(500);
		mFadeOut.setFillAfter(true);
	}

	/**
	 * 控件实例化
	 */
	@SuppressLint("NewApi")
	private void initWidget() {

		image_btn = (ImageView) findViewById(R.id.image_btn);
		// setBackground needs API 16, which is why this method carries the NewApi suppression.
		image_btn.setBackground(getResources().getDrawable(R.drawable.a_01));
		// 渐变展示启动屏
		image_btn.startAnimation(mFadeIn);

	}

	/**
	 * 设置动画监听，动画结束后进入主界面
	 */

	private void setListener() {
		mFadeIn.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				image_btn.startAnimation(mFadeInScale);
			}

		});

		mFadeInScale.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Finishing first removes the splash from the back stack, so Back from
				// MainActivity does not return here.
				finish();
				IntentUtil.openActivity(LogoAcitivity.this, MainActivity.class,
						null);
			}

		});
	}

	/**
	 * 
	 * 进入主程序.
	 */
	private void loadMainUI() {
		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);
		LogoAcitivity.this.finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with JPushInterface.onPause below; both are needed for JPush to measure time in
		// this screen.
		JPushInterface.onResume(this); // 统计时长

	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}

}
