package com.cyvaza.utils;

/** {@link StatUtils} under the name the record page uses. */
public class StatHelper extends StatUtils {
}
