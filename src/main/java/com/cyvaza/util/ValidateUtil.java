package com.cyvaza.util;

/** Whether a kept value is there at all (the search tab asks it of the login info). */
public final class ValidateUtil {

    private ValidateUtil() {
    }

    public static boolean isValid(String value) {
        return value != null && !value.trim().isEmpty();
    }
}
