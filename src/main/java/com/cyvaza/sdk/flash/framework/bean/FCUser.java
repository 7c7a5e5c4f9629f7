/*
 * Serializable user profile that can be built from a JSON string and turned back into one by
 * toJson, with each field under the same key both ways. The string constructor reads the keys in a
 * fixed order and stops at the first problem, so a partly filled object is possible. The setters
 * and the no-argument constructor let callers assemble a profile by hand instead. toJson writes
 * every field, though a null field does not survive as a key.
 */
package com.cyvaza.sdk.flash.framework.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户的bean
 */
public class FCUser implements Serializable {

    private String userID;
    private String nickname;
    private String age;
    /**
     * Stays -1 until parsed or set, unlike the other ints, which default to 0; a parse that fails
     * before the gender key leaves it at -1.
     */
    private int gender = -1;
    private String headPhotoUrl;
    private String latitude;
    private String longitude;
    private String city;
    private String education;
    private String identitySign;
    private String identityDisplayName;
    private String province;
    private String cityChn;
    private int isdrill;
    private int isheartbeat;
    private int isFollow; // 是否关注
    private int isCreditedByAuth;
    private String occupation;
    private String plat;
    private String avatarFrameUrl; // 头像框
    private String activityFrameUrl; // 动态热点框

    /**
     * Leaves every string null, gender -1 and the other ints 0, for callers that fill the profile
     * through setters.
     */
    public FCUser() {
    }

    /**
     * Required keys use getString and getInt, which throw JSONException when a key is absent or
     * its value cannot be converted. The exception is printed and swallowed, so fields read before
     * the failing key keep their parsed values and later fields keep their defaults.
     */
    public FCUser(String userInfoJson) {
        try {

            // Malformed JSON fails here before any field is assigned, leaving a profile equal to
            // one made with the no-argument constructor.
            JSONObject userJson = new JSONObject(userInfoJson);

            // Example: input that lacks "education" sets userID through city and then throws, so
            // identitySign and everything after it stay null, 0 or -1.
            userID = userJson.getString("userID");
            nickname = userJson.getString("nickname");
            age = userJson.getString("age");
            gender = userJson.getInt("gender");
            headPhotoUrl = userJson.getString("headPhotoUrl");
            latitude = userJson.getString("latitude");
            longitude = userJson.getString("longitude");
            city = userJson.getString("city");
            education = userJson.getString("education");
            identitySign = userJson.getString("identitySign");
            identityDisplayName = userJson.getString("identityDisplayName");
            province = userJson.getString("province");
            cityChn = userJson.getString("cityChn");
            // These flags are read with getInt, so the input must hold numbers or numeric strings
            // for them.
            isdrill = userJson.getInt("isdrill");
            isheartbeat = userJson.getInt("isheartbeat");
            isFollow = userJson.getInt("isFollow");
            isCreditedByAuth = userJson.getInt("isCreditedByAuth");
            occupation = userJson.getString("occupation");
            plat = userJson.getString("plat");
            // avatarFrameUrl and activityFrameUrl are optional and stay null when absent.
            avatarFrameUrl = userJson.optString("avatarFrameUrl", null);
            activityFrameUrl = userJson.optString("activityFrameUrl", null);

        } catch (JSONException e) {
            // Printing is the only trace of a failed parse: callers get no error and cannot tell a
            // partial profile from a full one.
            e.printStackTrace();
        }
    }

    public String getActivityFrameUrl() {
        return activityFrameUrl;
    }

    public String getAge() {
        return age;
    }

    public String getAvatarFrameUrl() {
        return avatarFrameUrl;
    }

    public String getCity() {
        return city;
    }

    public String getCityChn() {
        return cityChn;
    }

    public String getEducation() {
        return education;
    }

    public int getGender() {
        return gender;
    }

    public String getHeadPhotoUrl() {
        return headPhotoUrl;
    }

    public String getIdentityDisplayName() {
        return identityDisplayName;
    }

    public String getIdentitySign() {
        return identitySign;
    }

    public int getIsCreditedByAuth() {
        return isCreditedByAuth;
    }

    public int getIsFollow() {
        return isFollow;
    }

    public int getIsdrill() {
        return isdrill;
    }

    public int getIsheartbeat() {
        return isheartbeat;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getNickname() {
        return nickname;
    }

    public String getOccupation() {
        return occupation;
    }

    public String getPlat() {
        return plat;
    }

    public String getProvince() {
        return province;
    }

    public String getUserID() {
        return userID;
    }

    public void setActivityFrameUrl(String activityFrameUrl) {
        this.activityFrameUrl = activityFrameUrl;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setAvatarFrameUrl(String avatarFrameUrl) {
        this.avatarFrameUrl = avatarFrameUrl;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCityChn(String cityChn) {
        this.cityChn = cityChn;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setHeadPhotoUrl(String headPhotoUrl) {
        this.headPhotoUrl = headPhotoUrl;
    }

    public void setIdentityDisplayName(String identityDisplayName) {
        this.identityDisplayName = identityDisplayName;
    }

    public void setIdentitySign(String identitySign) {
        this.identitySign = identitySign;
    }

    public void setIsCreditedByAuth(int isCreditedByAuth) {
        this.isCreditedByAuth = isCreditedByAuth;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    public void setIsdrill(int isdrill) {
        this.isdrill = isdrill;
    }

    public void setIsheartbeat(int isheartbeat) {
        this.isheartbeat = isheartbeat;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public void setPlat(String plat) {
        this.plat = plat;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    /**
     * Writes each field under the key the string constructor reads, ints as JSON numbers and
     * strings as JSON strings.
     */
    public String toJson() {

        JSONObject userJson = new JSONObject();

        try {
            // JSONObject.put with a null value removes the key instead of storing null, so any
            // null field is missing from the output. Reparsing such output stops at the first
            // missing required key, while a missing frame URL simply reads back as null.
            userJson.put("userID", userID);
            userJson.put("nickname", nickname);
            userJson.put("age", age);
            userJson.put("gender", gender);
            userJson.put("headPhotoUrl", headPhotoUrl);
            userJson.put("latitude", latitude);
            userJson.put("longitude", longitude);
            userJson.put("city", city);
            userJson.put("education", education);
            userJson.put("identitySign", identitySign);
            userJson.put("identityDisplayName", identityDisplayName);
            userJson.put("province", province);
            userJson.put("cityChn", cityChn);
            userJson.put("isdrill", isdrill);
            userJson.put("isheartbeat", isheartbeat);
            userJson.put("isFollow", isFollow);
            userJson.put("isCreditedByAuth", isCreditedByAuth);
            userJson.put("occupation", occupation);
            userJson.put("plat", plat);
            userJson.put("avatarFrameUrl", avatarFrameUrl);
            userJson.put("activityFrameUrl", activityFrameUrl);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The string is built even if a put failed, so it holds whatever keys were added before
        // the failure.
        return userJson.toString();

    }

}
