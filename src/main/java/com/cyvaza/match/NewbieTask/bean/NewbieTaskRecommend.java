/*
 * Serializable summary of one recommended user, made up of avatar url, age, integer sex code, city
 * and nickname; NewbieTaskData2 holds a list of these in recommends.
 */
package com.cyvaza.match.NewbieTask.bean;

import java.io.Serializable;

public class NewbieTaskRecommend implements Serializable{

    /**
     * 头像
     */
    public String avatarUrl;

    /**
     * 年龄
     */
    public int age;

    /**
     * 性别
     */
    public int sex;

    /**
     * 城市
     */
    public String city;

    /**
     * 昵称
     */
    public String nickname;

}
