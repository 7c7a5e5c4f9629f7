package com.cyvaza.sdk.vc.chat.module;

import android.view.View;
import android.widget.TextView;

import com.cyvaza.sdk.vc.R;
import com.cyvaza.sdk.vc.chat.VideoChatPresenter;

/** The panel of a running call: the time left. */
public class CallView {

    protected final VideoChatPresenter presenter;
    private final TextView remainText;

    public CallView(VideoChatPresenter presenter) {
        this.presenter = presenter;
        remainText = presenter.getActivity().findViewById(R.id.lib_vc_remain_text);
    }

    public void show() {
        remainText.setVisibility(View.VISIBLE);
    }

    public void setRemainText(String text) {
        remainText.setText(text);
    }
}
