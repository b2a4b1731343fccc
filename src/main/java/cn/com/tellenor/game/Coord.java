package cn.com.tellenor.game;

/**
 * A board cell. Two Coords are equal when both coordinates are, as Match.isMatched needs.
 */
public class Coord {
	public int x;
	public int y;

	public Coord(int x, int y) {
		this.x = x;
		this.y = y;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof Coord)) {
			return false;
		}
		Coord c = (Coord) o;
		return x == c.x && y == c.y;
	}

	@Override
	public int hashCode() {
		return 31 * x + y;
	}
}
