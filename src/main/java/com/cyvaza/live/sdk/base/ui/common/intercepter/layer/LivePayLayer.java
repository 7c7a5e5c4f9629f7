/*
 * Shows a payment dialog with a title, a pager of introduction pages with dot indicators, a
 * product list and a pay button. A daemon Timer fires PageSwitchTask every five seconds, and the
 * task passes message 1 to a PayLayerHandler. PagerChangeListener, PagerTouchListener and
 * ProductSelectListener each receive this layer. The pay button hands the selected product's pay
 * params to the pay bridge from LiveSdkManager, then closes the dialog. Dismiss reports the
 * interceptor key and tears down the timer, after which startAutoSwitch does nothing.
 */
package com.cyvaza.live.sdk.base.ui.common.intercepter.layer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import syvelio.mage.logging.Logger;
import syvelio.mage.utils.DensityUtils;

import com.cyvaza.live.sdk.base.ui.LiveSdkManager;
import com.cyvaza.live.sdk.base.ui.R;
import com.cyvaza.live.sdk.base.ui.common.intercepter.adapter.LivePayIntroductionPagerAdapter;
import com.cyvaza.live.sdk.base.ui.common.intercepter.bean.PayIntroductionBean;
import com.cyvaza.live.sdk.base.ui.common.intercepter.bean.PayProductBean;
import com.cyvaza.live.sdk.base.ui.common.intercepter.view.LivePayLayerLayout;
import com.cyvaza.live.sdk.base.ui.support.ViewStyler;
import com.cyvaza.live.sdk.base.ui.support.interceptor.GoCommandMatcher;
import com.cyvaza.live.sdk.base.ui.support.interceptor.data.PayLayerData;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class LivePayLayer extends BaseLayer implements View.OnClickListener {

    private ImageView closeIcon;
    private TextView titleView;
    ViewPager viewPager;
    private LivePayIntroductionPagerAdapter adapter;
    private LinearLayout indicatorLayout;
    private LivePayLayerLayout productLayout;
    private TextView payButton;

    /**
     * Holds one dot per page, filled only when there is more than one page.
     */
    List<ImageView> indicators = new ArrayList<>();
    int pageIndex;
    int pageCount;

    int selectedDotRes = R.drawable.live_ui_base_pay_indicator_white;
    int unselectedDotRes = R.drawable.live_ui_base_pay_indicator_gray;

    PayLayerData layerData;
    PayProductBean selectedProduct;
    private Timer timer;
    private PageSwitchTask timerTask;
    /**
     * Zero-based, so it selects the second product, and only when more than two products exist.
     */
    private int defaultProductIndex = 1;
    /**
     * Used as both the first delay and the repeat period of the switch task.
     */
    private int switchIntervalMs = 5000;

    public LivePayLayer(Context context, PayLayerData layerData) {
        super(context, R.style.live_ui_base_myDialog);
        this.layerData = layerData;
    }

    @Override
    public void dismiss() {
        // layerData must be non-null here; the key is reported on every call.
        GoCommandMatcher.onLayerDismissed(layerData.getInterceptorKey());
        super.dismiss();
        // The timer and task are cancelled and both set to null, so a later startAutoSwitch finds
        // timer null and schedules nothing.
        stopAutoSwitch();
        if (timer != null) {
            timer.cancel();
        }
        timer = null;
        timerTask = null;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.live_ui_base_iv_close) {
            stopAutoSwitch();
            dismiss();
        } else if (v.getId() == R.id.live_ui_base_tv_btn) {
            // selectedProduct stays null unless onCreate picked the default product or the select
            // listener set one; the dialog closes either way.
            if (selectedProduct != null) {
                Logger.d(selectedProduct.getProductId()+ "=======" + selectedProduct.getProductName());
                LiveSdkManager.getInstance().getPayBridge().startPay(getContext(),selectedProduct.getPayParams());
            }
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View layout = View.inflate(getContext(), R.layout.live_ui_base_interceptor_pay_layer, null);
        setContentView(layout);

        // 设置Dialog的宽度
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // The width is 90% of the display width, e.g. 720 px gives 648 px.
        params.width = (int) (getWindow().getWindowManager().getDefaultDisplay().getWidth() * 0.9);
        getWindow().setAttributes(params);

        // 查找控件
        closeIcon = (ImageView) findViewById(R.id.live_ui_base_iv_close);
        closeIcon.setOnClickListener(this);
        indicatorLayout = (LinearLayout) findViewById(R.id.live_ui_base_indicator_layout);
        titleView = (TextView) findViewById(R.id.live_ui_base_tv_title);
        titleView.setText(layerData.getTitle());

        // 创建用于滚动的viewpager
        pageCount = layerData.getIntroductions().size();
        // pageCount comes from the introduction list above, so getIntroductions() must not return
        // null.
        viewPager = (ViewPager) findViewById(R.id.live_ui_base_viewPager);
        adapter = new LivePayIntroductionPagerAdapter(getContext(), layerData.getIntroductions());
        viewPager.setAdapter(adapter);
        // The first page's bgColor goes through Color.parseColor, which throws
        // IllegalArgumentException on a malformed color string.
        if (pageCount > 0){
            setPagerBackground(Color.parseColor(((PayIntroductionBean) layerData.getIntroductions().get(0)).getBgColor()));
        }

        viewPager.setOnPageChangeListener(new PagerChangeListener(this));

        // This must follow the pageCount assignment, because initIndicators reads pageCount.
        initIndicators();

        viewPager.setOnTouchListener(new PagerTouchListener(this));

        // 商品区域
        productLayout = (LivePayLayerLayout) findViewById(R.id.live_ui_base_linearLayout);
        productLayout.setProducts(layerData.getProducts(), this);
        // With three or more products, index 1 is preselected (with three, the middle one); with
        // one or two, none is.
        if (layerData.getProducts() != null && layerData.getProducts().size() > 2){
            selectedProduct = (PayProductBean) layerData.getProducts().get(defaultProductIndex);
        }
        productLayout.setOnSelectCallBack(new ProductSelectListener(this));

        payButton = (TextView) findViewById(R.id.live_ui_base_tv_btn);
        payButton.setText(layerData.getButtonText());
        ViewStyler.applyButtonStyle(payButton);
        payButton.setOnClickListener(this);

        // A daemon Timer does not keep the process alive. It is created before startAutoSwitch
        // because that method checks for a non-null timer.
        timer = new Timer(true);
        startAutoSwitch();
    }

    /**
     * 初始化指示器
     */
    private void initIndicators(){
        // A single page gets no dots. Clearing both the list and the layout first keeps them in
        // step if this runs again.
        if (pageCount > 1) {
            indicators.clear();
            indicatorLayout.removeAllViews();
            for (int i = 0; i < pageCount; i++) {
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Each dot is 8 dp with 5 dp margins on both sides, so neighbouring dots are 10 dp
                // apart.
                int size = DensityUtils.dpToPx(getContext(), 8.0F);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                params.leftMargin = DensityUtils.dpToPx(getContext(), 5.0F);
                params.rightMargin = DensityUtils.dpToPx(getContext(), 5.0F);
                imageView.setLayoutParams(params);
                // The first dot starts highlighted to match page 0.
                if (i == 0) {
                    imageView.setImageResource(selectedDotRes);
                } else {
                    imageView.setImageResource(unselectedDotRes);
                }
                indicators.add(imageView);
                indicatorLayout.addView(imageView);
            }
        }
    }

    /**
     * 页面切换
     */
    class PageSwitchTask extends TimerTask {
        @Override
        public void run() {
            Log.i("timer", "TimerTask");
            handler.sendEmptyMessage(1);
        }
    }
    Handler handler = new PayLayerHandler(this);

    /**
     * A TimerTask that has been scheduled or cancelled cannot be scheduled again (Timer.schedule
     * throws IllegalStateException), so each start cancels the old task and creates a new one.
     */
    public void startAutoSwitch() {
        Log.e("timer", "开始");
        // 定时切换页面
        if (pageCount > 1 && timer != null) {
            if (timerTask != null) {
                timerTask.cancel();
            }
            timerTask = new PageSwitchTask();
            timer.schedule(timerTask, switchIntervalMs, switchIntervalMs);
        }
    }

    /**
     * Only the task is cancelled; the timer stays alive so startAutoSwitch can schedule again.
     */
    public void stopAutoSwitch() {
        if (timerTask != null) {
            timerTask.cancel();
        }
    }

    /**
     * 设置页面背景颜色
     */
    final void setPagerBackground(int color){
        // The eight values are x/y radius pairs for the top-left, top-right, bottom-right and
        // bottom-left corners, so only the top corners are rounded, at 10 dp.
        float[] roundsArr = {DensityUtils.dpToPx(getContext(),10.0F),DensityUtils.dpToPx(getContext(),10.0F),
                DensityUtils.dpToPx(getContext(),10.0F),DensityUtils.dpToPx(getContext(),10.0F),0,0,0,0};
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadii(roundsArr);
        gradientDrawable.setColor(color);
        viewPager.setBackground(gradientDrawable);
    }

}
