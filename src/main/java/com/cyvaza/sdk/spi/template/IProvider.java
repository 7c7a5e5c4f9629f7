package com.cyvaza.sdk.spi.template;

/**
 * 能力提供者的标记接口，由 ProviderManager 按名字取得
 */
public interface IProvider {
}
