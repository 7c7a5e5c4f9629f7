/*
 * Lists exact-search tag rows of mixed kinds for an activity, with each bean's getType choosing
 * its layout: 0 city, 1 hot tag, 2 profile, and any other value the user holder. getItemViewType
 * reads the type, onCreateViewHolder turns it into a holder, and onBindViewHolder hands the bean
 * at that position to whichever holder came back. All three read the list that setData stores
 * locally.
 */
package com.cyvaza.libs.search.v2.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.MageAdapterForActivity;

import com.cyvaza.libs.search.v2.bean.SearchAccurateTagBean;
import com.cyvaza.libs.search.v2.viewholder.SearchCityTagListHolder;
import com.cyvaza.libs.search.v2.viewholder.SearchHotTagListHolder;
import com.cyvaza.libs.search.v2.viewholder.SearchProfileTagListHolder;
import com.cyvaza.libs.search.v2.viewholder.SearchUserTagListHolder;

import java.util.ArrayList;

/**
 * 精确搜索
 */
public class SearchCommonTagAdapter extends MageAdapterForActivity<SearchAccurateTagBean> {
    // 类型 0 城市 1 热门标签 2 个人资料 其他 用户
    private ArrayList<SearchAccurateTagBean> tagList = new ArrayList<>();

    public SearchCommonTagAdapter(@NonNull Activity activity) {
        super(activity);
    }

    @Override
    public void setData(ArrayList<SearchAccurateTagBean> data) {
        // The list reference is kept as given and is not passed to the base class; getItemCount,
        // getItemViewType and binding read only this field.
        tagList = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type outside 0 to 2, such as 5 or -1, falls to the user-tag layout.
        if (viewType == 0) {
            View v = inflateView(parent, SearchCityTagListHolder.LAYOUT_ID);
            return new SearchCityTagListHolder(activity, v);
        } else if (viewType == 1) {
            View v = inflateView(parent, SearchHotTagListHolder.LAYOUT_ID);
            return new SearchHotTagListHolder(activity, v);
        } else if (viewType == 2) {
            View v = inflateView(parent, SearchProfileTagListHolder.LAYOUT_ID);
            return new SearchProfileTagListHolder(activity, v);
        } else {
            View v = inflateView(parent, SearchUserTagListHolder.LAYOUT_ID);
            return new SearchUserTagListHolder(activity, v);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The instanceof checks mirror the creation branches, so each holder type receives the
        // bean at its position.
        if (holder instanceof SearchCityTagListHolder) {
            ((SearchCityTagListHolder) holder).setData(tagList.get(position));
        }
        if (holder instanceof SearchHotTagListHolder) {
            ((SearchHotTagListHolder) holder).setData(tagList.get(position));
        }
        if (holder instanceof SearchProfileTagListHolder) {
            ((SearchProfileTagListHolder) holder).setData(tagList.get(position));
        }
        if (holder instanceof SearchUserTagListHolder) {
            ((SearchUserTagListHolder) holder).setData(tagList.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return tagList != null ? tagList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // A null list reports type 0, the city layout, while getItemCount then returns 0.
        return tagList != null ? tagList.get(position).getType() : 0;
    }
}
