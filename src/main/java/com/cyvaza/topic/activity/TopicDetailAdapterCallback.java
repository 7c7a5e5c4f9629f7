package com.cyvaza.topic.activity;

import syvelio.framework.adapter.template.ItemViewTypeProvider;

/** The detail list's rows: the topic's header first (type 1), its comments after (type 0). */
class TopicDetailAdapterCallback extends ItemViewTypeProvider {

    private final TopicDetailActivity page;

    TopicDetailAdapterCallback(TopicDetailActivity page) {
        this.page = page;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 1 : 0;
    }
}
