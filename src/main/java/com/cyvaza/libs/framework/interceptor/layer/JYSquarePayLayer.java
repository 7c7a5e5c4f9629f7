/*
 * Shows a popup dialog listing purchasable products and stamps taken from a StampInfo, with one
 * inflated row per list item. The constructor stores the context and data and reports a display
 * event. onCreate then sets the layout, widens the window, wires the close button and fills the
 * product and stamp sections. A section whose list is null or empty has its title and container
 * hidden. Clicking any row reports the item's event, opens the item's URL and dismisses the
 * dialog, so payInfo must be non-null before onCreate runs.
 */
package com.cyvaza.libs.framework.interceptor.layer;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import syvelio.interceptor.bean.LibPayProductBean;
import syvelio.interceptor.layer.LibBaseLayer;
import syvelio.mage.util.StringUtil2;

import com.cyvaza.libs.framework.R;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.interceptor.data.StampInfo;
import com.cyvaza.libs.framework.util.SpmReporter;
import com.cyvaza.sdk.browser.BrowserRouter;

/**
 * 视频约会方形拦截层（弹层）
 */

public class JYSquarePayLayer extends LibBaseLayer
{
    /**
     * The context exactly as passed in. Rows are inflated and URLs opened with it, while reporting
     * uses getContext(), which for a Dialog built with a theme is a themed wrapper.
     */
    private Context hostContext;

    // 拦截处理数据
    private StampInfo payInfo;

    // 产品内容父布局
    private LinearLayout productLayout;

    // 印花内容父布局
    private LinearLayout stampLayout;

    /**
     * The display event is reported here at construction, so it is counted even if show() is never
     * called afterwards.
     */
    public JYSquarePayLayer(Context context, StampInfo payInfo)
    {
        super(context, R.style.cr_dialog);

        this.hostContext = context;
        this.payInfo = payInfo;

        SpmReporter.reportCustomEvent(getContext(), "9", "单点使用拦截层-展示", "");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.jy_framework_interceptor_square_pay_layer);

        // 动态设置dialog宽高
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The width is set to 90% of the display width, and the cast truncates: a 1079 px display
        // gives 971.1, so 971 px.
        lp.width = (int) (getWindow().getWindowManager().getDefaultDisplay().getWidth() * 0.9);
        // The attributes object is only a copy until it is written back, so without this call the
        // width change would not take effect.
        getWindow().setAttributes(lp);

        // 找到关闭按钮
        findViewById(R.id.iv_close).setOnClickListener(new ActivityListener()
        {
            @Override
            public void onViewClick(View v)
            {
                // Closing only dismisses the dialog and reports nothing, unlike the row clicks.
                dismiss();
            }
        });

        // 找到产品块的标题与内容父布局
        TextView productTitle = (TextView) findViewById(R.id.tv_product_title);
        productLayout = (LinearLayout) findViewById(R.id.product_layout);

        // 找到印花块的标题与内容父布局
        TextView stampTitle = (TextView) findViewById(R.id.tv_stamp_title);
        stampLayout = (LinearLayout) findViewById(R.id.stamp_layout);

        // 处理产品标题与内容
        if (payInfo.getProducts() != null && payInfo.getProducts().size() > 0)
        {
            // Rows are added in list order, and each element must be non-null because
            // createProductView reads its fields straight away.
            productTitle.setText(payInfo.getProductsTitle());
            for (int i = 0; i < payInfo.getProducts().size(); i++)
            {
                View productView = createProductView(payInfo.getProducts().get(i));
                productLayout.addView(productView);
            }
        }
        else
        {
            // Both the title and its container are hidden, so no empty header is left on screen.
            productTitle.setVisibility(View.GONE);
            productLayout.setVisibility(View.GONE);
        }

        // 处理印花标题与内容
        if (payInfo.getStampList() != null && payInfo.getStampList().size() > 0)
        {
            // The stamp section follows the same rules as the product section: rows in list order,
            // each element non-null.
            stampTitle.setText(payInfo.getStampTitle());
            for (int i = 0; i < payInfo.getStampList().size(); i++)
            {
                View stampView = createStampView(payInfo.getStampList().get(i));
                stampLayout.addView(stampView);
            }
        }
        else
        {
            stampTitle.setVisibility(View.GONE);
            stampLayout.setVisibility(View.GONE);
        }
    }

    /**
     * [创建产品VIEW]
     */
    private View createProductView(final LibPayProductBean product)
    {
        // Inflating with a null parent drops the root's layout_ attributes from XML, so addView
        // gives the row default LinearLayout params.
        View view = LayoutInflater.from(hostContext).inflate(R.layout.jy_framework_interceptor_square_pay_item_product, null);

        final RelativeLayout tagLayout = view.findViewById(R.id.tag_layout);  // 标签父布局
        TextView tagTextView = view.findViewById(R.id.tv_tag);          // 标签内容
        TextView productTextView = view.findViewById(R.id.tv_product);        // 产品名称
        TextView timeTextView = view.findViewById(R.id.tv_product_time);   // 产品时间描述
        TextView descTextView = view.findViewById(R.id.tv_desc);           // 描述内容
        TextView averageTextView = view.findViewById(R.id.tv_average);     // 平均价格
        TextView discountTextView = view.findViewById(R.id.tv_discount);   // 折扣内容
        TextView priceTextView = view.findViewById(R.id.tv_price);         // 价格内容

        // 给原本的价格加上删除线
        priceTextView.getPaint().setFlags(priceTextView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // The tag block is shown only for a non-empty tag. The visibility is set explicitly in
        // both branches.
        if (StringUtil2.isEmpty(product.getTagText()))
        {
            tagLayout.setVisibility(View.GONE);        // 如果标签内容为空，就将标签布局隐藏
        }
        else
        {
            tagLayout.setVisibility(View.VISIBLE);     // 如果标签内容存在，就将标签布局显示
            tagTextView.setText(product.getTagText());          // 设置标签内容
        }

        productTextView.setText(product.getName());         // 设置产品名称
        // Duration and unit are joined with no separator, e.g. "30" and "min" give "30min".
        timeTextView.setText(product.getDuration() + product.getDurationUnit());  // 时间描述

        if (!StringUtil2.isEmpty(product.getDesc()))
        {
            descTextView.setVisibility(View.VISIBLE);
            descTextView.setText(product.getDesc());        // 描述信息
        }
        else
        {
            descTextView.setVisibility(View.GONE);
        }

        // 原价格
        if (!StringUtil2.isEmpty(product.getPrice())) {
            // The label "原价" is prepended, e.g. price "98" shows as a struck-through "原价98".
            priceTextView.setText("原价" + product.getPrice());
            priceTextView.setVisibility(View.VISIBLE);
        } else {
            priceTextView.setVisibility(View.GONE);
        }

        // 折扣
        if (!StringUtil2.isEmpty(product.getDiscount())) {   // 折扣
            // The discount text is shown as given, and hidden when it is empty.
            discountTextView.setText(product.getDiscount());
            discountTextView.setVisibility(View.VISIBLE);
        } else {
            discountTextView.setVisibility(View.GONE);
        }

        // 合计内容
        averageTextView.setText(product.getAverage());

        // 设置点击事件
        view.setOnClickListener(new ActivityListener()
        {
            @Override
            public void onViewClick(View v)
            {
                // The event uses the item's own type, id and extra, with a label that ends with
                // the product name.
                SpmReporter.reportEventWithType(getContext(), product.getReportType(), product.getReportId(), "视频约会方形拦截层产品点击" + product.getName(), product.getReportExtra());
                // 跳转对应的URL
                BrowserRouter.create().url(product.getUrl()).open(hostContext);
                // 跳转后就关闭此弹层
                dismiss();
            }
        });

        // The row is returned without a parent, and the caller adds it to productLayout.
        return view;
    }

    /**
     * [创建印花VIEW]
     */
    private View createStampView(final LibPayProductBean product)
    {
        // The stamp row is inflated with no parent, as product rows are, and the params are set
        // just below.
        View view = LayoutInflater.from(hostContext).inflate(R.layout.jy_framework_interceptor_square_pay_item_stamp, null);

        // Zero width with weight 1 makes a horizontal LinearLayout split its width equally, e.g.
        // three stamps each get a third.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.weight = 1;
        view.setLayoutParams(params);

        TextView nameTextView = view.findViewById(R.id.tv_name);    // 印花名称
        TextView priceTextView = view.findViewById(R.id.tv_price);  // 印花价格

        nameTextView.setText(product.getName());         // 设置名称
        // The price is shown unchanged, with no "原价" prefix or strike-through as on product rows.
        priceTextView.setText(product.getPrice());  // 设置价格

        // 设置点击事件
        view.setOnClickListener(new ActivityListener()
        {
            @Override
            public void onViewClick(View v)
            {
                // The event label here is only the stamp name.
                SpmReporter.reportEventWithType(getContext(), product.getReportType(), product.getReportId(), product.getName(), product.getReportExtra());
                // 跳转对应的URL
                BrowserRouter.create().url(product.getUrl()).open(hostContext);
                // 跳转后就关闭此弹层
                dismiss();
            }
        });

        // The row is returned unattached, and onCreate adds it to stampLayout.
        return view;
    }

}
