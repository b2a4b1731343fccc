/*
 * Launch entry point that forwards at once to Game1Activity and closes itself. Its button handlers
 * open the new game, open Umeng feedback, or flip the shared ParameterUtils.isSound flag and swap
 * the sound button's background to match. The onResume and onPause overrides report the session to
 * Umeng analytics.
 */
package cn.com.tellenor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import cn.com.tellenor.utils.ParameterUtils;

import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.UMFeedbackService;

public class StartActivity extends Activity implements View.OnClickListener {

	ImageButton btnGame, btnShop, btnSound;
	Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// No layout is set here; finish removes this activity from the back stack, so back from
		// the game does not return to it.
		Intent intent = new Intent(StartActivity.this, Game1Activity.class);
		startActivity(intent);
		StartActivity.this.finish();
	}

	/**
	 * 初始化
	 */
	private void init() {
		btnGame = (ImageButton) findViewById(R.id.start_test_btn_newGame);
		btnShop = (ImageButton) findViewById(R.id.start_test_btn_Shop);
		btnSound = (ImageButton) findViewById(R.id.start_test_btn_Sound);
		btnGame.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent me) {
				// Each press widens the minimum width by 100 more than the current width.
				// Returning false lets the click listener still receive the event.
				if (me.getAction() == MotionEvent.ACTION_DOWN) {
					v.setMinimumWidth(v.getWidth() + 100);
				}
				return false;
			}
		});
		// main_sound_sel marks sound off and main_sound_def marks it on, both here and in onClick.
		if (!ParameterUtils.isSound) {
			btnSound.setBackgroundResource(R.drawable.main_sound_sel);
		}
		btnGame.setOnClickListener(this);
		btnShop.setOnClickListener(this);
		btnSound.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.start_test_btn_newGame:
			intent = new Intent(StartActivity.this, Game1Activity.class);
			startActivity(intent);
			break;
		case R.id.start_test_btn_Shop:
			UMFeedbackService.openUmengFeedbackSDK(this);
			break;
		case R.id.start_test_btn_Sound:
			if (!ParameterUtils.isSound) {
				btnSound.setBackgroundResource(R.drawable.main_sound_def);
				ParameterUtils.isSound = true;
			} else {
				ParameterUtils.isSound = false;
				btnSound.setBackgroundResource(R.drawable.main_sound_sel);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Umeng session tracking needs this call paired with the one in onPause.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
