/*
 * Feeds a RecyclerView of message rows straight from the MyMessageDataManager singleton, not from
 * a list held by the adapter, so the row count and each row come from whatever that manager holds
 * when the list asks. One view type is used, and every row is a MyMessageViewHolder inflated from
 * its template layout.
 */
package com.cyvaza.truewords.activity.message.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.MageAdapterForActivity;

import com.cyvaza.truewords.activity.message.bean.MyMessageItem;
import com.cyvaza.truewords.activity.message.cache.MyMessageDataManager;
import com.cyvaza.truewords.activity.message.viewholders.MyMessageViewHolder;

public class MyMessageAdapter extends MageAdapterForActivity<MyMessageItem> {

    public MyMessageAdapter(@NonNull Activity activity) {
        super(activity);
    }

    @Override
    public int getItemCount() {
        return MyMessageDataManager.getInstance().getCount();
    }

    /**
     * The cast holds because onCreateViewHolder only ever creates MyMessageViewHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((MyMessageViewHolder) holder).setData(MyMessageDataManager.getInstance().getItem(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflateView(parent, MyMessageViewHolder.LAYOUT_ID);
        return new MyMessageViewHolder(getActivity(), itemView);
    }
}
