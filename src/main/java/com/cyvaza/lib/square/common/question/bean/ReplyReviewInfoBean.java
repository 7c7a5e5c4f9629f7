/*
 * Carries text, user and status for ReplyBean's reviewInfo and target fields, which share one
 * instance.
 */
package com.cyvaza.lib.square.common.question.bean;

import com.cyvaza.libs.framework.beans.JYFUser;

import java.io.Serializable;

public class ReplyReviewInfoBean implements Serializable {

    public String text;

    public JYFUser user;

    public int status;

}
