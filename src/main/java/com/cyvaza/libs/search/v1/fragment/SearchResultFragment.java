/*
 * Shows keyword search results as a two-column grid of users that can be swiped left or right to
 * like or dismiss. The "name" and "rid" arguments are the keyword and id sent with every request.
 * A SearchResultRequest loads each page and reports back through the SearchResultListener
 * callbacks. userList holds the rows, the current page and the has-more flag, and it is both the
 * adapter's data list and the swipe callback's data provider, so every change to it is followed by
 * an adapter notification. A refresh resets the page to 1 and a load-more advances it, while each
 * failure callback steps the page back so the next attempt asks for the failed page again.
 */
package com.cyvaza.libs.search.v1.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.app.base.template.callback.FragmentVisibilityCallback;
import syvelio.framework.adapter.AdapterFactory;
import syvelio.framework.adapter.template.ItemViewTypeProvider;
import syvelio.framework.layout.PageStatusLayout;
import syvelio.framework.refresh2.callback.RefreshCallback;
import syvelio.mage.log.Logger;

import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.beans.JYFilterUserBean;
import com.cyvaza.libs.framework.callback.JYFSlideCallback;
import com.cyvaza.libs.framework.listener2.UserActionListener;
import com.cyvaza.libs.framework.presenter.SlideLikeOrDeletePresenter;
import com.cyvaza.libs.framework.template.fragment.JYFFragmentListTemplate;
import com.cyvaza.libs.framework.util.SpmReporter;
import com.cyvaza.libs.framework.view.JYErrorView;
import com.cyvaza.libs.search.R;
import com.cyvaza.libs.search.v1.callback.SearchResultListener;
import com.cyvaza.libs.search.v1.controller.SearchResultRequest;
import com.cyvaza.libs.search.v1.manager.SearchFilterUserList;
import com.cyvaza.libs.search.v1.viewholder.SearchResultViewHolderForFragment;

import java.util.ArrayList;

/**
 * 搜索结果页面
 */
public class SearchResultFragment extends JYFFragmentListTemplate implements UserActionListener, SearchResultListener {

    /**
     * 页面展示的用户列表数据
     */
    private SearchFilterUserList userList;

    /**
     * 用于展示空页面的提示语
     */
    private String errorMessage = "";

    /**
     * Set only by createEmptyView and null until the empty view has been built; every failure
     * callback checks it before changing its text or buttons.
     */
    private JYErrorView errorView;

    /**
     * Inflated in initContentOverlay; the result and failure callbacks use it without a null
     * check, so it must exist before any request completes.
     */
    private View loadingView;

    /**
     * 页面刷新的次数
     */
    private int refreshCount = 0;

    /**
     * Read from the "name" argument, stays null when there are no arguments, and is passed as is
     * to each request.
     */
    private String keyword;

    /**
     * Read from the "rid" argument and sent as the first value of every searchByKeyword call.
     */
    private String rid;

    /**
     * userList is created here, before the view exists, because createAdapter and
     * onActivityCreated bind it by reference.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        userList = new SearchFilterUserList();

        if (!isArgumentsEmpty()) {
            keyword = getArguments().getString("name");
            rid = getArguments().getString("rid");
        }
        //设置页面是否可见回调，用于spm计数
        setVisibilityCallback(new FragmentVisibilityCallback(this) {
            // Reports a page show when page info exists, then starts the first load only while the
            // list is empty; since isAutoRefresh returns false, becoming visible is what starts
            // the initial search.
            @Override
            public void onVisible() {
                if (getPageInfo() != null) {
                    SpmReporter.reportPageShow(getContext(), getPageInfo().getPageName(), "喜欢-互相喜欢");
                }

                if (userList.size() == 0) {
                    getRefreshLayout().autoRefresh();
                }
            }

            @Override
            public void onInvisible() {
                // Pairs the show report from onVisible with a hide report under the same page
                // name.
                if (getPageInfo() != null)
                    SpmReporter.reportPageHide(getContext(), getPageInfo().getPageName(), "喜欢-互相喜欢");
            }
        });
        // Subscribes to like updates, which onReceiveBroadcast turns into a redraw of the matching
        // row.
        registerReceiverActions(new String[]{"com.cyvaza.re.action.update.like"});
    }

    /**
     * Attaches swipe handling once the recycler view exists; each finished swipe first tries to
     * prefetch the next page, then sends the like or dismiss action for the swiped row.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        //设置滑动监听回调
        JYFSlideCallback slideCallback = JYFSlideCallback.newInstance()
                .setFragment(this)
                .setRecyclerView(getRecyclerView())
                .setDataProvider(userList)
                .setSwipeListener(new JYFSlideCallback.SwipeListener() {
                    @Override
                    public void onSwipeResult(boolean swipedLeft, int position) {
                        // 滑动后检查是否需要加载下一页
                        loadNextPage();
                        // A left swipe sends status 2 and a right swipe sends status 1, each with
                        // its own spm code.
                        if (swipedLeft) {
                            slideLikeOrDelete(position, 2, "56.231");
                        } else {
                            slideLikeOrDelete(position, 1, "56.230");
                        }
                    }
                });
        new ItemTouchHelper(slideCallback).attachToRecyclerView(getRecyclerView());
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        // Two columns with the default span of one, so users sit two per row.
        return new GridLayoutManager(getContext(), 2);
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        return AdapterFactory.create(this, new ItemViewTypeProvider() {
            @Override
            public int getViewType(int position) {
                // Only view type 0 exists, so every row binds with
                // SearchResultViewHolderForFragment.
                return 0;
            }
        }).setDataList(userList).registerViewHolder(0, SearchResultViewHolderForFragment.class).buildForFragment();
    }

    @Override
    public View createNetworkErrorView(PageStatusLayout parent) {
        // This view is a local instance separate from the errorView field, so the failure
        // callbacks do not change its text or buttons.
        JYErrorView errorView = new JYErrorView(getContext());
        errorView.setButtonVisible(true);
        errorView.setButton2Visible(true);
        errorView.setButtonString("去检查");
        errorView.setButton2String("重试");
        errorView.setTextString("当前网络不可用，请检查您的网络设置");
        // 去检查按钮点击回调
        errorView.setButtonClick(new JYErrorView.ButtonClickListener() {
            @Override
            public void onButtonClick() {
                // Opens the system wireless settings screen.
                startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
            }
        });
        // 重试按钮点击回调
        errorView.setButton2Click(new JYErrorView.Button2ClickListener() {
            @Override
            public void onButton2Click() {
                // Retry returns to the list, clears the no-more-data state set by the failure
                // callbacks, then refreshes, which restarts from page 1.
                showNormalPage();
                setNoMoreData(false);
                getRefreshLayout().autoRefresh();
            }
        });
        return errorView;
    }

    @Override
    public View createEmptyView(PageStatusLayout parent) {
        // Keeps the view in errorView so later failures can change its text; the initial text is
        // whatever errorMessage holds now, which is empty if no failure has happened yet.
        errorView = new JYErrorView(getContext());
        errorView.setTextString(errorMessage);
        // 隐藏去检查按钮
        errorView.setButtonVisible(false);
        // 隐藏重试按钮
        errorView.setButton2Visible(false);
        return errorView;
    }

    @Override
    public void initContentOverlay(FrameLayout parent) {
        super.initContentOverlay(parent);

        // Overlay above the list content; onRefresh shows it only on the first refresh, and each
        // result or failure callback hides it.
        loadingView = LayoutInflater.from(getContext()).inflate(R.layout.lib_search_loading, parent, false);
        parent.addView(loadingView);
    }

    @Override
    public boolean isAutoRefresh() {
        // Turns off the template's automatic refresh; the first load comes from onVisible instead.
        return false;
    }

    @Override
    public void initTopLayout(FrameLayout parent) {

    }

    @Override
    public void onLoadMore(@NonNull RefreshCallback callback) {
        // Skips while a loadNextPage request is pending; otherwise it advances the page and
        // requests it.
        if (isLoading) return;
        requestData(false);
    }

    @Override
    public void onRefresh(@NonNull RefreshCallback callback) {
        // Only the very first refresh shows the full overlay. For example, refreshCount 0 shows it
        // and becomes 1, so later pull-to-refresh hides it.
        if (refreshCount == 0) {
            loadingView.setVisibility(View.VISIBLE);
        } else {
            loadingView.setVisibility(View.GONE);
        }
        refreshCount++;
        requestData(true);
    }

    /**
     * 请求下页数据
     */
    public void loadNextPage() {
        // Prefetches only while the list holds 10 or fewer users and no request from here is in
        // flight. For example, once swipes and removals bring the list down to 10, the next call
        // loads a page.
        if (userList.size() > 10 || isLoading) {
            return;
        }
        // Set before the request and cleared by each result and failure callback, so duplicate
        // prefetches are blocked until an answer arrives.
        isLoading = true;
        requestData(false);
    }

    private boolean isLoading = false;

    /**
     * The page number changes before the request so the page sent is the one being fetched. For
     * example, with page 2 loaded, a load-more sets 3 and requests 3; a failure then calls
     * restorePage to go back to 2. A reload sets 1, which onSearchResult reads as the signal to
     * clear old rows.
     */
    private void requestData(boolean isReload) {
        SearchResultRequest request = new SearchResultRequest(this);
        if (isReload) {
            userList.setPage(1);
        } else {
            userList.nextPage();
        }
        request.searchByKeyword(rid, keyword, isReload, userList.getPage());
    }

    private void restorePage() {
        // Never goes below 1, so a failed first page stays at page 1.
        if (userList.getPage() > 1) {
            userList.setPage(userList.getPage() - 1);
        }
    }

    @Override
    public void onUsersLoaded(ArrayList<JYFilterUserBean> list) {
        // Routes this callback through the same handling as onSearchResult.
        onSearchResult(list);
    }

    @Override
    public void onSearchResult(ArrayList<JYFilterUserBean> list) {
        loadingView.setVisibility(View.GONE);
        isLoading = false;
        // Page 1 means a reload, so old rows are dropped before the new ones are added, even when
        // the new list is empty.
        if (userList.getPage() == 1) {
            userList.clear();
        }
        // An empty first page shows the empty view; an empty later page marks the end so load-more
        // stops and has-more is false.
        if (list.size() == 0) {
            //当页数为1且数据为0，判断为刷新数据为0
            if (userList.getPage() == 1) {
                showEmptyPage();
            } else {
                setNoMoreData(true);
                userList.setHasMore(false);
            }
        } else {
            userList.addAll(list);
        }
        // A full redraw is used because rows may have been cleared and appended in the same pass.
        getAdapter().notifyDataSetChanged();
    }

    /** 请求出错（err 900）：与其他失败一样显示提示 */
    public void onDataError(String errorMessage) {
        // Code 900 is only compared against 1002 in onRequestError, so it is handled like any
        // other error.
        onRequestError(errorMessage, 900);
    }

    /** 没有符合的用户：与其他失败一样显示提示 */
    @Override
    public void onEmpty(String info) {
        // Code 901 likewise takes the generic path, with info used as the message.
        onRequestError(info, 901);
    }

    /**
     * Rows already loaded stay on screen; only an empty list gets the empty view with the message,
     * and load-more stops. Code 1002 also hides both buttons of the stored empty view.
     */
    @Override
    public void onRequestError(String errorMessage, int errorNumber) {
        this.errorMessage = errorMessage;

        loadingView.setVisibility(View.GONE);
        isLoading = false;
        restorePage();
        if (userList.size() <= 0) {
            if (errorView != null) {
                errorView.setTextString(errorMessage);
            }
            showEmptyPage();
            setNoMoreData(true);
        }
        if (errorNumber == 1002 && errorView != null) {
            errorView.setButtonVisible(false);
            errorView.setButton2Visible(false);
        }
    }

    /**
     * Same handling as onRequestError, except that both buttons of the stored empty view are
     * hidden whatever the list size; it shows the empty view, not the network error view.
     */
    @Override
    public void onNetworkError(String errorMessage) {
        this.errorMessage = errorMessage;

        loadingView.setVisibility(View.GONE);
        isLoading = false;
        restorePage();
        if (userList.size() <= 0) {
            if (errorView != null) {
                errorView.setTextString(errorMessage);
            }
            showEmptyPage();
            setNoMoreData(true);
        }
        if (errorView != null) {
            errorView.setButtonVisible(false);
            errorView.setButton2Visible(false);
        }
    }

    /**
     * Shows the network error view and stops load-more however many rows are loaded; the message
     * is written to the stored empty view.
     */
    @Override
    public void onLoginRequired(String msg) {
        this.errorMessage = msg;

        loadingView.setVisibility(View.GONE);
        isLoading = false;
        restorePage();
        userList.size();
        if (errorView != null) {
            errorView.setTextString(msg);
        }
        showNetworkErrorPage();
        setNoMoreData(true);
    }

    @Override
    public void onUserAction(int i, JYFUser jyfUser, JYFUser jyfUser1, int i1) {
    }

    @Override
    public void onMessage(String s) {
    }

    /**
     * 删除指定位置的条目并刷新其后的条目
     * @param position  位置
     */
    public void removeItem(int position){
        // Rows after position shift up by one, so their bindings are refreshed. For example,
        // removing index 3 of 8 leaves 7 rows and refreshes 4 rows starting at index 3.
        userList.remove(position);
        getAdapter().notifyItemRemoved(position);
        // When the last row is removed, position equals the new size and nothing follows it, so
        // the range refresh is skipped.
        if (position != userList.size()) {
            Logger.debug("LLL", "notifyItemRangeChanged() = " + position);
            getAdapter().notifyItemRangeChanged(position, userList.size() - position);
        }

        //  删除后检查是否需要加载下一页
        loadNextPage();
    }

    @Override
    public void onOpenUrl(String openUrl) {
    }

    /**
     * Handles a failure like onRequestError but without the button rule, using the given text as
     * the message.
     */
    public void showLoadFailure(String failUrl) {
        this.errorMessage = failUrl;

        loadingView.setVisibility(View.GONE);
        isLoading = false;
        restorePage();
        if (userList.size() <= 0) {

            if (errorView != null) {
                errorView.setTextString(failUrl);
            }

            showEmptyPage();
            setNoMoreData(true);
        }
    }

    /**
     * 用户滑动喜欢或不喜欢操作
     *
     * @param position 位置
     * @param status   操作类型
     * @param spm      spm
     */
    private void slideLikeOrDelete(int position, int status, String spm) {
        // A new presenter is created for each swipe and reports to this fragment as the
        // UserActionListener.
        SlideLikeOrDeletePresenter likeOrDeletePresenter = new SlideLikeOrDeletePresenter(this);

        // Copies only uid, nickname, avatar and platform from the row into a fresh JYFUser.
        JYFUser targetUser = new JYFUser();
        targetUser.uid = userList.get(position).uid;
        targetUser.nickname = userList.get(position).nickname;
        targetUser.avatar = userList.get(position).avatar;
        targetUser.platform = userList.get(position).platform;

        // Sends status and spm as chosen by the swipe direction, along with the fixed "24".
        likeOrDeletePresenter.slideLike(this, targetUser, status, spm, "24");
    }

    @Override
    public void onReceiveBroadcast(String action, Intent intent) {
        super.onReceiveBroadcast(action, intent);
        if ("com.cyvaza.re.action.update.like".equals(intent.getAction())) {
            String strUid = intent.getStringExtra("uid");
            // findPositionByUid gives -1 when the uid is not in this list, and then nothing is
            // redrawn.
            int position = userList.findPositionByUid(strUid);
            if (position != -1) {
                getAdapter().notifyItemChanged(position);
            }
        }
    }

}
