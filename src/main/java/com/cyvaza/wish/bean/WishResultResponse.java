/*
 * Serializable data for a won prize: its title, description and image link.
 */
package com.cyvaza.wish.bean;

import java.io.Serializable;

public class WishResultResponse implements Serializable {

    // 中奖奖品的标题
    public String resultTitle;

    // 中奖奖品的描述
    public String resultMessage;

    // 中奖奖品图片的链接地址
    public String resultImageUrl;

}
