/*
 * Lists downloads that have not finished and refreshes them every 1.5 seconds. A Runnable on a
 * Handler created with the activity reads the app's download items, keeps every item whose state
 * is anything but DOWNLOAD_STATE_SUCCESS, and gives them to a DownloadAdapter built on the first
 * pass. Before starting the loop, initView asks the download service to load items when the app
 * holds none. onDestroy removes the pending Runnable so it stops rescheduling, and ending edit
 * mode removes the selected items.
 */
package com.velnoza.download.afinanb;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.andbase.global.BaseActivity;
import com.android.adks.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 正在下载列表
 *
 */
public class DownloadManagerActivity extends BaseActivity {

	
	
	private ListView listView;
	
	
	private Button download_manager_edit;
	
	
	
	private List<DownloadMovieItem> movies;
	private List<DownloadMovieItem> list;
	
	
	private DownloadAdapter adapter;
	
	private Handler handler = new Handler();
	
	/**
	 * 每1500毫秒跑次
	 */
	private Runnable runnable = new Runnable() {
		
		@Override
		public void run() {
			// Each pass rereads the whole list, so an item drops out of this list on the pass
			// after its state becomes success.
			movies = getApp().getDownloadItems();
			list = new ArrayList<DownloadMovieItem>();
			
			for (int i = 0; i < movies.size(); i++) {
				// 6 = 下载完成
				if (movies.get(i).getDownloadState() != ContentValue.DOWNLOAD_STATE_SUCCESS) {
					list.add(movies.get(i));
				}
			}
			
			if (list!=null) {
				if (adapter!=null) {
					adapter.setMovies(list);
					adapter.notifyDataSetChanged();
				}else {
					// Only the first pass builds the adapter, passing it the list view; later
					// passes swap in the new list and notify.
					adapter = new DownloadAdapter(getmContext(), listView,list);
				}
			}
			
			//1500毫秒后又发了这个runnable出去，相当于每隔1.5秒就跑次
			handler.postDelayed(this, 1500);
		}
	};
	
	
	 @Override
	public void onDestroy() {

		 //移除runnable
        handler.removeCallbacks(runnable);
		super.onDestroy();
	}

	@Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.activity_download_manager);
	        setmContext(this);
	        initView();
	    }
	 
	 @Override
	public void initView() {
	
		super.initView();
		listView = (ListView) findViewById(R.id.download_listview);
		download_manager_edit = (Button) findViewById(R.id.download_manager_edit);
		

		if (getApp().getDownloadItems() == null || getApp().getDownloadItems().size()==0) {
			Intent i = getServerIntent();
			i.putExtra("servicetype", ContentValue.SERVICE_TYPE_LOAD);
			startService(i);
		}
		
		handler.postDelayed(runnable, 1500);
	}
	 
	 
	 @Override
	public void onClick(View view) {
	
		super.onClick(view);
		switch (view.getId()) {
		case R.id.download_manager_edit:
			// Edit mode is refused until a poll has created the adapter and found at least one
			// item.
			if (adapter == null||movies==null||movies.size()==0) {
				return;
			}
			if (download_manager_edit.getText().toString().contains("编辑")) {
				download_manager_edit.setText("完成");
				adapter.setEditState(true);
				adapter.notifyDataSetChanged();
			}else {
				download_manager_edit.setText("编辑");
				adapter.setEditState(false);
				adapter.notifyDataSetChanged();
				clearDownlodItem();
			}
			
			
			
			break;

		default:
			break;
			
		}
	}
	
	
	
	/**
	 * 清除下载节目
	 */
	private void clearDownlodItem(){
		if (adapter == null) {
			return;
		}
		// The size is read once before the loop, and only selected items are passed to
		// removeDownload.
		int count = adapter.getMovies().size();
		if (count == 0) {
			return;
		}
		for (int i = 0; i < count; i++) {
			if (adapter.getMovies().get(i).isSelected()) {
				DownloadService.DOWNLOAD_MANAGER.removeDownload(adapter.getMovies().get(i));
			}
		}
	}

	
}
