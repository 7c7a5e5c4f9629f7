/*
 * Renders PropGroupBean rows kept by the shared MyPropsGroupManager instance; the adapter holds no
 * list of its own, since its constructor passes only the activity. Each row is a
 * MyPropsGroupViewHolder inflated from that holder's layout.
 */
package com.cyvaza.propsmall.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.MageAdapterForActivity;

import com.cyvaza.propsmall.bean.PropGroupBean;
import com.cyvaza.propsmall.adapter.viewholder.MyPropsGroupViewHolder;
import com.cyvaza.propsmall.cache.MyPropsGroupManager;

public class MyPropsGroupAdapter extends MageAdapterForActivity<PropGroupBean> {


    public MyPropsGroupAdapter(@NonNull Activity activity) {
        super(activity);
    }

    @Override
    public int getItemCount() {
        return MyPropsGroupManager.getInstance().size();
    }

    /**
     * Position i indexes straight into the manager, so it must be below the size last reported by
     * getItemCount.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ((MyPropsGroupViewHolder) viewHolder).setData(MyPropsGroupManager.getInstance().get(i));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View builder = inflateView(parent, MyPropsGroupViewHolder.LAYOUT_ID);
        return new MyPropsGroupViewHolder(activity, builder);
    }
}
