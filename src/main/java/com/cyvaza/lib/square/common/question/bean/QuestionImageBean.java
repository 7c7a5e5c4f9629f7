/*
 * Carries one question image as a full-size url and a thumbnail url.
 */
package com.cyvaza.lib.square.common.question.bean;

import java.io.Serializable;

/**
 * 问题配图的实体类
 */
public class QuestionImageBean implements Serializable {

    public String url;

    public String thumbUrl;

}
