/*
 * Binds a titled section whose body is a nested three-column grid of function items. findViews
 * builds the grid's RecyclerView and MineGridAdapter once per holder. loadData shows or hides the
 * title and hands the item's gridItems to that adapter, redrawing the whole grid on every bind.
 */
package com.cyvaza.lib.mine.mine.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.app.base.fragments.ABFragment;
import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.util.StringUtil2;

import com.cyvaza.lib.mine.R;
import com.cyvaza.lib.mine.mine.adapter.MineGridAdapter;
import com.cyvaza.lib.mine.mine.model.MineItem;

/**
 * 内容：功能区
 * 带标题
 */
public class MineGridViewHolder extends MageViewHolderForFragment<ABFragment, MineItem> implements View.OnClickListener {

    public static int LAYOUT_ID = R.layout.jy_mine_mine_item_grid;
    private TextView tvTitle;
    private RecyclerView recyclerView;
    private MineGridAdapter mineGridAdapter;

    public MineGridViewHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void loadData() {
        // An empty title is hidden with GONE, so the header takes no space.
        if (StringUtil2.isEmpty(getData().title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(getData().title);
        }

        // The item list is replaced as a whole, so a full refresh follows instead of per-item
        // updates.
        mineGridAdapter.setItems(getData().gridItems);
        mineGridAdapter.notifyDataSetChanged();
    }

    @Override
    public void findViews() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // Three cells per grid row.
        recyclerView.setLayoutManager(new GridLayoutManager(getFragment().getContext(), 3));
        // The adapter is made once here and reused for every item bound later.
        mineGridAdapter = new MineGridAdapter(getFragment());
        recyclerView.setAdapter(mineGridAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }

    }
}
