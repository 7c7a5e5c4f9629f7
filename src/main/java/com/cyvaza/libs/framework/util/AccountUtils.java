package com.cyvaza.libs.framework.util;

import syvelio.mage.AppContext;
import syvelio.mage.utils.DeviceUtil;

import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.g.Md5Util;

/**
 * What the IM login sends of this device and account: the device's hash and the cached
 * authentication info of the current user.
 */
public class AccountUtils extends com.cyvaza.libs.framework.account.AccountUtils {

    /** MD5 of the device id. */
    public static String getDeviceInfo() {
        return Md5Util.md5(DeviceUtil.getDeviceId(AppContext.getInstance().getApplication()));
    }

    /** The current user's authentication info JSON, "" when none is cached. */
    public static String getAuthInfo() {
        JYFUser user = LoginCache.getCurrentUser();
        return user == null || user.authInfoJson == null ? "" : user.authInfoJson;
    }
}
