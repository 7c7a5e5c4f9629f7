/*
 * Shows who viewed the user, using the shared singleton AttentionListLoader as both the row store
 * and the page counter, and WhoLookedMeRequest as the fetcher. Results arrive through
 * UserDetailView: onListLoaded brings rows, onUserInfo brings statistics for the no-permission
 * state, and onError rolls back a failed refresh. The empty view holds two alternative layouts,
 * no-data and no-permission, and showContentState switches between them. The singleton is cleared
 * in onCreate, and visibility callbacks report page enter and exit and start the first refresh.
 */
package com.cyvaza.lib.mine.relation.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.app.base.template.callback.FragmentVisibilityCallback;
import syvelio.framework.adapter.AdapterFactory;
import syvelio.framework.adapter.template.AdapterForFragment;
import syvelio.framework.adapter.template.ItemViewTypeProvider;
import syvelio.framework.layout.PageStatusLayout;
import syvelio.framework.refresh2.api.RefreshCallback;

import com.cyvaza.lib.mine.R;
import com.cyvaza.lib.mine.relation.contract.UserDetailView;
import com.cyvaza.lib.mine.relation.pager.AttentionListLoader;
import com.cyvaza.lib.mine.relation.bean.AttentMeBean;
import com.cyvaza.lib.mine.relation.bean.RelationUser;
import com.cyvaza.lib.mine.relation.request.WhoLookedMeRequest;
import com.cyvaza.lib.mine.relation.holder.VisitMeHolder;
import com.cyvaza.libs.framework.template.fragment.JYFFragmentListTemplate;
import com.cyvaza.libs.framework.util.SpmReporter;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 谁看过我
 */
public class VisitMeFragment extends JYFFragmentListTemplate implements UserDetailView
{
    private AdapterForFragment adapter;

    /**
     * These views are found only in createEmptyView, so showContentState must not run before it.
     */
    private LinearLayout noDataLayout;
    private LinearLayout noServiceLayout;
    private LinearLayout countNumLayout;
    private LinearLayout surNumLayout;
    private LinearLayout minAgeLayout;
    private LinearLayout minDiscLayout;
    private LinearLayout cityLayout;
    private LinearLayout houseLayout;
    private LinearLayout carLayout;
    private TextView countNumNullView;
    private TextView countNumView;
    private TextView surNumView;
    private TextView minAgeView;
    private TextView minDiscView;
    private TextView cityView;
    private TextView houseCountView;
    private TextView carCountView;
    private TextView actionButton;

    private WhoLookedMeRequest loader;
    /**
     * Set by onUserInfo; read both when drawing the no-permission layout and later when the action
     * button is clicked.
     */
    private AttentMeBean statistics;

    /**
     * Saved by onRefresh so that onError can restore the page counter.
     */
    private int pageBeforeRefresh = 1;

    // spm 参数
    private String eventId;
    /**
     * eventId is used for the click report and is also passed to every WhoLookedMeRequest call.
     */
    private String eventDesc;
    private String showEventId;
    private String showEventDesc;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The four SPM values come from the fragment arguments.
        Bundle bundle = getArguments();
        eventId = bundle.getString("eventId");
        eventDesc = bundle.getString("eventDesc");
        showEventId = bundle.getString("showEventId");
        showEventDesc = bundle.getString("showEventDesc");

        // The singleton may still hold rows from an earlier instance; clearing it lets
        // onPageVisible see size 0 and refresh.
        AttentionListLoader.getInstance().removeAll();
        addVisibilityCallback(new FragmentVisibilityCallback(this)
        {
            @Override
            public void onPageVisible()
            {
                if(getHostPage() != null)
                    SpmReporter.reportPageEnter(getContext(), getHostPage().getPageId(), "浏览-谁看过我");

                if (AttentionListLoader.getInstance().getSize() == 0)
                {
                    getRefreshLayout().autoRefresh();
                }
            }

            @Override
            public void onPageInvisible()
            {
                if(getHostPage() != null)
                    SpmReporter.reportPageOut(getContext(), getHostPage().getPageId(), "浏览-谁看过我");
            }
        });
    }

    @Override
    public View createBadNetView(PageStatusLayout parent)
    {
        return null;
    }

    @Override
    public View createEmptyView(PageStatusLayout parent)
    {
        // One layout contains both the no-data and the no-permission blocks; each is found by its
        // own id.
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.lib_mine_activity_list_noservice_visit_me, parent, false);
        noDataLayout = contentView.findViewById(R.id.relation_nodata);
        TextView tv_error = noDataLayout.findViewById(R.id.tv_error);
        tv_error.setText(R.string.jy_mine_relation_tips_visit_me);
        TextView tv_reload = noDataLayout.findViewById(R.id.tv_reload);
        tv_reload.setVisibility(View.GONE);


        noServiceLayout = contentView.findViewById(R.id.relation_noservice);
        countNumNullView = noServiceLayout.findViewById(R.id.relation_noservice_countnum_null);
        countNumLayout = noServiceLayout.findViewById(R.id.relation_noservice_countnum_layout);
        countNumView = noServiceLayout.findViewById(R.id.relation_noservice_countnum);
        surNumLayout = noServiceLayout.findViewById(R.id.relation_noservice_surnum_layout);
        surNumView = noServiceLayout.findViewById(R.id.relation_noservice_surnum);
        minAgeLayout = noServiceLayout.findViewById(R.id.relation_noservice_minage_layout);
        minAgeView = noServiceLayout.findViewById(R.id.relation_noservice_minage);
        minDiscLayout = noServiceLayout.findViewById(R.id.relation_noservice_minDisc_layout);
        minDiscView = noServiceLayout.findViewById(R.id.relation_noservice_minDisc);
        cityLayout = noServiceLayout.findViewById(R.id.relation_noservice_city_layout);
        cityView = noServiceLayout.findViewById(R.id.relation_noservice_city);
        houseLayout = noServiceLayout.findViewById(R.id.relation_noservice_house_layout);
        houseCountView = noServiceLayout.findViewById(R.id.relation_noservice_house);
        carLayout = noServiceLayout.findViewById(R.id.relation_noservice_car_layout);
        carCountView = noServiceLayout.findViewById(R.id.relation_noservice_car);
        actionButton = noServiceLayout.findViewById(R.id.relation_noservice_btn);
        // The empty view starts in the no-data state until onUserInfo switches it.
        showContentState(0);

        return contentView;
    }

    private void showContentState(int state)
    {
        // State 0 shows the no-data block. Any other value reports the show event and switches to
        // the no-permission block.
        if (state == 0)
        {
            noDataLayout.setVisibility(View.VISIBLE);
            noServiceLayout.setVisibility(View.GONE);
        }
        else
        {
            //无权限状态展示
            SpmReporter.reportCustomEvent(getContext(),showEventId,showEventDesc,"");
            noDataLayout.setVisibility(View.GONE);
            noServiceLayout.setVisibility(View.VISIBLE);
            // With no statistics yet, only the blocks are switched and the rows keep their
            // previous contents.
            if (statistics != null)
            {
                // A count of zero hides the row. For example, visitCount 0 shows the null text
                // instead, while 5 shows "5".
                if (statistics.visitCount == 0)
                {
                    countNumLayout.setVisibility(View.GONE);
                    countNumNullView.setVisibility(View.VISIBLE);
                }
                else
                {
                    countNumView.setText(String.valueOf(statistics.visitCount));
                    countNumLayout.setVisibility(View.VISIBLE);
                    countNumNullView.setVisibility(View.GONE);
                }

                if (statistics.surplusCount == 0)
                {
                    surNumLayout.setVisibility(View.GONE);
                }
                else
                {
                    surNumView.setText(String.valueOf(statistics.surplusCount));
                    surNumLayout.setVisibility(View.VISIBLE);
                }

                if (statistics.minAge == 0)
                {
                    minAgeLayout.setVisibility(View.GONE);
                }
                else
                {
                    minAgeView.setText(String.valueOf(statistics.minAge));
                    minAgeLayout.setVisibility(View.VISIBLE);
                }
                if (statistics.minDistance == 0)
                {
                    minDiscLayout.setVisibility(View.GONE);
                }
                else
                {
                    minDiscView.setText(String.valueOf(statistics.minDistance));
                    minDiscLayout.setVisibility(View.VISIBLE);
                }
                countNumLayout.setVisibility(View.GONE);
                surNumLayout.setVisibility(View.GONE);
                minAgeLayout.setVisibility(View.GONE);
                minDiscLayout.setVisibility(View.GONE);

                // City, house and car rows appear only for non-zero counts.
                if (statistics.cityCount == 0)
                {
                    cityLayout.setVisibility(View.GONE);
                }
                else
                {
                    cityView.setText(String.valueOf(statistics.cityCount));
                    cityLayout.setVisibility(View.VISIBLE);
                }

                if (statistics.houseCount == 0)
                {
                    houseLayout.setVisibility(View.GONE);
                }
                else
                {
                    houseCountView.setText(String.valueOf(statistics.houseCount));
                    houseLayout.setVisibility(View.VISIBLE);
                }

                if (statistics.carCount == 0)
                {
                    carLayout.setVisibility(View.GONE);
                }
                else
                {
                    carCountView.setText(String.valueOf(statistics.carCount));
                    carLayout.setVisibility(View.VISIBLE);
                }
                // A new listener is set on every call, and it reads statistics when clicked, so
                // the latest onUserInfo values are used.
                actionButton.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        //无权限spm
                        SpmReporter.reportClick(getActivity(), eventId, eventDesc);
                        // Builds the go and link pair for jumpByProtocol. A JSONException is only
                        // printed, and the jump still runs with whatever was added.
                        JSONObject jsonObject = new JSONObject();
                        try
                        {
                            jsonObject.put("go", statistics.go);
                            jsonObject.put("link", statistics.link);
                        }
                        catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                        jumpByProtocol(jsonObject);
                    }
                });
            }
        }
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
                // Every row uses the single type registered below.
                return 0;
            }
        }).setDataSource(AttentionListLoader.getInstance())
                .registerViewHolder(0, VisitMeHolder.class)
                .build();
        return adapter;

    }

    @Override
    public void onLoadMore(@NonNull RefreshCallback refreshCallback)
    {
        // The page is not changed here; onListLoaded advances it after a non-empty result.
        loadPage(false);
    }

    @Override
    public void onRefresh(@NonNull RefreshCallback refreshCallback)
    {
        // Saves the current page before forcing page 1, so a failed refresh can put it back in
        // onError.
        pageBeforeRefresh = AttentionListLoader.getInstance().getPage();
        AttentionListLoader.getInstance().setPage(1);
        loadPage(true);
    }

    private void loadPage(boolean refresh)
    {
        // One request object is created lazily and reused for every load.
        if (loader == null)
        {
            loader = new WhoLookedMeRequest(this);
        }
        loader.requestWhoLookedMe(this, refresh, eventId);
    }

    @Override
    public void onListLoaded(boolean refresh, List<RelationUser> data)
    {
        if (refresh)
        {
            finishRefresh();
            // The old rows are cleared only after a refresh succeeds, so a failed refresh leaves
            // them visible. The unread broadcast is sent only on refresh.
            AttentionListLoader.getInstance().removeAll();
            Intent intentAction = new Intent("com.cyvaza.re.action.relation.unread");
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intentAction);
        }
        else
        {
            finishLoadMore();
        }
        // No rows on page 1 shows the no-data state; no rows on a later page stops paging. For
        // example, a refresh with 20 rows stores them and moves the page from 1 to 2, and an empty
        // result at page 2 then marks no more data.
        if (data.size() == 0)
        {
            if (AttentionListLoader.getInstance().getPage() == 1)
            {
                //展示无数据布局
                showContentState(0);
                showEmptyView();
            }
            else
            {
                setNoMoreData(true);
            }
        }
        else
        {
            AttentionListLoader.getInstance().addAll(data);
            AttentionListLoader.getInstance().nextPage();
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(String info)
    {
        finishRefresh();
        finishLoadMore();
        // Only a refresh that failed while old rows are still shown is rolled back. For example,
        // after three loaded pages the counter is 4; refresh saves 4 and sets 1, and on failure
        // the counter returns to 4.
        if (AttentionListLoader.getInstance().getPage() == 1 && AttentionListLoader.getInstance().size() > 0)
        {
            AttentionListLoader.getInstance().setPage(pageBeforeRefresh);
        }
    }

    @Override
    public void onUserInfo(AttentMeBean obj)
    {
        finishRefresh();
        finishLoadMore();
        // Stored before showContentState because the no-permission rows and the button read it.
        statistics = obj;
        showContentState(1);
        showEmptyView();
    }

    @Override
    public void initHeaderLayout(FrameLayout parent)
    {
    }

    @Override
    public boolean isAutoRefreshEnabled()
    {
        return false;
    }

}
