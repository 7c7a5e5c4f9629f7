/*
 * Describes one styled piece of a rich-text message, either text or an image, together with its
 * color, click target and underline flag. The public fields are filled from a JSON object or set
 * directly.
 */
package com.cyvaza.live.protocol.model;

import syvelio.mage.utils.JsonUtils;

import org.json.JSONObject;

/**
 * Module:    自定义富文本样式的基本信息
 * function:  自定义富文本样式的基本信息
 */
public class RichTextMsg {


    /**
     * RICHTEXT_TYPE_IMAGE 图片
     * RICHTEXT_TYPE_TEXT  文字
     */
    public static final int RICHTEXT_TYPE_IMAGE = 2;
    /**
     * Values expected in type: 1 for text, 2 for an image.
     */
    public static final int RICHTEXT_TYPE_TEXT = 1;

    public int type;
    public String imageName;
    public String text;
    public String color;
    public String click;
    /**
     * 是否需要下划线 1 需要下划线
     */
    public int underline = 0;


    public RichTextMsg() {

    }

    /**
     * 从JSON中生成富文本
     */
    public RichTextMsg(JSONObject _joRichText) {
        // Type is read as it arrives, with no check against the two constants, so another number,
        // such as 3, is stored as is. Underline overwrites its default of 0 with the value read
        // from the JSON.
        this.type = JsonUtils.getInt("type", _joRichText);
        this.imageName = JsonUtils.getString("imageName", _joRichText);
        this.text = JsonUtils.getString("text", _joRichText);
        this.color = JsonUtils.getString("color", _joRichText);
        this.underline = JsonUtils.getInt("underline", _joRichText);
        this.click = JsonUtils.getString("click", _joRichText);

    }
}
