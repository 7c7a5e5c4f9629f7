package com.cyvaza.lib.mine.relation;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.AdapterFactory;
import syvelio.framework.adapter.template.AdapterForActivity;
import syvelio.framework.adapter.template.ItemViewTypeProvider;
import syvelio.framework.layout.PageStatusLayout;
import syvelio.framework.refresh2.api.RefreshCallback;

import com.cyvaza.lib.mine.R;
import com.cyvaza.lib.mine.relation.contract.UserListView;
import com.cyvaza.lib.mine.relation.holder.BlackListViewHolder;
import com.cyvaza.lib.mine.relation.pager.UserLoader;
import com.cyvaza.lib.mine.relation.request.BlackListRequest;
import com.cyvaza.lib.profile.callback.EmptyStateView;
import com.cyvaza.lib.profile.request.BlacklistRequester;
import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.template.activity.JYFActivityListTemplate;

import java.util.List;

/**
 * 阻止的人：the users the logged-in user blocked (BlackListRequest, Api/Relation/getBlackList), one
 * row each (BlackListViewHolder); a row's "取消阻止" (selectUser) takes the user off the list through
 * BlacklistRequester (Api/Relation/cancelBlack) and the list is asked again.
 */
public class BlackListActivity extends JYFActivityListTemplate implements UserListView, EmptyStateView {

    private AdapterForActivity adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor(Color.WHITE);
        getRefreshLayout().setLoadMoreEnabled(false);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(this);
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        adapter = AdapterFactory
                .createForActivity(this, new ItemViewTypeProvider() {
                    @Override
                    public int getItemViewType(int position) {
                        return 1;
                    }
                })
                .setDataSource(UserLoader.getInstance())
                .addViewHolder(1, BlackListViewHolder.class)
                .build();
        return adapter;
    }

    @Override
    public void initTitleContainer(FrameLayout containerView) {
        View topView = View.inflate(this, R.layout.cr_top_banner_layout, null);
        topView.findViewById(R.id.banner_title_left_arrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) topView.findViewById(R.id.banner_title)).setText(R.string.jy_mine_black_list);
        containerView.addView(topView);
    }

    /** No one blocked: the empty page of the other black list. */
    @Override
    public View createNoDataView(PageStatusLayout statusLayout) {
        View view = View.inflate(this, R.layout.jy_no_data_layout, null);
        ((ImageView) view.findViewById(R.id.img_1)).setImageResource(R.drawable.jy_nodata_no_liaoyou);
        ((TextView) view.findViewById(R.id.txt_1)).setText(R.string.jy_mine_black_have_no_stop);
        return view;
    }

    @Override
    public void onRefresh(@NonNull RefreshCallback refreshLayout) {
        // the request resets the list's paging to its first page as it is built
        new BlackListRequest(this).loadBlackList(this);
    }

    @Override
    public void onLoadMore(@NonNull RefreshCallback refreshLayout) {
        finishLoadMore();
    }

    @Override
    public void showUsers(List<JYFUser> users) {
        finishRefresh();
        UserLoader.getInstance().clear();
        for (JYFUser user : users) {
            // the request keeps the list's numbered fields; the row reads them under these names
            // (2 nickname, 3 age, 100 and 101 the codes of the tables of those numbers, 114 income,
            // 274 the user's platform)
            user.nickname = user.profile2;
            user.ageValue = user.profile3;
            user.educationCode = user.profile100;
            user.marryCode = user.profile101;
            user.income = user.profile114;
            user.platform = user.profile274;
        }
        UserLoader.getInstance().addAll(users);
        adapter.notifyDataSetChanged();
        showContentPage();
    }

    @Override
    public void showEmpty() {
        finishRefresh();
        UserLoader.getInstance().clear();
        adapter.notifyDataSetChanged();
        showEmptyStatus();
    }

    @Override
    public void showFailure(String msg) {
        finishRefresh();
        showToast(msg);
    }

    /** The user a row's "取消阻止" picked: taken off the black list, then the list is asked again. */
    public void selectUser(JYFUser user) {
        new BlacklistRequester(this).cancelBlack(this, user.uid, user.platform);
    }

    /** cancelBlack answered with success. */
    @Override
    public void onEmpty() {
        new BlackListRequest(this).loadBlackList(this);
    }
}
