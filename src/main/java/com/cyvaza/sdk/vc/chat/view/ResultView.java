package com.cyvaza.sdk.vc.chat.view;

import com.cyvaza.sdk.vc.chat.VideoChatPresenter;

/** The call's end under the name the call states use (the presenter's module). */
public class ResultView extends com.cyvaza.sdk.vc.chat.module.ResultView {

    public ResultView(VideoChatPresenter presenter) {
        super(presenter);
    }
}
