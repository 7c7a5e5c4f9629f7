package com.cyvaza.templates.list.list002;

import android.view.View;

/** {@link TipLayoutListener} for a tip shown over JY_TP_List002F's list. */
class TipViewListener extends TipLayoutListener {

    TipViewListener(JY_TP_List002F page, View tip) {
        super(page::getRecyclerView, tip);
    }
}
