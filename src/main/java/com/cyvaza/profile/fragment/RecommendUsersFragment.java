/*
 * Shows a two-column grid of recommended users whose rows the adapter reads from the
 * RecommendUsersCache singleton, and reloadList asks RecommendUsersPresenter for more users. The
 * cache is cleared and reset in onCreate and onDestroy, and onReady requests a list when the cache
 * is empty. The presenter reports back through the RecommendUsersBehavior callbacks: onUsersLoaded
 * redraws the grid, while onNoData and onLoadFailed switch to status views registered in
 * onViewCreated under string keys that must match. The like-all button sends the sendable uids in
 * one BatchSendMailTask, and the change-group button empties the cache and requests a new group.
 */
package com.cyvaza.profile.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syvelio.ui.adapters.CJ_AdapterForFragment;
import com.cyvaza.framework.db.dao.UserStateDao;
import com.cyvaza.framework.fragment.JY_Fragment;
import com.cyvaza.framework.presenters.banner.BannerCallback;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.profile.R;
import com.cyvaza.profile.activity.ProfilePhotoActivity;
import com.cyvaza.profile.adapter.viewholder.RecommendUsersViewHolder;
import com.cyvaza.profile.behavior.RecommendUsersBehavior;
import com.cyvaza.profile.data.RecommendUsersCache;
import com.cyvaza.profile.decoration.GridDecoration;
import com.cyvaza.profile.presenter.RecommendUsersPresenter;
import com.cyvaza.status.empty.EmptyPage;
import com.cyvaza.status.empty.EmptyPageBuilder;
import com.cyvaza.status.network.BadNetworkPage;
import com.cyvaza.status.network.BadNetworkPageBuilder;
import com.cyvaza.utils.ProgressDialogUtil;
import com.cyvaza.utils.StatUtils;
import com.cyvaza.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推荐用户列表，可以批量感兴趣或者换一批
 */
public class RecommendUsersFragment extends JY_Fragment implements BannerCallback, RecommendUsersBehavior, View.OnClickListener {

    /**
     * ============================================================
     * <p>
     * 变量定义区域
     * <p>
     * ============================================================
     */
    private RecyclerView recyclerView;
    /**
     * Built in initData over the shared cache, so it has no list of its own; onUsersLoaded is the
     * only place it is told the cache changed.
     */
    private CJ_AdapterForFragment adapter;
    /**
     * Created last in initData; every request goes through it via reloadList.
     */
    private RecommendUsersPresenter presenter;

    private TextView likeAllButton;
    private TextView changeGroupButton;

    /**
     * ============================================================
     * <p>
     * 界面初始化流程
     * <p>
     * ============================================================
     */
    @Override
    protected int getLayoutResId() {
        return R.layout.jy_profile_fragment_recommend_users;
    }

    @Override
    protected void initData() {
        /**
         * 标题和关闭按钮
         */
        JY_BannerPresenter banner = new JY_BannerPresenter(this, rootView);
        banner.setBannerColor(Color.WHITE);

        /**
         * 动画进度条设置深红色
         */
        banner.setProgressColor(getResources().getColor(R.color.deep_red));
        banner.showRightButton1Image(R.drawable.ic_close_white_48dp);
        banner.setTitle(R.string.jy_profile_also_like_title);
        /**
         * 页面按钮初始化
         */
        likeAllButton = (TextView) findView(R.id.btn_like_all);
        changeGroupButton = (TextView) findView(R.id.btn_change_one_group);
        // Both buttons share onClick, which tells them apart by view id.
        likeAllButton.setOnClickListener(this);
        changeGroupButton.setOnClickListener(this);

        /**
         * 匹配列表
         */
        adapter = new RecommendUsersAdapter(this, this)
                .setDataProvider(RecommendUsersCache.getInstance())
                .registerViewHolder(1, RecommendUsersViewHolder.class)
                .build();

        recyclerView = (RecyclerView) findView(R.id.recycler_view);
        recyclerView.setAdapter(adapter);
        // Two cells per row.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.addItemDecoration(new GridDecoration(getContext(), 10));


        /**
         * 引入网络请求引擎
         */
        presenter = new RecommendUsersPresenter(this);
    }


    @Override
    public void onReady() {
        super.onReady();

        /**
         * 列表为空时拉取列表数据
         */
        if (RecommendUsersCache.getInstance().size() <= 0) {
            // Runs only when the cache holds no users, so users already in the cache are shown as
            // they are and no request is made.
            RecommendUsersCache.getInstance().clear();
            RecommendUsersCache.getInstance().reset();
            reloadList();
        }

        // The cast requires the host to be a ProfilePhotoActivity; any other host throws
        // ClassCastException.
        if (getActivity() != null) {
            ((ProfilePhotoActivity) getActivity()).hideBottomBar();
        }
    }

    private void showStatusViews() {
        /**
         * 拉取数据为空的
         */
        EmptyPage builder = new EmptyPageBuilder()
                .setShowButton(false)
                .setTip(getContext(), R.string.jy_profile_matchmaker_no_more)
                .build(getActivity(), null);

        // This key is the one onNoData shows, so the two strings must stay equal.
        getPageStatusPresenter().addStatusView("jy_f_page_status_empty",
                builder.getView());
        /**
         * 出现网络异常的
         */
        BadNetworkPage badNetBuilder = new BadNetworkPageBuilder()
                .setShowButton(true)
                .build(getContext(), new BadNetworkReloadListener(this));

        // Shown by onLoadFailed under the same key; its button reloads through a listener that
        // holds this fragment.
        getPageStatusPresenter().addStatusView("jy_a_page_status_bad_network",
                badNetBuilder.getView());
    }


    /**
     * ============================================================
     * <p>
     * 刷新和加载更多
     * <p>
     * ============================================================
     */
    final void reloadList() {
        // Requests without clearing the cache; callers that want a fresh group, such as the
        // change-group button, clear it first.
        presenter.requestUsers();
    }

    /** The next group, asked for each time the page at the end of the photos is shown again. */
    public void loadMore() {
        // Skips the request if initData has not yet created the presenter.
        if (presenter != null) {
            reloadList();
        }
    }

    /**
     * ============================================================
     * <p>
     * 网络请求响应
     * <p>
     * ============================================================
     */
    @Override
    public void onUsersLoaded() {
        // Redraws the whole grid from the cache rather than the changed range.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onNoData() {
        getPageStatusPresenter().showStatusView("jy_f_page_status_empty");
    }

    @Override
    public void onLoadFailed() {
        getPageStatusPresenter().showStatusView("jy_a_page_status_bad_network");
    }

    /**
     * ============================================================
     * <p>
     * 显示加载界面
     * <p>
     * ============================================================
     */
    @Override
    public void needShowLoading() {
        // Full-page loading state, as opposed to the modal dialog in needShowProgress.
        showLoading3();
    }

    /**
     * ============================================================
     * <p>
     * 隐藏加载界面
     * <p>
     * ============================================================
     */
    @Override
    public void needDismissLoading() {
        dismissLoading3();
    }

    @Override
    public void needShowProgress() {
        ProgressDialogUtil.showLoadingDialog(getContext());
    }

    @Override
    public void needDismissProgress() {
        ProgressDialogUtil.dismiss();
    }

    /**
     * ============================================================
     * <p>
     * 触摸事件回调
     * <p>
     * ============================================================
     */
    @Override
    public void onBannerClick(View v, int buttonID) {
        /**
         * 点击关闭按钮
         */
        if (v.getId() == R.id.banner_btn_right1) {
            getActivity().finish();
        }
    }

    @Override
    public void onClick(View view) {
        // Like-all: collect every cached user that UserStateDao still allows sending to.
        if (view.getId() == R.id.btn_like_all) { //批量感兴趣
            StatUtils.onEvent(this, R.string.jy_stat_recommend_user_batch_send_match_click);
            //需要发送的用户uid
            JSONObject idArray = new JSONObject();
            // Serves as the next key, so the keys run "0", "1", ... with no gaps; with cached uids
            // 11, 12 and 13 where 12 cannot be sent, idArray becomes {"0":"11","1":"13"}.
            int sendCount = 0;
            for (int i = 0; i < RecommendUsersCache.getInstance().size(); i++) {
                if (UserStateDao.getInstance().canSend(RecommendUsersCache.getInstance().get(i).uid)) {
                    try {
                        idArray.put(String.valueOf(sendCount), String.valueOf(RecommendUsersCache.getInstance().get(i).uid));
                        sendCount++;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            // If users are cached but none can be sent to, the success toast is shown and a new
            // group is fetched without a send; an empty cache skips this branch and reaches the
            // send with an empty idArray.
            if (RecommendUsersCache.getInstance().size() > 0 && idArray.length() <= 0) {
                ToastUtils.show(R.string.jy_batch_send_mail_success, true);
                RecommendUsersCache.getInstance().clear();
                reloadList();
            } else {
                // Hands the collected uids to BatchSendMailTask, with this fragment passed to
                // send.
                new BatchSendMailTask(this, idArray, 75, idArray).send(this);
            }

        } else if (view.getId() == R.id.btn_change_one_group) { //换一批
            StatUtils.onEvent(this, R.string.jy_stat_recommend_user_change_btn_click);
            // Clearing before the request makes the change-group button replace the group instead
            // of adding to it.
            RecommendUsersCache.getInstance().clear();
            reloadList();
        }
    }

    @Override
    public void onLoadComplete() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The singleton outlives any one fragment, so each new instance starts from an empty
        // cache, which also makes onReady's size check fire the first request.
        RecommendUsersCache.getInstance().clear();
        RecommendUsersCache.getInstance().reset();
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registers both status views once the view exists, before any of them can be shown.
        showStatusViews();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Empties the shared cache so no users carry over to the next instance.
        RecommendUsersCache.getInstance().clear();
        RecommendUsersCache.getInstance().reset();
    }
}
