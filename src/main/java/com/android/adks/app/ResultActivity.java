/*
 * Course search result screen that fetches pages of courses for a keyword into a pull-to-refresh
 * list. The keyword comes from the launching intent under "name" or from the search box.
 * refreshTask restarts at page 1 and hands results to the adapter with flag true, and moreFresh
 * advances currentPage and hands results over with flag false. Each task fetches in get() on the
 * task queue and parses and displays in update(). onCreate must call initwigit before addIntent,
 * because addIntent may start a search whose update uses the refresh view and adapter created
 * there.
 */
package com.android.adks.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.activity.AbActivity;
import com.ab.task.AbTaskItem;
import com.ab.task.AbTaskListener;
import com.ab.task.AbTaskQueue;
import com.ab.util.AbWifiUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.velvelor.adapter.CourseAdapter;
import com.velnoza.config.Configs;
import com.velnoza.config.LoginDome;
import com.velnoza.engine.PreferencesUtils;
import com.velnoza.entity.Course;
import com.velnoza.entity.ListItem;
import com.velnoza.utils.DensityUtil;
import com.velnoza.utils.IntentUtil;
import com.velnoza.utils.RequestCacheUtil;
import com.velnoza.view.DialogShow;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import org.apache.http.message.BasicNameValuePair;
import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;

public class ResultActivity extends AbActivity {
	//专业布局
	public ListView listView;
	
	private TextView textViewp;
	private ImageView return_back;
	//记录当前的页数
	private int currentPage = 1;
	//每页显示数据的条数 
	private int dataNum  = 10;
	//下拉刷新 上拉加载更多
	private AbPullToRefreshView mPullRefreshView = null;
	private  CourseAdapter newsAdapter;
	private Intent intent;
	/**
	 * Current search term. addIntent or the search button sets it, and both fetch tasks read it
	 * when building the URL.
	 */
	String mKeyword = null;
	
	private ImageView logoImage;
	private EditText activity_result_edit;
	private ImageView activity_result_delete;
	private ImageView activity_result_reseach;
	
	
	/**
	 * Obtained once in onCreate, and each search or footer load submits one item to it.
	 */
	private AbTaskQueue mAbTaskQueue;
	private InputMethodManager imm;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acitivity_result);
		mAbTaskQueue = AbTaskQueue.getInstance();

		imm = (InputMethodManager) getApplicationContext().getSystemService(INPUT_METHOD_SERVICE);
		initwigit();
		addIntent();

	}

	/**
	 * 搜索任务
	 */
	private void refreshTask() {
		AbTaskItem item = new AbTaskItem();
		item.setListener(new AbTaskListener() {

			String name = null;
			ListItem listItem = null;
			@Override
			public void update() {

				// The header spinner is stopped before parsing, so it ends even when the reply is
				// null or cannot be parsed.
				mPullRefreshView.onHeaderRefreshFinish();

				// name stays null when get() threw, which shows the same no-results toast as an
				// empty course list.
				if(name!=null){
					try {
						listItem = objectMapper.readValue( name, ListItem.class);
						// The keyword is saved to history only when the search returned at least
						// one course.
						if(listItem.getCourseList()!=null&&listItem.getCourseList().size()>0){
							AddLibray();
							newsAdapter.appendToList((ArrayList<Course>) listItem.getCourseList(), true);
						}else{
							Toast.makeText(getApplicationContext(), "没有你想要的资源", 300).show();
						}
					} catch (JsonParseException e) {
						e.printStackTrace();
					} catch (JsonMappingException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}else{
					Toast.makeText(getApplicationContext(), "没有你想要的资源", 300).show();
				}
			}
			/*
			 * 从服务器获取新数据
			 * @see com.ab.task.AbTaskListener#get()
			 */
			@Override
			public void get() {

				// Every refresh resets to page 1. After footer loads reach page 3, a pull-down
				// requests page 1 again and the next footer load asks for page 2.
				currentPage =1;
				// Uri.encode keeps spaces and non-ASCII characters in the keyword from breaking
				// the URL path.
				String url	 = "http://www.learning.example/api/search/"+Uri.encode(mKeyword)+"?&pagesize="+ dataNum+"&pageindex="+currentPage;
				try {
					// Any exception is only logged and leaves name null, which update() reports as
					// no results.
					name = RequestCacheUtil.getRequestContent(ResultActivity.this, url, "json","list",true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		mAbTaskQueue.execute(item);
	}
	/**
	 * 用来存储搜索记录
	 */
	private void AddLibray(){
		// History is one comma-separated string with the newest entry at the front. Searching
		// "java" with a stored "a,b" gives "java,a,b", and a keyword already among the comma-split
		// entries is not added again.
		String longhistory = PreferencesUtils.getString(ResultActivity.this, Configs.search,Configs.search);
		if (!Arrays.asList(longhistory.split(",")).contains(mKeyword)) {
			StringBuilder sb = new StringBuilder(longhistory);
			sb.insert(0, mKeyword + ",");
			PreferencesUtils.putString(ResultActivity.this,Configs.search, sb.toString());
		}
	}

	/**
	 * 更新更多数据
	 */
	private void moreFresh() {
		AbTaskItem item = new AbTaskItem();
		item.setListener(new AbTaskListener() {

			String name = null;
			ListItem listItem = null;
			@Override
			public void update() {
				// The footer spinner is stopped in both branches, before any parsing.
				if(name!=null){
					mPullRefreshView.onFooterLoadFinish();
					try {
						listItem = objectMapper.readValue( name, ListItem.class);
						if(listItem.getCourseList()!=null&&listItem.getCourseList().size()>0){
							newsAdapter.appendToList((ArrayList<Course>) listItem.getCourseList(), false);
						}else{
							Toast.makeText(getApplicationContext(), "没有更多资源", 300).show();
						}
					} catch (JsonParseException e) {
						e.printStackTrace();
					} catch (JsonMappingException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}else{
					mPullRefreshView.onFooterLoadFinish();
					Toast.makeText(getApplicationContext(), "没有更多资源", 300).show();
				}
			}
			/*
			 * 从服务器获取新数据
			 * @see com.ab.task.AbTaskListener#get()
			 */
			@Override
			public void get() {
				// The counter advances before the URL is built, so a counter at 2 requests page 3.
				// If the request returns null without throwing, the counter stays advanced.
				currentPage++;
				String url	 = "http://www.learning.example/api/search/"+Uri.encode(mKeyword)+"?&pagesize="+ dataNum+"&pageindex="+currentPage;
				try {
					name = RequestCacheUtil.getRequestContent(ResultActivity.this, url, "json","list",false);
				} catch (Exception e) {
					e.printStackTrace();
					//这一页没取到，下次仍取这一页
					currentPage--;
				}
				
			}
		});
		mAbTaskQueue.execute(item);
	}
	

	private  void addIntent() {
		activity_result_reseach=(ImageView) findViewById(R.id.activity_result_reseach);
		activity_result_delete=(ImageView) findViewById(R.id.activity_result_delete);
		activity_result_edit=(EditText) findViewById(R.id.activity_result_edit);
		return_back=(ImageView)findViewById(R.id.activity_btn_back);
		textViewp=(TextView)findViewById(R.id.activity_title_text);
		activity_result_delete.setOnClickListener(lisenter);
		activity_result_reseach.setOnClickListener(lisenter);
		textViewp.setOnClickListener(lisenter);
		return_back.setOnClickListener(lisenter);
		// A null or empty keyword starts no search, so the list stays empty until the user
		// searches from the box.
		mKeyword = getIntent().getStringExtra("name");
	    if(isNotEmpty(mKeyword)){
	    	refreshTask();
	    }
}	
	/**
	 * 检测输入是否非空
	 * @param text 要检测的字符串
	 * @return 非空时返回true
	 */
	protected Boolean isNotEmpty(String text) {

		// Only null and the empty string return false, so whitespace-only input counts as a
		// keyword.
		if (text != null && !text.equals("")) {
			return true;
		} else
			return false;
	}

private View.OnClickListener lisenter=new View.OnClickListener() {
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_btn_back:
			finish();
			break;
		case R.id.activity_title_text:
			finish();
			break;
		case R.id.activity_result_delete:
			// Only the edit box is cleared, and the results already shown stay in the list.
			activity_result_edit.setText("");
			break;

		case R.id.activity_result_reseach:
			// toggleSoftInput flips the keyboard's visibility before the typed text is read.
			imm.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);

			String s=activity_result_edit.getText().toString();
			if(isNotEmpty(s)){
				// The typed text replaces mKeyword before the refresh, so later footer loads page
				// through the new term.
				mKeyword = s;
				refreshTask();
			}else{
				Toast.makeText(getApplicationContext(), "输入不能为空", 1000).show();

			}
			break;

		default:
			break;
		}
		}
	};
	private void initwigit() {
		mPullRefreshView = (AbPullToRefreshView) findViewById(R.id.mPullRefreshView);
		mPullRefreshView.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
	
			@Override
			public void onHeaderRefresh(AbPullToRefreshView view){
				refreshTask();
			}
	
		});
		
		mPullRefreshView.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {
			
			@Override
			public void onFooterLoad(AbPullToRefreshView view) {
				moreFresh();
			}
		});
	
		mPullRefreshView.getHeaderView().setHeaderProgressBarDrawable(this.getResources().
				getDrawable(R.drawable.progress_circular));
		mPullRefreshView.getFooterView().setFooterProgressBarDrawable(this.getResources().
				getDrawable(R.drawable.progress_circular));
		ListView listView = (ListView)findViewById(R.id.mListView);
		// 创建adapter
		// 设置adapter
		newsAdapter = new CourseAdapter(this,DensityUtil.dip2px(this, 80),DensityUtil.dip2px(this, 120));
		listView.setAdapter(newsAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				Course course = (Course) parent.getItemAtPosition(position);
				// The position is reset to 0 before serialising, so the JSON passed on carries 0
				// whichever row was tapped.
				course.setPosition(0);
				String name = null;
				try {
					// If serialisation fails, name stays null and is still passed to the next
					// screen.
					name = objectMapper.writeValueAsString(course);
				} catch (JsonGenerationException e) {
					e.printStackTrace();
				} catch (JsonMappingException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				// A logged-in user goes to the player on Wi-Fi or gets the course dialog
				// otherwise. When isLogin is false but isUser is true, a membership toast appears,
				// and anyone else is sent to login with the course JSON attached.
				if(LoginDome.isLogin()){
					if (AbWifiUtil.isWifiConnectivity(ResultActivity.this)) {
						IntentUtil.start_activity(ResultActivity.this, VideoPlayerActivity.class,new BasicNameValuePair(Configs.course, name));	
					}else{
						DialogShow.showCourseDialog(ResultActivity.this, name,true);
					}
				}else if(LoginDome.isUser()){
					Toast.makeText(getApplicationContext(), "你还不是 会员，请开通会员", 300).show();
				}
				else{
				IntentUtil.start_activity(ResultActivity.this, LoginActivity.class,
						new BasicNameValuePair(Configs.course, name));
				}
			}

		});
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity, and the key event is still passed to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
