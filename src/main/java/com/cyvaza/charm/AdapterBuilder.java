package com.cyvaza.charm;

import android.app.Activity;

import com.cyvaza.charm.bean.CharmChangeHeaderBean;
import com.syvelio.ui.adapters.CJ_AdapterForActivity;

/** The change record's rows: the header (type 0), then the records (type 1). */
public class AdapterBuilder extends CJ_AdapterForActivity {

    public AdapterBuilder(Activity activity, Activity rowHost) {
        super((Object) rowHost);
    }

    @Override
    public int getViewType(int position) {
        return getItem(position) instanceof CharmChangeHeaderBean ? 0 : 1;
    }
}
