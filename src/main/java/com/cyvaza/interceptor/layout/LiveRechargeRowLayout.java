/*
 * Shows one live diamond recharge option as a row. The constructor inflates the row layout once
 * and keeps references to its name, price and sales text views. Each bindCell call copies the
 * cell's name and price into those views and hides the sales view. Because the views are reused
 * across bindCell calls, a row can be rebound to another cell without inflating again.
 */
package com.cyvaza.interceptor.layout;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvaza.framework.R;
import com.cyvaza.interceptor.beans.JY_LiveDiamonCell;

/**************************************************************************************************/
/**************************************************************************************************/
/**************************************直播钻石拦截器钻石布局**********************************************/
/**************************************************************************************************/
/**************************************************************************************************/

public class LiveRechargeRowLayout extends RelativeLayout{

    private LayoutInflater inflater;

    // 支付对象
    private TextView nameView;
    private TextView priceView;
    private TextView salesView;

    public LiveRechargeRowLayout(Context context) {
        super(context);
        // Centres the inflated row inside this layout.
        setGravity(Gravity.CENTER);
        // The inflater must be set before initViews, which uses it.
        inflater= LayoutInflater.from(context);
        initViews();
    }

    private void initViews() {
        // 支付对象
        View payContainerView = inflater.inflate(R.layout.jy_interceptor_item_live_recharge, null);
        // The views are looked up in the inflated tree before it is added, so the references are
        // valid from construction on.
        nameView = payContainerView.findViewById(R.id.txt_name);
        priceView = payContainerView.findViewById(R.id.txt_price);
        salesView=payContainerView.findViewById(R.id.tv_sales);
        // Inflated with a null parent, so the XML root's layout_* attributes are dropped and
        // addView applies RelativeLayout's default wrap_content params.
        addView(payContainerView);
    }

    public void bindCell(JY_LiveDiamonCell cell, boolean isChoosed) {
        nameView.setText(cell.name);
        priceView.setText(cell.price);
        // The sales view is hidden on every bind, whatever the cell holds.
        salesView.setVisibility(View.GONE);
    }

}
