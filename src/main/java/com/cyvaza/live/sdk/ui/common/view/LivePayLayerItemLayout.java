/*
 * One product option in the pay layer, built as a ConstraintLayout that inflates its own content.
 * The View selected state drives a two-tap purchase. Tapping an unselected option reports it
 * through ItemSelectCallBack, and the parent row then marks it selected. Tapping the selected
 * option starts host payment for its product id and dismisses the panel. The tag shows only while
 * the option is selected and has a non-empty tag. The original price is drawn struck through and
 * is hidden together with its title when empty.
 */
package com.cyvaza.live.sdk.ui.common.view;

import android.content.Context;
import android.graphics.Paint;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import syvelio.mage.util.StringUtils;

import com.cyvaza.live.sdk.ui.LiveSdkManager;
import com.cyvaza.live.sdk.ui.R;
import com.cyvaza.live.sdk.ui.common.intercepter.panel.PayLayerPanel;
import com.cyvaza.live.sdk.ui.common.intercepter.bean.PayProductBean;

/**
 * 支付弹层中的单个产品选项
 */
public class LivePayLayerItemLayout extends ConstraintLayout implements View.OnClickListener
{
    /**
     * 弹层
     */
    private PayLayerPanel panel;

    /**
     * 控件，标签
     */
    private TextView tagView;

    /**
     * 控件，数字
     */
    private TextView digitalView;

    /**
     * 控件，单位
     */
    private TextView unitView;

    /**
     * 控件，描述
     */
    private TextView descView;

    /**
     * 控件，折扣
     */
    private TextView discountView;

    /**
     * 控件，价格标题
     */
    private TextView priceTitleView;

    /**
     * 控件，原价
     */
    private TextView priceView;

    /**
     * The callback may stay unset; onClick checks it for null before use.
     */
    public void setOnItemSelectCallBack(ItemSelectCallBack selectCallBack) {
        this.selectCallBack = selectCallBack;
    }

    /**
     * 点击回调
     */
    private ItemSelectCallBack selectCallBack;

    /**
     * 当前产品的数据
     */
    private PayProductBean product;

    /**
     * Only this constructor sets panel, which onClick dismisses after starting payment;
     * LivePayLayerLayout builds its options through it.
     */
    public LivePayLayerItemLayout(Context context, PayLayerPanel panel)
    {
        super(context);

        this.panel = panel;

        initViews();
    }

    public LivePayLayerItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews();
    }

    public LivePayLayerItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews();
    }

    private void initViews()
    {
        // Inflating with this as root attaches the children directly, so the findViewById calls
        // below search this layout.
        LayoutInflater.from(getContext()).inflate(R.layout.live_ui_interceptor_pay_layer_item_product, this);

        tagView = (TextView) findViewById(R.id.tv_tag);

        digitalView = (TextView) findViewById(R.id.tv_digital);

        unitView = (TextView) findViewById(R.id.tv_unit);

        descView = (TextView) findViewById(R.id.tv_desc);

        discountView = (TextView) findViewById(R.id.tv_discount);

        priceTitleView = (TextView) findViewById(R.id.tv_price_title);

        priceView = (TextView) findViewById(R.id.tv_price);

        // OR-ing in the strike-through flag keeps the paint's existing flags, so the original
        // price is crossed out without losing other text settings.
        priceView.getPaint().setFlags(priceView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        setClickable(true);

        setOnClickListener(this);
    }


    @Override
    public void onClick(View v)
    {
        // The selected state comes from setSelectStatus. Only an option already selected turns a
        // tap into a payment.
        if (isSelected())
        {
            // Uses the product set by setData, so setData must have run before the option is
            // clickable in practice.
            LiveSdkManager.getInstance().getHostCallback().startPay(getContext(), product.getProductId());

            panel.dismiss();
        }
        else
        {
            // 通知选中了哪一个
            if (selectCallBack != null)
            {
                selectCallBack.onItemSelect(this, product);
            }
        }
    }


    /**
     * The tag visibility here depends on the current selected state. When LivePayLayerLayout calls
     * setSelectStatus(true) after this, the visibility is worked out again.
     */
    public void setData(PayProductBean product)
    {
        this.product = product;

        // 设置标签文字
        tagView.setText(product.getTag());

        if (isSelected())
        {
            if (StringUtils.isEmpty(product.getTag()))
            {
                tagView.setVisibility(View.INVISIBLE);
            }
            else
            {
                tagView.setVisibility(View.VISIBLE);
            }
        }
        else
        {
            tagView.setVisibility(View.INVISIBLE);
        }

        // 设置数字
        digitalView.setText(String.valueOf(product.getDigital()));

        // 设置单位
        unitView.setText(product.getUnit());

        // 设置描述
        descView.setText(product.getDesc());

        // 设置折扣
        discountView.setText(product.getDiscount());

        // 判断原价是否有，有的话，显示，没有的话不显示
        if (StringUtils.isEmpty(product.getPrice()))
        {
            // The title and the value are hidden together. INVISIBLE keeps their space so options
            // with and without an original price line up.
            priceTitleView.setVisibility(View.INVISIBLE);

            priceView.setVisibility(View.INVISIBLE);
        }
        else
        {
            priceTitleView.setVisibility(View.VISIBLE);

            priceView.setVisibility(View.VISIBLE);

            priceView.setText(product.getPrice());
        }
    }


    /**
     * Reads product.getTag(), so setData must be called first. The tag rule matches setData:
     * visible only when selected and the tag is non-empty.
     */
    public void setSelectStatus(boolean isSelect)
    {
        setSelected(isSelect);

        if (isSelect)
        {
            if (StringUtils.isEmpty(product.getTag()))
            {
                tagView.setVisibility(View.INVISIBLE);
            }
            else
            {
                tagView.setVisibility(View.VISIBLE);
            }
        }
        else
        {
            tagView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 回调方法
     */
    public interface ItemSelectCallBack
    {
        /**
         * Receives the tapped option and its product so the parent can move the selection.
         */
        void onItemSelect(LivePayLayerItemLayout layout, PayProductBean product);
    }
}
