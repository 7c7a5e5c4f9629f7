package com.cyvaza.youplus.im;

import com.syvelio.ui.adapters.CJ_AdapterForActivity;

/**
 * The conversation list's rows: a sticky conversation shows as a top row, every other as a
 * conversation row.
 */
public class ConversationAdapter extends CJ_AdapterForActivity {

    private final ConversationActivity page;

    public ConversationAdapter(ConversationActivity activity, ConversationActivity page) {
        super(activity);
        this.page = page;
    }

    @Override
    public int getViewType(int position) {
        return page.getConversationManager().getItem(position).isStick()
                ? ConversationActivity.TYPE_TOP : ConversationActivity.TYPE_CONVERSATION;
    }
}
