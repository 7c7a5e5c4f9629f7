package com.cyvaza.youplus.contact;

import com.syvelio.ui.adapters.CJ_AdapterForActivity;

/** The retrieve list's rows: the first is the top row (the missed count), the others conversations. */
class RetrieveAdapterBuilder extends CJ_AdapterForActivity {

    RetrieveAdapterBuilder(URetrieveActivity activity, URetrieveActivity page) {
        super(activity);
    }

    @Override
    public int getViewType(int position) {
        return position == 0 ? URetrieveActivity.TYPE_TOP : URetrieveActivity.TYPE_ITEM;
    }
}
