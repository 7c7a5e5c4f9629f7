/*
 * Binds one section of a profile-center list: a title, a subtitle that acts as a link, and an
 * inner three-column grid of items. findViews builds the inner RecyclerView once, with its layout
 * manager, a 1px decoration and a GridAdapter. loadData then swaps the adapter's items on each
 * bind. A subtitle tap logs a stat event and dispatches the section's link through
 * ActionDispatcher with a JSON parameter.
 */
package com.cyvaza.mine.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.view.decoration.PxDecoration;
import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.log.Logger;

import com.cyvaza.mine.R;
import com.cyvaza.mine.adapter.GridAdapter;
import com.cyvaza.mine.bean.MineItemBean;
import com.cyvaza.utils.ActionDispatcher;
import com.cyvaza.utils.LinkProvider;
import com.cyvaza.utils.StatUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用途：加载网格布局数据
 */
public class GridViewHolder extends MageViewHolderForFragment<Fragment, MineItemBean> implements View.OnClickListener {

    public static int LAYOUT_ID = R.layout.jy_mine_item_grid;

    private TextView tvTitle;

    private TextView tvSubTitle;

    private RecyclerView recyclerView;

    private GridAdapter gridAdapter;

    private MineItemBean dataBean;

    public GridViewHolder(@NonNull Fragment fragment, @NonNull View rootView) {
        super(fragment, rootView);
    }

    @Override
    public void findViews() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvSubTitle = (TextView) findViewById(R.id.tv_sub_title);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        tvSubTitle.setOnClickListener(this);
        recyclerView.setLayoutManager(new GridLayoutManager(getFragment().getContext(), 3));
        // The decoration is added here rather than in loadData, because adding one on each bind
        // would stack them.
        recyclerView.addItemDecoration(new PxDecoration(1));

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) findViewById(R.id.view).getLayoutParams();
        // The divider's height is set to 1 raw pixel, not dp, so it stays one pixel thick at every
        // density.
        params.height = 1;

        gridAdapter = new GridAdapter(getFragment());
        recyclerView.setAdapter(gridAdapter);
    }

    @Override
    public void loadData() {
        // The bean is kept so that onClick uses the section bound most recently.
        dataBean = getData();

        tvTitle.setText(dataBean.title);
        tvSubTitle.setText(dataBean.subTitle);
        gridAdapter.setItems(dataBean.items);
        // The whole inner grid is redrawn because the item list is replaced outright.
        gridAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_sub_title) {
            StatUtils.onEvent(getFragment(), String.format(getString(R.string.jy_stat_self_center_item), dataBean.subTitle));
            JSONObject params = new JSONObject();
            try {
                // The link from LinkProvider is passed under the key "link" alongside
                // dataBean.link. If put fails, the exception is printed and an empty object is
                // dispatched.
                params.put("link", LinkProvider.getLink("45"));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            Logger.print("JY_GoLinkUtil", "go====" + dataBean.link + "===json===" + params.toString() + "===itemBean.link===");

            ActionDispatcher.dispatch(getFragment(), dataBean.link, params);
        }
    }
}
