/*
 * Feeds the discover fragment's list from the DiscoverCache singleton, which supplies the count,
 * the items and the positions of special rows. Each item's title string picks one of five holder
 * types, and onCreateViewHolder inflates the matching holder. onBindViewHolder then hands the
 * cached bean at that position to it. notifyRedPointChanged and refreshChangedItems rebind only
 * row 0, the advert row and the row titled "3", not the whole list.
 */
package com.cyvaza.discover.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.MageAdapterForFragment;

import com.cyvaza.discover.viewholder.DiscoverActivityHolder;
import com.cyvaza.discover.viewholder.DiscoverAdvertHolder;
import com.cyvaza.discover.viewholder.DiscoverHeadHolder;
import com.cyvaza.discover.viewholder.DiscoverHotHolder;
import com.cyvaza.discover.viewholder.DiscoverRecommentHolder;
import com.cyvaza.framework.beans.DiscoverMoudleBean;
import com.cyvaza.framework.cache.DiscoverCache;

public class DiscoverAdapter extends MageAdapterForFragment<DiscoverMoudleBean> {

    /**
     * 头部标识：0
     */

    public static final int TYPE_HEAD = 0;
    /**
     * 广告位标识：1
     */
    public static final int TYPE_ADVERT = 1;

    /**
     * 热门标识：2
     */
    public static final int TYPE_HOT = 2;

    /**
     * 活动标识：3
     */
    public static final int TYPE_ACTIVITY = 3;


    /**
     * 其他功能标识：4
     */
    public static final int TYPE_RECOMMENT = 4;

    public DiscoverAdapter(@NonNull Fragment fragment) {
        super(fragment);
    }

    /** The rows with a dot (head, advert, activity) bound again. */
    public void notifyRedPointChanged() {
        // Both method names rebind the same rows.
        refreshChangedItems();
    }

    public void refreshChangedItems() {
        // Row 0 is rebound unconditionally.
        notifyItemChanged(0);
        // The cache returns -1 when there is no advert row, and that case is skipped so
        // notifyItemChanged never gets -1.
        if (DiscoverCache.getInstance().getAdvertPosition() != -1)
            notifyItemChanged(DiscoverCache.getInstance().getAdvertPosition());
        // This is the same -1 guard for the row whose title is "3", which getItemViewType maps to
        // TYPE_ACTIVITY.
        if (DiscoverCache.getInstance().getPositionByType("3") != -1)
            notifyItemChanged(DiscoverCache.getInstance().getPositionByType("3"));
    }

    @Override
    public int getItemCount() {
        // A null cache list counts as an empty adapter.
        if (DiscoverCache.getInstance().getList() == null)
            return 0;
        else
            return DiscoverCache.getInstance().getCount();
    }

    @Override
    public int getItemViewType(int position) {
        // The mapping is "1" to head, "2" to hot, "3" to activity, "4" to recommend and
        // "client_advert" to advert. Any other title falls back to head, so for example "5"
        // renders as a head row. Each branch fetches the item from the cache again.
        if (DiscoverCache.getInstance().getItem(position).title.equals("1")) {
            return TYPE_HEAD;
        } else if (DiscoverCache.getInstance().getItem(position).title.equals("2")) {
            return TYPE_HOT;
        } else if (DiscoverCache.getInstance().getItem(position).title.equals("3")) {
            return TYPE_ACTIVITY;
        } else if (DiscoverCache.getInstance().getItem(position).title.equals("4")) {
            return TYPE_RECOMMENT;
        } else if (DiscoverCache.getInstance().getItem(position).title.equals("client_advert")) {
            return TYPE_ADVERT;
        } else {
            return TYPE_HEAD;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {


        // Binding is chosen by holder class rather than by view type, and each holder gets the
        // whole bean at this position.
        if (holder instanceof DiscoverAdvertHolder)
            ((DiscoverAdvertHolder) holder).setData(DiscoverCache.getInstance().getItem(position));
        if (holder instanceof DiscoverHeadHolder)
            ((DiscoverHeadHolder) holder).setData(DiscoverCache.getInstance().getItem(position));
        if (holder instanceof DiscoverHotHolder)
            ((DiscoverHotHolder) holder).setData(DiscoverCache.getInstance().getItem(position));
        if (holder instanceof DiscoverActivityHolder)
            ((DiscoverActivityHolder) holder).setData(DiscoverCache.getInstance().getItem(position));
        if (holder instanceof DiscoverRecommentHolder)
            ((DiscoverRecommentHolder) holder).setData(DiscoverCache.getInstance().getItem(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType only returns the five constants below, so one of the cases always
        // assigns the holder.
        RecyclerView.ViewHolder holder = null;

        switch (viewType) {
            case TYPE_HEAD:
                holder = new DiscoverHeadHolder(fragment, inflate(parent, DiscoverHeadHolder.LAYOUT_ID));
                break;
            case TYPE_ADVERT:
                holder = new DiscoverAdvertHolder(fragment, inflate(parent, DiscoverAdvertHolder.LAYOUT_ID));
                break;
            case TYPE_HOT:
                holder = new DiscoverHotHolder(fragment, inflate(parent, DiscoverHotHolder.LAYOUT_ID));
                break;
            case TYPE_ACTIVITY:
                holder = new DiscoverActivityHolder(fragment, inflate(parent, DiscoverActivityHolder.LAYOUT_ID));
                break;
            case TYPE_RECOMMENT:
                holder = new DiscoverRecommentHolder(fragment, inflate(parent, DiscoverRecommentHolder.LAYOUT_ID));
                break;
        }

        return holder;
    }
}
