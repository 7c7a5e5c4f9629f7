/*
 * Holds a frame page's header fields (name, avatar, frame picture and link texts) together with a
 * list of frame items, in serializable form.
 */
package com.cyvaza.lib.mine.photoframe.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class PhotoFrameList implements Serializable {

    public String name;

    public String avatar;

    public String pic;

    public String linkContent;

    public String go;

    public String link;

    public ArrayList<PhotoFrameBean> list;
}
