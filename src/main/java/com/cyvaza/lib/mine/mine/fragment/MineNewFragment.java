package com.cyvaza.lib.mine.mine.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.app.base.fragments.ABFragment;
import syvelio.framework.adapter.MageAdapterForFragment;
import syvelio.framework.viewholder.MageBaseViewHolder;

import com.cyvaza.lib.mine.mine.MineAvatarHelper;
import com.cyvaza.lib.mine.mine.model.MineItem;
import com.cyvaza.lib.mine.mine.model.MineProfileBean;
import com.cyvaza.lib.mine.mine.presenter.MineDataPresenter;
import com.cyvaza.lib.mine.mine.view.MineView;
import com.cyvaza.lib.mine.mine.viewholder.MineAdvertViewHolder;
import com.cyvaza.lib.mine.mine.viewholder.MineClubViewHolder;
import com.cyvaza.lib.mine.mine.viewholder.MineFriendStatusViewHolder;
import com.cyvaza.lib.mine.mine.viewholder.MineGridViewHolder;
import com.cyvaza.lib.mine.mine.viewholder.MineNoticeViewHolder;

import java.util.ArrayList;

/**
 * 个人中心（首页"我的"Tab）：按每一项的 layout 显示通知栏、宫格、俱乐部、广告位和交友状态，
 * 并在进入页面时检查是否需要提示上传头像。
 */
public class MineNewFragment extends ABFragment implements MineView {

    public static final int LAYOUT_NOTICE = 0;            //  通知栏
    public static final int LAYOUT_GRID = 1;              //  宫格
    public static final int LAYOUT_CLUB = 2;              //  俱乐部
    public static final int LAYOUT_ADVERT = 3;            //  广告位
    public static final int LAYOUT_FRIEND_STATUS = 4;     //  交友状态

    public RecyclerView recyclerView;

    // 无头像提示（头条）的容器
    private FrameLayout noticePlaceholder;

    private MineDataPresenter presenter;
    private MineAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        adapter = new MineAdapter(this);
        recyclerView.setAdapter(adapter);
        root.addView(recyclerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        noticePlaceholder = new FrameLayout(inflater.getContext());
        root.addView(noticePlaceholder, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.BOTTOM));
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter = new MineDataPresenter(this);
        presenter.requestMineData(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MineAvatarHelper.checkAvatarUpload(this, noticePlaceholder);
    }

    /**
     * 底部"我的"Tab 被选中时调用：刷新个人中心数据，并检查无头像提示
     */
    public void onTabClick() {
        if (presenter != null && isAdded()) {
            presenter.requestMineData(this);
            MineAvatarHelper.checkAvatarUploadDelayed(this, noticePlaceholder);
        }
    }

    @Override
    public void showMineData(ArrayList<MineItem> items, ArrayList<MineProfileBean> arrayList) {
        adapter.setDataList(items);
    }

    @Override
    public void showError(String errorMsg) {
        showToastMessage(errorMsg);
    }

    @Override
    public void showMessage(String msgText) {
        showToastMessage(msgText);
    }

    @Override
    public void onRefreshComplete() {
        dismissLoading();
    }

    @Override
    public void needShowLoading() {
        showLoading();
    }

    @Override
    public void needDismissLoading() {
        dismissLoading();
    }

    /**
     * 个人中心列表：每一项的 layout 即视图类型
     */
    private static class MineAdapter extends MageAdapterForFragment<MineItem> {

        MineAdapter(@NonNull MineNewFragment fragment) {
            super(fragment);
        }

        @Override
        public int getItemViewType(int position) {
            return getItem(position).layout;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            switch (viewType) {
                case LAYOUT_GRID:
                    return new MineGridViewHolder(fragment, inflateView(parent, MineGridViewHolder.LAYOUT_ID));
                case LAYOUT_CLUB:
                    return new MineClubViewHolder(fragment, inflateView(parent, MineClubViewHolder.LAYOUT_ID));
                case LAYOUT_ADVERT:
                    return new MineAdvertViewHolder(fragment, inflateView(parent, MineAdvertViewHolder.LAYOUT_ID));
                case LAYOUT_FRIEND_STATUS:
                    return new MineFriendStatusViewHolder(fragment, inflateView(parent, MineFriendStatusViewHolder.LAYOUT_ID));
                default:
                    return new MineNoticeViewHolder(fragment, inflateView(parent, MineNoticeViewHolder.LAYOUT_ID));
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((MageBaseViewHolder<MineItem>) holder).setData(getItem(position));
        }
    }
}
