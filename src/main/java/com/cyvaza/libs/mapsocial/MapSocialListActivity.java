/*
 * Shows the users found inside a map rectangle as a vertical list, with a way to switch to the map
 * page. onCreate reads the rectangle corners and page number from the launch intent. Each refresh
 * sends them through MapSocialListRequest, which calls back onMapSocialLoadSuccess or
 * onMapSocialLoadFail here. Rows live in the shared MapSocialUserCache singleton, which
 * createAdapter empties and binds as the adapter's data source, so the list changes by refilling
 * the cache and notifying the adapter. onResume re-fetches targetUid's profile and copies its
 * liked flag into the matching cached rows.
 */
package com.cyvaza.libs.mapsocial;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.AdapterFactory;
import syvelio.framework.adapter.template.AdapterForActivity;
import syvelio.framework.adapter.template.ItemViewTypeProvider;
import syvelio.framework.layout.PageStatusLayout;
import syvelio.framework.refresh2.api.RefreshCallback;
import syvelio.mage.jump.JumpParams;
import syvelio.mage.jump.activity.ActivityJumper2;
import syvelio.mage.log.Logger;
import syvelio.mage.utils.StringUtil2;

import com.cyvaza.lib.profile.callback.UserInfoView;
import com.cyvaza.lib.profile.request.UserInfoRequest;
import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.template.activity.JYFActivityListTemplate;
import com.cyvaza.libs.mapsocial.bean.MapSocialPageResult;
import com.cyvaza.libs.mapsocial.bean.MapSocialUserInfo;
import com.cyvaza.libs.mapsocial.cache.MapSocialUserCache;
import com.cyvaza.libs.mapsocial.callback.MapSocialLoadCallback;
import com.cyvaza.libs.mapsocial.holder.MapSocialHolder;
import com.cyvaza.libs.mapsocial.request.MapSocialListRequest;

import java.util.List;

import org.json.JSONObject;

/**
 * 地图交友列表页
 */
public class MapSocialListActivity extends JYFActivityListTemplate implements MapSocialLoadCallback {

    /**
     * Set in createAdapter; the load and resume callbacks notify it after they change
     * MapSocialUserCache.
     */
    private AdapterForActivity adapter;

    /**
     * Rectangle corners taken from the launch intent and sent unchanged with every refresh
     * request.
     */
    private String bottomLeft;

    private String topRight;

    /**
     * Page number from the intent; nothing in this class changes it and onLoadMore is empty, so
     * every refresh asks for the same page.
     */
    private int pageNum;

    /**
     * Read only in onResume: when non-empty, that user's profile is fetched and its liked flag is
     * synced into the cached rows.
     */
    public String targetUid;

    /**
     * 点击监听
     */
    ActivityListener clickListener = new ActivityListener() {
        @Override
        public void onViewClick(View view) {
            int id = view.getId();
            // The back arrow only closes the page; the right text opens the map page and then
            // finishes this one, so the list page does not stay under it on the back stack.
            if (id == R.id.banner_title_left_arrow) {
                // 回退最近的页面
                finish();
            } else if (id == R.id.banner_right_txt) {
                // 去看看（地图模式）
                ActivityJumper2.create(MapSocialActivity.class).go(MapSocialListActivity.this);
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStatusBarColor(-1);

        // 设置沉浸式状态栏
        setImmersiveStatusBar();

        bottomLeft = JumpParams.getString("bottomLeft",getIntent());
        topRight = JumpParams.getString("topRight",getIntent());
        pageNum = JumpParams.getInt("pageNum",getIntent());
    }

    /**
     * 加载中失败样式
     */
    @Override
    public View createLoadFailView(PageStatusLayout statusLayout) {
        View view = LayoutInflater.from(getActivity()).inflate(com.cyvaza.lib.mine.R.layout.cr_bad_net_layout, null, false);
        TextView tv_reload = view.findViewById(com.cyvaza.lib.mine.R.id.tv_reload);
        tv_reload.setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View v) {
                // Retry shows the loading view, clears the no-more-data flag, then autoRefresh
                // drives onRefresh, which resends the same request.
                showLoadingStatus();
                setNoMoreData(false);
                getRefreshLayout().autoRefresh();
            }
        });

        return view;
    }

    /**
     * 加载为空样式（加载成功，但没有数据）
     */
    @Override
    public View createEmptyView(PageStatusLayout statusLayout) {
        View view = View.inflate(this, R.layout.cr_ui_error_layout, null);
        ((TextView) view.findViewById(R.id.tv_error)).setText("周围没有异性用户");
        return view;
    }

    /**
     * 初始化标题
     *
     * @param title 标题父视图
     */
    @Override
    public void initTitleBar(FrameLayout title) {
        View view = View.inflate(this, R.layout.cr_top_banner_layout_right, null);
        ImageView arrowView = (ImageView) view.findViewById(R.id.banner_title_left_arrow);
        TextView titleView = (TextView) view.findViewById(R.id.banner_title);
        TextView rightView = (TextView) view.findViewById(R.id.banner_right_txt);
        arrowView.setOnClickListener(clickListener);
        titleView.setText(R.string.jy_map_social_title);
        rightView.setText(R.string.jy_map_social_right_map);
        rightView.setOnClickListener(clickListener);
        title.addView(view);
    }

    /**
     * 列表模式
     */
    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(this);
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        // The cache is a process-wide singleton, so it is emptied before binding to keep rows from
        // an earlier instance of this page out of the new adapter.
        MapSocialUserCache.getInstance().clear();
        adapter = AdapterFactory
                .create(this, new ItemViewTypeProvider() {
                    @Override
                    public int getItemViewType(int i) {
                        return 0;
                    }
                })
                .setDataCache(MapSocialUserCache.getInstance())
                .registerHolder(0, MapSocialHolder.class)
                .build();
        return adapter;
    }

    @Override
    public void onRefresh(@NonNull RefreshCallback refreshCallback) {
        // Load-more is switched off on every refresh and onLoadMore does nothing, so the list only
        // ever holds one page of results.
        getRefreshLayout().setEnableLoadMore(false);
        // 重新搜一把
        new MapSocialListRequest(this).loadList(bottomLeft,topRight,pageNum);
    }

    @Override
    public void onLoadMore(@NonNull RefreshCallback refreshCallback) {

    }

    /**
     * 加载地图交友成功
     *
     * @param pageResult 页面结果
     */
    @Override
    public void onMapSocialLoadSuccess(MapSocialPageResult pageResult, String bottomLeft, String topRight) {
        // 停止刷新
        stopRefresh();
        // 停止加载中
        stopLoading();

        // Codes 0 and 2 both take the success path; any other code stops the indicators, shows the
        // failure toast and leaves the rows unchanged.
        if (pageResult.code == 0 || pageResult.code == 2) {
            // Rows replace the cached list, so repeated successes do not accumulate entries.
            if (pageResult.num != 0) {
                // 把交友用户列表装在缓存类中
                MapSocialUserCache.getInstance().clear();
                // The request fills pageResult.list only when num is non-zero, so the list is read
                // only in this branch.
                MapSocialUserCache.getInstance().getList().addAll(pageResult.list);
                adapter.notifyDataSetChanged();
            } else if (pageResult.num == 0) {
                // Example: num 0 with total 0 shows the empty view and a toast; num 0 with total
                // 25 means the area has users but this page returned none, so the current rows are
                // kept and load-more is marked finished.
                if (pageResult.total == 0) {
                    Logger.log("周围没有异性用户");
                    // 展示为空的样式
                    showEmptyStatus();
                    showToast(R.string.jy_map_social_loading_null, Toast.LENGTH_SHORT);
                } else {
                    Logger.log("该区域没有更多用户");
                    // 该区域没有更多用户
                    setNoMoreData(true);
                    adapter.notifyDataSetChanged();
                }
            }
        } else {
            // 失败
            showToast(R.string.jy_map_social_loading_fail, Toast.LENGTH_SHORT);
        }
    }

    /**
     * 加载失败
     */
    @Override
    public void onMapSocialLoadFail() {
        // Every request failure lands here, including transport errors from showToast, showError
        // and showFailure.
        // 停止刷新
        stopRefresh();
        // 停止加载中
        stopLoading();
        Logger.log("加载地图交友失败");
        showToast(R.string.jy_map_social_loading_fail, Toast.LENGTH_SHORT);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 有目标用户时，重新获取其资料
        if (!StringUtil2.isEmpty(targetUid)) {
            // 请求对方资料
            new UserInfoRequest(new UserInfoView() {
                @Override
                public void showUserInfo(JYFUser jyfUser, JSONObject jsonObject) {
                    // 同步该用户的喜欢状态
                    List<MapSocialUserInfo> social = MapSocialUserCache.getInstance().getList();
                    // Every row whose uid matches gets the new flag, and the adapter is notified
                    // once for each match.
                    for (int i = 0; i < social.size(); i++) {
                        MapSocialUserInfo userInfo = social.get(i);
                        if (userInfo.uid.equals(targetUid)) {
                            // The profile's liked state overwrites the one parsed from the geo
                            // search, so the list shows the current state each time the page
                            // resumes.
                            userInfo.isLiked = jyfUser.isLiked;
                            adapter.notifyDataSetChanged();
                        }
                    }
                }

                // Errors and loading signals from the profile request are ignored; the cached rows
                // keep their old liked flags.
                @Override
                public void showUserError(String s) {

                }

                @Override
                public void needShowLoading() {

                }

                @Override
                public void needDismissLoading() {

                }
            }).load(this, targetUid, "cyvaza");
        }
    }
}
