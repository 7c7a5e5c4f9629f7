package com.cyvaza.template.footer.base;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.content.item.registry.ContentItemManager;

import java.util.ArrayList;
import java.util.List;

import syvelio.framework.adapter.MageAdapterForActivity;

/** The footer rows of JY_TP_Adapter002A: the last positions of the list, one per added footer. */
public class FooterItemManager {

    protected final ContentItemManager rows;
    private final List<FooterItem> footers = new ArrayList<>();

    public FooterItemManager() {
        this(new ContentItemManager());
    }

    protected FooterItemManager(ContentItemManager rows) {
        this.rows = rows;
    }

    public void addFooter(FooterItem item) {
        footers.add(item);
        rows.registerViewType(item.getViewType(), item.getHolderClass());
    }

    public int getItemCount() {
        return footers.size();
    }

    public boolean isFooterPosition(int itemCount, int position) {
        return position >= itemCount - footers.size();
    }

    public int getViewType(int itemCount, int position) {
        return footers.get(position - (itemCount - footers.size())).getViewType();
    }

    public boolean isFooterType(int viewType) {
        for (FooterItem footer : footers) {
            if (footer.getViewType() == viewType) {
                return true;
            }
        }
        return false;
    }

    public RecyclerView.ViewHolder createViewHolder(MageAdapterForActivity<?> adapter, ViewGroup parent, int viewType) {
        return rows.createViewHolder(adapter, parent, viewType);
    }

    /** Binds the footer with this index (0 is the first footer) again. */
    public void bind(RecyclerView.Adapter<?> adapter, int position) {
        adapter.notifyItemChanged(adapter.getItemCount() - footers.size() + position);
    }

    public void clear() {
        footers.clear();
    }
}
