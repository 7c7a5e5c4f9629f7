/*
 * Builds a mixed list of advert, title and content rows from the shared PropsMallGroupManager
 * instance. getItemViewType hands each bean's own viewType to the RecyclerView, onCreateViewHolder
 * turns that type into one of three holder classes, and onBindViewHolder picks the setData call by
 * the holder's class. All three holders receive the PropsMallGroupBean found at their position.
 */
package com.cyvaza.propsmall.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.MageAdapterForActivity;

import com.cyvaza.propsmall.bean.PropsMallGroupBean;
import com.cyvaza.propsmall.adapter.viewholder.PropsMallGroupAdvertViewHolder;
import com.cyvaza.propsmall.adapter.viewholder.PropsMallGroupContentViewHolder;
import com.cyvaza.propsmall.adapter.viewholder.PropsMallGroupTitleViewHolder;
import com.cyvaza.propsmall.cache.PropsMallGroupManager;

public class PropsMallGroupAdapter extends MageAdapterForActivity<PropsMallGroupBean> {

    public PropsMallGroupAdapter(@NonNull Activity activity) {
        super(activity);
    }

    @Override
    public int getItemCount() {
        return PropsMallGroupManager.getInstance().size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is whatever the bean stores. For example, a bean whose viewType equals
        // PropsMallGroupBean.TYPE_TITLE is later given a PropsMallGroupTitleViewHolder.
        return PropsMallGroupManager.getInstance().get(position).viewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Dispatch goes by holder class, not by the stored view type, so it always matches
        // whatever onCreateViewHolder built.
        if (viewHolder instanceof PropsMallGroupAdvertViewHolder) {
            ((PropsMallGroupAdvertViewHolder) viewHolder).setData(PropsMallGroupManager.getInstance().get(i));
        } else if (viewHolder instanceof PropsMallGroupTitleViewHolder) {
            ((PropsMallGroupTitleViewHolder) viewHolder).setData(PropsMallGroupManager.getInstance().get(i));
        } else {
            ((PropsMallGroupContentViewHolder) viewHolder).setData(PropsMallGroupManager.getInstance().get(i));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == PropsMallGroupBean.TYPE_ADVERT) {
            View builder = inflateView(parent, PropsMallGroupAdvertViewHolder.LAYOUT_ID);
            return new PropsMallGroupAdvertViewHolder(activity, builder);
        } else if (viewType == PropsMallGroupBean.TYPE_TITLE) {
            View builder = inflateView(parent, PropsMallGroupTitleViewHolder.LAYOUT_ID);
            return new PropsMallGroupTitleViewHolder(activity, builder);
        } else {
            // Any viewType other than TYPE_ADVERT or TYPE_TITLE, including unknown values, gets a
            // content holder.
            View builder = inflateView(parent, PropsMallGroupContentViewHolder.LAYOUT_ID);
            return new PropsMallGroupContentViewHolder(activity, builder);
        }
    }

}
