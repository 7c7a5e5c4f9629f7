/*
 * Adds no behaviour to BaseChatViewHolder and uses its constructor without an adapter.
 */
package com.cyvaza.chatgroup.holder;

import android.app.Activity;
import android.view.View;

/**
 * TextView显示的消息的基类
 */
public abstract class BaseTextViewHolder extends BaseChatViewHolder
{

    public BaseTextViewHolder(View itemView, Activity activity)
    {
        super(itemView, activity);
    }

}
