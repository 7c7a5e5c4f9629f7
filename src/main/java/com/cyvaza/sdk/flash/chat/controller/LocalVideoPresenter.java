package com.cyvaza.sdk.flash.chat.controller;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.cyvaza.sdk.flash.R;
import com.cyvaza.sdk.flash.chat.FCPresenterManager;
import com.cyvaza.sdk.flash.chat.FlashChatActivity;
import com.cyvaza.sdk.flash.framework.bean.FCUser;

/** The matched user's video: who it is, and whether the video is joining or running. */
public class LocalVideoPresenter extends ChatPresenter {

    private final TextView view;

    public LocalVideoPresenter(FlashChatActivity activity, FCPresenterManager manager) {
        super(activity, manager);
        view = new TextView(activity);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(activity.getResources().getColor(R.color.lib_fc_video_bg));
        view.setTextColor(activity.getResources().getColor(R.color.lib_fc_color_ffffff));
        view.setVisibility(View.GONE);
    }

    public View getView() {
        return view;
    }

    public void show() {
        view.setText(describe(R.string.lib_fc_matched));
        view.setVisibility(View.VISIBLE);
    }

    public void hide() {
        view.setVisibility(View.GONE);
    }

    /** The VoIP room is joined: the video is coming. */
    public void startVideo() {
        view.setText(describe(R.string.lib_fc_video_joining));
        manager.getWaitPresenter().show();
    }

    /** The video runs. */
    public void onVideoStarted() {
        view.setText(describe(R.string.lib_fc_video_on));
        manager.getWaitPresenter().hide();
    }

    private String describe(int state) {
        FCUser user = manager.getUser();
        return user.getNickname() + " " + user.getAge() + " " + user.getCityChn() + "\n" + activity.getString(state);
    }
}
