/*
 * Static regex checks for numeric, email-shaped and restricted-character strings. Each method
 * compiles its pattern on every call and returns a boolean.
 */
package com.cyvaza.libs.framework.util;

import android.widget.Toast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 正则匹配
 */

public class RegexUtils {

    /**
     * 退出登录或踢下线 key
     */
    public static String exitAccountKey = "exit_account";
    private static Toast toast;

    /**
     * 是否为数字
     */
    public static boolean isNumeric(String content) {
        // Because of the * quantifier an empty string matches, so "" counts as numeric; a null
        // argument makes matcher throw a NullPointerException.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(content);
        if (isNum.matches()) {
            return true;
        }
        return false;
    }

    /**
     * 是否为合法邮箱
     */
    public static boolean isEmail(String strEmail) {
        String strPattern = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
        // Null and empty input return false before any pattern is compiled.
        if (null != strEmail && !"".equals(strEmail)) {
            Pattern p = Pattern.compile(strPattern);
            Matcher m = p.matcher(strEmail);
            return m.matches();
        } else {
            return false;
        }
    }

    /**
     * email,qq, mobile校验
     */
    public static boolean isAlphanumeric(String content) {
        // Only ASCII letters, digits, @, dot and underscore are allowed, and at least one
        // character is required; e.g. "a.b@c" passes and "a-b" fails.
        String strPattern = "^[a-zA-Z0-9@\\._]+$";
        Pattern p = Pattern.compile(strPattern);
        Matcher m = p.matcher(content);
        return m.matches();
    }


}
