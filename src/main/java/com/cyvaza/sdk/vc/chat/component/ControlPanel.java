package com.cyvaza.sdk.vc.chat.component;

import android.view.View;
import android.widget.TextView;

import com.cyvaza.sdk.vc.R;
import com.cyvaza.sdk.vc.chat.VideoChatActivity;
import com.cyvaza.sdk.vc.chat.VideoChatPresenter;

/** The bottom panel: the own ready switch, which the call state hears. */
public class ControlPanel {

    private final VideoChatPresenter presenter;
    private final TextView readyView;

    public ControlPanel(VideoChatActivity activity, VideoChatPresenter presenter) {
        this.presenter = presenter;
        readyView = activity.findViewById(R.id.lib_vc_ready);
        readyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleReady();
            }
        });
    }

    private void toggleReady() {
        boolean ready = !presenter.mediaController.ready;
        presenter.mediaController.ready = ready;
        readyView.setText(ready ? R.string.lib_vc_cancel_ready : R.string.lib_vc_ready);
        if (presenter.currentState != null) {
            presenter.currentState.onFocusChanged(ready);
        }
    }

    public void showPanel() {
        readyView.setVisibility(View.VISIBLE);
    }
}
