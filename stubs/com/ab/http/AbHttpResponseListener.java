package com.ab.http;

// Stand-in for the AndBase library (not served): callbacks of a request, all called on the main thread.

public abstract class AbHttpResponseListener {

	/** 开始执行前 */
	public abstract void onStart();

	/** 失败 */
	public abstract void onFailure(int statusCode, String content, Throwable error);

	/** 完成后调用，失败，成功 */
	public abstract void onFinish();

	/** 进度 */
	public void onProgress(int bytesWritten, int totalSize) {
	}
}
