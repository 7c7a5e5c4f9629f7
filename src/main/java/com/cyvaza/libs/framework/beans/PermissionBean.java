package com.cyvaza.libs.framework.beans;

/**
 * One row of the permission dialog: the permission's title and what it is used for.
 */
public class PermissionBean {

    private final String title;

    private final String info;

    public PermissionBean(String title, String info) {
        this.title = title;
        this.info = info;
    }

    public String getTitle() {
        return title;
    }

    public String getInfo() {
        return info;
    }
}
