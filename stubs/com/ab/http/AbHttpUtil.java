package com.ab.http;

// Stand-in for the AndBase library (not served): GET of a file and POST of a form over HttpURLConnection
// (so the JVM's http.proxyHost/http.proxyPort apply), off the main thread, callbacks on the main thread.

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class AbHttpUtil {

	private static AbHttpUtil mAbHttpUtil;

	private final Context mContext;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final ExecutorService mExecutor = Executors.newCachedThreadPool(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "AbHttpUtil");
			t.setDaemon(true);
			return t;
		}
	});
	private int mTimeout = 10000;

	private AbHttpUtil(Context context) {
		mContext = context.getApplicationContext();
	}

	public static synchronized AbHttpUtil getInstance(Context context) {
		if (mAbHttpUtil == null) {
			mAbHttpUtil = new AbHttpUtil(context);
		}
		return mAbHttpUtil;
	}

	/** 超时时间，毫秒 */
	public void setTimeout(int timeout) {
		mTimeout = timeout;
	}

	/**
	 * 下载文件到缓存目录
	 */
	public void get(final String url, final AbFileHttpResponseListener listener) {
		post(new Runnable() {
			public void run() {
				listener.onStart();
			}
		});
		mExecutor.execute(new Runnable() {
			@Override
			public void run() {
				HttpURLConnection conn = null;
				int code = 0;
				try {
					conn = open(url);
					code = conn.getResponseCode();
					if (code < 200 || code > 299) {
						failure(listener, code, readText(conn.getErrorStream()), new IOException("HTTP " + code + " " + url));
						return;
					}
					final int total = conn.getContentLength();
					final File file = new File(mContext.getCacheDir(), listener.getFileName());
					InputStream in = conn.getInputStream();
					OutputStream out = new FileOutputStream(file);
					try {
						byte[] buf = new byte[8192];
						int written = 0;
						int n;
						while ((n = in.read(buf)) != -1) {
							out.write(buf, 0, n);
							written += n;
							if (total > 0) {
								final int w = written;
								post(new Runnable() {
									public void run() {
										listener.onProgress(w, total);
									}
								});
							}
						}
					} finally {
						out.close();
						in.close();
					}
					final int status = code;
					post(new Runnable() {
						public void run() {
							listener.onSuccess(status, file);
							listener.onFinish();
						}
					});
				} catch (IOException e) {
					failure(listener, code, null, e);
				} finally {
					if (conn != null) {
						conn.disconnect();
					}
				}
			}
		});
	}

	/**
	 * 以表单提交参数，返回文本
	 */
	public void post(final String url, final AbRequestParams params, final AbStringHttpResponseListener listener) {
		post(new Runnable() {
			public void run() {
				listener.onStart();
			}
		});
		mExecutor.execute(new Runnable() {
			@Override
			public void run() {
				HttpURLConnection conn = null;
				int code = 0;
				try {
					conn = open(url);
					conn.setRequestMethod("POST");
					conn.setDoOutput(true);
					conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
					byte[] body = (params == null ? "" : params.toForm()).getBytes("UTF-8");
					OutputStream out = conn.getOutputStream();
					out.write(body);
					out.close();
					code = conn.getResponseCode();
					if (code < 200 || code > 299) {
						failure(listener, code, readText(conn.getErrorStream()), new IOException("HTTP " + code + " " + url));
						return;
					}
					final String content = readText(conn.getInputStream());
					final int status = code;
					post(new Runnable() {
						public void run() {
							listener.onSuccess(status, content);
							listener.onFinish();
						}
					});
				} catch (IOException e) {
					failure(listener, code, null, e);
				} finally {
					if (conn != null) {
						conn.disconnect();
					}
				}
			}
		});
	}

	private HttpURLConnection open(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(mTimeout);
		conn.setReadTimeout(mTimeout);
		return conn;
	}

	private void failure(final AbHttpResponseListener listener, final int code, final String content, final Throwable error) {
		post(new Runnable() {
			public void run() {
				listener.onFailure(code, content, error);
				listener.onFinish();
			}
		});
	}

	private void post(Runnable r) {
		mHandler.post(r);
	}

	private static String readText(InputStream in) throws IOException {
		if (in == null) {
			return null;
		}
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				bos.write(buf, 0, n);
			}
			return bos.toString("UTF-8");
		} finally {
			in.close();
		}
	}
}
