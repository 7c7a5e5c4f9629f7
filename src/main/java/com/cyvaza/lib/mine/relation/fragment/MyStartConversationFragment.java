/*
 * Shows a paged list of the conversations the user started. A ConversationListLoader holds both
 * the items and the current page number. Each load creates a MyStartConversationsLoader request,
 * which answers through the ConversationListView callbacks. Refresh sets the page to 1 and
 * load-more advances it before requesting, and each callback reads that page to decide whether to
 * replace the list (page 1) or to stop paging. Position 0 is always drawn as an advert row, so
 * page-1 results put a blank bean at index 0. Visibility callbacks report page enter and exit and
 * start the first refresh.
 */
package com.cyvaza.lib.mine.relation.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.app.base.template.callback.FragmentVisibilityCallback;
import syvelio.framework.adapter.AdapterFactory;
import syvelio.framework.adapter.template.AdapterForFragment;
import syvelio.framework.adapter.template.ItemViewTypeProvider;
import syvelio.framework.layout.PageStatusLayout;
import syvelio.framework.refresh2.api.RefreshCallback;
import syvelio.mage.log.Logger;

import com.cyvaza.lib.mine.R;
import com.cyvaza.lib.mine.relation.contract.ConversationListView;
import com.cyvaza.lib.mine.relation.pager.ConversationListLoader;
import com.cyvaza.lib.mine.relation.bean.MyStartConversationBean;
import com.cyvaza.lib.mine.relation.holder.MyStartConversationAdvertViewHolder;
import com.cyvaza.lib.mine.relation.holder.MyStartConversationViewHolder;
import com.cyvaza.lib.mine.relation.request.MyStartConversationsLoader;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.template.fragment.JYFFragmentListTemplate;
import com.cyvaza.libs.framework.util.SpmReporter;

import java.util.ArrayList;

/**
 * Function: 我发起的会话列表Fragment
 *
 */
public class MyStartConversationFragment extends JYFFragmentListTemplate implements ConversationListView
{
    /**
     * Built in createAdapter; every result callback calls notifyDataSetChanged on it, so results
     * must not arrive before the adapter exists.
     */
    private AdapterForFragment adapter;

    /**
     * Shared by the adapter as its data source and by loadPage as the page to request.
     */
    private ConversationListLoader dataManager;

    /**
     * Set only by the bad-network reload button, so the loading dialog appears only for that retry
     * and not for pull-to-refresh or load-more.
     */
    private boolean retryLoading = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        dataManager = new ConversationListLoader();
        addVisibilityCallback(new FragmentVisibilityCallback(this)
        {
            @Override
            public void onPageVisible()
            {
                if(getHostPage() != null)
                    SpmReporter.reportPageEnter(getContext(), getHostPage().getPageId(), "联系人-我发起的");

                // Only an empty list triggers a refresh, so coming back to the tab keeps what is
                // already loaded; with isAutoRefreshEnabled returning false, this is where the
                // first load starts.
                if (dataManager.getSize() == 0)
                {
                    getRefreshLayout().autoRefresh();
                }
            }

            @Override
            public void onPageInvisible()
            {
                if(getHostPage() != null)
                    SpmReporter.reportPageOut(getContext(), getHostPage().getPageId(), "联系人-我发起的");
            }
        });
    }

    @Override
    public View createBadNetView(PageStatusLayout parent)
    {
        View badnetView = LayoutInflater.from(getActivity()).inflate(R.layout.cr_bad_net_layout, null, false);
        TextView tv_reload = badnetView.findViewById(R.id.tv_reload);
        tv_reload.setOnClickListener(new ActivityListener()
        {
            @Override
            public void onViewClick(View view)
            {
                Logger.info("dy", "createBadNetView start");
                // The retry does not reset the page, so a failed page 1 retries page 1 and a
                // failed later page retries that page.
                showContentView();
                setNoMoreData(false);
                retryLoading = true;
                loadPage();
                Logger.info("dy", "createBadNetView end");
            }
        });
        return badnetView;
    }

    @Override
    public View createEmptyView(PageStatusLayout parent)
    {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.cr_ui_error_layout, parent, false);
        TextView tv_error = contentView.findViewById(R.id.tv_error);
        tv_error.setText(R.string.jy_mine_relation_tips_attent_re);
        TextView tv_reload = contentView.findViewById(R.id.tv_reload);
        tv_reload.setVisibility(View.GONE);

        // Reported each time the template asks for an empty view, not each time it is shown.
        SpmReporter.reportCustomEventFromPipe(getActivity(),"我发起的tab空白展示|90.391");
        return contentView;
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager()
    {
        return new LinearLayoutManager(getContext());
    }

    @Override
    public RecyclerView.Adapter createAdapter()
    {
        adapter = AdapterFactory.forFragment(this, new ItemViewTypeProvider()
        {
            @Override
            public int getItemViewType(int position)
            {
                // The type depends only on position, not on the data, which is why page-1 results
                // and page-1 errors put a placeholder bean at index 0.
                if(position==0)
                {
                    return MyStartConversationAdvertViewHolder.ITEM_ADVERT;
                }else
                {
                    return MyStartConversationViewHolder.ITEM_CONTENT;
                }
            }
        }).setDataSource(dataManager)
                .registerViewHolder(MyStartConversationAdvertViewHolder.ITEM_ADVERT, MyStartConversationAdvertViewHolder.class)
                .registerViewHolder(MyStartConversationViewHolder.ITEM_CONTENT, MyStartConversationViewHolder.class)
                .build();
        return adapter;
    }

    @Override
    public void onLoadMore(@NonNull RefreshCallback refreshCallback)
    {
        // Advancing the page first makes the callbacks see a page above 1 and append instead of
        // replacing.
        dataManager.nextPage();
        loadPage();
    }

    @Override
    public void onRefresh(@NonNull RefreshCallback refreshCallback)
    {
        Logger.info("dy", "onRefresh");
        // Load-more is re-enabled here because showError and onLoadMoreComplete switch it off.
        dataManager.setPage(1);
        setNoMoreData(false);
        getRefreshLayout().setEnableLoadMore(true);
        loadPage();
    }

    private void loadPage()
    {
        MyStartConversationsLoader myStartConversationLoader = new MyStartConversationsLoader(this);

        myStartConversationLoader.loadPage(this, dataManager.getPage());
    }

    @Override
    public void showConversations(ArrayList<MyStartConversationBean> beanList)
    {
        // Both are finished because either kind of load can end in this callback.
        finishRefresh();
        finishLoadMore();
        // Page 1 replaces the list. For example, 10 beans on page 1 give 11 items: the advert
        // placeholder plus 10 conversations. Later pages just append.
        if (dataManager.getPage() == 1)
        {
            dataManager.clear();
            dataManager.add(0, new MyStartConversationBean());
            SpmReporter.reportCustomEventFromPipe(getActivity(), "我发起的tab有数据展示|90.392");
        }
        dataManager.addAll(beanList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showError(String errCode)
    {
        finishRefresh();
        // Any error blocks load-more until the next refresh turns it back on.
        getRefreshLayout().setEnableLoadMore(false);
        if (dataManager.getPage() == 1)
        {
            // A page-1 error leaves only the placeholder, so the advert row stays visible with no
            // conversations under it.
            dataManager.clear();
            dataManager.add(new MyStartConversationBean());
        }
        else if (dataManager.getPage() != 1)
        {
            setNoMoreData(true);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadMoreComplete()
    {
        finishRefresh();
        // Handled the same way as showError: page 1 shrinks to the placeholder, and later pages
        // are marked as having no more data.
        getRefreshLayout().setEnableLoadMore(false);
        if (dataManager.getPage() == 1)
        {
            dataManager.clear();
            dataManager.add(new MyStartConversationBean());
        }
        else if (dataManager.getPage() > 1)
        {
            setNoMoreData(true);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showLoading()
    {
        finishRefresh();
        showEmptyView();
    }

    @Override
    public void onRefreshComplete()
    {
        Logger.info("dy", "onGetMyStartConversationBadNetwork");
        // Page 1 shows the full bad-network view, whose reload button retries. Later pages keep
        // the loaded rows and only stop paging.
        if (dataManager.getPage() == 1)
        {
            finishRefresh();
            showBadNetView();
        }
        else if (dataManager.getPage() > 1)
        {
            finishLoadMore();
            setNoMoreData(true);
        }

    }

    @Override
    public void initHeaderLayout(FrameLayout parent)
    {
    }

    @Override
    public boolean isAutoRefreshEnabled()
    {
        // Turns off the template's own auto refresh; onPageVisible starts loading instead.
        return false;
    }

    @Override
    public void needShowLoading() {
        if (retryLoading) {
            showLoadingDialog();
        }
    }

    @Override
    public void needDismissLoading() {
        if (retryLoading) {
            dismissLoadingDialog();
        }
        // Reset after every dismiss so that ordinary loads afterwards show no dialog.
        retryLoading = false;
    }
}
