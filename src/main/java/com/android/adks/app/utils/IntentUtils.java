/*
 * Starts an activity after putting a JPEG snapshot of the caller's content view into the intent as
 * bytes under KEY_PREVIEW_IMAGE. The capture runnable draws the view to a bitmap, compresses it,
 * and posts the launch to the main thread. With a delay, a shared scheduler thread waits and then
 * posts the capture to the main thread. The context must be an Activity, and a BaseActivity when
 * requestCode is nonzero.
 */
package com.android.adks.app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.android.adks.app.activitty.BaseActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class IntentUtils
{
	public static String KEY_PREVIEW_IMAGE = "preview_image";
	/**
	 * Static and shared by all calls; each capture overwrites bitmap and baos.
	 */
	static Bitmap bitmap = null;
	static ByteArrayOutputStream baos = null;
	/**
	 * One scheduler thread shared by all delayed launches; it only waits, the capture runs on the
	 * main thread.
	 */
	static final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();

	public static void startPreviewActivity(final Context context, final Intent intent, final int requestCode)
	{
		// A requestCode of 0 makes run use startActivity instead of startActivityForResult.
		startPreviewActivity(context, intent, 0L, requestCode);
	}

	public static void startPreviewActivity(final Context context, final Intent intent, long delayMillis, final int requestCode)
	{
		final Handler mainThread = new Handler(Looper.getMainLooper());

		final Runnable startActivityAction = new Runnable()
		{
			@Override
			public void run()
			{
				if (requestCode == 0)
				{
					context.startActivity(intent);
				} else
				{
					((BaseActivity) context).startActivityForResult(intent, requestCode);
				}
			}
		};

		// 截取当前界面作为预览图放入 intent，然后在主线程启动页面
		final Runnable delayAction = new Runnable()
		{
			@Override
			public void run()
			{
				View view = ((Activity) context).findViewById(android.R.id.content);
				try
				{
					// A view with zero width or height makes createBitmap throw. The exception is
					// printed and the activity still starts, but without the extra.
					bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_4444);
					Canvas canvas = new Canvas(bitmap);
					view.draw(canvas);
					baos = new ByteArrayOutputStream();
					// Quality 70 of 100, which keeps the byte array small enough to carry in the
					// intent.
					bitmap.compress(Bitmap.CompressFormat.JPEG, 70, baos);
					intent.putExtra(KEY_PREVIEW_IMAGE, baos.toByteArray());
				} catch (Exception e)
				{
					e.printStackTrace();
				} finally
				{
					try
					{
						if (baos != null)
							baos.close();
						// Only drops the static reference once the bytes are already in the
						// intent.
						if (bitmap != null && !bitmap.isRecycled())
							bitmap = null;
					} catch (IOException e)
					{
						e.printStackTrace();
					}
				}

				// The launch is posted, so it runs on the main thread after the current message
				// finishes.
				mainThread.post(startActivityAction);
			}
		};

		// A positive delay waits on the shared scheduler thread, then runs capture on the main
		// thread; zero or less runs it on the calling thread.
		if (delayMillis > 0L)
		{
			executor.schedule(new Runnable()
			{
				@Override
				public void run()
				{
					mainThread.post(delayAction);
				}
			}, delayMillis, TimeUnit.MILLISECONDS);
		} else
		{
			try
			{
				delayAction.run();
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}
}
