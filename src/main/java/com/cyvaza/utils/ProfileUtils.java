package com.cyvaza.utils;

import com.cyvaza.framework.beans.user.AuthServiceBean;
import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.libs.framework.beans.JYFMatchCondition;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 资料选项工具
 */
public class ProfileUtils {

    /** A distance in metres as a row shows it: "800m", "1.2km"; not a number: as given. */
    public static String format(String metres) {
        try {
            double value = Double.parseDouble(metres);
            return value < 1000 ? Math.round(value) + "m" : String.format(java.util.Locale.US, "%.1fkm", value / 1000);
        } catch (NumberFormatException | NullPointerException e) {
            return metres == null ? "" : metres;
        }
    }

    /**
     * The items a picker wheel shows: each trimmed, empty and missing ones left out.
     */
    public static String[] convertItems(String[] items) {
        List<String> result = new ArrayList<>();
        if (items != null) {
            for (String item : items) {
                if (item != null && !item.trim().isEmpty()) {
                    result.add(item.trim());
                }
            }
        }
        return result.toArray(new String[0]);
    }

    /** Ages from the given one to 99, as texts. */
    public static String[] getAgeArray(int from) {
        return range(from, 99);
    }

    /** Heights in cm from the given one to 230, as texts. */
    public static String[] getHeightArray(int from) {
        return range(from, 230);
    }

    public static String[] toStringArray(List<String> list) {
        return list == null ? new String[0] : list.toArray(new String[0]);
    }

    /** Ages from the given one to 99 (the mail limit page's pickers). */
    public static String[] getAgeOptions(int from) {
        return getAgeArray(from);
    }

    public static String[] getHeightOptions(int from) {
        return getHeightArray(from);
    }

    public static String[] toNameArray(List<String> names) {
        return convertItems(toStringArray(names));
    }

    /**
     * Keeps the numbered profile fields on the user: the JSON itself, the mail limit (265) and the
     * mate conditions (127/128 age, 129/130 height, 136/137 province and city, 133 education, 132
     * marriage, 135 photo, 131 credit; "0" is no limit).
     */
    public static void applyProfileJson(UserInfo user, String profileJson) throws JSONException {
        JSONObject json = new JSONObject(profileJson == null || profileJson.isEmpty() ? "{}" : profileJson);
        user.profileJson = json.toString();
        user.infoJson = user.profileJson;
        user.mailLimit = json.optString("265", "0");
        user.locationId = json.optString("100", "");
        user.accountId = json.optString("accountId");
        JYFMatchCondition condition = new JYFMatchCondition();
        condition.ageMin = json.optString("127", "0");
        condition.ageMax = json.optString("128", "0");
        condition.heightMin = json.optString("129", "0");
        condition.heightMax = json.optString("130", "0");
        condition.minAge = condition.ageMin;
        condition.maxAge = condition.ageMax;
        condition.minHeight = condition.heightMin;
        condition.maxHeight = condition.heightMax;
        condition.province = json.optString("136", "0");
        condition.city = json.optString("137", "0");
        condition.education = json.optInt("133");
        condition.marriage = json.optInt("132");
        condition.photo = json.optString("135", "0");
        condition.creditRating = json.optString("131", "0");
        condition.workLocation = condition.province;
        condition.workSubLocation = condition.city;
        user.matchCondition = condition;
        user.mateCondition = condition;
    }

    /** The numbers of a comma-separated (or JSON array) list of service ids; none for null. */
    public static List<Integer> parseServiceIds(String services) {
        List<Integer> ids = new ArrayList<>();
        for (String id : services == null ? new String[0] : services.replaceAll("[\\[\\]\" ]", "").split(",")) {
            if (id.matches("\\d+")) {
                ids.add(Integer.valueOf(id));
            }
        }
        return ids;
    }

    /** The changed fields (extraJson) kept on the user, then its profile fields applied as {@link #applyProfileJson}. */
    public static void updateFromJson(UserInfo user, String json) throws JSONException {
        user.extraJson = json;
        JSONObject profile = new JSONObject(user.profileJson == null || user.profileJson.isEmpty() ? "{}" : user.profileJson);
        JSONObject changed = new JSONObject(json);
        for (java.util.Iterator<String> keys = changed.keys(); keys.hasNext(); ) {
            String key = keys.next();
            profile.put(key, changed.get(key));
        }
        applyProfileJson(user, profile.toString());
    }

    /** {@link #applyProfileJson} under the name the photo frame page calls. */
    public static void updateProfile(UserInfo user, String profileJson) throws JSONException {
        applyProfileJson(user, profileJson);
    }

    /** {@link #applyProfileJson} under the name the phone binding page calls. */
    public static void setProfileJson(UserInfo user, String profileJson) throws JSONException {
        applyProfileJson(user, profileJson);
    }

    /** {@link #applyProfileJson} under the name the complete-info rows call. */
    public static void updateUserInfo(UserInfo user, String profileJson) throws JSONException {
        applyProfileJson(user, profileJson);
    }

    private static String[] range(int from, int to) {
        List<String> result = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            result.add(String.valueOf(i));
        }
        return result.toArray(new String[0]);
    }

    /**
     * The identity verification ("266") of the user's verifications' JSON into its
     * authServiceBean (name, ID number, address, status, share state); no JSON or no entry leaves it.
     */
    public static void parseAuthInfo(UserInfo user, String authInfoJson) {
        JSONObject entry;
        try {
            entry = new JSONObject(authInfoJson).optJSONObject("266");
        } catch (Exception e) {
            return;
        }
        if (entry == null) {
            return;
        }
        AuthServiceBean bean = new AuthServiceBean();
        bean.status = entry.optInt("status");
        bean.name = entry.optString("name", null);
        bean.code = entry.optString("code", null);
        bean.address = entry.optString("address", null);
        bean.imageUrl = entry.optString("imageUrl", null);
        bean.isShare = bean.share = bean.shareStatus = entry.optInt("isShare");
        user.authServiceBean = bean;
    }
}
