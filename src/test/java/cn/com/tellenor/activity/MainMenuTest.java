/*
 * Drives the main menu of Game1Activity under Robolectric as a player would. open builds a fresh
 * activity, idles the main looper and returns the layer the running scene shows; tap turns a
 * node's engine position into a touch on the engine view, and art names the drawable a node shows.
 * Analytics calls, feedback calls, AsyncTasks and the static sound flag outlive a test, so reset
 * drains and clears them before and after each one. back turns the app's exit into an exception so
 * a test can see it.
 */
package cn.com.tellenor.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.net.ConnectivityManager;
import android.os.*;
import android.view.*;
import android.widget.FrameLayout;
import cn.com.tellenor.utils.*;
import cn.tellenor.base.utils.MothBaseUtils;
import com.mobisage.android.MobiSageAdBanner;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.UMFeedbackService;
import com.wiyun.engine.nodes.*;
import java.security.Permission;
import java.time.Duration;
import java.util.concurrent.*;
import java.util.stream.Collectors;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

/** The main menu of Game1Activity, used as a player would. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
	private Game1Activity a;

	/**
	 * Draining before clearing stops a task from the previous test from adding calls after the
	 * lists are emptied.
	 */
	@Before @After
	public void reset() throws InterruptedException {
		drain();
		ParameterUtils.isSound = true; // static: a new process starts with sound on
		MobclickAgent.calls.clear();
		UMFeedbackService.calls.clear();
	}

	private static void drain() throws InterruptedException { // waits for the AsyncTasks started so far (run in turn)
		CountDownLatch done = new CountDownLatch(1);
		// The serial executor runs tasks in turn, so this countdown fires only after every task
		// queued before it.
		AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
		// A stuck task fails the test after five seconds instead of hanging it.
		assertTrue(done.await(5, TimeUnit.SECONDS));
	}

	private Node open() {
		a = Robolectric.buildActivity(Game1Activity.class).setup().get();
		// Lets the engine's queued work run before the layer is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		return Director.getInstance().getRunningScene().getChildren().get(0);
	}

	private String art(Node n) { // the drawable a sprite, button or menu item shows
		// A label item shows its art through its first child.
		if (n instanceof MenuItemLabel)
			n = n.getChildren().get(0);
		return a.getResources().getResourceEntryName(
				(n instanceof Button ? ((Button) n).getTexture() : ((Sprite) n).getTexture()).getResId());
	}

	private String items(Node menu) {
		// The art of each menu child, in order, such as "[new_game, feedback]".
		return menu.getChildren().stream().map(this::art).collect(Collectors.toList()).toString();
	}

	private void tap(Node n) { // at its centre (its parent's scale is 1); it fires on release
		float x = n.getParent().getPositionX() + n.getPositionX();
		// View y grows downward and the engine's upward, so the engine y is taken from the view
		// height.
		float y = a.mView.getHeight() - n.getParent().getPositionY() - n.getPositionY();
		long t = SystemClock.uptimeMillis();
		a.mView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		a.mView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	@Test
	public void menuShowsItsArtAndContinueOnlyForASavedGame() {
		Node layer = open();
		assertTrue(layer instanceof Game1Activity.LayerMian);
		assertEquals("main_bg", art(layer.getChild(SpriteId.MainBgId)));
		assertEquals("main_title", art(layer.getChild(SpriteId.MainTitleId)));
		assertEquals("butterfly", art(layer.getChild(SpriteId.MainButterflyId)));
		assertEquals("main_sound_def", art(layer.getChild(SpriteId.MainBtnSoundId)));
		// With nothing saved, the menu has just New Game and Feedback.
		assertEquals("[new_game, feedback]", items(layer.getChild(SpriteId.MainMemuId)));
		ViewGroup content = a.findViewById(android.R.id.content);
		assertSame(a.mView, content.getChildAt(0));
		assertTrue(content.getChildAt(1) instanceof MobiSageAdBanner); // drawn over the engine
		assertEquals(Gravity.TOP, ((FrameLayout.LayoutParams) content.getChildAt(1).getLayoutParams()).gravity);
		MothBaseUtils.setXMLContentStr(null, StrUtils.GameWai, "1", a);
		// Each open builds a new activity, so the menu is rebuilt from the stored value: "1" adds
		// no Continue, "0,3" does.
		assertEquals("[new_game, feedback]", items(open().getChild(SpriteId.MainMemuId)));
		MothBaseUtils.setXMLContentStr(null, StrUtils.GameWai, "0,3", a);
		assertEquals("[new_game, gcontinue, feedback]", items(open().getChild(SpriteId.MainMemuId)));
	}

	@Test
	public void soundButtonSwitchesSoundAndIsRememberedOnTheNextStart() {
		Node btn = open().getChild(SpriteId.MainBtnSoundId);
		// Each tap flips the sound: "2" with the selected art means off, "1" with the default art
		// means on.
		for (String[] e : new String[][] { { "main_sound_sel", "2" }, { "main_sound_def", "1" }, { "main_sound_sel", "2" } }) {
			tap(btn);
			assertEquals(e[0], art(btn));
			assertEquals(e[1], MothUtils.getXMLContentStr("isSound", "", a));
			assertEquals(e[1].equals("1"), ParameterUtils.isSound);
		}
		// Forced back on, so reading it false after the next open shows the start took the stored
		// "2".
		ParameterUtils.isSound = true;
		assertEquals("main_sound_sel", art(open().getChild(SpriteId.MainBtnSoundId)));
		assertFalse(ParameterUtils.isSound);
	}

	@Test
	public void feedbackItemOpensTheFeedbackService() {
		// Item 1 is Feedback, since nothing is saved.
		tap(open().getChild(SpriteId.MainMemuId).getChildren().get(1));
		assertTrue(UMFeedbackService.calls.contains("openUmengFeedbackSDK"));
	}

	@SuppressWarnings("removal")
	private boolean back() { // presses Back; true when it asked to exit (trapped)
		SecurityManager old = System.getSecurityManager();
		// checkPermission allows everything so the manager can still be swapped back; only exit is
		// refused, and the exception carries its status.
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission p) {}
			public void checkExit(int status) { throw new SecurityException("exit " + status); }
		});
		try {
			a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			return false;
		} catch (SecurityException e) {
			// Only an exit with status 0 counts.
			return e.getMessage().equals("exit 0");
		} finally {
			// Restored in finally so code after this runs with the previous manager.
			System.setSecurityManager(old);
		}
	}

	@Test
	public void backLogsTheLevelWhenOnlineAndExits() {
		open();
		assertTrue(back());
		// The event carries the level in DataUtils.Level.
		assertTrue(MobclickAgent.calls.contains("onEvent Game1Activity levelEnd level" + DataUtils.Level));
		DataUtils.timeEnd = System.currentTimeMillis(); // Back just after leaving a game is ignored
		assertFalse(back());
		// Cleared so the next Back isn't ignored as well.
		DataUtils.timeEnd = 0;
		// With no active network, the exit below must log no levelEnd.
		shadowOf(a.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		MobclickAgent.calls.clear();
		open();
		assertTrue(back());
		assertFalse(MobclickAgent.calls.toString().contains("levelEnd"));
	}

	@Test
	public void startReportsToAnalyticsAndAsksForReplyNotifications() throws InterruptedException {
		open();
		// Lets the start's background tasks finish before their calls are read.
		drain();
		assertEquals("[onError Game1Activity]", MobclickAgent.calls.toString());
		assertEquals("[enableNewReplyNotification AlertDialog]", UMFeedbackService.calls.toString());
	}
}
