package com.cyvaza.lib.square.v1.dynamic.listener;

/*
 * 动态操作结果回调
 */

public interface ActionResultListener {

    /*
      * 动作回调，modelId表示对哪个id源进行动作，状态是什么
      */
    void onResult(String modelId, int state);

    /*
     * 点赞、取消点赞状态回调
     */
    void onToggle(boolean isPraise);
}
