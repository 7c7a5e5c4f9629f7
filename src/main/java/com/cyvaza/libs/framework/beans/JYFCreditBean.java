package com.cyvaza.libs.framework.beans;

import java.io.Serializable;

/**
 * 信用分（缘信用）标签：资料页顶部和认证行展示的图标、背景、文案与分数
 */
public class JYFCreditBean implements Serializable {
    public String iconUrl;          // 图标
    public String backgroundUrl;    // 背景图
    public String text;             // 文案
    public String label;            // 标签
    public String credits;          // 分数
}
