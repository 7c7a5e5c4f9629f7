/*
 * Runs the square's dynamic feed list. Pages load through HomeListPresenter into the list held by
 * AdvertListCache, which the adapter reads, and banner, feed and count adverts are mixed into that
 * same list. One muted TXVodPlayer autoplays one video row at a time: scroll callbacks recompute
 * which video rows are at least half on screen, and when the current row leaves that range
 * playback moves to the first row in it, while the player's end event walks playback down the
 * range. A local receiver, registered in onCreate and removed in onDestroy, drives the
 * publish-progress strip and applies comment, like, delete and say-hi changes to matching rows; a
 * second receiver lives only between onResume and onPause. Before the fragment pauses or
 * refreshes, it reports the ids of the rows seen so far and resets that mark.
 */
package com.cyvaza.lib.square.v2.dynamicmain.fragment;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.layout.PageStatusLayout;
import syvelio.framework.refresh2.api.RefreshCallback;
import syvelio.mage.jump.JumpParams;
import syvelio.mage.log.Logger;
import syvelio.mage.net.entity.DownloadResult;
import syvelio.mage.store.CacheStore;
import syvelio.mage.utils.DensityUtil;
import syvelio.mage.utils.NetworkUtil;
import syvelio.mage.utils.StringUtil2;

import com.welveto.lib_golink.GoLink;
import com.bumptech.glide.Glide;
import com.cyvaza.cmn.handler.callback.MessageCallback;
import com.cyvaza.cmn.handler.core.ScrollHandler;
import com.cyvaza.common.live.sdk.base.utils.ToastUtils;
import com.cyvaza.lib.square.R;
import com.cyvaza.lib.square.common.bean.ReleaseMediaPushBean;
import com.cyvaza.lib.square.v2.dynamicmain.adapter.MainDynamicNewAdapter;
import com.cyvaza.lib.square.v2.dynamicmain.b.AdvertListCache;
import com.cyvaza.lib.square.v2.dynamicmain.callback.HomeListView;
import com.cyvaza.lib.square.v2.dynamicmain.callback.MakeCountView;
import com.cyvaza.lib.square.v2.dynamicmain.presenter.HomeListPresenter;
import com.cyvaza.lib.square.v2.dynamicmain.presenter.MakeCountPresenter;
import com.cyvaza.lib.square.v2.dynamicmain.viewhold.NDynamicBaseViewholder;
import com.cyvaza.lib.square.v2.dynamicmain.viewhold.NDynamicVideoViewHolder;
import com.cyvaza.lib.square.v2.model.NSquareDynamicModel;
import com.cyvaza.lib.square.v2.publish.bottombar.PublishManager;
import com.cyvaza.libs.framework.advert.beans.JYFAdvert;
import com.cyvaza.libs.framework.advert.listener.AdvertDataCallback;
import com.cyvaza.libs.framework.advert.listener.AdvertLoadListener;
import com.cyvaza.libs.framework.advert.loader.AdShower;
import com.cyvaza.libs.framework.advert.loader.AdvertRequestPresenter;
import com.cyvaza.libs.framework.advert.loader.CsjAdLoader;
import com.cyvaza.libs.framework.advert.loader.FeedAdvertRequestPresenter;
import com.cyvaza.libs.framework.beans.relation.RelationActionBean;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.click.ScrollToTopClick;
import com.cyvaza.libs.framework.constants.LiveKeys;
import com.cyvaza.libs.framework.manager.MessageQueueManager;
import com.cyvaza.libs.framework.pagetrack.PageTracker;
import com.cyvaza.libs.framework.template.fragment.JYFFragmentAutoLoadMoreTemplate;
import com.cyvaza.libs.framework.util.AdUtil;
import com.cyvaza.libs.framework.util.DesktopTabUtil;
import com.cyvaza.libs.framework.util.JYFItemDecorationPowerful;
import com.cyvaza.libs.framework.util.SpmReporter;
import com.cyvaza.libs.framework.view.LoveEncourageMsgView;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the list template, the home-list and count callbacks, the advert listeners and the
 * player listener at once, so the presenters, loaders and the player created here all call back
 * into this one object.
 */
public class NDynamicMainListFragment extends JYFFragmentAutoLoadMoreTemplate implements MessageCallback, HomeListView, MakeCountView, AdvertLoadListener, AdvertDataCallback,
    ITXVodPlayListener {

  public static int STATE_UPLOADING = 1;
  public static int STATE_PUBLISHING = 2;
  public static int STATE_SUCCESS = 3;
  /** Set by a publish that wants its success told when the published row's animation ends. */
  public static boolean needRefresh;

  /**
   * Adapter positions of the first and last video rows that pass the visibility test in
   * updateVisibleRange. They stay -1 until a row passes. If a later check finds no row, they go
   * back to -1.
   */
  private int firstPlayableIndex = -1;
  private int lastPlayableIndex = -1;
  /**
   * Last publish-state message received; insertPublishedItem reads its dynamic after the success
   * animation ends, so it must still hold the message of the finished publish.
   */
  private ReleaseMediaPushBean pushBean;
  /**
   * Adapter position of the row the player is on or will start on; it starts at 0,
   * findNextPlayableItem may move it forward, and the end event advances it by one.
   */
  private int playingIndex = 0;
  /**
   * Part of a row's measured height that must be on screen for the row to count as playable; with
   * 0.5, a 600 px row needs at least 300 px of its global visible rect.
   */
  private float visibleRatio = 0.5f;
  private String logTag = "NDynamicMainListFragment";
  private LinearLayoutManager layoutManager;
  private PopupWindow pushPopup, commentPopup;
  private TextView pushTipsText, pushTitleText;
  private LinearLayout pushLayout;
  private ImageView coverImage;
  /**
   * One player shared by all video rows; startPlayAt hands it to a row's holder, so only one row
   * plays at a time.
   */
  private TXVodPlayer player;

  /**
   * Last value from the player's progress event, set back to 0 on the first-frame event;
   * stopPlayAt logs it.
   */
  private int playProgress = 0;

  /**
   * Set once an advert list answer or finish callback arrives.
   */
  private boolean adLoaded = false;

  private AdvertRequestPresenter bannerAdPresenter;

  private FeedAdvertRequestPresenter feedAdPresenter;

  private ImageView publishButton, closeButton;

  private ValueAnimator textAnimator, progressAnimator, successAnimator;

  /**
   * Frames appended after publishingText by the text animator so the trailing dots grow.
   */
  private String[] dotFrames = {" . ", " . . ", " . . ."};

  private String publishingText = "发布中";

  // 最大看到的item位置
  private int maxLastItemPosition;

  private ProgressBar progressBar;

  private boolean visibleToUser;

  // 第一个可见item位置
  private int firstVisiblePosition;

  // 广告加载器
  private CsjAdLoader feedAdLoader;

  /**
   * Handed to the home-list presenter on every load and returned to the template by getDataList.
   */
  private ArrayList<DownloadResult> dataList = new ArrayList();

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The player and the publish receiver are created here rather than with the view, and the
    // receiver stays registered until onDestroy.
    player = new TXVodPlayer(getActivity());
    player.setVodListener(this);
    player.setMute(true);

    if (LoginCache.isTokenValid()) {
      new AdShower().showAds(this, "square_2201_a01");
    }

    Log.i(logTag, "注册广播");
    // One filter covers the publish-state action and the four row-change actions; publishReceiver
    // tells them apart by action string.
    filter = new IntentFilter();
    filter.addAction("com.cyvaza.square.dynamic.publish_video_STATE");
    filter.addAction("com.cyvaza.action.dynamic.notice.comment_change");
    filter.addAction("com.cyvaza.action.dynamic.notice.praise_change");
    filter.addAction("com.cyvaza.action.dynamic.notice.delete.dynamic");
    filter.addAction("com.cyvaza.action.dynamic.notice.sayhi.dynamic");
    LocalBroadcastManager.getInstance(getActivity()).registerReceiver(publishReceiver, filter);

    // LiveKeys.liveFlag is a shared static; the success animation inserts the published row only
    // when it reads 3 there, and sets it back to 0 afterwards.
    LiveKeys.liveFlag = 0;
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
  }

  /**
   * The manager is kept in a field because updateVisibleRange and updateMaxVisiblePosition query
   * it directly; updateVisibleRange has no null check, so this must have run before the first
   * scroll or visibility callback.
   */
  @Override
  public RecyclerView.LayoutManager createLayoutManager() {
    layoutManager = new LinearLayoutManager(getContext());
    return layoutManager;
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    feedAdLoader = new CsjAdLoader();

    // Every scroll-state change recomputes the seen mark and the playable range; playback is
    // started or moved only when scrolling stops, while during a drag or fling the player is only
    // stopped once its row leaves the range.
    getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        updateMaxVisiblePosition();

        updateVisibleRange();

        // Example: with range 2..4, row 3 playing and the player idle, row 3 restarts; if the
        // range became 5..6 instead, row 3's holder is torn down, the player stopped, and playback
        // moves to 5.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {

          if (getRecyclerView().getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) getRecyclerView().getLayoutManager();
            //获取第一个可见view的位置
            firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition();
          }

          //如果当前播放的不在 [firstSuitableItem,lastSuitableItem]区间，立即停止当前播放
          //如果在这个区间且没有在播放，在当前位置重新播放

          if (playingIndex <= lastPlayableIndex && playingIndex >= firstPlayableIndex) {
            if (!player.isPlaying()) {
              startPlayAt(playingIndex);
            }
          } else {
            Logger.d(logTag, "playingItem = " + playingIndex + "     firstSuitableItem=" + firstPlayableIndex);

            // findViewHolderForAdapterPosition returns null for rows not laid out, and instanceof
            // is false for null, so only a bound video holder is torn down.
            RecyclerView.ViewHolder holder = getRecyclerView().findViewHolderForAdapterPosition(playingIndex);
            if (holder instanceof NDynamicVideoViewHolder) {
              ((NDynamicVideoViewHolder) holder).onDestroy();
            }
            player.stopPlay(true);

            // When no row is playable both bounds are -1, so playingIndex becomes -1 and
            // startPlayAt returns at once; the next idle scroll that finds a playable range moves
            // playback back onto a real row.
            playingIndex = firstPlayableIndex;
            startPlayAt(playingIndex);
          }

        } else {
          // No playback starts here; the player is only stopped when the current row leaves the
          // range, and the restart waits for the idle state.
          if (playingIndex < firstPlayableIndex || playingIndex > lastPlayableIndex) {
            RecyclerView.ViewHolder holder = getRecyclerView().findViewHolderForAdapterPosition(playingIndex);
            if (holder instanceof NDynamicVideoViewHolder) {
              ((NDynamicVideoViewHolder) holder).onDestroy();
            }
            player.stopPlay(true);
          }
        }

      }

      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

      }
    });

    // The first page loads as a refresh, which resets the cache's last id before the presenter is
    // asked.
    loadData(true);
  }

  @Override
  public RecyclerView.Adapter createAdapter() {
    getRecyclerView().addItemDecoration(new JYFItemDecorationPowerful(1,
            ContextCompat.getColor(getActivity(), R.color.lib_square_dynamic_topic_list_diver_color),
            DensityUtil.dp2px(getActivity(), 1.0F)));

    // The cache is cleared first so the new adapter starts without rows from an earlier list.
    AdvertListCache.getInstance().clearAll();

    // The adapter is given the list returned by AdvertListCache.getList(); the rest of this class
    // edits that list through the cache and then notifies the adapter.
    MainDynamicNewAdapter adapter = new MainDynamicNewAdapter(this, (ArrayList<NSquareDynamicModel>) AdvertListCache.getInstance().getList());
    initDoubleTapListener();
    return adapter;
  }

  /**
   * Double-tapping the list layout scrolls the recycler view back to the top with a scroll speed
   * of 2.0 and reports the tap.
   */
  public void initDoubleTapListener() {
    new ScrollToTopClick.Builder(getListLayout(), getRecyclerView()).withScrollSpeed(2.0f)
        .withClickCallBack(() -> trackDoubleTap()).build();
  }

  private void trackDoubleTap() {
    SpmReporter.reportClickFromPipe(getActivity(), "缘分圈.缘分圈.双击回顶|56.217.821");
  }

  @Override
  public View createBadNetView(PageStatusLayout parent) {
    // The bad-network page offers a reload that repeats the first-page load; createEmptyView
    // reuses this layout but leaves the reload view as the layout defines it.
    View badNetView = LayoutInflater.from(getContext()).inflate(R.layout.jy_square_dynamic_main_bad_net_layout, null, false);
    ImageView ivBadNet = badNetView.findViewById(R.id.iv_bad_net);
    ivBadNet.setImageResource(R.drawable.jy_square_dynamic_main_list_error_bad_net);
    TextView tvBadNet = badNetView.findViewById(R.id.tv_bad_net);
    TextView tvReload = badNetView.findViewById(R.id.tv_reload);
    tvReload.setVisibility(View.VISIBLE);
    tvReload.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        loadData(true);
      }
    });

    tvBadNet.setText("当前网络较慢，请稍候…");

    return badNetView;
  }

  @Override
  public View createEmptyView(PageStatusLayout parent) {
    View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.jy_square_dynamic_main_bad_net_layout, null, false);
    ImageView ivEmpty = emptyView.findViewById(R.id.iv_bad_net);
    ivEmpty.setImageResource(R.drawable.jy_square_dynamic_main_list_error_img);
    TextView tvEmpty = emptyView.findViewById(R.id.tv_bad_net);
    tvEmpty.setText("暂无动态，您可先查看其他内容");
    return emptyView;
  }


  @Override
  public void addPushStateView(FrameLayout rootView) {
    // Builds the publish-progress strip inside the root layout and keeps its views in fields; it
    // must run before any publish broadcast is handled, since the receiver and the animators write
    // to these fields.
    View view = LayoutInflater.from(getActivity()).inflate(R.layout.lib_square_video_push_state, rootView, false);
    pushLayout = (LinearLayout) view.findViewById(R.id.rl_square_video_push_view);
    coverImage = (ImageView) view.findViewById(R.id.iv_photo);
    pushTipsText = (TextView) view.findViewById(R.id.tv_push_tips);
    pushTitleText = (TextView) view.findViewById(R.id.tv_push_title);
    progressBar = (ProgressBar) view.findViewById(R.id.iv_progress);
    publishButton = (ImageView) view.findViewById(R.id.bt_push);
    closeButton = (ImageView) view.findViewById(R.id.iv_close);
    // The strip starts hidden and is shown by a state-1 publish message.
    pushLayout.setVisibility(View.GONE);
    publishButton.setOnClickListener(v -> onRepublishClick(v));
    closeButton.setOnClickListener(v -> onCancelPublishClick(v));
    rootView.addView(view);
  }

  private void onRepublishClick(View view) {
    // The retry button, shown after a failure, asks PublishManager to publish again; the strip
    // then follows the new state broadcasts.
    PublishManager.getInstance().startPublish(false);
    SpmReporter.reportClickFromPipe(getActivity(), "缘分圈.缘分圈.发布失败重新发布|56.217.832");
  }

  private void onCancelPublishClick(View view) {
    SpmReporter.reportClickFromPipe(getActivity(), "缘分圈.缘分圈.发布失败取消发布|56.217.831");
    // Both animations stop before PublishManager is reset and the strip hidden.
    stopTextAnimation();
    stopProgressAnimation();
    PublishManager.getInstance().reset();
    pushLayout.setVisibility(View.GONE);
  }

  @Override
  public void onResume() {
    super.onResume();
    // loveReceiver is registered here and removed in onPause, so relation prompts only appear
    // while the fragment is resumed.
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction("com.cyvaza.action.love_encourage");
    LocalBroadcastManager.getInstance(getContext()).registerReceiver(loveReceiver, intentFilter);
  }

  @Override
  public void onPullRefresh(@NonNull RefreshCallback callback) {
    super.onPullRefresh(callback);
  }

  /**
   * 下拉刷新，回调
   */
  @Override
  public void onRefresh(@NonNull RefreshCallback callback) {
    // A pull refresh with no network but rows already shown keeps those rows and only ends the
    // refresh; with no rows it goes on to the template's refresh. Once a refresh starts, the rows
    // seen so far are reported and the mark resets.
    if (!NetworkUtil.isNetworkAvailable(getActivity()) && AdvertListCache.getInstance().getSize() > 0) {
      showToast("网络错误", 0);
      finishRefresh();
      return;
    }
    super.onRefresh(callback);

    reportVisibleItems();
  }

  @Override
  public void onDataLoaded() {
    AdvertListCache.getInstance().updateLastId();
    isLoading = false;

    getAdapter().notifyDataSetChanged();

    // Pending state 1 strips and re-requests adverts and the count advert, then takes the seen
    // mark again a second later; any other state only re-inserts the adverts the cache already
    // holds.
    if (AdvertListCache.getInstance().getPendingState() == 1) {
      initAdverts();

      loadRecommendList();


      getRecyclerView().postDelayed(new Runnable() {
        @Override
        public void run() {
          updateMaxVisiblePosition();
        }
      }, 1000);
    } else {
      AdvertListCache.getInstance().insertAdverts();
    }

    // The comment guide appears a second after a load until its flag has been stored, which
    // showCommentGuide does only once the popup is shown.
    if (!CacheStore.getInstance().getBoolean("ISALARDYSHOWITEMPOPUP", false)) {
      getRecyclerView().postDelayed(new Runnable() {
        @Override
        public void run() {
          showCommentGuide();
        }
      }, 1000);
    }

  }

  @Override
  public ArrayList<DownloadResult> getDataList() {
    return dataList;
  }

  @Override
  public void loadData(boolean refresh) {
    Logger.d("isRefreshlc1  isRefresh=", "" + refresh);
    // A new presenter is made for each load and fills dataList while driving the refresh and
    // status layouts.
    HomeListPresenter presenter = new HomeListPresenter(this);
    if (!refresh) {
      // A load-more calls clearForLoadMore on the cache; a refresh resets the last id and allows
      // load-more again.
      AdvertListCache.getInstance().clearForLoadMore();
    } else {
      AdvertListCache.getInstance().resetLastId();
      setNoMoreData(false);
    }

    presenter.loadHomeList(this, refresh, getRefreshLayout(), getStatusLayout(), dataList);
  }

  @Override
  public void onLoadResult(String tag, int code) {
    // Only code 0 calls finishLoading; onFinish and onRefreshFinished clear isLoading separately.
    if (code == 0) {
      finishLoading();
    }
  }

  @Override
  public void onRefreshFinished() {
    isLoading = false;
  }

  /** The page a say-hi from this list is sent from, and the list's tag. */
  public String getSourcePage() {
    return PageTracker.Companion.getCurrentPageId();
  }

  public String getSourceTag() {
    return "square_2210";
  }

  /** The list request has ended (answered or failed): the list may load again. */
  @Override
  public void onFinish() {
    isLoading = false;
  }

  /** A video's cover and length: the list's rows carry their own, so nothing is kept here. */
  @Override
  public void onResult(String imgUrl, int videoDuration) {
  }

  private void initAdverts() {
    // Strips each advert row before requesting again, so adverts from the previous load are not
    // inserted twice; the iterator's remove is used because removing from the list inside a
    // for-each loop would throw ConcurrentModificationException.
    Iterator<NSquareDynamicModel> iterator = AdvertListCache.getInstance().getList().iterator();
    while (iterator.hasNext()) {
      if (iterator.next().isAdvert) {
        iterator.remove();
      }
    }

    // Banner and feed adverts are requested with this fragment as listener, so the answers come
    // back through its advert callbacks.
    bannerAdPresenter = new AdvertRequestPresenter(this);
    bannerAdPresenter.requestAd(this, "249000_4", "");

    feedAdPresenter = new FeedAdvertRequestPresenter(this);
    feedAdPresenter.requestAd(this, "yuanfenquanlist_1001");
  }

  /**
   * Splits the answer: adverts carrying the SDK marker in ad_server are loaded one by one through
   * feedAdLoader and join the list only when that load succeeds, while the rest go into the cache
   * at once. Example: three adverts, one with the marker, add two rows now and the third only
   * after its SDK load succeeds.
   */
  @Override
  public void onListLoaded(ArrayList<JYFAdvert> adverts, boolean refresh) {
    adLoaded = true;//表示广告已经加载过了

    // A null or empty answer still counts as loaded.
    if (adverts == null || adverts.size() == 0) {
      return;
    }

    ArrayList<JYFAdvert> csjSdkAdvertList = new ArrayList<>();
    ArrayList<JYFAdvert> feedAdvertList = new ArrayList<>();
    feedAdvertList.clear();
    csjSdkAdvertList.clear();

    //穿山甲的广告放在csjSdkAdvertList集合中，其他的放在feedAdvertList集合中。
    //穿山甲的广告请求成功后再添加到列表中。
    for (JYFAdvert advert : adverts) {
      // equals is called on ad_server, so each advert is expected to carry a non-null ad_server.
      if (advert.ad_server.equals("sdk_chuanshanjia")) {
        csjSdkAdvertList.add(advert);
      } else {
        feedAdvertList.add(advert);
      }
    }

    if (feedAdvertList.size() > 0) {
      if (refresh) {
        AdvertListCache.getInstance().addAdverts(feedAdvertList, false);
      } else {
        AdvertListCache.getInstance().addAdverts(feedAdvertList, true);
      }

      AdvertListCache.getInstance().insertAdverts();

      getAdapter().notifyDataSetChanged();
    }

    //然后把穿山甲的广告拆开，一条一条的使用穿山甲的SDK请求。
    for (int i = 0; i < csjSdkAdvertList.size(); i++) {
      JYFAdvert advert = csjSdkAdvertList.get(i);

      feedAdLoader.loadAd(advert);
      feedAdLoader.setListener(new CsjAdLoader.AdLoadCallback() {
        @Override
        public void onAdLoaded(JYFAdvert advert) {
          // Each SDK advert that loads is added as a one-item list, and the cache re-places its
          // adverts before the adapter redraws.
          ArrayList<JYFAdvert> csjAdverts = new ArrayList<>();
          csjAdverts.add(advert);
          AdvertListCache.getInstance().addAdverts(csjAdverts, false);

          AdvertListCache.getInstance().insertAdverts();

          getAdapter().notifyDataSetChanged();
        }

        @Override
        public void onAdFailed(JYFAdvert advert) {
          // A failed SDK advert is asked for again from the feed presenter while requestNum is
          // below 3; starting from 0 that allows retries with req_no 0, 1 and 2. The boot and
          // update marks become empty strings when missing.
          String bootMark = AdUtil.getBoot();
          if (StringUtil2.isEmpty(bootMark)) {
            bootMark = "";
          }
          String updateMark = AdUtil.getUpdate();
          if (StringUtil2.isEmpty(updateMark)) {
            updateMark = "";
          }

          try {
            if (advert.requestNum < 3) {
              JSONObject json = new JSONObject();
              json.put("index", advert.index);
              json.put("page_position_ad", advert.page_position_ad);
              json.put("req_no", advert.requestNum);
              json.put("update_mark", updateMark);
              json.put("boot_mark", bootMark);

              // requestNum is raised after it is written into the request, so req_no carries the
              // count from before this retry.
              advert.requestNum++;

              feedAdPresenter.requestAd(NDynamicMainListFragment.this, "yuanfenquanlist_1001", json.toString(), true);
            }
          } catch (Exception e) {
            e.printStackTrace();
          }

        }
      });

    }

  }

  @Override
  public void onFinished(String tag, boolean refresh) {
    // Marks adverts as loaded even when no list arrived.
    adLoaded = true;
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);

    visibleToUser = isVisibleToUser;
    Logger.d(logTag, "fragment显示了");
    // Playback starts here only when an earlier range check found row 0 playable and playback has
    // not moved from row 0; other positions wait for the next idle scroll.
    if (visibleToUser && getView() != null) {
      if (firstPlayableIndex == 0 && playingIndex == 0) {
        updateVisibleRange();
        startPlayAt(firstPlayableIndex);
      }
    }
  }

  /**
   * 更新当前可见范围
   */
  private void updateVisibleRange() {
    // Only video holders are measured. Example: rows 1..5 on screen with video rows 2 and 4 each
    // more than half shown give first 2 and last 4, and row 3 between them still lies inside the
    // range.
    int firstIndex = layoutManager.findFirstVisibleItemPosition();
    int lastIndex = layoutManager.findLastVisibleItemPosition();
    Logger.d(logTag, "recyclerView visible = " + firstIndex + "---" + lastIndex);

    boolean hasSet = false;
    for (int i = firstIndex; i <= lastIndex; i++) {
      RecyclerView.ViewHolder holder = getRecyclerView().findViewHolderForAdapterPosition(i);
      if (!(holder instanceof NDynamicVideoViewHolder)) continue;
      Rect rect = new Rect();
      // getGlobalVisibleRect fills the on-screen part of the row, so its height is the visible
      // height compared against the ratio.
      holder.itemView.getGlobalVisibleRect(rect);
      //如果超过可见范围超过50%，才算合适
      if (holder.itemView.getMeasuredHeight() * visibleRatio <= rect.bottom - rect.top) {
        if (!hasSet) {
          //标记第一个合适的item
          firstPlayableIndex = i;
          hasSet = true;
        }
        //一直遍历到最后一个合适的item
        lastPlayableIndex = i;
      }
    }
    if (!hasSet) {
      firstPlayableIndex = -1;
      lastPlayableIndex = -1;
    }
    Logger.d(logTag, "recyclerView 可以播放的位置 = " + firstPlayableIndex + "---" + lastPlayableIndex);
  }

  /**
   * 开始在指定位置播放
   *
   * @param index 位置
   */
  private void startPlayAt(int index) {

    // -1 means no playable row, so nothing starts.
    if (index == -1) {
      return;
    }
    // findNextPlayableItem may move playingIndex forward to the first type-3 row within the range,
    // which is why the index argument is then replaced by playingIndex; the argument only serves
    // the -1 check.
    if (!findNextPlayableItem()) {

      return;
    }

    index = playingIndex;

    RecyclerView.ViewHolder holder = getRecyclerView().findViewHolderForAdapterPosition(index);
    Logger.d(logTag, "开始播放 = " + index);
    // A row in range but not bound to a video holder is skipped without starting playback.
    if (!(holder instanceof NDynamicVideoViewHolder)) {
      return;
    }
    player.setMute(true);
    SpmReporter.reportPageEnter(getActivity(), "56.217.1016", "视频播放");
    ((NDynamicVideoViewHolder) holder).startPlay(player);
  }

  /**
   * 停止在指定位置的播放
   *
   * @param index 位置
   */
  private void stopPlayAt(int index) {
    //需要注意，这里不需要判断是否在可视区域内，因为有可能是Player通知播放完毕，要求转到下一个播放的
    //这时候，这个view已经不可视了
    Logger.d(logTag, index + "停止播放");
    if (player.isPlaying()) {
      player.stopPlay(true);
    }

    // The holder shows its cover again before it is torn down.
    RecyclerView.ViewHolder holder = getRecyclerView().findViewHolderForAdapterPosition(index);
    if (!(holder instanceof NDynamicVideoViewHolder)) {
      return;
    }
    NDynamicVideoViewHolder videoViewHolder = (NDynamicVideoViewHolder) holder;
    videoViewHolder.showCover();
    videoViewHolder.onDestroy();

    Logger.d("上报时间" + playProgress);
  }

  /**
   * Walks playingIndex forward up to lastPlayableIndex and stops on the first cache item of type
   * 3. It returns false when none is found, restoring playingIndex, or when playingIndex reaches
   * the cache size, leaving it where the walk stopped. Example: playing 2, range ending at 4,
   * types at 2..4 of 1, 3, 3: playingIndex becomes 3 and true is returned.
   */
  private boolean findNextPlayableItem() {

    int tempPlaying = playingIndex;
    for (int i = playingIndex; i <= lastPlayableIndex; i++) {
      if (AdvertListCache.getInstance() == null || AdvertListCache.getInstance().getSize() <= playingIndex) {
        return false;
      }
      // 类型3为视频动态
      if (3 == AdvertListCache.getInstance().getItemAt(playingIndex).type) {
        Logger.d(logTag, "找到下一个可以播放的 =" + playingIndex);
        return true;
      }
      playingIndex++;
    }
    playingIndex = tempPlaying;
    return false;
  }

  /**
   * 播放结束时停止当前项并播放下一个；收到首帧时隐藏封面；记录播放进度
   */
  @Override
  public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {
    // On this event the finished row is stopped and playingIndex moves one row on; startPlayAt
    // then searches for the next video row, and once past lastPlayableIndex the player stays
    // stopped until an idle scroll moves playback back to the range's first row.
    if (event == 2006) {
      stopPlayAt(playingIndex);
      playingIndex++;
      //如果小于最后一个可播放的
      if (playingIndex <= lastPlayableIndex) {
        startPlayAt(playingIndex);
      }
    } else if (event == 2003) {
      playProgress = 0;
      Logger.d(getClass().getSimpleName(), "第一针来了");
      // The cover is hidden only if the playing row is still bound to a video holder.
      RecyclerView.ViewHolder holder = getRecyclerView().findViewHolderForAdapterPosition(playingIndex);
      if (!(holder instanceof NDynamicVideoViewHolder)) {
        Logger.d(logTag, "不能播放");
        return;
      }
      Logger.d(logTag, "隐藏封面");
      ((NDynamicVideoViewHolder) holder).hideCover();
    } else if (event == 2005) {
      playProgress = param.getInt("EVT_PLAY_PROGRESS");
    }

  }

  @Override
  public void onNetStatus(TXVodPlayer player, Bundle status) {

  }

  /**
   * fragment暂停，关闭播放
   */
  @Override
  public void onPause() {
    super.onPause();
    // Playback is stopped only if it is running, while the seen rows are reported on each pause,
    // which also sets the mark back to 0.
    if (player.isPlaying()) {
      stopPlayAt(playingIndex);
    }
    LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(loveReceiver);

    Logger.d("lastItemPosition", "maxLastItemPosition=  " + maxLastItemPosition);

    reportVisibleItems();
  }

  public void removeBlankItem() {
    // Removes only the first row of type 7, then redraws the whole list.
    Iterator<NSquareDynamicModel> iterator = AdvertListCache.getInstance().getList().iterator();
    while (iterator.hasNext()) {
      if (iterator.next().type == 7) {
        iterator.remove();
        break;
      }
    }
    getAdapter().notifyDataSetChanged();
  }

  private PopupWindow.OnDismissListener onDismissListener = new PopupWindow.OnDismissListener() {
    @Override
    public void onDismiss() {

    }
  };

  private void showCommentGuide() {
    // Anchors a one-time hint under the comment input of the first row not flagged isSpecialItem,
    // falling back to position 0 when every row is special; it gives up if that row has no bound
    // holder yet.
    int index = 0;
    for (int i = 0; i < AdvertListCache.getInstance().getSize(); i++) {
      if (!AdvertListCache.getInstance().getItemAt(i).isSpecialItem) {
        index = i;
        break;
      }
    }

    RecyclerView.ViewHolder holder = getRecyclerView().findViewHolderForAdapterPosition(index);
    if (!(holder instanceof NDynamicBaseViewholder)) {
      return;
    }

    View view = LayoutInflater.from(getActivity()).inflate(R.layout.jy_square_list_item_pop, null);

    commentPopup = new PopupWindow(view, FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, true);
    commentPopup.setFocusable(true);
    commentPopup.setOutsideTouchable(true);
    commentPopup.setBackgroundDrawable(new BitmapDrawable());
    commentPopup.setContentView(view);
    TextView popText = view.findViewById(R.id.jy_square_pop_text);
    popText.setText("点这里直接评论～");
    commentPopup.setOnDismissListener(onDismissListener);
    commentPopup.showAsDropDown(((NDynamicBaseViewholder) holder).getInputTextTv(), 0, 0, 16);
    // The popup closes itself after three seconds, and the shown flag is stored only after it has
    // been shown.
    view.postDelayed(new Runnable() {
      @Override
      public void run() {
        if (commentPopup != null) {
          commentPopup.dismiss();
        }
      }
    }, 3 * 1000);
    CacheStore.getInstance().putBoolean("ISALARDYSHOWITEMPOPUP", true);
  }

  private IntentFilter filter;

  /**
   * Handles five local actions. For the publish state, the strip shows either the cover or the
   * title; then state 0 hides it and resets PublishManager, 1 shows it and animates progress from
   * 0 to 70 over three seconds, 3 runs from 70 to 100 over one second, and 4 shows the retry and
   * close buttons. The row actions look up the row by the did extra and do nothing when it is not
   * in the cache.
   */
  private BroadcastReceiver publishReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      if ("com.cyvaza.square.dynamic.publish_video_STATE".equals(intent.getAction())) {
        pushBean = (ReleaseMediaPushBean) intent.getSerializableExtra("pushMessage");
        if (pushBean != null) {
          Log.i(logTag, "发布视频状态值：" + pushBean.toString());
          if (!TextUtils.isEmpty(pushBean.getCoverPath())) {
            pushTitleText.setVisibility(View.GONE);
            coverImage.setVisibility(View.VISIBLE);
          } else {
            pushTitleText.setVisibility(View.VISIBLE);
            coverImage.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(pushBean.getTitle())) {
              pushTitleText.setText(pushBean.getTitle());
            }
          }

          if (pushBean.getState() == 0) {
            pushLayout.setVisibility(View.GONE);
            PublishManager.getInstance().reset();
          } else if (pushBean.getState() == 1) {
            pushLayout.setVisibility(View.VISIBLE);
            publishButton.setVisibility(View.GONE);
            closeButton.setVisibility(View.GONE);
            startTextAnimation();
            stopProgressAnimation();
            // stopProgressAnimation comes first because progressAnimator is built once with the
            // first call's values, so a second state-1 message restarts the same 0 to 70 run.
            startProgressAnimation(3000, 0, 70);
            if (pushBean != null && pushBean.getCoverPath() != null) {
              Glide.with(getContext()).load(Uri.fromFile(new File(pushBean.getCoverPath()))).into(coverImage);
            }
            // The first-time guide popup appears 30 ms after the strip. ScrollHandler is given
            // this fragment as its MessageCallback, whose handleMessage dismisses the popup, and
            // the message is sent five seconds later.
            if (!CacheStore.getInstance().getFlag("isShowSquareRecommendNewGuide")) {
              new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                  showPushPopup();
                  new ScrollHandler(getActivity(), NDynamicMainListFragment.this).sendEmptyMessageDelayed(1, 5000);
                  CacheStore.getInstance().putBoolean("isShowSquareRecommendNewGuide", true);
                }
              }, 30);
            }
          } else if (pushBean.getState() == 3) {
            stopProgressAnimation();
            startSuccessAnimation(1000, 70, 100);
          } else if (pushBean.getState() == 4) {
            stopTextAnimation();
            stopProgressAnimation();
            pushTipsText.setText("发布失败");
            progressBar.setProgress(0);
            publishButton.setVisibility(View.VISIBLE);
            closeButton.setVisibility(View.VISIBLE);
          }
        }
      } else if ("com.cyvaza.action.dynamic.notice.comment_change".equals(intent.getAction())) {
        // Only comments made from this list, whose source matches the tag getSourceTag returns,
        // mark the row. The mark is cleared four seconds later without another adapter notify, so
        // that change shows on the row's next bind.
        if ("square_2210".equals(JumpParams.getString("commentSource", intent))) {
          final String did = intent.getStringExtra("did");

          final int position = AdvertListCache.getInstance().findIndexById(did);
          if (position == -1) {
            return;
          }

          AdvertListCache.getInstance().markCommented(did);
          getAdapter().notifyItemChanged(position);

          getRecyclerView().postDelayed(new Runnable() {
            @Override
            public void run() {
              AdvertListCache.getInstance().unmarkCommented(did);
            }
          }, 4000);
        }
      } else if ("com.cyvaza.action.dynamic.notice.praise_change".equals(intent.getAction())) {
        final String did = intent.getStringExtra("did");
        final int position = AdvertListCache.getInstance().findIndexById(did);
        if (position == -1) {
          return;
        }

        // add defaults to false when the extra is missing.
        boolean add = JumpParams.getBoolean("add", intent, false);

        AdvertListCache.getInstance().setLikeState(did, add);
        getAdapter().notifyItemChanged(position);
      } else if ("com.cyvaza.action.dynamic.notice.delete.dynamic".equals(intent.getAction())) {
        final String did = intent.getStringExtra("did");
        final int position = AdvertListCache.getInstance().findIndexById(did);
        if (position == -1) {
          return;
        }


        // After removal the rows from that position on shift up by one, so their bound positions
        // are refreshed; nothing is refreshed when the removed row was the last. Example: removing
        // position 2 of 6 leaves 5 rows and refreshes positions 2 to 4.
        AdvertListCache.getInstance().removeAt(position);

        getAdapter().notifyItemRemoved(position);

        if (position == AdvertListCache.getInstance().getSize() || getAdapter() == null) {
          return;
        }

        getAdapter().notifyItemRangeChanged(position, AdvertListCache.getInstance().getSize() - position);
      } else if ("com.cyvaza.action.dynamic.notice.sayhi.dynamic".equals(intent.getAction())) {
        final String did = intent.getStringExtra("did");
        final int position = AdvertListCache.getInstance().findIndexById(did);
        if (position == -1) {
          return;
        }

        // The row stays in place and is only redrawn, so later positions do not shift.
        AdvertListCache.getInstance().hideItem(did);

        getAdapter().notifyItemChanged(position);
      }
    }
  };

  private void startTextAnimation() {
    if (textAnimator == null) {
      // ofInt(0, 3) runs once a second and repeats, so updateTextFrame takes the value modulo 3;
      // the end value 3 would otherwise index past the last frame. The animator is built once and
      // reused.
      textAnimator = ValueAnimator.ofInt(0, dotFrames.length).setDuration(1000);
      textAnimator.setRepeatCount(ValueAnimator.INFINITE);
      textAnimator.addUpdateListener((ValueAnimator animation) -> updateTextFrame(animation));
    }
    textAnimator.start();
  }

  private void updateTextFrame(ValueAnimator value) {
    int frame = (int) value.getAnimatedValue();
    pushTipsText.setText(publishingText + dotFrames[frame % dotFrames.length]);
  }

  private void stopTextAnimation() {
    if (textAnimator != null) textAnimator.cancel();
  }

  private void startProgressAnimation(int duration, int... values) {
    if (progressAnimator == null) {
      // The values and duration apply only on the first call; later calls replay the animator
      // built then.
      progressAnimator = ValueAnimator.ofInt(values).setDuration(duration);
      progressAnimator.setRepeatCount(0);
      progressAnimator.addUpdateListener((ValueAnimator animation) -> updateProgressValue(animation));
    }
    progressAnimator.start();
  }

  private void updateProgressValue(ValueAnimator value) {
    int progress = (int) value.getAnimatedValue();
    progressBar.setProgress(progress);
  }

  private void startSuccessAnimation(int duration, int... values) {
    if (successAnimator == null) {
      // Built once like the progress animator. When the run to 100 ends, the published row is
      // inserted only if liveFlag is 3, the strip and guide popup are hidden, liveFlag goes back
      // to 0, and the success toast appears only when needRefresh is set.
      successAnimator = ValueAnimator.ofInt(values).setDuration(duration);
      successAnimator.setRepeatCount(0);
      successAnimator.addUpdateListener((ValueAnimator animation) -> updateProgressBar(animation));
      successAnimator.addListener(new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animator) {

        }

        @Override
        public void onAnimationEnd(Animator animator) {

          Log.i(logTag, "发布" + LiveKeys.liveFlag);
          if (LiveKeys.liveFlag == 3) {
            insertPublishedItem();
          }

          stopTextAnimation();
          dismissPushPopup();
          pushLayout.setVisibility(View.GONE);
          LiveKeys.liveFlag = 0;

          if (needRefresh) {
            ToastUtils.show(getActivity(), "动态发布成功");
          }
        }

        @Override
        public void onAnimationCancel(Animator animator) {

        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }
      });

    }
    successAnimator.start();
  }

  private void updateProgressBar(ValueAnimator value) {
    int progress = (int) value.getAnimatedValue();
    progressBar.setProgress(progress);
  }

  private void stopProgressAnimation() {
    if (progressAnimator != null) progressAnimator.cancel();
  }

  private void showPushPopup() {
    View view = LayoutInflater.from(getContext()).inflate(R.layout.lib_square_video_push_view_popupwindow_layout, null);
    // Anchored 20 px right of the progress bar; it is dismissed by the delayed handler message, by
    // dismissPopups, or at the end of the success animation.
    pushPopup = new PopupWindow(view, FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, true);
    pushPopup.setFocusable(true);
    pushPopup.setTouchable(true);
    pushPopup.setOutsideTouchable(true);
    pushPopup.setBackgroundDrawable(new BitmapDrawable());
    pushPopup.showAsDropDown(progressBar, 20, 0);
  }

  private void dismissPushPopup() {
    if (pushPopup != null) {
      pushPopup.dismiss();
    }
  }

  @Override
  public void handleMessage(Message msg) {
    // Any message, whatever its what value, dismisses the publish guide popup.
    dismissPushPopup();
  }

  /**
   * 发布完成，插入一条item到列表
   */
  private void insertPublishedItem() {
    if (pushBean == null || pushBean.getDynamic() == null) return;
    // The new row goes below the pinned top item when the cache has one. Example: with a top item,
    // the list [top, a, b] becomes [top, new, a, b].
    int insertPosition = AdvertListCache.getInstance().hasTopItem ? 1 : 0;
    AdvertListCache.getInstance().getList().add(insertPosition, pushBean.getDynamic());
    // firstVisiblePosition is only updated when scrolling stops; when it was last 0 the whole list
    // is redrawn, otherwise only the inserted row is announced.
    if (firstVisiblePosition == 0) {
      getAdapter().notifyDataSetChanged();
    } else {
      getAdapter().notifyItemRangeInserted(insertPosition, 1);
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    Logger.d("NDynamicMainListFragment1111", "onDestroy");
    // Removes the receiver registered in onCreate.
    LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(publishReceiver);

  }

  @Override
  public boolean shouldShowAd() {
    return false;
  }

  @Override
  public void onAdvertsLoaded(String tag, ArrayList<JYFAdvert> adverts) {
    // Only the first advert of the count answer is used; it gets index 4 before insertAdverts
    // places it, and an empty list adds nothing.
    if (0 < adverts.size()) {
      ArrayList<JYFAdvert> makeCountAdverts = new ArrayList<>();
      JYFAdvert advert = adverts.get(0);
      advert.index = 4;
      makeCountAdverts.add(advert);

      AdvertListCache.getInstance().addAdverts(makeCountAdverts, false);

      AdvertListCache.getInstance().insertAdverts();
      getAdapter().notifyDataSetChanged();
    }
  }

  /**
   * Closes whichever of the two popups exists.
   */
  public void dismissPopups() {
    if (pushPopup != null) {
      pushPopup.dismiss();
    }
    if (commentPopup != null) {
      commentPopup.dismiss();
    }
  }

  @Override
  public void onRestoreState(Bundle state) {
    super.onRestoreState(state);

  }

  @Override
  public void onSaveState(Bundle outState) {
    super.onSaveState(outState);

  }

  @Override
  public void onAdvertsFailed(String tag, int code, String msg) {
  }

  private void loadRecommendList() {
    // The count request is answered through this fragment, which implements MakeCountView.
    new MakeCountPresenter(this).requestMakeCount(this);
  }

  @Override
  public void refresh() {
    // refresh does not reload; it announces a row inserted at position 0 and scrolls there, the
    // same as onTopItemInserted.
    onTopItemInserted();
  }

  @Override
  public void onTopItemInserted() {
    getAdapter().notifyItemInserted(0);
    getRecyclerView().scrollToPosition(0);
  }

  /**
   * Keeps the highest last-visible position seen since the last report;
   * findLastVisibleItemPosition gives -1 on an empty list, which does not raise a mark of 0 or
   * more.
   */
  private void updateMaxVisiblePosition() {
    if (layoutManager != null) {
      int items = layoutManager.findLastVisibleItemPosition();
      if (maxLastItemPosition < items) {
        maxLastItemPosition = items;
      }
      Logger.d("lastItemPosition", items + " =maxLastItemPosition=  " + maxLastItemPosition);
    }
  }

  /**
   * Sends the moment ids of rows 0 through the seen mark, skipping rows without an id, then resets
   * the mark so the next report counts only rows seen after it. With an empty cache the bound
   * becomes -1 and an empty array is sent.
   */
  private void reportVisibleItems() {

    int lastVisibleIndex = maxLastItemPosition;
    // The mark is clamped to the list size. For example, a mark of 10 with 8 rows becomes 7, and
    // the loop covers the positions up to and including that.
    if (lastVisibleIndex >= AdvertListCache.getInstance().getSize()) {
      lastVisibleIndex = AdvertListCache.getInstance().getSize() - 1;
    }
    JSONArray array = new JSONArray();
    for (int i = 0; i <= lastVisibleIndex; ++i) {
      NSquareDynamicModel entity = AdvertListCache.getInstance().getItemAt(i);

      if (entity != null && !StringUtil2.isEmpty(entity.momentId)) {
        array.put(entity.momentId);
      }
    }

    JSONObject json = new JSONObject();
    try {
      // The array is put in its string form, so momentid holds JSON text rather than a nested
      // array.
      json.put("momentid", array.toString());
    } catch (JSONException e) {
      e.printStackTrace();
    }

    String result = json.toString();
    SpmReporter.reportCustomEvent(getActivity(), "56.217.1074", "缘分圈.缘分圈.动态展示", result);

    maxLastItemPosition = 0;
  }

  private BroadcastReceiver loveReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      // Shows the relation prompt only while the desktop tab at position 3 is selected. Tapping it
      // opens the action's link JSON through GoLink; a link containing relation_1800 first removes
      // the current action from the queue, and bad JSON is only logged.
      if (intent != null && !StringUtil2.isEmpty(intent.getAction()) && DesktopTabUtil.getDesktopTabPosition() == 3) {
        if (intent.getAction().equals("com.cyvaza.action.love_encourage")) {
          RelationActionBean bean = MessageQueueManager.getInstance().getCurrentAction();
          new LoveEncourageMsgView().show(getContext(), getRootLayout(), bean, new LoveEncourageMsgView.OnMessageClickListener() {
            @Override
            public void onMessageClick(View view) {
              try {
                if (bean.linkJson.contains("relation_1800")) {
                  MessageQueueManager.getInstance().removeCurrentAction();
                }
                GoLink.open(getContext(), new JSONObject(bean.linkJson));
              } catch (JSONException e) {
                e.printStackTrace();
              }
            }
          });
        }
      }
    }
  };
}
