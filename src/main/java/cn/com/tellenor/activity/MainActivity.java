/*
 * Shows the launch screen and then opens StartActivity. When a network connection exists, a
 * background task asks the Umeng update service for an update, and each handled status jumps to
 * StartActivity after 1 s, showing the update dialog first when one is found. Without a connection
 * the jump comes after 2 s. Each jump goes through one shared java.util.Timer, which is cancelled
 * after StartActivity starts and this activity finishes.
 */
package cn.com.tellenor.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import cn.tellenor.base.utils.MothBaseUtils;

import com.umeng.analytics.MobclickAgent;
import com.umeng.common.Log;
import com.umeng.update.UmengDownloadListener;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends Activity {
	private static final String LOG_TAG = StartActivity.class.getName();
	static MainActivity activity = null;

	Context mContext;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.main);

		mContext = this;

		MobclickAgent.updateOnlineConfig(this);
		if (MothBaseUtils.isConnectNet(this)) {
			new InstallIndexSoftTask().execute("");
		}else{
			skipActivityAfter(2000);
		}

	}

	Timer timer = new Timer();

	class InstallIndexSoftTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			MainActivity.this.update();
			return null;
		}
	}

	boolean isSkip = true;

	private void update() {
		isSkip = false;
		Log.LOG = true;
		// Updates are checked on any network, and no dialog opens by itself; the listener below
		// decides what to show.
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		UmengUpdateAgent.setUpdateAutoPopup(false);
		UmengUpdateListener updateListener = new UmengUpdateListener() {
			@Override
			public void onUpdateReturned(int updateStatus,
					UpdateResponse updateInfo) {
				// A status outside 0 to 3 schedules no jump, so the launch screen stays until the
				// user leaves it.
				switch (updateStatus) {
				case 0: // has update
					UmengUpdateAgent.showUpdateDialog(mContext, updateInfo);
					skipActivityAfter(1000);
					break;
				case 1: // has no update
					skipActivityAfter(1000);
					break;
				case 2: // none wifi
					skipActivityAfter(1000);
					break;
				case 3: // time out
					skipActivityAfter(1000);
					break;
				}
			}
		};

		UmengUpdateAgent.setUpdateListener(updateListener);

		UmengUpdateAgent.setOnDownloadListener(new UmengDownloadListener() {

			@Override
			public void OnDownloadEnd(int result) {
				android.util.Log.i(LOG_TAG, "download result : " + result);
				Toast.makeText(mContext, "download result : " + result,
						Toast.LENGTH_SHORT).show();
			}

		});
		UmengUpdateAgent.update(mContext);
	}

	private void skipActivityAfter(int mTime) {
		// java.util.Timer runs the task on its own thread. startActivity and finish are called
		// from that thread, which then ends.
		timer.schedule(new TimerTask() {
			public void run() {
				skipActivity();
			}
		}, mTime);
	}

	private void skipActivity() {
		Intent intent = new Intent(this, StartActivity.class);
		startActivity(intent);
		finish();
		// Cancelling lets the timer thread end once the jump is done; scheduling on this timer
		// afterwards would throw IllegalStateException.
		timer.cancel();
	}

}
