/*
 * Shows every bean of a module as an equal-width cell in one horizontal row. setData creates the
 * cells through addItem, which builds and binds a DiscoverItemLayout for each bean.
 */
package com.cyvaza.discover.layouts;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.cyvaza.framework.beans.DiscoverBean;
import com.cyvaza.framework.beans.DiscoverMoudleBean;

public class DiscoverHeaderLayout extends LinearLayout {

    private Context context;

    public DiscoverHeaderLayout(Context context) {
        super(context);
        this.context = context;
        this.setOrientation(HORIZONTAL);
    }

    public DiscoverHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.setOrientation(HORIZONTAL);
    }

    public DiscoverHeaderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.setOrientation(HORIZONTAL);
    }

    public void setData(Object data, Fragment fragment) {
        if (data == null) {
            return;
        }
        DiscoverMoudleBean moudleBean = (DiscoverMoudleBean) data;
        // Old cells are removed only when the new list has entries, so a null or empty list
        // returns with the previous row still shown.
        if (moudleBean.discoverBeans != null && moudleBean.discoverBeans.size() > 0) {
            this.removeAllViews();
            for (int i = 0; i < moudleBean.discoverBeans.size(); i++) {
                addItem(moudleBean.discoverBeans.get(i), fragment);
            }
        }
    }

    private void addItem(DiscoverBean discoverBean, Fragment fragment) {
        DiscoverItemLayout discoverItemLayout = new DiscoverItemLayout(context);
        // Zero width with weight 1 splits the row evenly; for example, three beans each get a
        // third of the width.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        layoutParams.weight = 1;
        discoverItemLayout.bindData(discoverBean, fragment);
        discoverItemLayout.setLayoutParams(layoutParams);
        this.addView(discoverItemLayout);
    }
}
