/*
 * One row of the pack list with an optional delete icon: loadData shows icon, name and price, and
 * shows the delete icon only while the bean's isChecked flag is true. A tap on that icon is not
 * handled here. It is posted to the default EventBus with the row's layout position and the tag
 * "MyExpressionPackItemViewholder_delete_expression", for a subscriber registered under that tag.
 */
package com.cyvaza.expression.viewholder;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import syvelio.framework.viewholder.MageViewHolderForActivity;

import com.cyvaza.expression.R;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.beans.emoji.ExpressionPackageInfo;
import com.cyvaza.utils.StatUtils;

import org.simple.eventbus.EventBus;

/**
 * Description 我的表情包列表
 **/
public class MyExpressionPackItemViewholder extends MageViewHolderForActivity<JY_Activity, ExpressionPackageInfo> implements View.OnClickListener {

    public static int LAYOUT_ID=R.layout.jy_expression_item_myexpression_emot;
    private ImageView expressionImg;
    private ImageView selectImg;
    private TextView  expressionCost;
    private TextView  expressionName;


    public MyExpressionPackItemViewholder(@NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);
    }

    @Override
    public void findViews() {
         expressionImg =findViewById(R.id.iv_expression);
         selectImg = findViewById(R.id.iv_delete);
         expressionName = findViewById(R.id.tv_name);
         expressionCost = findViewById(R.id.tv_cost);
         selectImg.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        loadImage(expressionImg,getData().iconUrl);
        expressionName.setText(getData().name);
        expressionCost.setText(getData().priceText);
        if(getData().isChecked){
            selectImg.setVisibility(View.VISIBLE);
        }else{
            // GONE removes the icon and its space from the row while isChecked is false.
            selectImg.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.iv_delete){
            //删除表情包
            StatUtils.onEvent(getActivity(), R.string.page_my_expression_delete);
            // The posted value is the layout position at tap time; MyExpressionItemAdapter binds
            // dataList.get(position), so that position matches the bean's index there.
            EventBus.getDefault().post(getLayoutPosition(), "MyExpressionPackItemViewholder_delete_expression");
        }
    }

}
