/*
 * Full-screen list of hot topics built on JYFActivityListTemplate. The adapter reads from the
 * HotTopicDataManager singleton, with a single view type bound to HotTopicHolder. Pull-to-refresh
 * and the reload button on the network-error page both reset the page to 1 and ask
 * HotTopicListRequester for the list. The requester answers through onDataLoaded or onLoadError.
 * Load-more is disabled and onLoadMore is empty, so only one page is ever requested. A local
 * broadcast receiver, registered in onCreate and unregistered in onDestroy, closes the page when
 * the video-published action arrives.
 */
package com.cyvaza.lib.square.v2.hottopic.list;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.adapter.AdapterFactory;
import syvelio.framework.adapter.template.AdapterForActivity;
import syvelio.framework.adapter.template.ItemViewTypeProvider;
import syvelio.framework.layout.PageStatusLayout;
import syvelio.framework.refresh2.api.RefreshCallback;
import syvelio.mage.util.DensityUtil;

import com.cyvaza.lib.square.R;
import com.cyvaza.libs.framework.template.activity.JYFActivityListTemplate;
import com.cyvaza.libs.framework.util.JYFItemDecorationPowerful;

public class HotTopicListActivity extends JYFActivityListTemplate implements HotTopicListView {

  /**
   * Recycler的适配器
   */
  private AdapterForActivity adapter;

  /**
   * 请求器，用来请求网络数据的类
   */
  HotTopicListRequester requester;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // This activity is both the requester's result callback and, in requestTopics, the request
    // template.
    requester = new HotTopicListRequester(this);

    getRecyclerView().setBackgroundColor(getResources().getColor(R.color.whiteColor));

    // Adds a divider between rows in the topic-list divider color, with the 1dp value converted to
    // pixels for the screen density.
    getRecyclerView().addItemDecoration(new JYFItemDecorationPowerful(
            1,
            ContextCompat.getColor(getActivity(), R.color.lib_square_dynamic_topic_list_diver_color),
            DensityUtil.dp2px(getActivity(), 1f)));

    //普通列表没有下拉加载更多，只有刷新
    getRefreshLayout().setEnableLoadMore(false);

    //注册广播监听，视频发布成功关闭页面
    IntentFilter refreshFilter = new IntentFilter();
    refreshFilter.addAction("com.cyvaza.square.dynamic.publish_video_STATE");
    // Paired with the unregister in onDestroy; without it, the receiver would keep the destroyed
    // activity alive.
    LocalBroadcastManager.getInstance(getActivity()).registerReceiver(refreshReceiver, refreshFilter);
  }

  @Override  /*--------------------------------------- 创建 ---------------------------------------*/
  public RecyclerView.LayoutManager createLayoutManager() {
    return new LinearLayoutManager(this);
  }

  @Override
  public RecyclerView.Adapter createAdapter() {
    adapter = AdapterFactory.create(this,
            new ItemViewTypeProvider() {
              @Override
              public int getItemViewType(int position) {
                // Every position uses view type 0, which registerHolder below maps to
                // HotTopicHolder.
                return 0;
              }
            })
            .setDataSource(HotTopicDataManager.getInstance())
            .registerHolder(0, HotTopicHolder.class)
            .build();
    return adapter;
  }

  @Override  /*-------------------------------------- 状态栏 --------------------------------------*/
  public View createNetErrorView(PageStatusLayout layout) {

    View errorView = LayoutInflater.from(getActivity()).inflate(R.layout.jy_square_dynamic_main_bad_net_layout, null, false);
    ImageView iv_bad_net = errorView.findViewById(R.id.iv_bad_net);
    iv_bad_net.setImageResource(R.drawable.jy_square_dynamic_main_list_error_bad_net);
    TextView tv_bad_net = errorView.findViewById(R.id.tv_bad_net);
    tv_bad_net.setText("当前网络较慢，请稍候…");
    TextView tv_reload = errorView.findViewById(R.id.tv_reload);
    // The error view makes the reload button visible; the empty view built below never touches it.
    tv_reload.setVisibility(View.VISIBLE);
    tv_reload.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // A retry from the error page takes the same reset-and-request path as pull-to-refresh.
        loadTopicList(true);
      }
    });
    return errorView;
  }

  @Override
  public View createEmptyView(PageStatusLayout layout) {
    // Reuses the bad-network layout, changing only the image and the message.
    View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.jy_square_dynamic_main_bad_net_layout, null, false);
    ImageView iv_bad_net = emptyView.findViewById(R.id.iv_bad_net);
    iv_bad_net.setImageResource(R.drawable.jy_square_dynamic_main_list_error_img);
    TextView tv_bad_net = emptyView.findViewById(R.id.tv_bad_net);
    tv_bad_net.setText("暂无话题，您可先查看其他内容");
    return emptyView;
  }


  @Override      /*-------------------------------------- 标题栏 --------------------------------------*/
  public void setupTitleBar(final FrameLayout frameLayout) {
    View commonTitle = View.inflate(this, R.layout.lib_square_dynamic_common_title, null);
    ImageView square_left_img = commonTitle.findViewById(R.id.square_left_img);
    TextView title_text = commonTitle.findViewById(R.id.square_common_title);
    square_left_img.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
    title_text.setText("热门话题");
    frameLayout.addView(commonTitle);
  }

  //刷新页面
  @Override
  public void onRefresh(@NonNull RefreshCallback callback) {
    // The callback is not used; onDataLoaded stops the refresh indicator through finishRefresh.
    loadTopicList(true);
  }

  /**
   * Nothing to load, because load-more is turned off in onCreate.
   */
  @Override
  public void onLoadMore(@NonNull RefreshCallback callback) {

  }

  /**
   * 加载页面数据
   */
  private void loadTopicList(boolean showLoading) {
    //重置页码为1
    HotTopicDataManager.getInstance().setCurrentPage(1);

    //请求数据
    requester.requestTopics(this);
  }


  /**
   * 加载的是第一页，完全更新数据操作，数据是存在的
   */
  @Override
  public void onDataLoaded() {
    //停止刷新
    finishRefresh();
    //恢复刷新组件使能
    setRefreshEnabled(true);
    //隐藏加载动画
    hideLoading();

    //通知Adapter更新
    adapter.notifyDataSetChanged();
  }

  /**
   * Code 0 comes from the requester's showToast and showError and shows the network-error page.
   * Code 1 comes from an empty list or a nonzero result code and shows the empty page. Any other
   * code changes nothing, and this method does not stop the refresh indicator.
   */
  @Override
  public void onLoadError(int errorCode) {

    /**
     * 请求服务器交互出现了错误
     */
    if (errorCode == 0) {
      showNetErrorPage();
    }

    /**
     * 请求服务器成功，但是服务器返回的数据为空
     */
    else if (errorCode == 1) {
      showEmptyPage();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Ends the registration made in onCreate, so no broadcast reaches this activity after it is
    // destroyed.
    LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(refreshReceiver);
  }


  /**
   * 视频发布成功后关闭页面
   */
  private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      // The filter holds only this action, so any broadcast delivered here finishes the page.
      if ("com.cyvaza.square.dynamic.publish_video_STATE".equals(intent.getAction())) {
        finish();
      }
    }
  };
}
