/*
 * Renders each DownloadMovieItem as a row with its name, a status text, a progress bar and a
 * checkbox shown only in edit mode. The list is held by reference, and neither setMovies nor
 * setEditState refreshes anything, so callers must call notifyDataSetChanged after changing items,
 * the list or the mode. Rows are recycled through a ViewHolder that also remembers the item
 * currently shown, so checkbox clicks update that item's selected flag.
 */
package com.velnoza.download.afinanb;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.adks.app.R;

import java.util.List;

/**
 * 下载管理两个列表的行：名称、进度或状态，编辑状态下的选择框。构造时把自己设给listView。
 */
public class DownloadAdapter extends BaseAdapter implements ContentValue {

	private LayoutInflater inflater;

	private List<DownloadMovieItem> movies;

	// 编辑状态
	private boolean editState = false;

	public DownloadAdapter(Context context, ListView listView, List<DownloadMovieItem> movies) {
		this.inflater = LayoutInflater.from(context);
		this.movies = movies;
		// Attaching here makes the adapter live as soon as it is built; the list may still be
		// null, which getCount treats as empty.
		listView.setAdapter(this);
	}

	public List<DownloadMovieItem> getMovies() {
		return movies;
	}

	public void setMovies(List<DownloadMovieItem> movies) {
		this.movies = movies;
	}

	public void setEditState(boolean editState) {
		this.editState = editState;
	}

	@Override
	public int getCount() {
		return movies == null ? 0 : movies.size();
	}

	@Override
	public DownloadMovieItem getItem(int position) {
		// Expects a position below getCount; there is no bounds or null check here.
		return movies.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids change whenever the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			// Inflating with a null parent drops the layout's root layout parameters.
			convertView = inflater.inflate(R.layout.item_download, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.download_item_name);
			holder.state = (TextView) convertView.findViewById(R.id.download_item_state);
			holder.progress = (ProgressBar) convertView.findViewById(R.id.download_item_progress);
			holder.select = (CheckBox) convertView.findViewById(R.id.download_item_select);
			// Attached once per row view and reads holder.item at click time, so it always acts on
			// the item the row currently shows.
			holder.select.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					holder.item.setSelected(holder.select.isChecked());
				}
			});
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		DownloadMovieItem item = getItem(position);
		holder.item = item;
		holder.name.setText(item.getMovieName());

		// Example: 512000 of 2048000 bytes gives 25. Multiplying before dividing keeps precision,
		// and an unknown size of 0 gives 0 instead of a division by zero.
		int percent = item.getFileSize() > 0 ? (int) (item.getDownloadSize() * 100 / item.getFileSize()) : 0;
		switch (item.getDownloadState()) {
		case DOWNLOAD_STATE_DOWNLOADING:
			holder.state.setText("下载中 " + percent + "%");
			break;
		case DOWNLOAD_STATE_PAUSE:
			holder.state.setText("已暂停 " + percent + "%");
			break;
		case DOWNLOAD_STATE_FAIL:
			holder.state.setText("下载失败");
			break;
		case DOWNLOAD_STATE_WAIT:
			holder.state.setText("等待下载");
			break;
		case DOWNLOAD_STATE_SUCCESS:
			// Integer division, so 1500 bytes shows as 1KB.
			holder.state.setText("已完成 " + item.getFileSize() / 1024 + "KB");
			break;
		default:
			holder.state.setText("");
			break;
		}
		holder.progress.setProgress(percent);
		holder.progress.setVisibility(item.getDownloadState() == DOWNLOAD_STATE_SUCCESS ? View.GONE : View.VISIBLE);

		holder.select.setVisibility(editState ? View.VISIBLE : View.GONE);
		// Set on every bind, because a recycled checkbox still shows the previous item's state.
		holder.select.setChecked(item.isSelected());
		return convertView;
	}

	/**
	 * Caches one row's views and the item bound to it, so lookups happen only once per row view.
	 */
	private static class ViewHolder {
		TextView name, state;
		ProgressBar progress;
		CheckBox select;
		DownloadMovieItem item;
	}
}
