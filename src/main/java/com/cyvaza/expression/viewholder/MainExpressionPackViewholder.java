/*
 * One card of the expression-center grid: findViews wires the card's click to an
 * ExpressionPackClickListener built with this holder. loadData fills icon, name and a price badge
 * from the bound pack and marks the first two grid positions with a new flag.
 */
package com.cyvaza.expression.viewholder;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import syvelio.framework.viewholder.MageViewHolderForActivity;
import syvelio.mage.utils.StringUtils;

import com.cyvaza.expression.R;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.beans.emoji.ExpressionPackageInfo;

/**
 * Description 表情中心列表
 **/
public class MainExpressionPackViewholder extends MageViewHolderForActivity<JY_Activity, ExpressionPackageInfo>{

    public static int LAYOUT_ID=R.layout.jy_expression_item_expressionpack_layout;

    private ImageView  expressionImg;
    private ImageView  newFlagImg;
    private TextView   expressionName;
    private FrameLayout layout_expression;
    private TextView   expressionCost;

    public MainExpressionPackViewholder(@NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);
    }

    @Override
    public void findViews() {
      layout_expression = findViewById(R.id.layout_expression);
      expressionImg = findViewById(R.id.iv_expression);
      expressionName = findViewById(R.id.tv_name);
      expressionCost = findViewById(R.id.tv_cost);
      newFlagImg = findViewById(R.id.iv_newflag);
      layout_expression.setOnClickListener(new ExpressionPackClickListener(this));
    }

    @Override
    public void loadData() {
        loadImage(expressionImg,getData().iconUrl);
        expressionName.setText(getData().name);
        // A price of "0" shows the free label on green, and any other non-empty price is shown
        // as-is on yellow. An empty or null price clears the text and background.
        if(!StringUtils.isEmpty(getData().price)){
            // Price "0" is matched as an exact string, so a value such as "0.00" falls to the
            // yellow branch and shows as written.
            if(getData().price.equals("0")){
                expressionCost.setText(getString(R.string.jy_expression_pack_free));
                expressionCost.setBackgroundResource(R.color.express_green);
            }else{
                expressionCost.setText(getData().price);
                expressionCost.setBackgroundResource(R.color.express_yellow);
            }
        }else{
            expressionCost.setText("");
            // Both are reset because a recycled card may still carry the text and colour of a
            // priced pack bound earlier.
            expressionCost.setBackgroundResource(0);
        }

        // The flag follows the layout position, not the pack: positions 0 and 1 show it, so a pack
        // moved to position 2 loses it. Other positions use INVISIBLE, which hides the icon but
        // keeps its space in the layout.
        if(getLayoutPosition()==0||getLayoutPosition()==1){
            newFlagImg.setVisibility(View.VISIBLE);
        }else{
            newFlagImg.setVisibility(View.INVISIBLE);
        }

    }
}
