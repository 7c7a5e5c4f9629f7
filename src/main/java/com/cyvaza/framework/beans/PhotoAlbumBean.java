/*
 * Describes one album: photo count, name, id, default flag and its photos. photos stays null until
 * assigned, and photoCount is not derived from it.
 */
package com.cyvaza.framework.beans;

import java.io.Serializable;
import java.util.ArrayList;

public class PhotoAlbumBean implements Serializable {


    /**
     * 照片数量
     */
    public int photoCount = 0;


    /**
     * 相册名称
     */
    public String albumName;


    /**
     * 相册id
     */
    public String albumId;


    /**
     * 是否默认相册
     */
    public boolean isDefault = false;


    public ArrayList<PhotoBean> photos;
}
