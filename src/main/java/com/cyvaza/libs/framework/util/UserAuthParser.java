package com.cyvaza.libs.framework.util;

import com.cyvaza.libs.framework.beans.JYFUser;

import syvelio.mage.utils.StringUtils;

/** Fills the user's verifications from the user's kept JSON (authJson, the profile's raw answer). */
public class UserAuthParser {

    public static void parse(JYFUser user, String authJson) {
        if (!StringUtils.isEmpty(authJson)) {
            UserJsonUtils.parseUserJson(user, authJson);
        }
    }
}
