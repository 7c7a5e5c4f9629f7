package com.cyvaza.profile.presenter;

import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.profile.behavior.MyVideoBookBehavior;

/** The video book loader ({@link com.cyvaza.profile.presenters.MyVideoBookPresenter}) for one's own list, by user. */
public class MyVideoBookPresenter extends com.cyvaza.profile.presenters.MyVideoBookPresenter {

    public MyVideoBookPresenter(MyVideoBookBehavior behavior) {
        super(behavior);
    }

    public void load(UserInfo user) {
        load(user.uid);
    }
}
