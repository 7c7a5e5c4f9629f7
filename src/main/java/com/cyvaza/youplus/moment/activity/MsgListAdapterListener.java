package com.cyvaza.youplus.moment.activity;

import syvelio.framework.adapter.template.ItemViewTypeProvider;

/** The moment message list's rows: one view type (0), a message each. */
class MsgListAdapterListener extends ItemViewTypeProvider {

    MsgListAdapterListener(MomentMsgListActivity page) {
    }
}
