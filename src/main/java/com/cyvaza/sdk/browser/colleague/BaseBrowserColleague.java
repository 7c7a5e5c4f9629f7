/*
 * Keeps the BrowserHost through which subclasses reach the context, activity and sibling
 * colleagues; initViews does nothing until a subclass overrides it.
 */
package com.cyvaza.sdk.browser.colleague;

import com.cyvaza.sdk.browser.host.BrowserHost;

/**
 * 页面：基类
 * <p>
 * 功能：用来定义中介者，同事类的联系方式
 */

public abstract class BaseBrowserColleague {

    protected BrowserHost host;

    public BaseBrowserColleague(BrowserHost browserController) {
        this.host = browserController;
    }

    /**
     * 初始化View
     */
    public void initViews() {

    }
}
