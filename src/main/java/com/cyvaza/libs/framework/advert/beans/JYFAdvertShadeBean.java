/*
 * Carries one location's adverts to the shade advert page; AdShower sets status to 0 before
 * sending it.
 */
package com.cyvaza.libs.framework.advert.beans;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 遮罩式广告数据传参
 *
 */
public class JYFAdvertShadeBean implements Serializable {
    public String location = "";
    public int status = -1;
    public String play_model = "";

    public ArrayList<JYFAdvert> adList;
}
