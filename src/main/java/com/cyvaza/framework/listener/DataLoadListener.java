package com.cyvaza.framework.listener;

/** A page's user info load ({@link com.cyvaza.framework.listeners.DataLoadListener}), under the package the baihe chat names it by. */
public interface DataLoadListener extends com.cyvaza.framework.listeners.DataLoadListener {
}
