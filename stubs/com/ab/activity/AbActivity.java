package com.ab.activity;

// Stand-in for the AndBase library (not served): the base of the older screens, a plain framework Activity
// holding the Jackson mapper they read their JSON with.

import android.app.Activity;

import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;

public class AbActivity extends Activity {

	/** JSON 解析，服务器多出的字段不算错误 */
	public ObjectMapper objectMapper = new ObjectMapper().configure(
			DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);

	/**
	 * 设置内容布局
	 */
	public void setAbContentView(int layoutResID) {
		setContentView(layoutResID);
	}
}
