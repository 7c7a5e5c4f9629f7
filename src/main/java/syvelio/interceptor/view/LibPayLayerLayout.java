/*
 * Lays out a horizontal row of product cards, one per product, with each card an equal share of
 * 90% of the screen width minus 32dp. setProducts stores the list and builds a card for each
 * entry, wiring each card's click into selectItem and then into the registered SelectListener.
 * selectItem clears every card and marks the chosen one, so at most one card shows as selected.
 * The card at index 1 starts selected when the list has two or more entries.
 */
package syvelio.interceptor.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.RequiresApi;

import syvelio.interceptor.bean.LibPayProductBean;
import syvelio.interceptor.layer.LibPayLayer;
import syvelio.mage.util.DensityUtil;
import syvelio.mage.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：弹层产品控件
 */


public class LibPayLayerLayout extends LinearLayout {

    /**
     * Drives both card creation and the loop in selectItem, so its size is taken as the number of
     * card children.
     */
    private List<LibPayProductBean> productList = new ArrayList<>();

    private SelectListener selectListener;

    public void setOnSelectCallBack(SelectListener selectCallBack) {
        this.selectListener = selectCallBack;
    }

    public LibPayLayerLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public LibPayLayerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    public LibPayLayerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }


    public void setProducts(List<LibPayProductBean> productList, LibPayLayer payLayer) {

        // The list is kept by reference rather than copied, and new cards are appended to whatever
        // children the layout already holds.
        this.productList = productList;

        // 初始化产品项
        addItemViews(payLayer);

    }





    /**
     * For an empty list the loop body never runs, so the width division below is never reached
     * with a size of zero.
     */
    private void addItemViews(final LibPayLayer payLayer) {

        for (int i = 0; i < productList.size(); i++) {

            // 获得子项
            LibPayLayerItemLayout payLayerItemLayout = new LibPayLayerItemLayout(getContext(), payLayer);

            // 动态计算子项的宽度
            float itemWidth = (float) ((ScreenUtil.getScreenWidth(getContext())*0.9 - DensityUtil.dpToPx(getContext(),32))/productList.size());

            // 为子项设置布局参数
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            // Only cards after the first get a 2dp gap on the left, so the row starts flush with
            // the container edge.
            if(i == 0){
                params.leftMargin = 0;
            }else{
                params.leftMargin = DensityUtil.dpToPx(getContext(),2);
            }
            params.width = (int) itemWidth;
            payLayerItemLayout.setLayoutParams(params);

            // 设置子项选择之后的回调监听
            payLayerItemLayout.setOnItemSelectCallBack(new LibPayLayerItemLayout.ItemSelectListener() {
                // Selection is updated before the outer listener runs, so by the time onSelect
                // fires the chosen card already shows its selected state.
                @Override
                public void onItemSelect(LibPayLayerItemLayout itemLayout, LibPayProductBean productBean) {
                    // 更新选中状态
                    selectItem(itemLayout);
                    if (selectListener != null) {
                        selectListener.onSelect(productBean);
                    }
                }
            });

            // 设置值
            payLayerItemLayout.setData(productList.get(i));

            // setData must come before this call, because setSelectStatus reads the product's tag
            // text.
            if(i == 1){
                payLayerItemLayout.setSelectStatus(true);
            }

            // 加入到容器里
            addView(payLayerItemLayout);

        }


    }

    /**
     * 用于选中子项
     */
    public void selectItem(LibPayLayerItemLayout itemView) {

        // Clears the selection on every card by child index, then marks the given one, which
        // leaves exactly one card selected.
        for (int i = 0; i < productList.size(); i++) {
            ((LibPayLayerItemLayout) getChildAt(i)).setSelectStatus(false);
        }
        itemView.setSelectStatus(true);

    }

    /**
     * 定义选择产品时的监听器
     */
    public interface SelectListener {

        /**
         * 当item被选中时
         */
        void onSelect(LibPayProductBean productBean);

    }

}
