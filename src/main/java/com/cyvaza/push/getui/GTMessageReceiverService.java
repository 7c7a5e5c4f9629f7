/*
 * Receives the push SDK's service callbacks, and most of them only log what arrived. A new client
 * id is cached under "pushid" and, at most once every 5 seconds for this service instance, handed
 * to PushIdBinder so the server links it to the logged-in account. A pass-through payload is
 * decoded as a JSON object and wrapped as an ImMessage when msgType is "im", or as a SystemMessage
 * otherwise. It is then marked with push channel "2" and given to NotificationCenter.dispatch,
 * which picks a handler and reports the result.
 */
package com.cyvaza.push.getui;

import android.content.Context;
import android.os.SystemClock;

import syvelio.mage.log.Logger;
import syvelio.mage.store.CacheStore;
import syvelio.mage.utils.JsonUtil;
import syvelio.mage.utils.StringUtil2;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.cyvaza.push.notification.NotificationCenter;
import com.cyvaza.push.notification.model.ImMessage;
import com.cyvaza.push.notification.model.NotificationBean;
import com.cyvaza.push.notification.model.SystemMessage;

import org.json.JSONException;
import org.json.JSONObject;

/** 个推消息接收器 */
public class GTMessageReceiverService extends GTIntentService {

    /**
     * Holds the elapsedRealtime value of the last bind attempt. Because it starts at 0, the first
     * client id triggers a bind once the device has been up for at least 5000 ms.
     */
    private long lastClientIdTime = 0;

    /** 日志标签 */
    public static final String TAG = "GeTui";

    /**
     * 关闭个推推送
     */
    public static void stopPush(Context context, String appID) {
        // Goes through the SDK's shared PushManager instance, which acts on the given context.
        PushManager.getInstance().turnOffPush(context);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.debug(TAG, "GTMessageReceiverService -> onCreate()");
    }

    /**
     * 收到个推服务的pid
     */
    @Override
    public void onReceiveServicePid(Context context, int pid) {
        Logger.debug(TAG, "onReceiveServicePid -> pid = " + pid);
    }

    /**
     * 接收pushid
     */
    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Logger.debug(TAG, "收到 clientId = " + clientid);

        // 设置缓存
        CacheStore.getInstance().putString("pushid", clientid);

        // 通知服务器绑定个推
        // 设置5秒的间隔，防止多次重复绑定
        if (SystemClock.elapsedRealtime() - lastClientIdTime >= 5000) {
            Logger.debug(TAG, "onReceiveClientId -> tempTimeStamp before=  " + lastClientIdTime);
            // The time is stored before binding, so the 5000 ms window counts from the attempt
            // whether or not the request succeeds. For example, a bind at 10000 ms blocks a second
            // id arriving at 13000 ms (a gap of 3000), but one at 15000 ms (a gap of 5000) binds
            // again.
            lastClientIdTime = SystemClock.elapsedRealtime();
            Logger.debug(TAG, "onReceiveClientId -> tempTimeStamp after=  " + lastClientIdTime);
            // The id has already been cached above, so even if PushIdBinder returns early for lack
            // of a login token, the id is still stored locally.
            new PushIdBinder().bindPushId(this, clientid);
        }
    }

    /**
     * 收到个推消息
     */
    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage message) {
        if (message != null) {
            // 解析字节数组
            byte[] payload = message.getPayload();

            if (payload != null) {
                // 解析json字符串
                String msJsonString = new String(payload);

                // The bytes are decoded with the platform default charset, which is UTF-8 on
                // Android.
                Logger.debug(TAG, "收到个推透传消息: " + msJsonString);

                try {
                    // Text that is not a JSON object throws JSONException, which is caught below,
                    // so such a payload is neither dispatched nor reported. A missing or empty
                    // msgType, or any value other than "im", falls through to SystemMessage.
                    JSONObject msgJsonObject = new JSONObject(msJsonString);

                    // 是im消息呢，还是系统消息呢？
                    String msgType = JsonUtil.getString("msgType", msgJsonObject);

                    // 界面显示需要的数据
                    NotificationBean notificationBean;

                    // 如果是im消息
                    if (!StringUtil2.isEmpty(msgType) && msgType.equals("im")) {

                        // 创建im消息体
                        notificationBean = new ImMessage(msgJsonObject);

                    } else {
                        // 不是im类型，都算系统类型了
                        notificationBean = new SystemMessage(msgJsonObject);

                    }

                    // 标记推送通道为个推
                    notificationBean.setPushChannel("2");

                    // 将消息交给通知中心
                    NotificationCenter.getInstance().dispatch(notificationBean);

                } catch (JSONException e) {
                    // A malformed payload is dropped after its stack trace is printed.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 收到在线状态
     */
    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        Logger.debug(TAG, "onReceiveOnlineState -> isOnline = " + online);
    }

    /**
     * 接收到cid命令结果
     */
    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        Logger.debug(TAG, "onReceiveCommandResult -> Action = " + cmdMessage.getAction());
    }

    /**
     * 收到Notification到达消息
     */
    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage message) {
        // Notifications that the SDK displays itself are only logged here and never pass through
        // NotificationCenter or its statistics report.
        Logger.debug(TAG,
                "收到个推 Notification " + " -> Content = " + message.getContent() + "\n Title = " + message.getTitle() + "\n MessageId = "
                        + message.getMessageId() + "\n TaskId = " + message.getTaskId());
    }

    /**
     * 通知消息被点击
     */
    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage message) {
        Logger.debug(TAG,
                "个推 Notification 被点击 " + "-> Content = " + message.getContent() + "\n Title = " + message.getTitle() + "\n MessageId = "
                        + message.getMessageId() + "\n TaskId = " + message.getTaskId());
    }
}
