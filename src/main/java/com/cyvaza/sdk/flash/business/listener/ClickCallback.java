package com.cyvaza.sdk.flash.business.listener;

import android.view.View;

import syvelio.app.base.listeners.ViewClickListener;

/**
 * 闪聊页面的点击监听：快速的第二次点击被忽略（ViewClickListener）
 */
public abstract class ClickCallback extends ViewClickListener {
}
