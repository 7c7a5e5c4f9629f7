/*
 * Fills the topic picker dialog's list from its own topics field rather than the base class's
 * list. Each row holder gets the dialog, so a tap on a topic can act on the dialog.
 */
package com.cyvaza.lib.square.v1.dynamic.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.MageAdapterForActivity;

import com.cyvaza.lib.square.dialog.ReleaseContentTopicDialog;
import com.cyvaza.lib.square.v1.dynamic.bean.DynamicLinkBean2;
import com.cyvaza.lib.square.v1.dynamic.viewholder.dynamic.ReleaseContentTopicDialogViewHolder;

import java.util.ArrayList;

/**
 * 发布内容-话题弹窗列表的适配器
 */
public class ReleaseContentTopicDialogAdapter extends MageAdapterForActivity<DynamicLinkBean2>
{

    //----------------------------数据区域-----------------------------
    private ArrayList<DynamicLinkBean2> topics = new ArrayList<>();

    //----------------------------视图区域-----------------------------
    private final ReleaseContentTopicDialog dialog;

    public ReleaseContentTopicDialogAdapter(@NonNull Activity activity, ReleaseContentTopicDialog dialog)
    {
        super(activity);
        this.dialog = dialog;
    }

    /**
     * Keeps the caller's list object itself and does not notify, so the caller must call
     * notifyDataSetChanged after setting or changing it. The list must not be null, because
     * getItemCount calls size() on it.
     */
    @Override
    public void setDataList(ArrayList<DynamicLinkBean2> topics)
    {
        this.topics = topics;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View mView = inflateView(parent, ReleaseContentTopicDialogViewHolder.LAYOUT_ID);
        // Hands the dialog to every holder created, along with the activity.
        return new ReleaseContentTopicDialogViewHolder(activity, mView, dialog);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        if (holder instanceof ReleaseContentTopicDialogViewHolder)
            ((ReleaseContentTopicDialogViewHolder) holder).setData(topics.get(position));
    }

    @Override
    public int getItemCount()
    {
        // Counts the topics field, not the base class's list, so the base list never sets the row
        // count.
        return topics.size();
    }
}
