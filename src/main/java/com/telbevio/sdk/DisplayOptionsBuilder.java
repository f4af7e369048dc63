package com.telbevio.sdk;

/**
 * Collects the options of one ImageLoader.displayImage call. A width or height of 0 or less
 * means no target size.
 */
public final class DisplayOptionsBuilder {

    public boolean cacheInMemory;
    public boolean cacheOnDisk;
    public CacheMode cacheMode;
    public int width;
    public int height;

    public DisplayOptions build() {
        return new DisplayOptions(cacheInMemory, cacheOnDisk, cacheMode, width, height);
    }
}
