package com.telbevio.sdk;

import java.util.List;

/**
 * The players of the game ("gpl").
 */
public class PlayerListResponse extends ApiResult {

    List<Player> players;

    public final List<Player> getPlayers() {
        return players;
    }
}
