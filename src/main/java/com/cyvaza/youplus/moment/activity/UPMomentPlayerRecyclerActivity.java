/*
 * Plays a scrolling list of videos whose recycler view is given the playback view of one
 * UPVodListMediator. initVideoList picks the data source from the intent. A positive targetId uses
 * the TargetVideoSource singleton with a VideoListController keyed to that id; any other value
 * uses the DefaultVideoSource singleton. The same source feeds both the controller and the
 * adapter, and the controller starts loading from the position in the "id" extra. onDestroy clears
 * that singleton source.
 */
package com.cyvaza.youplus.moment.activity;

import android.os.Bundle;
import android.view.View;

import syvelio.framework.adapter.AdapterBuilder;
import syvelio.framework.adapter.template.AdapterForActivity;
import syvelio.mage.data.PageCounter;
import syvelio.mage.intent.IntentHelper;

import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.libs.txvideo.list.RefreshLoadMoreVideoBehavior;
import com.cyvaza.libs.txvideo.list.RefreshLoadMoreVideoRecyclerView;
import com.cyvaza.libs.txvideo.list.VideoRecyclerView;
import com.cyvaza.page.empty.EmptyPageBuilder;
import com.cyvaza.page.empty.EmptyStatus;
import com.cyvaza.page.status.BadNetworkStatus;
import com.cyvaza.page.status.StatusPageBuilder;
import com.cyvaza.youplus.R;
import com.cyvaza.youplus.vod.UPVodListMediator;
import com.cyvaza.youplus.vod.list.DefaultVideoSource;
import com.cyvaza.youplus.vod.list.TargetVideoSource;
import com.cyvaza.youplus.vod.list.VideoListController;
import com.cyvaza.youplus.vod.list.VideoListListener;
import com.cyvaza.youplus.vod.list.VideoPreviewHolder;

public class UPMomentPlayerRecyclerActivity extends JY_Activity {

    // 参数
    private int source;

    // 页面布局
    UPVodListMediator mediator;
    VideoListController listController;
    /**
     * Holds whichever singleton initVideoList picked, so that onDestroy can clear the same one.
     */
    PageCounter dataSource;

    // 列表滑动监听
    private VideoRecyclerView.OnVideoScrollListener scrollListener = new VideoScrollListener(this);
    // 整体list刷新
    RefreshLoadMoreVideoBehavior refreshBehavior = new VideoRefreshBehavior(this);
    // 整体list刷新
    RefreshLoadMoreVideoRecyclerView refreshContainer;
    // Adapter
    private AdapterForActivity adapter;
    // list item
    private VideoListListener listListener = new VideoListItemListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View root = View.inflate(this, R.layout.activity_moment_list_player, null);
        setContentView(root);

        // Defaults to 330011 when the intent has no "src" extra.
        source = getIntent().getIntExtra("src", 330011);

        // 初始化播放器
        mediator = new UPVodListMediator(this);

        // The mediator must exist before this call, because initVideoList passes its playback view
        // to the recycler view.
        initVideoList();
    }

    /**
     * Returns the mediator created in onCreate; it is null until onCreate runs.
     */
    public UPVodListMediator getMediator() {
        return mediator;
    }

    /**
     * 初始化列表
     */
    private void initVideoList() {
        int position = IntentHelper.getInt("id", getIntent());
        long targetId = IntentHelper.getLong("targetId", getIntent());

        // Only a positive targetId selects the target source. The id reaches the controller as a
        // decimal string, so 1024 becomes "1024".
        if (targetId > 0) {
            dataSource = TargetVideoSource.getInstance();
            listController = new VideoListController(listListener, dataSource, targetId + "");
        } else {
            dataSource = DefaultVideoSource.getInstance();
            listController = new VideoListController(listListener, dataSource);
        }

        refreshContainer = (RefreshLoadMoreVideoRecyclerView) findViewById(R.id.refresh_container);
        refreshContainer.setRefreshAndLoadMoreVideoBehavior(refreshBehavior);
        refreshContainer.setLoadMoreEnable(true);

        // The adapter shares dataSource with the controller, so rows reflect whatever the
        // controller loads into that singleton.
        adapter = AdapterBuilder.create(this, new VideoListAdapterListener(this));
        adapter.setDataSource(dataSource)
                .bindViewHolder(0, VideoPreviewHolder.class);
        refreshContainer.setRecyclerViewAdapter(adapter);

        // 设置VideoRecyclerView的参数
        refreshContainer.getRecyclerView()
                .setPlayerView(mediator.getPlaybackView())
                .setFirstPosition(0)
                .setCacheCount(5)
                .setTopOffset(0)
                .setOnVideoScrollListener(scrollListener);

        // 从指定位置开始加载
        listController.start(position);

        // 初始化空状态页
        initStatusViews();
    }

    /**
     * 初始化各种状态页
     */
    public void initStatusViews() {
        // 空页面
        EmptyPageBuilder emptyPageBuilder = new EmptyPageBuilder();
        // The empty page is built with no retry handler.
        EmptyStatus emptyStatus = emptyPageBuilder.build(this, null);
        refreshContainer.addStatusPage("jy_a_page_status_empty", emptyStatus.getView());

        // 断网页面
        StatusPageBuilder netPageBuilder = new StatusPageBuilder();
        BadNetworkStatus badNetworkStatus = netPageBuilder.setImage(R.drawable.jy_framework_no_wifi)
                .setText(getString(R.string.jy_framework_have_no_network))
                .setShowButton(false)
                .build(this, new VideoListNetworkRetry(this));
        // These keys must match the strings later used to show the status pages.
        refreshContainer.addStatusPage("jy_a_page_status_bad_network", badNetworkStatus.getView());
    }

    @Override
    public void setStatusBarColor2() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Both sources are singletons, so the one in use is emptied here to keep its videos out of
        // the next opening.
        dataSource.clear();
    }

}
