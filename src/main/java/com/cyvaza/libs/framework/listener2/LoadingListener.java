/*
 * Asks the implementer to show or hide a loading indicator.
 */
package com.cyvaza.libs.framework.listener2;

/**
 * 开启、关闭加载提示
 */
public interface LoadingListener {
    void needShowLoading();
    void needDismissLoading();
}
