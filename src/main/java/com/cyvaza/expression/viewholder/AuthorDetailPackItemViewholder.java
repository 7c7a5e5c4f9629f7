/*
 * One pack card on the author page: findViews looks up the icon, name, size and price views and
 * attaches a click listener to the whole row, and loadData fills them from the bound
 * ExpressionPackageInfo.
 */
package com.cyvaza.expression.viewholder;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import syvelio.framework.viewholder.MageViewHolderForActivity;

import com.cyvaza.expression.R;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.beans.emoji.ExpressionPackageInfo;

/**
 * Description 作者下的表情包显示
 **/
public class AuthorDetailPackItemViewholder extends MageViewHolderForActivity<JY_Activity, ExpressionPackageInfo> {

    public static int LAYOUT_ID= R.layout.jy_expression_item_author_item_emot;

    private TextView expressionName;
    private TextView expressionSize;
    private ImageView expressionImg;
    private TextView  expressionCost;
    private LinearLayout mLayoutTotal;

    public AuthorDetailPackItemViewholder(@NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);
    }

    @Override
    public void findViews() {
         mLayoutTotal = findViewById(R.id.ll_author_item);
         expressionImg = findViewById(R.id.iv_expression);
         expressionName = findViewById(R.id.tv_name);
         expressionSize = findViewById(R.id.tv_size);
         expressionCost = findViewById(R.id.tv_cost);
         // The listener is created once per holder, here in findViews, and is given the holder
         // itself rather than a particular pack.
         mLayoutTotal.setOnClickListener(new AuthorPackClickListener(this));
    }

    @Override
    public void loadData() {
        loadImage(expressionImg,getData().iconUrl);
        expressionName.setText(getData().name);
        // Size text comes from the jy_expression_zip_size format string with zipSize as its
        // argument, so units and wording live in the resource.
        expressionSize.setText(getActivity().getString(R.string.jy_expression_zip_size,getData().zipSize));
        expressionCost.setText(getData().priceText);
    }
}
