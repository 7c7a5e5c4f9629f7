/*
 * One vote option with label, text, image, count, percent and sort order; the two constants name
 * the not-voted and voted states.
 */
package com.cyvaza.lib.square.question.bean;

import java.io.Serializable;

public class VoteBean implements Serializable {

    public static final int STATE_NOT_VOTED = 0;
    public static final int STATE_VOTED = 1;

    public int id;
    public String label;
    public String optionText;
    public boolean isSelected;
    public int count;
    public String imageUrl;
    public int percent;
    public int sort;
}
