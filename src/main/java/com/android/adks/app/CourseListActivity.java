/*
 * Shows a titled list of courses handed in by Intent extras. "name" becomes the title, and "data"
 * is a JSON array that is parsed into Course objects and loaded into the adapter. Tapping a row
 * serializes that course back to JSON with its position reset to 0. On Wi-Fi it then opens the
 * video player directly; otherwise it shows a course dialog. initView must run before the parse,
 * because it creates the adapter the parse fills.
 */
package com.android.adks.app;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.ab.util.AbWifiUtil;
import com.velvelor.adapter.CourseAdapter;
import com.velnoza.config.Configs;
import com.velnoza.entity.Course;
import com.velnoza.utils.DensityUtil;
import com.velnoza.utils.IntentUtil;
import com.velnoza.view.DialogShow;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.type.TypeReference;

/**
 * @Description: 最近更新、推荐课程的列表
 */
public class CourseListActivity extends AbActivity {
	private CourseAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_courselist);
		initView();
		TextView textViewp = (TextView) findViewById(R.id.activity_title_text);
		textViewp.setText(getIntent().getStringExtra("name"));
		try {
			// objectMapper comes from AbActivity; a parse failure is only logged, and the adapter
			// then receives nothing.
			ArrayList<Course> list = objectMapper.readValue(getIntent().getStringExtra("data"),
					new TypeReference<ArrayList<Course>>() {
					});
			mAdapter.appendToList(list, true);
		} catch (JsonParseException e) {
			e.printStackTrace();
		} catch (JsonMappingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void initView() {
		ImageView return_back = (ImageView) findViewById(R.id.activity_btn_back);
		return_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CourseListActivity.this.finish();
			}
		});

		ListView listView = (ListView) findViewById(R.id.mListView);
		// The two pixel sizes are converted from 80dp and 120dp so they scale with screen density.
		mAdapter = new CourseAdapter(this, DensityUtil.dip2px(this, 80), DensityUtil.dip2px(this, 120));
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Course course = (Course) parent.getItemAtPosition(position);
				// Resets position to 0 before serializing, so the next screen gets that value
				// rather than whatever the list item held.
				course.setPosition(0);
				String name = null;
				try {
					// If serialization fails, name stays null and is still passed on below.
					name = objectMapper.writeValueAsString(course);
				} catch (JsonGenerationException e) {
					e.printStackTrace();
				} catch (JsonMappingException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}

				if (AbWifiUtil.isWifiConnectivity(CourseListActivity.this)) {
					IntentUtil.start_activity(CourseListActivity.this, VideoPlayerActivity.class,
							new BasicNameValuePair(Configs.course, name));
				} else {
					DialogShow.showCourseDialog(CourseListActivity.this, name, true);
				}
			}
		});
	}
}
