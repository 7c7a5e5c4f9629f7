package com.cyvaza.lib.profile.bean;

import java.io.Serializable;

/**
 * 收到或送出的一份礼物：对方的资料（数字字段）和礼物本身
 */
public class ReceiveOrSendGift implements Serializable {
    public String nickname;         // 昵称
    public String avatarUrl;        // 头像
    public int age;                 // 年龄
    public String livingCity;       // 所在地
    public String livingProvince;   // 所在省
    public int horoscope;           // 星座
    public int income;              // 收入
    public String maritalStatus;    // 婚姻状况
    public int height;              // 身高
    public int certificationMark;   // 认证标记
    public String backgroundUrl;    // 背景图
    public String signature;        // 签名
    public int pid;                 // 礼物ID
    public String fromId;           // 送礼人ID
    public String uid;              // 对方ID
    public long sendDate;           // 送出时间（毫秒）
    public String picUrl;           // 礼物图片
    public String gifUrl;           // 礼物动图
    public String name;             // 礼物名称
    public int charm;               // 魅力值
    public String sex;              // 对方性别
    public String educationCode;    // 学历代码
    public String occupationCode;   // 职业代码
    public String platform;         // 对方平台
    /** picUrl, name and uid, under the names the gift rows read (the gift loaders copy them) */
    public String giftImageUrl;
    public String giftName;
    public String userId;
}
