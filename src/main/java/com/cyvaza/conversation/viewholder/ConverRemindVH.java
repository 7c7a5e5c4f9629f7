/*
 * Binds a reminder-style conversation row on the shared unlocked-row layout. It writes the
 * nickname into the base class's name view and shows a fixed drawable in place of a loaded avatar.
 */
package com.cyvaza.conversation.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.cyvaza.conversation.ConversationFragment;
import com.cyvaza.conversation.R;
import com.cyvaza.framework.db.data.Conversation;

/**
 * 功能描述：提醒
 */
public class ConverRemindVH extends ConversationBaseVH<ConversationFragment> {

    public static final int LAYOUT_ID = R.layout.conversation_adapter_conversation_unlock;

    public ConverRemindVH(@NonNull Fragment fragment, @NonNull View view) {
        super(fragment, view);
    }

    @Override
    public void findViews() {
    }

    @Override
    public void loadData() {
        super.loadData();

        Conversation conversation = getData();
        tv_name.setText(conversation.nickname);
        avatar.setImageResource(R.drawable.conversation_jiayuantixing);
    }

}
