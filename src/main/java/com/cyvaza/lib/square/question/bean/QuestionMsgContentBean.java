/*
 * Content block of a message: text fields, count, type, and an image that starts non-null.
 */
package com.cyvaza.lib.square.question.bean;

import java.io.Serializable;

public class QuestionMsgContentBean implements Serializable {
    public String title;
    public String text;
    public QuestionImageBean image = new QuestionImageBean();
    public String link;
    public int count;
    public int type;
}
