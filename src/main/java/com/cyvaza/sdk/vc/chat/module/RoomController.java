package com.cyvaza.sdk.vc.chat.module;

import android.view.View;
import android.widget.TextView;

import com.cyvaza.sdk.vc.R;
import com.cyvaza.sdk.vc.chat.VideoChatPresenter;
import com.cyvaza.sdk.vc.widget.CustomToast;

/** The room's notice line in the middle of the call screen, and its guide. */
public class RoomController {

    private final VideoChatPresenter presenter;
    private final TextView noticeText;

    public RoomController(VideoChatPresenter presenter) {
        this.presenter = presenter;
        noticeText = presenter.getActivity().findViewById(R.id.lib_vc_notice_text);
    }

    public void showNotice(String notice) {
        noticeText.setText(notice);
        noticeText.setVisibility(View.VISIBLE);
    }

    public void showNotice(int noticeRes) {
        showNotice(presenter.getActivity().getString(noticeRes));
    }

    public void hideNotice() {
        noticeText.setVisibility(View.GONE);
    }

    public void showError(String error) {
        showNotice(error);
        CustomToast.show(presenter.getActivity(), error);
    }

    /** The first-time guide: how to get ready for the date. */
    public void showGuide() {
        showNotice(R.string.lib_vc_guide);
    }
}
