/*
 * Lists the pushed courses saved under the Configs.receiver preference, using the same storage
 * layout as the personal history list. That layout is JSON History entries, each followed by "!",
 * kept in one string. onCreate finds the views and then builds the list through showHistory. A
 * delete turns the row back into JSON with its position set to 0 and cuts that text plus "!" out
 * of the stored string. A tap sends the row's JSON to the video player.
 */
package com.android.adks.app;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.velvelor.adapter.ScanAdapter;
import com.velnoza.config.Configs;
import com.velnoza.engine.PreferencesUtils;
import com.velnoza.entity.History;
import com.velnoza.utils.IntentUtil;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;

public class ReceiveActivity extends AbActivity{
	TextView activity_title_text;
	ImageView activity_btn_back;
	ListView activity_receive_list;
	Bundle bundle;
	ScanAdapter adapter;
	/**
	 * Shared by both list listeners and holds the JSON of the last row handled; if serialization
	 * throws, it keeps its earlier value.
	 */
	private String name=null;
	ArrayList<History> list;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_receive);
		initWidget();
		showHistory();
	}
	private void initWidget(){
		activity_title_text=(TextView)findViewById(R.id.activity_title_text);
		activity_btn_back=(ImageView)findViewById(R.id.activity_btn_back);
		activity_receive_list=(ListView)findViewById(R.id.activity_receive_list);
		activity_title_text.setText("历史推送");
		activity_title_text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ReceiveActivity.this.finish();
			}
		});
		activity_btn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ReceiveActivity.this.finish();
			}
		});
	}
	
	/**
	 * Removes the first occurrence of record and saves the remainder; nothing is written when
	 * record is absent. Example: "A!B!" minus "B!" leaves left "A!", right "" and stores "A!".
	 */
	private void deleteHistory(String record){
		String longhistory=PreferencesUtils.getString(this, Configs.receiver, Configs.receiver);
		Log.i("name", longhistory);
		Log.i("name", record);
		if(longhistory.contains(record)){
			int location = longhistory.indexOf(record);
			int length = record.length();
			String left = longhistory.substring(0,location);
			String right = longhistory.substring(location+length,longhistory.length());
			String newhistory = left + right;
			Log.i("name", newhistory);
			PreferencesUtils.putString(this, Configs.receiver, newhistory);
		}
	}
	
	private void showHistory(){
		list=new ArrayList<History>();
		String longhistory=PreferencesUtils.getString(this, Configs.receiver, Configs.receiver);
		String[] hisArrays = longhistory.split("!");
		list=new ArrayList<History>();
		History course;
		// The final piece of the split is skipped, and pieces that fail to parse are logged and
		// dropped.
		for (int i = 0; i < hisArrays.length - 1; i++) {
			try {
				course = objectMapper.readValue(hisArrays[i], History.class);
				list.add(course);
			} catch (JsonParseException e) {
				e.printStackTrace();
			} catch (JsonMappingException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		adapter=new ScanAdapter(this);
		adapter.setOnDelClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				History course = (History) parent.getItemAtPosition(position);
				// Position is set to 0 on the row object itself before serializing, so the text
				// searched for always carries position 0.
				course.setPosition(0);
				try {
					name=objectMapper.writeValueAsString(course);
				} catch (JsonGenerationException e) {
					e.printStackTrace();
				} catch (JsonMappingException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				deleteHistory(name+"!");
				// Removing by position assumes the adapter rows are in the same order as list.
				list.remove(position);
				adapter.appendToList(list,true);
			}
		});
		activity_receive_list.setAdapter(adapter);
		adapter.appendToList(list,true);
		activity_receive_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(final AdapterView<?> parent, View view, final int position,
					long id) {
				final History course = (History) parent.getItemAtPosition(position);
				try {
					// Unlike deletion, tapping serializes the row with whatever position it
					// already holds.
					name=objectMapper.writeValueAsString(course);
				} catch (JsonGenerationException e) {
					e.printStackTrace();
				} catch (JsonMappingException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				IntentUtil.start_activity(ReceiveActivity.this, VideoPlayerActivity.class, new BasicNameValuePair(Configs.course,name));
			}
		});
	}
}
