/*
 * Shows another user's dynamics in a vertical list backed by the shared DynamicHotCache singleton,
 * which is both the adapter's data source and the collection the presenter fills. Refresh and
 * load-more both go through loadData, which prepares the cache and asks a DynamicDataListPresenter
 * for the user held in uid. The presenter reports back through onToggle, onResult and the
 * fragment's status views. Like, comment and delete broadcasts patch the cached item and notify
 * the matching adapter row. uid and nickname must be set before loading, and they survive state
 * loss through a CacheStore entry whose key is kept in the Bundle.
 */
package com.cyvaza.lib.square.v1.dynamic.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.AdapterFactory;
import syvelio.framework.adapter.template.ItemViewTypeProvider;
import syvelio.framework.layout.PageStatusLayout;
import syvelio.framework.refresh2.api.RefreshCallback;
import syvelio.mage.jump.JumpParams;
import syvelio.mage.store.CacheStore;
import syvelio.mage.utils.StringUtil2;

import com.cyvaza.lib.square.v1.dynamic.bean.DynamicCommentBean;
import com.cyvaza.lib.square.v1.dynamic.cache.DynamicHotCache;
import com.cyvaza.lib.square.v1.dynamic.presenter.DynamicDataListPresenter;
import com.cyvaza.lib.square.v1.dynamic.viewholder.dynamic.DynamicImageViewHolder;
import com.cyvaza.lib.square.v1.dynamic.viewholder.dynamic.DynamicLinkViewHolder;
import com.cyvaza.lib.square.v1.dynamic.viewholder.dynamic.DynamicTextViewHolder;
import com.cyvaza.lib.square.v1.dynamic.viewholder.dynamic.DynamicVideoViewHolder;
import com.cyvaza.libs.framework.pagetrack.contract.PageSpmSource;
import com.cyvaza.libs.framework.view.JYErrorView;

/**
 * 类描述：他人动态
 */
public class OtherDynamicFragment extends BaseDynamicListFragment implements PageSpmSource {
    //他的id
    private String uid;
    //带参昵称
    private String nickname = "";
    //空页面的提示view
    private JYErrorView errorView;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    //监听点赞、评论和删除动态的广播
    @Override
    public void onNoticeBroadcast(String actionName, Intent params) {
        super.onNoticeBroadcast(actionName, params);
        // Each of the three actions handled here is one registered in onActivityCreated; any other
        // action name only reaches the superclass.
        if ("com.cyvaza.action.dynamic.notice.praise_change".equals(actionName)) {
            //点赞的变化
            if (JumpParams.getInt("listType", params) != 3) {
                // Runs only when the broadcast's listType is not 3, the value of
                // DynamicDataListPresenter.TYPE_OTHER_LIST. The "add" flag defaults to false, so a
                // missing flag is applied as an unlike.
                String dynamicId = JumpParams.getString("dynamic_id", params);
                boolean is_like = JumpParams.getBoolean("add", params, false);
                //确认本地是否包含这条动态
                if (DynamicHotCache.getInstance().indexOfId(dynamicId) != -1) {
                    //如果数据集合里包含这条数据
                    DynamicHotCache.getInstance().updateLike(dynamicId, is_like);
                    // The index is looked up again after the update, so the row refreshed is
                    // wherever the item sits in the shared cache at that moment.
                    getAdapter().notifyItemChanged(DynamicHotCache.getInstance().indexOfId(dynamicId));
                }
            }
        } else if ("com.cyvaza.action.dynamic.notice.comment_change".equals(actionName)) {
            //评论的变化
            String dynamicId = JumpParams.getString("dynamic_id", params);
            // The cast expects the "comment" extra to hold a DynamicCommentBean; the cache is only
            // touched when the dynamic is present locally.
            DynamicCommentBean newComment = (DynamicCommentBean) JumpParams.getSerializable("comment", params);
            //确认本地是否包含这条动态
            if (DynamicHotCache.getInstance().indexOfId(dynamicId) != -1) {
                //如果数据集合里包含这条数据
                DynamicHotCache.getInstance().updateComment(dynamicId, newComment);
                getAdapter().notifyItemChanged(DynamicHotCache.getInstance().indexOfId(dynamicId));
            }
        } else if ("com.cyvaza.action.dynamic.notice.delete.dynamic".equals(actionName)) {
            //用户删除了动态
            String dynamicId = JumpParams.getString("dynamic_id", params);

            // The position is captured before removal because notifyItemRemoved needs the index
            // the row had while it was still in the list.
            int position = DynamicHotCache.getInstance().indexOfId(dynamicId);

            if (position != -1) {
                DynamicHotCache.getInstance().removeById(dynamicId);
                getAdapter().notifyItemRemoved(position);
                // When the removed row was not the last one, the rows that shifted up are rebound.
                // For example, with 5 items, deleting index 2 leaves a count of 4, so items 2 and
                // 3 (4 - 2 = 2 rows) are marked changed. Deleting the last row makes the position
                // equal the new count, so this step is skipped.
                if (position != DynamicHotCache.getInstance().getCount()) {
                    getAdapter().notifyItemRangeChanged(position, DynamicHotCache.getInstance().getCount() - position);
                }
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The same three action names are matched in onNoticeBroadcast, so a new action must be
        // added in both places.
        registerActions("com.cyvaza.action.dynamic.notice.praise_change", "com.cyvaza.action.dynamic.notice.comment_change",
                "com.cyvaza.action.dynamic.notice.delete.dynamic");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (shouldLoadOnCreate()) {
            if (StringUtil2.isEmpty(uid)) {

            }
        }
    }

    @Override
    public void onRestoreState(Bundle bundle) {
        super.onRestoreState(bundle);
        // Only the cache key travels in the Bundle; uid and nickname are read back from CacheStore
        // under that key, so nothing is restored when the key is absent or empty.
        String mmkvName = bundle.getString("mmkvName");
        if (!StringUtil2.isEmpty(mmkvName)) {
            uid = CacheStore.getInstance().getString(mmkvName, "uid");
            nickname = CacheStore.getInstance().getString(mmkvName, "nickname");
        }
    }

    @Override
    public void onSaveState(Bundle bundle) {
        super.onSaveState(bundle);
        // The key is the class name followed by the uid, so fragments for different users keep
        // separate entries; a null uid is appended as the text "null".
        String mmkvName = this.getClass().getName() + uid;
        bundle.putString("mmkvName", mmkvName);
        CacheStore.getInstance()
                .putString(mmkvName, "uid", uid)
                .putString(mmkvName, "nickname", nickname);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        // The shared cache is refreshed before the adapter is built on it. The adapter reads both
        // its items and each item's viewType from that singleton.
        DynamicHotCache.getInstance().refresh();

        return AdapterFactory.create(this, new ItemViewTypeProvider() {
            @Override
            public int getItemViewType(int position) {
                // View types 1 to 4 map to the text, image, video and link holders registered
                // below; the type comes straight from the item's viewType field.
                return DynamicHotCache.getInstance().getItem(position).viewType;
            }
        }).setDataList(DynamicHotCache.getInstance()).addViewHolder(1, DynamicTextViewHolder.class)
                .addViewHolder(2, DynamicImageViewHolder.class)
                .addViewHolder(3, DynamicVideoViewHolder.class)
                .addViewHolder(4, DynamicLinkViewHolder.class)
                .build();
    }

    @Override
    public View createErrorView(PageStatusLayout targetLayout) {
        JYErrorView errorLayout = new JYErrorView(getContext());
        errorLayout.setButtonVisible(true);
        errorLayout.setButton2Visible(true);
        errorLayout.setButtonString("去检查");
        errorLayout.setTextString("当前网络不可用，请检查您的网络设置");
        errorLayout.setButton2String("重试");
        errorLayout.setButtonClick(new JYErrorView.ButtonClickListener() {
            @Override
            public void onButtonClick() {
                // Opens the system wireless settings screen through its standard intent action.
                Intent intent = new Intent("android.settings.WIRELESS_SETTINGS");
                startActivity(intent);
            }
        });
        errorLayout.setButton2Click(new JYErrorView.Button2ClickListener() {
            @Override
            public void onButton2Click() {
                // setNoMore(false) re-enables paging before the refresh layout is asked to refresh
                // again; the empty view's button does the same.
                setNoMore(false);
                getRefreshLayout().autoRefresh();
            }
        });
        return errorLayout;
    }

    @Override
    public View createEmptyView(PageStatusLayout targetLayout) {
        // The empty view is kept in errorView because onResult later changes its text and buttons.
        errorView = new JYErrorView(getContext());
        errorView.setButtonClick(new JYErrorView.ButtonClickListener() {
            @Override
            public void onButtonClick() {
                setNoMore(false);
                getRefreshLayout().autoRefresh();
            }
        });
        return errorView;
    }

    @Override
    public void onFooterViewCreated(FrameLayout footerView) {

    }

    private void loadData(boolean refresh) {
        // A new presenter is made for each load, bound to this fragment both as request callback
        // and as receiver of the list results.
        DynamicDataListPresenter presenter = new DynamicDataListPresenter(DynamicDataListPresenter.TYPE_OTHER_LIST, this);
        if (!refresh) {
            // Load-more keeps the existing items and prepares the cache for the next page. Refresh
            // resets the cache and re-enables paging. Both happen before the request is built,
            // because loadOtherList reads the cache's hasMore and last id.
            DynamicHotCache.getInstance().prepareLoadMore();
        } else {
            DynamicHotCache.getInstance().reset();
            setNoMore(false);
        }
        presenter.loadOtherList(uid, DynamicHotCache.getInstance(), refresh);
    }

    @Override
    public void onLoadMore(@NonNull RefreshCallback callback) {
        loadData(false);
    }

    @Override
    public void onRefresh(@NonNull RefreshCallback callback) {
        loadData(true);
    }

    @Override
    public void onToggle(boolean isExpand) {
        // Called by the presenter after each parsed page. The isExpand flag is not used here; only
        // the cache's last id is updated and every row is rebound.
        DynamicHotCache.getInstance().updateLastId();
        getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onResult(String message, int onResult) {
        errorView.setButton2Visible(false);
        // The second button is always hidden. A code of 0, which the presenter passes when the
        // first page comes back empty, also hides the first button and leaves only the message;
        // any other code shows the first button as a retry.
        if (onResult == 0) {
            errorView.setButtonVisible(false);
        } else {
            errorView.setButtonVisible(true);
            errorView.setButtonString("重试");
        }
        errorView.setTextString(message);
        hideLoading();
    }

    /** The like presenter reports its page as a PageSpmSource (the list's page id); no extra data. */
    @Override
    public String getExtended() {
        return null;
    }
}
