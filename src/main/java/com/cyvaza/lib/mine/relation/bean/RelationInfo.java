/*
 * Plain holder for one related user or group entry in a list, with display fields, the selected,
 * visible and checked flags a list row can toggle, and a helper that copies one entry into
 * another.
 */
package com.cyvaza.lib.mine.relation.bean;

public class RelationInfo {

    public boolean selected = false;
    public boolean visible = false;
    public int count;
    public String name;
    public int age;
    public int gender;
    public String city;
    public String avatar;
    public String signature;
    public int level;
    public int score;
    public String title;
    public String subtitle;
    public String icon;
    public static final int TYPE_SINGLE = 1;
    public static final int TYPE_GROUP  = 2;
    public String phone;
    public boolean checked = false;

    // 复制关联用户信息
    public void copyFrom(RelationInfo destInfo, RelationInfo srcInfo) {
        // Copies field by field from srcInfo into destInfo and never reads or writes this, so it
        // can be called on any instance. Strings are copied as references, and a null srcInfo or
        // destInfo throws NullPointerException here.
        destInfo.selected = srcInfo.selected;
        destInfo.count = srcInfo.count;
        destInfo.visible = srcInfo.visible;
        destInfo.name = srcInfo.name;
        destInfo.avatar = srcInfo.avatar;
        destInfo.city = srcInfo.city;
        destInfo.age = srcInfo.age;
        destInfo.gender = srcInfo.gender;
        destInfo.signature = srcInfo.signature;
        destInfo.level = srcInfo.level;
        destInfo.score = srcInfo.score;
        destInfo.title = srcInfo.title;
        destInfo.subtitle = srcInfo.subtitle;
        destInfo.icon = srcInfo.icon;
        destInfo.checked = srcInfo.checked;
    }
}
