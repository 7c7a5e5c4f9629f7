package com.cyvaza.libs.framework.beans;

import java.io.Serializable;
import java.util.List;

/**
 * 择偶条件：资料接口返回的条件文本（age、height、area…），与本地保存的择偶范围（minAge、maxAge…）
 */
public class JYFMatchCondition implements Serializable {
    // 资料接口返回的择偶条件
    public String age;
    public String height;
    public String area;
    public String hometown;
    public int maritalStatus;
    public int income;
    public int car;
    public String house;
    public String photo;

    // 本地保存的择偶范围
    public String minAge;
    public String maxAge;
    public String minHeight;
    public String maxHeight;
    public String workLocation;
    public String workSubLocation;
    public int avatar;
    public int certified;
    public int marriage;
    public int education;
    public List<String> specialSettings;
    // 心仪地区（省、市代码）与信用评级代码
    public String province;
    public String city;
    public String county;   // city, under the name the other user's mate condition row reads
    public String creditRating;
    // 择偶范围（收信限制页）：资料字段 127/128 年龄，129/130 身高，"0" 为不限
    public String ageMin;
    public String ageMax;
    public String heightMin;
    public String heightMax;
}
