package com.cyvaza.framework.net.info;

import com.cyvaza.framework.listeners.DataLoadListener;

/** The verified-info loader ({@link com.cyvaza.framework.presenter.user.AuthInfoLoader}) under the package the baihe profile imports. */
public class AuthInfoLoader extends com.cyvaza.framework.presenter.user.AuthInfoLoader {

    public AuthInfoLoader(DataLoadListener listener) {
        super(listener);
    }
}
