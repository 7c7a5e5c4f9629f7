/*
 * Serializable frame campaign: purchase endpoint, price, cover and header images, name,
 * description, and the PhotoFrameBean frames it offers.
 */
package com.cyvaza.mine.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class PhotoFrameList implements Serializable {

    public String buyUrl; //购买头像框接口
    public String price;  //价格
    public String coverUrl; //头像框ios端背景
    public String imageUrl; //正文上方图片地址
    public String name;     //活动名
    public String description;
    public ArrayList<PhotoFrameBean> frames;
}
