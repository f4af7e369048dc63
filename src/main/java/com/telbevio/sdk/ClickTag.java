package com.telbevio.sdk;

/**
 * Tag of the welcome text in the action bar: when it was last taken as a click, and how many taps
 * came since then.
 */
public final class ClickTag {

    public long time;
    public int count;

    public ClickTag(long time, int count) {
        this.time = time;
        this.count = count;
    }
}
