/*
 * Holds the details of a user in the live room: guard level, nickname, avatar URL, display texts
 * for age, height, profession, marriage, education, city and signature, a detail object, badge and
 * title lists, and a medal. Two static helpers map a guard level to the icon and color resources
 * shown for it, using the same level bands.
 */
package com.cyvaza.common.live.sdk.jy.ui.liveroom.singleroom.bean;

import com.cyvaza.live.flowers.jyliveuilibrary.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播间用户详情
 */

public class SingleRoomUser {

    private int guardLevel;

    private String nickname;

    private String avatarUrl;

    private String ageText;

    private String heightText;

    private String professionText;

    private String marriageText;

    private String educationText;

    private String cityName;

    private String signature;

    /**
     * detail, badges and titles start non-null, so reading them needs no null check until a setter
     * stores null; badge has no default and starts null.
     */
    private GuardUser detail = new GuardUser();

    private List<SingleRoomBadge> badges = new ArrayList<>();

    private List<GuardUser> titles = new ArrayList<>();

    private GuardMedal badge;

    public int getGuardLevel() {
        return guardLevel;
    }

    public void setGuardLevel(int guardLevel) {
        this.guardLevel = guardLevel;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getAgeText() {
        return ageText;
    }

    public void setAgeText(String ageText) {
        this.ageText = ageText;
    }

    public String getHeightText() {
        return heightText;
    }

    public void setHeightText(String heightText) {
        this.heightText = heightText;
    }

    public String getProfessionText() {
        return professionText;
    }

    public void setProfessionText(String professionText) {
        this.professionText = professionText;
    }

    public String getMarriageText() {
        return marriageText;
    }

    public void setMarriageText(String marriageText) {
        this.marriageText = marriageText;
    }

    public String getEducationText() {
        return educationText;
    }

    public void setEducationText(String educationText) {
        this.educationText = educationText;
    }

    /**
     * Returns the stored list itself rather than a copy, so adding or removing through it changes
     * this object's badges.
     */
    public List<SingleRoomBadge> getBadges() {
        return badges;
    }

    public GuardUser getDetail() {
        return detail;
    }

    public void setDetail(GuardUser detail) {
        this.detail = detail;
    }

    public void setBadges(List<SingleRoomBadge> badges) {
        this.badges = badges;
    }

    public List<GuardUser> getTitles() {
        return titles;
    }

    public void setTitles(List<GuardUser> titles) {
        this.titles = titles;
    }

    public GuardMedal getBadge() {
        return badge;
    }

    public void setBadge(GuardMedal badge) {
        this.badge = badge;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    /**
     * 用户身份信息详情
     */
    public static class SingleRoomBadge {
        /**
         * Pairs a badge name with its icon URL; being a static nested class, it can be created
         * without a SingleRoomUser instance.
         */
        private String name;

        private String iconUrl;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }
    }

    /**
     * 根据守护等级，获取等级图标
     */
    public static int getGuardIconRes(int guardLevel) {
        // The bands are tested in order, so 0 and negative levels also land in the first band. For
        // example, level 10 fails the first two tests and returns the 9-12 icon. Any level of 17
        // or more, including values above 30, gets the last icon.
        if (guardLevel < 5) {// 1 - 4
            return R.drawable.jy_single_live_ui_guard_level_1_4;
        } else if (guardLevel > 4 && guardLevel < 9) {// 5 - 8
            return R.drawable.jy_single_live_ui_guard_level_5_8;
        } else if (guardLevel > 8 && guardLevel < 13) {// 9 - 12
            return R.drawable.jy_single_live_ui_guard_level_9_12;
        } else if (guardLevel > 12 && guardLevel < 17) {// 13-16
            return R.drawable.jy_single_live_ui_guard_level_13_16;
        } else {
            return R.drawable.jy_single_live_ui_guard_level_17_30;
        }
    }

    /**
     * 根据守护等级，获取等级颜色
     */
    public static int getGuardColorRes(int guardLevel) {
        // Uses the same bands as getGuardIconRes, with levels below 5, including 0, taking the
        // first color. Levels 13-16 and levels of 17 or more both return the same resource, so
        // only four distinct colors come out.
        if (guardLevel < 5) {// 1 - 4
            return R.color.jy_live_ui_color_FD8200;
        } else if (guardLevel > 4 && guardLevel < 9) {// 5 - 8
            return R.color.jy_live_ui_color_EE7400;
        } else if (guardLevel > 8 && guardLevel < 13) {// 9 - 12
            return R.color.jy_live_ui_color_E27108;
        } else if (guardLevel > 12 && guardLevel < 17) {// 13-16
            return R.color.jy_live_ui_color_DA5106;
        } else {
            return R.color.jy_live_ui_color_DA5106;
        }
    }
}
