package com.cyvaza.lib.mine.charm.bean;

/**
 * 魅力值排行榜bean对象
 * */
public class CharmRankBean extends CharmBaseBean{

    // 排名
    public String rankName;

    // 数值
    public String rankValue;

}
