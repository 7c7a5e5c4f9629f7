/*
 * Binds a conversation row on the shared unlocked-row layout. It sets the conversation nickname as
 * the name and uses a fixed drawable instead of any avatar address.
 */
package com.cyvaza.conversation.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.cyvaza.conversation.ConversationFragment;
import com.cyvaza.conversation.R;
import com.cyvaza.framework.db.data.Conversation;

public class ConverMakerVH extends ConversationBaseVH<ConversationFragment> {

    public static final int LAYOUT_ID = R.layout.conversation_adapter_conversation_unlock;

    public ConverMakerVH(@NonNull Fragment fragment, @NonNull View view) {
        super(fragment, view);
    }

    @Override
    public void findViews() {
    }

    @Override
    public void loadData() {
        super.loadData();

        // The data comes from the base class and is assumed to be set before loadData runs.
        Conversation conversation = getData();
        tv_name.setText(conversation.nickname);
        avatar.setImageResource(R.drawable.conversation_jiayuantixing);
    }

}
