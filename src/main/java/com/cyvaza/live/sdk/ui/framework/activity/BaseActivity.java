/*
 * Shared base for the live SDK pages. While a page is resumed, it listens for local custom-message
 * broadcasts and shows a notice for those that parse to type 1017. It applies the SDK status bar
 * color each time content is set. It also passes incoming JSON messages to ActionDispatcher unless
 * shouldDispatchMessage rejects them.
 */
package com.cyvaza.live.sdk.ui.framework.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import syvelio.app.base.notification.inner.ABNotice;
import syvelio.app.base.template.universal.ABUniversalActivity;
import syvelio.framework.statusbar.StatusBarUtil;

import com.cyvaza.live.protocol.LiveMessageParser;
import com.cyvaza.live.protocol.message.ProtocolMessage;
import com.cyvaza.live.protocol.message.notice.CustomNoticeMessage;
import com.cyvaza.live.sdk.ui.LiveSdkManager;
import com.cyvaza.live.sdk.ui.common.dispatch.ActionDispatcher;

import org.json.JSONObject;

/**
 * Activity的基类
 */

public class BaseActivity extends ABUniversalActivity {

    private BroadcastReceiver customMsgReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            // The action is checked even though the filter lists only this one action. When parse
            // returns null, nothing is shown.
            if ("com.cyvaza.live.im.msg_custom".equals(intent.getAction())) {
                String content = intent.getStringExtra("content");
                ProtocolMessage protocolMessage = LiveMessageParser.parse(content);
                if (protocolMessage != null) {
                    if (1017 == protocolMessage.getType()) {
                        // The cast assumes the parser returns a CustomNoticeMessage for type 1017.
                        // Any other class here would throw ClassCastException inside onReceive.
                        CustomNoticeMessage customNoticeMessage = (CustomNoticeMessage) protocolMessage;
                        // Each field of the message is copied onto the notice. The notice is shown
                        // over this page through BaseActivity.this rather than through the
                        // receiver's context.
                        new ABNotice<>()
                                .setTitle(customNoticeMessage.title)
                                .setContent(customNoticeMessage.content)
                                .setIconUrl(customNoticeMessage.iconUrl)
                                .setNoticeType((int) customNoticeMessage.noticeType)
                                .setDuration(-1)
                                .setLinkUrl(customNoticeMessage.linkUrl)
                                .setJumpParams(customNoticeMessage.jumpParams)
                                .setExtra(customNoticeMessage.extra)
                                .show(BaseActivity.this);
                    }

                }
            }

        }
    };


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }




    @Override
    protected void onResume() {
        super.onResume();

        // 注册广播
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.cyvaza.live.im.msg_custom");
        // Registering here and unregistering in onPause keeps the pair balanced, so notices appear
        // only on the resumed page.
        LocalBroadcastManager.getInstance(this).registerReceiver(customMsgReceiver, filter);
    }

    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(customMsgReceiver);
        super.onPause();
    }


    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        // The color is applied after super, once the content is in place. Both overrides do this,
        // so either way of setting content gets the SDK color.
        applyStatusBarStyle();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        applyStatusBarStyle();
    }
    public void applyStatusBarStyle(){
        StatusBarUtil.setColor(this, LiveSdkManager.getInstance().getStatusBarColor());
    }
    // 统一做消息派发
    @Override
    public void onReceiveMessage(final JSONObject message) {
        if (shouldDispatchMessage(message)) {
            ActionDispatcher.dispatch(this, message);
        }
    }

    /**
     * Returns true for every message. Subclasses override it to drop messages before they reach
     * ActionDispatcher.
     */
    public boolean shouldDispatchMessage(final JSONObject message) {
        return true;
    }


    /** The page itself, the host of its views (the name the live pages read their intent through). */
    public BaseActivity getHostActivity() {
        return this;
    }
}
