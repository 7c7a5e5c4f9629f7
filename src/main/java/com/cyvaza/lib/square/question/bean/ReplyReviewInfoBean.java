/*
 * Review outcome attached to a reply: status, reason text and reviewing user.
 */
package com.cyvaza.lib.square.question.bean;

import com.cyvaza.libs.framework.beans.JYFUser;

import java.io.Serializable;

public class ReplyReviewInfoBean implements Serializable {
    public String reason;
    public JYFUser reviewer;
    public int status;
}
