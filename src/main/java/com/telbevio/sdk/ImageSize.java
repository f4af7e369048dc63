package com.telbevio.sdk;

import java.io.Serializable;

/**
 * Width and height in pixels of an image the server is asked to size.
 */
public class ImageSize implements Serializable {

    public int w;
    public int h;

    public ImageSize(int w, int h) {
        this.w = w;
        this.h = h;
    }
}
