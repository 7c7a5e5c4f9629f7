package com.cyvaza.libs.framework.beans;

import java.io.Serializable;

/**
 * 脉脉职业认证信息
 */
public class JYFMaiMaiBean implements Serializable {
    public boolean hasData;     // 是否有认证数据
    public int status;          // 认证状态
    public int isShow;          // 显示开关 1显示，0不显示
    public String province;     // 省id
    public String city;         // 市
    public String major;        // 大专业
    public String realName;     // 真实姓名
    public int gender;          // 性别
    public String company;      // 公司
    public String profession;   // 职位 小专业
    public String mobileMd5;    // 手机号md5
    public int judge;           // 2表示认证过期，0表示信息缺失，3表示正常显示
    public String position;     // 职位
    public String uid;
    public String link;         // 认证跳链
    public int showStatus;      // isShow, under the name the profile's auth row reads
    public int authStatus;      // status, likewise
    public int authResult;      // 1: verified (judge 3)
    public boolean bound;       // bound to a maimai account (the parser: it has data)
    public String industry;     // 行业
    public String companyName;  // company, under the name the maimai info page reads
    public boolean authorized;  // bound, under the name the maimai dispatcher reads
    public int visibility;      // isShow, likewise
    public int openState;       // isShow, under the name the job verification page reads
}
