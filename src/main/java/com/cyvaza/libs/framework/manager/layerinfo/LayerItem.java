package com.cyvaza.libs.framework.manager.layerinfo;

/**
 * 上传头像弹层单个条目信息
 */
public class LayerItem {

    /**
     * 名字
     */
    public String itemName;

    /**
     * 图标url
     */
    public String iconUrl;

}
