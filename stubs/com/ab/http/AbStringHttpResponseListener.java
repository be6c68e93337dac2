package com.ab.http;

// Stand-in for the AndBase library (not served): receives the body of a request as text.

public abstract class AbStringHttpResponseListener extends AbHttpResponseListener {

	public abstract void onSuccess(int statusCode, String content);
}
