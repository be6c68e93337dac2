/*
 * Shows a two-tab login screen: the first tab signs in with user name and password, the second
 * with user name, password and a library chosen from a spinner. onCreate starts a background load
 * of the school list, which fills the spinner adapter shared with the second tab, then builds the
 * pager; each page selection calls setPagerView to bind that page's widgets. Both login paths post
 * the form and parse the reply into a ListItemUser. On status 1 they save the name, store the user
 * in DateUser.user, mark it logged in only if now lies inside its start and end time, then finish.
 */
package com.android.adks.app;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.task.AbTaskItem;
import com.ab.task.AbTaskListener;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbStrUtil;
import com.ab.util.AbToastUtil;
import com.ab.util.AbWifiUtil;
import com.velvelor.adapter.SpinerAdapter;
import com.andbase.global.MyApplication;
import com.velnoza.config.Configs;
import com.velnoza.config.DateUser;
import com.velnoza.engine.PreferencesUtils;
import com.velnoza.entity.ListItemUser;
import com.velnoza.entity.SchoolItem;
import com.velnoza.entity.SchoolList;
import com.velnoza.entity.User;
import com.velnoza.utils.IntentUtil;
import com.velnoza.utils.RequestCacheUtil;
import com.velnoza.view.DialogShow;
import com.velnoza.view.MBaseActivityTabViewPager;
import com.velnoza.view.MBasePagerAdapter;
import com.velnoza.view.TabViewPager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;

public class LoginActivity extends MBaseActivityTabViewPager {

	private Button logo_log1, logo_log;

	private EditText logo_user1, logo_password1, logo_user, logo_password;

	private ImageView return_back;

	private Button activity_btn_zhuce;

	private TextView forget_password;

	private Intent intent;
	
	private String name,password,pwd,uname;

	private Spinner school;

	private String course;
	
	private MyApplication application = null;

	ArrayList<User> arrylist;

	TabViewPager tabViewPager;
	Spinner spinner;
	//tab标题
	private final String[] tabTitles = new String[]{"个人登录", "图书馆登录"};

	

	private SchoolList listItem = null;

	private TextView textViewp;

	/**
	 * Shared by the back image and the register button; it dispatches on the clicked view's id, so
	 * another button needs both a case here and a setOnClickListener call in initWidget.
	 */
	private View.OnClickListener listent = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {

			case R.id.activity_login_back:
				finish();
				break;

			case R.id.activity_btn_zhuce:
				IntentUtil.openActivity(LoginActivity.this,
						RegisterActivity.class, null);
				break;

			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		application = (MyApplication)getApplication();
		setContentView(R.layout.activity_login);
		Intent intent = getIntent();
		// Null when the launcher passed no course extra; a successful login then opens no player
		// or course dialog.
		course = intent.getStringExtra(Configs.course);
		// Runs on application.mAbTaskQueue, so application must already be assigned, as it is two
		// lines up.
		getShoolList();
		application = (MyApplication) getApplication();
		// Configs.userName is passed as the fallback, and setPagerView compares uname against that
		// same value to decide whether to prefill the name box.
		uname = PreferencesUtils.getString(this, Configs.userName,Configs.userName);
		initWidget();
		int width = this.getWindowManager().getDefaultDisplay().getWidth();
		tabViewPager = (com.velnoza.view.TabViewPager) findViewById(R.id.person_viewpager);
		tabViewPager.initTabs(tabTitles, width, tabViewPagerChangeListener);
		tabViewPagerAdapter = new MBasePagerAdapter(LoginActivity.this);
		// Page order must match tabTitles: index 0 is the personal page (activity_logo_menu1) and
		// index 1 the library page (activity_logo_menu).
		List<View> viewlist = new ArrayList<View>();
		viewlist.add(getLayoutInflater().inflate(
				R.layout.activity_logo_menu1, null));
		viewlist.add(getLayoutInflater().inflate(
				R.layout.activity_logo_menu, null));
		tabViewPagerAdapter.appendToList(viewlist, true);
		tabViewPager.setAdapter(tabViewPagerAdapter);
		// Binds the first page now; other pages are bound from tabViewPagerChangeListener when
		// selected.
		setPagerView(0);
	}

	/**
	 * Fetches the school list through RequestCacheUtil and appends the parsed SchoolItem list to
	 * the spinner adapter; on any exception the stack trace is printed and the spinner keeps its
	 * current items.
	 */
	private void getShoolList() {
		AbTaskItem item = new AbTaskItem();
		item.setListener(new AbTaskListener() {
			// Hand-off from get() to update(); it stays null if the fetch threw, and update() then
			// does nothing.
			String name = null;
			@Override
			public void update() {
				if ( name!= null) {
					try {
						listItem = objectMapper.readValue(
								name,
								SchoolList.class);
						// Either this code or case 1 of setPagerView creates the adapter,
						// whichever runs first, so the spinner and the loaded list share one
						// instance.
						if (spinerAdapter == null) {
							spinerAdapter = new SpinerAdapter(
									LoginActivity.this);
								}
						
							spinerAdapter.appendToList(
									(ArrayList<SchoolItem>) listItem
											.getList(),true);
					} catch (JsonParseException e) {
						e.printStackTrace();
					} catch (JsonMappingException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void get() {
				try {
					name = RequestCacheUtil.getRequestContent(LoginActivity.this, 
							"http://www.learning-portal.example/api/GetSchoolList", "json", "list",true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		application.mAbTaskQueue.execute(item);
	}

	private void initWidget() {
		// Hides login_new, then wires the back and register views to the shared listener.
		findViewById(R.id.login_new).setVisibility(View.GONE);
		return_back = (ImageView) findViewById(R.id.activity_login_back);
		activity_btn_zhuce = (Button) findViewById(R.id.activity_btn_zhuce);
		activity_btn_zhuce.setOnClickListener(listent);
		// 设置点击事件
		return_back.setOnClickListener(listent);
	}

	/**
	 * Binds the widgets of the page at position. It runs on every selection, so each visit
	 * replaces the click listeners. Field names and view ids are crossed: logo_user holds
	 * R.id.logo_user1 on page 0, and logo_user1 holds R.id.logo_user on page 1.
	 */
	protected void setPagerView(int position) {
		List<View> viewlist = tabViewPagerAdapter.getAdapteData();
		View currentView = viewlist.get(position);
		switch (position) {
		case 0:
			// 获取两个组件上所含的控件初始化
			logo_user = (EditText) currentView.findViewById(R.id.logo_user1);
			logo_password = (EditText) currentView
					.findViewById(R.id.logo_password1);
			logo_log = (Button) currentView.findViewById(R.id.logo_log1);
			
			// The comparison is by reference, so the name is prefilled only when uname is not the
			// very object used as the fallback in onCreate.
			if(uname != Configs.userName){
				logo_user.setText(uname);
			}
			
			logo_log.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					String name = logo_user.getText().toString();
					String pass = logo_password.getText().toString();
					// Both fields must be non-empty; otherwise a toast is shown and no request is
					// sent.
					if (!AbStrUtil.isEmpty(name) && !AbStrUtil.isEmpty(pass)) {
						showLogin(name, pass);
					} else {
						Toast.makeText(getApplicationContext(), "输入不能为空",
								Toast.LENGTH_SHORT).show();
					}
				}

				
			});
			
			break;
		case 1:
			// 获取两个组件上所含的控件初始化
			school = (Spinner) currentView.findViewById(R.id.pinner);

			logo_user1 = (EditText) currentView.findViewById(R.id.logo_user);
			logo_password1 = (EditText) currentView
					.findViewById(R.id.logo_password);
			logo_log1 = (Button) currentView.findViewById(R.id.logo_log);
			forget_password = (TextView) currentView.findViewById(R.id.forget_password);
			
			if (spinerAdapter == null) {
				spinerAdapter = new SpinerAdapter(
						LoginActivity.this);
			}
			school.setAdapter(spinerAdapter);
			school.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view,
						int position, long id) {
					// Remembers the latest selected school; it stays null until a selection event
					// fires, which blocks the library login below.
					shItem = (SchoolItem) parent
							.getItemAtPosition(position);
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {

				}
			});
			logo_log1.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					String name = logo_user1.getText().toString();
					String pass = logo_password1.getText().toString();
					if (!AbStrUtil.isEmpty(name) && !AbStrUtil.isEmpty(pass)) {
						// Without a selected school there is no openId to send, so the user is
						// asked to pick a library first.
						if (shItem != null) {
							showLibray(name, pass);
						} else {
							Toast.makeText(getApplicationContext(), "请选择图书馆",
									Toast.LENGTH_SHORT).show();
						}
						
					} else {
						Toast.makeText(getApplicationContext(), "输入不能为空",
								Toast.LENGTH_SHORT).show();
					}
				}

				
			});
			break;
		default:
			break;
		}
	}

	/**
	 * Written by the spinner listener in setPagerView and read by showLibray for the openId
	 * parameter.
	 */
	private SchoolItem shItem = null;
	
	/**
	 * Created lazily by getShoolList or setPagerView, whichever runs first.
	 */
	private SpinerAdapter spinerAdapter = null;

	// 页卡切换监听
	private TabViewPager.TabViewPagerChangeListener tabViewPagerChangeListener = new TabViewPager.TabViewPagerChangeListener() {

		@Override
		public void onPageSelected(int position) {
			// Rebinds widgets and listeners for the page that just became visible.
			setPagerView(position);
		};

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {

		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}
	};

	/**
	 * Returns false only for null or ""; whitespace such as " " counts as not empty.
	 */
	protected Boolean isNotEmpty(String text) {
		if (text == null || text.equals("")) {
			return false;
		} else
			return (true);
	}

	

	/**
	 * Library login: posts userName, pwd and the selected school's id as openId. onStart shows a
	 * progress dialog, and onFinish removes it after either success or failure.
	 */
	private void showLibray(String name, String pass) {

		// Stores the client on the shared application object and sets a 10000 ms timeout before
		// posting.
		application.mAbHttpUtil = AbHttpUtil.getInstance(this);
		application.mAbHttpUtil.setTimeout(10000);
		AbRequestParams params = new AbRequestParams();
		params.put("userName", name);
		params.put("pwd", pass);
		// Appending "" turns the id into text, e.g. 12 becomes "12"; shItem must be non-null,
		// which the click handler checks.
		params.put("openId", shItem.getSchoolId()+"");
		application.mAbHttpUtil.post("https://www.learning-portal.example/api/SchoolLogin",
				params, new AbStringHttpResponseListener() {

					// 获取数据成功会调用这里
					@Override
					public void onSuccess(int statusCode, String content) {

						// Null or empty content shows nothing; the dialog is still removed in
						// onFinish.
						if (isNotEmpty(content)) {
							try {
								ListItemUser listItemUser = objectMapper
										.readValue(
												content,
												com.velnoza.entity.ListItemUser.class);

								// Status 1 means the credentials were accepted; any other status
								// shows the server's getMsg() text.
								if (listItemUser != null
										&& listItemUser.getStatus() == 1) {

									Date newstime = new Date();
									long nowtime = newstime.getTime();

									Log.i("name", listItemUser.getUser().getStartTime());
									// Keeps the text between the first "(" and the last ")". For
									// "x(1700)y", indexOf("(")+1 is 2 and lastIndexOf(")") is 6,
									// giving "1700", which is later parsed as epoch milliseconds.
									String endtime = listItemUser
											.getUser()
											.getEndTime()
											.substring(
													listItemUser.getUser().getEndTime()
															.indexOf("(") + 1,
													listItemUser.getUser().getEndTime()
															.lastIndexOf(")"));
									String startime = listItemUser
											.getUser()
											.getStartTime()
											.substring(
													listItemUser.getUser().getStartTime()
															.indexOf("(") + 1,
													listItemUser.getUser().getStartTime()
															.lastIndexOf(")"));
									Log.i("name", endtime + "--" + startime
											+ "-----" + nowtime);

									// Both bounds are exclusive. With start 1000 and end 2000, now
									// 1500 gives member login, while now 2000 falls to the
									// ordinary-user branch.
									if (nowtime > Long.parseLong(startime)
											&& nowtime < Long.parseLong(endtime)) {

										Toast.makeText(getApplicationContext(),
												"尊敬的Vip用户，您好！！", Toast.LENGTH_SHORT).show();
										// Both branches save the name, so the personal tab
										// prefills it next time.
										PreferencesUtils.putString(
												LoginActivity.this, Configs.userName,
												name);
										listItemUser.getUser().setLogin(true);
										DateUser.user.put(Configs.userLogin,
												listItemUser.getUser());
										// The course continues straight to the player only on
										// Wi-Fi; otherwise DialogShow asks first.
										if (course != null) {
											if (AbWifiUtil
													.isWifiConnectivity(LoginActivity.this)) {
												IntentUtil.start_activity(
														LoginActivity.this,
														VideoPlayerActivity.class,
														new BasicNameValuePair(
																Configs.course,
																course));
											} else {
												DialogShow.showCourseDialog(
														LoginActivity.this, name, true);
											}

										}

									} else {
										PreferencesUtils.putString(
												LoginActivity.this, Configs.userName,
												name);
										listItemUser.getUser().setLogin(false);
										DateUser.user.put(Configs.userLogin,
												listItemUser.getUser());
										Toast.makeText(getApplicationContext(),
												"您只是普通用户，还不是会员", Toast.LENGTH_SHORT).show();
									}
									// Runs for either membership outcome once status is 1, closing
									// the login screen.
									finish();
								} else {

									Toast.makeText(getApplicationContext(),
											listItemUser.getMsg(), Toast.LENGTH_SHORT).show();
								}

							} catch (JsonParseException e) {
								e.printStackTrace();
								Toast.makeText(getApplicationContext(), "登录失败", Toast.LENGTH_SHORT).show();
							} catch (JsonMappingException e) {
								e.printStackTrace();
								Toast.makeText(getApplicationContext(), "登录失败", Toast.LENGTH_SHORT).show();
							} catch (IOException e) {
								e.printStackTrace();
								Toast.makeText(getApplicationContext(), "登录失败", Toast.LENGTH_SHORT).show();
							}
						}

					}

					// 开始执行前
					@Override
					public void onStart() {
						AbDialogUtil.showProgressDialog(LoginActivity.this, 0,
								"正在登录...");
					}

					// 失败，调用
					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {

						// The toast shows only the exception message; the status code and body are
						// ignored.
						AbToastUtil.showToast(LoginActivity.this,
								error.getMessage());

					}

					// 完成后调用，失败，成功
					@Override
					public void onFinish() {
						// 移除进度框
						AbDialogUtil.removeDialog(LoginActivity.this);

					}

				});

	}
	
	
	/**
	 * Personal login: posts uname and pwd to the login endpoint. Success handling matches
	 * showLibray, but a non-1 status shows a fixed failure text instead of the server message.
	 */
	private void showLogin(String name, String pass) {

		application.mAbHttpUtil = AbHttpUtil.getInstance(this);
		application.mAbHttpUtil.setTimeout(10000);
		AbRequestParams params = new AbRequestParams();
		params.put("uname", name);
		params.put("pwd", pass);
		application.mAbHttpUtil.post("https://www.learning-portal.example/api/login",
				params, new AbStringHttpResponseListener() {

					// 获取数据成功会调用这里
					@Override
					public void onSuccess(int statusCode, String content) {

						if (isNotEmpty(content)) {
							try {
								ListItemUser listItemUser = objectMapper
										.readValue(
												content,
												com.velnoza.entity.ListItemUser.class);

								// Status 1 is success; anything else shows the fixed failure toast
								// and keeps the screen open.
								if (listItemUser != null
										&& listItemUser.getStatus() == 1) {

									Date newstime = new Date();
									long nowtime = newstime.getTime();

									Log.i("name", listItemUser.getUser().getStartTime());
									String endtime = listItemUser
											.getUser()
											.getEndTime()
											.substring(
													listItemUser.getUser().getEndTime()
															.indexOf("(") + 1,
													listItemUser.getUser().getEndTime()
															.lastIndexOf(")"));
									// Same parenthesis extraction as endtime; "a(1000)b" yields
									// "1000".
									String startime = listItemUser
											.getUser()
											.getStartTime()
											.substring(
													listItemUser.getUser().getStartTime()
															.indexOf("(") + 1,
													listItemUser.getUser().getStartTime()
															.lastIndexOf(")"));
									Log.i("name", endtime + "--" + startime
											+ "-----" + nowtime);

									// Member only while now is strictly between start and end;
									// otherwise the user is saved as logged out.
									if (nowtime > Long.parseLong(startime)
											&& nowtime < Long.parseLong(endtime)) {

										Toast.makeText(getApplicationContext(),
												"尊敬的Vip用户，您好！！", Toast.LENGTH_SHORT).show();
										PreferencesUtils.putString(
												LoginActivity.this, Configs.userName,
												name);
										listItemUser.getUser().setLogin(true);
										DateUser.user.put(Configs.userLogin,
												listItemUser.getUser());
										if (course != null) {
											if (AbWifiUtil
													.isWifiConnectivity(LoginActivity.this)) {
												IntentUtil.start_activity(
														LoginActivity.this,
														VideoPlayerActivity.class,
														new BasicNameValuePair(
																Configs.course,
																course));
											} else {
												DialogShow.showCourseDialog(
														LoginActivity.this, name, true);
											}

										}

									} else {
										PreferencesUtils.putString(
												LoginActivity.this, Configs.userName,
												name);
										listItemUser.getUser().setLogin(false);
										DateUser.user.put(Configs.userLogin,
												listItemUser.getUser());
										Toast.makeText(getApplicationContext(),
												"您只是普通用户，还不是会员", Toast.LENGTH_SHORT).show();
									}
									finish();
								} else {

									Toast.makeText(getApplicationContext(),
											"登录失败", Toast.LENGTH_SHORT).show();
								}

							} catch (JsonParseException e) {
								e.printStackTrace();
								Toast.makeText(getApplicationContext(), "登录失败", Toast.LENGTH_SHORT).show();
							} catch (JsonMappingException e) {
								e.printStackTrace();
								Toast.makeText(getApplicationContext(), "登录失败", Toast.LENGTH_SHORT).show();
							} catch (IOException e) {
								e.printStackTrace();
								Toast.makeText(getApplicationContext(), "登录失败", Toast.LENGTH_SHORT).show();
							}
						}

					}

					// 开始执行前
					@Override
					public void onStart() {
						AbDialogUtil.showProgressDialog(LoginActivity.this, 0,
								"正在登录...");
					}

					// 失败，调用
					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {

						AbToastUtil.showToast(LoginActivity.this,
								error.getMessage());

					}

					// 完成后调用，失败，成功
					@Override
					public void onFinish() {
						// 移除进度框
						AbDialogUtil.removeDialog(LoginActivity.this);

					}

				});

	}

}
