/*
 * Plays the videos of one course. onCreate builds the views, reads a JSON Course from the intent
 * and queues a request for the course's video list, then plays the chapter at PlayNum, taking a
 * local .mp4 under /mnt/sdcard/download before the network URL. PlayNum is the shared index that
 * the list taps, the previous and next buttons and the completion listener all move; each move
 * reselects the adapter row and sets a new video path. The prepared listener hides the loading
 * overlay, starts playback and starts a Handler loop that refreshes the seek bar every 100 ms and
 * hides the controller after 5 s. WeChat sharing sets DateUser.share, so onRestart can post a
 * message that submits the share record. Leaving through forBack saves a History entry in
 * preferences, while an AsyncTask blurs the course bitmap for the backdrop.
 */
package com.android.adks.app;

import HaoRan.ImageFilter.GaussianBlurFilter;
import HaoRan.ImageFilter.IImageFilter;
import HaoRan.ImageFilter.Image;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.GestureDetector;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.activity.AbActivity;
import com.ab.task.AbTaskItem;
import com.ab.task.AbTaskListener;
import com.ab.task.AbTaskQueue;
import com.velvelor.adapter.CourseListPlayAdapter;
import com.velvelor.android.activity.play.VideoView;
import com.velvelor.android.popwindow.SelectPicPopupWindowShare;
import com.velnoza.config.Configs;
import com.velnoza.config.DateUser;
import com.velnoza.config.LoginDome;
import com.velnoza.engine.PreferencesUtils;
import com.velnoza.entity.Course;
import com.velnoza.entity.History;
import com.velnoza.entity.Video;
import com.velnoza.utils.BitMapLoad;
import com.velnoza.utils.DensityUtil;
import com.velnoza.utils.IntentUtil;
import com.velnoza.utils.RequestCacheUtil;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;

/**
 * 视频播放界面
 */

public class VideoPlayerActivity extends AbActivity {

	private int order;// 播放第几章的值
	private TextView activity_play_name;// 顶部的菜单名
	private ImageView activity_play_back;// 顶部的菜单返回按钮
	private ImageView activity_play_download;// 顶部的菜单下载图标按钮
	private ImageView activity_play_share;// 顶部的菜单分享图标按钮
	private Bitmap bitmap;// 载入的图
	private BitMapLoad bitMapLoad;
	private AbTaskQueue mAbTaskQueue;

	// 手势监听
	private GestureDetector mGestureDetector;
	private final static int PROGRESS_CHANGED = 0;// 更新进度条的消息TAG
	private final static int HIDE_CONTROLER = 1;// 隐藏控制栏的消息TAG
	private final static int SHARE_CONTROLER = 2;// 提交分享信息的消息TAG
	/**
	 * Delay in milliseconds before the controller bar is hidden, used by hideControllerDelay and
	 * again when the user lets go of the seek bar.
	 */
	private final static int TIME = 5000;
	// 等待页面的旋转在变
	int[] imageIds = new int[] { R.drawable.vloading1, R.drawable.vloading2, R.drawable.vloading3, R.drawable.vloading4, R.drawable.vloading5,
			R.drawable.vloading6, R.drawable.vloading7, R.drawable.vloading8, R.drawable.vloading9, R.drawable.vloading10 };
	ImageButton preview, next, play, all_play; // 上一个 下一个 播放 全屏
	TextView add_text;
	SeekBar m_seekBar;// 进度条
	VideoView video;// 视频播放
	LinearLayout m_controllerLayout;// 进度条控制布局
	FrameLayout m_frameLayout;// 播放图片显示布局
	SelectPicPopupWindowShare share;//popwindow分享置入
	private LinearLayout viewdieo_containt;
	private ImageView imageView;// 播放时等待的背景图
	RelativeLayout include;
	ListView activity_play_courselist;// 左侧的列表
	ImageView back;// 列表的头部返回
	CourseListPlayAdapter mAdapter;
	private String datasString;// 接收到的单章对象;
	/**
	 * Flipped by each confirmed single tap: when true the tap hides the controller and cancels the
	 * pending hide, when false it shows the controller and schedules a new hide.
	 */
	private boolean isOnWait = true;// 是否点击了屏幕
	/**
	 * Kept in step with the play button icon by the play listener, onPause and onRestart, so the
	 * icon always shows the action the next tap will take.
	 */
	private boolean isPlaying = true;// 是否暂停
	/**
	 * When true, drags on the seek bar do not seek and the progress loop draws the buffered share
	 * as secondary progress; when false the secondary progress is cleared.
	 */
	public boolean isOnline = false;
	processImageTask task;// 图片虚化
	int current = 0;
	int num = 0;
	
	private IWXAPI wxApi;
	

	private Boolean Date = true;
	private int Time = 0;
	/**
	 * Index into videoList of the chapter being played; it starts from the course position read in
	 * addIntent and is kept within 0..size-1 by the previous, next and completion checks.
	 */
	private int PlayNum = 0;// 当前播放第几章
	Boolean Flag = true;// 标记是否播放完成

	/**
	 * Filled when the course request in addWebDate returns; every chapter change indexes into it,
	 * so it is empty until then.
	 */
	private ArrayList<Video> videoList = new ArrayList<Video>();
	private String name = null;// 单章

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// WeChat API handle registered under the app id; wechatShare sends its requests through
		// it.
		wxApi = WXAPIFactory.createWXAPI(VideoPlayerActivity.this, "YOUR_WECHAT_APP_ID");
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
		this.setContentView(R.layout.activity_course_play);
		// 初始化网络请求队列
		mAbTaskQueue = AbTaskQueue.getInstance();
		// createUI must run before addIntent, because addIntent writes into activity_play_name and
		// imageView, which createUI looks up.
		createUI(); // 初始化
		bitMapLoad = new BitMapLoad(VideoPlayerActivity.this);
		addIntent(); // 获取intent传来的值并播放
		// 背景虚化
		IImageFilter imageFilter = new GaussianBlurFilter();
		// The blur task reads the bitmap field that addIntent may have just set, so it is started
		// only after addIntent.
		task = new processImageTask(VideoPlayerActivity.this, imageFilter);
		task.execute();
	}

	/**
	 * 根据课程信息获取视频列表并开始播放
	 * @param courseInfo
	 */
	private void addWebDate(final Course courseInfo) {
		// get fetches the course JSON into name and update then parses it and starts playback, so
		// update only sees what get stored.
		AbTaskItem item = new AbTaskItem();
		item.setListener(new AbTaskListener() {

			Course course = null;

			@Override
			public void update() {
				// name is filled by get(); when the request fails it stays null, nothing is
				// played or listed and the error is shown. The same field is later passed to the
				// download screen.
				if (name != null) {
					try {
						course = objectMapper.readValue(name, Course.class);
						if (course != null && course.getVideoList() != null) {
							// addAll appends the fetched chapters, and the same list object is
							// handed to the adapter so list positions and PlayNum share one index.
							videoList.addAll(course.getVideoList());
							mAdapter.appendToList(videoList, true);
							
							// A downloaded copy named after the video is played in place of the
							// stream: for videoName "Intro" the path is
							// /mnt/sdcard/download/Intro.mp4 when that file exists. PlayNum, taken
							// from the intent's course, must be a valid index into the fetched
							// list.
							File files = new File("/mnt/sdcard/download/" + videoList.get(PlayNum).getVideoName() + ".mp4");
							if (files.exists()) {
								video.setVideoPath("/mnt/sdcard/download/" + videoList.get(PlayNum).getVideoName() + ".mp4");
							}else {
								video.setVideoPath(videoList.get(PlayNum).getVideoUrl());
							}
							
							// Highlights the row of the chapter that is starting, so the list
							// matches PlayNum.
							mAdapter.setselect(PlayNum);
							mAdapter.notifyDataSetChanged();
							video.requestFocus();
						} else {
							// Reached when the body parses but has no course or no video list.
							Toast.makeText(getApplicationContext(), "播放出错", 300).show();
						}
					} catch (JsonParseException e) {
						e.printStackTrace();
					} catch (JsonMappingException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				} else {
					Toast.makeText(getApplicationContext(), "播放出错", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void get() {
				// The course id goes into the path, so courseId 12 gives
				// .../api/course/12?isvideo=false.
				String url = "http://www.learnsite.example/api/course/" + courseInfo.getCourseId() + "?isvideo=false";
				try {
					// On any exception name keeps its earlier value, which is null on the first
					// call, so update shows the error toast.
					name = RequestCacheUtil.getRequestContent(VideoPlayerActivity.this, url, "json", "list", true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		mAbTaskQueue.execute(item);
	}

	/**
	 * 
	 * 读取intent传来的课程,加载列表和背景图
	 */
	private void addIntent() {
		// The same course JSON is kept in datasString and later passed to the download screen
		// under "date".
		datasString = getIntent().getStringExtra(Configs.course);
		try {
			course = objectMapper.readValue(datasString, Course.class);
			if (course != null) {
				// The starting chapter is set before addWebDate is queued, so its update already
				// plays and selects that chapter.
				PlayNum = course.getPosition();
				addWebDate(course);
				activity_play_name.setText(course.getCourseName() + "");
				// A non-null result is shown at once and is also the input the blur task
				// processes.
				bitmap = bitMapLoad.getBitMap("http://img.coursemedia.example/" + course.getImageUrl(), imageView);
				if (bitmap != null) {
					imageView.setImageBitmap(bitmap);
				}
			}
		} catch (JsonParseException e) {
			e.printStackTrace();
		} catch (JsonMappingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Tapping the title asks for confirmation before leaving, the same as the back icon.
		activity_play_name.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				forBack();// 返回
			}
		});

	}

	public void createUI() {
		viewdieo_containt = (LinearLayout) findViewById(R.id.viewdieo_containt);
		// 5 dp of side padding in portrait; onConfigurationChanged removes it in landscape and
		// puts it back in portrait.
		viewdieo_containt.setPadding(DensityUtil.dip2px(VideoPlayerActivity.this, 5), 0, DensityUtil.dip2px(VideoPlayerActivity.this, 5), 0);
		imageView = (ImageView) findViewById(R.id.backgroud);
		m_frameLayout = (FrameLayout) findViewById(R.id.id_layout);
		include = (RelativeLayout)findViewById(R.id.include);

		// 播放左侧列表
		activity_play_courselist = (ListView) findViewById(R.id.activity_play_courselist);
		mAdapter = new CourseListPlayAdapter(VideoPlayerActivity.this);
		activity_play_courselist.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		activity_play_courselist.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The loading overlay stays visible until onPrepared for the new path hides it.
				m_frameLayout.setVisibility(View.VISIBLE);// 把显示logo层显示出来
				mAdapter.setselect(position);
				mAdapter.notifyDataSetChanged();
				// The row position is used directly as the videoList index, because the adapter
				// was filled from that list.
				PlayNum = position;
				// Same local-first choice as in addWebDate.
				File files = new File("/mnt/sdcard/download/" + videoList.get(PlayNum).getVideoName() + ".mp4");
				if (files.exists()) {
					video.setVideoPath("/mnt/sdcard/download/" + videoList.get(PlayNum).getVideoName() + ".mp4");
				}else {
					video.setVideoPath(videoList.get(PlayNum).getVideoUrl());
				}
			}
		});

		// 获取顶部的id并设置动作
		activity_play_back = (ImageView) findViewById(R.id.activity_play_back);
		activity_play_download = (ImageView) findViewById(R.id.activity_play_download);
		activity_play_share = (ImageView) findViewById(R.id.activity_play_share);

		activity_play_back.setOnClickListener(listent);
		activity_play_share.setOnClickListener(listent);
		activity_play_download.setOnClickListener(listent);

		activity_play_name = (TextView) findViewById(R.id.activity_play_name);
		preview = (ImageButton) findViewById(R.id.play_previous);
		next = (ImageButton) findViewById(R.id.play_next);
		all_play = (ImageButton) findViewById(R.id.allfull_play);
		add_text = (TextView) findViewById(R.id.add_text);
		video = (VideoView) findViewById(R.id.player);
		play = (ImageButton) findViewById(R.id.play);
		m_seekBar = (SeekBar) findViewById(R.id.video_seekbar);
		m_controllerLayout = (LinearLayout) findViewById(R.id.layout);

		activity_play_courselist.setAdapter(mAdapter);

		play.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isPlaying) {
					play.setImageResource(R.drawable.play_btn_start);
					video.pause();
				} else {
					play.setImageResource(R.drawable.play_btn_pause);
					video.start();
				}
				// isPlaying true means playing: a tap while playing pauses and shows the start
				// icon.
				isPlaying = (!isPlaying);
			} 
		});

		preview.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Moves back only when not on the first chapter; at PlayNum 0 the tap does
				// nothing.
				if (PlayNum > 0) {
					Flag = true;
					m_frameLayout.setVisibility(View.VISIBLE);// 把显示logo层显示出来
					PlayNum -= 1;
					// Same local-first choice as in addWebDate.
					File files = new File("/mnt/sdcard/download/" + videoList.get(PlayNum).getVideoName() + ".mp4");
					if (files.exists()) {
						video.setVideoPath("/mnt/sdcard/download/" + videoList.get(PlayNum).getVideoName() + ".mp4");
					}else {
						video.setVideoPath(videoList.get(PlayNum).getVideoUrl());
					}

					mAdapter.setselect(PlayNum);
					mAdapter.notifyDataSetChanged();
				}
			}
		});
		next.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// With 3 chapters PlayNum can go up to 2 and the tap at 2 does nothing; with an
				// empty list size-1 is -1, so nothing happens either.
				if (PlayNum < videoList.size() - 1) {
					Flag = true;
					m_frameLayout.setVisibility(View.VISIBLE);// 把显示logo层显示出来
					PlayNum += 1;
					// Same local-first choice as in addWebDate.
					File files = new File("/mnt/sdcard/download/" + videoList.get(PlayNum).getVideoName() + ".mp4");
					if (files.exists()) {
						video.setVideoPath("/mnt/sdcard/download/" + videoList.get(PlayNum).getVideoName() + ".mp4");
					}else {
						video.setVideoPath(videoList.get(PlayNum).getVideoUrl());
					}

					mAdapter.setselect(PlayNum);
					mAdapter.notifyDataSetChanged();
				}

			}
		});

		play.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isPlaying) {
					play.setImageResource(R.drawable.play_btn_start);
					video.pause();
				} else {
					play.setImageResource(R.drawable.play_btn_pause);
					video.start();
				}
				isPlaying = (!isPlaying);// 点击的状态切换

			}
		});

		m_seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Progress is in milliseconds, because onPrepared sets the maximum to the video
				// duration, so it can be passed straight to seekTo.
				if (fromUser && !isOnline)
					video.seekTo(progress);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				// While the user drags, the pending hide is removed so the bar stays visible; on
				// release a fresh 5 s hide is scheduled.
				myHandler.removeMessages(HIDE_CONTROLER);
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				myHandler.sendEmptyMessageDelayed(HIDE_CONTROLER, TIME);
			}
		});
		video.setOnPreparedListener(new OnPreparedListener() {

			@Override
			public void onPrepared(MediaPlayer mp) {
				m_frameLayout.setVisibility(View.GONE);
				int duration = video.getDuration(); // 获取视频文件时间长度
				// Progress, seek positions and the buffer scaling in the handler all use this
				// millisecond range.
				m_seekBar.setMax(duration);// 设置seekbar 的最大值为文件长度
				video.start();
				play.setImageResource(R.drawable.play_btn_pause);
				hideControllerDelay();
				// Starts the progress loop, which the handler then reposts every 100 ms.
				myHandler.sendEmptyMessage(PROGRESS_CHANGED);
			}
		});
		video.setOnBufferingUpdateListener(new OnBufferingUpdateListener() {

			@Override
			public void onBufferingUpdate(MediaPlayer mp, int percent) {
				add_text.setText("加载完成" + percent + "%");
			}
		});
		video.setOnCompletionListener(new OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				// On completion the next chapter starts automatically, with the same range check
				// as the next button.
				if (PlayNum < videoList.size() - 1) {
					Flag = true;
					m_frameLayout.setVisibility(View.VISIBLE);// 把显示logo层显示出来
					PlayNum += 1;
					// Same local-first choice as in addWebDate.
					File files = new File("/mnt/sdcard/download/" + videoList.get(PlayNum).getVideoName() + ".mp4");
					if (files.exists()) {
						video.setVideoPath("/mnt/sdcard/download/" + videoList.get(PlayNum).getVideoName() + ".mp4");
					}else {
						video.setVideoPath(videoList.get(PlayNum).getVideoUrl());
					}

					mAdapter.setselect(PlayNum);
					mAdapter.notifyDataSetChanged();
				} else {
					// After the last chapter the toast is shown and the screen closes.
					Toast.makeText(getApplicationContext(), "播放完成", 1000).show();
					finish();
				}
			}
		});
		// onDoubleTap returns true to consume double taps, and onSingleTapConfirmed fires only
		// once a double tap is ruled out, so a double tap never toggles the controller.
		mGestureDetector = new GestureDetector(new SimpleOnGestureListener() {

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				if (isOnWait) {
					m_controllerLayout.setVisibility(View.GONE);
					cancelDelayHide();
				} else {
					m_controllerLayout.setVisibility(View.VISIBLE);
					hideControllerDelay();
				}
				isOnWait = !isOnWait;
				return true;
			}

			@Override
			public void onLongPress(MotionEvent e) {
			}
		});
		all_play.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Requests the opposite orientation; the layout changes for each orientation are
				// made in onConfigurationChanged.
				if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				}
			}
		});
	}

	/**
	 * 分享播出
	 */
	protected void selectPopueWidown(Activity instance) {
		// The popup gets listent as its click listener, so its linear2 and linear3 buttons are
		// handled by the same switch as the top bar.
		share = new SelectPicPopupWindowShare(instance, listent);
		share.showAtLocation((View) findViewById(R.id.activity_play_download), Gravity.CENTER, 1, 1);
	}

	// 顶部按钮和分享弹窗的点击监听
		private OnClickListener listent = new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (videoList.size() > 0) {
					videoList.get(order).getVideoId();
				}
				// One listener serves the top bar icons and the share popup, chosen by the id of
				// the clicked view.
				switch (v.getId()) {
				case R.id.activity_play_back:

					forBack();// 返回

					break;
				case R.id.activity_play_download:
					// 下载功能
					IntentUtil.start_activity(VideoPlayerActivity.this, DownLoadActivity.class, new BasicNameValuePair(Configs.course, name),
							new BasicNameValuePair("date", datasString));
					
					break;
				case R.id.activity_play_share:
					// 分享
					selectPopueWidown(VideoPlayerActivity.this);
					break;
				case R.id.linear2:
					// 网络好友分享
					share.dismiss();
					// Scene 0 shares to a chat session and scene 1 to the timeline, as wechatShare
					// maps them.
					wechatShare(0);
					break;
				case R.id.linear3:
					share.dismiss();
					wechatShare(1);
					// 朋友圈分享
					break;
				default:
					break;
				}
			}
		};

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The gesture detector sees each touch first; the default handling runs only when it did
		// not consume the event.
		boolean result = mGestureDetector.onTouchEvent(event);
		if (!result) {
			result = super.onTouchEvent(event);
		}
		return result;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Landscape hides the header, the chapter list and the padding and goes full screen;
		// portrait restores all of them and leaves full screen.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			include.setVisibility(View.GONE);
			viewdieo_containt.setPadding(0, 0, 0, 0);
			activity_play_courselist.setVisibility(View.GONE);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			include.setVisibility(View.VISIBLE);
			viewdieo_containt.setPadding(DensityUtil.dip2px(VideoPlayerActivity.this, 5), 0, DensityUtil.dip2px(VideoPlayerActivity.this, 5), 0);
			activity_play_courselist.setVisibility(View.VISIBLE);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}

		super.onConfigurationChanged(newConfig);
	}

	// 跟着分享后返回促使网络上传送数据
	private void showGetShare() {
		// Submits a record of the share for the current course, chapter and logged-in user; it
		// runs from the SHARE_CONTROLER message posted in onRestart.
		AbTaskItem item = new AbTaskItem();
		item.setListener(new AbTaskListener() {
			String getShare = null;

			@Override
			public void update() {
				Log.i("name", getShare);
			}

			@Override
			public void get() {

				// For courseId 12, videoId 34 and user 7 the query is
				// courseId=12&videoId=34&userId=7; course and a valid PlayNum are needed, which
				// wechatShare ensures by not sharing when the list is empty.
				String urls = "http://www.learnsite.example/api/SubmitShareInfo?courseId=" + course.getCourseId() + "&videoId=" + videoList.get(PlayNum).getVideoId()
						+ "&userId=" + LoginDome.getUserId();
				try {
					getShare = RequestCacheUtil.getRequestContent(VideoPlayerActivity.this, urls, "json", "list", true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		mAbTaskQueue.execute(item);
	}

	/**
	 * Created on the main thread, so its messages run there and can touch the views.
	 */
	Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case PROGRESS_CHANGED:
				int position = video.getCurrentPosition();
				m_seekBar.setProgress(position);

				if (isOnline) {
					int bufferPercent = video.getBufferPercentage();
					// The buffer percentage is scaled to the millisecond range: with a 200000 ms
					// video at 40% the secondary progress is 80000.
					m_seekBar.setSecondaryProgress(bufferPercent * m_seekBar.getMax() / 100);
				} else {
					m_seekBar.setSecondaryProgress(0);
				}
				// Reposts itself every 100 ms; the loop ends only when onDestroy removes all
				// pending messages.
				sendEmptyMessageDelayed(PROGRESS_CHANGED, 100);
				break;
			case HIDE_CONTROLER:
				hideController();
				break;
			case SHARE_CONTROLER:
				showGetShare();
				break;
			}
		}
	};

	private void showController() {
		if (m_controllerLayout.getVisibility() == View.GONE) {
			m_controllerLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Schedules HIDE_CONTROLER after TIME; cancelDelayHide removes whatever hide is still pending.
	 */
	private void hideControllerDelay() {
		myHandler.sendEmptyMessageDelayed(HIDE_CONTROLER, TIME);
	}

	private void cancelDelayHide() {
		myHandler.removeMessages(HIDE_CONTROLER);
	}

	public void hideController() {
		// Hides only a visible bar, so a late hide message after a tap has hidden it changes
		// nothing.
		if (m_controllerLayout.getVisibility() == View.VISIBLE) {
			m_controllerLayout.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onPause() {
		// Pausing here and setting the icon and flag keeps the play button in step when onRestart
		// resumes.
		video.pause();
		play.setImageResource(R.drawable.play_btn_start);
		isPlaying = false;
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onRestart() {
		// 分享后返回时提交分享信息
		if (DateUser.share) {
			// The flag is cleared before posting, so returning from the share app submits the
			// share record once.
			DateUser.share = false;
			myHandler.sendEmptyMessage(SHARE_CONTROLER);
		}
		// Playback always resumes on restart, whether or not a share was made.
		video.start();
		play.setImageResource(R.drawable.play_btn_pause);
		isPlaying = true;
		super.onRestart();
	}

	@Override
	protected void onDestroy() {
		// 移除进度、隐藏和分享的待处理消息，进度循环随之停止
		myHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	// 背景虚化图片视图
	public class processImageTask extends AsyncTask<Void, Void, Bitmap> {
		private Activity activity = null;
		private IImageFilter filter;

		public processImageTask(Activity activity, IImageFilter imageFilter) {
			this.filter = imageFilter;
			this.activity = activity;
		}

		// 开始执行任务之前所做的操作，在UI（主）线程中执行，可以弹出进度对话框
		protected void onPreExecute() {
			super.onPreExecute();
		}

		// 在后台线程执行操作 返回Bitmap ，出错返回null
		// Pram表示执行过程中传给 doInBackGround参数的类型与执行过程中传递的参数类型
		@Override
		public Bitmap doInBackground(Void... params) {

			Image img = null;
			try {
				// Image类 For Store ,Convert Or Process Image Data
				// 将bitmap转换为数组形式存储
				// 即使在filter = null也要执行，因为 在 img.getImage 读取img对象中的数据
				img = new Image(bitmap);
				if (filter != null) {
					img = filter.process(img);// 通过运算，获得数据
					img.copyPixelsFromBuffer();
				}
				return img.getImage();// 转换为bitmap
			} catch (Exception e) {
				// 出错时把Bitmap img的垃圾给回收掉
				if (img != null && !img.destImage.isRecycled()) {
					img.destImage.recycle();
					img.destImage = null;
					System.gc();
				}
				return null;
			} finally {// 最后都会执行
				if (img != null && img.image.isRecycled()) {
					img.image.recycle();
					img.image = null;
					System.gc();
				}
			}
		}

		// 当后台任务执行完毕并通过return语句进行返回时，这个方法就很快会被调用。返回的数据会作为此方法的参数传递进来。可以利用返回的数据来进行一些UI操作
		protected void onPostExecute(Bitmap result) {
			// A null result, from an error in the filter, leaves the backdrop as it was.
			if (result != null) {
				super.onPostExecute(result);
				imageView.setImageBitmap(result);
			}
		}
	}
	// 当前课程
	private Course course;
	//history
	private Course htCourse = null;
	private History history = null;
	/**
	 * 微信分享
	 * @param scene 0为分享给好友，1为分享到朋友圈  
	 */
	private void wechatShare(int scene){
		// 视频列表为空（未取到）时没有可分享的章节
		if (videoList.isEmpty()) {
			// The flag below is set only when there is a chapter to share, so onRestart never
			// submits a share with no video.
			return;
		}
		DateUser.share = true;
		// 初始化一个WXWebpageObject对象
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = "http://www.learnsite.example/v/"+course.getCourseId()+"/"+videoList.get(PlayNum).getVideoId();
		// 用WXWebpageObject对象初始化一个WXMediaMessage对象
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = course.getCourseName();
		msg.description = "分享来自http://www.learnsite.example/";
		Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.fz256);
		msg.setThumbImage(thumb);

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The current time in milliseconds serves as the request's transaction id.
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		// 0 maps to the chat session scene and any other value to the timeline.
		req.scene = (scene == 0) ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
		wxApi.sendReq(req);
	}
	/**
	 * Asks for confirmation; confirming saves a history entry for the current course and chapter
	 * and closes the screen, cancelling does nothing.
	 */
	private void forBack() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("  ！     提示");
		builder.setMessage("确定退出播放吗").setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (course != null) {
					history = new History();
					history.setPosition(PlayNum);
					history.setCourseName(course.getCourseName());
					history.setCourseId(course.getCourseId());
					history.setImageUrl(course.getImageUrl());
					try {
						String name = objectMapper.writeValueAsString(history);
						// Records are kept newest first in one string, each followed by "!": with
						// "B!" stored, saving A gives "A!B!".
						String longhistory = PreferencesUtils.getString(VideoPlayerActivity.this, Configs.htRecord, Configs.htRecord);
						// An identical record is not added twice, but the same course left at a
						// different chapter serializes differently and is added as a new entry.
						if (!longhistory.contains(name)) {
							StringBuilder sb = new StringBuilder(longhistory);
							sb.insert(0, name + "!");
							PreferencesUtils.putString(VideoPlayerActivity.this, Configs.htRecord, sb.toString());
						}
					}catch (JsonGenerationException e) {
						e.printStackTrace();
					}catch (JsonMappingException e) {
						e.printStackTrace();
					}catch (IOException e) {
						e.printStackTrace();
					}
				}
				finish();
			}
		}).setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		}).create().show();
	}
	public boolean onKeyDown(int keyCode, KeyEvent event) {
			// The back key opens the same exit confirmation as the back icon.
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				forBack();
			}
			return false;
	}
}
