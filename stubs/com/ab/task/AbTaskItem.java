package com.ab.task;

// Stand-in for the AndBase library (not served): one task of the AbTaskQueue.

public class AbTaskItem {

	private AbTaskListener listener;

	public AbTaskListener getListener() {
		return listener;
	}

	public void setListener(AbTaskListener listener) {
		this.listener = listener;
	}
}
