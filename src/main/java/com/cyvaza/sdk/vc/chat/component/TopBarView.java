package com.cyvaza.sdk.vc.chat.component;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cyvaza.sdk.vc.R;
import com.cyvaza.sdk.vc.chat.VideoChatActivity;
import com.cyvaza.sdk.vc.chat.VideoChatPresenter;

/** The top bar of the call screen: the other user's name, the call's phase and the hang-up. */
public class TopBarView {

    private final VideoChatPresenter presenter;
    private final View root;
    private final TextView nicknameText;
    private final TextView phaseText;
    private final TextView hangUpView;
    private int mode;

    public TopBarView(VideoChatActivity activity, VideoChatPresenter presenter) {
        this.presenter = presenter;
        root = LayoutInflater.from(activity).inflate(R.layout.lib_vc_chat_top_bar, presenter.titleContainer, false);
        presenter.titleContainer.addView(root);
        nicknameText = root.findViewById(R.id.lib_vc_top_nickname);
        phaseText = root.findViewById(R.id.lib_vc_top_phase);
        hangUpView = root.findViewById(R.id.lib_vc_top_hang_up);
        hangUpView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TopBarView.this.presenter.currentState != null) {
                    TopBarView.this.presenter.currentState.showExitDialog();
                }
            }
        });
    }

    /** The other user's name. */
    public void bindUser() {
        nicknameText.setText(presenter.getUser().getNickname());
    }

    /** The bar's mode (3: a flash chat's call). */
    public void update(int mode) {
        this.mode = mode;
    }

    /** The other user changed (by its unique id): shown again. */
    public void update(String uniqueUserId) {
        bindUser();
    }

    public int getMode() {
        return mode;
    }

    public void setVisibility(int visibility) {
        root.setVisibility(visibility);
    }

    /** The date's time has come: it can be hung up. */
    public void onDateStart() {
        phaseText.setText(R.string.lib_vc_phase_date_started);
        setHangUpVisible(true);
    }

    public void refreshRoseStatus() {
        bindUser();
    }

    public void onCallStarted() {
        phaseText.setText(R.string.lib_vc_phase_in_call);
        setHangUpVisible(true);
    }

    public void hangUp() {
        phaseText.setText(R.string.lib_vc_chat_ended);
        setHangUpVisible(false);
    }

    public void setHangUpVisible(boolean visible) {
        hangUpView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
