package com.cyvaza.libs.framework.util;

/**
 * User info texts under the name the nearby list's rows use.
 */
public class UserInfoUtil {

    /** The monthly income in thousands, as the other user rows show it ({@link UserJsonUtils#getIncomeUnitKText}). */
    public static String formatIncome(int income) {
        return UserJsonUtils.getIncomeUnitKText(income);
    }
}
