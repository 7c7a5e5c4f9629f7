/*
 * Persists the signed-in user's login details, tokens, profile and assorted one-time UI flags in
 * Android SharedPreferences, with a few flags kept in CacheStore instead. Each SharedPreferences
 * accessor gets the application context from MageContext and opens its named file (login, token,
 * curUid, newbie, login_info_f, system_info, setting_sharedpre, device_info or baihe_msg) on every
 * call, so the class holds no state of its own beyond DES_KEY. SharedPreferences writes go through
 * commit, except setDeviceId, which uses apply. saveUser flattens a JYFUser into login_info_f,
 * joining its lists with commas and writing the nested match-condition and MaiMai beans, and
 * loadUser rebuilds a user from the same keys before passing it to UserJsonUtils. Several flags
 * put LoginCache.getSessionKey() into their keys, so a value is only found again while that call
 * returns the same result.
 */
package com.cyvaza.libs.framework.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.cyvaza.libs.framework.beans.JYFMaiMaiBean;
import com.cyvaza.libs.framework.beans.JYFMatchCondition;
import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.g.Base642;
import com.cyvaza.libs.framework.g.CipherUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import syvelio.mage.utils.StringUtil2;
import syvelio.mage.store.CacheStore;
import syvelio.mage.MageContext;

/**
 * 自己的账户信息类
 */

public class UserPrefs {

    /**
     * Short gender codes. getGuestGender returns "" rather than either of these when no guest
     * gender has been stored, so callers have a third case to handle.
     */
    public static final String GENDER_MALE = "m";
    public static final String GENDER_FEMALE = "f";

    /**
     * des加密密钥
     */
    public static byte[] DES_KEY = new byte[]{(byte) 0x00, (byte) 0x00, (byte) 0x00,
            (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00};

    /**
     * 获取当前上次登录方式
     */
    public static int getLoginWay() {
        // Reads from the login file. When setLoginWay has never run, the result is 0, so 0 cannot
        // be told apart from a stored 0.
        SharedPreferences sharedPreferences = MageContext.instance().getContext()
                .getSharedPreferences("login", Context.MODE_PRIVATE);
        int login_way = sharedPreferences.getInt("login_way", 0);
        return login_way;
    }

    /**
     * 设置上次登录方式
     */
    public static void setLoginWay(int loginWay) {
        SharedPreferences sharedPreferences = MageContext.instance().getContext()
                .getSharedPreferences("login", Context.MODE_PRIVATE);
        Editor editor = sharedPreferences.edit();
        editor.putInt("login_way", loginWay);
        // commit writes to disk synchronously and returns whether it succeeded. The result is
        // ignored here, as it is in the other setters of this class.
        editor.commit();
    }

    /**
     * 设置游客的性别
     */
    public static void setGuestGender(String gender) {
        // The gender is stored exactly as given, with no check that it is GENDER_MALE or
        // GENDER_FEMALE. Passing null removes the key, after which getGuestGender returns ""
        // again.
        SharedPreferences sharedPreferences = MageContext.instance().getContext()
                .getSharedPreferences("login", Context.MODE_PRIVATE);
        Editor editor = sharedPreferences.edit();
        editor.putString("guest_gender", gender);
        editor.commit();
    }

    /**
     * 获取游客的性别
     */
    public static String getGuestGender() {
        SharedPreferences sharedPreferences = MageContext.instance().getContext()
                .getSharedPreferences("login", Context.MODE_PRIVATE);
        String gender = sharedPreferences.getString("guest_gender", "");
        return gender;
    }

    /**
     * Reads login_account from the login file, or "" if it is absent. Every alias below routes to
     * this method or to setLoginAccount, so they all share this one key.
     */
    public static String getLoginAccount() {
        SharedPreferences sharedPreferences = MageContext.instance().getContext().
                getSharedPreferences("login", Context.MODE_PRIVATE);
        String account = sharedPreferences.getString("login_account", "");
        return account;
    }

    public static void setLoginAccount(String account) {
        SharedPreferences sharedPreferences = MageContext.instance().getContext()
                .getSharedPreferences("login", Context.MODE_PRIVATE);
        Editor editor = sharedPreferences.edit();
        editor.putString("login_account", account);
        editor.commit();
    }

    /**
     * Returns the login_password value exactly as stored, or "" if it is absent. The key is
     * separate from the encryptPwd and password keys that loadUser reads from login_info_f.
     */
    public static String getLoginPassword() {
        SharedPreferences sharedPreferences = MageContext.instance().getContext()
                .getSharedPreferences("login", Context.MODE_PRIVATE);
        String account = sharedPreferences.getString("login_password", "");
        return account;
    }

    public static void setLoginPassword(String password) {
        SharedPreferences sharedPreferences = MageContext.instance().getContext()
                .getSharedPreferences("login", Context.MODE_PRIVATE);
        Editor editor = sharedPreferences.edit();
        editor.putString("login_password", password);
        editor.commit();
    }

    /*
     * The saved account ("area code&mobile", or an email) and password of the last login, under the
     * names the login screens use.
     */
    public static String getSavedAccount() {
        return getLoginAccount();
    }

    public static String getSavedPassword() {
        return getLoginPassword();
    }

    public static void saveAccount(String account) {
        setLoginAccount(account);
    }

    public static void savePassword(String password) {
        setLoginPassword(password);
    }

    /**
     * The getLast*, setLast*, saveLast* and saveLogin* methods are further aliases for the same
     * two keys. A write through any of them is visible through every getter above.
     */
    public static String getLastAccount() {
        return getLoginAccount();
    }

    public static String getLastPassword() {
        return getLoginPassword();
    }

    public static void setLastAccount(String account) {
        setLoginAccount(account);
    }

    public static void setLastPassword(String password) {
        setLoginPassword(password);
    }

    public static void saveLastAccount(String account) {
        setLoginAccount(account);
    }

    public static void saveLastPassword(String password) {
        setLoginPassword(password);
    }

    public static void saveLoginAccount(String account) {
        setLoginAccount(account);
    }

    public static void saveLoginPassword(String password) {
        setLoginPassword(password);
    }

    /**
     * The guest token and its expiry sit in the token file under their own keys. Storing them
     * leaves token, tokenL, expire and expireL untouched.
     */
    public static void setTokenGuest(String tokenGuest) {
        SharedPreferences sharedPreferences = MageContext.instance().getContext()
                .getSharedPreferences("token", Context.MODE_PRIVATE);
        Editor editor = sharedPreferences.edit();
        editor.putString("tokenGuest", tokenGuest);
        editor.commit();
    }

    public static String getTokenGuest() {
        SharedPreferences sharedPreferences = MageContext.instance().getContext().getSharedPreferences("token", Context.MODE_PRIVATE);
        // Returns "" when no guest token has been stored.
        String tokenGuest = sharedPreferences.getString("tokenGuest", "");
        return tokenGuest;
    }

    public static void setExpireGuest(long expire) {
        SharedPreferences sharedPreferences = MageContext.instance().getContext().getSharedPreferences("token", Context.MODE_PRIVATE);
        Editor editor = sharedPreferences.edit();
        editor.putLong("expireGuest", expire);
        editor.commit();
    }

    /**
     * Returns 0 when no guest expiry was stored. The unit is whatever setExpireGuest was given,
     * because no conversion happens here.
     */
    public static long getExpireGuest() {
        SharedPreferences sharedPreferences = MageContext.instance().getContext().getSharedPreferences("token", Context.MODE_PRIVATE);
        long expire = sharedPreferences.getLong("expireGuest", 0);
        return expire;
    }

    /**
     * tokenL and expireL are only read in this class. Like getToken and getExpire, they fall back
     * to "" and 0 when absent.
     */
    public static String getTokenL() {
        SharedPreferences sharedPreferences = MageContext.instance().getContext().getSharedPreferences("token", Context.MODE_PRIVATE);
        String token = sharedPreferences.getString("tokenL", "");
        return token;
    }

    public static long getExpireL() {
        SharedPreferences sharedPreferences = MageContext.instance().getContext().getSharedPreferences("token", Context.MODE_PRIVATE);
        long expire = sharedPreferences.getLong("expireL", 0);
        return expire;
    }

    public static String getToken() {
        SharedPreferences sharedPreferences = MageContext.instance().getContext()
                .getSharedPreferences("token", Context.MODE_PRIVATE);
        // The logged-in token is kept under the key "token" in the file of the same name, apart
        // from the guest token.
        String token = sharedPreferences.getString("token", "");
        return token;
    }

    public static long getExpire() {
        SharedPreferences sharedPreferences = MageContext.instance().getContext()
                .getSharedPreferences("token", Context.MODE_PRIVATE);
        long expire = sharedPreferences.getLong("expire", 0);
        return expire;
    }

    /**
     * The current uid has its own preference file, named like its key. It is separate from the uid
     * field that saveUser writes into login_info_f.
     */
    public static void setCurUid(String curUid) {
        SharedPreferences sharedPreferences = MageContext.instance().getContext().
                getSharedPreferences("curUid", Context.MODE_PRIVATE);
        Editor editor = sharedPreferences.edit();
        editor.putString("curUid", curUid);
        editor.commit();
    }

    public static String getCurUid() {
        SharedPreferences sharedPreferences = MageContext.instance().getContext()
                .getSharedPreferences("curUid", Context.MODE_PRIVATE);
        // Returns "" when no uid has been set.
        String uid = sharedPreferences.getString("curUid", "");
        return uid;
    }

    public static void setDateAssistantStatus(int dateAssistantStatus) {
        SharedPreferences sharedPreferences = MageContext.instance().getContext()
                .getSharedPreferences("newbie", Context.MODE_PRIVATE);
        Editor editor = sharedPreferences.edit();
        // The key ends with LoginCache.getSessionKey(), so each session value gets its own status.
        // A later read only finds this value while that call returns what it returned here.
        editor.putInt("date_assistant_status_" + LoginCache.getSessionKey(), dateAssistantStatus);
        editor.commit();
    }

    public static int getDateAssistantStatus() {
        SharedPreferences sharedPreferences = MageContext.instance().getContext()
                .getSharedPreferences("newbie", Context.MODE_PRIVATE);
        // Returns 0 for any session key that has never had a status written.
        int dateAssistantStatus = sharedPreferences.getInt("date_assistant_status_" + LoginCache.getSessionKey(), 0);
        return dateAssistantStatus;
    }

    /**
     * Writes the user into login_info_f under fixed keys, many of which differ from the field
     * names (for example, education goes under auto and lastLoginTime under note). loadUser reads
     * each field back from the same key, so renaming a key means changing both methods. Keys that
     * are not put here keep their old values, because the editor only overwrites what it is given.
     * user must be non-null, or the first field access throws NullPointerException.
     */
    public static void saveUser(JYFUser user) {
        String tag = null;
        SharedPreferences sharedPreferences = MageContext.instance().getContext().getSharedPreferences("login_info_f", Context.MODE_PRIVATE);
        Editor editor = sharedPreferences.edit();
        editor.putString("username", user.username);
        //用户
        editor.putString("uid", user.uid);
        editor.putString("sex", user.sex);
        editor.putString("platform", user.platform);
        editor.putInt("haveAvatar", user.haveAvatar);
        editor.putString("avatarUrl", user.avatarUrl);
        editor.putString("nickname", user.nickname);
        editor.putString("birthYear", user.birthYear);
        editor.putString("birthDay", user.birthDay);
        editor.putInt("age", user.age);
        editor.putString("height", user.height);
        editor.putString("workLocation", user.workLocation);
        editor.putString("workSubLocation", user.workSubLocation);
        editor.putString("note", user.lastLoginTime);
        editor.putInt("income", user.income);
        editor.putInt("auto", user.education);
        editor.putInt("house", user.incomeValue);
        editor.putInt("zodiac", user.zodiacCode);
        editor.putInt("animal", user.residence);
        editor.putInt("bloodType", user.weight);
        editor.putInt("marriage", user.marriage);
        editor.putInt("education", user.educationLevel);
        editor.putInt("speciality", user.speciality);
        editor.putInt("companyIndustory", user.zodiac);
        editor.putInt("companyType", user.residenceCode);
        editor.putInt("incomeRemark", user.incomeRemark);
        editor.putInt("nation", user.nation);
        editor.putInt("belief", user.belief);
        editor.putString("homeLocation", user.homeLocation);
        editor.putString("homeSubLocation", user.homeSubLocation);
        editor.putString("birthplaceLocation", user.birthplaceLocation);
        editor.putString("birthplaceSubLocation", user.birthplaceSubLocation);
        editor.putInt("homeRank", user.homeRank);
        editor.putInt("parentState", user.likeCount);
        editor.putInt("romanticCount", user.videoCount);
        editor.putInt("marryPlan", user.visitCount);
        editor.putInt("loveChildren", user.loveChildren);
        editor.putInt("makeFriendState", user.pictureCount);
        editor.putInt("liveWithParent", user.ethnicity);
        // lastActiveTime is stored as a long under regDate. If this key was never written,
        // loadUser substitutes the time of loading.
        editor.putLong("regDate", user.lastActiveTime);
        editor.putInt("likePet", user.vipLevel);
        editor.putString("notAvatarPrompt", user.notAvatarPrompt);
        editor.putString("eyeColor", user.eyeColor);
        editor.putString("nationality", user.nationality);
        editor.putString("sleepTime", user.sleepTime);
        editor.putString("isSmoke", user.religion);
        editor.putString("isDrink", user.language);
        editor.putString("exercise", user.exercise);
        editor.putInt("workType", user.workType);
        editor.putString("rankDesire", user.birthday);
        editor.putInt("receivedGiftCount", user.creditScore);
        editor.putString("blurLifePhoto", user.location);
        editor.putInt("charm", user.rank);
        editor.putInt("children", user.children);
        editor.putString("infoCompletePercent", user.infoCompletePercent);
        editor.putString("photoFrame", user.phoneVerifyTime);
        editor.putString("selfWord", user.selfWord);
        editor.putString("hotPart", user.signature);
        editor.putString("faceType", user.faceType);
        editor.putString("bodyType", user.company);
        editor.putString("hairType", user.school);
        editor.putString("hairColor", user.occupation);
        editor.putString("weight", user.hometown);
        // This key holds a boolean, and loadUser reads it with getBoolean. Reading it with another
        // typed getter would throw ClassCastException.
        editor.putBoolean("isVideoConfirm", user.isVerified);
        editor.putInt("level", user.level);
        editor.putInt("financeIsShow", user.distance);
        editor.putString("financePic", user.matchText);
        editor.putString("financeLink", user.matchDesc);
        //标签字段
        if (user.hobbies != null && user.hobbies.length != 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < user.hobbies.length; i++) {
                sb.append(user.hobbies[i]);
                sb.append(",");
            }
            if (sb.length() > 0) {
                tag = sb.substring(0, sb.length() - 1);
                editor.putString("tag", tag);
            } else {
                editor.putString("tag", null);
            }
        } else {
            editor.putString("tag", null);
        }
        // Unlike the other lists, null and an empty list both store "" instead of removing the
        // key. loadUser turns "" into an empty list, not null.
        if (user.modifyFields == null) {
            editor.putString("modifyField", "");
        } else {
            StringBuilder modifyFieldBuilder = new StringBuilder();
            for (String field : user.modifyFields) {
                modifyFieldBuilder.append(field);
                modifyFieldBuilder.append(",");
            }

            if (modifyFieldBuilder.length() > 0) {
                tag = modifyFieldBuilder.substring(0, modifyFieldBuilder.length() - 1);
                editor.putString("modifyField", tag);
            } else {
                editor.putString("modifyField", "");
            }
        }
        // Service types are joined the same way: {2,5} becomes "2,5", and loadUser parses each
        // piece back with Integer.parseInt.
        if (user.serviceTypes != null && user.serviceTypes.length != 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < user.serviceTypes.length; i++) {
                sb.append(user.serviceTypes[i]);
                sb.append(",");
            }
            if (sb.length() > 0) {
                tag = sb.substring(0, sb.length() - 1);
                editor.putString("serviceType", tag);
            } else {
                editor.putString("serviceType", null);
            }
        } else {
            editor.putString("serviceType", null);
        }
        // The match condition is written only when present. With a null condition, the previously
        // saved match keys stay in the file and loadUser rebuilds a condition from them or from
        // defaults.
        if (user.matchCondition != null) {
            editor.putString("matchMaxAge", user.matchCondition.maxAge);
            editor.putString("matchMaxHeight", user.matchCondition.maxHeight);
            editor.putString("matchMinAge", user.matchCondition.minAge);
            editor.putString("matchMinHeight", user.matchCondition.minHeight);
            editor.putString("matchWorkLocation", user.matchCondition.workLocation);
            editor.putString("matchWorkSubLocation",
                    user.matchCondition.workSubLocation);
            editor.putInt("matchAvatar", user.matchCondition.avatar);
            editor.putInt("matchCertified", user.matchCondition.certified);
            editor.putInt("matchMarriage", user.matchCondition.marriage);
            editor.putInt("matchEducation", user.matchCondition.education);
        }
        // From here the pattern of storing fields under other names continues: province goes under
        // reliability, city under kpd_beat, and district under lastLoginDateStr.
        editor.putString("stampNotifyDate", user.stampNotifyDate);
        editor.putString("reliability", user.province);
        editor.putString("kpd_beat", user.city);
        editor.putInt("isMember", user.followCount);
        editor.putInt("sesameLevel", user.giftCount);
        editor.putString("lastLoginDateStr", user.district);
        editor.putString("university", user.university);
        editor.putInt("hasLifePhoto", user.hasLifePhoto);
        editor.putInt("hasLifeVideo", user.hasLifeVideo);
        editor.putString("videoSign", user.videoSign);
        editor.putInt("haveVoice", user.haveVoice);
        editor.putString("haveTime", user.haveTime);
        editor.putString("haveUrl", user.haveUrl);
        editor.putInt("fid", user.fid);

        // The MaiMai bean is optional too. When it is null, older values under status, isshow,
        // province, city and the other bean keys remain in the file.
        JYFMaiMaiBean maiMaiBean = user.maiMaiBean;

        if (maiMaiBean != null) {
            editor.putInt("status", maiMaiBean.status);
            editor.putInt("isshow", maiMaiBean.isShow);
            editor.putString("province", maiMaiBean.province);
            editor.putString("city", maiMaiBean.city);
            editor.putString("major", maiMaiBean.major);
            editor.putString("realname", maiMaiBean.realName);
            editor.putInt("gender", maiMaiBean.gender);
            editor.putString("company", maiMaiBean.company);
            editor.putString("profession", maiMaiBean.profession);
            editor.putString("mobile_md5", maiMaiBean.mobileMd5);
            editor.putInt("judge", maiMaiBean.judge);
            editor.putString("position", maiMaiBean.position);
        }

        // The last few puts repeat keys already set above with the same user values, so the stored
        // result does not depend on them.
        editor.putString("receivedMailLimit", user.receivedMailLimit);
        editor.putString("userObject", user.userObject);
        editor.putString("verify_mobile", user.verifyMobile);
        editor.putString("mobile", user.mobile);
        editor.putString("infoCompletePercent", user.infoCompletePercent);
        editor.putInt("haveAvatar", user.haveAvatar);
        editor.putInt("hasLifeVideo", user.hasLifeVideo);
        editor.putInt("hasLifePhoto", user.hasLifePhoto);
        // commit applies every put in this editor as one batch and blocks until it is written.
        editor.commit();
    }

    public static JYFUser loadUser() {
        // Builds a new JYFUser from login_info_f. Every read supplies a default: "" for strings, 0
        // for ints, false for the boolean and the current time for regDate. A file that was never
        // saved therefore still yields filled-in fields, apart from hobbies and serviceTypes,
        // which become null.
        SharedPreferences sharedPreferences = MageContext.instance().getContext()
                .getSharedPreferences("login_info_f", Context.MODE_PRIVATE);
        JYFUser user = new JYFUser();
        user.rh = sharedPreferences.getString("rh", "");
        user.username = sharedPreferences.getString("username", "");
        // Both password keys are read before choosing. If both are empty, user.password keeps
        // whatever JYFUser gives it.
        String password = sharedPreferences.getString("password", "");
        String encryptPassword = sharedPreferences.getString("encryptPwd", "");
        // 优先使用DES加密保存的密码，否则解码旧格式的密码
        if (!StringUtil2.isEmpty(encryptPassword)) {
            // The stored text is hex, two characters per byte, so it is turned into bytes first.
            // Those bytes are then decrypted with DES in ECB mode with PKCS5 padding under
            // DES_KEY.
            byte[] resultEncrytBuff = CipherUtil.hexToBytes(encryptPassword.toCharArray());
            byte[] results = CipherUtil.decrypt(DES_KEY, resultEncrytBuff, "DES/ECB/PKCS5Padding");
            // The decrypted bytes become a String in the platform default charset.
            user.password = new String(results);
        } else if (!StringUtil2.isEmpty(password)) {
            user.password = Base642.decodeString(password);
        }
        //用户名、性别、头像
        user.platform = sharedPreferences.getString("platform", "");
        user.uid = sharedPreferences.getString("uid", "");
        user.sex = sharedPreferences.getString("sex", "");
        user.haveAvatar = sharedPreferences.getInt("haveAvatar", 0);
        user.avatarUrl = sharedPreferences.getString("avatarUrl", "");
        user.nickname = sharedPreferences.getString("nickname", "");
        user.birthYear = sharedPreferences.getString("birthYear", "");
        user.birthDay = sharedPreferences.getString("birthDay", "");
        user.age = sharedPreferences.getInt("age", 0);
        user.height = sharedPreferences.getString("height", "");
        user.workLocation = sharedPreferences.getString("workLocation", "");
        user.workSubLocation = sharedPreferences.getString("workSubLocation", "");
        user.lastLoginTime = sharedPreferences.getString("note", "");
        user.income = sharedPreferences.getInt("income", 0);
        user.education = sharedPreferences.getInt("auto", 0);
        user.incomeValue = sharedPreferences.getInt("house", 0);
        user.zodiacCode = sharedPreferences.getInt("zodiac", 0);
        user.residence = sharedPreferences.getInt("animal", 0);
        user.weight = sharedPreferences.getInt("bloodType", 0);
        user.marriage = sharedPreferences.getInt("marriage", 0);
        user.educationLevel = sharedPreferences.getInt("education", 0);
        user.speciality = sharedPreferences.getInt("speciality", 0);
        user.zodiac = sharedPreferences.getInt("companyIndustory", 0);
        user.residenceCode = sharedPreferences.getInt("companyType", 0);
        user.incomeRemark = sharedPreferences.getInt("incomeRemark", 0);
        user.nation = sharedPreferences.getInt("nation", 0);
        user.belief = sharedPreferences.getInt("belief", 0);
        user.homeLocation = sharedPreferences.getString("homeLocation", "");
        user.homeSubLocation = sharedPreferences.getString("homeSubLocation", "");
        user.birthplaceLocation = sharedPreferences.getString("birthplaceLocation", "");
        user.birthplaceSubLocation = sharedPreferences.getString("birthplaceSubLocation", "");
        user.homeRank = sharedPreferences.getInt("homeRank", 0);
        user.likeCount = sharedPreferences.getInt("parentState", 0);
        user.videoCount = sharedPreferences.getInt("romanticCount", 0);
        user.visitCount = sharedPreferences.getInt("marryPlan", 0);
        user.loveChildren = sharedPreferences.getInt("loveChildren", 0);
        user.pictureCount = sharedPreferences.getInt("makeFriendState", 0);
        user.ethnicity = sharedPreferences.getInt("liveWithParent", 0);
        // This is the only read whose default is not a constant. A user never saved gets a
        // lastActiveTime equal to the moment of loading.
        user.lastActiveTime = sharedPreferences.getLong("regDate", System.currentTimeMillis());
        user.vipLevel = sharedPreferences.getInt("likePet", 0);
        user.notAvatarPrompt = sharedPreferences.getString("notAvatarPrompt", "");
        user.eyeColor = sharedPreferences.getString("eyeColor", "");
        user.nationality = sharedPreferences.getString("nationality", "");
        user.sleepTime = sharedPreferences.getString("sleepTime", "");
        user.religion = sharedPreferences.getString("isSmoke", "");
        user.language = sharedPreferences.getString("isDrink", "");
        user.exercise = sharedPreferences.getString("exercise", "");
        user.workType = sharedPreferences.getInt("workType", 0);
        user.birthday = sharedPreferences.getString("rankDesire", "");
        user.creditScore = sharedPreferences.getInt("receivedGiftCount", 0);
        user.location = sharedPreferences.getString("blurLifePhoto", "");
        user.rank = sharedPreferences.getInt("charm", 0);
        user.children = sharedPreferences.getInt("children", 0);
        user.infoCompletePercent = sharedPreferences.getString("infoCompletePercent", "");
        user.phoneVerifyTime = sharedPreferences.getString("photoFrame", "");
        user.selfWord = sharedPreferences.getString("selfWord", "");
        user.signature = sharedPreferences.getString("hotPart", "");
        user.faceType = sharedPreferences.getString("faceType", "");
        user.company = sharedPreferences.getString("bodyType", "");
        user.school = sharedPreferences.getString("hairType", "");
        user.occupation = sharedPreferences.getString("hairColor", "");
        user.hometown = sharedPreferences.getString("weight", "");
        user.isVerified = sharedPreferences.getBoolean("isVideoConfirm", false);
        user.level = sharedPreferences.getInt("level", 0);
        user.distance = sharedPreferences.getInt("financeIsShow", 0);
        user.matchText = sharedPreferences.getString("financePic", "");
        user.matchDesc = sharedPreferences.getString("financeLink", "");

        //标签字段
        String hobbiesStr = sharedPreferences.getString("tag", "");
        // StringUtil2.isEmpty guards the split. split(",") drops trailing empty strings, so "a,b,"
        // gives two elements, while "a,,b" keeps an empty middle one.
        if (!StringUtil2.isEmpty(hobbiesStr)) {
            user.hobbies = hobbiesStr.split(",");
        } else {
            user.hobbies = null;
        }

        String allModifyField = sharedPreferences.getString("modifyField", "");
        // Arrays.asList returns a fixed-size list, so it is copied into an ArrayList that callers
        // can add to or remove from. An empty stored value gives an empty list, not null.
        List<String> okFields = StringUtil2.isEmpty(allModifyField)
                ? new ArrayList<String>() : Arrays.asList(allModifyField.split(","));
        user.modifyFields = new ArrayList<>(okFields);

        String serviceType = sharedPreferences.getString("serviceType", "");
        if (!StringUtil2.isEmpty(serviceType)) {
            String[] serviceTypesStr = serviceType.split(",");
            // split never returns null, but a string made only of commas, such as ",", gives an
            // empty array, which leads to null here. "3,7" parses to {3, 7}. A piece that is not
            // an integer, including an empty middle piece, makes parseInt throw
            // NumberFormatException out of loadUser.
            if (serviceTypesStr != null && serviceTypesStr.length != 0) {
                int[] serviceTypes = new int[serviceTypesStr.length];
                for (int i = 0; i < serviceTypesStr.length; i++) {
                    serviceTypes[i] = Integer.parseInt(serviceTypesStr[i]);
                }
                user.serviceTypes = serviceTypes;
            } else {
                user.serviceTypes = null;

            }
        } else {
            user.serviceTypes = null;
        }

        // A match condition is always attached, even if saveUser never wrote one, so
        // user.matchCondition is never null after loading. In that case its fields hold the
        // defaults.
        JYFMatchCondition matchCondition = new JYFMatchCondition();

        matchCondition.avatar = sharedPreferences.getInt("matchAvatar", 0);
        matchCondition.certified = sharedPreferences.getInt("matchCertified", 0);
        matchCondition.education = sharedPreferences.getInt("matchEducation", 0);
        matchCondition.marriage = sharedPreferences.getInt("matchMarriage", 0);
        matchCondition.maxAge = sharedPreferences.getString("matchMaxAge", "");
        matchCondition.maxHeight = sharedPreferences.getString("matchMaxHeight", "");
        matchCondition.minAge = sharedPreferences.getString("matchMinAge", "");
        matchCondition.minHeight = sharedPreferences.getString("matchMinHeight", "");
        matchCondition.workLocation = sharedPreferences.getString("matchWorkLocation", "");
        matchCondition.workSubLocation = sharedPreferences.getString("matchWorkSubLocation", "");
        user.matchCondition = matchCondition;
        user.stampNotifyDate = sharedPreferences.getString("stampNotifyDate", "");
        user.province = sharedPreferences.getString("reliability", "");
        user.city = sharedPreferences.getString("kpd_beat", "");
        user.followCount = sharedPreferences.getInt("isMember", 0);
        user.giftCount = sharedPreferences.getInt("sesameLevel", 0);
        user.district = sharedPreferences.getString("lastLoginDateStr", "");
        user.university = sharedPreferences.getString("university", "");
        user.hasLifePhoto = sharedPreferences.getInt("hasLifePhoto", 0);
        user.hasLifeVideo = sharedPreferences.getInt("hasLifeVideo", 0);
        user.videoSign = sharedPreferences.getString("videoSign", "");
        user.haveVoice = sharedPreferences.getInt("haveVoice", 0);
        user.haveTime = sharedPreferences.getString("haveTime", "");
        user.haveUrl = sharedPreferences.getString("haveUrl", "");
        user.fid = sharedPreferences.getInt("fid", 0);
        // A MaiMai bean is always built as well. Its uid comes from the uid already read for the
        // user, not from a key of its own.
        JYFMaiMaiBean mailBean = new JYFMaiMaiBean();
        mailBean.status = sharedPreferences.getInt("status", 0);
        mailBean.isShow = sharedPreferences.getInt("isshow", 0);
        mailBean.province = sharedPreferences.getString("province", "");
        mailBean.city = sharedPreferences.getString("city", "");
        mailBean.major = sharedPreferences.getString("major", "");
        mailBean.realName = sharedPreferences.getString("realname", "");
        mailBean.gender = sharedPreferences.getInt("gender", 0);
        mailBean.company = sharedPreferences.getString("company", "");
        mailBean.profession = sharedPreferences.getString("profession", "");
        mailBean.mobileMd5 = sharedPreferences.getString("mobile_md5", "");
        mailBean.judge = sharedPreferences.getInt("judge", 0);
        mailBean.position = sharedPreferences.getString("position", "");
        mailBean.uid = user.uid;
        user.maiMaiBean = mailBean;
        // All four bean fields refer to this one instance, so a change made through any of them is
        // seen through the others.
        user.maiMai = user.maimaiBean = user.maimaiInfo = mailBean;
        // companyName and visibility are copied once from company and isShow. Later changes to
        // either of those are not mirrored.
        mailBean.companyName = mailBean.company;
        mailBean.visibility = mailBean.isShow;
        user.receivedMailLimit = sharedPreferences.getString("receivedMailLimit", "");
        user.userObject = sharedPreferences.getString("userObject", "");
        user.verifyMobile = sharedPreferences.getString("verify_mobile", "");
        user.mobile = sharedPreferences.getString("mobile", "");
        // These reread keys that were already loaded above and give the same values.
        user.infoCompletePercent = sharedPreferences.getString("infoCompletePercent", "");
        user.haveAvatar = sharedPreferences.getInt("haveAvatar", 0);
        user.hasLifeVideo = sharedPreferences.getInt("hasLifeVideo", 0);
        user.hasLifePhoto = sharedPreferences.getInt("hasLifePhoto", 0);

        // The filled-in user and the stored userObject string are passed to
        // UserJsonUtils.parseUserJson, and loadUser returns whatever that call returns.
        user = UserJsonUtils.parseUserJson(user, user.userObject);
        return user;
    }

    /**
     * 是否是第一次进入搜索页面
     */
    public static void setFirstEnterSearch(boolean isFirst) {
        // Kept in system_info under a key that ends with the session key, so each session has its
        // own flag.
        Context context = MageContext.instance().getContext();
        SharedPreferences sharedPreferences = context.getSharedPreferences("system_info",
                Context.MODE_PRIVATE);
        Editor editor = sharedPreferences.edit();
        editor.putBoolean("firstEnterSearch_" + LoginCache.getSessionKey(), isFirst);
        editor.commit();
    }

    public static boolean isFirstEnterSearch() {
        Context context = MageContext.instance().getContext();
        SharedPreferences sharedPreferences = context.getSharedPreferences("system_info",
                Context.MODE_PRIVATE);
        // Defaults to false, so a session with no stored flag reads as not first.
        return sharedPreferences.getBoolean("firstEnterSearch_" + LoginCache.getSessionKey(), false);
    }

    /**
     * 设置附近推送通知的距离
     */
    public static void setDistanceNotification(String distanceNotification) {
        Context context = MageContext.instance().getContext();
        SharedPreferences sharedPreferences = context.getSharedPreferences("setting_sharedpre",
                Context.MODE_PRIVATE);
        Editor editor = sharedPreferences.edit();
        editor.putString("distanceNotification", distanceNotification);
        editor.commit();
    }

    /**
     * 获取附近推送通知的距离
     */
    public static String getDistanceNotification() {
        Context context = MageContext.instance().getContext();
        SharedPreferences sharedPreferences = context.getSharedPreferences("setting_sharedpre",
                Context.MODE_PRIVATE);
        // The distance is kept as text. "2.0" is returned when nothing has been stored, and any
        // conversion to a number is left to the caller.
        String distanceNotification = sharedPreferences.getString("distanceNotification", "2.0");
        return distanceNotification;
    }

    public static void setWebUa(String webUa) {
        Context context = MageContext.instance().getContext();
        SharedPreferences sharedPreferences = context.getSharedPreferences("system_info",
                Context.MODE_PRIVATE);
        Editor editor = sharedPreferences.edit();
        // Stored as given in system_info, beside the search and click flags.
        editor.putString("web_ua", webUa);
        editor.commit();
    }

    public static String getWebUa() {
        Context context = MageContext.instance().getContext();
        SharedPreferences sharedPreferences = context.getSharedPreferences("system_info",
                Context.MODE_PRIVATE);
        return sharedPreferences.getString("web_ua", "");
    }

    public static void setDeviceId(String deviceId) {
        Context context = MageContext.instance().getContext();
        SharedPreferences sharedPreferences = context.getSharedPreferences("device_info",
                Context.MODE_PRIVATE);
        Editor editor = sharedPreferences.edit();
        editor.putString("deviceId", deviceId);
        // apply updates the in-memory value at once and writes to disk in the background, unlike
        // the commit used elsewhere. getDeviceId in this process therefore sees the new id
        // straight away.
        editor.apply();
    }

    public static String getDeviceId() {
        Context context = MageContext.instance().getContext();
        SharedPreferences sharedPreferences = context.getSharedPreferences("device_info",
                Context.MODE_PRIVATE);
        // Returns "" until an id has been set.
        return sharedPreferences.getString("deviceId", "");
    }

    /**
     * 保存发现页某项的点击状态
     *
     * @param type    :哪一项的类型
     * @param isClick: 是否点击了
     * @Title: setDiscoverItemClick
     */
    @Deprecated
    public static void setDiscoverItemClick(int type, boolean isClick) {
        Context context = MageContext.instance().getContext();
        SharedPreferences sharedPreferences = context.getSharedPreferences("system_info",
                Context.MODE_PRIVATE);
        Editor editor = sharedPreferences.edit();
        // The key joins a prefix, the session key and the item type. For type 3 it ends in
        // "_type_3", so each item in each session has its own flag.
        editor.putBoolean("discoverItemClick_" + LoginCache.getSessionKey() + "_type_" + type,
                isClick);
        editor.commit();
    }

    /**
     * 发现页某项是否点击过
     *
     * @param type : 哪一项的类型
     * @return boolean
     * @Title: isDiscoverItemClick
     */
    @Deprecated
    public static boolean isDiscoverItemClick(int type) {
        Context context = MageContext.instance().getContext();
        SharedPreferences sharedPreferences = context.getSharedPreferences("system_info",
                Context.MODE_PRIVATE);
        // Returns false for any item and session not yet written.
        return sharedPreferences.getBoolean("discoverItemClick_" + LoginCache.getSessionKey()
                + "_type_" + type, false);
    }


    /**
     * 保存动态某项的点击状态
     */
    @Deprecated
    public static void setDynamicNoticeClick(int type, boolean isClick) {
        Context context = MageContext.instance().getContext();
        SharedPreferences sharedPreferences = context.getSharedPreferences("system_info",
                Context.MODE_PRIVATE);
        Editor editor = sharedPreferences.edit();
        // Uses the same key scheme as the discover flags with a different prefix, so the two sets
        // of keys cannot collide.
        editor.putBoolean("dynamicNoticeClick_" + LoginCache.getSessionKey() + "_type_" + type,
                isClick);
        editor.commit();
    }

    /**
     * 动态某项是否点击过
     */
    @Deprecated
    public static boolean isDynamicNoticeClick(int type) {
        Context context = MageContext.instance().getContext();
        SharedPreferences sharedPreferences = context.getSharedPreferences("system_info",
                Context.MODE_PRIVATE);
        // Returns false until setDynamicNoticeClick has stored a value for this type and session.
        return sharedPreferences.getBoolean("dynamicNoticeClick_" + LoginCache.getSessionKey()
                + "_type_" + type, false);
    }

    /**
     * 魅力界面加成比的界面是否被展示过
     */
    public static boolean isDynamicAddCharmShown() {
        // This flag is not scoped by session key, unlike the avatar layer flag, so once it is set
        // it holds whatever the session key is. The result for a missing entry is left to
        // CacheStore.
        return CacheStore.getInstance().getBoolean("dynamic_add_charm_store",
                "charm_dialog");
    }

    /**
     * 加成比界面被展示过了
     */
    public static void SetDynamicAddCharmShown() {
        // Only ever writes true, and no method in this class sets it back.
        CacheStore.getInstance().putBoolean("dynamic_add_charm_store", "charm_dialog", true);
    }

    /**
     * 动态头像气泡是否被展示过了
     */
    public static boolean isDynamicAvatarLayerShown() {
        // Shares its store and key with clearDynamicAvatarLayerShown and setAvatarTipEnabled, so
        // all three act on one flag per session.
        return CacheStore.getInstance().getBoolean("avatar_layer_dynamic_store",
                "dynamic_flag_" + LoginCache.getSessionKey());
    }

    /**
     * 清空动态头像气泡是否被展示过的flag（参数未使用，总是写入false）
     */
    public static void clearDynamicAvatarLayerShown(boolean shown) {
        // Same effect as setAvatarTipEnabled(true).
        CacheStore.getInstance().putBoolean("avatar_layer_dynamic_store",
                "dynamic_flag_" + LoginCache.getSessionKey(), false);
    }

    public static void setLastDay(int day) {
        // Stored as an int in the same file as the close flag, and read back as 0 if never set.
        // Its unit is whatever callers pass.
        Context context = MageContext.instance().getContext();
        SharedPreferences sharedPreferences = context.getSharedPreferences("baihe_msg",
                Context.MODE_PRIVATE);
        Editor editor = sharedPreferences.edit();
        editor.putInt("lastDay", day);
        editor.commit();
    }

    public static int getLastDay() {
        Context context = MageContext.instance().getContext();
        SharedPreferences sharedPreferences = context.getSharedPreferences("baihe_msg",
                Context.MODE_PRIVATE);
        return sharedPreferences.getInt("lastDay", 0);
    }

    public static void setClickClose(boolean isClick) {
        Context context = MageContext.instance().getContext();
        SharedPreferences sharedPreferences = context.getSharedPreferences("baihe_msg",
                Context.MODE_PRIVATE);
        Editor editor = sharedPreferences.edit();
        // Shares a file with the last day. isClickClose reads false until this has been called.
        editor.putBoolean("clickClose", isClick);
        editor.commit();
    }

    public static boolean isClickClose() {
        Context context = MageContext.instance().getContext();
        SharedPreferences sharedPreferences = context.getSharedPreferences("baihe_msg",
                Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("clickClose", false);
    }

    /** The stored user (loadUser), under the names the v1 moment detail calls. */
    public static JYFUser getCurrentUser() {
        // Each call reads the preferences again through loadUser; nothing is cached here.
        return loadUser();
    }

    public static JYFUser getUserInfo() {
        return loadUser();
    }

    /** Whether the avatar tip of the moments may still be shown: not yet shown (isDynamicAvatarLayerShown). */
    public static boolean isAvatarTipEnabled() {
        // This is the negation of the shown flag for the current session key, so its result for a
        // fresh session depends on what CacheStore returns for a missing entry.
        return !isDynamicAvatarLayerShown();
    }

    public static void setAvatarTipEnabled(boolean enabled) {
        // Stores the negation of enabled under the shown-flag key. setAvatarTipEnabled(false)
        // marks the layer shown, and isAvatarTipEnabled then returns false.
        CacheStore.getInstance().putBoolean("avatar_layer_dynamic_store",
                "dynamic_flag_" + LoginCache.getSessionKey(), !enabled);
    }
}
