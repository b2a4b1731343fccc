/*
 * Groups several matches; a coordinate counts as matched if any contained match holds it, checked
 * in list order.
 */
package cn.com.tellenor.game;

import java.util.ArrayList;

public class MultipleMatch extends ArrayList<Match> {
	private static final long serialVersionUID = 1L;

	public boolean isMatched(Coord xy) 
    {
        int numMatches = size();
        for (int i = 0; i < numMatches; i++) {
            if (get(i).isMatched(xy)) {
            	return true;
            }
        }
        return false;
    }
}
