package com.cyvaza.framework.hongbao.bean;

import java.io.Serializable;

/**
 * 领取红包的用户：{@link HongbaoStatus#parse} 按 users 数组填写
 */
public class HongbaoUser implements Serializable
{
    public int price;
    public int amount;    // price, under the name the red packet's info page reads
    public String time;
    public long uid;
    public String nickname;
    public String sex;
    public String avatarUrl;
    public String shortnote;
    public boolean max;
}
