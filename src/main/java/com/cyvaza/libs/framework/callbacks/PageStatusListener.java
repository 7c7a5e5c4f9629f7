package com.cyvaza.libs.framework.callbacks;

/** 一个页面的加载状态：开始加载时显示、结束时收起。 */
public interface PageStatusListener {

    void needShowLoading();

    void needDismissLoading();
}
