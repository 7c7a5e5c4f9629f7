package com.cyvaza.sdk.spi.template;

/**
 * AB 测试策略的标记接口，接口上用 @Case 标出实验号
 */
public interface IStrategy {
}
