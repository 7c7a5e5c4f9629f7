package com.cyvaza.lib.mine.charm.bean;

/**
 * 魅力值获取记录bean对象
 * */
public class CharmRecordBean extends CharmBaseBean{

    // id
    public String id;

    // 魅力值
    public String charm;

    // level type
    public String type;

    // type名
    public String typeName;

    // 时间
    public String sendDate;

}
