/*
 * Shows the membership sign-up page: a fixed title, and the Urls.Mobile address loaded into a
 * JavaScript-enabled WebView. The back button finishes the screen.
 */
package com.android.adks.app;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.velnoza.config.Urls;

/**
 * @Description: 开通会员的网页
 */
public class WebViewActivity extends AbActivity {
	private WebView web_view;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		ImageView return_back = (ImageView) findViewById(R.id.activity_btn_back);
		return_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				WebViewActivity.this.finish();
			}
		});
		TextView textViewp = (TextView) findViewById(R.id.activity_title_text);
		textViewp.setText("开通会员");
		web_view = (WebView) findViewById(R.id.web_view);
		web_view.getSettings().setJavaScriptEnabled(true);
		// Keeps page navigation inside this WebView rather than passing it to an external browser.
		web_view.setWebViewClient(new WebViewClient());
		web_view.loadUrl(Urls.Mobile);
	}
}
