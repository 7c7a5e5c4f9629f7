package com.cyvaza.libs.framework.beans;

/** 一种小红点：种类（type）和它的未读数。 */
public class RedPointItem {
    public String type;
    public int count;
}
