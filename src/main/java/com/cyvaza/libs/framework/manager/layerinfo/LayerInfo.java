/*
 * Holds the avatar prompt's title, button text and rows of icon items; the constructor starts with
 * an empty row list.
 */
package com.cyvaza.libs.framework.manager.layerinfo;

import java.util.ArrayList;

/**
 * 上传头像弹层信息
 */
public class LayerInfo {

    public ArrayList<ArrayList<LayerItem>> itemGroups;

    public String titleText;

    public String buttonText;

    public LayerInfo() {
        itemGroups = new ArrayList<>();
    }
}
