/*
 * Supplies the rows of the report list straight from the ReportDataManager singleton rather than
 * from the list kept by MageAdapterForActivity. The row count, each row's view type and the data
 * bound at each position all come from it. A row's type field picks its holder: 110 gives a
 * summary holder, and any other value gives a normal message holder. Because the data lives
 * outside the adapter, RecyclerView must be notified whenever the manager's contents change.
 */
package com.cyvaza.matchmaker.report.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.MageAdapterForActivity;

import com.cyvaza.matchmaker.report.bean.ReportMessage;
import com.cyvaza.matchmaker.report.data.ReportDataManager;
import com.cyvaza.matchmaker.report.viewholder.ReportMsgNormalViewholder;
import com.cyvaza.matchmaker.report.viewholder.ReportMsgSummaryViewholder;

/**
 * 包名:com.cyvaza.matchmaker.report.adapter
 * 类名:MakeFriendsReportAdapter
 * 描述:牵手报告列表适配层
 */
public class MakeFriendsReportAdapter extends MageAdapterForActivity<ReportMessage>
{

    public MakeFriendsReportAdapter(@NonNull Activity activity)
    {
        super(activity);
    }

    @Override
    public int getItemCount()
    {
        return ReportDataManager.getInstance().getCount();
    }

    @Override
    public int getItemViewType(int position)
    {
        // The item's own type field becomes the view type, so onCreateViewHolder receives it
        // unchanged.
        return ReportDataManager.getInstance().getItem(position).type;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // The holder is tested against both classes, so setData is called once for whichever class
        // it is.
        if (holder instanceof ReportMsgNormalViewholder)
            ((ReportMsgNormalViewholder) holder).setData(ReportDataManager.getInstance().getItem(position));

        if (holder instanceof ReportMsgSummaryViewholder)
            ((ReportMsgSummaryViewholder) holder).setData(ReportDataManager.getInstance().getItem(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Only 110 selects the summary layout. Every other type gets the normal holder, including
        // 112, which that holder uses to show a background.
        if (viewType == 110)
            return new ReportMsgSummaryViewholder(activity, inflateView(parent, ReportMsgSummaryViewholder.LAYOUT_ID));
        else
            return new ReportMsgNormalViewholder(activity, inflateView(parent, ReportMsgNormalViewholder.LAYOUT_ID));
    }
}
