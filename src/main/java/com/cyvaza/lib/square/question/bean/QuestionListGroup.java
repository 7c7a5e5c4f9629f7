/*
 * One row of a question list. Its type selects the payload and view holder, either question or
 * advert; both payloads start as default objects.
 */
package com.cyvaza.lib.square.question.bean;

import com.cyvaza.libs.framework.advert.beans.JYFAdvert;

import java.io.Serializable;

public class QuestionListGroup implements Serializable {

    public static final int TYPE_QUESTION = 1; //问题
    public static final int TYPE_ADVERT = 2;  //广告

    /**
     * Defaults to 0, which matches neither constant.
     */
    public int type;//类型 1：问题，2：广告
    public QuestionBean question = new QuestionBean();
    public JYFAdvert advert = new JYFAdvert();
}
