package com.telbevio.sdk;

import java.util.List;

/**
 * The leaderboard ("ggl"): rows from the top, and the user's own row when known.
 */
public class LeaderboardResponse extends ApiResult {

    List<Player> players;
    Player own;

    public final List<Player> getPlayers() {
        return players;
    }

    public final Player getOwn() {
        return own;
    }
}
