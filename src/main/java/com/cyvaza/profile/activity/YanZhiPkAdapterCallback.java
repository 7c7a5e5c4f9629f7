package com.cyvaza.profile.activity;

import com.cyvaza.profile.data.YanZhiPkHolder;

import syvelio.framework.adapter.template.ItemViewTypeProvider;

/** The appearance PK list's row types: the bean's own (1 the header, 2 a ranked user). */
class YanZhiPkAdapterCallback extends ItemViewTypeProvider {

    private final YanZhiPkActivity page;

    YanZhiPkAdapterCallback(YanZhiPkActivity page) {
        this.page = page;
    }

    @Override
    public int getItemType(int position) {
        return YanZhiPkHolder.getInstance().getItem(position).itemType;
    }
}
