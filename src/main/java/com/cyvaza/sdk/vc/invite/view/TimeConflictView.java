package com.cyvaza.sdk.vc.invite.view;

/**
 * 约会时间检测的结果: what the invite page shows for its request's answer.
 */
public interface TimeConflictView {

    void onTimeAvailable();

    void onTimeConflict();
}
