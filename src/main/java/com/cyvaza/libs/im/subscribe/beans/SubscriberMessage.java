/*
 * One card inside a detail entry, holding an id, two titles, an image URL and two links. toString
 * prints each field on its own line.
 */
package com.cyvaza.libs.im.subscribe.beans;

/**
 * 订阅消息每一栏的bean
 */

public class SubscriberMessage {

    public String msgId; // 消息的id
    public String mainTitle; // 主标题
    public String subTitle; // 副标题
    public String imageUrl; // 消息图片
    public String link; // 消息的url地址
    public String linkFx; // 消息的link_fx地址


    @Override
    public String toString() {
        // Builds six lines, each ending in a newline. Null fields print as "null", because string
        // concatenation converts them that way.
        String result = "";

        result += "msgId = " + msgId + "\n";
        result += "mainTitle = " + mainTitle + "\n";
        result += "subTitle = " + subTitle + "\n";
        result += "imgUrl = " + imageUrl + "\n";
        result += "link = " + link + "\n";
        result += "link_fx = " + linkFx + "\n";

        return result;
    }
}
