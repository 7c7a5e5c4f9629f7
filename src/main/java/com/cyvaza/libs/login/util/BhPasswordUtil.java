package com.cyvaza.libs.login.util;

import com.cyvaza.libs.framework.g.Md5Util;

/**
 * The partner (baihe) account's password as a register with "isbh" sends it: its MD5 digest in
 * hex ("" stays "").
 */
public class BhPasswordUtil {

    public static String encode(String password) {
        return password == null || password.isEmpty() ? "" : Md5Util.md5(password);
    }
}
