/*
 * Pager adapter for the pay layer's introduction pages, one page per PayIntroductionBean.
 * instantiateItem hands off to createItemView. That method inflates the item layout, loads the
 * bean's image URL into the round icon with Glide, sets the description and attaches the view. The
 * view is returned as the page key, so isViewFromObject compares identity and destroyItem removes
 * that same view. getItemPosition always answers POSITION_NONE, so a data-set change makes the
 * pager rebuild every page.
 */
package com.cyvaza.live.sdk.ui.common.intercepter.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import syvelio.framework.view.image.CircleImageView;

import com.bumptech.glide.Glide;
import com.cyvaza.live.sdk.ui.R;
import com.cyvaza.live.sdk.ui.common.intercepter.bean.PayIntroductionBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付弹层介绍页的Adapter
 */
public class LivePayIntroductionPagerAdapter extends PagerAdapter {

    /**
     * Context
     */
    private Context context;

    /**
     * LayoutInflater
     */
    private LayoutInflater inflater;


    /**
     * The list passed to the constructor replaces this default and is used as given, without
     * copying.
     */
    private List<PayIntroductionBean> items = new ArrayList<>();

    public LivePayIntroductionPagerAdapter(Context context, List<PayIntroductionBean> items) {

        this.context = context;

        this.inflater = LayoutInflater.from(context);

        this.items = items;
    }


    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {

        return view == object;
    }


    @NonNull
    @Override
    public Object instantiateItem(@NonNull  ViewGroup container, int position) {

        return createItemView(container, position);
    }


    @NonNull
    public View createItemView(@NonNull ViewGroup container, int position)
    {
        // Inflated without a parent and attached manually below, because instantiateItem must add
        // the page to the container itself.
        View view = inflater.inflate(R.layout.live_ui_interceptor_pay_layer_item_introduction, null);

        final CircleImageView iv_icon = (CircleImageView) view.findViewById(R.id.iv_icon);

        final TextView tv_desc = (TextView) view.findViewById(R.id.tv_desc);

        // 加载图片
        Glide.with(context).load(items.get(position).getImageUrl()).into(iv_icon);

        // 设置文案
        tv_desc.setText(items.get(position).getDesc());

        // Index 0 puts the new page first among the container's children.
        container.addView(view, 0);

        return view;
    }


    @Override
    public int getItemPosition(Object object) {

        // POSITION_NONE marks every existing page as stale, so after notifyDataSetChanged all
        // pages are destroyed and recreated from the current list.
        return POSITION_NONE;
    }


    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {

        container.removeView((View) object);
    }
}
