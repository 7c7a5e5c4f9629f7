package com.cyvaza.propsmall.bean;

import com.cyvaza.framework.beans.prop.PropBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 我的道具：一组道具（标题和道具列表）
 */
public class PropGroupBean implements Serializable {
    public String title;
    public ArrayList<PropBean> props = new ArrayList<>();
}
