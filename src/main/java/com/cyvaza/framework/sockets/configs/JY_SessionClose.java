package com.cyvaza.framework.sockets.configs;

/**
 * 连接关闭原因
 */
public enum JY_SessionClose {
    /**
     * Each trailing comment describes the constant just before it.
     */
    NET_ERROR,/**网络引起的断开**/
    HAND_CLOSE,/**手机端主动断开**/
    RE_CONNECT,/**需要重连**/
    RE_CONNECT_EXCHANGE_ACCOUNT,/**账号切换中的重连**/
    OTHER_REASON/**其他不明原因**/
}
