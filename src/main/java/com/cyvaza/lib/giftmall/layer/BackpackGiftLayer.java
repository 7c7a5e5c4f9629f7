/*
 * Bottom-sheet panel of backpack gifts. onCreate builds the views, then asks GiftListLoader for
 * the gift list, passing the raw params string and a pageTag made for this opening. The loader
 * answers through onGiftListLoaded, which fills the shared GiftSendState singleton and refreshes
 * the backpack page. dismiss() cancels the requests tagged with pageTag and clears GiftSendState,
 * so state from one opening does not carry into the next.
 */
package com.cyvaza.lib.giftmall.layer;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import syvelio.mage.request.RequestManager;

import com.cyvaza.lib.giftmall.R;
import com.cyvaza.lib.giftmall.layer.adapter.GiftPanelAdapter;
import com.cyvaza.lib.giftmall.layer.data.GiftListCallback;
import com.cyvaza.lib.giftmall.layer.request.GiftListLoader;
import com.cyvaza.lib.giftmall.layer.state.GiftSendState;
import com.cyvaza.lib.giftmall.layer.viewholder.BackpackTabLayer;
import com.cyvaza.lib.giftmall.layer.viewholder.BaseGiftLayer;
import com.cyvaza.lib.giftmall.mall.bean.GiftBean;
import com.cyvaza.lib.giftmall.view.JYFGiftTabLayout;
import com.cyvaza.libs.framework.listener.ActivityListener;

import java.util.List;

/**
 * 背包中礼物弹窗
 */
public class BackpackGiftLayer extends BackpackGiftBaseLayer implements GiftListCallback {

    /**
     * 要处理的jsonObject
     */
    private String params;

    /**
     * 礼物tab
     */
    private JYFGiftTabLayout tabLayout;

    /**
     * 礼物PageList
     */
    private ViewPager viewPager;

    /**
     * 礼物pager 适配器
     */
    private GiftPanelAdapter adapter;

    /**
     * 页面tag
     */
    private String pageTag;

    /**
     * 当前在的Activity
     */
    private Activity activity;

    /**
     * 当前的Fragment
     */
    private Fragment fragment;

    public BackpackGiftLayer(@NonNull Activity activity, String params) {
        super(activity);
        // Stored again here because initViews and requestGifts read these fields rather than the
        // base getters; fragment stays null on this path.
        this.activity = activity;
        this.params = params;
    }

    public BackpackGiftLayer(@NonNull Fragment fragment, String params) {
        super(fragment);
        this.fragment = fragment;
        this.params = params;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The tag is the class name, an underscore and the current millis, for example
        // "...BackpackGiftLayer_<millis>". It groups this dialog's requests so that dismiss() can
        // cancel them together.
        pageTag = getClass().getName() + "_" + System.currentTimeMillis();
        // Views are built before the request, so adapter already exists when onGiftListLoaded
        // checks its pages.
        initViews();
        requestGifts();
    }

    @Override
    public int getLayoutId() {
        return R.layout.jy_giftmall_layer_gift;
    }

    @Override
    public void initViews() {
        // This panel hides the description header that GiftLayer fills from its JSON.
        findViewById(R.id.top_layout).setVisibility(View.GONE);
        findViewById(R.id.content_layout).setBackgroundResource(R.drawable.jy_giftmall_layer_shape_gift_bottom_bg);

        tabLayout = findViewById(R.id.tab_layout);
        tabLayout.setTabMode(0);

        findViewById(R.id.iv_close).setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View v) {
                dismiss();
            }
        });

        viewPager = findViewById(R.id.view_pager);
        // With the fragment constructor activity is null, so the host activity is taken from the
        // fragment. The true flag and this callback are handed on to the adapter.
        adapter = new GiftPanelAdapter(activity != null ? activity : fragment.getActivity(), true, this);
        viewPager.setAdapter(adapter);
        // Pages within two positions of the current one stay built instead of being recreated on
        // each swipe.
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setOnTabSelectedListener(new JYFGiftTabLayout.OnGiftTabSelectedListener() {
            @Override
            public void onTabSelected(JYFGiftTabLayout.GiftTab tab) {
                if (tab.getCustomView() != null) {
                    TextView textView = tab.getCustomView().findViewById(R.id.text1);
                    textView.setTextColor(Color.parseColor("#ffffff"));
                }
            }

            @Override
            public void onTabUnselected(JYFGiftTabLayout.GiftTab tab) {
                if (tab.getCustomView() != null) {
                    TextView textView = tab.getCustomView().findViewById(R.id.text1);
                    textView.setTextColor(Color.parseColor("#AAAAAA"));
                }
            }

            @Override
            public void onTabReselected(JYFGiftTabLayout.GiftTab tab) {

            }
        });

    }

    /**
     * 请求礼物列表
     */
    private void requestGifts() {
        GiftListLoader loader = new GiftListLoader(this);
        // The activity path is used when it is set, and the fragment path otherwise. Both calls
        // pass the same params and pageTag, and the results return to onGiftListLoaded.
        if (activity != null) {
            loader.load(activity, params, pageTag);
        } else if (fragment != null) {
            loader.load(fragment, params, pageTag);
        }
    }

    @Override
    public void onGiftListLoaded(List<GiftBean> list) {
        // 赠送类型礼物更新
        GiftSendState.getInstance().reset();
        GiftSendState.getInstance().setGifts(list);

        // 背包的礼物加载
        if (adapter != null && adapter.getPages() != null && adapter.getPages().size() == 1 && adapter.getPages().get(0) instanceof BackpackTabLayer) {
            // The backpack panel is expected to hold a single BackpackTabLayer page. Only then is
            // its onShow() called, so it picks up the list just stored. With zero or several
            // pages, or with another page type, nothing is refreshed.
            BaseGiftLayer pageLayer = adapter.getPages().get(0);
            pageLayer.onShow();
        }

    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Cancels loads started under this dialog's pageTag, then clears the shared send state so
        // the next panel starts from an empty one.
        RequestManager.cancel(pageTag);
        GiftSendState.getInstance().reset();
    }
}
