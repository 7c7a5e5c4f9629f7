package com.cyvaza.lib.mine.charm.bean;

/**
 * 基类对象，统一列表数据
 * */
public class CharmBaseBean {

}
