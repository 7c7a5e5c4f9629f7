package com.cyvaza.libs.search.v2.bean;

import java.io.Serializable;

/**
 * 搜索结果中的一位用户
 */
public class SearchResultBean implements Serializable {
    public String uid = "";
    public String platform = "";
    public String nickname = "";
    public String avatarUrl = "";
    public String workLocation = "";
    public String workSubLocation = "";
    public int age;
    public String height = "";
    public String distance = "";
    public boolean canSayHi;
}
