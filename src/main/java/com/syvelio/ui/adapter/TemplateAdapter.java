package com.syvelio.ui.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.LinkedHashMap;
import java.util.Map;

import syvelio.framework.adapter.template.ItemViewTypeProvider;

/**
 * A list adapter that is its own builder: the host (the fragment or activity that the holders are
 * created with), the data source and the holder class of each view type are set on it in a chain
 * closed by {@link #build()}. Subclasses give each position its view type in
 * {@link #getViewType(int)} (type 0 when they don't). Rows are made and bound as the framework's
 * template adapter does: the holder's static LAYOUT_ID, a (host, View) constructor, and setData
 * with the source's item (a java.util.List, or a list manager with getItem(int) and a size method).
 */
@SuppressWarnings("unchecked")
public class TemplateAdapter<A extends TemplateAdapter<A>> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Map<Integer, Class<?>> holders = new LinkedHashMap<>();
    private final syvelio.framework.adapter.template.TemplateAdapter rows;

    public TemplateAdapter(Object host) {
        rows = new syvelio.framework.adapter.template.TemplateAdapter(host, new ItemViewTypeProvider() {
            @Override
            public int getItemViewType(int position) {
                return getViewType(position);
            }
        }, holders, null);
    }

    /** The view type of the row at the position; every row is type 0 unless a subclass says otherwise. */
    public int getViewType(int position) {
        return 0;
    }

    public Object getHost() {
        return rows.getHost();
    }

    public Object getItem(int position) {
        return rows.getItem(position);
    }

    public A setDataSource(Object dataSource) {
        rows.setDataSource(dataSource);
        return (A) this;
    }

    public A setDataProvider(Object dataSource) {
        return setDataSource(dataSource);
    }

    /** Rows of this view type are shown by this holder class. */
    public A addViewHolder(int viewType, Class<?> holderClass) {
        holders.put(viewType, holderClass);
        return (A) this;
    }

    public A registerViewHolder(int viewType, Class<?> holderClass) {
        return addViewHolder(viewType, holderClass);
    }

    public A registerHolder(int viewType, Class<?> holderClass) {
        return addViewHolder(viewType, holderClass);
    }

    public A addHolder(int viewType, Class<?> holderClass) {
        return addViewHolder(viewType, holderClass);
    }

    public A bindHolder(int viewType, Class<?> holderClass) {
        return addViewHolder(viewType, holderClass);
    }

    public A addHolderType(com.syvelio.ui.adapters.types.ViewHolderType type) {
        return addViewHolder(type.getViewType(), type.getHolderClass());
    }

    /** Ends the chain: the rows are drawn from the source as it stands. */
    public A build() {
        notifyDataSetChanged();
        return (A) this;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    public void notifyItemUpdated(int position) {
        notifyItemChanged(position);
    }

    @Override
    public int getItemCount() {
        return rows.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return getViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return rows.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        rows.onBindViewHolder(holder, position);
    }
}
