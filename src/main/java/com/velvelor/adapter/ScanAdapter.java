/*
 * Binds history entries to rows showing a course name, a 1-based video ordinal and a delete mark.
 * A listener set through setOnDelClickListener is attached to each row's delete mark during
 * binding. A tap on the mark reports the list and the row's position back to that listener.
 */
package com.velvelor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.adks.app.R;
import com.velnoza.entity.History;
import com.velnoza.view.MBaseAdapter;

public class ScanAdapter extends MBaseAdapter<History> {

	/**
	 * This is read at bind time, so it must be set before rows are bound for their delete marks to
	 * respond.
	 */
	private AdapterView.OnItemClickListener onDelClick;

	public ScanAdapter(Context context) {
		super(context);
	}

	/**
	 * A tap on a row's delete mark is passed on with the list and that row's position.
	 */
	public void setOnDelClickListener(AdapterView.OnItemClickListener listener) {
		onDelClick = listener;
	}

	/**
	 * Both texts and the delete mark's position are rewritten on every bind, so recycled rows show
	 * no stale data.
	 */
	@Override
	public View getExView(final int position, View convertView, final ViewGroup parent) {
		HoldView holdview = null;
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.adapter_person_play,
					null);
			holdview = new HoldView(convertView);
			convertView.setTag(holdview);
		} else {
			holdview = (HoldView) convertView.getTag();
		}
		holdview.adapter_person_name.setText(getItem(position).getCourseName());
		// The stored position is 0-based, so 0 is shown as "第1个微视频".
		int order = getItem(position).getPosition() + 1;
		holdview.adapter_person_course.setText("第" + order + "个微视频");
		if (onDelClick != null) {
			// Each bind creates a new listener that captures this row's position and replaces the
			// one left on a recycled row.
			holdview.adapter_person_del.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// parent is cast to AdapterView, so the list holding these rows must be an
					// AdapterView. The position is passed as both the position and the id.
					onDelClick.onItemClick((AdapterView<?>) parent, v, position, position);
				}
			});
		}
		return convertView;
	}

	private class HoldView {
		ImageView adapter_person_del;
		TextView adapter_person_name;
		TextView adapter_person_course;

		public HoldView(View baseView) {
			adapter_person_del = (ImageView) baseView
					.findViewById(R.id.adapter_person_del);
			adapter_person_name = (TextView) baseView
					.findViewById(R.id.adapter_person_name);
			adapter_person_course = (TextView) baseView
					.findViewById(R.id.adapter_person_course);
		}
	}

}
