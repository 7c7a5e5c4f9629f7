package com.cyvaza.template.header.base;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.content.item.registry.ContentItemManager;

import java.util.ArrayList;
import java.util.List;

import syvelio.framework.adapter.MageAdapterForActivity;

/** The header rows of JY_TP_Adapter002A: the first positions of the list, one per added header. */
public class HeaderItemManager {

    protected final ContentItemManager rows;
    private final List<HeaderItem> headers = new ArrayList<>();

    public HeaderItemManager() {
        this(new ContentItemManager());
    }

    protected HeaderItemManager(ContentItemManager rows) {
        this.rows = rows;
    }

    public void addHeader(HeaderItem item) {
        headers.add(item);
        rows.registerViewType(item.getViewType(), item.getHolderClass());
    }

    public int getItemCount() {
        return headers.size();
    }

    public boolean isHeaderPosition(int itemCount, int position) {
        return position < headers.size();
    }

    public int getViewType(int position) {
        return headers.get(position).getViewType();
    }

    public boolean isHeaderType(int viewType) {
        for (HeaderItem header : headers) {
            if (header.getViewType() == viewType) {
                return true;
            }
        }
        return false;
    }

    public RecyclerView.ViewHolder createViewHolder(MageAdapterForActivity<?> adapter, ViewGroup parent, int viewType) {
        return rows.createViewHolder(adapter, parent, viewType);
    }

    /** Binds the header at this position again. */
    public void bind(RecyclerView.Adapter<?> adapter, int position) {
        adapter.notifyItemChanged(position);
    }

    public void clear() {
        headers.clear();
    }

    /** Takes the header at this position out (a header that has shown all it had). */
    public void removeHeader(int position) {
        headers.remove(position);
    }
}
