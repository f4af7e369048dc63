/*
 * Value holder for one image display: the memory and disk caching flags, the decode mode, and a
 * target width and height, all final.
 */
package com.telbevio.sdk;

/**
 * Options of one ImageLoader.displayImage call, made by DisplayOptionsBuilder.
 */
public final class DisplayOptions {

    final boolean cacheInMemory;
    final boolean cacheOnDisk;
    final CacheMode cacheMode;
    final int width;
    final int height;

    /**
     * Package-private, so code outside the package gets an instance through
     * DisplayOptionsBuilder.build.
     */
    DisplayOptions(boolean cacheInMemory, boolean cacheOnDisk, CacheMode cacheMode, int width, int height) {
        this.cacheInMemory = cacheInMemory;
        this.cacheOnDisk = cacheOnDisk;
        this.cacheMode = cacheMode;
        this.width = width;
        this.height = height;
    }
}
