package com.telbevio.sdk;

import java.util.List;

/**
 * The leaderboard ("ggl"): rows from the top.
 */
public class LeaderboardResponse extends ApiResult {

    List<Player> players;

    public final List<Player> getPlayers() {
        return players;
    }
}
