package cn.com.tellenor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import cn.com.tellenor.utils.ParameterUtils;
import cn.com.tellenor.utils.SpriteId;
import cn.com.tellenor.utils.StrUtils;
import cn.tellenor.base.utils.MothBaseUtils;

import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The engine host screens, driven through the engine view as a player would. */
@RunWith(RobolectricTestRunner.class)
public class EngineHostTest {

	private static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** The layer the running scene shows. */
	private static Node layer() {
		return Director.getInstance().getRunningScene().getChildren().get(0);
	}

	/** A tap at a GL point (y up) of the engine view. */
	private static void tap(View view, float x, float glY) {
		float y = view.getHeight() - glY;
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** The shown sprites of a layer whose drawable's name starts so (off-screen ones left out). */
	private static List<Sprite> sprites(Node parent, String namePrefix) {
		List<Sprite> found = new ArrayList<Sprite>();
		for (Node n : parent.getChildren())
			if (n instanceof Sprite && n.isVisible() && n.getPositionX() > 0
					&& Director.getInstance().getContext().getResources()
							.getResourceEntryName(((Sprite) n).getTexture().getResId())
							.startsWith(namePrefix))
				found.add((Sprite) n);
		return found;
	}

	/** Opens the game, taps New Game on the menu and follows the loading screen to the board. */
	private static ActivityController<Game1Activity> openBoard() {
		ActivityController<Game1Activity> game = Robolectric.buildActivity(Game1Activity.class).setup();
		idle(100);
		assertEquals(1, ParameterUtils.Cur_Layer);
		assertTrue(layer() instanceof Game1Activity.LayerMian);
		Node menu = layer().getChild(SpriteId.MainMemuId);
		Node newGame = menu.getChildren().get(0);
		tap(game.get().mView, menu.getPositionX() + newGame.getPositionX(),
				menu.getPositionY() + newGame.getPositionY());
		idle(1250); // the fade to the loading layer, and its third cycle of dots ending
		assertTrue(layer() instanceof Game1Activity.LayerLoad);
		assertEquals(3, ParameterUtils.Cur_Layer);
		// Its dots show one more each 0.1 s, then all go, in a 0.4 s cycle.
		int[] shown = new int[4];
		for (int i = 0; i < 4; i++) {
			idle(100);
			shown[i] = sprites(layer(), "load_txt_point").size();
		}
		assertEquals("[1, 2, 3, 0]", Arrays.toString(shown));
		idle(2000); // the rest of the 2.4 s and the fade to the board
		assertTrue(layer() instanceof MyLayer);
		assertEquals(2, ParameterUtils.Cur_Layer);
		return game;
	}

	@Test
	public void startTestActivityOpensOnItsLayer() {
		ParameterUtils.Cur_Layer = 0;
		Robolectric.buildActivity(StartTestActivity.class).setup();
		assertTrue(layer() instanceof StartTestActivity.LayerMian);
		assertEquals(1, ParameterUtils.Cur_Layer);
	}

	@Test
	public void newGameShowsTheLoadingLayerThenTheBoard() {
		openBoard();
		assertEquals(36, sprites(layer(), "j_").size());
	}

	@Test
	public void aCountdownShakeClearsItsCountUnlessStopped() {
		openBoard();
		// A cell counting down shakes over its last seconds; the shake's end clears the count.
		ItemBean bean = countDown(sprites(layer(), "j_").get(0));
		idle(1000);
		assertTrue(bean.ismDownWaves());
		idle(1400);
		assertFalse(bean.ismDownWaves());
		assertEquals(0, bean.getTimeWareEnd(), 0);
		// A shake that is stopped reports its stop at once, so its reset is skipped.
		bean = countDown(sprites(layer(), "j_").get(1));
		idle(500);
		bean.stopAnmin();
		assertFalse(bean.isStopAnmin);
		assertTrue(bean.ismDownWaves());
		// Given its sprite again, a cell counts down once a tick; off the board, it stops.
		Sprite cell = sprites(layer(), "j_").get(2);
		bean = countDown(cell);
		bean.setmSprite(cell);
		idle(1000);
		assertTrue(bean.getTimeWareEnd() > 0.5f);
		layer().removeChild(cell, true);
		float left = bean.getTimeWareEnd();
		idle(1000);
		assertEquals(left, bean.getTimeWareEnd(), 0);
	}

	private static ItemBean countDown(Sprite cell) {
		ItemBean bean = new ItemBean();
		bean.setPopleStyle(new int[8]);
		bean.setmSprite(cell);
		bean.setmDownWaves(true);
		bean.setTimeDownAll(2);
		return bean;
	}

	@Test
	public void pausingTheActivityPausesTheDirectorAndSavesTheGame() {
		ActivityController<Game1Activity> game = openBoard();
		Sprite cell = sprites(layer(), "j_").get(0);
		cell.setVelocity(100, 0);
		game.pause();
		float x = cell.getPositionX();
		idle(1000);
		assertEquals(x, cell.getPositionX(), 0);
		assertTrue(MothBaseUtils.getXMLContentStr(null, StrUtils.GameWai, game.get()).startsWith("0,"));
	}
}
