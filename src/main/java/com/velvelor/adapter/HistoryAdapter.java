/*
 * Shows each search keyword as the text of a view_text row. A row is inflated only when no
 * recycled view is passed in, and its text is set on every call.
 */
package com.velvelor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.adks.app.R;
import com.velnoza.view.MBaseAdapter;

/**
 * 搜索历史，每项是一个搜索过的关键字
 */
public class HistoryAdapter extends MBaseAdapter<String> {

	public HistoryAdapter(Context context) {
		super(context);
	}

	@Override
	public View getExView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.view_text, null);
		}
		((TextView) convertView.findViewById(R.id.tv_view)).setText(getItem(position));
		return convertView;
	}

}
