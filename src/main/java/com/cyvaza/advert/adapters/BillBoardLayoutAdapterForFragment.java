/*
 * Fragment counterpart of the Activity advert adapter. showType picks the view type, the matching
 * holder is inflated and created with the fragment, and binding passes the item to the holder and
 * reports exposure while shown is false. handleAdClick checks the position, creates the
 * AdClickPresenter on first use, and then handles and reports the click against the fragment.
 * dataList comes from the Mage base class, filled through the constructor.
 */
package com.cyvaza.advert.adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.MageAdapterForFragment;
import syvelio.framework.viewholder.MageViewHolderForFragment;

import com.cyvaza.advert.bean.Advertisement;
import com.cyvaza.advert.presenter.AdClickHandler;
import com.cyvaza.advert.presenter.AdClickPresenter;
import com.cyvaza.advert.viewholders.AdvertViewHolderForFragment;
import com.cyvaza.advert.viewholders.GifViewHolderForFragment;
import com.cyvaza.advert.viewholders.ImageViewHolderForActivity;
import com.cyvaza.advert.viewholders.ImageViewHolderForFragment;
import com.cyvaza.advert.viewholders.MsgTopHolderForFragment;
import com.cyvaza.advert.viewholders.TextViewHolderForFragment;
import com.cyvaza.advert.viewholders.WebViewHolderForFragment;
import syvelio.mage.log.Logger;

import java.util.ArrayList;

/**
 * 广告列表适配器，用于Fragment
 */

public class BillBoardLayoutAdapterForFragment extends MageAdapterForFragment<Advertisement> {

    /**
     * Tag for the log line written when an unshown advert is bound.
     */
    private static final String TAG = "BillBoardLayoutAdapterForFragment";

    /**
     * 构造方法
     */
    public BillBoardLayoutAdapterForFragment(@NonNull Fragment context) {
        super(context);
    }

    /**
     * 构造方法
     */
    public BillBoardLayoutAdapterForFragment(@NonNull Fragment context, @NonNull ArrayList<Advertisement> advertisements) {
        // The list passed here becomes the base class's dataList, which every other method
        // indexes.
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
            // With 5 items, position 5 or more returns here, and so does any position when the
            // list is empty.
            return;
        }

        // 如果未实例化，那么就实例化
        if (clickPresenter == null) {
            // Lazy creation keeps a single presenter per adapter instance.
            clickPresenter = new AdClickPresenter();
        }

        // The fragment itself, not its activity, goes to the presenter, unlike the Activity
        // adapter.
        clickPresenter.handleClick(dataList.get(position), getFragment());

        // Reporting follows handling, so a click that fails in the presenter is not reported.
        AdClickHandler.report(dataList.get(position), getFragment());

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the raw showType, for example 60 for a message-top advert, which selects the
        // case in onCreateViewHolder.
        return getItem(position).showType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((MageViewHolderForFragment) holder).setData(dataList.get(position));

        // 尚未显示过的广告
        if (!dataList.get(position).shown) {

            // Runs for each bind where shown is still false. This method never sets the flag.
            Logger.log(TAG, "广告被显示，id: " + dataList.get(position).adId);

            // getContext() returns null while the fragment is not attached, and that null is what
            // gets passed to report.
            AdClickHandler.report(dataList.get(position), getFragment().getContext());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AdvertViewHolderForFragment<Fragment, Advertisement> viewHolder = null;

        // A viewType without a case, such as 0 or 5 to 10, leaves viewHolder null and returns
        // null.
        switch (viewType) {

            case Advertisement.SHOW_TYPE_MSG_TOP: {
                View topAdView = inflateView(parent, MsgTopHolderForFragment.LAYOUT_ID);
                viewHolder = new MsgTopHolderForFragment(fragment, topAdView);
                break;
            }

            //文本框
            case Advertisement.SHOW_TYPE_TEXT: {
                View textView = inflateView(parent, TextViewHolderForFragment.LAYOUT_ID);
                viewHolder = new TextViewHolderForFragment(fragment, textView);
                break;
            }

            //图片
            case Advertisement.SHOW_TYPE_IMAGE: {
                // Uses ImageViewHolderForActivity.LAYOUT_ID, which is the same
                // R.layout.jy_advert_view_img that the Fragment image holder declares.
                View imgView = inflateView(parent, ImageViewHolderForActivity.LAYOUT_ID);
                viewHolder = new ImageViewHolderForFragment(fragment, imgView);
                break;
            }

            //网页
            case Advertisement.SHOW_TYPE_WEB: {
                View weixinView = inflateView(parent, WebViewHolderForFragment.LAYOUT_ID);
                viewHolder = new WebViewHolderForFragment(fragment, weixinView);
                break;
            }

            // gif
            case Advertisement.SHOW_TYPE_GIF: {
                View gifView = inflateView(parent, GifViewHolderForFragment.LAYOUT_ID);
                viewHolder = new GifViewHolderForFragment(fragment, gifView);
                break;
            }

        }
        return viewHolder;
    }
}
