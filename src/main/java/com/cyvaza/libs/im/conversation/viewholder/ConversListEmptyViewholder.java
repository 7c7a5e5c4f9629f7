/*
 * Row shown when the conversation list has no items; findViews looks up its message text view and
 * loadData sets nothing, so the layout's own content is displayed unchanged.
 */
package com.cyvaza.libs.im.conversation.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.framework.viewholder.MageViewHolderForFragment;

import com.cyvaza.libs.im.R;
import com.cyvaza.libs.im.conversation.BaseMsgListFragment;
import com.cyvaza.libs.im.conversation.model.ConversationItem;

public class ConversListEmptyViewholder extends MageViewHolderForFragment<BaseMsgListFragment, ConversationItem> {

    public static final int LAYOUT_ID = R.layout.lib_message_item_no_data_view;
    private TextView tvEmpty;

    public ConversListEmptyViewholder(@NonNull Fragment context, @NonNull View itemView) {
        super(context, itemView);
    }

    @Override
    public void findViews() {
        // Kept in a field, but loadData does not change it, so the text comes only from the
        // layout.
        tvEmpty = (TextView) findViewById(R.id.tv_error);
    }

    @Override
    public void loadData() {

    }

}
