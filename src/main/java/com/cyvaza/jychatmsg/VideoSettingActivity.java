/*
 * Activity shell that inflates activity_video_setting, sets it as content and passes the view, the
 * launching intent and itself to a VideoSettingPresenter. init is called at once, so all behaviour
 * lives in that presenter.
 */
package com.cyvaza.jychatmsg;

import android.os.Bundle;
import android.view.View;

import com.cyvaza.framework.activity.MVP_Activity;
import com.cyvaza.jychatmsg.presenters.VideoSettingPresenter;

/*
 * 入口：聊天页-聊天设置
 * */

public class VideoSettingActivity extends MVP_Activity {

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		View contentView = inflateView(R.layout.activity_video_setting);
        setContentView(contentView);

        // 控制器
        presenter = new VideoSettingPresenter(contentView, getIntent(), this);
        // Runs after setContentView, so the presenter works on the view already set as content.
        presenter.init();
    }

}
