package com.cyvaza.framework.download;

import java.io.Serializable;

/**
 * One file for the download service: its url and where it is saved. Two tasks of one url are the
 * same task.
 */
public class DownTaskBean implements Serializable {

    public String url;

    public String savePath;

    public String fileName;

    @Override
    public boolean equals(Object o) {
        return o instanceof DownTaskBean && url != null && url.equals(((DownTaskBean) o).url);
    }

    @Override
    public int hashCode() {
        return url == null ? 0 : url.hashCode();
    }
}
