/*
 * Builds a search screen with two grids: one of past search terms read from a comma-separated
 * preference string, and one of hot keywords fetched as JSON from a remote endpoint through a
 * queued task. onCreate wires views and listeners in initAdd, fills the history grid in
 * initAdapter, then calls refresh, which queues the fetch and reloads history again. Pulling the
 * header runs refresh, while a footer load ends at once. Tapping the button, a history term or a
 * hot keyword opens ResultActivity with a "name" pair holding an empty string, the term, or the
 * keyword title.
 */
package com.android.adks.app;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ab.activity.AbActivity;
import com.ab.task.AbTaskItem;
import com.ab.task.AbTaskListener;
import com.ab.view.pullview.AbPullToRefreshView;
import com.velvelor.adapter.HistoryAdapter;
import com.velvelor.adapter.SearcheAdapter;
import com.velvelor.android.widget.MyGridviewDome;
import com.andbase.global.MyApplication;
import com.velnoza.config.Configs;
import com.velnoza.engine.PreferencesUtils;
import com.velnoza.entity.ListItemSearch;
import com.velnoza.entity.Search;
import com.velnoza.utils.IntentUtil;
import com.velnoza.utils.RequestCacheUtil;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;

public class SeachActivity extends AbActivity {
	private MyApplication application;
	private MyGridviewDome myGridviewDome;
	private MyGridviewDome myGridviewHot;
	private SearcheAdapter mAdapter;
    private AbPullToRefreshView mPullRefreshView = null;
    private Bundle bundle;
    private HistoryAdapter mHistoryAdapter;
    private Button activity_btn_search;
    LinearLayout list_search;
	/**
	 * Holds the history terms rebuilt by each initAdapter call; it is cleared first so repeated
	 * calls do not pile up copies.
	 */
	ArrayList<String>list=new ArrayList<String>();
	ArrayList<Search> search=new ArrayList<Search>();
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitivity_seach);
        application=(MyApplication)getApplication();
        list_search = (LinearLayout) this.findViewById(R.id.list_search);
        // initAdd must run before initAdapter and refresh, since both use mHistoryAdapter,
        // mAdapter and mPullRefreshView, which it creates.
        initAdd();
        initAdapter();
        refresh();
	}  
    private void refresh(){
    	AbTaskItem item = new AbTaskItem();
    	item.setListener(new AbTaskListener() {
			ListItemSearch listItem;
			// Stays null until get stores the response, so update skips parsing when the request
			// threw or returned null.
			String name=null;
			
			public void update() {					
				if (name != null) {
					Log.i("name", name);
					
					try {
						// Parses the whole response into ListItemSearch and appends its keywords
						// to the hot grid. A parse or mapping failure is only logged, leaving the
						// grid as it was.
						listItem = objectMapper.readValue(name, ListItemSearch.class);
						if(listItem!=null)
							mAdapter.appendToList((ArrayList<Search>)listItem.getKeywords(), true); 
					} catch (JsonParseException e) {
						e.printStackTrace();
					} catch (JsonMappingException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
					
				}
					// Runs whether or not parsing happened, so the pull header's progress
					// indicator is dismissed on success and failure alike.
					mPullRefreshView.onHeaderRefreshFinish();
			}
			
			public void get() {
				try {
					// Any exception here is logged and leaves name null, which update then treats
					// as no data.
					name = RequestCacheUtil.getRequestContent(
									SeachActivity.this,
									"http://www.learning-portal.example/api/hotsearch", "json","list",true);
				} catch (Exception e) {
					e.printStackTrace();

				}
				
			}
		});
    	// The work is queued, so the hot grid fills later, while the initAdapter call below
    	// reloads history right away.
    	application.mAbTaskQueue.execute(item);
    	initAdapter();
    }
    private void initAdd(){
        activity_btn_search=(Button)findViewById(R.id.activity_btn_search);
        activity_btn_search.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The button passes an empty name rather than any typed query.
				IntentUtil.start_activity(SeachActivity.this, ResultActivity.class,
	                    new BasicNameValuePair("name", ""));
			}
		});
        myGridviewDome = (MyGridviewDome) findViewById(R.id.logo_hot_library);
        mHistoryAdapter = new HistoryAdapter(this);
		myGridviewDome.setAdapter(mHistoryAdapter);
		myGridviewDome.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapter, View layout,
					int position, long id) {
				String  name  = (String) adapter
						.getItemAtPosition(position); 
				IntentUtil.start_activity(SeachActivity.this, ResultActivity.class,
	                    new BasicNameValuePair("name", name));
			}
		});
		myGridviewHot = (MyGridviewDome) findViewById(R.id.logo_hot_seach);
		mAdapter = new SearcheAdapter(this);
		myGridviewHot.setAdapter(mAdapter);
		mPullRefreshView = (AbPullToRefreshView) findViewById(R.id.mAbPull);
		mPullRefreshView.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(AbPullToRefreshView view) {
               refresh();
            }
        });
        mPullRefreshView.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {
            @Override
            public void onFooterLoad(AbPullToRefreshView view) {
            	// There is no paging: the footer load is finished immediately and nothing is
            	// appended.
            	mPullRefreshView.onFooterLoadFinish();
            }
        });
		
        //设置进度条的样式
        mPullRefreshView.getHeaderView().setHeaderProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
        mPullRefreshView.getFooterView().setFooterProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
		
		
		myGridviewHot.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapter, View layout,
					int position, long id) {
				Search  keyword  = (Search) adapter
						.getItemAtPosition(position); 
				try {
					// If serialising the keyword throws, the exception is logged and
					// ResultActivity is not started.
					objectMapper.writeValueAsString(keyword);
						IntentUtil.start_activity(SeachActivity.this, ResultActivity.class,
			                    new BasicNameValuePair("name", keyword.getTitle()));
				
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
    private void initAdapter(){
    	// Configs.search is both the key and the default value, so with nothing saved the split
    	// runs over that default.
    	String[] hisArrays = PreferencesUtils.getString(SeachActivity.this,
    	        Configs.search, Configs.search).split(",");
    	list_search.setVisibility(View.VISIBLE);
    	list.clear();
    	// Stops at length-1, so the last segment is left out; a stored "a,b,c" adds only "a" and
    	// "b".
    	for(int i=0;i<hisArrays.length-1;i++){
    		list.add(hisArrays[i]);
    	}
    	 mHistoryAdapter.appendToList(list, true);
    }
}
