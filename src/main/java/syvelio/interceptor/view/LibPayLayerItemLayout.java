/*
 * Renders one purchasable product as a selectable card, and reports taps on it to a single
 * registered ItemSelectListener. setData fills the tag, amount, unit and description text, then
 * shows either a discount-and-price block or a time-and-total-price block, depending on whether
 * the product has a time text. Selection is kept in the view's own selected state. The tag is
 * visible only while the card is selected and the tag text is non-empty. setData must run before
 * setSelectStatus or a click, because both read the stored product.
 */
package syvelio.interceptor.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import syvelio.app.interceptor.R;
import syvelio.interceptor.bean.LibPayProductBean;
import syvelio.interceptor.layer.LibPayLayer;
import syvelio.mage.util.StringUtil2;

/**
 * 描述：弹层产品选项子控件
 */


public class LibPayLayerItemLayout extends ConstraintLayout implements View.OnClickListener {


    private TextView tagView;
    private TextView digitalView;
    private TextView unitView;
    private TextView descView;
    private ConstraintLayout priceLayout;
    private TextView discountView;
    private TextView priceTitleView;
    private TextView priceView;
    private ConstraintLayout timeLayout;
    private TextView timeView;
    private TextView totalPriceView;

    /**
     * Set only by setData; onClick passes it on and setSelectStatus reads its tag text.
     */
    private LibPayProductBean productBean;

    private LibPayLayer payLayer;

    private ItemSelectListener itemSelectListener;

    public void setOnItemSelectCallBack(ItemSelectListener itemSelectCallBack) {
        this.itemSelectListener = itemSelectCallBack;
    }

    /**
     * The only constructor that stores the layer; the attribute-based constructors leave payLayer
     * null.
     */
    public LibPayLayerItemLayout(Context context, LibPayLayer layer) {
        super(context);
        payLayer = layer;
        initView();
    }

    public LibPayLayerItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LibPayLayerItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {

        LayoutInflater
                .from(getContext())
                .inflate(R.layout.lib_interceptor_pay_layer_item_product, this);

        tagView = findViewById(R.id.tv_tag);
        digitalView = findViewById(R.id.tv_digital);
        unitView = findViewById(R.id.tv_unit);
        descView = findViewById(R.id.tv_desc);
        priceLayout = findViewById(R.id.layout_price);
        discountView = findViewById(R.id.tv_discount);
        priceTitleView = findViewById(R.id.tv_price_title);
        priceView = findViewById(R.id.tv_price);
        // ORs the strike-through flag into the existing paint flags, so the old price is drawn
        // struck through without losing the other flags.
        priceView.getPaint().setFlags(priceView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        timeLayout = findViewById(R.id.layout_time);
        timeView = findViewById(R.id.tv_time);
        totalPriceView = findViewById(R.id.tv_total_price);

        // Makes the whole card the click target, routed to onClick below.
        setClickable(true);
        setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Taps on an already selected card are ignored, so reselecting the current item never
        // notifies the listener again.
        if (!isSelected() && itemSelectListener != null) {
            itemSelectListener.onItemSelect(this, productBean);
        }
    }

    public void setData(LibPayProductBean productBean) {

        this.productBean = productBean;


        tagView.setText(productBean.getTagText());

        // A freshly built card is not yet selected, so on first bind this takes the else branch
        // and hides the tag until setSelectStatus(true) is called.
        if (isSelected()) {

            if(StringUtil2.isEmpty(productBean.getTagText())){
                tagView.setVisibility(INVISIBLE);
            }else{
                tagView.setVisibility(VISIBLE);
            }

        } else {

            tagView.setVisibility(INVISIBLE);

        }

        digitalView.setText(String.valueOf(productBean.getDigital()));
        unitView.setText(productBean.getUnit());
        descView.setText(productBean.getDesc());

        // An empty time text selects the price layout; any time text switches to the time layout
        // and hides the price block with GONE.
        if(StringUtil2.isEmpty(productBean.getTime())){

            priceLayout.setVisibility(VISIBLE);
            timeLayout.setVisibility(GONE);

            discountView.setText(productBean.getDiscount());

            // INVISIBLE rather than GONE keeps the empty price title and price in the layout, so
            // cards with and without a price keep the same height.
            if(StringUtil2.isEmpty(productBean.getPrice())){
                priceTitleView.setVisibility(INVISIBLE);
                priceView.setVisibility(INVISIBLE);
            }else{
                priceTitleView.setVisibility(VISIBLE);
                priceView.setVisibility(VISIBLE);
                priceView.setText(productBean.getPrice());
            }

        }else{

            priceLayout.setVisibility(GONE);
            timeLayout.setVisibility(VISIBLE);

            timeView.setText(productBean.getTime());
            // In the time layout the product price is shown as the total price, not struck
            // through.
            totalPriceView.setText(productBean.getPrice());

        }

    }

    /**
     * Updates the view's selected state and recomputes tag visibility with the same rule setData
     * uses, so productBean must already be set.
     */
    public void setSelectStatus(boolean isSelected) {

        setSelected(isSelected);

        if (isSelected) {

            if(StringUtil2.isEmpty(productBean.getTagText())){
                tagView.setVisibility(INVISIBLE);
            }else{
                tagView.setVisibility(VISIBLE);
            }

        } else {

            tagView.setVisibility(INVISIBLE);

        }


    }

    /**
     * 定义选择产品时的监听器
     */
    public interface ItemSelectListener {

        /**
         * 当item被选中时
         */
        void onItemSelect(LibPayLayerItemLayout itemLayout, LibPayProductBean productBean);

    }


}
