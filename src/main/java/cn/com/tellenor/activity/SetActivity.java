/*
 * Settings screen that only inflates the seting layout.
 */
package cn.com.tellenor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class SetActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.seting);
	}

	/**
	 * 跳转到开始界面
	 */
	private void rankActivity() {
		// Starts the start screen on top of this one without finishing it, so back returns here.
		Intent intent = new Intent(SetActivity.this, StartActivity.class);
		startActivity(intent);
	}
}
