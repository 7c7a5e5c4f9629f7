/*
 * Shows users found for a keyword or a tag in a two-column grid backed by the shared
 * SearchFilterUserStore. Users load page by page through SearchResultRequester and can be liked or
 * skipped by swiping. A refresh resets the store's page to 1, and a load-more advances it. The
 * SearchResultView callbacks clear isLoadingMore and hide the loading cover; on failure they step
 * the page back. When the store is empty, they show errorView and adjust its text and buttons.
 * Search fields come from the intent on first launch and from CacheStore after restore.
 */
package com.cyvaza.libs.search.v1.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.AdapterFactory;
import syvelio.framework.adapter.template.ItemViewTypeProvider;
import syvelio.framework.layout.PageStatusLayout;
import syvelio.framework.refresh2.api.RefreshCallback;
import syvelio.mage.util.StringUtil2;
import syvelio.mage.jump.JumpParams;
import syvelio.mage.jump.launcher.ActivityJumper;
import syvelio.mage.store.CacheStore;

import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.callback.JYFSlideCallback;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.listener2.UserActionListener;
import com.cyvaza.libs.framework.presenter.SlideLikeOrDeletePresenter;
import com.cyvaza.libs.framework.template.activity.JYFActivityListTemplate;
import com.cyvaza.libs.framework.util.SpmReporter;
import com.cyvaza.libs.framework.view.JYErrorView;
import com.cyvaza.libs.search.R;
import com.cyvaza.libs.search.v1.callback.SearchResultView;
import com.cyvaza.libs.search.v1.controller.SearchResultRequester;
import com.cyvaza.libs.search.v1.manager.SearchFilterUserStore;
import com.cyvaza.libs.search.v1.viewholder.SearchResultViewholder;

import org.jetbrains.annotations.NotNull;

public class SearchResultActivity extends JYFActivityListTemplate implements UserActionListener, SearchResultView {

    private String keyword;                     // 搜索关键字
    private String rid;
    private String title = "";                  // 标题
    /**
     * Chooses searchByTag over searchByKeyword, and also picks the empty page's wording and
     * buttons and the page id.
     */
    private boolean tagRequest = true;          // 是否标签请求
    private TextView titleView;                 // 标题
    private View loadingView;                   // 加载中
    /**
     * Set by loadMoreIfNeeded and cleared by each load callback. While it is set, swipes can't
     * start a second load-more and onLoadMore returns early.
     */
    private boolean isLoadingMore = false;      // 是否加载中
    private boolean isPrompt = false;           // 是否来自联想提示
    private int refreshCount = 0;               // refresh的次数
    /**
     * Null until createEmptyView runs, which is why the load callbacks check it before changing
     * its text or buttons.
     */
    private JYErrorView errorView;              // 显示错误的页面
    /**
     * Kept so that createEmptyView shows the latest message if the empty view is built after a
     * load has reported.
     */
    private String errorMessage = "";           // 提示信息

    public boolean isPrompt() {
        return isPrompt;
    }

    // 收到喜欢状态更新的广播时，刷新对应条目
    @Override
    public void onBroadcastReceived(String action, Intent intent) {
        super.onBroadcastReceived(action, intent);
        if ("com.cyvaza.re.action.update.like".equals(intent.getAction())) {
            String uid = intent.getStringExtra("uid");

            int position = SearchFilterUserStore.getInstance().indexOfUser(uid);
            // The uid is looked up in the store. -1 means that user is not in the list, so nothing
            // is redrawn.
            if (position != -1) {
                getListAdapter().notifyItemChanged(position);
            }
        }
    }

    // 喜欢/不喜欢
    private void sendSlideAction(int position, int actionType, String from) {
        SlideLikeOrDeletePresenter presenter = new SlideLikeOrDeletePresenter(this);
        // Copies uid, nickname, avatar and platform of the store item at position into a new
        // JYFUser for the presenter. actionType is 2 for a left swipe and 1 for a right one, as
        // the swipe listener passes them.
        JYFUser user = new JYFUser();
        user.uid = SearchFilterUserStore.getInstance().getItem(position).uid;
        user.nickname = SearchFilterUserStore.getInstance().getItem(position).nickname;
        user.avatar = SearchFilterUserStore.getInstance().getItem(position).avatar;
        user.platform = SearchFilterUserStore.getInstance().getItem(position).platform;
        presenter.slideLike(this, user, actionType, from, "24");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On a restored launch the intent is not read; the search fields are the ones
        // onRestoreData reads back from CacheStore. If keyword and rid are both empty there is
        // nothing to search with, so the activity finishes before any view setup.
        if (isRestored()) {
            if (StringUtil2.isEmpty(keyword) && StringUtil2.isEmpty(rid)) {
                finish();
                return;
            }
        } else {
            // 获取关键字和rid
            keyword = JumpParams.getString("name", getIntent());
            rid = JumpParams.getString("rid", getIntent());
            tagRequest = JumpParams.getBoolean("isTagRequest", getIntent(), false);
            isPrompt = JumpParams.getBoolean("isPrompt", getIntent(), false);
            title = keyword;
        }

        initStatusBar();
        setStatusBarColor(-1);
        // titleView is assigned in onCreateTopBar, so this line needs the template to have built
        // the top bar during super.onCreate.
        titleView.setText(title);

        // 给列表添加左滑/右滑回调
        JYFSlideCallback callback = JYFSlideCallback.newInstance()
                .setActivity(this)
                .setRecyclerView(getRecyclerView())
                .setDataProvider(SearchFilterUserStore.getInstance())
                .setSwipeListener(new JYFSlideCallback.SwipeListener() {
                    @Override
                    public void onSwipeResult(boolean isLeft, int position) {
                        // More data is checked for before the action is sent. A swipe that leaves
                        // ten or fewer users in the store starts the next page.
                        loadMoreIfNeeded();
                        // 左滑/右滑请求，并上报
                        if (isLeft) {
                            // Only searches opened from a suggestion are reported; the like or
                            // skip is sent either way.
                            if (isPrompt) {
                                SpmReporter.reportClickFromPipe(getActivity(), "搜索-搜索结果页-左滑|56.231");
                            }
                            sendSlideAction(position, 2, "56.231");
                        } else {
                            if (isPrompt) {
                                SpmReporter.reportClickFromPipe(getActivity(), "搜索-搜索结果页-右滑|56.230");
                            }
                            sendSlideAction(position, 1, "56.230");
                        }
                    }
                });
        new ItemTouchHelper(callback).attachToRecyclerView(getRecyclerView());

        // Subscribes to the same like-update action that onBroadcastReceived checks for.
        registerBroadcastActions(new String[]{"com.cyvaza.re.action.update.like"});
    }

    @Override
    public void onRestoreData(Bundle savedInstanceState) {
        super.onRestoreData(savedInstanceState);

        // Values are keyed by this class's name, matching onSaveData. title is rebuilt from
        // keyword rather than stored.
        keyword = CacheStore.getInstance().getString(getClass().getName(), "name");
        title = keyword;
        rid = CacheStore.getInstance().getString(getClass().getName(), "rid");
        tagRequest = CacheStore.getInstance().getBoolean(getClass().getName(), "isTagRequest");
        isPrompt = CacheStore.getInstance().getBoolean(getClass().getName(), "isPrompt");
    }

    @Override
    public void onSaveData(Bundle outState) {
        super.onSaveData(outState);

        // Fields go to CacheStore under this class's name, not into outState.
        CacheStore.getInstance().put(getClass().getName(), "name", keyword);
        CacheStore.getInstance().put(getClass().getName(), "rid", rid);
        CacheStore.getInstance().put(getClass().getName(), "isTagRequest", tagRequest);
        CacheStore.getInstance().put(getClass().getName(), "isPrompt", isPrompt);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new GridLayoutManager(this, 2);
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        // The shared store is cleared whenever a new adapter is made, so users from an earlier
        // search don't show. Every position uses view type 0 and SearchResultViewholder.
        SearchFilterUserStore.getInstance().clear();
        return AdapterFactory
                .create(this, new ItemViewTypeProvider() {
                    @Override
                    public int getViewType(int position) {
                        return 0;
                    }
                })
                .setDataProvider(SearchFilterUserStore.getInstance())
                .bindViewHolder(0, SearchResultViewholder.class)
                .build();
    }

    @Override
    public View createNetworkErrorView(PageStatusLayout parent) {
        JYErrorView view = new JYErrorView(this);
        view.setButtonVisible(true);
        view.setButton2Visible(true);
        view.setButtonString("去检查");
        view.setButton2String("重试");
        view.setTextString("当前网络不可用，请检查您的网络设置");
        view.setButtonClick(new JYErrorView.ButtonClickListener() {
            @Override
            public void onButtonClick() {
                // The first button opens the system wireless settings.
                Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                startActivity(intent);
            }
        });
        view.setButton2Click(new JYErrorView.Button2ClickListener() {
            @Override
            public void onButton2Click() {
                // Retry brings back the content page, hides the status layout, then starts a
                // refresh, which begins again at page 1.
                showContentPage();
                setStatusLayoutVisible(false);
                getRefreshLayout().autoRefresh();
            }
        });
        return view;
    }

    @Override
    public View createEmptyView(PageStatusLayout parent) {
        errorView = new JYErrorView(this);
        // A plain keyword search shows only the last message. Tag searches, and the keyword 诚信会员,
        // get a fixed hint and a button that opens SearchActivity and then SearchCondition.
        if (!tagRequest && !"诚信会员".equals(keyword)) {
            errorView.setTextString(errorMessage);
            errorView.setButtonVisible(false);
            errorView.setButton2Visible(false);
        } else {
            errorView.setButtonVisible(false);
            errorView.setButton2Visible(true);
            errorView.setButton2String("去搜索");
            errorView.setTextString("暂无符合异性，您可尝试放宽择偶条件或进行搜索");

            errorView.setButton2Click(new JYErrorView.Button2ClickListener() {
                @Override
                public void onButton2Click() {
                    SpmReporter.reportClickFromPipe(getActivity(), "缘分首页-点击搜索|8.31");
                    ActivityJumper.create("SearchActivity").jump(SearchResultActivity.this);
                    ActivityJumper.create("SearchCondition").jump(SearchResultActivity.this);
                }
            });
        }

        return errorView;
    }

    // 添加一个标题view
    @Override
    public void onCreateTopBar(FrameLayout headerContainer) {
        // The local titleView shadows the field. The field gets only the title TextView, which
        // onCreate also sets.
        View titleView = LayoutInflater.from(this).inflate(R.layout.cr_top_banner_layout, headerContainer, false);
        View backButton = titleView.findViewById(R.id.banner_title_left_arrow);
        backButton.setOnClickListener(backClickListener);
        this.titleView = titleView.findViewById(R.id.banner_title);

        this.titleView.setText(title);
        headerContainer.addView(titleView);
    }

    // 添加加载中view
    @Override
    public void onCreateCoverLayer(FrameLayout footerContainer) {
        super.onCreateCoverLayer(footerContainer);

        // The loading cover stays in the container; onRefresh, the load callbacks and
        // showEmptyError switch its visibility.
        loadingView = LayoutInflater
                .from(this)
                .inflate(R.layout.lib_search_loading, footerContainer, false);
        footerContainer.addView(loadingView);
    }

    // 点击事件
    private ActivityListener backClickListener = new ActivityListener() {
        @Override
        public void onViewClicked(View v) {
            if (v.getId() == R.id.banner_title_left_arrow) {
                finish();
            }
        }
    };

    /**
     * 剩余数据不多且当前没有在加载时，加载下一页数据
     */
    public void loadMoreIfNeeded() {
        // Example: after a swipe leaves 10 users and no load is running, the flag is set and the
        // next page is requested. With 11 left, or a load in flight, nothing happens.
        if (SearchFilterUserStore.getInstance().getSize() <= 10 && !isLoadingMore) {
            isLoadingMore = true;
            loadData(false);
        }
    }

    // 加载数据，刷新时从第一页开始
    private void loadData(boolean isRefresh) {
        SearchResultRequester requester = new SearchResultRequester(this);
        // A refresh restarts at page 1. Anything else advances the store's page before the
        // request, so restorePage can undo it on failure.
        if (isRefresh) {
            SearchFilterUserStore.getInstance().setPage(1);
        } else {
            SearchFilterUserStore.getInstance().nextPage();
        }
        if (tagRequest) {
            requester.searchByTag(rid, isRefresh);
        } else {
            requester.searchByKeyword(rid, keyword, isRefresh);
        }
    }

    // A failed load-more goes back to the page it advanced from, so the next load asks for it again.
    private void restorePage() {
        // Example: a load-more moved the page from 2 to 3 and failed, so the page goes back to 2.
        // On page 1, as after a failed refresh, it stays as it is.
        if (SearchFilterUserStore.getInstance().getPage() > 1) {
            SearchFilterUserStore.getInstance().setPage(SearchFilterUserStore.getInstance().getPage() - 1);
        }
    }

    // 加载更多回调
    @Override
    public void onLoadMore(@NonNull RefreshCallback callback) {
        // Returns early while a swipe-started load is running. Otherwise it loads the next page
        // without setting isLoadingMore.
        if (isLoadingMore) return;
        loadData(false);
    }

    // 刷新回调
    @Override
    public void onRefresh(@NonNull RefreshCallback callback) {
        // Only the first refresh shows the loading cover. refreshCount is never reset, so every
        // later refresh hides it.
        if (refreshCount == 0) {
            loadingView.setVisibility(View.VISIBLE);
        } else {
            loadingView.setVisibility(View.GONE);
        }
        refreshCount++;
        loadData(true);
    }

    // 请求成功回调
    @Override
    public void onLoadSuccess() {
        loadingView.setVisibility(View.GONE);
        isLoadingMore = false;
        // Redraws the whole grid from whatever the requester put in the store.
        getListAdapter().notifyDataSetChanged();
    }

    // 请求失败回调：列表为空时显示错误页面
    @Override
    public void onLoadFailedWithCode(String message, int code) {
        errorMessage = message;
        loadingView.setVisibility(View.GONE);
        isLoadingMore = false;
        restorePage();
        // The empty page appears only when the store holds no users. With users already shown, a
        // failure only resets the flags and the page.
        if (SearchFilterUserStore.getInstance().getSize() <= 0) {
            if (errorView != null) {
                errorView.setTextString(message);
            }

            showEmptyPage();
            setStatusLayoutVisible(true);
        }
        // 1002时不显示按钮
        if (code == 1002 && errorView != null) {
            errorView.setButtonVisible(false);
            errorView.setButton2Visible(false);
        }
    }

    // 请求失败回调：列表为空时显示错误页面
    @Override
    public void onLoadFailed(String message) {
        errorMessage = message;
        loadingView.setVisibility(View.GONE);
        isLoadingMore = false;
        restorePage();
        if (SearchFilterUserStore.getInstance().getSize() <= 0) {
            if (errorView != null) {
                errorView.setTextString(message);
            }

            showEmptyPage();
            setStatusLayoutVisible(true);
        }
        // Without an empty view there are no buttons to change. Otherwise a retry button is set up
        // even when users remain and the empty page stays hidden.
        if (errorView == null) return;
        errorView.setButtonVisible(false);
        errorView.setButton2Visible(true);
        errorView.setButton2String("重试");
        errorView.setButton2Click(new JYErrorView.Button2ClickListener() {
            @Override
            public void onButton2Click() {
                showContentPage();
                setStatusLayoutVisible(false);
                getRefreshLayout().autoRefresh();
            }
        });

    }

    // 请求为空的回调
    @Override
    public void onLoadEmpty(String message) {
        // This neither hides the loading cover nor steps the page back; it only clears the load
        // flag before the empty check.
        errorMessage = message;
        isLoadingMore = false;
        if (SearchFilterUserStore.getInstance().getSize() <= 0) {
            if (errorView != null) {
                errorView.setTextString(message);
            }

            showEmptyPage();
            setStatusLayoutVisible(true);
        }
        if (errorView == null) return;
        // Same button rules as createEmptyView: a message only for a plain keyword search, and a
        // search button for tag searches or the keyword 诚信会员.
        if (!tagRequest && !"诚信会员".equals(keyword)) {
            errorView.setButtonVisible(false);
            errorView.setButton2Visible(false);
        } else {
            errorView.setButtonVisible(false);
            errorView.setButton2Visible(true);
            errorView.setButton2String("去搜索");
            errorView.setTextString("暂无符合异性，您可尝试放宽择偶条件或进行搜索");

            errorView.setButton2Click(new JYErrorView.Button2ClickListener() {
                @Override
                public void onButton2Click() {
                    SpmReporter.reportClickFromPipe(getActivity(), "缘分首页-点击搜索|8.31");
                    ActivityJumper.create("SearchActivity").jump(SearchResultActivity.this);
                    ActivityJumper.create("SearchCondition").jump(SearchResultActivity.this);
                }
            });
        }
    }

    /**
     * Same handling as onLoadFailed, but the error view's buttons are left unchanged.
     */
    public void showEmptyError(String message) {
        errorMessage = message;
        loadingView.setVisibility(View.GONE);
        isLoadingMore = false;
        restorePage();
        if (SearchFilterUserStore.getInstance().getSize() <= 0) {
            if (errorView != null) {
                errorView.setTextString(message);
            }

            showEmptyPage();
            setStatusLayoutVisible(true);
        }
    }

    // 网络请求异常的回调
    @Override
    public void onLoadNetworkError(String message) {
        errorMessage = message;
        loadingView.setVisibility(View.GONE);
        isLoadingMore = false;
        restorePage();

        SearchFilterUserStore.getInstance().getSize();
        if (errorView != null) {
            errorView.setTextString(message);
        }

        // Unlike the other failure callbacks, this shows the network error page even when users
        // are already listed.
        showNetworkErrorPage();
        setStatusLayoutVisible(true);
    }

    // 上报
    @Override
    @NotNull
    public String getPageId() {
        // Tag searches report under JY_46, keyword searches under JY_47.
        return tagRequest ? "JY_46" : "JY_47";
    }

    @Override
    public void onUserAction(int position, JYFUser targetUser, JYFUser myInfo, int actionType) {

    }

    @Override
    public void onMessage(String action) {
    }

    /** No users for the conditions: the empty page ({@link #onLoadEmpty}) without a message. */
    public void onNoResult() {
        onLoadEmpty("");
    }
}
