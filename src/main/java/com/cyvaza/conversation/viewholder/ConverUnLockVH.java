/*
 * Binds an unlocked conversation row on the shared layout. It shows the nickname and loads the
 * conversation's own avatar.
 */
package com.cyvaza.conversation.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.cyvaza.conversation.ConversationFragment;
import com.cyvaza.conversation.R;
import com.cyvaza.framework.db.data.Conversation;

/**
 * 功能描述：解锁消息
 */
public class ConverUnLockVH extends ConversationBaseVH<ConversationFragment> {

    public static final int LAYOUT_ID = R.layout.conversation_adapter_conversation_unlock;

    public ConverUnLockVH(@NonNull Fragment fragment, @NonNull View view) {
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
        // Hands the avatar address to the base class's loadImage, unlike the fixed drawables used
        // by the sibling holders.
        loadImage(avatar, conversation.avatar);

    }

}
