/*
 * Reports success or failure, each carried as one text message.
 */
package com.cyvaza.libs.framework.listener2;

/**
 * 通用消息反馈
 */
public interface MessageListener {
    void onSuccess(String message);
    void onFailure(String message);
}
