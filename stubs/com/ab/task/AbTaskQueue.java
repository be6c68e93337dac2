package com.ab.task;

// Stand-in for the AndBase library (not served): runs the items one after another on a background thread,
// each item's update() is then posted to the main thread.

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class AbTaskQueue {

	private static AbTaskQueue mAbTaskQueue;

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final ExecutorService mExecutor = Executors.newSingleThreadExecutor(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "AbTaskQueue");
			t.setDaemon(true);
			return t;
		}
	});

	public static synchronized AbTaskQueue getInstance() {
		if (mAbTaskQueue == null) {
			mAbTaskQueue = new AbTaskQueue();
		}
		return mAbTaskQueue;
	}

	/** 加入队列执行 */
	public void execute(final AbTaskItem item) {
		mExecutor.execute(new Runnable() {
			@Override
			public void run() {
				final AbTaskListener listener = item.getListener();
				listener.get();
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						listener.update();
					}
				});
			}
		});
	}
}
