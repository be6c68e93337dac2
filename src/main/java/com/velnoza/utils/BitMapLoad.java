/*
 * Finds a bitmap for an image address by checking three places in turn: a shared in-memory map of
 * soft references, then a file in the app's cache directory, then a background download. A hit on
 * disk or from the network is put back into the map, so later lookups for the same address stop at
 * the memory step. The file is named by URL-encoding the whole address, and the download writes it
 * under that name, so the next disk lookup finds it. On a full miss the call returns null at once,
 * and the image view is filled later on the UI thread.
 */
package com.velnoza.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class BitMapLoad {

	/**
	 * Static, so all instances share one map; synchronized, as downloads write it from a background
	 * thread. The garbage collector may clear any entry under memory pressure.
	 */
	public static Map<String, SoftReference<Bitmap>> bitMapSoftRef = Collections.synchronizedMap(new HashMap<String, SoftReference<Bitmap>>());
	private Context context;

	public BitMapLoad(Context context) {
		this.context = context;
	}

	/**
	 * Returns null whenever the image is not in memory or on disk. In that case the caller gets
	 * nothing now and relies on imgView being set when the download ends.
	 */
	public Bitmap getBitMap(String url, ImageView imgView) {

		Bitmap bitMap = null;
		if (bitMapSoftRef.containsKey(url)) {
			bitMap = bitMapSoftRef.get(url).get();
			// The soft reference still exists but its bitmap was collected. The stale entry is
			// dropped so the lookup falls through to the disk cache.
			if (bitMap == null) {
				if (bitMapSoftRef.containsKey(url))
					bitMapSoftRef.remove(url);
			}
			if (bitMap != null) {
				System.out.println("从软引用中获取到了bitmap");
			}
		}

		if (bitMap == null) {
			bitMap = loadFromFile(url);
			if (bitMap != null) {
				System.out.println("从本地cache中获取到了bitmap");
			}
		}

		if (bitMap == null) {
			bitMap = loadFromHttp(url, imgView);
		}

		return bitMap;
	}

	private Bitmap loadFromFile(String url) {
		// The file is named after the whole encoded address, so a/x.png and b/x.png keep separate
		// cache files.
		File file = new File(context.getCacheDir(),
				URLEncoder.encode(url));
		if (!file.exists())
			return null;
		else {
			FileInputStream fs = null;
			try {
				fs = new FileInputStream(file);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}

			Bitmap bitMap = BitmapFactory.decodeStream(fs);
			try {
				if (fs != null)
					fs.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (bitMap == null) {
				return null;
			} else {
				// Replaces any stale entry so the map holds a live reference to the freshly
				// decoded bitmap.
				bitMapSoftRef.remove(url);
				bitMapSoftRef.put(url, new SoftReference<Bitmap>(bitMap));
				return bitMap;
			}
		}
	}

	// Starts an asynchronous download; the image view is updated when it finishes.
	public Bitmap loadFromHttp(String url, ImageView imgView) {
		// A new task is made per call, so two misses for the same address before the first
		// finishes start two downloads. AsyncTask.execute must be called from the UI thread.
		BitMapHttpTask bitMapHttpTask = new BitMapHttpTask(imgView);
		bitMapHttpTask.execute(url);

		return null;
	}

	private class BitMapHttpTask extends AsyncTask<String, Void, Bitmap> {

		private ImageView imgView;

		public BitMapHttpTask(ImageView imgView) {
			this.imgView = imgView;
		}

		@Override
		protected Bitmap doInBackground(String... params) {
			String url = params[0];
			// Null here means the server did not answer 200 or the request failed. The task then
			// returns null and leaves the image view unchanged.
			byte[] data = HttpUtils.getHttpEntity2ByteArray(url);
			if (data == null)
				return null;
			else {
				// This name is built the same way as in loadFromFile, so the file written here is
				// what the next disk lookup reads.
				File file = new File(context.getCacheDir(),
						URLEncoder.encode(url));
				FileOutputStream os = null;

				try {
					os = new FileOutputStream(file);
					os.write(data, 0, data.length);
					BufferedOutputStream buffStream = new BufferedOutputStream(
							os);
					os.flush();
					os.close();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					try {
						if (os != null)
							os.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}

				System.out.println("从网络中获取到了bitmap");
				// Decodes from the bytes already in memory rather than reading the file back, so a
				// failed file write still yields an image this time.
				Bitmap bitMap = BitmapFactory.decodeByteArray(data, 0,
						data.length);
				bitMapSoftRef.put(url, new SoftReference<Bitmap>(bitMap));
				return bitMap;
			}
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			if (result != null)
				imgView.setImageBitmap(result);
		}
	}
}
