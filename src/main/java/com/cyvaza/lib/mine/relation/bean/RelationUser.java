package com.cyvaza.lib.mine.relation.bean;

/**
 * One row of the relation lists (likes, visits, follows): the fields that UserRelationParser fills
 * and the rows show.
 */
public class RelationUser {

    public long uid;
    public String platform;
    public String nickname;
    public String nameColor;
    public String avatarUrl;
    public String sex;
    public String age;
    public String height;
    /** Shown for men in place of the height when not empty. */
    public String heightText;
    public String education;
    public String marry;
    public String income;
    public String monthIncome;
    public String occupation;
    public String area;
    public String province;
    public String city;
    public String district;
    public String liveCity;
    public int liveStatus;
    public String hunchagun;
    public String star;
    public String blood;
    public String car;
    public String house;
    public String lastLoginTime;
    /** When the visit was, in seconds. */
    public long lookTime;
    public int superLike;
    public boolean liked;
    public boolean followed;
    /** The row's button: 0 sends a rose, 1 opens the chat. */
    public int buttonType;
    public int isSur;
    public int showLoveMsg;
    public int tedCount;
    public String tedMsg;
    public int insterCount;
    public String isInsterGreeted;
    public int evaluateGoodCount;
    public int evaluateNormalCount;
    public int evaluateBadCount;

    /** The same values, under the names the parser writes and the rows read (the parser copies them). */
    public String photoUrl, userNameColor, name, plat, avatar, gender, lastLogin, maleDesc;
    public long visitTime;
    public int superFlag, relationType, actionType, clickType;
}
