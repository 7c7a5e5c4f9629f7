/*
 * Shows a fragment's Integer icons in OtherInfoRealNameItemViewHolder rows and pairs each icon
 * with the name at the same index of a separate authNames list. Icons come in through setAuthIcons
 * and names through setAuthNames, and the two lists must line up by position.
 */
package com.cyvaza.lib.profile.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.MageAdapterForFragment;

import com.cyvaza.lib.profile.viewholder.OtherInfoRealNameItemViewHolder;

import java.util.ArrayList;

public class OtherInfoRealNameAdapter extends MageAdapterForFragment<Integer> {

    /**
     * Runs parallel to the icon data, so index i names icon i. It needs at least as many entries
     * as there are icons, or binding throws.
     */
    private ArrayList<String> authNames = new ArrayList<>();

    public OtherInfoRealNameAdapter(@NonNull Fragment fragment) {
        super(fragment);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OtherInfoRealNameItemViewHolder(getFragment(), inflateView(parent, OtherInfoRealNameItemViewHolder.LAYOUT_ID));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ((OtherInfoRealNameItemViewHolder) holder).setAuthName(authNames.get(position));
        ((OtherInfoRealNameItemViewHolder) holder).setData(getItem(position));
    }

    @Override
    public int getItemCount() {
        return getDataSize();
    }

    public void setAuthNames(ArrayList<String> authNames) {
        this.authNames = authNames;
    }

    /** The verified items' icons ({@link #setDataList}). */
    public void setAuthIcons(java.util.ArrayList<Integer> icons) {
        setDataList(icons);
    }
}
