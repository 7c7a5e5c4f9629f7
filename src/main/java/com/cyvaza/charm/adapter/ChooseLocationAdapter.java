/*
 * Renders the flat list of location header and name beans that the picker activity builds, keeping
 * a reference to that same list. Beans with viewType 10 become header rows and all others become
 * name rows, each with its own holder and layout. getTitlePosition lets the letter index find the
 * row to scroll to.
 */
package com.cyvaza.charm.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.MageAdapterForActivity;

import com.cyvaza.charm.bean.ChooseLocationBean;
import com.cyvaza.charm.viewholder.LocationNameViewholder;
import com.cyvaza.charm.viewholder.LocationTitleViewholder;

import java.util.ArrayList;

/**
 * Description 地区选择的Adapter
 */

public class ChooseLocationAdapter extends MageAdapterForActivity<ChooseLocationBean> {

    private ArrayList<ChooseLocationBean> beans;

    /**
     * These adapter view types differ from the bean's own codes (10 for a header, 20 for a name),
     * and getItemViewType converts between them.
     */
    private int TYPE_TITLE = 0;
    private int TYPE_NAME = 1;

    public ChooseLocationAdapter(@NonNull Activity a, @NonNull ArrayList<ChooseLocationBean> beans) {
        super(a, beans);

        this.beans = beans;
    }

    /**
     * Scans from the top and returns the first header row whose title matches, or -1 when there is
     * none; for example, "#" gives 0 in the picker's list.
     */
    public int getTitlePosition(String title) {
        int index = -1;
        for (int i = 0; i < getItemCount(); i++) {
            if (beans.get(i).viewType == 10) {
                if (beans.get(i).title.equals(title)) {
                    return i;
                }
            }
        }
        return index;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so getTitlePosition then finds nothing.
        return beans == null ? 0 : beans.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Any viewType other than 10, including 20, is drawn as a name row.
        if (beans.get(position).viewType == 10) {
            return TYPE_TITLE;
        } else {
            return TYPE_NAME;
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each holder type is bound with the bean at its position, and each holder reads only the
        // fields that apply to its row type.
        if (holder instanceof LocationTitleViewholder) {
            ((LocationTitleViewholder) holder).setData(beans.get(position));
        }
        if (holder instanceof LocationNameViewholder) {
            ((LocationNameViewholder) holder).setData(beans.get(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (viewType == TYPE_TITLE) {
            View itemSaysView = inflateView(parent, LocationTitleViewholder.LAYOUT_ID);
            return new LocationTitleViewholder(activity, itemSaysView);
        } else {
            View itemSaysView = inflateView(parent, LocationNameViewholder.LAYOUT_ID);
            return new LocationNameViewholder(activity, itemSaysView);
        }
    }
}
