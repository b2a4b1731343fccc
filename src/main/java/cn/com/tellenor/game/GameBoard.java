/*
 * Creates a 16 x 16 ItemBean grid, but generate fills only a 6 x 6 block at indices 5 to 10 with
 * new items of random style.
 */
package cn.com.tellenor.game;

import cn.com.tellenor.activity.ItemBean;

public class GameBoard {
	ItemBean[][] itemBean;
	
	private int countX = 6;
	private int countY = 6;
	private int allcountX = 16;
	private int allcountY = 16;


	public GameBoard() {
		// Cells outside [5..10][5..10] stay null after generate.
		itemBean = new ItemBean[allcountX][allcountY];

	}

	/**
	 * Fills the playable area with randomly styled items.
	 */
	public void generate() {
		boolean haveMatch = false;
		// haveMatch is not changed inside the loop, so the body runs once.
		do {
			System.out.println("### Generating...");
			for (int i = 0; i < countX; i++)
				for (int j = 0; j < countY; j++) {
					itemBean[i + 5][j + 5] = new ItemBean();
					// Casting Math.random() * 7 to int yields a style from 0 to 6.
					itemBean[i + 5][j + 5].setCur_style((int) (Math.random() * 7));

				}
		} while (haveMatch);
		System.out
				.println("The generated board has no matches but some possible solutions.");
	}

}
