package com.telbevio.sdk;

/**
 * How ImageLoader decodes a bitmap. MEMORY_SAVING decodes with two bytes a pixel and scaled down
 * to the target size of the DisplayOptions.
 */
public enum CacheMode {
    MEMORY_SAVING
}
