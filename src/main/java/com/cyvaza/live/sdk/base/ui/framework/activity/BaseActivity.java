/*
 * Base class for the live pages. It routes several message types to single handlers, keeps the
 * status bar styled and listens for custom IM broadcasts while the page is in the foreground. JSON
 * messages pass through shouldDispatchJson to JsonMessageDispatcher. Protocol and custom messages
 * that arrive under types from other packages are cast or wrapped step by step until they reach
 * the overloads taking the imported ProtocolMessage and CustomMessage, which subclasses implement
 * or override. Each setContentView reapplies the status-bar style, and finish() calls the
 * onClosing hook first.
 */
package com.cyvaza.live.sdk.base.ui.framework.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import syvelio.app.base.notification.inner.ABNotice;
import syvelio.app.base.template.universal.ABUniversalActivity;
import syvelio.framework.statusbar.StatusBarHelper;

import com.cyvaza.live.protocol.model.notice.NoticeData;
import com.cyvaza.live.protocol.model.custom.CustomMessage;
import com.cyvaza.live.protocol.model.ProtocolMessage;
import com.cyvaza.live.sdk.base.ui.LiveSdkManager;
import com.cyvaza.live.sdk.base.ui.utils.message.JsonMessageDispatcher;

import org.json.JSONObject;

public abstract class BaseActivity extends ABUniversalActivity {

    /**
     * Registered in onResume for the custom-message action and unregistered in onPause, so custom
     * broadcasts arrive only while the page is resumed.
     */
    private BroadcastReceiver receiver = new CustomMessageReceiver(this);

    /**
     * Subclasses return false to keep a JSON message away from JsonMessageDispatcher; by default
     * every message goes through.
     */
    public boolean shouldDispatchJson(JSONObject json){
        return true;
    }

    @Override
    public void onJsonMessage(JSONObject json) {
        if(shouldDispatchJson(json))
            JsonMessageDispatcher.dispatch(this, json);
    }

    public void applyStatusBarStyle() {

        // The style is fetched from the LiveSdkManager singleton each time this is called.
        StatusBarHelper.applyStyle(this, LiveSdkManager.getInstance().getStatusBarStyle());

    }

    /**
     * The notice id is the message id cast to int, which keeps only the low 32 bits: an id of
     * 4294967297 becomes 1.
     */
    public void showNotice(NoticeData messageData) {
        new ABNotice<>()
                .setTitle(messageData.title)
                .setContent(messageData.message)
                .setIconUrl(messageData.iconUrl)
                .setNotifyId((int) messageData.id)
                .setIconResId(-1)
                .setTicker(messageData.ticker)
                .setAction(messageData.action)
                .setTag(messageData.tag)
                .show(this);
    }

    /**
     * Accepts every type by default; this is the end of the chain that the other two overloads
     * cast down to.
     */
    public boolean handleLiveMessageType(String type, ProtocolMessage message) {
        return true;
    }

    /** The message under the pages' other names: handled as the base's (a page may take either). */
    public boolean handleLiveMessageType(String type, com.cyvaza.live.protocol.message.ProtocolMessage message) {
        return handleLiveMessageType(type, (com.cyvaza.live.protocol.messages.ProtocolMessage) message);
    }

    /**
     * Second step of the chain: messages.ProtocolMessage is cast to the imported model type.
     */
    public boolean handleLiveMessageType(String type, com.cyvaza.live.protocol.messages.ProtocolMessage message) {
        return handleLiveMessageType(type, (ProtocolMessage) message);
    }

    public boolean shouldHandleMessage(String action, com.cyvaza.live.protocol.message.ProtocolMessage message) {
        return true;
    }

    public boolean shouldHandleProtocolMessage(com.cyvaza.live.protocol.message.ProtocolMessage message) {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        super.onPause();
    }

    public void onLiveMessageReceived(ProtocolMessage message) {

    }

    /**
     * Abstract end point; the overloads below cast message.ProtocolMessage to
     * messages.ProtocolMessage and then to this type.
     */
    public abstract boolean handleLiveMessage(ProtocolMessage message);

    public void onLiveMessageReceived(com.cyvaza.live.protocol.message.ProtocolMessage message) {
        onLiveMessageReceived((com.cyvaza.live.protocol.messages.ProtocolMessage) message);
    }

    public void onLiveMessageReceived(com.cyvaza.live.protocol.messages.ProtocolMessage message) {
        onLiveMessageReceived((ProtocolMessage) message);
    }

    public boolean handleLiveMessage(com.cyvaza.live.protocol.message.ProtocolMessage message) {
        return handleLiveMessage((com.cyvaza.live.protocol.messages.ProtocolMessage) message);
    }

    public boolean handleLiveMessage(com.cyvaza.live.protocol.messages.ProtocolMessage message) {
        return handleLiveMessage((ProtocolMessage) message);
    }

    /**
     * Delegates to the inherited getResColor.
     */
    public int getResourceColor(int resId) {
        return getResColor(resId);
    }

    public boolean handleCustomMessage(CustomMessage customMessage) {
        return true;
    }

    public abstract void onCustomMessage(CustomMessage customMessage);

    /** The IM channel's custom message (CustomMessageReceiver): handled under the base's name. */
    public void onCustomMessage(com.cyvaza.live.protocol.im.message.CustomMessage customMessage) {
        // A null message is passed on as null; any other message is wrapped in a new model
        // CustomMessage built from it.
        onCustomMessage(customMessage == null ? null : new CustomMessage(customMessage));
    }

    /** The custom message under the pages' other names: handled as the base's. */
    public boolean handleCustomMessage(com.cyvaza.live.protocol.im.message.CustomMessage customMessage) {
        return handleCustomMessage(customMessage == null ? null : new CustomMessage(customMessage));
    }

    /**
     * The system, custom and messages.custom variants are cast to the IM type and then wrapped by
     * the overload above.
     */
    public void onCustomMessage(com.cyvaza.live.protocol.message.system.CustomMessage customMessage) {
        onCustomMessage((com.cyvaza.live.protocol.im.message.CustomMessage) customMessage);
    }

    public void onCustomMessage(com.cyvaza.live.protocol.message.custom.CustomMessage customMessage) {
        onCustomMessage((com.cyvaza.live.protocol.im.message.CustomMessage) customMessage);
    }

    public void onCustomMessage(com.cyvaza.live.protocol.messages.custom.CustomMessage customMessage) {
        onCustomMessage((com.cyvaza.live.protocol.im.message.CustomMessage) customMessage);
    }

    /**
     * These overloads wrap directly through the model CustomMessage constructor, and null passes
     * through unchanged.
     */
    public boolean handleCustomMessage(com.cyvaza.live.protocol.message.system.CustomMessage customMessage) {
        return handleCustomMessage(customMessage == null ? null : new CustomMessage(customMessage));
    }

    public boolean handleCustomMessage(com.cyvaza.live.protocol.message.custom.CustomMessage customMessage) {
        return handleCustomMessage(customMessage == null ? null : new CustomMessage(customMessage));
    }

    public boolean handleCustomMessage(com.cyvaza.live.protocol.messages.custom.CustomMessage customMessage) {
        return handleCustomMessage(customMessage == null ? null : new CustomMessage(customMessage));
    }

    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter intentFilter = new IntentFilter();
        // This is the only action the receiver is registered for.
        intentFilter.addAction("com.cyvaza.live.im.msg_custom");
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, intentFilter);
    }

    /** After the page set its content view: the status bar in the live pages' style. */
    public void setupContentView() {
        // Applies the same style as the setContentView overrides, for pages that set their content
        // some other way.
        applyStatusBarStyle();
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // The style is applied after super.setContentView, once the layout is in place.
        super.setContentView(layoutResID);
        applyStatusBarStyle();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        applyStatusBarStyle();
    }


    /** The page's local broadcast actions, named one by one (the live rank list's). */
    @Override
    public void registerActions(String... actions) {
        // Delegates to the inherited registerBroadcastActions.
        registerBroadcastActions(actions);
    }

    /** Called as the page closes (the start page stops its camera and sound here). */
    public void onClosing() {
    }

    @Override
    public void finish() {
        // onClosing runs before super.finish() on every call to finish().
        onClosing();
        super.finish();
    }
}
