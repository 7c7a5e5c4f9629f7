package com.cyvaza.framework.beans.prop;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 道具账户：一组道具（礼物账户、道具详情）
 */
public class PropAccountBean implements Serializable {
    public String title;
    public String type;
    public String status;
    public String propId;
    public String desc;
    public String price;
    public String msg;
    public String imageUrl;
    public ArrayList<PropBean> props = new ArrayList<>();
}
