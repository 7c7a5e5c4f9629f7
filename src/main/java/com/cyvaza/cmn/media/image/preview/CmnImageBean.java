package com.cyvaza.cmn.media.image.preview;

import java.io.Serializable;

/** One picture handed to the preview screen, by its address. */
public class CmnImageBean implements Serializable {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
