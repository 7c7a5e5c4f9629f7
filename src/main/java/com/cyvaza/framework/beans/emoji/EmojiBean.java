package com.cyvaza.framework.beans.emoji;

import java.io.Serializable;

/**
 * One emoji of the panel: its code (hex code points, or "del" for the delete key).
 */
public class EmojiBean implements Serializable {

    private final String code;

    public EmojiBean(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
