/*
 * Shows the courses of a single topic in a pull-to-refresh list. onCreate decodes a Course from
 * the JSON intent extra, takes its topic id and name, and loads page 1. Pulling the header reloads
 * page 1, and pulling the footer loads the next page; both are tracked in the shared field
 * current. Each load is a task on the application's queue: its get() fetches the page through
 * RequestCacheUtil, and its update() parses it into a ListItem and hands the courses to the
 * adapter. Tapping a course re-encodes it as JSON and opens the player, a dialog or the login
 * screen, depending on login state and Wi-Fi.
 */
package com.android.adks.app;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.activity.AbActivity;
import com.ab.task.AbTaskItem;
import com.ab.task.AbTaskListener;
import com.ab.util.AbWifiUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.velvelor.adapter.CourseAdapter;
import com.andbase.global.MyApplication;
import com.velnoza.config.Configs;
import com.velnoza.config.LoginDome;
import com.velnoza.config.Urls;
import com.velnoza.entity.Course;
import com.velnoza.entity.ListItem;
import com.velnoza.utils.DensityUtil;
import com.velnoza.utils.IntentUtil;
import com.velnoza.utils.RequestCacheUtil;
import com.velnoza.view.DialogShow;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;

/**
 * @Description: 具体主题课程
 */
public class ThemeCourseList extends AbActivity {
	private AbPullToRefreshView mPullRefreshView;
	private CourseAdapter mAdapter;
	private MyApplication application;
	private TextView textViewp;
	/**
	 * Page index shared by both loaders. Refresh sets it to 1, and load-more adds 1 before
	 * fetching and takes it back if the fetch throws.
	 */
	private int current = 1;
	private String topicId = "1";
	/**
	 * Paging suffix with the page number appended, so topic 7, page 2 gives Urls.topic +
	 * "7?pagesize=10&pageindex=2".
	 */
	private String pagesize="?pagesize=10&pageindex=";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_courselist);
		application = (MyApplication) getApplication();
		String name = getIntent().getStringExtra(Configs.course);
		// Must come before the parse block, which writes the title view and starts a load that
		// uses the adapter and the refresh view.
		initView();
		try {
			// If the extra cannot be parsed, the title stays unset and no first load runs; a later
			// pull then uses topicId "1".
			Course mCourse = objectMapper.readValue(name, Course.class);
			topicId = mCourse.getTopicId();
			textViewp.setText(new StringBuilder().append(mCourse.getTopicName()).toString());
			refreshTask();
		} catch (JsonParseException e) {

			e.printStackTrace();
		} catch (JsonMappingException e) {

			e.printStackTrace();
		} catch (IOException e) {

			e.printStackTrace();
		}

	}

	private void refreshTask() {
		AbTaskItem item = new AbTaskItem();
		item.setListener(new AbTaskListener() {
			// Listener fields carry the response text from get() to update().
			ListItem listItem = null;
			String name = null;

			@Override
			public void update() {

				if (name != null) {
					try {
						listItem = objectMapper.readValue(name, ListItem.class);
						if (listItem != null) {
							mAdapter.appendToList(
									(ArrayList<Course>) listItem.getCourseList(), true);

						}
					} catch (JsonParseException e) {

						e.printStackTrace();
					} catch (JsonMappingException e) {

						e.printStackTrace();
					} catch (IOException e) {

						e.printStackTrace();
					}

				} else {
					// A null body means the fetch threw or returned nothing.
					Toast.makeText(getApplicationContext(), "网络错误", Toast.LENGTH_SHORT).show();
				}
				// Runs on every path, including parse errors, so the header spinner always stops.
				mPullRefreshView.onHeaderRefreshFinish();
			}

			@Override
			public void get() {
				current = 1;
				String adress = Urls.topic + topicId + pagesize
						+ current;
				try {
					name = RequestCacheUtil.getRequestContent(ThemeCourseList.this, adress, "json", "list", true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		application.mAbTaskQueue.execute(item);
	}

	private void moreFresh() {
		AbTaskItem item = new AbTaskItem();
		item.setListener(new AbTaskListener() {
			ListItem listItem = null;
			String name = null;

			@Override
			public void update() {

				if (name != null) {
					try {
						listItem = objectMapper.readValue(name, ListItem.class);
						if (listItem != null) {
							// Passes false here where refresh passes true; what each flag does is
							// decided by the adapter.
							mAdapter.appendToList((ArrayList<Course>) listItem.getCourseList(),false);
						}
					} catch (JsonParseException e) {
						e.printStackTrace();
					} catch (JsonMappingException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}

				}
				// Unlike refresh, a failed page shows no toast, but the footer spinner is still
				// stopped.
				mPullRefreshView.onFooterLoadFinish();

			}

			@Override
			public void get() {
				// Advanced before the request; the catch below steps it back so the same page is
				// asked for next time.
				current = current + 1;
				String adress = Urls.topic + topicId + pagesize
						+ current;
				try {
					name = RequestCacheUtil.getRequestContent(ThemeCourseList.this, adress, "json", "list", true);
				} catch (Exception e) {
					e.printStackTrace();
					// 这一页没取到，下次加载更多仍取这一页
					current = current - 1;
				}
			}
		});
		application.mAbTaskQueue.execute(item);
	}

	private void initView() {
		mPullRefreshView = (AbPullToRefreshView) findViewById(R.id.mPullRefreshView);
		mPullRefreshView.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
					@Override
					public void onHeaderRefresh(AbPullToRefreshView view) {
						refreshTask();
					}
				});
		mPullRefreshView.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {

					@Override
					public void onFooterLoad(AbPullToRefreshView view) {
						moreFresh();

					}
				});

		mPullRefreshView.getHeaderView().setHeaderProgressBarDrawable(
				this.getResources().getDrawable(
						R.drawable.progress_circular));

		mPullRefreshView.getFooterView().setFooterProgressBarDrawable(
				this.getResources().getDrawable(
						R.drawable.progress_circular));

		
			ImageView return_back = (ImageView) findViewById(R.id.activity_btn_back);
			textViewp = (TextView) findViewById(R.id.activity_title_text);
			textViewp.setOnClickListener(lisenter);
			return_back.setOnClickListener(lisenter);
		
		ListView listView = (ListView) findViewById(R.id.mListView);
		// Two sizes of 80 and 120 dp, converted to pixels for this screen.
		mAdapter = new CourseAdapter(this, DensityUtil.dip2px(this, 80), DensityUtil.dip2px(this, 120));
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(new ListView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Course course = (Course) (parent.getItemAtPosition(position));
				// The course is passed on with its position reset to 0.
				course.setPosition(0);
				String name = null;
				try {
					// If encoding fails, name stays null and is still passed to the next screen.
					name = objectMapper.writeValueAsString(course);
				} catch (JsonGenerationException e) {
					e.printStackTrace();
				} catch (JsonMappingException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}

				// Logged in: the player on Wi-Fi, otherwise the course dialog. Registered but not
				// logged in: a toast asking to become a member. No stored user: the login screen,
				// carrying the course JSON.
				if (LoginDome.isLogin()) {
					if (AbWifiUtil.isWifiConnectivity(ThemeCourseList.this)) {
						IntentUtil.start_activity(ThemeCourseList.this,
								VideoPlayerActivity.class, new BasicNameValuePair(
										Configs.course, name));
					} else {
						DialogShow.showCourseDialog(ThemeCourseList.this, name,true);
					}
				} else if (LoginDome.isUser()) {
					Toast.makeText(getApplicationContext(), "你还不是 会员，请开通会员", Toast.LENGTH_SHORT).show();
				} else {
					IntentUtil.start_activity(ThemeCourseList.this,
							LoginActivity.class, new BasicNameValuePair(
									Configs.course, name));
				}

			}
		});

	}
	/**
	 * Shared by the back button and the title text; both close the activity.
	 */
	private  View.OnClickListener lisenter=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.activity_btn_back:
				ThemeCourseList.this.finish();
				break;
			case R.id.activity_title_text:
				ThemeCourseList.this.finish();
				break;

			default:
				break;
			}
		}
	};
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// After finish() the key event is still passed to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
