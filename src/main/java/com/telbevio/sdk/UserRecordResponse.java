package com.telbevio.sdk;

import java.util.List;

/**
 * A page of the user's rewards ("gur").
 */
public class UserRecordResponse extends ApiResult {

    List<CardEvent> rewards;

    public final List<CardEvent> getRewards() {
        return rewards;
    }
}
