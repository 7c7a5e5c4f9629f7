/*
 * Builds the personal center page as a mixed list of sections taken from the MineDataManager
 * singleton. Each item's viewType field selects one of five holder classes, and that one value
 * drives both holder creation and binding. The count, the type and the data for a position all
 * come from the same shared list, so the list must stay unchanged between a refresh and the binds
 * that follow it.
 */
package com.cyvaza.mine.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.MageAdapterForFragment;

import com.cyvaza.mine.manager.MineDataManager;
import com.cyvaza.mine.bean.MineItemBean;
import com.cyvaza.mine.viewholder.AdvertViewHolder;
import com.cyvaza.mine.viewholder.ClubViewHolder;
import com.cyvaza.mine.viewholder.FriendStatusViewHolder;
import com.cyvaza.mine.viewholder.GridViewHolder;
import com.cyvaza.mine.viewholder.NoticeViewHolder;

/**
 * 个人中心主页适配器
 */
public class MineAdapter extends MageAdapterForFragment<MineItemBean> {

    /**
     * These five codes must equal the viewType values stored in MineItemBean items, because both
     * onCreateViewHolder and onBindViewHolder branch on them.
     */
    public static final int TYPE_NOTICE = 0;            //  通知栏
    public static final int TYPE_GRID = 1;              //  宫格
    public static final int TYPE_CLUB = 2;              //  俱乐部
    public static final int TYPE_ADVERT = 3;            //  广告位
    public static final int TYPE_FRIEND_STATUS = 4;     //  好友状态

    public MineAdapter(@NonNull Fragment fragment) {
        super(fragment);
    }

    @Override
    public int getItemCount() {
        return MineDataManager.getInstance().getCount();
    }

    @Override
    public int getItemViewType(int position) {
        // For example, an item with viewType 1 makes RecyclerView create a GridViewHolder and
        // later bind it through the TYPE_GRID branch.
        return MineDataManager.getInstance().getItem(position).viewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Reading the type again for the position pairs each cast with the holder class created
        // for that same type.
        int viewType = getItemViewType(position);
        if (viewType == TYPE_NOTICE) {
            ((NoticeViewHolder) holder).setData(MineDataManager.getInstance().getItem(position));
        } else if (viewType == TYPE_GRID) {
            ((GridViewHolder) holder).setData(MineDataManager.getInstance().getItem(position));
        } else if (viewType == TYPE_CLUB) {
            ((ClubViewHolder) holder).setData(MineDataManager.getInstance().getItem(position));
        } else if (viewType == TYPE_ADVERT) {
            ((AdvertViewHolder) holder).setData(MineDataManager.getInstance().getItem(position));
        } else if (viewType == TYPE_FRIEND_STATUS) {
            ((FriendStatusViewHolder) holder).setData(MineDataManager.getInstance().getItem(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each branch inflates the layout that belongs to its holder and passes the fragment to
        // it.
        if (viewType == TYPE_NOTICE) {
            View view = inflateView(parent, NoticeViewHolder.LAYOUT_ID);
            return new NoticeViewHolder(fragment, view);
        } else if (viewType == TYPE_GRID) {
            View view = inflateView(parent, GridViewHolder.LAYOUT_ID);
            return new GridViewHolder(fragment, view);
        } else if (viewType == TYPE_CLUB) {
            View view = inflateView(parent, ClubViewHolder.LAYOUT_ID);
            return new ClubViewHolder(fragment, view);
        } else if (viewType == TYPE_ADVERT) {
            View view = inflateView(parent, AdvertViewHolder.LAYOUT_ID);
            return new AdvertViewHolder(fragment, view);
        } else if (viewType == TYPE_FRIEND_STATUS) {
            View view = inflateView(parent, FriendStatusViewHolder.LAYOUT_ID);
            return new FriendStatusViewHolder(fragment, view);
        }
        // Reached only for a code outside 0 to 4, for which no holder is created; binding an
        // unknown code likewise does nothing.
        return null;
    }
}
