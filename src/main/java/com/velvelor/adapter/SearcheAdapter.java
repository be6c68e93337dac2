/*
 * Shows each hot-search keyword's title in a view_text row, inflating a row only when no recycled
 * view is passed in.
 */
package com.velvelor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.adks.app.R;
import com.velnoza.entity.Search;
import com.velnoza.view.MBaseAdapter;

/**
 * 热门搜索关键字
 */
public class SearcheAdapter extends MBaseAdapter<Search> {

	public SearcheAdapter(Context context) {
		super(context);
	}

	@Override
	public View getExView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.view_text, null);
		}
		((TextView) convertView.findViewById(R.id.tv_view)).setText(getItem(position).getTitle());
		return convertView;
	}

}
