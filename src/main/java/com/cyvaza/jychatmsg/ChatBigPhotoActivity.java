/*
 * Activity shell that inflates activity_chat_big_photo, sets it as content and hands the view, the
 * launching intent and itself to a ChatBigPhotoPresenter. init is called right away, and all
 * screen behaviour lives in the presenter.
 */
package com.cyvaza.jychatmsg;

import android.os.Bundle;
import android.view.View;

import com.cyvaza.framework.activity.MVP_Activity;
import com.cyvaza.jychatmsg.presenters.ChatBigPhotoPresenter;

public class ChatBigPhotoActivity extends MVP_Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		View contentView = inflateView(R.layout.activity_chat_big_photo);
        setContentView(contentView);

        // 控制器
        presenter = new ChatBigPhotoPresenter(contentView, getIntent(), this);
        // Runs after setContentView, so the presenter works on a view that is already the content.
        presenter.init();
    }


}
