// Stand-in for the ECSDK remote video size (calls are not available; none is reported).
package com.yuntongxun.ecsdk;

public class VideoRatio {

    private final int width;
    private final int height;

    public VideoRatio(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
