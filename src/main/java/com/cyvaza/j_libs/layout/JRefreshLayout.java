/*
 * Pull-to-refresh view whose constructors each install a RefreshStyleView, built with this layout
 * as its host, as the refresh style, so layouts created in code and from XML get the same look.
 */
package com.cyvaza.j_libs.layout;

import android.content.Context;
import android.util.AttributeSet;

import com.cyvaza.j_libs.refresh.RefreshStyleView;
import com.yalantis.phoenix.PullToRefreshView;

public class JRefreshLayout extends PullToRefreshView {

	public JRefreshLayout(Context context) {
		super(context);
		RefreshStyleView item = new RefreshStyleView(context, this);
		setRefreshStyle(item);
	}
    public JRefreshLayout(Context context, AttributeSet attributeset) {
        super(context, attributeset);
        RefreshStyleView item = new RefreshStyleView(context, this);
		setRefreshStyle(item);
    }

}
