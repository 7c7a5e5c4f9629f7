/*
 * Activity shell that inflates activity_chat_setting, sets it as content and passes the view, the
 * launching intent and itself to a ChatSettingPresenter. init is called immediately, and the
 * screen's behaviour lives in the presenter.
 */
package com.cyvaza.jychatmsg;

import android.os.Bundle;
import android.view.View;

import com.cyvaza.framework.activity.MVP_Activity;
import com.cyvaza.jychatmsg.presenters.ChatSettingPresenter;

public class ChatSettingActivity extends MVP_Activity {

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		View contentView = inflateView(R.layout.activity_chat_setting);
        setContentView(contentView);

        // 控制器
        presenter = new ChatSettingPresenter(contentView, getIntent(), this);
        // Runs after setContentView, so the presenter gets a view that is already attached as
        // content.
        presenter.init();
    }

}
