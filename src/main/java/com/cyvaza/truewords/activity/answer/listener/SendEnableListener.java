package com.cyvaza.truewords.activity.answer.listener;

/**
 * 回答的输入是否齐了（有文字或有录音），发送按钮随之可点或不可点
 */
public interface SendEnableListener {

    void onSendEnable(boolean enable);
}
