/*
 * Shows the user's page: a viewing-history list, buttons that open other screens, and an avatar
 * header that follows the login state. History lives in one preference string. Each entry is a
 * History object written as JSON and followed by "!". showHistory splits that string and parses
 * each entry into the list and adapter. A delete turns the row back into JSON, cuts that text out
 * of the stored string, and drops the row from the list. A tap sends the row's JSON to the video
 * player, and onResume switches the header between the logged-in and logged-out views.
 */
package com.android.adks.app;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.ab.image.AbImageLoader;
import com.android.adks.app.activitty.LoginActivity;
import com.android.adks.app.activitty.SetActivity;
import com.velvelor.adapter.ScanAdapter;
import com.velvelor.android.widget.CircleImageView;
import com.velnoza.config.Configs;
import com.velnoza.config.DateUser;
import com.velnoza.download.afinanb.DownloadManager;
import com.velnoza.engine.PreferencesUtils;
import com.velnoza.entity.History;
import com.velnoza.utils.BitMapLoad;
import com.velnoza.utils.IntentUtil;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.apache.http.message.BasicNameValuePair;
import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;

public class PersonActivity extends AbActivity{
	
	private AbImageLoader mAbImageLoader = null;
	
	private TextView activity_title_text;
	ListView listView;
	private ScanAdapter adapter;
	
	private Bundle bundle;
	private ArrayList<History> list;
	private String arrayString;
	/**
	 * Holds the JSON of the row most recently tapped or deleted. Both list listeners overwrite it,
	 * and if serialization throws it keeps its previous value.
	 */
	private String name=null;
	private Button history,download;
	Button activity_btn_vip;
    ImageView  activity_btn_back,activity_person_image_set;
    private TextView activity_person_login;
    private BitMapLoad bitMapLoad;
    CircleImageView circleImageView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activiy_person);
		initWidget();
	}
	
	/**
	 * Shared by the header, the buttons and, when logged out, the avatar. It dispatches on view
	 * id, so a view with an id not listed here does nothing.
	 */
	private View.OnClickListener listent=new View.OnClickListener() {			
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.activity_btn_back:
			case R.id.activity_title_text:
				PersonActivity.this.finish();
				break;
			case R.id.activity_btn_vip:
				// The VIP button closes this screen before starting the web view, so going back
				// from the web view does not return here.
				PersonActivity.this.finish();
				IntentUtil.openActivity(PersonActivity.this, WebViewActivity.class, null);
				break;
			case R.id.activity_person_image_set:
				IntentUtil.openActivity(PersonActivity.this, SetActivity.class, null);
				break;
			case R.id.activity_person_image_head:
				IntentUtil.openActivity(PersonActivity.this, LoginActivity.class, null);
				break;
			case R.id.history:
				IntentUtil.openActivity(PersonActivity.this, ReceiveActivity.class, null);
				break;
			case R.id.download:
				IntentUtil.openActivity(PersonActivity.this, DownloadManager.class, null);
			default:
				break;
			}
		}
	};
	
	private void initWidget(){
		activity_title_text=(TextView)findViewById(R.id.activity_title_text);
		activity_title_text.setOnClickListener(listent);
		activity_person_login=(TextView)findViewById(R.id.activity_person_login);
		history = (Button) findViewById(R.id.history);
		download=(Button)findViewById(R.id.download);
		circleImageView=(CircleImageView)findViewById(R.id.activity_person_image_head);
		activity_btn_back=(ImageView)findViewById(R.id.activity_btn_back);
		activity_btn_vip=(Button)findViewById(R.id.activity_btn_vip);
		activity_person_image_set=(ImageView)findViewById(R.id.activity_person_image_set);
		activity_person_image_set.setOnClickListener(listent);
		activity_btn_vip.setOnClickListener(listent);
		activity_btn_back.setOnClickListener(listent);
		download.setOnClickListener(listent);
		history.setOnClickListener(listent);
		listView=(ListView)findViewById(R.id.activity_person_listview);
		// History is loaded only here, during onCreate, so entries saved while this screen stays
		// open appear only after it is recreated.
		showHistory();
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(final AdapterView<?> parent, View view,final int position, long id) {
				// The tapped History is passed on as JSON text, not as an object, under the
				// Configs.course key.
				History course = (History) parent.getItemAtPosition(position);
				try {
					name=objectMapper.writeValueAsString(course);
				} catch (JsonGenerationException e) {
					e.printStackTrace();
				} catch (JsonMappingException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				IntentUtil.start_activity(PersonActivity.this, VideoPlayerActivity.class, new BasicNameValuePair(Configs.course,name));
			}
		});
	}		
	/**
	 * 返回现在日期
	 * @return
	 */
	public  String GetNowDate() {  
        Date dt = new Date();    
        // The pattern gives a four-digit year, a two-digit month and a two-digit day joined by
        // dashes, in the device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");   
        return sdf.format(dt);  
    } 
	
	/**
	 * Removes only the first occurrence of record from the stored string and writes the rest back;
	 * if record is absent, nothing is saved. Example: stored "A!B!" with record "A!" gives
	 * location 0, left "" and right "B!", so "B!" is stored.
	 */
	private void deleteHistory(String record){
		String longhistory=PreferencesUtils.getString(this, Configs.htRecord, Configs.htRecord);
		Log.i("name", longhistory);
		if(longhistory.contains(record)){
			int location = longhistory.indexOf(record);
			int length = record.length();
			String left = longhistory.substring(0,location);
			String right = longhistory.substring(location+length,longhistory.length());
			String newhistory = left + right;
			Log.i("name", newhistory);
			PreferencesUtils.putString(this, Configs.htRecord, newhistory);
		}
	}
	
	/**
	 * 显示历史记录
	 */
	private void showHistory(){
		list=new ArrayList<History>();
		// When nothing has been saved, the key name itself comes back as the value.
		String longhistory=PreferencesUtils.getString(this, Configs.htRecord, Configs.htRecord);
		Log.i("name", longhistory);
		String[] hisArrays = longhistory.split("!");
		History course;
		// The last piece of the split is never parsed. A piece that fails to parse is logged and
		// skipped, so one bad entry does not stop the others.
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
				// Deletion re-serializes the row and searches for that text plus "!". If it does
				// not match the stored text exactly, the preference stays unchanged even though
				// the row still leaves the list.
				History course = (History) parent.getItemAtPosition(position);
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
				// position indexes list directly, which holds only while the adapter's rows are in
				// the same order as list.
				list.remove(position);
				adapter.appendToList(list,true);
			}
		});
		listView.setAdapter(adapter);
		adapter.appendToList(list,true);
	}

	@Override
	protected void onResume() {
		// Logged in means the login key is present with a non-null value. The check runs on every
		// resume, so coming back from the login or settings screens refreshes the header.
		if(DateUser.user.containsKey(Configs.userLogin)&&DateUser.user.get(Configs.userLogin)!=null){
			activity_person_login.setVisibility(View.GONE);
			// One BitMapLoad is created on the first logged-in resume and reused afterwards.
			if(bitMapLoad == null){
                bitMapLoad = new BitMapLoad(PersonActivity.this);
            }
			bitMapLoad.loadFromHttp("http://img.media.example/"+DateUser.user.get(Configs.userLogin).getCapture(), circleImageView);
			// When logged in the avatar is not clickable; otherwise it gets the shared listener,
			// which opens the login screen.
			circleImageView.setClickable(false);
		}else{
			activity_person_login.setVisibility(View.VISIBLE);
			circleImageView.setImageResource(R.drawable.old_icon_head);
			circleImageView.setOnClickListener(listent);
		}
		super.onResume();
	}
}
