/*
 * Shows the interest chat group list layout and adds no logic of its own.
 */
package com.cyvaza.chatgroup;

import android.os.Bundle;

import com.cyvaza.framework.activity.JY_Activity;

/**
 * 群公聊列表页
 */

public class ChatGroupListInterestActivity extends JY_Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jy_chat_group_activity_chat_group_list_interest);
    }
}
