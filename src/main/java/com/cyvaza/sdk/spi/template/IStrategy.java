package com.cyvaza.sdk.spi.template;

import java.util.HashMap;

/**
 * AB 测试策略的标记接口，接口上用 @Case 标出实验号
 */
public interface IStrategy {

    /** 策略替换的跳转表（跳转名到跳转名），null 为不替换 */
    default HashMap<String, String> getTestRouteTables() {
        return null;
    }
}
