/*
 * Background service that takes JSON message strings from start intents and hands each parsed
 * message, in arrival order, to MessageDispatcher on a worker thread. launch builds the intent and
 * onStartCommand extracts the string. enqueueMessage parses it, queues it and starts a QueueWorker
 * if none is running. The worker drains the queue and exits when it finds it empty.
 */
package syvelio.im.chatkit.kit.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import syvelio.framework.MageApplication;
import syvelio.im.chatkit.dispatcher.MessageDispatcher;
import syvelio.mage.intent.IntentHelper;
import syvelio.mage.utils.StringUtils;

import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageProcessor extends Service {

    /**
     * 处理消息的Action
     */
    public static final String ACTION_PROCESS_MESSAGE = "syvelio.im.chatkit.process.message";

    // 消息队列
    private ConcurrentLinkedQueue<JSONObject> messageQueue = new ConcurrentLinkedQueue<>();

    // 是否正在循环
    private boolean running = false;

    // 消息执行线程
    private QueueWorker worker;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // A null intent carries no message, so nothing is queued.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }

        // 处理消息
        if (intent.getAction().equals(ACTION_PROCESS_MESSAGE)) {

            String processObjStr = IntentHelper.getString(EXTRA_PROCESS_OBJ, intent);
            if (StringUtils.isEmpty(processObjStr)) {
                return super.onStartCommand(intent, flags, startId);
            }

            this.enqueueMessage(processObjStr);

            return super.onStartCommand(intent, flags, startId);
        }

        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * 把消息压入消息队列
     */
    public synchronized void enqueueMessage(String strMessage) {

        try {
            JSONObject jsonMessage = new JSONObject(strMessage);
            messageQueue.offer(jsonMessage);

            // At most one worker runs at a time; a new one starts only after the previous one has
            // found the queue empty and cleared running.
            if (!running) {
                worker = new QueueWorker();
                running = true;
                worker.start();
            }

        } catch (JSONException e) {
            // A string that is not valid JSON is logged and dropped, leaving the queue unchanged.
            e.printStackTrace();
        }

    }

    // 用于执行队列中的消息
    class QueueWorker extends Thread {

        @Override
        public void run() {

            while (true) {

                JSONObject jsonMessage;
                // Polling and clearing running share the lock with enqueueMessage, so a message
                // queued just as the worker finds the queue empty still gets a worker.
                synchronized (MessageProcessor.this) {
                    jsonMessage = messageQueue.poll();
                    if (jsonMessage == null) {
                        running = false;
                        return;
                    }
                }

                // Dispatch runs outside the lock, so new messages can be queued while one is being
                // handled.
                MessageDispatcher.getInstance().dispatch(jsonMessage);
            }
        }
    }

    // 启动Intent附带的对象
    public static final String EXTRA_PROCESS_OBJ = "cim_process_obj";

    /**
     * 启动服务处理消息
     *
     * @param context Context，为空时使用MageApplication中的Context
     * @param object  消息内容（JSON字符串）
     */
    public static void launch(Context context, String object) {

        if (context == null) {
            // Falls back to the application-wide context when none is given.
            context = MageApplication.context;
        }

        Intent i = new Intent(ACTION_PROCESS_MESSAGE);
        i.putExtra(EXTRA_PROCESS_OBJ, object);
        i.setClass(context, MessageProcessor.class);
        context.startService(i);
    }
}
