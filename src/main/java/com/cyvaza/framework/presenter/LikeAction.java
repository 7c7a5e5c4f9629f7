package com.cyvaza.framework.presenter;

import com.cyvaza.framework.callback.UserUpdateCallback;
import com.cyvaza.framework.requester.LikeRequester;

/** The life photo like ({@link LikeRequester}: the photo's id and its owner) under the name the profile photo pages use. */
public class LikeAction extends LikeRequester {

    public LikeAction(UserUpdateCallback page) {
        super(page);
    }
}
