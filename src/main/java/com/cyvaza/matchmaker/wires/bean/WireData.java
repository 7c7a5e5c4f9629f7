package com.cyvaza.matchmaker.wires.bean;

import org.json.JSONObject;

/**
 * 拉线的一位用户（推荐的线、收到的线的一行）：后台的 uid、nickname、avatar、age、height、education、
 * income、distance（公里）、province、city。
 */
public class WireData {

    public long uid;
    public String nickname;
    public String avatarUrl;
    public int age;
    public int height;
    public String education;
    public String income;
    public String distance;
    public String province;
    public String city;
    /** avatarUrl and income under the names the gold diamond page's rows read */
    public String avatar;
    public String salary;

    public static WireData parse(JSONObject item) {
        WireData data = new WireData();
        data.read(item);
        return data;
    }

    protected void read(JSONObject item) {
        WireData data = this;
        data.uid = item.optLong("uid");
        data.nickname = item.optString("nickname");
        data.avatarUrl = item.optString("avatar");
        data.age = item.optInt("age");
        data.height = item.optInt("height");
        data.education = item.optString("education");
        data.income = item.optString("income");
        data.distance = item.optString("distance");
        data.province = item.optString("province");
        data.city = item.optString("city");
        data.avatar = data.avatarUrl;
        data.salary = data.income;
    }
}
