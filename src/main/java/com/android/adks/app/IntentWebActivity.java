/*
 * Opens a recommended web page. The Configs.course extra is a JSON Course whose name becomes the
 * title and whose url is loaded into a WebView with JavaScript enabled.
 */
package com.android.adks.app;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.velnoza.config.Configs;
import com.velnoza.entity.Course;

import java.io.IOException;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;

/**
 * @Description: 推荐的网页
 */
public class IntentWebActivity extends AbActivity {
	private WebView web_view;
	private TextView textViewp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		String name = getIntent().getStringExtra(Configs.course);
		ImageView return_back = (ImageView) findViewById(R.id.activity_btn_back);
		return_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IntentWebActivity.this.finish();
			}
		});
		textViewp = (TextView) findViewById(R.id.activity_title_text);
		web_view = (WebView) findViewById(R.id.web_view);
		web_view.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient makes links open inside this WebView instead of handing them to
		// another app.
		web_view.setWebViewClient(new WebViewClient());
		try {
			// On a parse failure the error is only logged, leaving the title unset and nothing
			// loaded in the WebView.
			Course mCourse = objectMapper.readValue(name, Course.class);
			textViewp.setText(mCourse.getCourseName());
			web_view.loadUrl(mCourse.getUrl());
		} catch (JsonParseException e) {
			e.printStackTrace();
		} catch (JsonMappingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
