/*
 * Handles callbacks from the push SDK's intent service. Most callbacks only log what arrived. The
 * client-id callback stores the id locally and passes it to a static reporter, at most once per 5
 * seconds for each service instance. Pass-through payloads are decoded as JSON and handed to a
 * GeTuiProtocol parser. Both onReceiveClientId and reportClientId share the static reporter and
 * create it on first use, so either one may be the first caller. reportClientId stops the push
 * service before calling the reporter's stopReporting.
 */
package com.cyvaza.getui.service;

import android.content.Context;
import android.os.SystemClock;

import syvelio.mage.log.Logger;
import syvelio.mage.store.LocalStore;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.cyvaza.framework.sockets.protocols.GeTuiProtocol;
import com.cyvaza.getui.reporter.GeTuiClientIdReporter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个推消息-接收服务
 * */

public class GTMessageReceiverService extends GTIntentService {

    public static final String TAG = "GT";

    /**
     * Time of the last forwarded client id in elapsedRealtime milliseconds. It starts at 0, and
     * since it is an instance field, a new service instance starts throttling afresh.
     */
    private long lastClientIdTime = 0;
    // 专门用来上报clientId
    private static GeTuiClientIdReporter clientIdReporter;

    /**
     * 停止个推服务，并交给上报器处理clientId
     */
    public static void reportClientId(Context context, String clientId) {

        // Created on demand here or in onReceiveClientId, whichever runs first; after that both
        // use the same object.
        if (clientIdReporter==null) {
            clientIdReporter = new GeTuiClientIdReporter();
        }

        // The push service is stopped before the reporter is told to stop reporting this id.
        PushManager.getInstance().stopService(context);

        clientIdReporter.stopReporting(clientId);

    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.log(TAG, "GTMessageReceiverService -> onCreate()");
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage gtNotificationMessage) {
        Logger.log(TAG, "onNotificationMessageArrived -> "
                + "Content = " + gtNotificationMessage.getContent()
                + "\n Title = " + gtNotificationMessage.getTitle()
                + "\n MessageId = " + gtNotificationMessage.getMessageId()
                + "\n TaskId = " + gtNotificationMessage.getTaskId());
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage gtNotificationMessage) {
        Logger.log(TAG, "onNotificationMessageClicked -> "
                + "Content = " + gtNotificationMessage.getContent()
                + "\n Title = " + gtNotificationMessage.getTitle()
                + "\n MessageId = " + gtNotificationMessage.getMessageId()
                + "\n TaskId = " + gtNotificationMessage.getTaskId());
    }

    @Override
    public void onReceiveClientId(Context context, String clientId) {
        Logger.log(TAG, "onReceiveClientId -> clientId = " + clientId);

        // The id is stored under "pushid" on every callback, including throttled ones, so the
        // stored value is always the latest one received.
        LocalStore.getInstance().putString("pushid", clientId);
        // 防止短时间的重复上报clientId
        if (SystemClock.elapsedRealtime() - lastClientIdTime >= 5000) {
            // Reached only when at least 5000 ms have passed since the last report. For example,
            // with callbacks at 10000 and 12000 ms, the second gives 2000 and is skipped; one at
            // 15000 ms gives 5000 and is reported.
            Logger.log(TAG, "onReceiveClientId -> tempTimeStamp before=  "+lastClientIdTime);
            lastClientIdTime = SystemClock.elapsedRealtime();
            Logger.log(TAG, "onReceiveClientId -> tempTimeStamp after=  "+lastClientIdTime);

            if (clientIdReporter==null) {
                clientIdReporter = new GeTuiClientIdReporter();
            }
            // The service itself, not the callback's context, is given to the reporter.
            clientIdReporter.report(this, clientId);
        }
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {
        Logger.log(TAG, "onReceiveCommandResult -> Action = " + gtCmdMessage.getAction());
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage gtTransmitMessage) {
        // A null message or a null payload is ignored silently.
        if (gtTransmitMessage != null) {
            byte[] payload = gtTransmitMessage.getPayload();
            if (payload != null) {
                // Decoded with the platform default charset, which is UTF-8 on Android.
                String data = new String(payload);
                Logger.log(TAG, "收到个推消息: "+data);

                try {
                    JSONObject object = new JSONObject(data);
                    GeTuiProtocol mGeTuiProtocol = new GeTuiProtocol();
                    // The parser is marked as clicked before parse runs.
                    mGeTuiProtocol.clicked=true;
                    mGeTuiProtocol.parse(object);
                } catch (JSONException e) {
                    // A payload that is not valid JSON is only printed and then dropped.
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean b) {
        Logger.log(TAG, "onReceiveOnlineState -> isOnline = " + b);
    }

    @Override
    public void onReceiveServicePid(Context context, int i) {
        Logger.log(TAG, "onReceiveServicePid -> pid = " + i);
    }

}
