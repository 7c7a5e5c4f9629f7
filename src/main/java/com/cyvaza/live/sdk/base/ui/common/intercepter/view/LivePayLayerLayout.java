/*
 * Lays out one equal-width product card per PayProductBean in a horizontal row and keeps at most
 * one card selected. setProducts stores the list and creates a card for each entry. Each card's
 * select callback clears every card, marks the tapped one, and forwards the bean to the registered
 * OnProductSelectListener. The second card starts selected.
 */
package com.cyvaza.live.sdk.base.ui.common.intercepter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cyvaza.live.sdk.base.ui.common.intercepter.bean.PayProductBean;
import com.cyvaza.live.sdk.base.ui.common.intercepter.layer.LivePayLayer;

import java.util.ArrayList;
import java.util.List;

public class LivePayLayerLayout extends LinearLayout {

    private List<PayProductBean> products = new ArrayList<>();
    OnProductSelectListener selectCallBack;

    public LivePayLayerLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public LivePayLayerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public LivePayLayerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(HORIZONTAL);
    }

    public void setOnSelectCallBack(OnProductSelectListener callBack) {
        this.selectCallBack = callBack;
    }

    public void setProducts(List<PayProductBean> data, LivePayLayer dialog) {
        products = data;
        addItems(dialog);
    }

    private void addItems(LivePayLayer dialog) {
        for (int i = 0; i < products.size(); i++) {
            LivePayLayerItemLayout item = new LivePayLayerItemLayout(getContext(), dialog);
            // Zero width with weight 1 makes every card share the row width equally; three cards
            // in 900 px get 300 px each.
            LayoutParams params = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.weight = 1;
            item.setLayoutParams(params);
            item.setOnItemSelectCallBack((layout, productBean) -> {
                selectItem(layout);
                if (selectCallBack != null) {
                    selectCallBack.onSelect(productBean);
                }
            });
            // setData runs before setSelectStatus, because the latter reads the bound data's tag.
            item.setData(products.get(i));
            // Only index 1 is preselected, so a list with fewer than two products starts with no
            // selection.
            if (i == 1) { //默认选中第二个
                item.setSelectStatus(true);
            }
            addView(item);
        }
    }

    /**
     * Deselects the first products.size() children by index, then selects the given card; this
     * keeps exactly one card selected.
     */
    public void selectItem(LivePayLayerItemLayout layout) {
        for (int i = 0; i < products.size(); i++) {
            LivePayLayerItemLayout item = (LivePayLayerItemLayout) getChildAt(i);
            item.setSelectStatus(false);
        }
        layout.setSelectStatus(true);
    }

    /**
     * @Description 商品选择回调
     */
    public interface OnProductSelectListener {
        void onSelect(PayProductBean bean);
    }
}
