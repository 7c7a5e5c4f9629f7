/*
 * Binds a list of adverts to a RecyclerView hosted by a fragment, in the same way as the activity
 * version. The advert's advertType is used as the view type, and onCreateViewHolder maps it to a
 * fragment-based holder. Binding hands each advert to its holder's setData. Clicks and exposure
 * reports go to AdvertActionHandler with the fragment, or the fragment's context, as host.
 */
package com.cyvaza.live.sdk.base.ui.advert.adapters;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.MageAdapterForFragment;
import syvelio.framework.viewholder.MageViewHolderForFragment;

import com.cyvaza.live.sdk.base.ui.advert.beans.LiveUIAdvert;
import com.cyvaza.live.sdk.base.ui.advert.handler.AdvertActionHandler;
import com.cyvaza.live.sdk.base.ui.advert.viewholders.LiveUIImageViewHolderForFragment;
import com.cyvaza.live.sdk.base.ui.advert.viewholders.LiveUIMsgTopHolderForFragment;
import com.cyvaza.live.sdk.base.ui.advert.viewholders.LiveUITextViewHolderForFragment;
import com.cyvaza.live.sdk.base.ui.advert.viewholders.LiveUIWebViewHolderForFragment;

import java.util.ArrayList;

/**
 * 直播间广告布局适配器
 */

public class LiveUIBillBoardLayoutAdapterForFragment extends MageAdapterForFragment<LiveUIAdvert>
{

    private static final String TAG = "LiveUIBillBoardLayoutAdapterForFragment";

    public LiveUIBillBoardLayoutAdapterForFragment(@NonNull Fragment fragment)
    {
        super(fragment);
    }

    public LiveUIBillBoardLayoutAdapterForFragment(@NonNull Fragment fragment, @NonNull ArrayList<LiveUIAdvert> data)
    {
        super(fragment, data);
    }

    @Override
    public int getItemCount()
    {
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position)
    {
        // The type code becomes the view type unchanged. For example, advertType 2 gives view type
        // 2, which builds the text holder.
        return getItem(position).advertType;
    }

    /**
     * The image and text holders extend MageViewHolderForFragment. The cast assumes every holder
     * created below does as well.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i)
    {
        ((MageViewHolderForFragment)viewHolder).setData(dataList.get(i));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int itemType)
    {
        // Types 1 and 4 both map to the image holder and its layout. Type 60 uses the message-top
        // holder.
        switch (itemType)
        {
            case 1:
                return new LiveUIImageViewHolderForFragment(
                        fragment,
                        inflate(viewGroup, LiveUIImageViewHolderForFragment.LAYOUT_ID)
                );
            case 2:
                return new LiveUITextViewHolderForFragment(
                        fragment,
                        inflate(viewGroup, LiveUITextViewHolderForFragment.LAYOUT_ID)
                );
            case 3:
                return new LiveUIWebViewHolderForFragment(
                        fragment,
                        inflate(viewGroup, LiveUIWebViewHolderForFragment.LAYOUT_ID)
                );
            case 4:
                return new LiveUIImageViewHolderForFragment(
                        fragment,
                        inflate(viewGroup, LiveUIImageViewHolderForFragment.LAYOUT_ID)
                );
            case 60:
                return new LiveUIMsgTopHolderForFragment(fragment, inflate(viewGroup, LiveUIMsgTopHolderForFragment.LAYOUT_ID));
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
        // Returns early on an empty list or a position past the end. For example, with 2 adverts
        // any position above 1 is ignored.
        if (dataList.size() < 1 || absoluteAdapterPosition > dataList.size() - 1)
            return;

        LiveUIAdvert data = dataList.get(absoluteAdapterPosition);

        // Unlike the activity version, the fragment itself is passed to handleClick.
        AdvertActionHandler.handleClick(data, getFragment());
    }

    /**
     * 埋点信息
     *
     * @param absoluteAdapterPosition 列表位置
     */
    public void onItemExposed(int absoluteAdapterPosition)
    {
        // The exposure uses the fragment's context. The report is skipped only when the advert is
        // already flagged reported, and this method never sets that flag.
        if (!dataList.get(absoluteAdapterPosition).reported)
            AdvertActionHandler.reportExposure(dataList.get(absoluteAdapterPosition), getFragment().getContext());
    }

}
