package com.ab.http;

// Stand-in for the AndBase library (not served): receives a downloaded file, named after the URL's last part.

import java.io.File;

public abstract class AbFileHttpResponseListener extends AbHttpResponseListener {

	private final String url;

	public AbFileHttpResponseListener(String url) {
		this.url = url;
	}

	public abstract void onSuccess(int statusCode, File file);

	String getFileName() {
		String path = url;
		int q = path.indexOf('?');
		if (q >= 0) {
			path = path.substring(0, q);
		}
		return path.substring(path.lastIndexOf('/') + 1);
	}
}
