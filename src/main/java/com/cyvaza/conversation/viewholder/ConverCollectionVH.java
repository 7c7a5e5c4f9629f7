/*
 * Binds a conversation row on the shared unlocked-row layout. It shows the conversation nickname
 * in the base class's name view and puts a fixed drawable in the avatar view. It looks up no views
 * of its own.
 */
package com.cyvaza.conversation.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.cyvaza.conversation.ConversationFragment;
import com.cyvaza.conversation.R;
import com.cyvaza.framework.db.data.Conversation;

public class ConverCollectionVH extends ConversationBaseVH<ConversationFragment> {

    public static final int LAYOUT_ID = R.layout.conversation_adapter_conversation_unlock;

    public ConverCollectionVH(@NonNull Fragment fragment, @NonNull View view) {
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
