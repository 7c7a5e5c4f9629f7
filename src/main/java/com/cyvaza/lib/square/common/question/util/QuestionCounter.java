package com.cyvaza.lib.square.common.question.util;

/**
 * <p>/**
 * PackageName：com.cyvaza.lib.square.common.question.util
 * <p>/**
 * FileName: QuestionCounter
 * <p>/**
 * Description: 全局计数器
 */

public class QuestionCounter
{

    /**
     * One static value shared by every caller in the process.
     */
    public static int counter;

}
