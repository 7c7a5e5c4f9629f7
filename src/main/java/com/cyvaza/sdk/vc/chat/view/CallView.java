package com.cyvaza.sdk.vc.chat.view;

import com.cyvaza.sdk.vc.chat.VideoChatPresenter;

/** The call panel under the name the call states use (the presenter's module). */
public class CallView extends com.cyvaza.sdk.vc.chat.module.CallView {

    public CallView(VideoChatPresenter presenter) {
        super(presenter);
    }
}
