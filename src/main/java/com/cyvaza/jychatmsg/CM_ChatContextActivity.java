/*
 * Chat screen that keeps only its newest instance alive. Each new instance registers a local
 * receiver and then broadcasts its own creation time. Every other registered instance sees a
 * different time and finishes. The instance that sent the broadcast gets it too but ignores it
 * because the times match. Screen logic lives in ChatContextPresenter. When the page was opened
 * from search, finishing also posts an EventBus event so the search side can react.
 */
package com.cyvaza.jychatmsg;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cyvaza.framework.activity.MVP_Activity;
import com.cyvaza.jychatmsg.presenters.ChatContextPresenter;

import org.simple.eventbus.EventBus;

public class CM_ChatContextActivity extends MVP_Activity {

    private boolean fromSearch = false;
    public boolean showChatAdvert = false;

    @Override
    protected void onCreate( @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 设置沉浸式布局和支持导航栏着色
        setImmersiveMode(true);
		View contentView = inflateView(R.layout.activity_cm_chat_context);
        setContentView(contentView);

        // Both flags default to false when the launching intent lacks them.
        this.fromSearch = getIntent().getBooleanExtra("fromSearchToProfileOrChatDetail", false);
        this.showChatAdvert = getIntent().getBooleanExtra("showChatAdvert", false);

        // 控制器
        presenter = new ChatContextPresenter(contentView, getIntent(), this);
        presenter.init();


        // The creation time in milliseconds serves as this instance's tag in the finish broadcast.
        enterTime=System.currentTimeMillis();
        IntentFilter filter = new IntentFilter();
        filter.addAction("action.brocast.request.chatdemo.finish");
        // Registered before sending, so this instance also receives its own broadcast; the tag
        // check below ignores it.
        LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver,filter);

        Intent intent = new Intent();
        intent.setAction("action.brocast.request.chatdemo.finish");
        intent.putExtra("tag",enterTime);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

    }

    long enterTime;

    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without a tag reads as 0, which differs from any real creation time, so
            // the receiver finishes.
            long receivetime = intent.getLongExtra("tag", 0);
            if (receivetime != enterTime) {
                finishAndNotifySearch();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistered here so a destroyed activity no longer receives finish broadcasts.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver);
    }

    /**
     * The event payload is an empty string; only the tag carries meaning, and it is posted only
     * for screens opened from search.
     */
    public void finishAndNotifySearch() {
        if (fromSearch) {
            EventBus.getDefault().post("", "com.cyvaza.action.fromSearchToProfileOrChatDetail");
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // The default back handling already finishes the screen; the extra call is what posts the
        // search event.
        super.onBackPressed();
        finishAndNotifySearch();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // 发送消息号
        EventBus.getDefault().post(item, "com.cyvaza.action.chat.detail.item.long.click");

        // The long-pressed menu item is posted to EventBus first, and then default handling
        // decides the return value.
        return super.onContextItemSelected(item);
    }

}
