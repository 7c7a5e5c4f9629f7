package com.cyvaza.mine.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.MageAdapterForFragment;

import com.cyvaza.mine.bean.GridItemBean;
import com.cyvaza.mine.viewholder.ItemGridViewHolder;

import java.util.ArrayList;

/**
 * 宫格列表适配器
 */
public class GridAdapter extends MageAdapterForFragment<GridItemBean> {

    /**
     * This adapter's own copy of the rows. getItemCount and binding read only this list.
     */
    private ArrayList<GridItemBean> items = new ArrayList<>();

    public GridAdapter(@NonNull Fragment fragment) {
        super(fragment);
    }

    /**
     * An empty list keeps the current rows. A non-empty one replaces them: with 4 rows held,
     * setData(empty) leaves 4 and setData(3 rows) leaves 3. Passing null throws.
     */
    @Override
    public void setData(ArrayList<GridItemBean> data) {
        if (data.size() > 0) {
            items.clear();
        }
        items.addAll(data);
    }

    /** The rows handed in under the name the grid row calls: through {@link #setData}. */
    @Override
    public void setItems(ArrayList<GridItemBean> data) {
        setData(data);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ItemGridViewHolder) holder).setData(items.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflateView(parent, ItemGridViewHolder.LAYOUT_ID);
        return new ItemGridViewHolder(fragment, view);
    }

}
