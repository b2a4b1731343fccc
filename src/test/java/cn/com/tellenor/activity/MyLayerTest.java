package cn.com.tellenor.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import cn.com.tellenor.game.Ware;
import cn.com.tellenor.utils.ParameterUtils;
import cn.com.tellenor.utils.SpriteId;
import cn.com.tellenor.utils.StrUtils;
import cn.tellenor.base.utils.MothBaseUtils;

import com.umeng.analytics.MobclickAgent;
import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The game layer as Game1Activity joins it: menu, loading layer, then MyLayer, played through the
 * engine view. Boards are set through the saved-game path (the prefs Continue reads); rows are
 * written top to bottom, one digit a kind.
 */
@RunWith(RobolectricTestRunner.class)
public class MyLayerTest {
	ActivityController<Game1Activity> ctl;
	Game1Activity a;
	MyLayer m;

	@Before
	public void reset() {
		ParameterUtils.isSound = true;
		MobclickAgent.calls.clear();
	}

	static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	static Node scene() {
		return Director.getInstance().getRunningScene();
	}

	/** Stores a game: "score,progress,level,free rows,ice guide,refresh,lock,help,power" (0 = tool unused), the board and specials "i,j,style,frame". */
	static void save(String wai, String rows, String... specials) {
		StringBuilder nei = new StringBuilder();
		for (int i = 0; i < 6; i++)
			for (int j = 0; j < 6; j++) {
				char r = rows.split("/")[j].charAt(i);
				String style = "0", frame = "1";
				for (String s : specials)
					if (s.startsWith(i + "," + j + ",")) {
						style = s.split(",")[2];
						frame = s.split(",")[3];
					}
				nei.append("0," + frame + "," + r + "," + r + ",0,1,0," + style + ",1,1,1,1,1,0,1,1,s");
			}
		MothBaseUtils.setXMLContentStr(null, StrUtils.GameWai, wai, RuntimeEnvironment.getApplication());
		MothBaseUtils.setXMLContentStr(null, StrUtils.GameNei, nei.toString(), RuntimeEnvironment.getApplication());
	}

	static void guidesDone() {
		for (String k : new String[] { StrUtils.GameYindaoSlide, StrUtils.GameYindaoBackWare, StrUtils.GameYindaoSkill })
			MothBaseUtils.setXMLContentStr(null, k, "1", RuntimeEnvironment.getApplication());
	}

	/** Starts Game1Activity and taps a main-menu item (0 New Game, 1 Continue); returns the board. */
	MyLayer open(int item) {
		a = (ctl = Robolectric.buildActivity(Game1Activity.class).setup()).get();
		idle(100);
		return menu(item);
	}

	MyLayer menu(int item) {
		tap(scene().getChildren().get(0).getChild(SpriteId.MainMemuId).getChildren().get(item));
		idle(4000); // fade, 2.4 s of loading, fade
		return m = (MyLayer) scene().getChildren().get(0);
	}

	void touch(int action, float x, float glY) {
		long t = SystemClock.uptimeMillis();
		a.mView.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, 800 - glY, 0));
	}

	/** A tap at the centre of a node (its parents unscaled). */
	void tap(Node n) {
		float x = 0, y = 0;
		for (Node p = n; p != null; p = p.getParent()) {
			x += p.getPositionX();
			y += p.getPositionY();
		}
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/** Drags cell (i, j) by di columns and dj rows (down), in steps, and lets go. */
	void drag(int i, int j, int di, int dj) {
		float x = bean(i, j).getX(), y = bean(i, j).getY();
		touch(MotionEvent.ACTION_DOWN, x, y);
		for (int s = 1; s <= 10; s++) {
			idle(20);
			touch(MotionEvent.ACTION_MOVE, x + 7.3f * di * s, y - 7.3f * dj * s);
		}
		touch(MotionEvent.ACTION_UP, x + 73 * di, y - 73 * dj);
	}

	void back() {
		a.mView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	Object f(String name) {
		return get(MyLayer.class, m, name);
	}

	/** The width a node's clip rect shows (the progress bar's fill). */
	static float clipWidth(Node n) {
		return ((com.wiyun.engine.types.WYRect) get(Node.class, n, "clipRect")).width;
	}

	static Object get(Class<?> c, Object o, String name) {
		try {
			java.lang.reflect.Field field = c.getDeclaredField(name);
			field.setAccessible(true);
			return field.get(o);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	ItemBean bean(int i, int j) {
		return ((ItemBean[][]) f("itemBean"))[i][j];
	}

	Sprite cell(int i, int j) {
		return ((Sprite[][]) f("spriteJ"))[i][j];
	}

	String board() {
		StringBuilder s = new StringBuilder();
		for (int j = 0; j < 6; j++)
			for (int i = 0; i <= 6; i++)
				s.append(i < 6 ? "" + bean(i, j).getCur_Res() : j < 5 ? "/" : "");
		return s.toString();
	}

	/** Cells marked exploding, as "i,j" in board order. */
	String exploding() {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < 6; i++)
			for (int j = 0; j < 6; j++)
				if (bean(i, j).isExplosion())
					s.append(i + "," + j + " ");
		return s.toString().trim();
	}

	/** A ready-made line: some cell with two equal neighbours. */
	boolean hasLine() {
		for (int i = 0; i < 6; i++)
			for (int j = 0; j < 6; j++) {
				int same = 0, r = bean(i, j).getCur_Res();
				for (int[] d : new int[][] { { 0, 1 }, { 0, -1 }, { 1, 0 }, { -1, 0 } })
					if (i + d[0] >= 0 && i + d[0] < 6 && j + d[1] >= 0 && j + d[1] < 6
							&& bean(i + d[0], j + d[1]).getCur_Res() == r)
						same++;
				if (same >= 2)
					return true;
			}
		return false;
	}

	String art(Node n) {
		int id = n instanceof Button ? ((Button) n).getTexture().getResId() : ((Sprite) n).getTexture().getResId();
		return a.getResources().getResourceEntryName(id);
	}

	Dialog dialog() {
		for (Node n : scene().getChildren())
			if (n instanceof Dialog)
				return (Dialog) n;
		return null;
	}

	/** The shown dialog's button whose art is given. */
	Node button(String art) {
		for (Node n : dialog().getChildren())
			if (n instanceof Button && n.isVisible() && art(n).equals(art))
				return n;
		throw new AssertionError(art);
	}

	@Test
	public void newGameOpensTheBoardWithNoReadyLine() {
		open(0);
		assertEquals(2, ParameterUtils.Cur_Layer);
		assertFalse(hasLine());
		int shown = 0;
		for (int i = 0; i < 6; i++)
			for (int j = 0; j < 6; j++) {
				shown += cell(i, j).isVisible() && cell(i, j).getParent() == m ? 1 : 0;
				assertEquals(bean(i, j).getX(), cell(i, j).getPositionX(), 0.1);
			}
		assertEquals(36, shown);
		assertEquals("0", m.mNewScoreLable.getText());
		assertEquals("l1", m.mNewLable.getText());
	}

	@Test
	public void aDragThatLinesUpClearsFallsRefillsAndScoresChains() {
		guidesDone();
		save("0,1,1,6,1,0,0,0,0", "452144/150010/145505/540240/212414/355123");
		open(1);
		assertEquals("452144/150010/145505/540240/212414/355123", board());
		drag(0, 2, 1, 0); // row 2 one cell right: column 5 gets 5, 5, 5 in rows 1 to 3
		assertEquals("452144/150010/514550/540240/212414/355123", board());
		assertEquals("5,1 5,2 5,3", exploding());
		// The cleared cells shake, vanish and throw feathers.
		boolean hidden = false, feathers = false;
		for (int t = 0; t < 30; t++) {
			idle(50);
			hidden |= !cell(5, 2).isVisible();
			for (Node n : m.getChildren())
				feathers |= n instanceof Sprite && art(n).startsWith("feather_");
		}
		assertTrue(hidden && feathers);
		idle(3000);
		// The column fell three rows; its top cell (4) then lined up with 4, 4: a chain.
		assertEquals("", exploding());
		assertFalse(hasLine());
		assertEquals(60, m.allScore); // 30 a line: new cells never match their neighbours
		assertEquals("" + m.allScore, m.mNewScoreLable.getText());
		assertEquals(m.allScore + 1, m.perCent);
		assertEquals(m.barWidth * m.perCent / 1000, clipWidth(m.bar), 0.01);
		for (int i = 0; i < 6; i++)
			for (int j = 0; j < 6; j++)
				assertEquals(bean(i, j).getY(), cell(i, j).getPositionY(), 0.1);
	}

	@Test
	public void aDragThatLinesNothingUpSlidesBack() {
		guidesDone();
		save("0,1,1,6,1,0,0,0,0", "050101/232344/244515/321500/135021/242231");
		open(1);
		drag(0, 2, 1, 0);
		assertEquals("050101/232344/244515/321500/135021/242231", board());
		assertEquals("", exploding());
		idle(1000);
		for (int i = 0; i < 6; i++)
			assertEquals(bean(i, 2).getX(), cell(i, 2).getPositionX(), 0.1);
		assertEquals(0, m.allScore);
		assertTrue((Boolean) f("isEnd")); // ready for the next drag
	}

	@Test
	public void reachingTheTargetRaisesTheLevelAndGivesBackTheTools() {
		guidesDone();
		save("960,990,1,6,1,1,1,1,1", "251451/123403/521051/402303/211535/303252");
		open(1);
		assertEquals("refresh_sel", art(m.btnRef));
		drag(0, 2, 1, 0); // column 4 lines up 3 more points: 1020 of 1000
		idle(3000);
		assertEquals(2, m.curSkip);
		assertEquals("l2", m.mNewLable.getText());
		assertTrue(m.spriteYes.isVisible());
		assertEquals("2", m.lableYes.getText());
		assertTrue(m.perCent < 100);
		idle(2000);
		assertFalse(m.spriteYes.isVisible());
		assertTrue(m.isRef && m.isLock && m.isHelp && m.isPow);
		assertEquals("refresh_def blasting_def retreat_ware_def lock_def",
				art(m.btnRef) + " " + art(m.btnPow) + " " + art(m.btnHelp) + " " + art(m.btnLock));
	}

	@Test
	public void theTargetIsLevelTimes300Plus700() {
		guidesDone();
		save("0,1250,2,6,1,0,0,0,0", "251451/123403/521051/402303/211535/303252");
		open(1);
		drag(0, 2, 1, 0);
		idle(3000);
		assertEquals(2, m.curSkip); // 1280 of 1300
		assertEquals(1280, m.perCent);
		// Column 4 lost rows 1 to 3: its top cell fell to row 3, three new cells unlike their neighbours.
		assertEquals("x5350", "x" + bean(4, 3).getCur_Res() + bean(4, 4).getCur_Res() + bean(4, 5).getCur_Res() + bean(4, 3).getmCurFra());
		assertFalse(hasLine());
		assertEquals(m.barWidth * 1280 / 1300, clipWidth(m.bar), 0.01);
	}

	/** The cells left with a special style, as "i,j:style:art". */
	String specials() {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < 6; i++)
			for (int j = 0; j < 6; j++)
				if (bean(i, j).getSpecailStyle() != 0)
					s.append(i + "," + j + ":" + bean(i, j).getSpecailStyle() + ":" + art(cell(i, j)) + " ");
		return s.toString().trim();
	}

	@Test
	public void clearsOfFourAndFiveLeaveABombALinkOrSnow() {
		guidesDone();
		save("0,1,1,6,1,0,0,0,0", "120114/345041/302254/025420/452121/335342");
		open(1);
		drag(0, 2, 1, 0); // four 2s: the first found stays as a bomb and falls two rows
		idle(4000);
		assertEquals("4,4:100:j_2_4", specials());
		save("0,1,1,6,1,0,0,0,0", "203435/325043/124421/331540/114140/042311");
		open(1);
		drag(0, 2, 1, 0); // five 4s: a link, with its fire (frame 2 is a random blink)
		idle(4000);
		assertTrue(specials(), specials().matches("4,4:101:j_4._[12]"));
		assertEquals("itemlightning", art(cell(4, 4).getChild(1)));
		save("0,1,1,6,1,0,0,0,0", "141304/451214/335012/043341/120113/323524", "2,3,100,4");
		open(1);
		drag(0, 2, 1, 0); // four 3s with the bomb among them: snow
		idle(4000);
		assertTrue(specials(), specials().matches(".*:102:j_3_6.*"));
	}

	int count(String cells) {
		return cells.isEmpty() ? 0 : cells.split(" ").length;
	}

	@Test
	public void aBombClearsItsNeighboursALinkItsLinesSnowTenCells() {
		guidesDone();
		String rows = "024412/301123/014353/415142/323245/014334"; // row 2 right: 1s at 2,1 2,2 3,1
		save("0,1,1,6,1,0,0,0,0", rows, "2,1,100,4");
		open(1);
		drag(0, 2, 1, 0);
		assertEquals("1,1 2,0 2,1 2,2 3,1", exploding());
		save("0,1,1,6,1,0,0,0,0", rows, "2,1,101,1");
		open(1);
		drag(0, 2, 1, 0);
		int most = 0;
		for (int t = 0; t < 20; t++, idle(50))
			most = Math.max(most, count(exploding()));
		assertEquals(11, most); // row 1 and column 2
		save("0,1,1,6,1,0,0,0,0", rows, "2,1,102,6");
		open(1);
		drag(0, 2, 1, 0);
		assertNotNull(m.getChild(3)); // the snow
		idle(1950);
		boolean ice = false;
		most = 0;
		for (int t = 0; t < 20; t++, idle(50)) {
			int struck = 0;
			for (int i = 0; i < 36; i++) {
				struck += bean(i / 6, i % 6).isExplosion() && bean(i / 6, i % 6).getBingId() == 1 ? 1 : 0;
				ice |= art(cell(i / 6, i % 6)).startsWith("b_");
			}
			most = Math.max(most, struck);
		}
		assertEquals(10, most);
		assertTrue(ice); // snow-struck cells break like ice
	}

	@Test
	public void theIceRisesARowEachWaveAndFreezesTheRowsUnderIt() {
		guidesDone();
		save("0,1,1,6,1,0,0,0,0", "050101/232344/244515/321500/135021/242231");
		open(1);
		Node ice = m.wareSprite;
		float y = ice.getPositionY();
		idle(29000);
		assertEquals(6, f("mIntWaves"));
		idle(3000); // the 30 s wave and its one-second rise
		assertEquals(5, f("mIntWaves"));
		assertEquals("stage_ice", art(ice));
		assertTrue(ice.getPositionY() > y + 73); // a row, and its border on the first rise
		y = ice.getPositionY();
		int marked = 0;
		for (int i = 0; i < 6; i++) {
			assertEquals(1, bean(i, 5).getBingId());
			assertTrue(art(cell(i, 5)).endsWith("_3"));
			for (int j = 0; j < 5; j++)
				marked += bean(i, j).getCur_Frame() == 11 ? 1 : 0;
		}
		assertEquals(1, marked); // a cell counting down in the rows left
		idle(30000);
		assertEquals(4, f("mIntWaves"));
		assertEquals(y + 73, ice.getPositionY(), 0.1);
	}

	@Test
	public void aRiseWithNoCellLeftToMarkGoesOn() throws Exception {
		guidesDone();
		String[] marked = new String[12];
		for (int i = 0; i < 12; i++)
			marked[i] = i % 6 + "," + i / 6 + ",0,11"; // both rows left are counting down
		save("0,1,1,2,1,0,0,0,0", "050101/232344/244515/321500/135021/242231", marked);
		open(1);
		// The ice's report of a rise, on a thread of its own so that a loop that never ends shows.
		Thread rise = new Thread(() -> ((Ware.OnWareListener) get(Ware.class, m.mWare, "onListener")).wareCount(1));
		rise.setDaemon(true);
		rise.start();
		rise.join(10000);
		assertFalse(rise.isAlive());
		assertEquals(2, f("mIntWaves"));
	}

	@Test
	public void aTapWithoutADragHoldsNoWaveBack() {
		guidesDone();
		save("0,1,1,6,1,0,0,0,0", "050101/232344/244515/321500/135021/242231");
		open(1);
		tapCell(0, 0);
		idle(32000);
		assertEquals(5, f("mIntWaves"));
	}

	void gameOverByIce() {
		guidesDone();
		save("120,121,1,1,1,0,0,0,0", "050101/232344/244515/321500/135021/242231");
		open(1);
		idle(32000);
		assertNotNull(dialog());
		assertEquals("next_no", art((Node) get(Dialog.class, dialog(), "background")));
		assertEquals("120", m.mNewLableScore.getText());
		assertEquals("1", MothBaseUtils.getXMLContentStr(null, StrUtils.GameWai, a));
	}

	@Test
	public void whenTheIceTakesTheLastRowTheGameIsOverAndCanRestart() {
		gameOverByIce();
		assertTrue(MobclickAgent.calls.toString(), MobclickAgent.calls.toString().contains("onEvent Game1Activity level level"));
		tap(button("over_new_def"));
		assertNull(dialog());
		assertEquals(1, m.curSkip);
		assertEquals(0, m.allScore);
		assertEquals("0", m.mNewScoreLable.getText());
		assertEquals(6, f("mIntWaves"));
		assertFalse(hasLine());
		drag(0, 2, 1, 0);
		idle(2000);
		assertTrue((Boolean) f("isEnd")); // play goes on
	}

	@Test
	public void aRestartAfterLevelTwoRisesAtLevelOnesPace() {
		guidesDone();
		save("960,990,1,6,1,0,0,0,0", "251451/123403/521051/402303/211535/303252");
		open(1);
		drag(0, 2, 1, 0);
		for (int t = 0; t < 300 && dialog() == null; t++)
			idle(1000);
		tap(button("over_new_def"));
		assertEquals(1, m.curSkip);
		for (int t = 0; t < 80 && (Integer) f("mIntWaves") == 6; t++)
			idle(500);
		idle(29000);
		assertEquals(5, f("mIntWaves")); // level 1 waits 30 s, not level 2's 29
		idle(2000);
		assertEquals(4, f("mIntWaves"));
	}

	@Test
	public void backFromTheGameOverDialogReturnsToAMenuWithoutContinue() {
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class))
				.setActiveNetworkInfo(null); // offline: no analytics
		gameOverByIce();
		assertFalse(MobclickAgent.calls.toString().contains("onEvent Game1Activity level"));
		tap(button("over_menu_def"));
		idle(1500);
		Node menu = scene().getChildren().get(0);
		assertTrue(menu instanceof Game1Activity.LayerMian);
		assertEquals(2, menu.getChild(SpriteId.MainMemuId).getChildren().size()); // New Game, Feedback
	}

	@Test
	public void withNoMoveLeftAndEveryToolUsedTheGameIsOver() {
		guidesDone();
		save("0,1,1,6,1,1,1,1,1", "012345/234501/450123/012345/234501/450123"); // no shift lines up
		open(1);
		idle(29000);
		assertNull(dialog());
		idle(3000); // the ice rises; the board is checked for a move
		assertEquals(5, f("mIntWaves"));
		assertEquals("next_no", art((Node) get(Dialog.class, dialog(), "background")));
	}

	@Test
	public void eachToolWorksOncePerLevelThenShowsItsUsedArt() {
		guidesDone();
		String rows = "050101/232344/244515/321500/135021/242231";
		save("0,1,1,4,1,0,0,0,0", rows, "3,1,0,7");
		open(1);
		assertEquals("j_03_7", art(cell(3, 1))); // locked
		tap(m.btnLock);
		assertEquals(1, bean(3, 1).getCur_Frame());
		assertTrue(art(cell(3, 1)).matches("j_3._1"));
		tap(m.btnHelp); // the ice goes down a row
		idle(1500);
		assertEquals(5, f("mIntWaves"));
		tap(m.btnPow); // every cell of one kind explodes
		String hit = exploding();
		int kind = bean(hit.charAt(0) - '0', hit.charAt(2) - '0').getCur_Res(), all = 0;
		for (int i = 0; i < 36; i++)
			all += bean(i / 6, i % 6).getCur_Res() == kind ? 1 : 0;
		assertTrue(all > 0);
		assertEquals(all, count(hit));
		for (String c : hit.split(" "))
			assertEquals(kind, bean(c.charAt(0) - '0', c.charAt(2) - '0').getCur_Res());
		idle(3000);
		String before = board();
		tap(m.btnRef); // a new board
		idle(3000);
		assertNotEquals(before, board());
		assertFalse(hasLine());
		assertEquals("refresh_sel blasting_sel retreat_ware_sel lock_sel",
				art(m.btnRef) + " " + art(m.btnPow) + " " + art(m.btnHelp) + " " + art(m.btnLock));
		before = board();
		for (Node b : new Node[] { m.btnRef, m.btnPow, m.btnHelp })
			tap(b);
		idle(1500);
		assertEquals(before, board());
		assertEquals("", exploding());
		assertEquals(5, f("mIntWaves"));
	}

	@Test
	public void aLineThroughADoubleLockLeavesItsSingleLock() {
		guidesDone();
		save("0,1,1,6,1,0,0,0,0", "452144/150010/145505/540240/212414/355123", "5,1,0,10");
		open(1);
		bean(5, 1).setmCurFra(10); // 10 holds its row twice
		drag(0, 2, 1, 0); // column 5 lines up in rows 1 to 3
		idle(3000);
		int locks = 0;
		for (int i = 0; i < 36; i++)
			locks += bean(i / 6, i % 6).getmCurFra();
		assertEquals(8, locks);
	}

	@Test
	public void aRefreshLeavesNoHiddenLock() {
		guidesDone();
		save("0,1,10,6,1,0,0,0,0", "452144/150010/145505/540240/212414/355123");
		open(1);
		drag(0, 2, 1, 0); // a clear: level 10 places a lock
		idle(3000);
		int lock = 0;
		while (bean(lock / 6, lock % 6).getmCurFra() < 7)
			lock++;
		boolean column = bean(lock / 6, lock % 6).getmCurFra() == 7; // 7 holds its column, 8 its row
		tap(m.btnRef);
		idle(3000);
		drag(lock / 6, lock % 6, column ? 0 : 1, column ? 1 : 0);
		assertEquals(column ? 2 : 1, f("HScroll"));
	}

	@Test
	public void thePauseMenuStopsPlayUntilContinueOrBack() {
		guidesDone();
		save("0,1,1,6,1,0,0,0,0", "050101/232344/244515/321500/135021/242231");
		open(1);
		tap(m.btnMenu);
		assertTrue(bean(0, 0).isStop() && m.mWare.isStop());
		assertNotNull(button("game_back_menu"));
		tap(button("game_continue"));
		assertNull(dialog());
		assertFalse(bean(0, 0).isStop() || m.mWare.isStop());
		tap(m.btnMenu);
		back(); // Back with the menu open closes it
		assertNull(dialog());
		assertFalse(bean(0, 0).isStop());
		assertSame(m, scene().getChildren().get(0));
		tap(m.btnMenu);
		tap(button("game_back_menu"));
		idle(1500);
		assertTrue(scene().getChildren().get(0) instanceof Game1Activity.LayerMian);
		assertEquals(1, ParameterUtils.Cur_Layer);
		assertEquals(3, scene().getChildren().get(0).getChild(SpriteId.MainMemuId).getChildren().size());
	}

	@Test
	public void leavingAGameSavesItAndContinueRestoresIt() {
		guidesDone();
		save("0,1,1,6,1,0,0,0,0", "251451/123403/521051/402303/211535/303252", "0,5,100,4");
		open(1);
		drag(0, 2, 1, 0);
		idle(3000);
		tap(m.btnLock); // a tool used
		String board = board(), specials = specials();
		assertEquals("0,5:100:j_3_4", specials);
		int score = m.allScore;
		back(); // Back in play saves and goes to the menu
		idle(1500);
		assertTrue(scene().getChildren().get(0) instanceof Game1Activity.LayerMian);
		assertEquals(score + "," + (score + 1) + ",1,6,1,0,1,0,0,", MothBaseUtils.getXMLContentStr(null, StrUtils.GameWai, a));
		MyLayer left = m;
		menu(1); // Continue
		assertNotSame(left, m);
		assertEquals(board, board());
		assertEquals(specials, specials());
		assertEquals(score, m.allScore);
		assertEquals("" + score, m.mNewScoreLable.getText());
		assertFalse(m.isLock);
		assertTrue(m.isRef);
		assertEquals("lock_sel", art(m.btnLock));
		// Stopping the activity saves too.
		drag(0, 0, 1, 0);
		idle(3000);
		board = board();
		ctl.pause().stop();
		open(1);
		assertEquals(board, board());
	}

	void tapCell(int i, int j) {
		touch(MotionEvent.ACTION_DOWN, bean(i, j).getX(), bean(i, j).getY());
		touch(MotionEvent.ACTION_UP, bean(i, j).getX(), bean(i, j).getY());
		idle(500);
	}

	@Test
	public void aFirstGameShowsTheHintedMoveAndTakesOnlyThatOne() {
		open(0);
		back(); // left and continued before the guide was done: it shows at the first touch
		idle(1500);
		menu(1);
		tapCell(0, 0);
		assertTrue(m.helpSprite00.isVisible() && m.helpSprite0.isVisible() && m.maskSprite.isVisible());
		assertEquals("yindao_start", art(m.helpSprite00)); // the hand
		int[][] hint = m.mXY;
		int i = hint[0][0], j = hint[0][1], di = hint[1][0] - i, dj = hint[1][1] - j;
		String board = board();
		if (di != 0)
			drag(i, (j + 1) % 6, di, 0); // the next row: refused
		else
			drag((i + 1) % 6, j, 0, dj);
		idle(1000);
		assertEquals(board, board());
		assertEquals("", MothBaseUtils.getXMLContentStr(null, StrUtils.GameYindaoSlide, a));
		drag(i, j, di, dj);
		assertNotEquals("", exploding());
		assertFalse(m.helpSprite1.isVisible() || m.maskSprite.isVisible());
		assertEquals("1", MothBaseUtils.getXMLContentStr(null, StrUtils.GameYindaoSlide, a));
		idle(3000);
		open(0); // the next game has no guide
		tapCell(0, 0);
		assertFalse(m.helpSprite1.isVisible() || m.maskSprite.isVisible());
	}

	@Test
	public void theFirstIceRiseAndTheFirstStuckBoardHaveGuidesToo() {
		MothBaseUtils.setXMLContentStr(null, StrUtils.GameYindaoSlide, "1", RuntimeEnvironment.getApplication());
		save("0,1,1,6,0,0,0,0,0", "050101/232344/244515/321500/135021/242231");
		open(1);
		idle(32000); // the first rise: a hinted cell starts counting down, the rest waits for the move
		assertEquals(11, bean(m.mXY[0][0], m.mXY[0][1]).getCur_Frame());
		assertTrue(m.helpSprite1.isVisible() && m.maskSprite.isVisible());
		assertEquals("1", MothBaseUtils.getXMLContentStr(null, StrUtils.GameYindaoBackWare, a));
		save("0,1,1,6,1,0,0,0,0", "012345/234501/450123/012345/234501/450123");
		open(1);
		idle(32000); // no move left: the power tool blinks under a pointer
		assertEquals("onclick_here", art(m.getChild(SpriteId.GameHelpSkillId)));
		Object color = get(Node.class, m.btnPow, "color");
		idle(200);
		assertNotSame(color, get(Node.class, m.btnPow, "color"));
		assertEquals("1", MothBaseUtils.getXMLContentStr(null, StrUtils.GameYindaoSkill, a));
		tap(m.btnPow);
		assertNull(m.getChild(SpriteId.GameHelpSkillId));
	}

	@Test
	public void threeOfAKindCountInAnL() {
		guidesDone();
		save("0,1,1,6,1,0,0,0,0", "401425/522524/245410/315302/202020/052010");
		open(1);
		drag(0, 2, 1, 0); // row 2 right: 2s at 1,1 1,2 and 2,1
		assertEquals("1,1 1,2 2,1", exploding());
		idle(3000);
		assertEquals(30, m.allScore);
	}
}
