package com.cyvaza.framework.sockets.configs;

/**
 * 连接结果
 * 连接分为以下结果：
 * 1、正在连接
 * 2、已连接
 * 3、无网络
 * 4、发送连接请求
 * 5、无配置
 * 6、无ip
 */
public enum JY_ConnectResult {
    /**
     * Reordering these entries changes their ordinal values.
     */
    RESULT_CONNECTING,
    RESULT_CONNECTED,
    RESULT_NO_NET,
    RESULT_CONNECT_REQUEST,
    RESULT_NO_CONFIG,
    RESULT_NO_IP
}
