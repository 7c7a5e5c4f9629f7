/*
 * Lists users inside a map rectangle whose bottom-left and top-right corners arrive as intent
 * extras, in a pull-to-refresh list that pages with load more. Rows live in the SocialDataManager
 * singleton: the adapter reads them and onDataLoaded appends each page. MapSocialPresenter fetches
 * users for the same two corners and reports back through onDataLoaded. Refresh resets the
 * singleton before fetching, while load more advances its page first.
 */
package com.cyvaza.mapsocial;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import syvelio.framework.refresh.MageRefreshHeader;

import com.syvelio.ui.adapters.CJ_AdapterForActivity;
import com.syvelio.ui.page.PageBehavior;
import com.syvelio.ui.template.list.ListTemplateLayout;
import com.syvelio.ui.template.list.behavior.LoadMoreBehavior;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.presenters.banner.BannerCallback;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.framework.presenters.refresh.JY_RefreshHeader;
import com.cyvaza.lib.profile.presenter.AuthRequest;
import com.cyvaza.mapsocial.callback.MapSocialView;
import com.cyvaza.mapsocial.data.SocialDataManager;
import com.cyvaza.mapsocial.bean.MapSocialResult;
import com.cyvaza.mapsocial.presenter.MapSocialPresenter;
import com.cyvaza.mapsocial.holder.MapSocialHolder;
import com.cyvaza.utils.ProgressDialogUtil;
import com.cyvaza.utils.ToastUtils;

import syvelio.mage.intent.launcher.ActivityLauncher;
import syvelio.mage.intent.IntentHelper;
import syvelio.mage.log.Logger;
import syvelio.mage.util.StringUtils;

public class MapSocialListActivity extends JY_Activity implements BannerCallback, PageBehavior, LoadMoreBehavior, MapSocialView {

    /**
     * Assigned in onCreate; onDataLoaded uses it to stop the refresh spinner and to show the
     * no-more-data footer.
     */
    private ListTemplateLayout listLayout;
    private MapSocialPresenter presenter;
    CJ_AdapterForActivity adapter;
    /**
     * Both corners are kept for the activity's life, so every refresh and load more queries the
     * same area that was opened.
     */
    private String topRight;
    private String bottomLeft;
    /**
     * When non-empty, onResume sends an AuthRequest for this user each time the activity comes
     * back to the foreground.
     */
    public String userId;

    @Override
    public void reloadData() {
        // Clears the shared list and page held by the singleton.
        SocialDataManager.getInstance().reset();
    }

    @Override
    public void showEmptyState() {
        Logger.d("周围没有异性用户");
        ToastUtils.show(R.string.jy_map_social_loading_null, false);
    }

    /**
     * 加载更多
     */
    @Override
    public void loadMore() {
        // The page is advanced before the request, and the rows that come back are appended to the
        // existing list in onDataLoaded.
        SocialDataManager.getInstance().nextPage();
        presenter.loadUsers(bottomLeft, topRight);
    }

    /**
     * 刷新业务逻辑
     */
    @Override
    public void onRefresh() {
        SocialDataManager.getInstance().reset();
        // Redraws at once against the cleared list, so old rows disappear while the first page
        // loads.
        adapter.notifyDataSetChanged();
        presenter.loadUsers(bottomLeft, topRight);
    }

    /**
     * 设置刷新的头
     */
    @Override
    public MageRefreshHeader getRefreshHeader() {
        return new JY_RefreshHeader(this);
    }

    @Override
    public void needDismissProgress() {
        ProgressDialogUtil.dismiss();
    }

    @Override
    public void needShowProgress() {
        ProgressDialogUtil.show(this);
    }

    /**
     * 获取地图传入的数据参数
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Corners are read before any request, because the first loadUsers call at the end of
        // onCreate needs them.
        bottomLeft = IntentHelper.getString("bottomLeft", getIntent());
        topRight = IntentHelper.getString("topRight", getIntent());

        // The inflated root is kept so the banner presenter can find the banner views inside it.
        View root = View.inflate(this, R.layout.activity_map_social_list, null);
        setContentView(root);

        // 渲染头
        JY_BannerPresenter jy_bannerPresenter = new JY_BannerPresenter(this, root);
        jy_bannerPresenter.setTitleColor(Color.WHITE);
        jy_bannerPresenter.setBackgroundColor(getResources().getColor(R.color.deep_red));
        jy_bannerPresenter.setLeftIcon(R.drawable.ic_arrow_back_white_48dp);
        jy_bannerPresenter.setTitle(R.string.jy_map_social_title);
        jy_bannerPresenter.setRightText(R.string.jy_map_social_right_map);

        listLayout = findViewById(R.id.charm_change_list_layout);
        // The singleton can still hold rows from an earlier screen, so it is cleared before the
        // adapter starts reading from it.
        SocialDataManager.getInstance().reset();
        adapter = new MapSocialAdapterBuilder(this, this)
                .setDataProvider(SocialDataManager.getInstance())
                .registerHolder(0, MapSocialHolder.class)
                .build();


        // This activity supplies both the refresh header and onRefresh, and also the loadMore
        // callback.
        listLayout.setRefreshUiBehavior(this);
        listLayout.setLayoutManager(new LinearLayoutManager(this));
        listLayout.setLoadMoreBehavior(this);
        listLayout.setLoadMoreEnable(true);
        listLayout.setRecyclerViewAdapter(adapter);

        View view = View.inflate(getContext(), R.layout.jy_no_data_layout, null);
        ImageView image = (ImageView) view.findViewById(R.id.img_1);
        image.setImageResource(R.drawable.jy_framework_no_user);
        TextView text = (TextView) view.findViewById(R.id.txt_1);
        text.setText("周围没有异性用户");
        // This key must match the one passed to showStatus in onDataLoaded, or the empty view will
        // not appear.
        getPageStatusManager().addStatusView("jy_a_page_status_empty", view);
        getPageStatusManager().setPageBehavior(this);

        presenter = new MapSocialPresenter(this);
        // First page request; later pages come only from loadMore or onRefresh.
        presenter.loadUsers(bottomLeft, topRight);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(!StringUtils.isEmpty(userId)){
            new AuthRequest(new ProfileCallback(this))
                    .request(this,userId,"cyvaza");
        }
    }

    @Override
    public void onViewClick(View v, int layoutId) {
        int id = v.getId();
        // The left banner button closes the list, and the right text opens the map screen.
        if (id == R.id.banner_btn_left1) {
            MapSocialListActivity.this.finish();
        } else if (id == R.id.banner_text_right1) {
            // 跳转到地图页
            ActivityLauncher.of(MapSocialActivity.class).start(this);
            // Finishing after the launch keeps the list from staying on the back stack under the
            // map.
            MapSocialListActivity.this.finish();
        }
    }

    @Override
    public void onDataLoaded(MapSocialResult note, String topRight, String bottomLeft) {
        // Runs first for every status, so the refresh spinner also stops when the request fails.
        listLayout.finishRefresh();
        // 只有状态 0 和 2 继续处理返回的数据
        if (note.status != 0 && note.status != 2) {
            ToastUtils.show(R.string.jy_map_social_loading_fail, false);
        } else if (note.count != 0) {
            // Each page is appended to the shared list; refresh clears the list and page before
            // its request, so only loadMore adds rows to earlier ones.
            SocialDataManager.getInstance().getDataList().addAll(note.users);
            adapter.notifyDataSetChanged();
        } else if (note.count == 0){
            if (note.total == 0) {
                Logger.d("周围没有异性用户");
                getPageStatusManager().showStatus("jy_a_page_status_empty");
                ToastUtils.show(R.string.jy_map_social_loading_null, false);
            } else {
                Logger.d("该区域没有更多用户");
                listLayout.showNoMoreData();
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onNoOp() {
    }

    @Override
    public Context getContext() {
        return this;
    }
}
