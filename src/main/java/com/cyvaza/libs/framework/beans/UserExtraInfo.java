/*
 * Plain holder of a user's extra text values, such as points, title, icons and contact fields;
 * JYFUser keeps one as pointsInfo.
 */
package com.cyvaza.libs.framework.beans;

public class UserExtraInfo {
    public String cpBackgroundImage;
    public String cpDescription;
    public String creditIconUrl;
    public String iconUrl;
    public String points;
    public String title;
    public String job; // 职业
    public String hobby;  // 爱好
    public String wechat; // 微信号
    public String qq;  // QQ号
    public String email;  // 邮箱
    public String intro;
}
