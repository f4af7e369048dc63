/*
 * Game list that ApiResult.fill copies in from the answer node.
 */
package com.telbevio.sdk;

import java.util.List;

/**
 * The games column ("gdg").
 */
public class AdSizeResponse extends ApiResult {

    List<Game> games;

    public final List<Game> getGames() {
        return games;
    }
}
