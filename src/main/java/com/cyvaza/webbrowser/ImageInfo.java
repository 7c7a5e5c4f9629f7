package com.cyvaza.webbrowser;

/**
 * An image found on the browser's page, with its size, as a candidate for the share's picture.
 */
class ImageInfo {

    private final String url;
    private final int width;
    private final int height;

    ImageInfo(String url, int width, int height) {
        this.url = url;
        this.width = width;
        this.height = height;
    }

    String getUrl() {
        return url;
    }

    /** Width over height (0 for an image without a height). */
    float getAspectRatio() {
        return height == 0 ? 0 : (float) width / height;
    }
}
