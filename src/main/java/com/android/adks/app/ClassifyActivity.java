/*
 * Shows eighteen fixed topics split across five grids, four topics in each of the first four grids
 * and two in the last, and opens a topic's course list when a cell is tapped. getDate builds the
 * Course objects from the two parallel arrays. initView sizes the cells and binds one adapter per
 * grid, onClickitem attaches the tap handlers, and addDate hands each list to its adapter. A
 * tapped Course travels to ThemeCourseList as a JSON string under the extra key "name", serialized
 * with the application's shared objectMapper.
 */
package com.android.adks.app;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.ab.activity.AbActivity;
import com.velvelor.adapter.HotThemeAdapter;
import com.velvelor.android.widget.MyGridviewDome;
import com.andbase.global.MyApplication;
import com.velnoza.entity.Course;
import com.velnoza.utils.DensityUtil;
import com.velnoza.utils.IntentUtil;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.map.JsonMappingException;

public class ClassifyActivity extends AbActivity {
	private MyGridviewDome gridviewDome1, gridviewDome2, gridviewDome3,
			gridviewDome4, gridviewDome5;
	private HotThemeAdapter hotAdapter1, hotAdapter2, hotAdapter3, hotAdapter4,
			hotAdapter5;
	private Bundle bundle;
	public ArrayList<Course> topicList1 = new ArrayList<Course>();
	public ArrayList<Course> topicList2 = new ArrayList<Course>();
	public ArrayList<Course> topicList3 = new ArrayList<Course>();
	public ArrayList<Course> topicList4 = new ArrayList<Course>();
	public ArrayList<Course> topicList5 = new ArrayList<Course>();
	private Boolean CFlag = false;
	private Course hotCourse;
	/**
	 * Parallel with topicName: index i of both arrays describes the same topic, so the two must
	 * keep the same length and order.
	 */
	private String[] topicId = { "1", "2", "3", "4", "5", "6", "7", "8", "9",
			"10", "11", "12", "13", "14", "15", "16", "17", "18" };
	private String[] topicName = { "微历史", "微人物", "微美食", "微管理", "微英语", "微小语",
			"微考试", "微摄影", "微IT", "微旅游", "微华夏", "微情感", "微素养", "微发现", "微职场",
			"微健身", "微影视", "微杂谈" };
	private MyApplication app;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initView must run before onClickitem and addDate, since it creates the grids and
		// adapters those methods use; getDate only has to finish before addDate reads the lists.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_classfiy);
		app = (MyApplication)getApplication();
		getDate();
		initView();
		onClickitem();
		addDate();

	} 

	/**
	 * @category 为listview添加点击事件
	 */
	private void onClickitem() {
		// Each of the five listeners does the same thing for its own grid: take the Course under
		// the tapped cell, turn it into JSON and start ThemeCourseList with it.
		gridviewDome1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Course clickedCourse = (Course) parent
						.getItemAtPosition(position);

				String name;
				// If serialization throws, only the stack trace is printed and no screen is
				// opened, so the tap has no visible effect.
				try {
					name = app.objectMapper.writeValueAsString(clickedCourse);
					IntentUtil.start_activity(ClassifyActivity.this,
							ThemeCourseList.class, new BasicNameValuePair(
									"name", name));
				} catch (JsonGenerationException e) {
					e.printStackTrace();
				} catch (JsonMappingException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}

			}

		});
		gridviewDome2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Course clickedCourse = (Course) parent
						.getItemAtPosition(position);
				String name;
				try {
					name = app.objectMapper.writeValueAsString(clickedCourse);
					IntentUtil.start_activity(ClassifyActivity.this,
							ThemeCourseList.class, new BasicNameValuePair(
									"name", name));
				} catch (JsonGenerationException e) {
					e.printStackTrace();
				} catch (JsonMappingException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}

			}
		});

		gridviewDome3.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Course clickedCourse = (Course) parent
						.getItemAtPosition(position);
				String name;
				try {
					name = app.objectMapper.writeValueAsString(clickedCourse);
					IntentUtil.start_activity(ClassifyActivity.this,
							ThemeCourseList.class, new BasicNameValuePair(
									"name", name));
				} catch (JsonGenerationException e) {
					e.printStackTrace();
				} catch (JsonMappingException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});

		gridviewDome4.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Course clickedCourse = (Course) parent
						.getItemAtPosition(position);
				String name;
				try {
					name = app.objectMapper.writeValueAsString(clickedCourse);
					IntentUtil.start_activity(ClassifyActivity.this,
							ThemeCourseList.class, new BasicNameValuePair(
									"name", name));
				} catch (JsonGenerationException e) {
					e.printStackTrace();
				} catch (JsonMappingException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});
		gridviewDome5.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Course clickedCourse = (Course) parent
						.getItemAtPosition(position);
				String name;
				try {
					name = app.objectMapper.writeValueAsString(clickedCourse);
					IntentUtil.start_activity(ClassifyActivity.this,
							ThemeCourseList.class, new BasicNameValuePair(
									"name", name));
				} catch (JsonGenerationException e) {
					e.printStackTrace();
				} catch (JsonMappingException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * @category 注入数据
	 */
	private void addDate() {
		// Each adapter receives only the list built for its own grid in getDate.
		hotAdapter5.appendToList(topicList5, true);
		hotAdapter2.appendToList(topicList2, true);
		hotAdapter1.appendToList(topicList1, true);
		hotAdapter4.appendToList(topicList4, true);
		hotAdapter3.appendToList(topicList3, true);
	}

	/**
	 * @category 获取数据
	 */
	private void getDate() {
		// The loops slice the arrays by offset: list1 takes indexes 0 to 3 (ids "1" to "4"), list2
		// takes 4 to 7, list3 8 to 11, list4 12 to 15 and list5 only 16 and 17, so each of the
		// eighteen entries is used once. Changing the arrays' length means adjusting these bounds.
		for (int i = 0; i < 4; i++) {
			Course course = new Course();
			course.setTopicId(topicId[i]);
			course.setTopicName(topicName[i]);
			topicList1.add(course);
		}
		for (int i = 0; i < 4; i++) {
			Course course = new Course();
			course.setTopicId(topicId[i + 4]);
			course.setTopicName(topicName[i + 4]);
			topicList2.add(course);
		}
		for (int i = 0; i < 4; i++) {
			Course course = new Course();
			course.setTopicId(topicId[i + 8]);
			course.setTopicName(topicName[i + 8]);
			topicList3.add(course);
		}
		for (int i = 0; i < 4; i++) {
			Course course = new Course();
			course.setTopicId(topicId[i + 12]);
			course.setTopicName(topicName[i + 12]);
			topicList4.add(course);
		}
		// Only two topics remain after the first sixteen, so this loop stops at 2; a bound of 4
		// would reach index 18 and throw ArrayIndexOutOfBoundsException.
		for (int i = 0; i < 2; i++) {
			Course course = new Course();
			course.setTopicId(topicId[i + 16]);
			course.setTopicName(topicName[i + 16]);
			topicList5.add(course);
		}
	}

	/**
	 * @category初始化组件
	 */
	private void initView() {
		// The usable width is MyApplication.screen_w minus what DensityUtil.dip2px returns for 35,
		// and each cell is a square a quarter of that wide. For example, a 1080-pixel screen where
		// dip2px gives 105 leaves 975, and integer division makes 243-pixel cells, dropping the
		// remaining 3 pixels.
		int hotwight = MyApplication.screen_w - DensityUtil.dip2px(this, 35);
		// The last argument, 0, 4, 8, 12 or 16, equals the first array index of the slice that
		// getDate puts in the same grid.
		hotAdapter1 = new HotThemeAdapter(this, hotwight / 4, hotwight / 4, 0);
		hotAdapter2 = new HotThemeAdapter(this, hotwight / 4, hotwight / 4, 4);
		hotAdapter3 = new HotThemeAdapter(this, hotwight / 4, hotwight / 4, 8);
		hotAdapter4 = new HotThemeAdapter(this, hotwight / 4, hotwight / 4, 12);
		hotAdapter5 = new HotThemeAdapter(this, hotwight / 4, hotwight / 4, 16);
		gridviewDome1 = (MyGridviewDome) findViewById(R.id.acitivity_classfiy1);
		gridviewDome1.setAdapter(hotAdapter1);
		gridviewDome2 = (MyGridviewDome) findViewById(R.id.acitivity_classfiy2);
		gridviewDome2.setAdapter(hotAdapter2);
		gridviewDome3 = (MyGridviewDome) findViewById(R.id.acitivity_classfiy3);
		gridviewDome3.setAdapter(hotAdapter3);
		gridviewDome4 = (MyGridviewDome) findViewById(R.id.acitivity_classfiy4);
		gridviewDome4.setAdapter(hotAdapter4);
		gridviewDome5 = (MyGridviewDome) findViewById(R.id.acitivity_classfiy5);
		gridviewDome5.setAdapter(hotAdapter5);
	}
}
