/*
 * Extends user info with distance, level, count and badge fields, a corner badge, an attached ad
 * and a showAdvert flag that starts true. The static toAdvertisement turns the attached AdInfo
 * into the common Advertisement type, and AdInfo is a plain holder of the ad's strings and lists.
 */
package com.cyvaza.profile.bean;

import syvelio.mage.utils.StringUtils;

import com.cyvaza.advert.bean.Advertisement;
import com.cyvaza.framework.beans.user.UserBadge;
import com.cyvaza.framework.beans.user.UserInfo;

import java.util.List;

public class DoubanSameFunsUserInfo extends UserInfo {

    /**
     * 距离
     */
    public double distance;
    /**
     * 等级
     */
    public int funLevel;
    /**
     * 共同拥有的情感粉丝总数
     */
    public int funCount;
    /**
     * 徽章
     */
    public String tag;
    /**
     * 徽章标题
     */
    public String funTitle;
    /**
     * 徽章描述
     */
    public String funDesc;
    /**
     * 广告信息
     */
    public AdInfo advert;
    /**
     * 角标
     */
    public UserBadge location;

    public boolean showAdvert = true;

    /**
     * Sets go from adId parsed as an int only when adId is non-empty, so an empty id leaves go at
     * its default and a non-numeric id throws NumberFormatException. Author becomes link, genres
     * become clickTraceUrls and tags become viewTraceUrls, with the list objects assigned
     * directly; name, imageUrl and sourceId are not carried over. A null adInfo throws
     * NullPointerException.
     */
    public static Advertisement toAdvertisement(AdInfo adInfo) {
        Advertisement advertisement = new Advertisement();
        if (!StringUtils.isEmpty(adInfo.adId)) {
            advertisement.go = Integer.parseInt(adInfo.adId);
        }
        advertisement.link = adInfo.getAuthor();
        advertisement.clickTraceUrls = adInfo.getGenres();
        advertisement.viewTraceUrls = adInfo.getTags();
        return advertisement;
    }

    /**
     * 广告类
     */
    public static class AdInfo {
        /**
         * Filled through setters; each getter returns the stored reference as is, and
         * toAdvertisement reads only adId, author, tags and genres.
         */
        private String name;
        private String imageUrl;
        private String sourceId;
        private String adId;
        private String author;

        private List<String> tags;
        private List<String> genres;

        public void setSourceId(String sourceId) {
            this.sourceId = sourceId;
        }

        public String getSourceId() {
            return sourceId;
        }

        public void setGenres(List<String> genres) {
            this.genres = genres;
        }

        public void setTags(List<String> tags) {
            this.tags = tags;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setAdId(String adId) {
            this.adId = adId;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getAdId() {
            return adId;
        }

        public String getAuthor() {
            return author;
        }

        public String getName() {
            return name;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public List<String> getTags() {
            return tags;
        }

        public List<String> getGenres() {
            return genres;
        }
    }
}
