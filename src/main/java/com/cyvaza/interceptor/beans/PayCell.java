/*
 * Serializable description of one payment option: a type string, for which three constants are
 * declared, plus display name and subtitle, message count, discount display fields, price and
 * click-report data. showInfo and extra start empty instead of null.
 */
package com.cyvaza.interceptor.beans;

import java.io.Serializable;

public class PayCell implements Serializable{

    // 购买短信
    public static final String SMS_PAY_TYPE="sms_pay";
    // 短信包月
    public static final String SMB_PAY_TYPE="smb_pay";
    // php购买
    public static final String BUY_SERVICE_TYPE="buy_service";

    /*元素类型*/
    public String type;
    /*支付方式说明*/
    public String name;
    // 支付方式描述
    public String subtitle;

    /*购买短信条数*/
    public int num;
    /*折扣信息显示*/
    public int showType;
    /*showType不为0时才会有该字段*/
    public String showInfo = "";
    /*支付金额*/
    public int price;
    //点击上报数据
    public String extra="";

    @Override
    public String toString() {
        // Debug dump only; subtitle and extra are not included.
        return "PayCell---->" + "type = " + type + "\nname = " + name + "\nnum = "
                + num + "\nshowtype = " + showType + "\nshowinfo = "
                + showInfo + "\nprice = " + price + '\n';
    }
}
