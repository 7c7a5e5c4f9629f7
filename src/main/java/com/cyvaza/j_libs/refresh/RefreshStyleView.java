package com.cyvaza.j_libs.refresh;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.cyvaza.j_libs.R;
import com.yalantis.phoenix.PullToRefreshView;

/** The header of a JRefreshLayout: the pull-to-refresh hint above its content. */
public class RefreshStyleView extends TextView {

    public RefreshStyleView(Context context, PullToRefreshView layout) {
        super(context);
        setGravity(Gravity.CENTER);
        setText(R.string.jy_jlibs_pull_to_refresh);
    }
}
