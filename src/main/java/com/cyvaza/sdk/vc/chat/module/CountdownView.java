package com.cyvaza.sdk.vc.chat.module;

import android.view.View;
import android.widget.TextView;

import com.cyvaza.sdk.vc.R;
import com.cyvaza.sdk.vc.chat.VideoChatPresenter;

/** The header of the call screen: the countdown line and the other side's status under it. */
public class CountdownView {

    private final VideoChatPresenter presenter;
    private final TextView countdownText;
    private final TextView statusText;

    public CountdownView(VideoChatPresenter presenter) {
        this.presenter = presenter;
        countdownText = presenter.getActivity().findViewById(R.id.lib_vc_countdown_text);
        statusText = presenter.getActivity().findViewById(R.id.lib_vc_status_text);
    }

    public void show() {
        countdownText.setVisibility(View.VISIBLE);
        statusText.setVisibility(View.VISIBLE);
        refresh();
    }

    public void setText(String text) {
        countdownText.setText(text);
    }

    /** The other side's status: 0 not in the room, 1 in it, 2 ready. */
    public void refresh() {
        int status = presenter.getUser().getStatus();
        statusText.setText(status == 2 ? R.string.lib_vc_partner_ready
                : status == 1 ? R.string.lib_vc_partner_in : R.string.lib_vc_partner_absent);
    }
}
