/*
 * Keeps the app-wide download list, the mediafile table and the files on disk in step. Start
 * commands queue, reload or pause downloads, and each queued DownloadTask streams one URL into a
 * temp file on the single executor thread. Worker threads never change a DownloadMovieItem
 * themselves: they post progress, finish and failure to the main looper, where the item's state
 * changes and saveItem runs. tasks holds the tasks that are waiting or running, and stopping one
 * means setting its volatile stopped flag, which the worker checks before it connects and between
 * reads.
 */
package com.velnoza.download.afinanb;

import android.app.Service;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.andbase.global.MyApplication;
import com.velnoza.config.Urls;
import com.velnoza.db.FileItemColumn;
import com.velnoza.db.MyDBHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 下载服务：servicetype 99 添加"downloadurl"里的下载，10 读取保存的下载，11 网络变化时停止下载。
 * 下载列表放在MyApplication的getDownloadItems()里，保存在mediafile表，文件写到Urls.path + 名称 + ".mp4"。
 */
public class DownloadService extends Service implements ContentValue {

	/**
	 * Set to the live instance in onCreate, and cleared in onDestroy only if it still points to
	 * this one. While the service runs, other code can reach stopAllDownload and removeDownload
	 * through it; before the first onCreate it is null.
	 */
	public static DownloadService DOWNLOAD_MANAGER;

	// 下载线程在这里把进度交回主线程
	private Handler handler = new Handler(Looper.getMainLooper());

	// 一次下载一个，其余的等待
	private ExecutorService executor;

	private MyDBHelper dbHelper;

	// 等待或正在下载的任务
	private List<DownloadTask> tasks = new ArrayList<DownloadTask>();

	@Override
	public void onCreate() {
		super.onCreate();
		DOWNLOAD_MANAGER = this;
		dbHelper = new MyDBHelper(this);
		// A single thread runs the tasks in the order addDownload queued them. A task that is
		// stopped while still waiting returns at the top of run without connecting.
		executor = Executors.newSingleThreadExecutor();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			switch (intent.getIntExtra("servicetype", 0)) {
			case SERVICE_TYPE_DOWNLOAD:
				addDownload((DownloadMovieItem) intent.getSerializableExtra("downloadurl"));
				break;
			case SERVICE_TYPE_LOAD:
				loadDownloads();
				break;
			case SERVICE_TYPE_NETWORK:
				stopAllDownload();
				break;
			default:
				break;
			}
		}
		// With START_NOT_STICKY, the system does not restart the service after its process is
		// killed unless start intents are still pending. Unfinished downloads then read as paused
		// the next time loadDownloads runs.
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		// Stopping comes first so that every task's paused state is saved while dbHelper is still
		// open. shutdown does not interrupt the running read; the stopped flag ends that loop once
		// the current read returns.
		stopAllDownload();
		executor.shutdown();
		dbHelper.close();
		if (DOWNLOAD_MANAGER == this) {
			DOWNLOAD_MANAGER = null;
		}
		super.onDestroy();
	}

	private List<DownloadMovieItem> getDownloadItems() {
		return ((MyApplication) getApplication()).getDownloadItems();
	}

	/**
	 * Linear search for an exact name match that returns the first hit. The movie name is the key
	 * shared by the list, the table rows and the file path, so two items with the same name are
	 * treated as one.
	 */
	private DownloadMovieItem findItem(String movieName) {
		for (DownloadMovieItem item : getDownloadItems()) {
			if (item.getMovieName().equals(movieName)) {
				return item;
			}
		}
		return null;
	}

	/**
	 * 添加下载；已在列表里的只在暂停或失败时重新下载
	 */
	private void addDownload(DownloadMovieItem movie) {
		if (movie == null) {
			return;
		}
		// 先读出保存的下载，免得同一个视频记两次
		if (getDownloadItems().isEmpty()) {
			loadDownloads();
		}
		// A new name adopts the caller's object and gives it a path under Urls.path. A paused or
		// failed entry is reused with its saved path, and only its URL is refreshed. An entry in
		// any other state is left alone and nothing is queued.
		DownloadMovieItem item = findItem(movie.getMovieName());
		if (item == null) {
			item = movie;
			item.setFilePath(Urls.path + item.getMovieName() + ".mp4");
			getDownloadItems().add(item);
		} else if (item.getDownloadState() == DOWNLOAD_STATE_PAUSE
				|| item.getDownloadState() == DOWNLOAD_STATE_FAIL) {
			item.setDownloadUrl(movie.getDownloadUrl());
		} else {
			return;
		}
		// The waiting state is saved before queueing, so the row already exists if the process
		// dies before the task starts.
		item.setDownloadState(DOWNLOAD_STATE_WAIT);
		saveItem(item);
		// The task copies the URL and path now, so later edits to the item do not redirect it.
		DownloadTask task = new DownloadTask(item);
		tasks.add(task);
		executor.execute(task);
	}

	/**
	 * 读取mediafile表里保存的下载，没下完的记为暂停
	 */
	private void loadDownloads() {
		// Rows come back in _id order. Names already in the list are skipped, so a second call
		// does not add an entry twice.
		Cursor cursor = dbHelper.getReadableDatabase().query(FileItemColumn.TABLE_NAME, null, null, null, null, null, "_id");
		while (cursor.moveToNext()) {
			String title = cursor.getString(cursor.getColumnIndex(FileItemColumn.TITLE_STRING));
			if (findItem(title) != null) {
				continue;
			}
			DownloadMovieItem item = new DownloadMovieItem();
			item.setMovieName(title);
			item.setMovieId(cursor.getInt(cursor.getColumnIndex(FileItemColumn.MEDIAID_STRING)));
			item.setFilePath(cursor.getString(cursor.getColumnIndex(FileItemColumn.FILENAME_STRING)));
			item.setDownloadSize(cursor.getLong(cursor.getColumnIndex(FileItemColumn.DOWNLOADBYTES_STRING)));
			item.setFileSize(cursor.getLong(cursor.getColumnIndex(FileItemColumn.TOTALBYTES_STRING)));
			int state = cursor.getInt(cursor.getColumnIndex(FileItemColumn.STATUS_STRING));
			// No task survives a restart, so any saved state other than success reads as paused.
			// The row itself is not rewritten here.
			item.setDownloadState(state == DOWNLOAD_STATE_SUCCESS ? state : DOWNLOAD_STATE_PAUSE);
			getDownloadItems().add(item);
		}
		cursor.close();
	}

	/**
	 * 保存到mediafile表，按名称更新，没有就插入
	 */
	private void saveItem(DownloadMovieItem item) {
		ContentValues values = new ContentValues();
		values.put(FileItemColumn.MEDIAID_STRING, item.getMovieId());
		values.put(FileItemColumn.TITLE_STRING, item.getMovieName());
		values.put(FileItemColumn.FILENAME_STRING, item.getFilePath());
		values.put(FileItemColumn.STATUS_STRING, item.getDownloadState());
		values.put(FileItemColumn.DOWNLOADBYTES_STRING, item.getDownloadSize());
		values.put(FileItemColumn.TOTALBYTES_STRING, item.getFileSize());
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// The title is the match key: update changes every row with this name, and insert runs
		// only when none matched. Repeated saves therefore keep one row per name.
		if (db.update(FileItemColumn.TABLE_NAME, values, FileItemColumn.TITLE_STRING + "=?",
				new String[] { item.getMovieName() }) == 0) {
			db.insert(FileItemColumn.TABLE_NAME, null, values);
		}
	}

	/**
	 * 停止所有等待和正在进行的下载
	 */
	public void stopAllDownload() {
		// Each task, waiting or running, is marked and saved as paused on the calling thread. Its
		// worker then exits without recording a failure, because postFail checks stopped.
		for (DownloadTask task : tasks) {
			task.stopped = true;
			task.item.setDownloadState(DOWNLOAD_STATE_PAUSE);
			saveItem(task.item);
		}
		tasks.clear();
	}

	/**
	 * 删除下载：停止它等待或正在进行的任务，从列表、mediafile表和磁盘上删掉
	 */
	public void removeDownload(DownloadMovieItem item) {
		// Tasks are matched to the item by object identity. The break right after remove keeps the
		// loop from continuing over the list it just changed.
		for (DownloadTask task : tasks) {
			if (task.item == item) {
				task.stopped = true;
				tasks.remove(task);
				break;
			}
		}
		getDownloadItems().remove(item);
		dbHelper.getWritableDatabase().delete(FileItemColumn.TABLE_NAME, FileItemColumn.TITLE_STRING + "=?",
				new String[] { item.getMovieName() });
		// Deletes the final file. A running task deletes its own .tmp file once it sees stopped.
		new File(item.getFilePath()).delete();
	}

	/**
	 * 在下载线程里跑，进度、完成、失败都交回主线程改item
	 */
	private class DownloadTask implements Runnable {

		private DownloadMovieItem item;
		private String url;
		private String filePath;
		/**
		 * volatile because the main thread sets it while the worker reads it between chunks.
		 */
		private volatile boolean stopped;

		DownloadTask(DownloadMovieItem item) {
			this.item = item;
			this.url = item.getDownloadUrl();
			this.filePath = item.getFilePath();
		}

		@Override
		public void run() {
			if (stopped) {
				return;
			}
			// 先写临时文件，下完再改名，播放器只看见下完的文件
			File temp = new File(filePath + ".tmp");
			HttpURLConnection conn = null;
			InputStream in = null;
			OutputStream out = null;
			try {
				// The folder is created again on each run; if it still cannot be made, opening the
				// output stream throws and the task fails.
				new File(Urls.path).mkdirs();
				conn = (HttpURLConnection) new URL(url).openConnection();
				conn.setConnectTimeout(15000);
				conn.setReadTimeout(15000);
				// Only 200 counts as success; any other status goes down the same failure path as
				// a network error.
				if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
					throw new IOException("HTTP " + conn.getResponseCode());
				}
				// getContentLength gives -1 when the server sends no length. Progress reports that
				// -1 as the file size until postFinish replaces it with the byte count.
				long total = conn.getContentLength();
				in = conn.getInputStream();
				// FileOutputStream truncates the temp file and no Range header is sent, so a
				// resumed download starts again from byte zero.
				out = new FileOutputStream(temp);
				byte[] buffer = new byte[8192];
				long done = 0;
				long lastTime = 0;
				int len;
				while (!stopped && (len = in.read(buffer)) != -1) {
					out.write(buffer, 0, len);
					done += len;
					long now = System.currentTimeMillis();
					// Progress is posted at most every 500 ms. lastTime starts at 0, so the first
					// chunk posts at once; if chunks arrive every 100 ms, about one read in five
					// posts.
					if (now - lastTime >= 500) {
						lastTime = now;
						postProgress(done, total);
					}
				}
				// The stream is closed before the rename so every byte is written. out is set to
				// null so that finally does not close it a second time.
				out.close();
				out = null;
				// When stopped mid-download, the partial file is dropped and nothing is posted,
				// since the call that stopped the task has already dealt with the item.
				if (stopped) {
					temp.delete();
					return;
				}
				// renameTo returns false instead of throwing, so a failed move is turned into an
				// IOException to reach the same cleanup.
				if (!temp.renameTo(new File(filePath))) {
					throw new IOException("rename " + temp);
				}
				postFinish(done);
			} catch (IOException e) {
				e.printStackTrace();
				temp.delete();
				postFail();
			} finally {
				try {
					if (out != null) {
						out.close();
					}
					if (in != null) {
						in.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				if (conn != null) {
					conn.disconnect();
				}
			}
		}

		/**
		 * Runs on the main thread. Progress from a stopped task is dropped so it cannot flip a
		 * paused item back to downloading. Progress is never written to the table; only finish and
		 * failure call saveItem.
		 */
		private void postProgress(final long done, final long total) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (!stopped) {
						item.setDownloadState(DOWNLOAD_STATE_DOWNLOADING);
						item.setDownloadSize(done);
						item.setFileSize(total);
					}
				}
			});
		}

		/**
		 * Both sizes are set to the bytes actually written, so even a -1 content length ends with
		 * matching sizes. The task then leaves the list.
		 */
		private void postFinish(final long done) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					item.setDownloadSize(done);
					item.setFileSize(done);
					item.setDownloadState(DOWNLOAD_STATE_SUCCESS);
					saveItem(item);
					tasks.remove(DownloadTask.this);
				}
			});
		}

		private void postFail() {
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (!stopped) {
						item.setDownloadState(DOWNLOAD_STATE_FAIL);
						saveItem(item);
						tasks.remove(DownloadTask.this);
					}
				}
			});
		}
	}
}
