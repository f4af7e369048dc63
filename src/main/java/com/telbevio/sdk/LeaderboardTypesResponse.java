package com.telbevio.sdk;

import java.util.List;

/**
 * The kinds of leaderboard ("glt").
 */
public class LeaderboardTypesResponse extends ApiResult {

    List<Item> types;

    public final List<Item> getTypes() {
        return types;
    }
}
