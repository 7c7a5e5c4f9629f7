/*
 * RecyclerView adapter that turns a list of JYFAdvert into rows, picking a view holder from each
 * advert's show_type. onCreateViewHolder maps the view type to one of the JYF holder classes,
 * falling back to an empty placeholder row for unknown types. onBindViewHolder hands the advert to
 * the holder and reports its exposure unless the advert is flagged isNestedByScrollView.
 * onItemClick and reportItemExposure let callers report clicks and exposures by position.
 */
package com.cyvaza.libs.framework.advert.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.MageAdapterForActivity;
import syvelio.framework.viewholder.MageViewHolderForActivity;

import com.cyvaza.libs.framework.advert.beans.JYFAdvert;
import com.cyvaza.libs.framework.advert.loader.AdvertReportPresenter;
import com.cyvaza.libs.framework.advert.viewholders.JYFAdvertViewHolderForActivity;
import com.cyvaza.libs.framework.advert.viewholders.JYFBottomTWHolderForActivity;
import com.cyvaza.libs.framework.advert.viewholders.JYFGifViewHolderForActivity;
import com.cyvaza.libs.framework.advert.viewholders.JYFImageViewHolderForActivity;
import com.cyvaza.libs.framework.advert.viewholders.JYFMsgTopHolderForActivity;
import com.cyvaza.libs.framework.advert.viewholders.JYFTextViewHolderForActivity;
import com.cyvaza.libs.framework.advert.viewholders.JYFWebViewHolderForActivity;

import java.util.ArrayList;

/**
 * 功能描述：给主流Recyclerview使用。
 */
public class JYFBillBoardLayoutAdapterForActivity extends MageAdapterForActivity<JYFAdvert> {

    private static final String TAG = "JYFBillBoardLayoutAdapterForActivity";

    public JYFBillBoardLayoutAdapterForActivity(@NonNull Activity context) {
        super(context);
    }

    public JYFBillBoardLayoutAdapterForActivity(@NonNull Activity context, @NonNull ArrayList<JYFAdvert> dataSource) {
        super(context, dataSource);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // show_type is fed in as viewType by getItemViewType, so this switch and the holders map
        // one-to-one.
        JYFAdvertViewHolderForActivity<AppCompatActivity, JYFAdvert> vh = null;
        // The view type is the advert's show_type. Only 1, 2, 3, 4, 60 and 61 map to a holder; any
        // other value gets an empty placeholder holder.
        switch (viewType) {
            case 1:
                vh = new JYFImageViewHolderForActivity(activity, inflateView(parent, JYFImageViewHolderForActivity.LAYOUT_ID));
                break;
            case 2:
                vh = new JYFTextViewHolderForActivity(activity, inflateView(parent, JYFTextViewHolderForActivity.LAYOUT_ID));
                break;
            case 3:
                vh = new JYFWebViewHolderForActivity(activity, inflateView(parent, JYFWebViewHolderForActivity.LAYOUT_ID));
                break;
            case 4:
                vh = new JYFGifViewHolderForActivity(activity, inflateView(parent, JYFGifViewHolderForActivity.LAYOUT_ID));
                break;
            case 60:
                vh = new JYFMsgTopHolderForActivity(activity, inflateView(parent, JYFMsgTopHolderForActivity.LAYOUT_ID));
                break;
            case 61:
                vh = new JYFBottomTWHolderForActivity(activity, inflateView(parent, JYFBottomTWHolderForActivity.LAYOUT_ID));
                break;
            default:
                break;
        }
        if (vh == null) {
            // An empty View keeps RecyclerView from getting a null holder; onBindViewHolder skips
            // it because it is not a MageViewHolderForActivity.
            return new RecyclerView.ViewHolder(new View(parent.getContext())) {
            };
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Placeholder rows for unknown show_type values get no data and no exposure report.
        if (!(holder instanceof MageViewHolderForActivity)) {
            return;
        }
        ((MageViewHolderForActivity) holder).setData(dataList.get(position));
        // Exposure is reported on every bind, so a row that scrolls out of view and back is
        // reported again; rows flagged isNestedByScrollView are never reported here.
        if (!dataList.get(position).isNestedByScrollView) {
            AdvertReportPresenter.reportExposure(dataList.get(position), getActivity());//nestedscrollview 拦截；
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row's view type is simply its advert's show_type, so unsupported types all share
        // the placeholder holder.
        return getItem(position).show_type;
    }

    /**
     * 上报对应位置广告的点击
     */
    public void onItemClick(int position) {
        // Out-of-range positions are ignored: with 3 items, position 3 returns without reporting.
        if (dataList.size() < 1 || position > dataList.size() - 1) {
            return;
        }
        AdvertReportPresenter.reportClick(dataList.get(position), getActivity());

    }

    /**
     * 上报对应位置广告的曝光
     */
    public void reportItemExposure(int position) {
        // Uses the same isNestedByScrollView rule as onBindViewHolder, but with no range check, so
        // the position must be valid.
        if (!dataList.get(position).isNestedByScrollView) {
            AdvertReportPresenter.reportExposure(dataList.get(position), getActivity());//nestedscrollview 拦截；
        }
    }
}
