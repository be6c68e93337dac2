/*
 * Fills the school picker: each row is a view_text layout showing the school's name, inflated only
 * when no recycled view is passed in.
 */
package com.velvelor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.adks.app.R;
import com.velnoza.entity.SchoolItem;
import com.velnoza.view.MBaseAdapter;

/**
 * 图书馆登录的学校下拉列表
 */
public class SpinerAdapter extends MBaseAdapter<SchoolItem> {

	public SpinerAdapter(Context context) {
		super(context);
	}

	@Override
	public View getExView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.view_text, null);
		}
		((TextView) convertView.findViewById(R.id.tv_view)).setText(getItem(position).getSchoolName());
		return convertView;
	}

}
