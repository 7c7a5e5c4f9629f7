package com.cyvaza.framework.hongbao.callback;

/**
 * 红包请求进行中时显示、结束时收起加载框
 */
public interface ProgressCallback {

    void needShowProgress();

    void needDismissProgress();
}
