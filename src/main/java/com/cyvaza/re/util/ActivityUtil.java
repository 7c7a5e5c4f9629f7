package com.cyvaza.re.util;

/** Part re's loading dialog ({@link DialogUtil}) under the name the phone binding guide uses. */
public class ActivityUtil extends DialogUtil {
}
