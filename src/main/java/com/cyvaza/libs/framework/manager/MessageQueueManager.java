/*
 * Holds a list of relation-action messages, newest first. While the list is non-empty, it sends a
 * local broadcast with action "com.cyvaza.action.love_encourage" every ten seconds. Adding or
 * replacing messages starts a Timer if none is running. Each tick posts MSG_CHECK_ENCOURAGE to a
 * Handler, which either broadcasts or, on an empty or null list, stops the timer. The singleton is
 * created on the first getInstance call, and the handler is bound to the looper of the thread that
 * creates it.
 */
package com.cyvaza.libs.framework.manager;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import syvelio.mage.log.Logger;

import com.cyvaza.libs.framework.JYFApplication;
import com.cyvaza.libs.framework.beans.relation.RelationActionBean;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

/**
 * 消息队列管理者
 * 
 */
public class MessageQueueManager {

    private Timer timer;// 心跳定时器;

    private static final int MSG_CHECK_ENCOURAGE = 99;  // 检查激励提示
    private Vector<RelationActionBean> messages;

    private static MessageQueueManager instance;

    private MessageQueueManager() {
    }

    public static MessageQueueManager getInstance() {
        if (instance == null) {
            instance = new MessageQueueManager();
        }
        return instance;
    }

    public Vector<RelationActionBean> getMessages() {
        return messages;
    }

    /**
     * msgList must not be null. The old Vector is cleared before it is replaced, so a reference
     * obtained earlier from getMessages ends up empty.
     */
    public void setMessages(ArrayList<RelationActionBean> msgList) {
        Logger.d("msgList", "msgList.size()=" + msgList.size());
        if (messages != null) {
            messages.clear();
        }
        messages = new Vector<>();
        messages.addAll(msgList);

        startTimer();
    }

    public void addMessage(RelationActionBean msgBean) {
        if (msgBean != null) {
            if (messages == null) {
                messages = new Vector<>();
            }
            // Inserted at index 0, so getFirstMessage and getCurrentAction return the newest
            // message.
            messages.add(0,msgBean);
            startTimer();
        }
    }

    public RelationActionBean getFirstMessage() {
        if (messages != null && messages.size() > 0) {
            return messages.get(0);
        }
        return null;
    }

    /** The message shown now (the newest), and its removal, under the square list's names. */
    public RelationActionBean getCurrentAction() {
        return getFirstMessage();
    }

    public void removeCurrentAction() {
        // Removes the first element by equality. With an empty list this passes null and the list
        // is unchanged.
        removeMessage(getFirstMessage());
    }

    public void removeMessage(RelationActionBean msgBean){
        if (messages != null) {
            messages.remove(msgBean);
            Logger.d("msgList", "msgList.size()=" + messages.size());
        }
    }

    public void clearMessages() {
        if (messages != null) {
            messages.clear();
            Logger.d("msgList", "msgList.size()=" + messages.size());
            // The timer is stopped only when a list exists. A timer is started only by methods
            // that create the list, so no timer is left running when the list is null.
            stopTimer();
        }
    }

    private void startTimer() {
        if (timer == null) {
            timer = new Timer();
            // First tick after 500 ms, then every 10 000 ms at a fixed rate. The null check keeps
            // repeated adds from starting a second timer.
            timer.scheduleAtFixedRate(new HeartbeatTask(), 500, 10000);// 每10秒检测一次
        }
    }

    private void stopTimer() {
        if (timer != null) {
            timer.purge();
            timer.cancel();
            timer = null;
        }
    }

    class HeartbeatTask extends TimerTask {

        @Override
        public void run() {
            // Runs on the Timer's own thread, so it only posts a message and leaves the list check
            // and the broadcast to the handler's thread.
            Message msg = handler.obtainMessage();
            msg.what = MSG_CHECK_ENCOURAGE;
            handler.sendMessage(msg);
        }

    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_CHECK_ENCOURAGE) {
                if (MessageQueueManager.getInstance().getMessages() != null && MessageQueueManager.getInstance().getMessages().size() > 0) {
                    Intent handIntent = new Intent("com.cyvaza.action.love_encourage");
                    LocalBroadcastManager.getInstance(JYFApplication.CONTEXT).sendBroadcast(handIntent);
                } else {
                    // An empty list ends the ticks; the next addMessage or setMessages creates a
                    // new timer.
                    stopTimer();
                }
            }
        }
    };
}
