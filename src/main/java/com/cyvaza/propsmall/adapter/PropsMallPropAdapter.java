/*
 * Shows the PropBean list handed to the constructor, one PropsMallPropViewHolder per row, with the
 * count and items read through the base class's getDataSize and getItem.
 */
package com.cyvaza.propsmall.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.MageAdapterForActivity;

import com.cyvaza.framework.beans.prop.PropBean;
import com.cyvaza.propsmall.adapter.viewholder.PropsMallPropViewHolder;

import java.util.ArrayList;

public class PropsMallPropAdapter extends MageAdapterForActivity<PropBean> {

    public PropsMallPropAdapter(@NonNull Activity activity, @NonNull ArrayList<PropBean> dataList) {
        super(activity, dataList);
    }

    @Override
    public int getItemCount() {
        return getDataSize();
    }

    /**
     * Holders are cast to PropsMallPropViewHolder without a check; this holds because
     * onCreateViewHolder builds only that type, whatever viewType it is given.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ((PropsMallPropViewHolder) viewHolder).setData(getItem(i));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View builder = inflateView(parent, PropsMallPropViewHolder.LAYOUT_ID);
        return new PropsMallPropViewHolder(activity, builder);
    }

}
