package com.cyvaza.libs.framework.util;

import com.cyvaza.libs.framework.account.AccountUtils;

/** The token the version check sends: the user's when logged in, else the guest's. */
public class AuthUtils {

    public static String getUserToken() {
        return AccountUtils.getToken();
    }
}
