/*
 * Scan history screen with a button that opens the QR scanner and a list of saved History entries.
 * The entries are stored in preferences under Configs.ewm as one string of JSON objects, each
 * followed by "!". showHistory splits that string, parses each piece into History and fills the
 * ScanAdapter. The adapter's delete callback cuts the matching "json!" text out of the string and
 * refreshes the list, and tapping an entry opens the video player with its JSON. The clear button
 * overwrites the stored string and hides the list's containers.
 */
package com.android.adks.app;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.ab.activity.AbActivity;
import com.velvelor.adapter.ScanAdapter;
import com.velnoza.config.Configs;
import com.velnoza.engine.PreferencesUtils;
import com.velnoza.entity.History;
import com.velnoza.utils.IntentUtil;
import com.zbar.lib.CaptureActivity;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;

public class ScanActivity extends AbActivity {

	private Button scan_btn;
	private ListView scan_listview;
	//历史记录	
	private ScanAdapter adapter;
	private ArrayList<History> list;
	/**
	 * Both the item-click and delete listeners write this JSON before using it. When serialisation
	 * throws, it keeps the previous value.
	 */
	private String name = null;
	
	private RelativeLayout relative_name;
    private LinearLayout linear_out_course;
    private Button delet_all_clear;
    
    
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scan);
        initWidgt();
		showHistory();
		
	}

	private View.OnClickListener listent = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.scan_btn:
			IntentUtil.openActivity(ScanActivity.this, CaptureActivity.class, null);

				break;

			default:
				break;
			}
		}

	};

	private void initWidgt() {
		//扫描按钮
		scan_btn=(Button)findViewById(R.id.scan_btn);
		scan_btn.setOnClickListener(listent);
		relative_name=(RelativeLayout) findViewById(R.id.relative_name);
		linear_out_course=(LinearLayout)findViewById(R.id.linear_out_course);
		//listview
		scan_listview=(ListView)findViewById(R.id.scan_listview);
		//点击一个item的时候直接跳转到播放界面
		scan_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {		
				History course = (History) parent.getItemAtPosition(position);
				try {
					// The tapped History is turned back into JSON and passed to the player under
					// Configs.course.
					name = objectMapper.writeValueAsString(course);
				} catch (JsonGenerationException e) {
					e.printStackTrace();
				} catch (JsonMappingException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				
					IntentUtil.start_activity(ScanActivity.this, VideoPlayerActivity.class,
							new BasicNameValuePair(Configs.course, name));
					
			}

		});

		delet_all_clear=(Button) findViewById(R.id.delet_all_clear);
        delet_all_clear.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The stored string is overwritten first, and then both containers are hidden
				// instead of the list being rebuilt.
				deleteClearHistory();
				linear_out_course.setVisibility(View.GONE);
				relative_name.setVisibility(View.GONE);
			}
		});
		
	}
	/**
	 * 清除所有
	 */
	 private void deleteClearHistory(){
		 // Clearing overwrites the whole history string with Configs.ewm in one write.
		 PreferencesUtils.putString(getApplicationContext(),Configs.ewm , Configs.ewm);
	 }
	
	/**
	 *  
	 * @param entry 要删除的内容
	 */
		private  void deleteHistory(String entry){
			String longhistory = PreferencesUtils.getString(getApplicationContext(),Configs.ewm , Configs.ewm);
			// Only the first occurrence is cut out. With a stored "A!B!" and entry "B!", location
			// is 2, left is "A!" and right is empty, which stores "A!".
			if(longhistory.contains(entry)){
				int location = longhistory.indexOf(entry);
				int length = entry.length();
				String left = longhistory.substring(0,location);
				String right = longhistory.substring(location + length , longhistory.length());
				PreferencesUtils.putString(getApplicationContext(),Configs.ewm,left+right);
			}
		 }
	 /**
	  * 显示历史阿记录
	  */
	 private void showHistory() {
		 list = new ArrayList<History>();
		 String longhistory = PreferencesUtils.getString(this,Configs.ewm , Configs.ewm);
		 // Each piece of the split is parsed separately, and a piece that fails to parse is logged
		 // and skipped, so one bad entry does not hide the others.
		 String[] his	= longhistory.split("!");
		 for (int i = 0; i < his.length-1; i++) {
			 History course = null;
			 try {
				 course = objectMapper.readValue(his[i], History.class);
				 list.add(course);
			 }catch (JsonParseException e) {
				 e.printStackTrace();
			 } catch (JsonMappingException e) {
				 e.printStackTrace();
			 } catch (IOException e) {
				 e.printStackTrace();
			 }
		 }
		 adapter = new ScanAdapter(ScanActivity.this);
		 //点击图片删除该行的记录
		 adapter.setOnDelClickListener(new AdapterView.OnItemClickListener() {

			 @Override
			 public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				 History course = (History) parent.getItemAtPosition(position);
				 try {
					 name = objectMapper.writeValueAsString(course);
				 } catch (JsonGenerationException e) {
					 e.printStackTrace();
				 } catch (JsonMappingException e) {
					 e.printStackTrace();
				 } catch (IOException e) {
					 e.printStackTrace();
				 }
				 // The removal key is the re-serialised entry plus "!", so it matches only when
				 // serialisation reproduces the stored JSON text.
				 deleteHistory(name+"!");
				 // The row is removed from the in-memory list at the same position, and the whole
				 // list is handed to the adapter again with flag true.
				 list.remove(position);
				 adapter.appendToList(list, true);
			 }
		 });
		 scan_listview.setAdapter(adapter);
		 // The parsed list is handed over after setAdapter so the rows appear on first display.
		 adapter.appendToList(list, true);
	 }

}
