package com.zbar.lib;

// Stand-in for the ZBar camera scanner (not served; no camera here): says so and closes.

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

public class CaptureActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Toast.makeText(this, "没有可用的摄像头，无法扫描", Toast.LENGTH_SHORT).show();
		finish();
	}
}
