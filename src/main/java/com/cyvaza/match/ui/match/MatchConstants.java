/*
 * Holds CARD_COUNT, the match module's one shared constant.
 */
package com.cyvaza.match.ui.match;

/**
 * 描述：匹配模块常量类
 */

public class MatchConstants {

    public static final int CARD_COUNT = 5;
}
