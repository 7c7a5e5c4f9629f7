/*
 * Shows one selectable product card in the recharge layer and turns taps into either a selection
 * or a purchase. setData fills the text fields from a PayProductBean, and setSelectStatus flips
 * the selected state and the tag's visibility. The selected state is only ever changed from
 * outside, through setSelectStatus. A tap on an unselected card asks the listener to select it. A
 * tap on the selected card starts payment for the product's id through the SDK pay handler, then
 * dismisses the layer.
 */
package com.cyvaza.live.sdk.base.ui.common.intercepter.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import syvelio.mage.util.StringUtils;

import com.cyvaza.live.sdk.base.ui.LiveSdkManager;
import com.cyvaza.live.sdk.base.ui.R;
import com.cyvaza.live.sdk.base.ui.common.intercepter.bean.PayProductBean;
import com.cyvaza.live.sdk.base.ui.common.intercepter.layer.LivePayLayer;

/**
 * 充值浮层 商品选择
 *
 */
public class LivePayLayerItemLayout extends ConstraintLayout implements View.OnClickListener {


    /**
     * The trailing comments give sample display values for each field.
     */
    private TextView tvTag; // 标签  96钻石
    private TextView tvDigital;//数字 6
    private TextView tvUnit;//单位 元/钻石
    private TextView tvDesc;//描述 6元购买钻石
    private TextView tvDiscount;//优惠标签
    private TextView tvPriceTitle;//原价标签
    private TextView tvPrice;//原价

    private PayProductBean data;
    private OnItemSelectListener selectListener;
    /**
     * Set only by the constructor that takes a LivePayLayer; the two XML constructors leave it
     * null.
     */
    private LivePayLayer layer;

    public LivePayLayerItemLayout(Context context, LivePayLayer dialog) {
        super(context);
        this.layer = dialog;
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

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.live_ui_base_interceptor_pay_layer_item_product, this);
        tvTag = findViewById(R.id.live_ui_base_tv_tag);
        tvDigital = findViewById(R.id.live_ui_base_tv_digital);
        tvUnit = findViewById(R.id.live_ui_base_tv_unit);
        tvDesc = findViewById(R.id.live_ui_base_tv_desc);
        tvDiscount = findViewById(R.id.live_ui_base_tv_discount);
        tvPriceTitle = findViewById(R.id.live_ui_base_tv_price_title);
        tvPrice = findViewById(R.id.live_ui_base_tv_price);
        // ORing with the existing flags keeps the paint's other flags while adding the
        // strike-through for the original price.
        tvPrice.getPaint().setFlags(tvPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        setClickable(true);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The card does not select itself here; it only reports the tap, and the listener is
        // expected to call setSelectStatus.
        if (!isSelected()) {
            if (selectListener != null) {
                selectListener.onItemSelect(this, data);
            }
        } else {
            // Reaching this branch requires setData to have been called, since the product id
            // comes from data.
            LiveSdkManager.getInstance().getPayHandler().pay(getContext(), data.getProductId());
            layer.dismiss();
        }

    }

    public void setData(PayProductBean data) {
        this.data = data;
        tvTag.setText(data.getTag());
        // The tag shows only when the card is selected and the tag text is non-empty; this repeats
        // the setSelectStatus rule so binding keeps the current state.
        if (isSelected()) {
            if (StringUtils.isEmpty(data.getTag())) {
                tvTag.setVisibility(INVISIBLE);
            } else {
                tvTag.setVisibility(VISIBLE);
            }
        } else {
            tvTag.setVisibility(INVISIBLE);
        }
        tvDigital.setText(String.valueOf(data.getDigital()));
        tvUnit.setText(data.getUnit());
        tvDesc.setText(data.getDesc());

        tvDiscount.setText(data.getDiscount());

        // INVISIBLE rather than GONE keeps the space for the original price, so cards with and
        // without it keep the same layout.
        if (StringUtils.isEmpty(data.getOriginalPrice())) {
            tvPriceTitle.setVisibility(INVISIBLE);
            tvPrice.setVisibility(INVISIBLE);
        } else {
            tvPriceTitle.setVisibility(VISIBLE);
            tvPrice.setVisibility(VISIBLE);
            tvPrice.setText(data.getOriginalPrice());
        }
    }

    public void setOnItemSelectCallBack(OnItemSelectListener callBack) {
        this.selectListener = callBack;
    }

    /**
     * setData must have run first, because this reads data's tag; calling it earlier would
     * dereference a null data.
     */
    public void setSelectStatus(boolean selected) {
        setSelected(selected);
        if (selected) {
            if (StringUtils.isEmpty(data.getTag())) {
                tvTag.setVisibility(INVISIBLE);
            } else {
                tvTag.setVisibility(VISIBLE);
            }
        } else {
            tvTag.setVisibility(INVISIBLE);
        }
    }

    /**
     * @Description item选中回调
     */
    public interface OnItemSelectListener {
        void onItemSelect(LivePayLayerItemLayout layout, PayProductBean productBean);
    }
}
