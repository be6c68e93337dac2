package com.ab.task;

// Stand-in for the AndBase library (not served): get() runs off the main thread, then update() on it.

public abstract class AbTaskListener {

	/** 后台执行 */
	public void get() {
	}

	/** 执行完成后在主线程更新界面 */
	public void update() {
	}
}
