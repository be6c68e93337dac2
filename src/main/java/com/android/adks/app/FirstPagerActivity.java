/*
 * Builds the home screen's course grids, banner gallery and pull-to-refresh, fills them from one
 * JSON index request, and offers an app update download and a resume-watching popup. onCreate sets
 * up the views in initView, then refreshTask queues a background fetch. Its update callback parses
 * the body into mArrayItem and spreads it across four adapters plus the list kept for gallery
 * captions. Item clicks serialize the tapped Course to JSON with objectMapper and pass it to the
 * next activity: on Wi-Fi the activity starts directly, otherwise a confirmation dialog is shown.
 * A pending Version held by the application drives the update prompt; the downloaded package is
 * checked against the installed package's signatures before the installer is launched.
 */
package com.android.adks.app;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.ab.fragment.AbAlertDialogFragment;
import com.ab.http.AbFileHttpResponseListener;
import com.ab.http.AbHttpUtil;
import com.ab.task.AbTaskItem;
import com.ab.task.AbTaskListener;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbToastUtil;
import com.ab.util.AbWifiUtil;
import com.ab.view.progress.AbHorizontalProgressBar;
import com.ab.view.pullview.AbPullToRefreshView;
import com.velvelor.adapter.GalleryAdapter;
import com.velvelor.adapter.HotThemeAdapter;
import com.velvelor.adapter.PublicCourseAdapter;
import com.velvelor.android.popwindow.SelectpicPopup;
import com.velvelor.android.widget.FlowIndicator;
import com.velvelor.android.widget.MyGallery;
import com.velvelor.android.widget.MyGridviewDome;
import com.andbase.global.MyApplication;
import com.velnoza.config.Configs;
import com.velnoza.engine.PreferencesUtils;
import com.velnoza.entity.ArrayItem;
import com.velnoza.entity.Course;
import com.velnoza.entity.Version;
import com.velnoza.utils.DensityUtil;
import com.velnoza.utils.IntentUtil;
import com.velnoza.utils.RequestCacheUtil;
import com.velnoza.view.DialogShow;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import org.apache.http.message.BasicNameValuePair;
import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;

/**
 * 首页
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class FirstPagerActivity extends AbActivity implements View.OnClickListener {
	// 网络操作相关的类
	private AbHttpUtil mAbHttpUtil = null;
	// 最大进度条
	private int max = 100;
	// 当前进度条
	private int progress = 0;
	// 对话框
	private DialogFragment mAlertDialog = null;
	private AbPullToRefreshView mAbPullToRefreshView = null;

	private MyGridviewDome recommend_gridview;
	private MyGridviewDome logo_hot;
	private MyGridviewDome logo_hot_theme;

	private GalleryAdapter mGalleryAdapter;
	private PublicCourseAdapter mAdapter;
	private PublicCourseAdapter mAdapter1;
	private HotThemeAdapter mHotThemeAdapter;
	/**
	 * Parsed body of the last successful refresh; it stays null until then, which is why the two
	 * count labels ignore taps before the first load.
	 */
	private ArrayItem mArrayItem = null;
	private MyGallery mGallery;
	private TextView mG_text;
	private FlowIndicator main_myView;
	private TextView nearly_img;
	private TextView recommend_img;

	MyApplication myApplication;
	/**
	 * Capped copies rebuilt on every successful refresh; coolList feeds logo_hot and hotList feeds
	 * recommend_gridview.
	 */
	ArrayList<Course> coolList;
	ArrayList<Course> hotList;
	ArrayList<Course> topicList;
	/**
	 * Full recommended list kept in step with the gallery adapter so onItemSelected can read the
	 * caption at the selected position.
	 */
	ArrayList<Course> list;

	private AbHorizontalProgressBar mAbProgressBar;
	private TextView numberText;
	/** 进度条当前数字 */
	private TextView maxText;

	/**
	 * Set false after the first focus change so the history popup appears at most once per
	 * activity instance.
	 */
	Boolean firstShow = true;

	private SelectpicPopup popupWindow;
	/**
	 * Filled by showHistory and read by itemsOnClick; entry 0 is both shown in the popup and
	 * passed to the player.
	 */
	private String[] hisArrays = null;
	Course course = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_firstpage);
		// The HTTP helper here is used only by downLoadFile, and its requests time out after 10
		// seconds.
		mAbHttpUtil = AbHttpUtil.getInstance(this);
		// 设置超时时间
		mAbHttpUtil.setTimeout(10000);
		myApplication = (MyApplication) getApplication();
		initView();
		// refreshTask runs after initView because its update callback writes into the adapters and
		// views created there.
		refreshTask();
		// The pending version is cleared after the prompt so a later onCreate of this activity
		// does not prompt again for the same release.
		if (myApplication.version != null) {
			ShowDialogVersion(myApplication.version);
			myApplication.version = null;
		}
	}



	/**
	 * Fetches the package at url into a file and drives a modal progress dialog through the
	 * listener: onStart builds and shows it, onProgress updates it, onFinish dismisses it after
	 * success or failure. The file is installed only if isSignedUpdate accepts it; otherwise it is
	 * deleted and a toast reports the failed check.
	 */
	private void downLoadFile(String url) {
		mAbHttpUtil.get(url, new AbFileHttpResponseListener(url) {
			// 获取数据成功会调用这里
			@Override
			public void onSuccess(int statusCode, File file) {
				if (isSignedUpdate(file)) {
					install(file);
				} else {
					if (file != null) {
						file.delete();
					}
					AbToastUtil.showToast(FirstPagerActivity.this, "安装包校验失败");
				}
			}

			// 开始执行前
			@Override
			public void onStart() {
				Log.d("name", "onStart");
				LayoutInflater inflater = LayoutInflater.from(FirstPagerActivity.this);
				View progressDialogView = inflater.inflate(R.layout.progress_bar_horizontal, null, false);
				mAbProgressBar = (AbHorizontalProgressBar) progressDialogView.findViewById(R.id.horizontalProgressBar);
				numberText = (TextView) progressDialogView.findViewById(R.id.numberText);
				maxText = (TextView) progressDialogView.findViewById(R.id.maxText);
				// With progress 0 and max 100 the dialog opens showing 0/100.
				maxText.setText(progress + "/" + String.valueOf(max));
				mAbProgressBar.setMax(max);
				mAbProgressBar.setProgress(progress);
				// 显示下载进度对话框
				mAlertDialog = AbDialogUtil.showAlertDialog("正在下载", progressDialogView);
				// Not cancelable, so the dialog stays up until onFinish dismisses it.
				mAlertDialog.setCancelable(false);
			}

			// 失败，调用
			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				Log.d("name", "onFailure");
				AbToastUtil.showToast(FirstPagerActivity.this, error.getMessage());
			}

			// 下载进度
			@Override
			public void onProgress(int bytesWritten, int totalSize) {
				// Progress is shown in hundredths: 1,250,000 of 5,000,000 bytes shows 25/100. An
				// unknown length (0 or less) shows 0.
				int step = totalSize > 0 ? (int) ((long) bytesWritten * max / totalSize) : 0;
				maxText.setText(step + "/" + max);
				mAbProgressBar.setProgress(step);
			}

			// 完成后调用，失败，成功
			@SuppressLint("NewApi")
			@Override
			public void onFinish() {
				// The null check and reset mean a second onFinish does nothing.
				if (mAlertDialog != null) {
					mAlertDialog.dismiss();
					mAlertDialog = null;
				}
				Log.d("name", "onFinish");
			}
		});
	}

	/**
	 * Shows the release notes in a confirm dialog; only the positive button starts downLoadFile
	 * with the version's Android URL, and the negative one just closes.
	 */
	private void ShowDialogVersion(final Version version) {
		AbDialogUtil.showAlertDialog(this, R.drawable.ic_alert, "更新提醒", version.getContent(),
				new AbAlertDialogFragment.AbDialogOnClickListener() {
					@Override
					public void onPositiveClick() {
						downLoadFile(version.getAndroidUrl());
					}

					@Override
					public void onNegativeClick() {

					}
				});
	}

	/**
	 * Accepts the downloaded archive only when four conditions hold: it is a readable package
	 * file, it has at least one signature, it declares this app's own package name, and its
	 * signature array equals the installed app's under Arrays.equals, which compares element by
	 * element in order. Any missing piece returns false, including the installed package not being
	 * found.
	 */
	private boolean isSignedUpdate(final File file) {
		if (file == null || !file.isFile()) {
			return false;
		}
		PackageManager pm = getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null || archive.signatures.length == 0
				|| !getPackageName().equals(archive.packageName)) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			return Arrays.equals(archive.signatures, installed.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Hands the file to the system package installer as a package-archive view intent; this
	 * activity is finished before the installer is started.
	 */
	private void install(final File file) {

		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		finish();
		startActivity(intent);
	}

	/**
	 * Binds every view, sizes the adapters from the screen width, and attaches the click,
	 * selection and refresh listeners; it must run before refreshTask delivers data.
	 */
	private void initView() {

		nearly_img = (TextView) findViewById(R.id.nearly_img);
		recommend_img = (TextView) findViewById(R.id.recommend_img);
		nearly_img.setOnClickListener(this);
		recommend_img.setOnClickListener(this);

		// Cell sizes come from the screen width minus fixed dp margins, using integer division. If
		// screen_w is 1080 and the 25dp margin comes to 75 px, wight is 1005, so course cells are
		// 502 by 335; theme cells are a quarter of hotwight on both sides.
		int wight = MyApplication.screen_w - DensityUtil.dip2px(this, (float) (12.5 * 2));
		int hotwight = MyApplication.screen_w - DensityUtil.dip2px(this, 35);

		logo_hot_theme = (MyGridviewDome) findViewById(R.id.logo_hot_theme);

		mHotThemeAdapter = new HotThemeAdapter(this, (hotwight / 4), (hotwight / 4), 0);
		logo_hot_theme.setAdapter(mHotThemeAdapter);
		logo_hot_theme.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
				// Theme items are passed unchanged, and the next activity starts only if
				// serialization succeeds, since the call sits inside the try.
				Course clickedCourse = (Course) parent.getItemAtPosition(position);
				String name;
				try {
					name = objectMapper.writeValueAsString(clickedCourse);
					IntentUtil.start_activity(FirstPagerActivity.this, ThemeCourseList.class, new BasicNameValuePair(Configs.course, name));
				} catch (JsonGenerationException e) {
					e.printStackTrace();
				} catch (JsonMappingException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}

			}
		});

		// 推荐课程
		recommend_gridview = (MyGridviewDome) findViewById(R.id.recommend_gridview);
		mAdapter = new PublicCourseAdapter(this, (wight / 2), (wight / 3), 0);
		recommend_gridview.setAdapter(mAdapter);
		recommend_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
				Course clickedCourse = (Course) parent.getItemAtPosition(position);
				// The position reset is written into the adapter's Course before serializing, so
				// the JSON passed on always carries position 0.
				clickedCourse.setPosition(0);
				String name = null;
				try {
					name = objectMapper.writeValueAsString(clickedCourse);
				} catch (JsonGenerationException e) {
					e.printStackTrace();
				} catch (JsonMappingException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}

				// On Wi-Fi the player opens directly; otherwise DialogShow asks first, with the
				// same JSON.
				if (AbWifiUtil.isWifiConnectivity(FirstPagerActivity.this)) {
					IntentUtil.start_activity(FirstPagerActivity.this, VideoPlayerActivity.class,
							new BasicNameValuePair(Configs.course, name));
				} else {
					DialogShow.showCourseDialog(FirstPagerActivity.this, name, true);
				}

			}
		});

		// 热门课程
		logo_hot = (MyGridviewDome) findViewById(R.id.logo_hot);
		// Same adapter type as recommend_gridview but with 1 as the last argument; refreshTask
		// fills this grid from coolList.
		mAdapter1 = new PublicCourseAdapter(this, (wight / 2), (wight / 3), 1);
		logo_hot.setAdapter(mAdapter1);
		logo_hot.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
				Course clickedCourse = (Course) parent.getItemAtPosition(position);
				clickedCourse.setPosition(0);
				String name = null;
				try {
					name = objectMapper.writeValueAsString(clickedCourse);
				} catch (JsonGenerationException e) {
					e.printStackTrace();
				} catch (JsonMappingException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				if (AbWifiUtil.isWifiConnectivity(FirstPagerActivity.this)) {
					IntentUtil.start_activity(FirstPagerActivity.this, VideoPlayerActivity.class,
							new BasicNameValuePair(Configs.course, name));
				} else {
					DialogShow.showCourseDialog(FirstPagerActivity.this, name, true);
				}
			}
		});

		// 获取到下拉刷新组件
		mAbPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.refresh_root);
		// Pulling down reruns the whole index fetch, and update() ends the header animation.
		mAbPullToRefreshView.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {

			@Override
			public void onHeaderRefresh(final AbPullToRefreshView view) {
				refreshTask();
			}
		});
		// 上拉加载监听器
		mAbPullToRefreshView.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {

			// No paging: a footer pull ends at once without loading anything.
			@Override
			public void onFooterLoad(final AbPullToRefreshView view) {
				// 加载完毕
				mAbPullToRefreshView.onFooterLoadFinish();
			}
		});
		// 设置进度条的样式
		mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(
				this.getResources().getDrawable(R.drawable.progress_circular));

		mG_text = (TextView) findViewById(R.id.mG_text);
		main_myView = (FlowIndicator) findViewById(R.id.main_myView);
		mGallery = (MyGallery) findViewById(R.id.main_gallery);
		// The banner spans the full screen width at a third of that in height, e.g. 1080 by 360.
		mGalleryAdapter = new GalleryAdapter(this, MyApplication.screen_w, (MyApplication.screen_w / 3));
		mGallery.setAdapter(mGalleryAdapter);
		mGallery.setFocusable(true); // 设置是否获取焦点。
		mGallery.setFocusableInTouchMode(true); // 设置触摸模式下也可获取焦点。
		mGallery.requestFocus(); // 请求这个Gallery获得焦点。

		// 翻动页面时的监听器
		mGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
				// Keeps the indicator dot and caption in step with the visible banner; list holds
				// the same items as the gallery adapter.
				main_myView.setSeletion(position);
				mG_text.setText(list.get(position).getTitle());
			}

			@Override
			public void onNothingSelected(final AdapterView<?> parent) {
			}
		});

		// 点击时监听器
		mGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {

				Course clickedCourse = (Course) parent.getItemAtPosition(position);
				// The banner title is copied into the course name before serializing, so the
				// receiving screen gets it in that field.
				clickedCourse.setCourseName(clickedCourse.getTitle());
				clickedCourse.setPosition(0);
				String name = null;
				try {
					name = objectMapper.writeValueAsString(clickedCourse);
				} catch (JsonGenerationException e) {
					e.printStackTrace();
				} catch (JsonMappingException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}

				if (AbWifiUtil.isWifiConnectivity(FirstPagerActivity.this)) {
					// On Wi-Fi, recommendType picks the target: 0 opens the web page screen, 1
					// opens the video player, and any other value opens nothing. Off Wi-Fi, the
					// type goes to DialogShow.showDialog instead.
					if (clickedCourse.getRecommendType() == 0) {
						IntentUtil.start_activity(FirstPagerActivity.this, IntentWebActivity.class,
								new BasicNameValuePair(Configs.course, name));
					} else if (clickedCourse.getRecommendType() == 1) {
						IntentUtil.start_activity(FirstPagerActivity.this, VideoPlayerActivity.class,
								new BasicNameValuePair(Configs.course, name));
					}
				} else {
					DialogShow.showDialog(FirstPagerActivity.this, name, clickedCourse.getRecommendType());
				}

			}
		});

	}

	@Override
	public void onWindowFocusChanged(final boolean hasFocus) {
		if (firstShow) {
			showHistory();
			firstShow = false;
		}
	}

	/**
	 * The stored record uses '!' as a separator and the key itself as its default, so an unchanged
	 * default means no history and no popup; for "A!B" the popup gets "A".
	 */
	private void showHistory() {
		// 获取保存的观看记录.
		String longhistory = PreferencesUtils.getString(getApplicationContext(), Configs.htRecord, Configs.htRecord);
		hisArrays = longhistory.split("!");
		if (!longhistory.equals(Configs.htRecord)) {
			showHistoryPopup(this, hisArrays[0]);
		}
	}

	public void showHistoryPopup(Activity context, String list) {
		// The popup is anchored to the recommended-courses grid at the bottom of the screen, with
		// a 1,1 offset.
		popupWindow = new SelectpicPopup(context, itemsOnClick, list, "http://img.media-host.example/");
		popupWindow.showAtLocation((View) findViewById(R.id.recommend_gridview), Gravity.BOTTOM, 1, 1);
	}

	/**
	 * 监听Popup窗口里的哪一个被点击了（重写了按钮点击事件）
	 */
	private View.OnClickListener itemsOnClick = new View.OnClickListener() {
		// Only the play button reacts, reopening the player with the first history entry as its
		// course JSON.
		public void onClick(final View v) {
			switch (v.getId()) {
			case R.id.activity_play:
				IntentUtil.start_activity(FirstPagerActivity.this, VideoPlayerActivity.class, new BasicNameValuePair(
						Configs.course, hisArrays[0]));
				break;
			default:
				break;
			}

		}
	};

	// 启用线程刷新
	private void refreshTask() {
		// Queues one task on the application's task queue. get() downloads the index body through
		// RequestCacheUtil into the listener's name field, and update() consumes it.
		AbTaskItem task = new AbTaskItem();
		task.setListener(new AbTaskListener() {
			String name = null;

			@Override
			public void get() {
				try {
					name = RequestCacheUtil.getRequestContent(FirstPagerActivity.this, "http://www.course-api.example/api/index2", "json", "list",
							true);
				} catch (Exception e) {
					e.printStackTrace();
					// name stays null, so update() on the main thread stops the header spinner and
					// queues the item again while Wi-Fi is connected.
				}

			}

			@Override
			public void update() {
				// Ended first so the spinner stops whether the body parses, fails to parse or is
				// missing.
				mAbPullToRefreshView.onHeaderRefreshFinish();
				if (name != null) {
					try {
						mArrayItem = objectMapper.readValue(name, ArrayItem.class);
						if (mArrayItem != null) {

							// Fresh lists each time, so a refresh never adds to the previous
							// load's items.
							coolList = new ArrayList<Course>();
							hotList = new ArrayList<Course>();
							topicList = new ArrayList<Course>();
							list = new ArrayList<Course>();

							// Each grid is refilled with at most the shown count of the server's
							// items (6 here, 4 below); fewer items are shown as sent.
							for (int i = 0; i < 6 && i < mArrayItem.getCoolList().size(); i++) {
								coolList.add(mArrayItem.getCoolList().get(i));
							}
							mAdapter1.appendToList(coolList, true);

							for (int i = 0; i < 4 && i < mArrayItem.getHotList().size(); i++) {
								hotList.add(mArrayItem.getHotList().get(i));
							}
							mAdapter.appendToList(hotList, true);
							for (int i = 0; i < 4 && i < mArrayItem.getTopicList().size(); i++) {
								topicList.add(mArrayItem.getTopicList().get(i));
							}
							mHotThemeAdapter.appendToList(topicList, true);

							list.addAll(mArrayItem.getRecommendList());
							// The gallery gets the full recommended list, not a capped one, and
							// list mirrors it for caption lookup; the indicator count is its size.
							mGalleryAdapter.appendToList((ArrayList) mArrayItem.getRecommendList(), true);

							main_myView.setCount(list.size());
							// The labels show the server's full counts rather than the capped grid
							// counts: 10 cool items give 6 tiles and the text "10".
							nearly_img.setText(mArrayItem.getCoolList().size() + "");
							recommend_img.setText(mArrayItem.getHotList().size() + "");

						}

					} catch (JsonParseException e) {
						// A parse failure throws before mArrayItem is assigned, so it and the
						// grids keep the earlier data while a load-failed toast appears.
						e.printStackTrace();
						AbToastUtil.showToast(FirstPagerActivity.this, "加载失败");
					} catch (JsonMappingException e) {
						e.printStackTrace();
						AbToastUtil.showToast(FirstPagerActivity.this, "加载失败");
					} catch (IOException e) {
						e.printStackTrace();
						AbToastUtil.showToast(FirstPagerActivity.this, "加载失败");
					}
				} else {
					// A null body (also after an exception in get()) queues the item again while
					// Wi-Fi is connected.
					if (AbWifiUtil.isWifiConnectivity(FirstPagerActivity.this)) {
						myApplication.mAbTaskQueue.execute(task);
					}
				}
			}
		});
		myApplication.mAbTaskQueue.execute(task);
	}

	/**
	 * The two count labels open the full list, not the capped grid, in CourseListActivity with a
	 * fixed heading. Before the first successful load, mArrayItem is null and the tap is ignored.
	 */
	public void onClick(final View v) {
		String name;
		switch (v.getId()) {
		case R.id.nearly_img:
			if (mArrayItem != null) {
				try {
					name = objectMapper.writeValueAsString(mArrayItem.getCoolList());
					IntentUtil.start_activity(this, CourseListActivity.class, new BasicNameValuePair("data", name),
							new BasicNameValuePair("name", "最近更新"));
				} catch (JsonGenerationException e) {
					e.printStackTrace();
				} catch (JsonMappingException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			break;

		case R.id.recommend_img:
			if (mArrayItem != null) {
				try {
					name = objectMapper.writeValueAsString(mArrayItem.getHotList());
					IntentUtil.start_activity(this, CourseListActivity.class, new BasicNameValuePair("data", name),
							new BasicNameValuePair("name", "推荐课程"));
				} catch (JsonGenerationException e) {
					e.printStackTrace();
				} catch (JsonMappingException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			break;

		default:
			break;
		}
	}

}
