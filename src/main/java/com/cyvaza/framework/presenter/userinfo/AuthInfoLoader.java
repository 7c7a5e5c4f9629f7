package com.cyvaza.framework.presenter.userinfo;

import com.cyvaza.framework.listeners.DataLoadListener;

/** The user info load ({@link com.cyvaza.framework.presenter.user.AuthInfoLoader}), under the package the baihe chat names it by. */
public class AuthInfoLoader extends com.cyvaza.framework.presenter.user.AuthInfoLoader {

    public AuthInfoLoader(DataLoadListener listener) {
        super(listener);
    }
}
