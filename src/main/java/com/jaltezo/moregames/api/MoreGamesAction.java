/*
 * Callback that receives the fresh game and news counts once known.
 */
package com.jaltezo.moregames.api;

public interface MoreGamesAction {
	public void processNewData(int gamesAmount, int newsAmount);
}
