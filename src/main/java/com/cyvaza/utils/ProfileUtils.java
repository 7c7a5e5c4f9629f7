package com.cyvaza.utils;

import com.cyvaza.framework.beans.user.AuthServiceBean;
import com.cyvaza.framework.beans.user.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 资料选项工具
 */
public class ProfileUtils {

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
