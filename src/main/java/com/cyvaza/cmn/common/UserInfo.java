/*
 * Plain user profile holder that is built from a JSON object and stored as JSON text in CacheStore
 * under group "common" and key "cmnUser". The JSON constructor and save handle the same five
 * fields: uid, originalUid, nickName, sex and avatar. brandName, services and realNameAuth are
 * only set and read through accessors, and they are neither parsed nor saved.
 */
package com.cyvaza.cmn.common;

import java.util.ArrayList;

import syvelio.mage.store.CacheStore;
import syvelio.mage.utils.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
    private String brandName;
    private ArrayList<ServiceInfo> services;
    private RealNameAuth realNameAuth;
    private String uid;
    private String originalUid;
    private String nickName;
    private String sex;
    private String avatar;

    /**
     * Leaves every field null until a setter assigns it.
     */
    public UserInfo() {

    }

    /**
     * 构造器
     *
     * @param json 用户信息的JSONObject数据
     */
    public UserInfo(JSONObject json) {
        // Each value comes from JsonUtil.getString, which decides what a missing key yields.
        uid = JsonUtil.getString("uid", json);
        originalUid = JsonUtil.getString("originalUid", json);
        nickName = JsonUtil.getString("nickName", json);
        sex = JsonUtil.getString("sex", json);
        avatar = JsonUtil.getString("avatar", json);
    }

    public void save() {
        // 缓存类 使用 MAGE 包中的缓存
        try {
            // JSONObject.put with a null value leaves that key out, so unset fields are absent
            // from the cached text rather than stored as null.
            JSONObject cachedData = new JSONObject();
            cachedData.put("uid", uid);
            cachedData.put("originalUid", originalUid);
            cachedData.put("nickName", nickName);
            cachedData.put("sex", sex);
            cachedData.put("avatar", avatar);
            // The cached text uses the same keys the JSON constructor reads, so it can be parsed
            // back into a UserInfo with the same five fields.
            CacheStore.getInstance().put("common", "cmnUser", cachedData
                    .toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public ArrayList<ServiceInfo> getServices() {
        return services;
    }

    public void setServices(ArrayList<ServiceInfo> services) {
        this.services = services;
    }

    public RealNameAuth getRealNameAuth() {
        return realNameAuth;
    }

    public void setRealNameAuth(RealNameAuth realNameAuth) {
        this.realNameAuth = realNameAuth;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getOriginalUid() {
        return originalUid;
    }

    public void setOriginalUid(String originalUid) {
        this.originalUid = originalUid;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
