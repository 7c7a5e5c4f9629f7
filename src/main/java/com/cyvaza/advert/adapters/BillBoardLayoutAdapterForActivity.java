/*
 * Drives a RecyclerView of advertisements inside an Activity. Each item's showType becomes its
 * view type. onCreateViewHolder inflates the matching layout and wraps it in one of five holder
 * classes, and onBindViewHolder hands the item to its holder and reports it while its shown flag
 * is false. The item list dataList belongs to the Mage base class, which the constructors seed.
 * handleAdClick lets a caller route a click on a position through a lazily created
 * AdClickPresenter and then AdClickHandler.report.
 */
package com.cyvaza.advert.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.MageAdapterForActivity;
import syvelio.framework.viewholder.MageViewHolderForActivity;

import com.cyvaza.advert.bean.Advertisement;
import com.cyvaza.advert.presenter.AdClickHandler;
import com.cyvaza.advert.presenter.AdClickPresenter;
import com.cyvaza.advert.viewholders.AdvertViewHolderForActivity;
import com.cyvaza.advert.viewholders.GifViewHolderForActivity;
import com.cyvaza.advert.viewholders.ImageViewHolderForActivity;
import com.cyvaza.advert.viewholders.MsgTopHolderForActivity;
import com.cyvaza.advert.viewholders.TextViewHolderForActivity;
import com.cyvaza.advert.viewholders.WebViewHolderForActivity;
import syvelio.mage.log.Logger;

import java.util.ArrayList;

/**
 * 广告列表适配器，用于Activity
 */

public class BillBoardLayoutAdapterForActivity extends MageAdapterForActivity<Advertisement> {

    /**
     * Log tag for the message written when an advert that is not yet marked shown gets bound.
     */
    private static final String TAG = "BillBoardLayoutAdapterForActivity";

    /**
     * 构造方法
     */
    public BillBoardLayoutAdapterForActivity(@NonNull Activity context) {
        super(context);
    }

    /**
     * 构造方法
     */
    public BillBoardLayoutAdapterForActivity(@NonNull Activity context, @NonNull ArrayList<Advertisement> advertisements) {
        // Hands the given list to the base class, which owns it as dataList for counting, binding
        // and click handling.
        super(context, advertisements);
    }

    /**
     * 广告点击事件表征层
     */
    private AdClickPresenter clickPresenter;

    /**
     * 处理广告卡点击事件
     *
     * @param position 广告在列表中的位置
     */
    public void handleAdClick(final int position) {

        // 确保position合法
        if (dataList.size() < 1 || position > dataList.size() - 1) {
            // Out-of-range positions are ignored. With 3 items, position 3 fails 3 > 2 and returns
            // here. An empty list returns for any position.
            return;
        }

        // 如果未实例化，那么就实例化
        if (clickPresenter == null) {
            // Built on the first valid click and reused afterwards, so an adapter that is never
            // clicked never creates a presenter.
            clickPresenter = new AdClickPresenter();
        }

        // The host is cast to AppCompatActivity, so a plain Activity host throws
        // ClassCastException here before anything is reported.
        clickPresenter.handleClick(dataList.get(position), (AppCompatActivity) getActivity());

        // The report runs only after the presenter has handled the click, with the same item and
        // the host activity.
        AdClickHandler.report(dataList.get(position), getActivity());

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The advert's showType is the view type, so onCreateViewHolder receives values such as
        // SHOW_TYPE_IMAGE (1) or SHOW_TYPE_MSG_TOP (60).
        return getItem(position).showType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((MageViewHolderForActivity) holder).setData(dataList.get(position));

        // 尚未显示过的广告
        if (!dataList.get(position).shown) {

            // This method does not change shown itself, so whether a later bind of the same item
            // logs and reports again depends on code elsewhere setting the flag.
            Logger.log(TAG, "广告被显示，id: " + dataList.get(position).adId);

            // Exposure goes through the same AdClickHandler.report used for clicks, here with the
            // activity passed as a Context.
            AdClickHandler.report(dataList.get(position), (Context) getActivity());
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AdvertViewHolderForActivity<AppCompatActivity, Advertisement> viewHolder = null;

        // Only types 60, 2, 1, 3 and 4 have cases. SHOW_TYPE_NONE, 5 to 10 or any other value
        // matches nothing, and viewHolder is returned still null.
        switch (viewType) {

            case Advertisement.SHOW_TYPE_MSG_TOP: {
                // Each case inflates the holder's own LAYOUT_ID into parent and passes the base
                // class's activity field to the holder constructor.
                View topAdView = inflateView(parent, MsgTopHolderForActivity.LAYOUT_ID);
                viewHolder = new MsgTopHolderForActivity(activity, topAdView);
                break;
            }

            //文本框
            case Advertisement.SHOW_TYPE_TEXT: {
                View textView = inflateView(parent, TextViewHolderForActivity.LAYOUT_ID);
                viewHolder = new TextViewHolderForActivity(activity, textView);
                break;
            }

            //图片
            case Advertisement.SHOW_TYPE_IMAGE: {
                View imgView = inflateView(parent, ImageViewHolderForActivity.LAYOUT_ID);
                viewHolder = new ImageViewHolderForActivity(activity, imgView);
                break;
            }

            //网页
            case Advertisement.SHOW_TYPE_WEB: {
                View weixinView = inflateView(parent, WebViewHolderForActivity.LAYOUT_ID);
                viewHolder = new WebViewHolderForActivity(activity, weixinView);
                break;
            }

            // gif
            case Advertisement.SHOW_TYPE_GIF: {
                View gifView = inflateView(parent, GifViewHolderForActivity.LAYOUT_ID);
                viewHolder = new GifViewHolderForActivity(activity, gifView);
                break;
            }

        }
        return viewHolder;
    }
}
