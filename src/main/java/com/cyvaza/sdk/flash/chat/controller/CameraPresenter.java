package com.cyvaza.sdk.flash.chat.controller;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.cyvaza.sdk.flash.R;
import com.cyvaza.sdk.flash.chat.FCPresenterManager;
import com.cyvaza.sdk.flash.chat.FlashChatActivity;

/** The own camera's picture while a user is being matched (the engine's preview). */
public class CameraPresenter extends ChatPresenter {

    private final TextView view;

    public CameraPresenter(FlashChatActivity activity, FCPresenterManager manager) {
        super(activity, manager);
        view = new TextView(activity);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(activity.getResources().getColor(R.color.lib_fc_camera_bg));
        view.setTextColor(activity.getResources().getColor(R.color.lib_fc_color_ffffff));
        view.setText(R.string.lib_fc_matching);
        view.setVisibility(View.GONE);
    }

    public View getView() {
        return view;
    }

    public void start() {
        activity.setViewsReady(true);
        view.setVisibility(View.VISIBLE);
    }

    public void stop() {
        view.setVisibility(View.GONE);
    }
}
