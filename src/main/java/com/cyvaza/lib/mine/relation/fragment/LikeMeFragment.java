/*
 * Shows the list of users who like the current user, paged through the ContactListLoader
 * singleton, which holds both the rows and the current page. When the fragment becomes visible
 * with an empty loader it starts a refresh. Refresh and load-more go through requestData to
 * LikeMeListRequest, and results come back in onListLoaded, onError or onUserInfo. Each refresh
 * result also sends a local relation-unread broadcast and clears the badge on the hosting
 * LikeActivity. onUserInfo stores an AttentMeBean and shows it as an overlay inside the empty
 * view; the overlay's join button passes the bean's go and link values to handleJson.
 * createEmptyView has to run before showState, because it assigns every view showState uses.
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
import com.cyvaza.lib.mine.relation.LikeActivity;
import com.cyvaza.lib.mine.relation.contract.UserInfoListView;
import com.cyvaza.lib.mine.relation.pager.ContactListLoader;
import com.cyvaza.lib.mine.relation.bean.AttentMeBean;
import com.cyvaza.lib.mine.relation.bean.RelationUser;
import com.cyvaza.lib.mine.relation.holder.LikeMeHolder;
import com.cyvaza.lib.mine.relation.request.LikeMeListRequest;
import com.cyvaza.libs.framework.template.fragment.JYFFragmentListTemplate;
import com.cyvaza.libs.framework.util.SpmReporter;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 喜欢我的列表Fragment
 */
public class LikeMeFragment extends JYFFragmentListTemplate implements UserInfoListView {

    /**
     * Held so onListLoaded can call notifyDataSetChanged once the shared loader has been changed.
     */
    private AdapterForFragment adapter;
    /**
     * Built lazily by requestData and reused for every refresh and load-more after that.
     */
    private LikeMeListRequest requestPresenter;

    /**
     * Alternative panels inside the empty view; showState keeps exactly one of them visible.
     */
    private LinearLayout nodataLayout;
    private LinearLayout serviceLayout;

    /**
     * Each layout wraps the TextView with the matching prefix below. It is made visible only when
     * the corresponding summary count is nonzero.
     */
    private LinearLayout countLayout;
    private LinearLayout surnumLayout;
    private LinearLayout minageLayout;
    private LinearLayout minDiscLayout;
    private LinearLayout cityLayout;
    private LinearLayout houseLayout;
    private LinearLayout carLayout;

    /**
     * Takes the place of countLayout when the summary's countNum is 0.
     */
    private TextView countNullText;
    private TextView countText;
    private TextView surnumText;
    private TextView minageText;
    private TextView minDiscText;
    private TextView cityText;
    private TextView houseText;
    private TextView carText;
    private TextView btnView;

    /**
     * Stays null until onUserInfo. showState only fills the overlay when it is non-null, and the
     * join button reads this field when tapped, so a newer bean replaces the old one for later
     * clicks.
     */
    private AttentMeBean summary;

    /**
     * Page saved by onRefresh before it resets the loader, so onError can restore it when a
     * refresh fails and the old rows remain.
     */
    private int pageBeforeRefresh = 1;

    @Override
    public boolean isAutoRefresh() {
        // Loading is started from onVisible below instead, which calls autoRefresh whenever the
        // shared loader holds no rows.
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ContactListLoader is a singleton that survives this fragment. Clearing it here drops
        // rows from an earlier instance and makes the size check in onVisible trigger a fresh
        // load.
        ContactListLoader.getInstance().clear();
        setVisibilityCallback(new FragmentVisibilityCallback(this) {
            @Override
            public void onVisible() {
                if (getPageTracker() != null) {
                    SpmReporter.reportPageEnter(getContext(), getPageTracker().getPageId(), "喜欢-喜欢我的");
                }
                // Refreshes only on an empty loader, so returning to this page keeps rows already
                // loaded instead of fetching them again.
                if (ContactListLoader.getInstance().size() == 0) {
                    getRefreshLayout().autoRefresh();
                }
            }

            @Override
            public void onInvisible() {
                if (getPageTracker() != null) {
                    SpmReporter.reportPageOut(getContext(), getPageTracker().getPageId(), "喜欢-喜欢我的");
                }
            }
        });
    }

    // *********************** 空页面 ***********************
    @Override
    public View createEmptyView(PageStatusLayout pageStatusLayout) {
        // Both panels come from one layout and their views are stored in fields. The closing
        // showState(0) makes the plain no-data text the initial state.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.lib_mine_activity_list_noservice_like_me, pageStatusLayout, false);

        nodataLayout = view.findViewById(R.id.relation_nodata);
        TextView nodataTextView = nodataLayout.findViewById(R.id.tv_error);
        nodataTextView.setText(R.string.jy_mine_relation_tips_like_me);
        TextView nodataBtn = nodataLayout.findViewById(R.id.tv_reload);
        // Hides the reload button of the shared error layout, so this empty view has no retry
        // action.
        nodataBtn.setVisibility(View.GONE);

        serviceLayout = view.findViewById(R.id.relation_noservice);
        countNullText = serviceLayout.findViewById(R.id.relation_noservice_countnum_null);
        countLayout = serviceLayout.findViewById(R.id.relation_noservice_countnum_layout);
        countText = serviceLayout.findViewById(R.id.relation_noservice_countnum);

        surnumLayout = serviceLayout.findViewById(R.id.relation_noservice_surnum_layout);
        surnumText = serviceLayout.findViewById(R.id.relation_noservice_surnum);

        minageLayout = serviceLayout.findViewById(R.id.relation_noservice_minage_layout);
        minageText = serviceLayout.findViewById(R.id.relation_noservice_minage);

        minDiscLayout = serviceLayout.findViewById(R.id.relation_noservice_minDisc_layout);
        minDiscText = serviceLayout.findViewById(R.id.relation_noservice_minDisc);

        cityLayout = serviceLayout.findViewById(R.id.relation_noservice_city_layout);
        cityText = serviceLayout.findViewById(R.id.relation_noservice_city);

        houseLayout = serviceLayout.findViewById(R.id.relation_noservice_house_layout);
        houseText = serviceLayout.findViewById(R.id.relation_noservice_house);

        carLayout = serviceLayout.findViewById(R.id.relation_noservice_car_layout);
        carText = serviceLayout.findViewById(R.id.relation_noservice_car);

        btnView = serviceLayout.findViewById(R.id.relation_noservice_btn);

        showState(0);
        return view;
    }

    @Override
    public View createErrorView(PageStatusLayout pageStatusLayout) {
        return null;
    }


    /**
     * @param type 0 显示无数据提示，其他值显示蒙层
     */
    private void showState(int type) {
        // Any nonzero type shows the overlay and sends a custom report every time; onUserInfo
        // passes 1. Inside the overlay, each count fills its text and shows its row only when
        // nonzero: for example, houseNum 2 shows houseLayout with "2", while houseNum 0 hides it.
        if (type == 0) {
            nodataLayout.setVisibility(View.VISIBLE);
            serviceLayout.setVisibility(View.GONE);
        } else {
            SpmReporter.reportCustomEvent(getContext(), "24", "我的-喜欢-喜欢我的蒙层展示", "");
            nodataLayout.setVisibility(View.GONE);
            serviceLayout.setVisibility(View.VISIBLE);
            // Without a summary, the overlay panel becomes visible but its rows and button keep
            // their previous state.
            if (summary != null) {
                // Only countLayout is hidden again below, so countNullText keeps this check's
                // result: visible for countNum 0, gone otherwise.
                if (summary.countNum == 0) {
                    countLayout.setVisibility(View.GONE);
                    countNullText.setVisibility(View.VISIBLE);
                } else {
                    countText.setText(String.valueOf(summary.countNum));
                    countLayout.setVisibility(View.VISIBLE);
                    countNullText.setVisibility(View.GONE);
                }

                if (summary.surNum == 0) {
                    surnumLayout.setVisibility(View.GONE);
                } else {
                    surnumText.setText(String.valueOf(summary.surNum));
                    surnumLayout.setVisibility(View.VISIBLE);
                }

                if (summary.minAge == 0) {
                    minageLayout.setVisibility(View.GONE);
                } else {
                    minageText.setText(String.valueOf(summary.minAge));
                    minageLayout.setVisibility(View.VISIBLE);
                }

                if (summary.minDisc == 0) {
                    minDiscLayout.setVisibility(View.GONE);
                } else {
                    minDiscText.setText(String.valueOf(summary.minDisc));
                    minDiscLayout.setVisibility(View.VISIBLE);
                }
                // 以上四项最终始终隐藏
                countLayout.setVisibility(View.GONE);
                surnumLayout.setVisibility(View.GONE);
                minageLayout.setVisibility(View.GONE);
                minDiscLayout.setVisibility(View.GONE);

                if (summary.cityNum == 0) {
                    cityLayout.setVisibility(View.GONE);
                } else {
                    cityText.setText(String.valueOf(summary.cityNum));
                    cityLayout.setVisibility(View.VISIBLE);
                }

                if (summary.houseNum == 0) {
                    houseLayout.setVisibility(View.GONE);
                } else {
                    houseText.setText(String.valueOf(summary.houseNum));
                    houseLayout.setVisibility(View.VISIBLE);
                }

                if (summary.carNum == 0) {
                    carLayout.setVisibility(View.GONE);
                } else {
                    carText.setText(String.valueOf(summary.carNum));
                    carLayout.setVisibility(View.VISIBLE);
                }

                //立即加入
                btnView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SpmReporter.reportClickFromPipe(getActivity(),"我的-喜欢-喜欢我的立即加入按钮|43.354");
                        // Sends the bean's go and link under the keys "go" and "link". A
                        // JSONException is printed only, and handleJson still receives whichever
                        // keys were added.
                        JSONObject json = new JSONObject();
                        try {
                            json.put("go", summary.go);
                            json.put("link", summary.link);
                        } catch (JSONException ex) {
                            ex.printStackTrace();
                        }
                        handleJson(json);
                    }
                });
            }
        }
    }


    // *********************** Fragment页面 ***********************
    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getContext());
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        // All positions report view type 0, so every row is a LikeMeHolder. The adapter reads the
        // shared loader directly, so each change to it needs notifyDataSetChanged.
        adapter = AdapterFactory.create(this, new ItemViewTypeProvider() {
            @Override
            public int getItemViewType(int position) {
                return 0;
            }
        })
                .setDataSource(ContactListLoader.getInstance())
                .registerHolder(0, LikeMeHolder.class)
                .build();
        return adapter;
    }

    @Override
    public void setupPageLayout(FrameLayout pageLayout) {

    }

    @Override
    public void onLoadMore(@NonNull RefreshCallback callback) {
        // The page is left unchanged here; only onListLoaded moves it forward after a nonempty
        // result.
        requestData(false);
    }

    @Override
    public void onRefresh(@NonNull RefreshCallback callback) {
        // Example: with rows shown and the page at 4, the value 4 is saved and the page set to 1.
        // Success clears and refills the list; failure keeps the rows and onError sets the page
        // back to 4. Page 1 also lets onListLoaded treat an empty answer as an empty list rather
        // than the end of the data.
        pageBeforeRefresh = ContactListLoader.getInstance().getPage();
        ContactListLoader.getInstance().setPage(1);
        requestData(true);
    }

    @Override
    public void onSaveState(Bundle outState) {

    }

    @Override
    public void onRestoreState(Bundle savedInstanceState) {

    }

    /**
     * 请求数据
     *
     * @param isRefresh 是否为刷新
     */
    private void requestData(boolean isRefresh) {
        if (requestPresenter == null) {
            requestPresenter = new LikeMeListRequest(this);
        }
        //请求列表数据
        requestPresenter.requestLikeMeList(this, isRefresh, "43.354");
    }


    @Override
    public void onListLoaded(boolean isRefresh, List<RelationUser> dataList) {
        // Old rows are removed only when the refresh answer arrives, so they stay visible while
        // the request is running.
        if (isRefresh) {
            finishRefresh();
            ContactListLoader.getInstance().clear();
            // 发送关系未读广播
            Intent intent = new Intent("com.cyvaza.re.action.relation.unread");
            // Sent through LocalBroadcastManager, so only receivers registered in this app process
            // get it. It fires for every refresh answer, even an empty one, but not on errors or
            // onUserInfo. The next line casts the host to LikeActivity, so this fragment can only
            // be hosted by that activity.
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
            // 角标清零
            ((LikeActivity) getActivity()).clearBadge();
        } else {
            finishLoadMore();
        }

        // Empty on page 1 means no one at all, so the no-data panel is shown. Empty on a later
        // page only stops further load-more.
        if (dataList.size() == 0) {
            if (ContactListLoader.getInstance().getPage() == 1) {
                showState(0);
                showEmptyPage();
            } else {
                setNoMoreData(true);
            }
        } else {
            // Appending and advancing happen together and only for a nonempty answer, so an empty
            // page never moves the page forward.
            ContactListLoader.getInstance().addAll(dataList);
            ContactListLoader.getInstance().nextPage();
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(String errorMsg) {
        // Both indicators are stopped because the failed request may have been either kind. The
        // list stays as it was, and a page reset by a refresh is put back to match the kept rows.
        finishRefresh();
        finishLoadMore();
        // Page 1 with rows still present is what onRefresh leaves behind. After a failed first
        // load there are no rows, so the page stays at 1.
        if (ContactListLoader.getInstance().getPage() == 1 && ContactListLoader.getInstance().size() > 0) {
            ContactListLoader.getInstance().setPage(pageBeforeRefresh);
        }
    }

    @Override
    public void onUserInfo(AttentMeBean bean) {
        finishRefresh();
        finishLoadMore();
        // The bean is stored before showState(1), which reads it. showEmptyPage then displays the
        // empty view with the overlay in place of the no-data text.
        summary = bean;
        showState(1);
        showEmptyPage();
    }

}
