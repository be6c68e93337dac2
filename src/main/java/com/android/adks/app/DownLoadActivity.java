/*
 * Lets the user pick chapter videos of a course and queue them for download, shown over a blurred
 * background image. onCreate parses two JSON extras with objectMapper: course supplies the video
 * list that DownAdapter shows, and courseBig supplies the image path and the course id stamped on
 * each download. Row check state lives in the adapter's isSelected map keyed by position, while
 * checkNum counts the checked rows; the row tap, select-all and clear handlers each update both.
 * Confirm then starts the download service once for every checked position.
 */
package com.android.adks.app;

import HaoRan.ImageFilter.GaussianBlurFilter;
import HaoRan.ImageFilter.IImageFilter;
import HaoRan.ImageFilter.Image;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.andbase.global.BaseActivity;
import com.velnoza.config.Configs;
import com.velnoza.download.afinanb.ContentValue;
import com.velnoza.download.afinanb.DownloadMovieItem;
import com.velnoza.entity.Course;
import com.velnoza.entity.Video;
import com.velnoza.utils.BitMapLoad;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;

public class DownLoadActivity extends BaseActivity {

	ImageView activity_down_back_delet;

	private ImageView imageView;

	TextView activity_down_name;

	ListView activity_down_listview;

	ListView listView;

	LinearLayout down_listlogd;

	Button button_scan, button_sure, radioButton1;// 清空、确定、全选按钮

	BitMapLoad bitMapLoad;

	/**
	 * Count of checked rows, shown on button_sure; it is meant to match the number of true values
	 * in DownAdapter.isSelected.
	 */
	int checkNum = 0;// 被选中的列表项

	int courseId;

	String courseName, imageUrl;

	DownAdapter adapter;

	Bundle bundle;

	private Bitmap bitmap;

	processImageTask task;

	Course course = null;

	Course courseBig = null;

	Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_down);
		setmContext(this);

		Intent intent = getIntent();
		String name = intent.getStringExtra(Configs.course);
		String courseDate = intent.getStringExtra("date");
		// A parse failure only prints the stack trace and leaves the field null.
		try {
			course = objectMapper.readValue(name, Course.class);
			courseBig = objectMapper.readValue(courseDate, Course.class);

		} catch (JsonParseException e) {
			e.printStackTrace();
		} catch (JsonMappingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Must follow the parsing above, because the DownAdapter built inside initWidget reads
		// course.getVideoList() in its constructor.
		initWidget();
		bitMapLoad = new BitMapLoad(this);

		imageView = (ImageView) findViewById(R.id.activity_down_back);// 设置背景图片
		bitmap = bitMapLoad.getBitMap("http://img.example/"
				+ courseBig.getImageUrl(), imageView);
		// When BitMapLoad returns no bitmap, the bundled R.drawable.image is shown instead, so the
		// blur task below has a bitmap to work on.
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		} else {
			bitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.image);
			imageView.setImageBitmap(bitmap);

		}

		// 模糊化背景图片
		IImageFilter filter = new GaussianBlurFilter();
		// The task reads the bitmap field on a background thread, so it is started only after that
		// field holds the loaded or fallback image.
		task = new processImageTask(this, filter);
		task.execute();

	}

	public class processImageTask extends AsyncTask<Void, Void, Bitmap> {

		private IImageFilter filter;

		private Activity activity = null;

		public processImageTask(Activity activity, IImageFilter imageFilter) {
			this.filter = imageFilter;
			this.activity = activity;
		}

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
		}

		@Override
		public Bitmap doInBackground(Void... params) {
			Image image = null;
			try {
				image = new Image(bitmap);
				if (filter != null) {
					image = filter.process(image);
					image.copyPixelsFromBuffer();
				}
				return image.getImage();
			} catch (Exception e) {
				if (image != null && image.destImage.isRecycled()) {
					image.destImage.recycle();
					image.destImage = null;
					System.gc();
				}
				return null;
			} finally {
				if (image != null && image.image.isRecycled()) {
					image.image.recycle();
					image.image = null;
					System.gc();
				}
			}

		}

		@Override
		protected void onPostExecute(Bitmap result) {
			// A null result keeps the unblurred image that onCreate already set.
			if (result != null) {
				super.onPostExecute(result);
				imageView.setImageBitmap(result);

			}
		}

	}

	// 初始化控件并添加监听器
	private void initWidget() {
		activity_down_back_delet = (ImageView) findViewById(R.id.activity_down_back_delet);
		activity_down_name = (TextView) findViewById(R.id.activity_down_name);
		activity_down_listview = (ListView) findViewById(R.id.activity_down_listview);

		down_listlogd = (LinearLayout) findViewById(R.id.down_listlogd);

		button_scan = (Button) findViewById(R.id.button_scan);
		button_sure = (Button) findViewById(R.id.button_sure);
		radioButton1 = (Button) findViewById(R.id.radioButton1);
		adapter = new DownAdapter(DownLoadActivity.this);
		activity_down_listview.setAdapter(adapter);

		// 监听事件
		activity_down_listview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> adapterView,
							View view, int position, long id) {
						ViewHolder holder = (ViewHolder) view.getTag();
						holder.selected.toggle();
						// Saving the toggled state by position lets getView restore the right
						// check when a row view is reused for another position.
						adapter.getIsSelected().put(position,
								holder.selected.isChecked());

						// The count moves by one per tap: with two rows checked, unchecking one
						// leaves checkNum at 1, and the label shows that count.
						if (holder.selected.isChecked() == true) {
							checkNum++;
							button_sure.setText("已选中" + checkNum + "项");
						} else {
							checkNum--;
							button_sure.setText("已选中" + checkNum + "项");
						}
						// The down_listlogd panel is only shown here; dropping back to zero does
						// not hide it, and only the clear button does.
						if (checkNum > 0) {
							down_listlogd.setVisibility(View.VISIBLE);
						}
						adapter.notifyDataSetChanged();
					}
				});

		radioButton1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {// 全选按钮点击事件
				// Toggles between all and none: with 5 videos and 3 checked, a press checks all 5
				// and sets checkNum to 5; a second press, now that checkNum equals the size,
				// unchecks all and sets it to 0.
				if (checkNum < course.getVideoList().size()) {
					checkNum = course.getVideoList().size();
					for (int i = 0; i < course.getVideoList().size(); i++) {
						adapter.getIsSelected().put(i, true);
					}

					button_sure.setText("已选中" + checkNum + "项");
					down_listlogd.setVisibility(View.VISIBLE);
				} else {
					checkNum = 0;
					for (int i = 0; i < course.getVideoList().size(); i++) {
						adapter.getIsSelected().put(i, false);
					}
					button_sure.setText("确定");
				}
				adapter.notifyDataSetChanged();
			}
		});

		button_sure.setOnClickListener(new View.OnClickListener() {

			ArrayList<Integer> list = new ArrayList<Integer>();

			@Override
			public void onClick(View v) {
				// 获得被选中的章节视频
				for (int i = 0; i < course.getVideoList().size(); i++) {
					// Unboxing the value works because initDate put an entry for every index of
					// the video list; each true entry produces its own service start and toast.
					if (adapter.getIsSelected().get(i)) {
						Intent i_service = getServerIntent();
						DownloadMovieItem item = new DownloadMovieItem();
						item.setMovieName(course.getVideoList().get(i)
								.getVideoName());
						item.setDownloadUrl(course.getVideoList().get(i)
								.getVideoUrl());
						// The id comes from courseBig, the second extra, not from course.
						item.setMovieId(courseBig.getCourseId());
						item.setDownloadState(ContentValue.DOWNLOAD_STATE_WAIT);
						// The service receives the request type under "servicetype" and the
						// DownloadMovieItem, queued in the wait state, under "downloadurl".
						i_service.putExtra("servicetype", ContentValue.SERVICE_TYPE_DOWNLOAD);
						i_service.putExtra("downloadurl", item);
						startService(i_service);
						Toast.makeText(getApplicationContext(), "已经加入下载列表当中", Toast.LENGTH_SHORT)
								.show();
					}
				}
			}
		});

		button_scan.setOnClickListener(new View.OnClickListener() { // 清空控件设置监听器

					public void onClick(View v) {
						// Every position is set unchecked and the count reset to 0, then the panel
						// is hidden and the rows redrawn.
						for (int i = 0; i < course.getVideoList().size(); i++) {
							adapter.getIsSelected().put(i, false);
							checkNum = 0;
							radioButton1
									.setBackgroundResource(R.drawable.play_btn_uncheck);
						}
						button_sure.setText("已选中" + checkNum + "项");
						down_listlogd.setVisibility(View.GONE);
						adapter.notifyDataSetChanged();
					}

				});

		activity_down_back_delet
				.setOnClickListener(new View.OnClickListener() {
					// 返回按钮点击事件
					public void onClick(View v) {
						finish();
					}
				});

	}

	public static class ViewHolder {
		// 首先我们需要定义单个item的view中的各个组件
		TextView name, ps_tv;

		// CheckBox用于标注item是否被点击
		public CheckBox selected;
	}

	public class DownAdapter extends BaseAdapter {

		private LayoutInflater inflater = null;

		Context context;

		public List<Boolean> mChecked;

		/**
		 * Maps list position to check state; initDate fills it with false for each index, and
		 * getView reads it for every row it draws.
		 */
		public HashMap<Integer, Boolean> isSelected;

		HashMap<Integer, View> map = new HashMap<Integer, View>();

		public DownAdapter(Context context) {
			this.context = context;
			inflater = LayoutInflater.from(context);
			isSelected = new HashMap<Integer, Boolean>();
			initDate();
		}

		// 初始化isSelected的数据
		private void initDate() {
			if (course.getVideoList() != null) {
				for (int i = 0; i < course.getVideoList().size(); i++) {
					getIsSelected().put(i, false);
				}
			}
		}

		public HashMap<Integer, Boolean> getIsSelected() {
			return isSelected;
		}

		public void setIsSelected(HashMap<Integer, Boolean> isSelected) {
		}

		@Override
		public int getCount() {
			return course.getVideoList() != null ? course.getVideoList()
					.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return course.getVideoList() != null ? course.getVideoList().get(
					position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;

			// Only a brand-new row is inflated and has its views looked up; a reused row carries
			// its ViewHolder in its tag.
			if (convertView == null) {
				holder = new ViewHolder();
				// 获得组件，实例化组件
				convertView = inflater.inflate(
						R.layout.adapter_down_courselist, null);
				holder.name = (TextView) convertView
						.findViewById(R.id.list_name);
				holder.selected = (CheckBox) convertView
						.findViewById(R.id.list_seletct);
				holder.ps_tv = (TextView) convertView
						.findViewById(R.id.list_position);
				convertView.setTag(holder);
			} else {
				// 通过tag找到缓存的布局
				holder = (ViewHolder) convertView.getTag();
			}

			if (course.getVideoList().size() != 0) {
				holder.selected.setChecked(getIsSelected().get(position));
				// 为组件赋值
				holder.name.setText(course.getVideoList().get(position)
						.getVideoName());
				// Rows are numbered from 1, so position 0 shows "1".
				holder.ps_tv.setText("" + (position + 1));
			}
			return convertView;
		}

		/**
		 * addList
		 */
		public void appendToList(ArrayList<Video> listCourse, boolean replace) {
			// Nothing happens when replace is false; otherwise the course's video list is swapped,
			// every shown position is reset to unchecked, and the list is redrawn.
			if (replace) {
				course.setVideoList(listCourse);
				initDate();
				notifyDataSetChanged();
			}
		}

	}

}
