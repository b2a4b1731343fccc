/*
 * A list of coordinates forming one match; lookup uses Coord's equals.
 */
package cn.com.tellenor.game;

import java.util.ArrayList;

public class Match extends ArrayList<Coord> {
	private static final long serialVersionUID = 1L;

	public boolean isMatched(Coord xy) 
    {
        return contains(xy);
    }
    
    public Coord getMidSquare() 
    {
        if (size() > 0) {
            // Integer division picks the upper middle for even sizes: size 3 gives index 1, size 4
            // gives index 2.
            return get((size() / 2));
        }
        else {
        	return null;
        }
    }

    public String toString() 
    {
        String s = "Matches: ";
        for (int i = 0; i < size(); i++) {
            s = s + "(" + get(i).x + ", " + get(i).y + ")";
        }
        return s;
    }
}
