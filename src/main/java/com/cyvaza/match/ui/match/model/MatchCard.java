/*
 * Mutable bean for one card of the match stack. The card loaders fill it and the match page reads
 * it through plain getters and setters. Several fields carry two meanings: alias getters read them
 * under other names, and some setters write them under other names, so two setters for one field
 * overwrite each other. isSpecialCard derives the card's role from cardType alone. Lists and
 * objects are stored and returned as given, not copied.
 */
package com.cyvaza.match.ui.match.model;

import com.cyvaza.libs.framework.advert.beans.JYFAdvert;
import com.cyvaza.libs.framework.beans.UserDetail;
import com.cyvaza.libs.framework.interceptor.bean.JYButtonInfo;
import com.cyvaza.match.ui.match.adapter.CardStackAdapter;

import java.util.ArrayList;

/**
 * 描述：匹配卡片实体类
 */

public class MatchCard {

    /**
     * Decides the card's role. getCardType and getItemType both return it, and isSpecialCard
     * compares it with CardStackAdapter.TYPE_ACTIVE. It holds DEFAULT_CARD_TYPE until setCardType
     * runs.
     */
    private int cardType = CardStackAdapter.DEFAULT_CARD_TYPE;

    private int index;

    /**
     * setHeight is its only writer, and both getHeight and getPosition return it, so setting one
     * changes what the other reports.
     */
    private int height;

    private String headline;

    private int likeCount;

    private int visitCount;

    private int score;

    private int rank;

    private String avatar;

    private String nickname;

    private String city;

    private String province;

    private String occupation;

    /**
     * setEducation also decides what getCredits returns, since both getters read this one field.
     */
    private String education;

    private String marriage;

    private String income;

    /**
     * Tags as key/value pairs, held by reference, so changes made through the list from getTags
     * show on the card.
     */
    private ArrayList<MatchTag> tags;

    private String lastLogin;

    private String loveGoal;

    /**
     * Written by both setOnline and setAge, so the later call wins. Example: setAge(26) after
     * setOnline(1) leaves getOnline at 26.
     */
    private int online;

    private int status;

    private String matchReason;

    private String signature;

    private int unreadCount;

    private String photoUrl;

    /**
     * This flag and expanded below start false and change only through their setters.
     */
    private boolean selected = false;

    private boolean expanded = false;

    private int sort;

    /**
     * Returned by both getBirthday and getUid, so setBirthday also changes the uid the page reads.
     */
    private String birthday;
    /**
     * Written by both setDistanceText and setUserName; whichever runs last is what getDistanceText
     * returns.
     */
    private String distanceText;
    private int vipLevel;
    /**
     * Written by both setHobbies and setHometown. Only setHometown turns null into "", so
     * getHobbies returns null only when it was never set or after setHobbies(null).
     */
    private String hobbies;
    /**
     * setAboutMe also decides what getBrandId returns.
     */
    private String aboutMe;
    private JYButtonInfo buttonInfo;
    /**
     * setWork also decides what getDistance returns.
     */
    private String work;
    private int gender;

    /**
     * Starts false; only setLiked changes it.
     */
    private boolean liked;

    /**
     * This field and extraInfo below stay null until set, and are kept by reference.
     */
    private JYFAdvert advert;

    private UserDetail extraInfo;

    /**
     * Plain text labels, held apart from the key/value tags and kept by reference like them.
     */
    private ArrayList<String> labels;

    public int getCardType() {
        return cardType;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public UserDetail getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(UserDetail extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String getHeadline() {
        return headline;
    }

    public void setHeadline(String headline) {
        this.headline = headline;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getVisitCount() {
        return visitCount;
    }

    public void setVisitCount(int visitCount) {
        this.visitCount = visitCount;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public ArrayList<String> getLabels() {
        return labels;
    }

    public void setLabels(ArrayList<String> labels) {
        this.labels = labels;
    }

    public String getWork() {
        return work;
    }

    public void setWork(String work) {
        this.work = work;
    }

    public String getLastLogin() {
        return lastLogin;
    }

    public void setLastLogin(String lastLogin) {
        this.lastLogin = lastLogin;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getLoveGoal() {
        return loveGoal;
    }

    public void setLoveGoal(String loveGoal) {
        this.loveGoal = loveGoal;
    }

    public String getDistanceText() {
        return distanceText;
    }

    public void setDistanceText(String distanceText) {
        this.distanceText = distanceText;
    }

    public int getOnline() {
        return online;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getHobbies() {
        return hobbies;
    }

    public void setHobbies(String hobbies) {
        this.hobbies = hobbies;
    }

    public String getMatchReason() {
        return matchReason;
    }

    public void setMatchReason(String matchReason) {
        this.matchReason = matchReason;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public String getAboutMe() {
        return aboutMe;
    }

    public void setAboutMe(String aboutMe) {
        this.aboutMe = aboutMe;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public JYFAdvert getAdvert() {
        return advert;
    }

    public void setAdvert(JYFAdvert advert) {
        this.advert = advert;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getOccupation() {
        return occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public String getMarriage() {
        return marriage;
    }

    public void setMarriage(String marriage) {
        this.marriage = marriage;
    }

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public ArrayList<MatchTag> getTags() {
        return tags;
    }

    public void setTags(ArrayList<MatchTag> tags) {
        this.tags = tags;
    }

    public JYButtonInfo getButtonInfo() {
        return buttonInfo;
    }

    public void setButtonInfo(JYButtonInfo buttonInfo) {
        this.buttonInfo = buttonInfo;
    }

    /*
     * The card loaders keep server keys in fields of other names (see CardPageLoader.parseCard):
     * "uid" in birthday, "position" or the active card's "index" in height, "credit_point" in
     * education, "dis" in work, "tag" in lastLogin, "extend" in signature and "platform" in
     * aboutMe. The match page reads them under these names.
     */
    public String getUid() {
        return birthday;
    }

    public int getPosition() {
        return height;
    }

    public String getCredits() {
        return education;
    }

    public String getDistance() {
        return work;
    }

    public String getLastTime() {
        return lastLogin;
    }

    /**
     * Returns the raw text kept in signature unchanged; no parsing happens here.
     */
    public String getTrackJson() {
        return signature;
    }

    public String getBrandId() {
        return aboutMe;
    }

    /**
     * Returns the same value as getCardType.
     */
    public int getItemType() {
        return cardType;
    }

    /** The active (love recommend) card, which is no user and is never reported as swiped. */
    public boolean isSpecialCard() {
        return cardType == CardStackAdapter.TYPE_ACTIVE;
    }

    private String sex;
    private int stature;
    private int weight;
    private int degree;

    /** The age, which the card shows first in its info line (getOnline). */
    public void setAge(int age) {
        this.online = age;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    /** The nickname, which the card shows as its name (getDistanceText). */
    public void setUserName(String userName) {
        this.distanceText = userName;
    }

    public void setStature(int stature) {
        this.stature = stature;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    /** The hometown, which the card shows after the age in its info line (getHobbies); none: "". */
    public void setHometown(String hometown) {
        this.hobbies = hometown == null ? "" : hometown;
    }

    public void setDegree(int degree) {
        this.degree = degree;
    }
}
