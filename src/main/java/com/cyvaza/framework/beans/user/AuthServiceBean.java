package com.cyvaza.framework.beans.user;

import java.io.Serializable;

/**
 * 一项认证（婚姻、收入、身份、学历、房、车）的状态与展示信息
 */
public class AuthServiceBean implements Serializable {

    /** 认证状态，2 为已认证 */
    public int status;
    public String name;
    public String code;
    public String address;
    public String imageUrl;
    /** imageUrl, under the name the estate page reads. */
    public String pic;
    /** 是否公开，1 为公开 */
    public int isShare;
    public int share;
    public int shareStatus;
    /** The youplus view: main, detail and extra texts, status (as status) and public flag (as isShare). */
    public String mainInfo, detailInfo, extraInfo;
    public int authStatus;
    public int openStatus;
}
