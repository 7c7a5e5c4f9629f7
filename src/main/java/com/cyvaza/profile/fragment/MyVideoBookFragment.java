/*
 * Lists the logged-in user's video book entries and swaps between the list and an in-layout panel
 * for the empty or no-network case. onActivityCreated sets up the RecyclerView and
 * MyVideoBookAdapter, finds the panel views, initialises the VideoBookManager singleton and starts
 * a load. Each load creates a fresh MyVideoBookPresenter for the cached login user. The behavior
 * callbacks then show a progress dialog, the list, or one of the two panel states. A broadcast
 * with the add-video-book-success action triggers another load.
 */
package com.cyvaza.profile.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.framework.fragment.JY_Fragment;
import com.cyvaza.profile.R;
import com.cyvaza.profile.adapter.MyVideoBookAdapter;
import com.cyvaza.profile.behavior.MyVideoBookBehavior;
import com.cyvaza.profile.data.VideoBookManager;
import com.cyvaza.profile.presenter.MyVideoBookPresenter;
import com.cyvaza.utils.ProgressDialogUtil;

public class MyVideoBookFragment extends JY_Fragment implements MyVideoBookBehavior {

    private RecyclerView recyclerView;
    private LinearLayout emptyLayout;
    private TextView emptyText;
    private ImageView emptyImage;
    private MyVideoBookAdapter adapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.jy_my_home_fragment_my_video_book;
    }

    @Override
    protected void initData() {
        recyclerView = (RecyclerView) findView(R.id.recycler_view);
    }

    @Override
    public void onEmpty() {
        // An empty result reuses the shared panel with the no-data icon and description.
        showEmptyView();
    }

    public void showEmptyView() {
        recyclerView.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
        // Image and text are set on every call because showNoNetworkView writes different content
        // into the same two views.
        emptyImage.setImageResource(R.drawable.jy_framework_icon_no_data);
        emptyText.setText(R.string.jy_profile_video_book_empty_desc);
    }

    public void showNoNetworkView(){
        recyclerView.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
        emptyImage.setImageResource(R.drawable.jy_framework_no_wifi);
        emptyText.setText(R.string.jy_framework_have_no_network);
        recyclerView.setVisibility(View.GONE);

    }

    @Override
    public void onDataLoaded() {
        // The list is made visible before redrawing, so it is not left hidden after an earlier
        // empty or network-error state.
        showList();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onNetworkError() {
        showNoNetworkView();
    }

    @Override
    public void needShowLoading() {
        ProgressDialogUtil.show(getContext());
    }

    @Override
    public void needDismissLoading() {
        ProgressDialogUtil.dismiss();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //获取本地布局管理者
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        //给list设置布局管理者
        recyclerView.setLayoutManager(manager);
        adapter = new MyVideoBookAdapter(this);
        recyclerView.setAdapter(adapter);

        // Must run before loadVideoBooks, since the empty and network callbacks write to these
        // views.
        initEmptyViews();
        VideoBookManager.getInstance().init();
        loadVideoBooks();

        // 监听添加视频成功的广播
        registerActions(new String[]{"com.cyvaza.action.add.video.book.success"});
    }

    @Override
    public void onActionReceived(String action, Intent intent) {
        super.onActionReceived(action, intent);
        if ("com.cyvaza.action.add.video.book.success".equals(action)) {
            // Reloads the whole list after a video is added elsewhere; the action string must
            // match the one registered in onActivityCreated.
            loadVideoBooks();
        }
    }

    private void loadVideoBooks() {
        // A new presenter is built on each call, so no presenter is kept between loads.
        MyVideoBookPresenter presenter = new MyVideoBookPresenter(this);
        presenter.load(UserCache.getLoginUser());
    }

    private void showList() {
        recyclerView.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
    }

    private void initEmptyViews() {
        emptyLayout = (LinearLayout) findView(R.id.empty_layout);
        emptyImage = (ImageView) findView(R.id.iv_empty);
        emptyText = (TextView) findView(R.id.tv_empty);
    }
}
