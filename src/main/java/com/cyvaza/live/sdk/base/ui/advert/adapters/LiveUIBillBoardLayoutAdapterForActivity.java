/*
 * Binds a list of adverts to a RecyclerView hosted by an activity. Each advert's advertType picks
 * its view holder, and clicks and exposures are passed on to AdvertActionHandler. The view type of
 * a position is the advert's own type code, so onCreateViewHolder switches on the same numbers.
 * Binding gives the advert at a position to that holder's setData. handleItemClick and
 * onItemExposed take adapter positions and look the advert up in dataList.
 */
package com.cyvaza.live.sdk.base.ui.advert.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.MageAdapterForActivity;
import syvelio.framework.viewholder.MageViewHolderForActivity;

import com.cyvaza.live.sdk.base.ui.advert.beans.LiveUIAdvert;
import com.cyvaza.live.sdk.base.ui.advert.handler.AdvertActionHandler;
import com.cyvaza.live.sdk.base.ui.advert.viewholders.LiveUIImageViewHolderForActivity;
import com.cyvaza.live.sdk.base.ui.advert.viewholders.LiveUIMsgTopHolderForActivity;
import com.cyvaza.live.sdk.base.ui.advert.viewholders.LiveUITextViewHolderForActivity;
import com.cyvaza.live.sdk.base.ui.advert.viewholders.LiveUIWebViewHolderForActivity;

import java.util.ArrayList;

/**
 * 直播间广告布局适配器
 */

public class LiveUIBillBoardLayoutAdapterForActivity extends MageAdapterForActivity<LiveUIAdvert>
{

    private static final String TAG = "LiveUIBillBoardLayoutAdapterForActivity";

    public LiveUIBillBoardLayoutAdapterForActivity(@NonNull Activity activity)
    {
        super(activity);
    }

    public LiveUIBillBoardLayoutAdapterForActivity(@NonNull Activity activity, @NonNull ArrayList<LiveUIAdvert> data)
    {
        super(activity, data);
    }

    @Override
    public int getItemCount()
    {
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position)
    {
        // The type code becomes the view type unchanged. For example, an advert with advertType 4
        // gets view type 4, and onCreateViewHolder gives it the image holder.
        return getItem(position).advertType;
    }

    /**
     * The image and text holders extend MageViewHolderForActivity. The cast assumes that every
     * holder created below does the same.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i)
    {
        ((MageViewHolderForActivity) viewHolder).setData(dataList.get(i));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int itemType)
    {
        // Types 1 and 4 share the image holder and its layout, so the list binds both types the
        // same way.
        switch (itemType)
        {
            case 1:
                return new LiveUIImageViewHolderForActivity(
                        activity,
                        inflate(viewGroup, LiveUIImageViewHolderForActivity.LAYOUT_ID)
                );
            case 2:
                return new LiveUITextViewHolderForActivity(
                        activity,
                        inflate(viewGroup, LiveUITextViewHolderForActivity.LAYOUT_ID)
                );
            case 3:
                return new LiveUIWebViewHolderForActivity(
                        activity,
                        inflate(viewGroup, LiveUIWebViewHolderForActivity.LAYOUT_ID)
                );
            case 4:
                return new LiveUIImageViewHolderForActivity(
                        activity,
                        inflate(viewGroup, LiveUIImageViewHolderForActivity.LAYOUT_ID)
                );
            case 60:
                return new LiveUIMsgTopHolderForActivity(activity, inflate(viewGroup, LiveUIMsgTopHolderForActivity.LAYOUT_ID));
            default:
                return null;
        }
    }

    /**
     * 处理item点击事件
     *
     * @param absoluteAdapterPosition 列表位置
     */
    public void handleItemClick(int absoluteAdapterPosition)
    {
        // Returns early on an empty list or a position past the end. For example, with 3 adverts
        // position 3 fails the second test and nothing happens.
        if (dataList.size() < 1 || absoluteAdapterPosition > dataList.size() - 1)
            return;

        LiveUIAdvert data = dataList.get(absoluteAdapterPosition);

        // The activity is passed as the host that handleClick acts from.
        AdvertActionHandler.handleClick(data, getActivity());
    }

    /**
     * 埋点信息
     *
     * @param absoluteAdapterPosition 列表位置
     */
    public void onItemExposed(int absoluteAdapterPosition)
    {
        // Adverts already flagged reported are skipped. This method does not set the flag itself,
        // so repeated exposures are reported again until something else sets it.
        if (!dataList.get(absoluteAdapterPosition).reported)
            AdvertActionHandler.reportExposure(dataList.get(absoluteAdapterPosition), (Context)getActivity());
    }

}
