package com.cyvaza.gallery.bean;

import java.io.Serializable;

/**
 * 相册中的一张图片（或拍照得到的图片）。不符合选择要求的图片不可选，message 写明原因
 */
public class PhotoItem implements Serializable {

    private String path;
    /** The kind of item ("" a plain picture); never null, as the grids compare it. */
    private String type = "";
    private boolean selected;
    private boolean available = true;
    private String message;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isAvailable() {
        return available;
    }

    public String getMessage() {
        return message;
    }

    /**
     * 标为不可选，并记下原因
     */
    public void setUnavailable(String message) {
        this.available = false;
        this.message = message;
    }
}
