/*
 * Holds one onlooker's details as plain fields behind getters and setters, with no logic of its
 * own. It is Serializable, so an instance can be written out and read back whole; every field is a
 * String, String array, int or boolean, and each of these types serializes.
 */
package com.cyvaza.adventure.bean;

import java.io.Serializable;

public class OnlookersDetailBean implements Serializable{

    private String location;
    /**
     * The field keeps its underscore, while its accessors are named getAvatarUrl and setAvatarUrl.
     */
    private String avatar_url;
    private String distance;
    private String signature;
    private String nickname;
    /**
     * setPhotos and setTags store the caller's array itself, not a copy, so later writes to that
     * array show here.
     */
    private String[] photos;
    private int count;
    private String[] tags;
    private String time;

    public String getDistance() {
        return distance;
    }

    public String getNickname() {
        return nickname;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getLocation() {
        return location;
    }

    public void setAvatarUrl(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public String[] getTags() {
        return tags;
    }

    public String getAvatarUrl() {
        return avatar_url;
    }


    public String[] getPhotos() {
        return photos;
    }

    public boolean isRead() {
        return read;
    }

    /**
     * It is declared after isRead, which Java allows, and it stays false until setRead(true) runs.
     */
    private boolean read;

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getCount() {
        return count;
    }

    public String getTime() {
        return time;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getSignature() {
        return signature;
    }

    public void setTags(String[] tags) {
        this.tags = tags;
    }

    public void setPhotos(String[] photos) {
        this.photos = photos;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public void setCount(int count) {
        this.count = count;
    }

}
