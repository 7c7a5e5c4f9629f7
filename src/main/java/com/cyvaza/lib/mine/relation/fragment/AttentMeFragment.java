/*
 * Shows the paged list of users who follow the current user, with rows held in the shared
 * FansListLoader singleton. Its empty page switches between a plain no-data tip and a panel filled
 * from an AttentMeBean. Pull-to-refresh and load-more both go through requestData to a single
 * AttentionMeRequest, whose results return via onListLoaded, onError or onUserInfo. A refresh sets
 * the page to 1 first and remembers the old page in pageBeforeRefresh, so a failed refresh over an
 * existing list can restore it. createEmptyView must run before showState, because it binds every
 * view that showState changes.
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
import com.cyvaza.lib.mine.relation.bean.AttentMeBean;
import com.cyvaza.lib.mine.relation.bean.RelationUser;
import com.cyvaza.lib.mine.relation.contract.RelationDataView;
import com.cyvaza.lib.mine.relation.holder.AttentMeHolder;
import com.cyvaza.lib.mine.relation.pager.FansListLoader;
import com.cyvaza.lib.mine.relation.request.AttentionMeRequest;
import com.cyvaza.libs.framework.template.fragment.JYFFragmentListTemplate;
import com.cyvaza.libs.framework.util.SpmReporter;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关注列表列表模块
 */

public class AttentMeFragment extends JYFFragmentListTemplate implements RelationDataView {

    /**
     * These are the two alternative children of the empty view; showState makes one visible and
     * the other gone.
     */
    private LinearLayout noDataLayout, noServiceLayout;

    /**
     * These are rows of the panel; each is hidden when its bean value is 0.
     */
    private LinearLayout countNumLayout, surNumLayout, minAgeLayout, minDiscLayout;
    private LinearLayout cityLayout, houseLayout, carLayout;
    private TextView countNumNullView, countNumView, surNumView, minAgeView, minDiscView;
    private TextView cityView, houseView, carView;
    private TextView joinButton;

    private AdapterForFragment adapter;
    private AttentionMeRequest loader;
    /**
     * Set only by onUserInfo; while null, showState(1) shows the panel without filling any row or
     * binding the join button.
     */
    private AttentMeBean bean;

    /**
     * Page number saved at the start of each refresh. Example: the page is 4 when a refresh starts
     * and is set to 1; if that refresh fails while the loader still holds rows, onError puts it
     * back to 4 so load-more continues after the rows shown.
     */
    private int pageBeforeRefresh = 1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 重置数据
        FansListLoader.getInstance().reset();
        // The loader is a shared singleton, so it is cleared above before the visibility callback
        // can check its count. That way a new fragment does not count rows left by an earlier one.
        setVisibilityCallback(new FragmentVisibilityCallback(this) {
            @Override
            public void onVisible() {
                // 上报 "关注" tab下的pageID
                if (AttentMeFragment.this.getPageInfo() != null){
                    SpmReporter.reportPageEnter(AttentMeFragment.this.getContext(), AttentMeFragment.this.getPageInfo().getPageId(), "关注-关注我的");
                }

                // Auto-refresh runs only while the list is empty, so returning to the tab keeps
                // rows already loaded.
                if (FansListLoader.getInstance().getCount() == 0) {
                    AttentMeFragment.this.getPageStatusLayout().autoRefresh();
                }
            }

            @Override
            public void onInvisible() {
                if (AttentMeFragment.this.getPageInfo() != null){
                    SpmReporter.reportPageOut(AttentMeFragment.this.getContext(), AttentMeFragment.this.getPageInfo().getPageId(), "关注-关注我的");
                }
            }
        });
    }

    @Override
    public boolean isHeaderEnabled() {
        return false;
    }

    @Override
    public void onSaveState(Bundle outState) {

    }

    @Override
    public void onRestoreState(Bundle savedState) {

    }

    @Override
    public void addTopView(FrameLayout frameLayoutTopContainer) {

    }

    @Override
    public View createEmptyView(PageStatusLayout pageStatusLayout) {
        // The status layout is passed as parent with attachToRoot false: the view is only returned
        // here, not attached.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.lib_mine_activity_list_noservice_attent_me, pageStatusLayout, false);

        noDataLayout = view.findViewById(R.id.relation_nodata);
        TextView errorTips = noDataLayout.findViewById(R.id.tv_error);
        errorTips.setText(R.string.jy_mine_relation_tips_attent_me);
        TextView button = noDataLayout.findViewById(R.id.tv_reload);
        // Hides the reload button of the no-data tip.
        button.setVisibility(View.GONE);

        noServiceLayout = view.findViewById(R.id.relation_noservice);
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
        houseView = noServiceLayout.findViewById(R.id.relation_noservice_house);
        carLayout = noServiceLayout.findViewById(R.id.relation_noservice_car_layout);
        carView = noServiceLayout.findViewById(R.id.relation_noservice_car);

        joinButton = noServiceLayout.findViewById(R.id.relation_noservice_btn);

        // Starts in the plain no-data state; the panel appears only when onUserInfo later calls
        // showState(1).
        showState(0);

        return view;
    }

    /**
     * A type of 0 shows the plain tip; any other value shows the panel, reports an exposure event
     * and, if bean is set, fills the rows from it.
     */
    private void showState(int type) {
        if (type == 0) {
            //无列表数据，展示原view
            noDataLayout.setVisibility(View.VISIBLE);
            noServiceLayout.setVisibility(View.GONE);
        } else {
            // 曝光
            SpmReporter.reportCustomEvent(getContext(), "27", "我的-关注我的人-蒙层展示", "");

            //无列表数据，展示新view
            noDataLayout.setVisibility(View.GONE);
            noServiceLayout.setVisibility(View.VISIBLE);

            if (bean != null) {
                // A countNum of 0 replaces the count row with the null-text view.
                if (bean.countNum == 0) {
                    countNumLayout.setVisibility(View.GONE);
                    // 为0时展示暂无解析
                    countNumNullView.setVisibility(View.VISIBLE);
                } else {
                    countNumView.setText(String.valueOf(bean.countNum));
                    countNumLayout.setVisibility(View.VISIBLE);
                    countNumNullView.setVisibility(View.GONE);
                }
                if (bean.surNum == 0) {
                    surNumLayout.setVisibility(View.GONE);
                } else {
                    surNumView.setText(String.valueOf(bean.surNum));
                    surNumLayout.setVisibility(View.VISIBLE);
                }
                if (bean.minAge == 0) {
                    minAgeLayout.setVisibility(View.GONE);
                } else {
                    minAgeView.setText(String.valueOf(bean.minAge));
                    minAgeLayout.setVisibility(View.VISIBLE);
                }
                if (bean.minDisc == 0) {
                    minDiscLayout.setVisibility(View.GONE);
                } else {
                    minDiscView.setText(String.valueOf(bean.minDisc));
                    minDiscLayout.setVisibility(View.VISIBLE);
                }

                // 以上四项统一隐藏
                countNumLayout.setVisibility(View.GONE);
                surNumLayout.setVisibility(View.GONE);
                minAgeLayout.setVisibility(View.GONE);
                minDiscLayout.setVisibility(View.GONE);


                // City, house and car rows show their numbers only when the value is non-zero.
                if (bean.city == 0) {
                    cityLayout.setVisibility(View.GONE);
                } else {
                    cityView.setText(String.valueOf(bean.city));
                    cityLayout.setVisibility(View.VISIBLE);
                }
                if (bean.house == 0) {
                    houseLayout.setVisibility(View.GONE);
                } else {
                    houseView.setText(String.valueOf(bean.house));
                    houseLayout.setVisibility(View.VISIBLE);
                }
                if (bean.car == 0) {
                    carLayout.setVisibility(View.GONE);
                } else {
                    carView.setText(String.valueOf(bean.car));
                    carLayout.setVisibility(View.VISIBLE);
                }

                // The listener is replaced on each showState(1) call and reads the bean field at
                // click time, so it always uses the bean from the latest onUserInfo.
                joinButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 打点pipeID
                        SpmReporter.reportClickFromPipe(getActivity(), "我的-关注我的人-立即加入按钮|82.357");

                        // Packs the bean's goUrl and link under the keys go and link and passes
                        // them to handleJson.
                        JSONObject data = new JSONObject();
                        try {
                            data.put("go", bean.goUrl);
                            data.put("link", bean.link);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        handleJson(data);
                    }
                });
            }
        }
    }

    @Override
    public View createNetErrorView(PageStatusLayout pageStatusLayout) {
        return null;
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        // There is a single view type, 0, bound to AttentMeHolder. The adapter reads rows straight
        // from the FansListLoader singleton, so changing the loader and then calling
        // notifyDataSetChanged is what updates the list.
        adapter = AdapterFactory.create(this, new ItemViewTypeProvider() {
            @Override
            public int getItemViewType(int position) {
                return 0;
            }
        }).setDataSource(FansListLoader.getInstance()).addHolder(0, AttentMeHolder.class).build();
        return adapter;
    }

    @Override
    public void onLoadMore(@NonNull RefreshCallback refreshLayout) {
        requestData(false);
    }

    @Override
    public void onRefresh(@NonNull RefreshCallback refreshLayout) {
        // The old page is saved before it is forced to 1, so onError can undo the change.
        pageBeforeRefresh = FansListLoader.getInstance().getPage();
        FansListLoader.getInstance().setPage(1);
        requestData(true);
    }

    private void requestData(boolean refresh) {
        // The request object is created on first use and reused for every later load.
        if (loader == null) {
            loader = new AttentionMeRequest(this);
        }
        // The same "82.357" string also appears in the join-button click report.
        loader.loadAttentionMe(this, refresh, "82.357");
    }

    @Override
    public void onListLoaded(boolean isRefresh, List<RelationUser> userdata) {
        // On refresh, old rows are cleared before the new page is appended. The relation-unread
        // action is then sent, but only to receivers in this app process, since it goes through
        // LocalBroadcastManager.
        if (isRefresh) {
            finishRefresh();
            // 重置数据
            FansListLoader.getInstance().reset();

            // 本地广播，通知关系未读数更新
            Intent intent = new Intent("com.cyvaza.re.action.relation.unread");
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
        } else {
            finishLoadMore();
        }

        // An empty result on page 1 shows the plain empty page. On any later page, it only marks
        // that there is no more data.
        if (userdata.size() == 0) {
            if (FansListLoader.getInstance().getPage() == 1) {
                // 无数据页面展示
                showState(0);
                showEmptyPage();
            } else {
                // 加载更多时，设置没有更多数据
                setNoMoreData(true);
            }
        } else {
            // Appends the rows and advances the page, so the next load-more asks for the following
            // page. Example: a refresh with 20 rows leaves 20 rows and page 2.
            FansListLoader.getInstance().addData(userdata);
            FansListLoader.getInstance().incrementPage();
        }

        // Runs even for an empty result, so rows cleared by a refresh also disappear from the
        // screen.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(String msg) {
        finishRefresh();
        finishLoadMore();
        // Page 1 with rows present means a refresh failed over an existing list, so the
        // pre-refresh page is restored. With an empty list the page stays at 1.
        if (FansListLoader.getInstance().getPage() == 1 && FansListLoader.getInstance().getCount() > 0) {
            FansListLoader.getInstance().setPage(pageBeforeRefresh);
        }
    }

    @Override
    public void onUserInfo(AttentMeBean bean) {
        finishRefresh();
        finishLoadMore();

        this.bean = bean;
        showState(1);
        showEmptyPage();
    }
}
