/*
 * Returns a URL's body as a UTF-8 string, backed by one cache file per URL in the app cache
 * directory. A fresh-enough file is read directly; otherwise the body is fetched, written over the
 * file and returned. The cache file is written only after the whole body has been read, so a
 * failed request throws and leaves the old file unchanged.
 */
package com.velnoza.utils;

import android.content.Context;

import com.velnoza.config.Configs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 取网络内容：缓存未过期时直接读缓存，否则联网获取并写入缓存
 */
public class RequestCacheUtil {

	/**
	 * @param sourceType 缓存目录名，如"json"
	 * @param contentType 缓存类型，"list"按列表缓存时间，其他按默认缓存时间(分钟)
	 * @param useCache 为false时总是联网获取
	 */
	public static String getRequestContent(Context context, String url, String sourceType, String contentType,
			boolean useCache) throws Exception {
		File dir = new File(context.getCacheDir(), sourceType);
		dir.mkdirs();
		// The file name is the URL-encoded URL, so each distinct URL string has its own file and
		// no character in it can form a path separator.
		File file = new File(dir, URLEncoder.encode(url, "UTF-8"));
		int cacheTime = "list".equals(contentType) ? Configs.Content_ListCacheTime : Configs.Content_DefaultCacheTime;
		// Age is measured from the file's last write. cacheTime is in minutes; for example, 30
		// gives 30 × 60 × 1000 = 1,800,000 ms. The L keeps the millisecond product in long
		// arithmetic. With useCache false, the fresh body is still written to the cache.
		if (useCache && file.exists()
				&& System.currentTimeMillis() - file.lastModified() < cacheTime * 60 * 1000L) {
			return new String(read(new FileInputStream(file)), "UTF-8");
		}
		// 路径和参数里的中文、空格按UTF-8转义后再请求，调用方已转义的（%xx）保持不变
		URL u = new URL(new URI(url.replace(" ", "%20")).toASCIIString());
		HttpURLConnection conn = (HttpURLConnection) u.openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(10000);
		byte[] data;
		try {
			data = read(conn.getInputStream());
		} finally {
			conn.disconnect();
		}
		OutputStream out = new FileOutputStream(file);
		try {
			out.write(data);
		} finally {
			out.close();
		}
		return new String(data, "UTF-8");
	}

	/**
	 * Reads the stream to the end into memory and closes it, even when a read throws.
	 */
	private static byte[] read(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}

}
