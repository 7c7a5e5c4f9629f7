/*
 * Base for the newbie task dialogs: it plays the entry and exit animations, turns off the back
 * key, sends JSON jumps to InterceptHelper, and offers broadcasts that ask for the next layer.
 * Subclasses call sendNextBroadcast after a successful command.
 */
package com.cyvaza.match.ui.NewbieTask;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.cyvaza.libs.framework.template.activity.JYFActivityTemplate;
import com.cyvaza.libs.framework.util.InterceptHelper;
import com.cyvaza.libs.match.R;
import com.cyvaza.match.ui.match.JYCardStackFragment;

import org.json.JSONObject;

/**
 * 新手任务弹层Activity模板
 */
public abstract class NewbieTaskActivity extends JYFActivityTemplate {
    private InterceptHelper pageHelper = new InterceptHelper();

    @Override
    public void saveInstanceData(Bundle bundle) {
        super.saveInstanceData(bundle);
    }

    @Override
    public void restoreInstanceData(Bundle savedInstanceState) {
        super.restoreInstanceData(savedInstanceState);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The entry animation is set before super.onCreate so it applies as the dialog opens.
        overridePendingTransition(R.anim.jyn_newbie_task_anim_display, R.anim.jyn_newbie_task_anim_nothing);
        super.onCreate(savedInstanceState);
        initStatusBar();
        setStatusBarColor(0);
    }

    @Override
    public void handleJson(JSONObject json) {
        pageHelper.jump(this, json);
    }

    @Override
    public void finish() {
        super.finish();
        // Must follow super.finish() to replace the default close animation; the flag then marks
        // the card-stack fragment active again.
        overridePendingTransition(R.anim.jyn_newbie_task_anim_nothing, R.anim.jyn_newbie_task_anim_dismiss);
        JYCardStackFragment.isFragmentActive = true;
    }

    /**
     * The back key does nothing, so the dialog closes only by its own buttons, a command result or
     * the countdown ending.
     */
    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }


    /**
     * 向系统发送下一个弹层的广播
     */
    protected void sendNextBroadcast(String msg) {
        // The command result travels as the "msg" extra.
        Intent intent = new Intent("com.cyvaza.action.desktop.guide.next");
        intent.putExtra("msg", msg);
        sendBroadcast(intent);
    }

    /** A task's command succeeded: the next layer gets its result. */
    protected void onCommandSuccess(String msg) {
        sendNextBroadcast(msg);
    }

    protected void sendAdvertNextBroadcast() {
        Intent intent = new Intent("com.cyvaza.action.desktop.xiehou.advert.next");
        // Same idea for the advert layer, with no extras attached.
        sendBroadcast(intent);
    }
}
