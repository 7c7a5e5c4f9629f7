/*
 * Public-field holder for one match notice. The constructor fills the nickname, avatar URL and
 * description, while timestamp stays 0 until assigned directly.
 */
package com.cyvaza.match.ui.match.model;

/**
 * 描述：匹配通知实体类
 */

public class MatchNotice {

    public String nickname;

    public String avatarUrl;

    public String description;

    public long timestamp;

    /**
     * 构造方法
     *
     * @param nickname
     * @param avatarUrl
     * @param description
     */
    public MatchNotice(String nickname, String avatarUrl, String description) {
        this.nickname = nickname;
        this.avatarUrl = avatarUrl;
        this.description = description;
    }
}
