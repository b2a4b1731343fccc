/*
 * Checks Match and MultipleMatch by coordinate. A Match reports a cell as matched when it holds a
 * Coord with equal values, so (1, 3) matches but (3, 1) does not. A MultipleMatch matches when any
 * of its Matches does, and an empty Match among them matches nothing. It also checks getMidSquare
 * and toString on an empty match and on a four-cell match.
 */
package cn.com.tellenor.game;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MatchTest {

	@Test
	public void matchesCellsByTheirCoordinates() {
		Match m = new Match();
		m.add(new Coord(1, 2));
		m.add(new Coord(1, 3));
		m.add(new Coord(1, 4));
		assertTrue(m.isMatched(new Coord(1, 3)));
		assertFalse(m.isMatched(new Coord(3, 1)));
		MultipleMatch all = new MultipleMatch();
		assertFalse(all.isMatched(new Coord(1, 3)));
		all.add(new Match());
		all.add(m);
		assertTrue(all.isMatched(new Coord(1, 4)));
		assertFalse(all.isMatched(new Coord(2, 2)));
	}

	@Test
	public void midSquareAndText() {
		Match m = new Match();
		assertNull(m.getMidSquare());
		assertEquals("Matches: ", m.toString());
		m.add(new Coord(0, 5));
		m.add(new Coord(1, 5));
		m.add(new Coord(2, 5));
		m.add(new Coord(3, 5));
		// With four cells, the mid square is (2, 5), the third one added.
		assertEquals(new Coord(2, 5), m.getMidSquare());
		assertEquals("Matches: (0, 5)(1, 5)(2, 5)(3, 5)", m.toString());
	}
}
