package com.cyvaza.profile.bean;

import com.cyvaza.interceptor.beans.JY_ButtonInfo;

import java.io.Serializable;

/** A merchant card offered on a profile page (GetCardActivity): its logo, coupon and action button. */
public class GetCardBean implements Serializable {

    public String logoUrl;
    public String couponIconUrl;
    public String cardName;
    public String couponName;
    public String couponContent;
    public String couponContent2;
    public String code;
    public String couponLocation;
    public JY_ButtonInfo button;
}
