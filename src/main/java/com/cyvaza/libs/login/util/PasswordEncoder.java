package com.cyvaza.libs.login.util;

import com.cyvaza.libs.framework.g.Sha1;

/**
 * A login password as the login requests send it: its SHA-1 digest in hex, as the register and
 * reset requests send theirs ("" stays "").
 */
public class PasswordEncoder {

    public static String encode(String password) {
        return password == null || password.isEmpty() ? "" : Sha1.digestString(password, "SHA-1");
    }
}
