package com.cyvaza.lib.square.common.question.bean;

import com.cyvaza.libs.framework.advert.beans.JYFAdvert;

import java.io.Serializable;

/**
 * 列表模块中的群组元素
 */
public class QuestionListGroup implements Serializable {

    /**
     * 问题
     */
    public static final int TYPE_QUESTION = 1;

    /**
     * 广告
     */
    public static final int TYPE_ADVERT = 2;

    /**
     * 元素类型
     */
    public int type;

    /**
     * 问题实体
     */
    public QuestionBean question = new QuestionBean();

    /**
     * 广告
     */
    public JYFAdvert advert = new JYFAdvert();

}
