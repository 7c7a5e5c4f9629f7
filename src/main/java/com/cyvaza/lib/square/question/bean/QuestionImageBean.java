/*
 * Serializable pair of image URLs: a thumbnail URL and a main URL.
 */
package com.cyvaza.lib.square.question.bean;

import java.io.Serializable;

public class QuestionImageBean implements Serializable {
    public String thumbnailUrl;
    public String url;
}
