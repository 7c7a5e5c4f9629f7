/*
 * Shows a paged list of users that match a search condition, with a recommendation row at adapter
 * position 0, two advert slots and a floating cupid entry. Loading goes through
 * SearchListPresenter, which calls back needShowLoading, needDismissLoading, onDataLoaded,
 * onNoData or onLoadFailed. The page number and user list live in the SearchDataManager singleton,
 * so every reload path (onRefresh, reSearch, refreshData) resets it to page 1 and re-enables
 * load-more before calling loadSearchUsers. Event-bus subscribers react to a new condition, a
 * login, and a request to reopen a recorded profile. A local broadcast receiver registered in
 * onPrepare and unregistered in onDestroy plays gift animations inside the prompt container.
 */
package com.cyvaza.search.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import syvelio.framework.layout.RatioRelativeLayout;
import syvelio.framework.loadmore.LoadMore;
import syvelio.framework.loadmore.LoadMoreWrapper;
import syvelio.mage.jump.launcher.ActivityStarter;
import syvelio.mage.jump.launcher.RouteStarter;
import syvelio.mage.log.Logger;
import syvelio.mage.util.NetworkUtil;
import syvelio.mage.util.StringUtil;

import com.cyvaza.advert.BillBoardLayout;
import com.cyvaza.util.CurrentUser;
import com.cyvaza.util.StatUtil;
import com.cyvaza.util.UidUtils;
import com.cyvaza.util.ToastUtil;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.framework.fragment.TabBaseFragment;
import com.cyvaza.framework.presenters.GiftPresenter;
import com.cyvaza.framework.presenters.refresh.RefreshCallback;
import com.cyvaza.framework.presenters.refresh.RefreshPresenter;
import com.cyvaza.framework.sockets.protocols.GiftInteractProtocol;
import com.cyvaza.search.R;
import com.cyvaza.search.interfaces.SearchResultListener;
import com.cyvaza.search.interfaces.SearchListView;
import com.cyvaza.search.activity.SearchConditionActivity;
import com.cyvaza.search.adapter.SearchAdapter;
import com.cyvaza.search.beans.SearchUser;
import com.cyvaza.search.manager.SearchDataManager;
import com.cyvaza.search.presenters.ProfileNavigator;
import com.cyvaza.search.presenters.SearchRecommendPresenter;
import com.cyvaza.search.presenters.SearchListPresenter;

import org.simple.eventbus.Subscriber;

import pl.droidsonroids.gif.GifImageView;

/**
 * @describe 查找页面
 */

public class SearchFragment extends TabBaseFragment implements View.OnClickListener, RefreshCallback, SearchResultListener, SearchListView {
  private LinearLayout searchBar;
  private RecyclerView recyclerView;
  private BillBoardLayout billboardLayout;
  private RefreshPresenter refreshPresenter;
  private SearchListPresenter searchListPresenter;
  private SearchAdapter searchAdapter;
  private LoadMoreWrapper pageLoader;
  private View cupidCloseView;
  private RelativeLayout cupidLayout;
  private LinearLayout promptSearchContainer;
  private RatioRelativeLayout promptLayout;
  private BillBoardLayout promptAdLayout;
  private TextView promptCloseButton;
  private GifImageView gifImage;
  // 参数配置
  private String searchCondition;
  private TextView emptyText;
  private ImageView emptyImage;
  private GiftInteractReceiver giftReceiver;
  /**
   * Stored by setProfileId and read only by fromSearchToProfileOrChatDetail to reopen that
   * profile.
   */
  private long profileId;

  @Override
  protected void onPrepare(@Nullable Bundle savedInstanceState) {
    // 注册广播
    registerBroadcastActions(new String[]{"com.cyvaza.re.action.ad.update"});
    // 注册礼物互动广播
    giftReceiver = new GiftInteractReceiver();
    IntentFilter filter = new IntentFilter();
    filter.addAction("com.cyvaza.re.action.gift.interact");
    // Paired with unregisterReceiver in onDestroy; without it the receiver would keep referencing
    // this fragment after it is gone.
    LocalBroadcastManager.getInstance(getActivity()).registerReceiver(giftReceiver, filter);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.jy_search_fragment_search;
  }

  @Override
  protected void initViews() {
    searchBar = (LinearLayout) findView(R.id.prl_search);
    recyclerView = (RecyclerView) findView(R.id.recycler_view);
    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    recyclerView.setLayoutManager(layoutManager);
    // 下拉刷新
    refreshPresenter = new RefreshPresenter(this, refreshLayout);
    // 初始化适配器
    searchAdapter = new SearchAdapter(this);
    recyclerView.setAdapter(searchAdapter);
    // 初始化上拉加载
    pageLoader = LoadMore.with(searchAdapter).setLoadMoreEnabled(true).setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
      // The loader argument is unused; the next page number comes from state kept in
      // SearchDataManager, not from this callback.
      @Override
      public void onLoadMore(LoadMoreWrapper.Loader loader) {
        // 加载搜索列表
        loadSearchUsers();
      }
    }).into(recyclerView);
    // 广告位布局
    billboardLayout = (BillBoardLayout) findView(R.id.billboard_layout);
    promptSearchContainer = (LinearLayout) findView(R.id.desktop_prompt_search);
    // 小广告
    promptLayout = (RatioRelativeLayout) findView(R.id.desktop_prompt_layout);
    promptAdLayout = (BillBoardLayout) findView(R.id.desktop_prompt_search_content);
    promptCloseButton = (TextView) findView(R.id.desktop_prompt_close);
    // 加载广告
    promptAdLayout.loadAdvert(this, "100002_2");
    // 监听广告的状态
    promptAdLayout.setAdvertShowStatusListener(new BillBoardLayout.AdvertStatusListener() {
      // The prompt ad container stays hidden unless the advert reports it is showing.
      @Override
      public void statusNoAdvert() {
        promptLayout.setVisibility(View.GONE);
      }

      @Override
      public void statusHidden() {
        promptLayout.setVisibility(View.GONE);
      }

      @Override
      public void statusShow() {
        promptLayout.setVisibility(View.VISIBLE);
        // The close listener is attached only once an advert shows, and it hides the container
        // without releasing the advert.
        promptCloseButton.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            promptLayout.setVisibility(View.GONE);
          }
        });
      }
    });
    // Built in code rather than found in the layout, and kept as a field so removeGifImg can
    // remove the same instance that the gift animation used.
    gifImage = new GifImageView(getContext());

    // 找人丘比特
    cupidLayout = (RelativeLayout) findView(R.id.float_cupid_layout);
    // Looked up inside cupidLayout; both views share onClick, which tells them apart by id.
    cupidCloseView = cupidLayout.findViewById(R.id.view_close);
    // 设置点击事件
    cupidLayout.setOnClickListener(this);
    cupidCloseView.setOnClickListener(this);
    // 设置点击事件
    searchBar.setOnClickListener(this);
    // 搜索列表presenter
    searchListPresenter = new SearchListPresenter(this);
  }

  /**
   * The recommendation, the first page of users and the bottom advert are requested independently,
   * so any of them may arrive first.
   */
  @Override
  protected void loadData() {
    // 加载精准找人推荐列表
    loadRecommend();
    // 加载找人列表
    loadSearchUsers();
    // 加载广告推荐
    billboardLayout.loadAdvert(this, "100002_3");
  }

  @Override
  protected void releaseData() {
    // Clears the shared page and user state so a later load does not start from stale data.
    SearchDataManager.getInstance().clear();
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // The empty view is attached here, after the activity exists, because the page status layout
    // needs it; onNoData and onLoadFailed later change its image and text.
    showEmptyView();
  }

  /**
   * 设置空页面
   */
  private void showEmptyView() {
    // Inflated with no parent and registered under the key "jy_f_page_status_empty", which
    // hideListView and showListView use to toggle it.
    View errorView = View.inflate(getContext(), R.layout.jy_no_data_layout, null);
    // 错误图片
    emptyImage = (ImageView) errorView.findViewById(R.id.img_1);
    emptyImage.setImageResource(R.drawable.jy_framework_no_user);
    // 错误文字
    emptyText = (TextView) errorView.findViewById(R.id.txt_1);
    emptyText.setText(R.string.jy_search_have_no_search_user);
    // 添加空页面
    getPageStatusLayout().addStatusView("jy_f_page_status_empty", errorView);
    getPageStatusLayout().attach(this);
  }

  /**
   * 隐藏列表
   */
  private void hideListView() {
    recyclerView.setVisibility(View.GONE);
    getPageStatusLayout().showStatusView("jy_f_page_status_empty");
  }

  /**
   * 显示列表
   */
  private void showListView() {
    recyclerView.setVisibility(View.VISIBLE);
    getPageStatusLayout().hideStatusView("jy_f_page_status_empty");
  }

  @Override
  public void onRefresh() {
    // Marks a pull-to-refresh so needShowLoading skips the progress dialog, since the refresh
    // indicator is already visible.
    isRefreshing = true;
    // onNoData and onLoadFailed set hasMore to false, so it must be set back to true or load-more
    // would stay off after the refresh.
    pageLoader.getLoadState().setHasMore(true);
    SearchDataManager.getInstance().setPage(1);
    loadSearchUsers();
  }

  /**
   * 加载找人推荐列表
   */
  private void loadRecommend() {
    SearchRecommendPresenter recommendPresenter = new SearchRecommendPresenter(this);
    recommendPresenter.load(this);
  }

  @Override
  public void onSearchResult(SearchUser searchUser) {
    searchAdapter.setRecommendData(searchUser);
    // Only row 0 is redrawn, since the recommendation occupies that position.
    searchAdapter.notifyItemChanged(0);
  }

  /**
   * 加载找人列表
   */
  private void loadSearchUsers() {
    searchListPresenter.search(this, searchCondition);
  }

  @Override
  public void needShowLoading() {
    // 首次加载的时候显示progress dialog
    if (!isRefreshing && SearchDataManager.getInstance().getPage() == 1) {
      showLoading();
    }
  }

  @Override
  public void needDismissLoading() {
    // Runs for every outcome, ending the refresh indicator and clearing isRefreshing for the next
    // load.
    refreshPresenter.finishRefresh();
    isRefreshing = false;
    dismissLoading();
  }

  @Override
  public void onDataLoaded() {
    showListView();
    searchAdapter.notifyDataSetChanged();
  }

  @Override
  public void onNoData() {
    // Stops further load-more calls once the presenter reports no more results.
    pageLoader.getLoadState().setHasMore(false);
    searchAdapter.notifyDataSetChanged();
    pageLoader.setLoadFinished(true);
    // The empty state replaces the list only when nothing has been loaded at all. With existing
    // rows, the list stays as it is.
    if (SearchDataManager.getInstance().getUsers().size() == 0) {
      emptyImage.setImageResource(R.drawable.jy_framework_no_user);
      emptyText.setText(R.string.jy_search_have_no_search_user);
      hideListView();
    }
  }

  @Override
  public void onLoadFailed(String msg) {
    pageLoader.getLoadState().setHasMore(false);
    searchAdapter.notifyDataSetChanged();
    pageLoader.setLoadFinished(true);
    // With rows already shown, the error is only toasted. With none, the shared empty view
    // switches to the network image and text, which is why onNoData sets them back.
    if (SearchDataManager.getInstance().getUsers().size() > 0) {
      ToastUtil.show(msg, false);
    } else {
      emptyImage.setImageResource(R.drawable.jy_framework_no_wifi);
      emptyText.setText(R.string.jy_framework_have_no_network);
      hideListView();
    }
  }

  @Override
  public void onClick(View v) {
    // One listener serves the search bar, the cupid close view and the cupid layout, told apart by
    // view id.
    if (v.getId() == R.id.prl_search) {
      // 统计搜索框点击
      StatUtil.onEvent(this, R.string.jy_stat_search_condition);
      // 打开找人条件页面
      ActivityStarter.create(SearchConditionActivity.class).start(this);

    } else if (v.getId() == R.id.view_close) {
      // 统计丘比特关闭按钮
      StatUtil.onEvent(this, R.string.jy_stat_search_cupid_close);
      // 关闭找人丘比特
      cupidLayout.setVisibility(View.GONE);

    } else if (v.getId() == R.id.float_cupid_layout) {
      // 统计丘比特点击
      StatUtil.onEvent(this, R.string.jy_stat_search_cupid_click);
      // 首先判断网络是否可用
      if (!NetworkUtil.isNetworkAvailable(context)) {
        // Checks run in order: network first, then login (routing to the login page), and only
        // then the cupid page.
        ToastUtil.show(R.string.jy_network_not_available, false);
      } else if (!UserCache.isLogin()) {
        RouteStarter.create("JY_Login").start(this);
      } else {
        RouteStarter.create("JY_Cupid").start(this);
      }
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Releases the refresh presenter and both advert layouts created in initViews.
    refreshPresenter.destroy();
    billboardLayout.release();
    promptAdLayout.release();
    LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(giftReceiver);
  }

  @Override
  public void onPageChanged(boolean create, int age) {

  }

  @Override
  public void onTabReselected() {

  }

  @Subscriber(tag = "com.cyvaza.action.search.condition")
  public void reSearch(String searchCondition) {
    // 刷新数据
    Logger.log("con======", searchCondition);
    this.searchCondition = searchCondition;
    // An empty condition is stored but does not start a reload; a non-empty one restarts from page
    // 1 with the dialog allowed.
    if (!StringUtil.isEmpty(searchCondition)) {
      isRefreshing = false;
      pageLoader.getLoadState().setHasMore(true);
      SearchDataManager.getInstance().setPage(1);
      loadSearchUsers();
    }
  }

  @Subscriber(tag = "com.cyvaza.re.action.login")
  public void refreshData(String profileId) {
    Logger.log("SearchFragment", "登录成功，重新调用接口");
    // After login the condition is cleared, so the list reloads unfiltered from page 1 along with
    // the recommendation and advert.
    searchCondition = "";
    pageLoader.getLoadState().setHasMore(true);
    SearchDataManager.getInstance().setPage(1);
    // 加载精准找人推荐列表
    loadRecommend();
    loadSearchUsers();
    // 加载广告推荐
    billboardLayout.loadAdvert(this, "100002_3");
  }

  @Subscriber(tag = "removeGifImg")
  private void removeGifImg(String tag) {
    Logger.log("Coder", "serchFragment---removeGifImg");
    // Removes the same gifImage instance that the gift animation places in promptSearchContainer.
    promptSearchContainer.removeView(gifImage);
  }

  @Override
  public void onBroadcastReceived(String action, Intent intent) {
    super.onBroadcastReceived(action, intent);
    // Compares intent.getAction() rather than the action parameter. An advert update reloads both
    // slots.
    if ("com.cyvaza.re.action.ad.update".equals(intent.getAction())) {
      Logger.log("Coder", "ACTION_AD_UPDATE_找人");
      promptAdLayout.loadAdvert(this, "100002_2");
      billboardLayout.loadAdvert(this, "100002_3");
    }

  }

  private class GiftInteractReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
      if ("com.cyvaza.re.action.gift.interact".equals(intent.getAction())) {
        Logger.log("Coder", "礼物互动-收到礼物");
        // Only a present, non-null serialized protocol triggers an animation; other gift
        // broadcasts are logged and ignored.
        if (intent.hasExtra("protocol")) {
          GiftInteractProtocol protocol = (GiftInteractProtocol) intent.getSerializableExtra("protocol");
          if (protocol != null) {
            Logger.log("Coder", "sid：" + protocol.sid);
            // The animation's sid comes from the protocol and plays in promptSearchContainer using
            // the shared gifImage.
            new GiftPresenter().showGiftAnimation(SearchFragment.this, protocol.sid, promptSearchContainer, gifImage);
          }
        }
      }
    }
  }

  public void setProfileId(long profileId) {
    this.profileId = profileId;
  }

  /**
   * 从查找页进入资料页或聊天详情页后，按条件重新打开记录的资料
   */
  @Subscriber(tag = "com.cyvaza.action.fromSearchToProfileOrChatDetail")
  private void fromSearchToProfileOrChatDetail(String tag) {
    // Navigation happens only when the current user's uid is valid. The host activity must be a
    // JY_Activity for the cast to succeed.
    if (UidUtils.isValid(CurrentUser.getUid())) {
      ProfileNavigator profileNavigator = new ProfileNavigator((JY_Activity) getActivity());
      profileNavigator.navigate(profileId);
    }
  }
}
