/*
 * Shows a home-carousel recommendation as a web page. The serializable "key" extra supplies the
 * title and the url, which loads in a JavaScript-enabled WebView, and the back button finishes the
 * screen.
 */
package com.android.adks.app.activitty;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.adks.app.R;
import com.android.adks.app.model.FirstCourse;

/**
 * 首页轮播的网页推荐
 */
public class WebActivity extends BaseActivity implements View.OnClickListener {

    private ImageView activity_btn_back;

    private TextView activity_title_text;

    private WebView web_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        setStatusBar();
        activity_btn_back = (ImageView) findViewById(R.id.activity_btn_back);
        activity_title_text = (TextView) findViewById(R.id.activity_title_text);
        web_view = (WebView) findViewById(R.id.web_view);
        activity_btn_back.setImageResource(R.mipmap.fanhui);
        activity_btn_back.setOnClickListener(this);

        // Requires the "key" extra to hold a RecommendListEntity; without it, onCreate fails with
        // a NullPointerException.
        FirstCourse.RecommendListEntity recommend = (FirstCourse.RecommendListEntity) getIntent().getExtras().getSerializable("key");
        activity_title_text.setText(recommend.getTitle());
        web_view.getSettings().setJavaScriptEnabled(true);
        // Keeps links opened from the page inside this WebView.
        web_view.setWebViewClient(new WebViewClient());
        web_view.loadUrl(recommend.getUrl());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_btn_back:
                finish();
                break;
        }
    }

}
