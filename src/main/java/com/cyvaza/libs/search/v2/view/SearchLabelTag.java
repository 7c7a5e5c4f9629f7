package com.cyvaza.libs.search.v2.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

/** A row of tag views side by side, 4dp apart. */
public class SearchLabelTag extends LinearLayout {

    public SearchLabelTag(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    @Override
    public void addView(View child) {
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        if (getChildCount() > 0) {
            params.leftMargin = (int) (4 * getResources().getDisplayMetrics().density);
        }
        super.addView(child, params);
    }
}
