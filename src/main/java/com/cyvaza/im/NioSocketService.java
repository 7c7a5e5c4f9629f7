/*
 * Configures the NIO socket library's service for chat. It supplies the result service class, a
 * socket config with a 15 s connect timeout, a heartbeat packet and the message handler.
 * actionConnect first fetches the socket address from WIRELESS_SOCKET_IP_URL using the user token,
 * and the response goes to SocketIpCallback. sendAuthMessage queues an auth task built from the
 * cached user info. A NioServiceConnector is attached in onCreate and detached in onDestroy, so
 * onDestroy depends on onCreate having run.
 */
package com.cyvaza.im;

import androidx.annotation.NonNull;

import syvelio.mage.log.Logger;
import syvelio.mage.nio.service.NioResultService;
import syvelio.mage.nio.service.NioServiceConnector;
import syvelio.mage.nio.task.DisconnectTask;
import syvelio.mage.socket.core.NioMessageHandler;
import syvelio.mage.socket.core.NioSocketConfig;
import syvelio.mage.socket.message.packet.HeartbeatPacket;

import com.cyvaza.framework.api.ApiPaths;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.framework.net.DownloadHelper;
import com.cyvaza.framework.sockets.beans.SocketInfoAddress;

import org.apache.mina.core.session.IdleStatus;

public class NioSocketService extends syvelio.mage.nio.service.NioSocketService<NioSocketConfig> {

    public static final String LOG_TAG = "NioSocketService";
    public static boolean connected = false;
    // 无线长连接的ip地址
    public static final String WIRELESS_SOCKET_IP_URL = ApiPaths.BASE_URL + "chat_new/wireless_socket_ip.php";

    /**
     * 【必须修改】返回SocketSendResultService.class类名
     */
    @Override
    public Class<? extends NioResultService> getResultServiceClass() {
        return SocketSendResultService.class;
    }

    /**
     * 【必须框架内部使用】获取Socket连接配置实例，由它来生成进行socket连接时所需要的参数
     */
    @Override
    @NonNull
    public NioSocketConfig createSocketConfig() {
        ChatSocketConfig mNioSocketConfig = new ChatSocketConfig(this);
        // 15 * 1000L gives 15000, the timeout in milliseconds.
        mNioSocketConfig.setConnectTimeout(15 * 1000L);
        return mNioSocketConfig;
    }

    /**
     * 【必须框架内部使用】如果自己的socket服务有心跳消息机制，则需要创建心跳消息，否则返回null
     */
    @NonNull
    @Override
    public HeartbeatPacket createHeartbeatMessage() {
        // 自定义对象
        HeartbeatPacket mHeartbeatPacket = new HeartbeatPacket();

        // The heartbeat body is a fixed JSON string sent under header "h", with interval 5 and
        // timeout 6 in the units HeartbeatPacket uses.
        mHeartbeatPacket.setInterval(5);

        // 设置Header
        mHeartbeatPacket.setHeader("h");
        mHeartbeatPacket.setContent("{\"cmd\":14,\"data\":\"ok\"}");

        // 设置连接空闲
        mHeartbeatPacket.setIdleStatus(IdleStatus.BOTH_IDLE);
        // 设置超时时间
        mHeartbeatPacket.setTimeout(6);

        return mHeartbeatPacket;
    }

    /**
     * 【必须框架内部使用】获取建立连接成功后发送的消息解释类
     */
    @Override
    public NioMessageHandler createMessageHandler() {
        return new ChatMessageHandler(NioSocketService.this);
    }

    public void sendAuthMessage() {
        // The auth parameters come from the user info cached at call time, serialised to JSON by
        // SocketInfoAddress.
        SocketInfoAddress mAddress = new SocketInfoAddress(UserCache.getUserInfo());

        String params=mAddress.toJsonParams();
        Logger.log("NioSocket", "sendAuthMessage=" + params);

        WirelessLoginInfo mWirelessLoginInfo = new WirelessLoginInfo(this, params);
        RequestAuthTask mRequestAuthTask = new RequestAuthTask(mWirelessLoginInfo);
        // The task is queued, not sent at once; the library runs it on its own task flow.
        addTask(mRequestAuthTask);

    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.log("NioSocket", "NioSocketService.onCreate");

        // Created here because onDestroy detaches it without a null check.
        connector = new NioServiceConnector();
        connector.attach(this);
    }

    NioServiceConnector connector;

    @Override
    public void onDestroy() {
        // Detached before the parent tears down the service.
        connector.detach();
        super.onDestroy();
    }

    boolean disconnecting = false;

    /**
     * 如果想自主断开当前的Socket连接，调用此方法，系统会中断当前的Socket连接的线程
     */
    @Override
    public void actionDisconnect() {
        disconnecting = true;
        addTask(new DisconnectTask());
    }

    /**
     * Package-visible guard while the address lookup is in flight. It is set to true below and is
     * not cleared anywhere in this class, so until other code resets it, every later actionConnect
     * returns immediately.
     */
    boolean connecting = false;

    @Override
    public void actionConnect() {

        Logger.log("NioSocket", "NioSocketService.actionConnect");

        if (connecting) {
            return;
        }

        // An already open connection skips the address lookup entirely.
        if (getConnectionState().isConnected()) {
            return;
        }

        connecting = true;
        // Asynchronous request; the connection itself starts only after SocketIpCallback handles
        // the response.
        DownloadHelper.create().bind(getApplicationContext())
                .url(WIRELESS_SOCKET_IP_URL)
                // 加上基础参数
                .addParam("token", UserCache.getToken())
                .send(new SocketIpCallback(this));
    }

}
