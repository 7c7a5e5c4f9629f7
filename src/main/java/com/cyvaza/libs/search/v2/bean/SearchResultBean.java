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

    // The guess-you-like loader (square GuessYouLikeLoader) fills these: numbered profile fields,
    // the avatar, the name colour, status icons and tags (read as photoList and specialtyTags).
    public String avatar = "";
    public int profile21;
    public String profile100 = "";
    public String profile101 = "";
    public String profile112 = "";
    public String profile274 = "";
    private String color = "";
    private final java.util.ArrayList<String> icons = new java.util.ArrayList<>();
    private java.util.List<SearchUserDataBean.Label> labels = new java.util.ArrayList<>();

    public void setColor(String color) {
        this.color = color;
    }

    public java.util.ArrayList<String> getIcons() {
        return icons;
    }

    public java.util.List<String> getPhotoList() {
        return icons;
    }

    public void setLabels(java.util.List<SearchUserDataBean.Label> labels) {
        this.labels = labels;
    }

    public java.util.List<SearchUserDataBean.Label> getSpecialtyTags() {
        return labels;
    }
}
