/*
 * Adapts a list of JYFAdvert items to a RecyclerView inside a Fragment, choosing a view holder
 * from each item's show_type. getItemViewType hands show_type to onCreateViewHolder, which
 * inflates the matching layout. onBindViewHolder then gives the item to its holder and may file a
 * show report through AdvertReportPresenter. reportClick and reportShow let the host report clicks
 * and shows by position, against the same inherited dataList.
 */
package com.cyvaza.libs.framework.advert.adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.MageAdapterForFragment;
import syvelio.framework.viewholder.MageViewHolderForFragment;

import com.cyvaza.libs.framework.advert.beans.JYFAdvert;
import com.cyvaza.libs.framework.advert.loader.AdvertReportPresenter;
import com.cyvaza.libs.framework.advert.viewholders.JYFAdvertViewHolderForFragment;
import com.cyvaza.libs.framework.advert.viewholders.JYFBottomTWHolderForFragment;
import com.cyvaza.libs.framework.advert.viewholders.JYFGifViewHolderForFragment;
import com.cyvaza.libs.framework.advert.viewholders.JYFImageViewHolderForFragment;
import com.cyvaza.libs.framework.advert.viewholders.JYFMsgTopHolderForFragment;
import com.cyvaza.libs.framework.advert.viewholders.JYFTextViewHolderForFragment;
import com.cyvaza.libs.framework.advert.viewholders.JYFWebViewHolderForFragment;

import java.util.ArrayList;

public class JYFBillBoardLayoutAdapterForFragment extends MageAdapterForFragment<JYFAdvert> {

    private static final String TAG = "JYFBillBoardLayoutAdapterForFragment";

    public JYFBillBoardLayoutAdapterForFragment(@NonNull Fragment _activity){
        super(_activity);
    }

    public JYFBillBoardLayoutAdapterForFragment(@NonNull Fragment _activity, @NonNull ArrayList<JYFAdvert> _lists) {
        super(_activity, _lists);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int __viewType) {

        // Every listed case assigns a holder before break, and only the default branch returns
        // early, so a handled type never gets back the initial null.
        JYFAdvertViewHolderForFragment<Fragment, JYFAdvert> holder = null;

        switch (__viewType) {
            // 图片
            case JYFAdvert.TYPE_IMG:
                View _imageView = inflateView(parent, JYFImageViewHolderForFragment.LAYOUT_ID);
                holder = new JYFImageViewHolderForFragment(fragment, _imageView);
                break;

            // 文字
            case JYFAdvert.TYPE_TEXT:
                View _textView = inflateView(parent, JYFTextViewHolderForFragment.LAYOUT_ID);
                holder = new JYFTextViewHolderForFragment(fragment, _textView);
                break;

            // 网页
            case JYFAdvert.TYPE_WEB:
                View _webView = inflateView(parent, JYFWebViewHolderForFragment.LAYOUT_ID);
                holder = new JYFWebViewHolderForFragment(fragment, _webView);
                break;

            // GIF
            case JYFAdvert.TYPE_GIF:
                View _gifView = inflateView(parent, JYFGifViewHolderForFragment.LAYOUT_ID);
                holder = new JYFGifViewHolderForFragment(fragment, _gifView);
                break;

            // 消息列表顶部banner
            case JYFAdvert.TYPE_MSG_TOP:
                View _topImageView = inflateView(parent, JYFMsgTopHolderForFragment.LAYOUT_ID);
                holder = new JYFMsgTopHolderForFragment(fragment, _topImageView);
                break;
            case JYFAdvert.TYPE_BOTTOM_TW:
                View _bottomImageView = inflateView(parent, JYFBottomTWHolderForFragment.LAYOUT_ID);
                holder = new JYFBottomTWHolderForFragment(fragment, _bottomImageView);
                break;

            // 不支持的类型：空白占位
            default:
                // Types with no case here, such as TYPE_UNKNOW (0), TYPE_SPLASH_IMAGE (6) or
                // TYPE_MSG_TOP_TW (63), get an empty holder around a blank View. That holder is
                // not a MageViewHolderForFragment, so onBindViewHolder returns early for it and no
                // show report is sent.
                return new RecyclerView.ViewHolder(new View(parent.getContext())) {};
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder _holder, int _position) {

        if (!(_holder instanceof MageViewHolderForFragment)) {
            return;
        }

        // 绑定数据
        ((MageViewHolderForFragment) _holder).setData(dataList.get(_position));

        // Items flagged isNestedByScrollView are skipped here and in reportShow, so this adapter
        // never files a show report for them. The report receives the fragment's context.
        if(!dataList.get(_position).isNestedByScrollView){
            // 根据将要绑定的数据进行广告上报
            AdvertReportPresenter.report(dataList.get(_position),getFragment().getContext());
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public int getItemViewType(int _position) {
        // Returns show_type unchanged, so stored values must match the TYPE_ constants switched on
        // in onCreateViewHolder.
        return getItem(_position).show_type;
    }

    /**
     * Reports a click for the advert at position. An empty list or a position past the last index
     * returns without reporting. Unlike the show report, this passes getFragment() itself rather than its
     * context.
     */
    public void reportClick(int position) {
        // 下标校验
        if (dataList.size() < 1 || position > dataList.size() - 1){
            return;
        }
        // 广告上报
        AdvertReportPresenter.report(dataList.get(position),getFragment());
    }

    /**
     * Unlike reportClick, this makes no range check, so position must be a valid index into
     * dataList. An empty list, or a position equal to its size, throws IndexOutOfBoundsException.
     */
    public void reportShow(int position){
        if(!dataList.get(position).isNestedByScrollView){
            AdvertReportPresenter.report(dataList.get(position),getFragment().getContext());
        }
    }

}
