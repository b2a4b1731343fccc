/*
 * Exercises the game helpers on a live Director scene. runScene attaches the Director to a plain
 * View and runs a scene holding this instance's ColorLayer, and idle() advances the main looper so
 * scheduled frames and timers fire. Most tests build a 6x6 grid of ItemBean cells with matching
 * sprites, drive one helper, and read results in three ways: listener calls collected in heard,
 * node visibility and textures, and Node fields read by reflection. Timing checks bracket the
 * moment an effect ends by idling to just before and just after it.
 */
package cn.com.tellenor.game;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import cn.com.tellenor.activity.ItemBean;
import cn.com.tellenor.activity.R;

import com.wiyun.engine.nodes.ColorLayer;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Scene;
import com.wiyun.engine.nodes.Scheduler;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The game helpers, run by the engine stand-in's frames on a running scene. */
@RunWith(RobolectricTestRunner.class)
public class GameHelpersTest {
	/**
	 * Listener calls in arrival order. Tests compare the whole list, which proves both the order
	 * and that no event repeats.
	 */
	final List<String> heard = new ArrayList<String>();
	/**
	 * Created for each test instance, so every test gets a new layer, which runScene adds to its
	 * scene.
	 */
	ColorLayer layer = new ColorLayer();

	@Before
	public void runScene() {
		Director.getInstance().attachInView(new View(RuntimeEnvironment.getApplication()));
		Scene scene = Scene.make();
		scene.addChild(layer);
		Director.getInstance().runWithScene(scene);
	}

	static void idle(long ms) {
		// Advances the main looper's clock by ms, running every message that falls due on the way.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** A stand-in node's field the code sets but never reads (z, scaleX, scaleY). */
	static float field(Node n, String name) throws Exception {
		// getDeclaredField looks only at Node itself, so the named field must be declared there
		// and not in a subclass.
		Field f = Node.class.getDeclaredField(name);
		f.setAccessible(true);
		// Going through Number lets int and float fields both be read, e.g. a z of 9000 comes back
		// as 9000f.
		return ((Number) f.get(n)).floatValue();
	}

	static int res(Node n) {
		// Works only for Sprite nodes; any other node throws ClassCastException.
		return ((Sprite) n).getTexture().getResId();
	}

	/**
	 * The grid shared by the fire and laser tests. Bean (i, j) sits at (i*60, j*60), e.g.
	 * beans[2][3] at (120, 180).
	 */
	ItemBean[][] beans = new ItemBean[6][6];
	Sprite[][] cells = new Sprite[6][6];
	{
		for (int i = 0; i < 6; i++)
			for (int j = 0; j < 6; j++) {
				beans[i][j] = new ItemBean(i * 60, j * 60);
				// Every cell starts with the b_0_1 texture, so texture checks can tell changed
				// cells from untouched ones.
				cells[i][j] = Sprite.make(R.drawable.b_0_1);
			}
	}

	@Test
	public void generateFillsTheSixBySixMiddle() {
		GameBoard board = new GameBoard();
		board.generate();
		for (int i = 0; i < 16; i++)
			for (int j = 0; j < 16; j++) {
				ItemBean b = board.itemBean[i][j];
				// Of the 16x16 board, only indexes 5 to 10 on both axes are filled, a 6x6 block;
				// every other slot stays null.
				assertEquals(i >= 5 && i <= 10 && j >= 5 && j <= 10, b != null);
				assertTrue(b == null || b.getCur_style() >= 0 && b.getCur_style() <= 6);
			}
	}

	@Test
	public void locksCountAndRefuse() {
		// Single and double locks are checked on separate instances so their counts don't mix.
		Lock lock = new Lock();
		assertTrue(lock.addSingleLock());
		assertFalse(lock.addSingleLock());
		assertEquals(2, lock.getLock_SingleLockCount());
		lock = new Lock();
		// The second double lock reaches the two-lock limit and is taken back; singles stay 0.
		assertTrue(lock.addDoubleLock());
		assertFalse(lock.addDoubleLock());
		assertEquals(1, lock.getLock_DoubleLockCount());
		assertEquals(0, lock.getLock_SingleLockCount());
	}

	@Test
	public void fireRunsDownTheColumnAndScoresItsCells() throws Exception {
		// Cell (2, 3) is already exploding, so the fire in column 2 passes it by: it stays
		// visible, keeps its texture and is not marked down.
		beans[2][3].setExplosion(true);
		Sprite bg = Sprite.make(R.drawable.b_0_1);
		FireDownIng fire = new FireDownIng(bg, cells, beans, 6, 0.5f,
				new FireDownIng.FireDownIngListener() {
					public void fireSkip(int next) {
					}

					public void fireDownStart() {
						heard.add("start");
					}

					public void fireDownEnd(int id, int score) {
						heard.add("end " + id + " " + score);
					}
				}, 7);
		// Nothing happens before setXY, however many frames run.
		idle(500);
		assertTrue(heard.isEmpty());
		// setXY reports the start at once, before any frame.
		fire.setXY(2, 0, beans);
		assertEquals("[start]", heard.toString());
		List<Float> scales = new ArrayList<Float>();
		// Runs 16 ms frames until the end call arrives, capped at 300 frames (4.8 s), sampling the
		// scale of cell (2, 1) on each frame to catch its shrink steps.
		for (int t = 0; t < 300 && heard.size() < 2; t++) {
			idle(16);
			scales.add(field(cells[2][1], "scaleX"));
		}
		assertEquals("[start, end 7 4]", heard.toString());
		// Both the 0.35 and 0.15 scale steps must have shown on cell (2, 1) at some frame.
		assertTrue(scales.contains(0.35f) && scales.contains(0.15f));
		for (int j = 0; j < 6; j++) {
			// Every cell in column 2 except row 3 ends down, hidden and retextured to smo_fire,
			// while column 1 is untouched.
			assertEquals(j != 3, beans[2][j].isDown());
			assertEquals(j == 3, cells[2][j].isVisible());
			assertEquals(j == 3 ? R.drawable.b_0_1 : R.drawable.smo_fire, res(cells[2][j]));
			assertFalse(beans[1][j].isDown());
		}
		// When the run is over, the cell's scale is back at the 0.5 passed in.
		assertEquals(0.5f, field(cells[2][1], "scaleX"), 0);
		// A further second of frames brings no second end call.
		idle(1000);
		assertEquals(2, heard.size());
	}

	@Test
	public void laserTurnsRowAndColumnToSkullsAndScores() throws Exception {
		// The already exploding (4, 3) stays visible through the laser run.
		beans[4][3].setExplosion(true);
		Sprite h = AddSprite.getLaserHSprite(layer, 0, 0, 1), v = AddSprite.getLaserVSprite(layer, 0, 0, 2);
		LaserAnimation laser = new LaserAnimation(null, h, v, cells, beans, 8,
				new LaserAnimation.Laseristener() {
					public void LaserSkip(int next) {
					}

					public void LaserStart() {
						heard.add("start");
					}

					public void LaserEnd(int vId, int hId, int score) {
						heard.add("end " + vId + " " + hId + " " + score);
					}
				}, 11, 12, 0.5f, layer, 2f);
		// Targets every cell with first index 2 and every cell with second index 3.
		laser.setXY(2, 3, beans);
		assertEquals("[start]", heard.toString());
		// At 150 ms the hit cells are hidden and the horizontal beam shows.
		idle(150);
		assertFalse(cells[2][0].isVisible() || cells[0][3].isVisible());
		assertTrue(cells[4][3].isVisible() && h.isVisible());
		assertEquals(0.55f, field(h, "scaleY"), 1e-6);
		assertEquals(2f, field(h, "scaleX"), 0);
		// By 250 ms the hit cells are visible again and marked running, and (0, 3) wears the skull
		// texture.
		idle(100);
		assertEquals(0.4f, field(v, "scaleX"), 1e-6);
		assertTrue(cells[2][0].isVisible() && beans[2][0].isRun() && beans[0][3].isRun());
		assertEquals(R.drawable.skull, res(cells[0][3]));
		assertEquals(9000, field(h, "z"), 0);
		// The end call arrives between 650 and 750 ms after setXY.
		idle(400);
		assertEquals(1, heard.size());
		idle(100);
		assertEquals("[start, end 11 12 10]", heard.toString());
		for (int i = 0; i < 6; i++)
			assertTrue(beans[2][i].isExplosion() && beans[i][3].isExplosion());
		assertFalse(beans[1][1].isExplosion());
		idle(1000);
		assertEquals(2, heard.size());
		// The beams stop pulsing at the end, and a second setXY runs the steps again.
		float s = field(v, "scaleX");
		for (int t = 0; t < 5; t++, idle(50))
			assertEquals(s, field(v, "scaleX"), 0);
		// Run again on a cross whose cells are all exploding now, the laser starts and ends once
		// more but scores 0.
		laser.setXY(2, 3, beans);
		idle(800);
		assertEquals("[start, end 11 12 10, start, end 11 12 0]", heard.toString());
	}

	@Test
	public void featherFallsAndIsRemovedAndLasersComeAndGo() throws Exception {
		// The feather goes into the layer under tag 1001, which the next line relies on.
		AddSprite.getFeather(layer, R.drawable.feather_0, 800, 240, 400);
		Node feather = layer.getChild(1001);
		// A z of 16000 puts the feather above the laser beams at 15000.
		assertEquals(16000, field(feather, "z"), 0);
		idle(20);
		float x = feather.getPositionX(), y = feather.getPositionY();
		idle(300);
		// It falls straight down: x stays fixed while y drops.
		assertEquals(x, feather.getPositionX(), 0);
		assertTrue(feather.getPositionY() < y);
		idle(600);
		// By 920 ms after being added, the feather has removed itself from the layer.
		assertNull(feather.getParent());
		AddSprite.getFeather(layer, R.drawable.feather_1, 800, 240, 400);
		assertNotNull(layer.getChild(1001));

		Sprite h = AddSprite.getLaserHSprite(layer, 10, 20, 77);
		Sprite v = AddSprite.getLaserVSprite(layer, 30, 40, 78);
		assertSame(h, layer.getChild(77));
		assertEquals(R.drawable.laser_h, res(h));
		assertEquals(R.drawable.laser_v, res(v));
		assertEquals(15000, field(v, "z"), 0);
		assertEquals(30, v.getPositionX(), 0);
		assertEquals(40, v.getPositionY(), 0);
		// ClearSprite removes only the child tagged 77; the vertical beam under 78 stays.
		AddSprite.ClearSprite(layer, 77);
		assertNull(layer.getChild(77));
		assertSame(v, layer.getChild(78));
		idle(900);
		// The second feather has also removed itself by now; no frames ran during the laser checks
		// in between.
		assertNull(layer.getChild(1001));
	}

	@Test
	public void explosionAndSnowReportStartAndEndOnce() throws Exception {
		// Both effects report their start from the constructor, before any frame runs.
		new GameMoth(new GameMoth.ExplosionListener() {
			public void explosionStart() {
				heard.add("boom");
			}

			public void explosionEnd() {
				heard.add("boom end");
			}
		});
		ParticleSnow snow = new ParticleSnow(new ParticleSnow.SnowListener() {
			public void snowStart() {
				heard.add("snow");
			}

			public void snowEnd() {
				heard.add("snow end");
			}
		}, 300);
		assertEquals("[boom, snow]", heard.toString());
		// The explosion ends between 400 and 600 ms; the snow ends between 1900 and 2100 ms.
		idle(400);
		assertEquals(2, heard.size());
		idle(200);
		assertEquals("[boom, snow, boom end]", heard.toString());
		// Only the snow's timer is left once the explosion has ended.
		Field timers = Scheduler.class.getDeclaredField("timers");
		timers.setAccessible(true);
		assertEquals(1, ((List<?>) timers.get(Scheduler.getInstance())).size());
		idle(1300);
		assertEquals(3, heard.size());
		idle(200);
		assertEquals("[boom, snow, boom end, snow end]", heard.toString());
		// Three more seconds bring no repeat of the snow's end.
		idle(3000);
		assertEquals(4, heard.size());
		// After resetSystem, one more listener call arrives within 2100 ms, making five in all.
		snow.resetSystem();
		idle(2100);
		assertEquals(5, heard.size());
	}

	@Test
	public void newSpriteClearsItsEffectAndRetextures() {
		Sprite cell = Sprite.make(R.drawable.b_0_1), cox = Sprite.make(R.drawable.stars);
		// cox starts out as a child of cell, so clearCoxSprite has something to detach.
		cell.addChild(cox);
		NewSprite s = new NewSprite(cell, 3);
		s.addCoxSprite(cox);
		s.clearCoxSprite();
		// Clearing the effect takes cox off its parent.
		assertNull(cox.getParent());
		s.addAGSprite(cox);
		Texture2D skull = Texture2D.makePNG(R.drawable.skull);
		s.updateTexture(skull);
		// updateTexture sets the given texture on the sprite added through addAGSprite.
		assertSame(skull, cox.getTexture());
	}
}
