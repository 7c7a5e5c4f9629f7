/*
 * Shows a chat payment dialog at 85% of screen width, filled from one PayInfo: an optional remote
 * header image, an optional colored background with rounded bottom corners, a vertical list of
 * product rows and a two-column grid of stamp items. Each product row and stamp item reports its
 * event, then either opens the order screen with the first pay type's JSON or, when there are no
 * pay types, opens the pay URL in the browser with an eventId parameter, and finally closes the
 * dialog. A section whose list is null or empty is hidden together with its title.
 */
package com.cyvaza.libs.framework.interceptor.layer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.view.decoration.PxDecoration;
import syvelio.interceptor.bean.LibPayProductBean;
import syvelio.interceptor.layer.LibBaseLayer;
import syvelio.mage.util.DensityUtil;
import syvelio.mage.util.StringUtil2;
import syvelio.mage.jump.core.ActivityJumper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.syvelio.ui.util.ScreenUtil;
import com.cyvaza.libs.framework.R;
import com.cyvaza.libs.framework.interceptor.data.PayInfo;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.util.SpmReporter;
import com.cyvaza.sdk.browser.BrowserLauncher;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天付费弹层
 */
public class JYChatPayLayer extends LibBaseLayer {

    /**
     * Data for the whole dialog, assigned only in the constructor and read in onCreate, so it must
     * be non-null before the dialog is created.
     */
    private PayInfo payData;

    /**
     * Container that receives one inflated row per product, in list order.
     */
    private LinearLayout productLayout;

    /**
     * Two-column grid that shows the stamp list through StampAdapter.
     */
    private RecyclerView stampLayout;

    /**
     * Context given to the constructor, used to inflate rows, load images and open the browser;
     * reporting and order jumps use getContext() instead.
     */
    private Context context;

    public JYChatPayLayer(Context context, PayInfo data) {
        super(context, R.style.cr_dialog);
        this.context = context;
        this.payData = data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jy_framework_interceptor_chat_pay_layer);
        WindowManager.LayoutParams p = getWindow().getAttributes();  // 获取对话框当前的参数值
        // On a 1080 px wide display the dialog gets (int)(1080 * 0.85) = 918 px, and the header
        // image height below is derived from this value.
        p.width = (int) (getWindow().getWindowManager().getDefaultDisplay().getWidth() * 0.85);    // 宽度设置为屏幕宽度的85%
        getWindow().setAttributes(p);

        //顶部图片 宽高比例， 325:95
        ImageView topImageView = findViewById(R.id.top_image);
        // The header keeps a 325:95 ratio, so for a 918 px window its height becomes 918 * 95 /
        // 325 = 268 px with integer division.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) topImageView.getLayoutParams();
        // The image spans the dialog, which is not laid out yet: its width is the window's.
        layoutParams.height = p.width * 95 / 325;

        // Without a background URL no request is made and the image keeps what the layout sets.
        // With a URL, the bundled header drawable is shown while loading and again if loading
        // fails.
        if(!StringUtil2.isEmpty(payData.getBackgroundUrl())){
            RequestBuilder glideRequestBuilder = (RequestBuilder) Glide.with(context)
                    .load(payData.getBackgroundUrl())
                    .error(R.drawable.jy_framework_interceptor_chat_pay_layer_top);
            ((RequestBuilder) glideRequestBuilder.placeholder(R.drawable.jy_framework_interceptor_chat_pay_layer_top)).into(topImageView);
        }

        //弹层背景
        ConstraintLayout rootLayout = findViewById(R.id.content_layout);
        //弹层背景色
        if(!StringUtil2.isEmpty(payData.getBackgroundColor())) {
            // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
            // IllegalArgumentException for anything else, which would abort onCreate.
            rootLayout.setBackground(createRoundedBackground(payData.getBackgroundColor()));
        }

        //产品列表
        TextView productTitleView = findViewById(R.id.tv_product_title);
        productLayout = findViewById(R.id.product_layout);
        // The title text is set only when products exist. With a null or empty list, both the
        // title and the container are removed from layout with GONE.
        if(payData.getProducts() != null && payData.getProducts().size() > 0){
            productTitleView.setText(payData.getProductsTitle());
            for(int i = 0; i < payData.getProducts().size(); i ++){
                // The position is passed so that only the first row is drawn as selected.
                View itemProduct = createProductView(payData.getProducts().get(i), i);
                productLayout.addView(itemProduct);
            }
        }else{
            productTitleView.setVisibility(View.GONE);
            productLayout.setVisibility(View.GONE);
        }


        TextView stampTitleView = findViewById(R.id.tv_stamp_title);
        stampLayout = findViewById(R.id.stamp_layout);

        //印章列表
        GridLayoutManager staggeredGridLayoutManager = new GridLayoutManager(getContext(), 2);
        stampLayout.setLayoutManager(staggeredGridLayoutManager);
        // The decoration is added before the visibility check, so it is attached even when the
        // grid ends up hidden.
        stampLayout.addItemDecoration(new PxDecoration(15, 15, DensityUtil.dpToPx(getContext(), 10), DensityUtil.dpToPx(getContext(), 10)));
        // The adapter is attached only for a non-empty stamp list; otherwise the grid and its
        // title are hidden.
        if(payData.getStampList() != null && payData.getStampList().size() > 0){
            stampTitleView.setText(payData.getStampTitle());
            StampAdapter stampAdapter = new StampAdapter(getContext(), payData.getStampList());
            stampLayout.setAdapter(stampAdapter);
        }else{
            stampTitleView.setVisibility(View.GONE);
            stampLayout.setVisibility(View.GONE);
        }


        // The close icon only dismisses and reports no event.
        findViewById(R.id.iv_close).setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View v) {
                dismiss();
            }
        });

    }


    /**
     * Inflates one product row and binds its tag, name, description, prices and discount, hiding
     * each optional field whose string is empty. The row itself handles the purchase click. The
     * row is inflated with a null parent, so its root layout params from XML are not applied and
     * the container supplies defaults.
     */
    private View createProductView(LibPayProductBean product, int position){

        View productView = LayoutInflater.from(context).inflate(R.layout.jy_framework_interceptor_chat_pay_layer_item_product, null);
        TextView tvTagView = productView.findViewById(R.id.tv_tag);
        TextView tvProductName = productView.findViewById(R.id.tv_product);
        TextView tvDesc = productView.findViewById(R.id.tv_product_desc);
        TextView tvAverage = productView.findViewById(R.id.tv_average);
        TextView tvDiscount = productView.findViewById(R.id.tv_discount);
        TextView tvDiscountUnit = productView.findViewById(R.id.tv_discount_unit);
        TextView tvOriginPrice = productView.findViewById(R.id.tv_origin_price);
        // The strike flag is OR-ed into the existing paint flags, so flags already set on the
        // paint stay on.
        tvOriginPrice.getPaint().setFlags(tvOriginPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中间的横线

        //产品标签
        if(StringUtil2.isEmpty(product.getTag())){
            tvTagView.setVisibility(View.GONE);
        }else{
            tvTagView.setVisibility(View.VISIBLE);
            tvTagView.setText(product.getTag());
        }
        //产品名字
        tvProductName.setText(product.getName());


        // Only the row at position 0 gets the selected state on its discount, unit and
        // average-price views. Other rows clear it explicitly, so the first product stands out.
        if(position == 0){
            tvDiscount.setSelected(true);
            tvDiscountUnit.setSelected(true);
            tvAverage.setSelected(true);
        }else{
            tvDiscount.setSelected(false);
            tvDiscountUnit.setSelected(false);
            tvAverage.setSelected(false);
        }

        //描述
        if(!StringUtil2.isEmpty(product.getDesc())){
            tvDesc.setVisibility(View.VISIBLE);
            tvDesc.setText(product.getDesc());
        }else{
            tvDesc.setVisibility(View.GONE);
        }

        //原价
        if(!StringUtil2.isEmpty(product.getOriginalPrice())){
            // An original price of 30 is shown as 原价30 with the strike-through applied above.
            tvOriginPrice.setText("原价" + product.getOriginalPrice());
            tvOriginPrice.setVisibility(View.VISIBLE);

        }else{
            tvOriginPrice.setVisibility(View.GONE);
        }

        //折扣
        if(!StringUtil2.isEmpty(product.getDiscount())){
            tvDiscount.setText(product.getDiscount());
            tvDiscount.setVisibility(View.VISIBLE);
        }else{
            tvDiscount.setVisibility(View.GONE);
        }

        //平均价
        if(!StringUtil2.isEmpty(product.getAveragePrice())){
            // An average price of 0.5 becomes 0.5元/天; without one, the label falls back to 开通.
            tvAverage.setText(product.getAveragePrice() + "元/天");
        }else{
            tvAverage.setText("开通");
        }
        //产品点击事件
        productView.setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View v) {
                // The event is reported before navigating, using the product's event type, id,
                // name and extra fields.
                SpmReporter.reportEventWithType(getContext(), product.getEventType(), product.getEventId(), product.getName(), product.getEventExtra());
                // Products with pay types go to the order screen carrying only the first pay
                // type's JSON. All others go through the pay URL.
                if(product.getPayTypes() != null && product.getPayTypes().size() > 0){
                    ActivityJumper.create("OrderActivity")
                            .put("json", product.getPayTypes().get(0).getJson())
                            .go(getContext());
                }else{
                    // Builds a JSON object holding eventId. If put fails, the error is only logged
                    // and the flow continues with an empty object.
                    JSONObject param = new JSONObject();
                    try {
                        param.put("eventId", product.getEventId());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // With an empty pay URL nothing opens, but the dialog is still dismissed
                    // below.
                    if(!StringUtil2.isEmpty(product.getPayUrl())){
                        HashMap<String,String> map = new HashMap<String,String>();
                        map.put("extra_params", param.toString());
                        // The JSON is appended after '&', so the pay URL needs an existing query
                        // part. A URL ending in ?a=1 becomes ?a=1&extra_params={"eventId":...}.
                        // The same JSON is also passed in the map.
                        BrowserLauncher.INSTANCE.open(context, product.getPayUrl() + "&extra_params=" + param.toString(), map);
                    }
                }
                // Dismissed on every click path, after navigation has been started.
                dismiss();
            }
        });

        return productView;
    }

    /**
     * Builds a stamp item view with a 10 dp left margin and a name/price label, wired to the same
     * reporting and order-screen jump as product rows. When there are no pay types, the browser is
     * opened with whatever pay URL the product has.
     */
    private View createStampView(LibPayProductBean product){
        View stampView = LayoutInflater.from(context).inflate(R.layout.jy_framework_interceptor_chat_pay_layer_item_stamp, null);
        LinearLayout.LayoutParams tvNameParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvNameParams.leftMargin = ScreenUtil.dpToPx(context, 10);
        stampView.setLayoutParams(tvNameParams);
        TextView tvname = stampView.findViewById(R.id.tv_name);
        // A stamp named A with original price 9 is labelled A/9元.
        tvname.setText(product.getName()+ "/" + product.getOriginalPrice()+"元");
        stampView.setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View v) {
                SpmReporter.reportEventWithType(getContext(), product.getEventType(), product.getEventId(), product.getName(), product.getEventExtra());
                if (product.getPayTypes() != null && product.getPayTypes().size() > 0) {
                    ActivityJumper.create("OrderActivity")
                            .put("json", product.getPayTypes().get(0).getJson())
                            .go(getContext());
                } else {
                    JSONObject param = new JSONObject();
                    try {
                        param.put("eventId", product.getEventId());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("extra_params", param.toString());
                    BrowserLauncher.INSTANCE.open(context, product.getPayUrl() + "&extra_params=" + param.toString(), map);
                }
                dismiss();
            }
        });
        return stampView;
    }

    //印章适配器
    private class StampAdapter extends RecyclerView.Adapter {

        /**
         * Stamp list shown in the grid; getItemCount treats a null list as empty.
         */
        private List<LibPayProductBean> products;

        /**
         * Context used to inflate the item views.
         */
        private Context context;

        //构造方法
        public StampAdapter(Context context, List<LibPayProductBean> products) {
            this.context = context;
            this.products = products;
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero items, so the grid shows nothing rather than failing.
            return products == null ? 0 : products.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Inflated without a parent, so the grid applies its own default layout params to each
            // item.
            View view = View.inflate(context, R.layout.jy_framework_interceptor_chat_pay_layer_item_stamp, null);
            return new StampViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder vh, int i) {
            StampViewHolder stampViewHolder =  (StampViewHolder)vh;
            // Captured as final so each listener acts on the product bound at this position, since
            // holders are reused across positions.
            final LibPayProductBean product = products.get(i);
            //印章名字
            stampViewHolder.nameView.setText(products.get(i).getName() + "/" + products.get(i).getOriginalPrice() + "元");
            // The click target is the name text view rather than the whole item, and every bind
            // replaces the previous listener.
            stampViewHolder.nameView.setOnClickListener(new ActivityListener() {
                @Override
                public void onViewClick(View v) {
                    SpmReporter.reportEventWithType(getContext(), product.getEventType(), product.getEventId(), product.getName(), product.getEventExtra());
                    if (product.getPayTypes() != null && product.getPayTypes().size() > 0) {
                        ActivityJumper.create("OrderActivity")
                                .put("json", product.getPayTypes().get(0).getJson())
                                .go(getContext());
                    } else {
                        JSONObject param = new JSONObject();
                        try {
                            param.put("eventId", product.getEventId());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Same rule as product rows: nothing opens for an empty pay URL, yet the
                        // dialog still closes.
                        if(!StringUtil2.isEmpty(product.getPayUrl())){
                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put("extra_params", param.toString());
                            BrowserLauncher.INSTANCE.open(context, product.getPayUrl() + "&extra_params=" + param.toString(), map);
                        }
                    }
                    // This is the enclosing dialog's dismiss, reached from the inner class.
                    dismiss();
                }
            });
        }

        //创建一个viewHolder.
        private class StampViewHolder extends RecyclerView.ViewHolder {
            public TextView nameView;

            /**
             * Looks up the name view once per holder, so binding does not repeat findViewById.
             */
            public StampViewHolder(View itemView) {
                super(itemView);
                nameView = itemView.findViewById(R.id.tv_name);
            }
        }
    }


    /**
     * Static, so it can be used without a dialog instance. The eight radii are x/y pairs for the
     * top-left, top-right, bottom-right and bottom-left corners, so the last four values give
     * radius 10 px to the two bottom corners only.
     */
    public static GradientDrawable createRoundedBackground(String color) {
        GradientDrawable drawable = new GradientDrawable();
        // 设置填充色
        drawable.setColor(Color.parseColor(color));
        // 设置圆角半径，仅底部两个角为圆角
        drawable.setCornerRadii(new float[]{0, 0, 0, 0, 10, 10, 10, 10});
        return drawable;
    }

}
