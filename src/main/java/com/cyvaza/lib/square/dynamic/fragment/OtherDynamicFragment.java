/*
 * Shows another user's posts in a scrolling list backed by the shared OtherDynamicList singleton,
 * which both the adapter and DynamicDataListPresenter read and write. Pull-to-refresh and
 * load-more call loadData, which moves the list's page and asks a new TYPE_OTHER presenter to
 * fetch posts for uid. The presenter then calls back onDataRefreshed, onLoadFailed, setNoMoreData
 * or the page-status methods. Praise, comment and delete broadcasts patch the same singleton and
 * notify only the affected rows. uid and nickname survive state saving through MageStore, with
 * only a key kept in the bundle.
 */
package com.cyvaza.lib.square.dynamic.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.AdapterBuilder;
import syvelio.framework.adapter.template.ViewTypeTemplate;
import syvelio.framework.layout.PageStatusLayout;
import syvelio.framework.refresh2.api.RefreshLayout;
import syvelio.mage.jump.JumpParams;
import syvelio.mage.store.MageStore;
import syvelio.mage.utils.StringUtils;

import com.cyvaza.lib.square.dynamic.bean.DynamicCommentBean;
import com.cyvaza.lib.square.dynamic.bean.DynamicDataBean;
import com.cyvaza.lib.square.dynamic.data.OtherDynamicList;
import com.cyvaza.lib.square.dynamic.presenter.DynamicDataListPresenter;
import com.cyvaza.lib.square.dynamic.viewholder.dynamic.DynamicImageViewHolder;
import com.cyvaza.lib.square.dynamic.viewholder.dynamic.DynamicLinkViewHolder;
import com.cyvaza.lib.square.dynamic.viewholder.dynamic.DynamicTextViewHolder;
import com.cyvaza.lib.square.dynamic.viewholder.dynamic.DynamicVideoViewHolder;
import com.cyvaza.libs.framework.view.JYErrorView;

/**
 * TA 的动态页面
 */
public class OtherDynamicFragment extends BaseDynamicListFragment {

    /**
     * Whose posts are loaded; sent as searchUid on every request and used as part of the MageStore
     * key in saveState.
     */
    private String uid;
    private String nickname = "";

    /**
     * Set only by createRetryView and later changed by onLoadFailed, so the retry view must exist
     * before a load failure arrives.
     */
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

    @Override
    public void restoreState(Bundle bundle) {
        super.restoreState(bundle);
        // Reads uid and nickname back from the MageStore entry named in the bundle; when no name
        // was stored, both fields keep their current values.
        String mmkvName = bundle.getString("mmkvName");
        if (!StringUtils.isEmpty(mmkvName)) {
            uid = MageStore.getInstance().getString(mmkvName, "uid");
            nickname = MageStore.getInstance().getString(mmkvName, "nickname");
        }
    }

    @Override
    public void saveState(Bundle bundle) {
        super.saveState(bundle);
        // The key is the class name followed by uid, so instances for different users keep
        // separate entries; a null uid becomes the text "null" through string concatenation.
        String mmkvName = this.getClass().getName() + uid;
        bundle.putString("mmkvName", mmkvName);
        MageStore.getInstance().putString(mmkvName, "uid", uid).putString(mmkvName, "nickname", nickname);
    }

    @Override
    public void onBroadcastReceived(String action, Intent intent) {
        super.onBroadcastReceived(action, intent);

        if ("com.cyvaza.action.dynamic.notice.praise_change".equals(action)) {
            // Praise changes whose listType equals TYPE_OTHER are ignored; only those tagged with
            // another list type are applied to this list.
            if (JumpParams.getInt("listType", intent) != DynamicDataListPresenter.TYPE_OTHER) {
                String dynamicId = JumpParams.getString("dynamic_id", intent);
                boolean add = JumpParams.getBoolean("add", intent, false);
                if (OtherDynamicList.getInstance().indexOf(dynamicId) != -1) {
                    OtherDynamicList.getInstance().updatePraise(dynamicId, add);
                    // The index is looked up again after the update, so the notified row is the
                    // post's current position.
                    getListAdapter().notifyItemChanged(OtherDynamicList.getInstance().indexOf(dynamicId));
                }
            }
        } else if ("com.cyvaza.action.dynamic.notice.comment_change".equals(action)) {
            String dynamicId = JumpParams.getString("dynamic_id", intent);
            DynamicCommentBean commentBean = (DynamicCommentBean) JumpParams.getObject("comment", intent);
            // Posts not in this list are skipped, so comments on other users' posts cause no
            // update.
            if (OtherDynamicList.getInstance().indexOf(dynamicId) != -1) {
                OtherDynamicList.getInstance().addComment(dynamicId, commentBean);
                getListAdapter().notifyItemChanged(OtherDynamicList.getInstance().indexOf(dynamicId));
            }
        } else if ("com.cyvaza.action.dynamic.notice.delete.dynamic".equals(action)) {
            String dynamicId = JumpParams.getString("dynamic_id", intent);
            // The index is taken before removal because notifyItemRemoved needs the old position.
            int index = OtherDynamicList.getInstance().indexOf(dynamicId);
            if (index != -1) {
                OtherDynamicList.getInstance().remove(dynamicId);
                getListAdapter().notifyItemRemoved(index);
                // Rows after the removed one shift up and are rebound. With 5 items and index 2,
                // size becomes 4 and rows 2 to 3 (count 2) are rebound; removing index 4 leaves
                // index equal to size, so nothing more is notified.
                if (index != OtherDynamicList.getInstance().size()) {
                    getListAdapter().notifyItemRangeChanged(index, OtherDynamicList.getInstance().size() - index);
                }
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The fragment receives only these three actions, and onBroadcastReceived handles each of
        // them.
        registerReceiverActions("com.cyvaza.action.dynamic.notice.praise_change",
                "com.cyvaza.action.dynamic.notice.comment_change",
                "com.cyvaza.action.dynamic.notice.delete.dynamic");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isFirstLoad()) {
            if (StringUtils.isEmpty(uid)) {
            }
        }
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        // prepare runs before the adapter is built, so the singleton is ready when the adapter
        // first reads it.
        OtherDynamicList.getInstance().prepare();
        return AdapterBuilder
                .create(this, new ViewTypeTemplate() {
                    @Override
                    public int getViewType(int position) {
                        // The row's view type is the bean's type field; only types 1 to 4 have
                        // view holders registered below.
                        return ((DynamicDataBean) OtherDynamicList.getInstance().getItem(position)).type;
                    }
                })
                .setData(OtherDynamicList.getInstance())
                .addViewHolder(1, DynamicTextViewHolder.class)
                .addViewHolder(2, DynamicImageViewHolder.class)
                .addViewHolder(3, DynamicVideoViewHolder.class)
                .addViewHolder(4, DynamicLinkViewHolder.class)
                .build();
    }

    @Override
    public View createErrorView(PageStatusLayout psl) {
        // A local variable, not the errorView field, so onLoadFailed never changes this view; its
        // first button opens wireless settings and its second restarts loading.
        JYErrorView errorView = new JYErrorView(getContext());
        errorView.showButton(true);
        errorView.showButton2(true);
        errorView.setButtonString("去检查");
        errorView.setTextString("当前网络不可用，请检查您的网络设置");
        errorView.setButton2String("重试");
        errorView.setButtonClick(new JYErrorView.OnButtonClickListener() {
            @Override
            public void onClick() {
                startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
            }
        });
        errorView.setButton2Click(new JYErrorView.OnButton2ClickListener() {
            @Override
            public void onClick() {
                // Clears the no-more-data state before autoRefresh, so load-more works again after
                // a retry.
                setNoMoreData(false);
                getRefreshLayout().autoRefresh();
            }
        });
        return errorView;
    }

    @Override
    public View createRetryView(PageStatusLayout psl) {
        errorView = new JYErrorView(getContext());
        errorView.setButtonClick(new JYErrorView.OnButtonClickListener() {
            @Override
            public void onClick() {
                setNoMoreData(false);
                getRefreshLayout().autoRefresh();
            }
        });
        return errorView;
    }

    @Override
    public void initHeader(FrameLayout frameLayout) {
    }

    private void loadData(boolean loadMore) {
        // A new presenter is made on each call; the page change below has to happen before the
        // request, since the presenter reads the list's last id and page.
        DynamicDataListPresenter presenter = new DynamicDataListPresenter(DynamicDataListPresenter.TYPE_OTHER, this);
        if (!loadMore) {
            // A refresh restarts at the first page; the presenter clears the old posts only when
            // the response for page 1 arrives.
            OtherDynamicList.getInstance().resetPage();
        } else {
            // Load-more advances the page and re-enables load-more before the request is sent.
            OtherDynamicList.getInstance().nextPage();
            setNoMoreData(false);
        }
        presenter.loadOtherDynamics(uid, OtherDynamicList.getInstance(), loadMore);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        loadData(false);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        loadData(true);
    }

    @Override
    public void onDataRefreshed(boolean hasAd) {
        // rebuildList runs before notifyDataSetChanged, so the adapter binds against the rebuilt
        // item list.
        OtherDynamicList.getInstance().rebuildList();
        getListAdapter().notifyDataSetChanged();
    }

    @Override
    public void onLoadFailed(String errorMsg, int errorCode) {
        // The presenter passes errorCode 0 when the first page comes back empty, which shows the
        // message with no button; any other code shows a single retry button. The second button is
        // hidden in both cases.
        errorView.showButton2(false);
        if (errorCode == 0) {
            errorView.showButton(false);
        } else {
            errorView.showButton(true);
            errorView.setButtonString("重试");
        }
        errorView.setTextString(errorMsg);
        showRetryPage();
    }

}
