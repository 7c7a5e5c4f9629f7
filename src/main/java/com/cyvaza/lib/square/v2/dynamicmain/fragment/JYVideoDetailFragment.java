/*
 * Runs a vertically paged video feed around one moment. VideoDetailPresenter first loads the
 * detail for dynamicId. When it arrives, that item becomes the only page, and VideoListPresenter
 * asks for ten items after it ("1") and ten before it ("2"). onItemsLoaded appends or prepends
 * those into the shared DynamicHeaderCache that feeds the adapter. One JYSquareVideoPlayerView is
 * handed to the JYVideoRecyclerView, and each onPageSelected plays the selected item in it, while
 * lifecycle, visibility callbacks and keepPlaying decide when it pauses or resumes. A local
 * broadcast receiver patches the current holder's comment list on like, add and delete events, and
 * loadingNewer/loadingOlder, set when the detail arrives and cleared by onLoadComplete, gate
 * onLoadMore.
 */
package com.cyvaza.lib.square.v2.dynamicmain.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import syvelio.app.base.template.callback.FragmentVisibilityCallback;
import syvelio.framework.adapter.AdapterFactory;
import syvelio.framework.adapter.template.AdapterForFragment;
import syvelio.framework.adapter.template.ItemViewTypeProvider;
import syvelio.mage.utils.StringUtil2;
import syvelio.mage.jump.JumpParams;
import syvelio.mage.store.CacheStore;

import com.cyvaza.lib.square.R;
import com.cyvaza.lib.square.v1.dynamic.listener.DeleteDynamicListener;
import com.cyvaza.lib.square.v2.action.comment.DynamicStrategy;
import com.cyvaza.lib.square.v2.dynamicmain.activity.VideoDetailActivity;
import com.cyvaza.lib.square.v2.dynamicmain.b.DynamicHeaderCache;
import com.cyvaza.lib.square.v2.dynamicmain.callback.CommentActionListener;
import com.cyvaza.lib.square.v2.dynamicmain.callback.VideoDetailView;
import com.cyvaza.lib.square.v2.dynamicmain.model.DynamicMainState;
import com.cyvaza.lib.square.v2.dynamicmain.model.MomentCommentModel;
import com.cyvaza.lib.square.v2.dynamicmain.presenter.VideoDetailPresenter;
import com.cyvaza.lib.square.v2.dynamicmain.presenter.VideoListPresenter;
import com.cyvaza.lib.square.v2.dynamicmain.viewhold.JYVideoDetailViewHolder;
import com.cyvaza.lib.square.v2.model.NSquareDynamicModel;
import com.cyvaza.lib.square.v2.momentdetail.behavior.CommentDeleteCallback;
import com.cyvaza.lib.square.v2.widget.JYSquareVideoPlayerView;
import com.cyvaza.lib.square.v2.widget.JYVideoRecyclerView;
import com.cyvaza.libs.framework.template.fragment.JYFFragmentTemplate;
import com.cyvaza.libs.framework.util.SpmReporter;
import com.cyvaza.sdk.abtest.AbTestManager;

import java.util.ArrayList;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the view and callback target for both presenters, so every load result, error and
 * completion comes back through the overrides below.
 */
public class JYVideoDetailFragment extends JYFFragmentTemplate implements DeleteDynamicListener,
        CommentActionListener, VideoDetailView, CommentDeleteCallback {

    private static final String TAG = "JYVideoDetailFragment";

    // 第一次滑动提示语指示器的key
    public static final String SHOW_VIDEO_GUIDE_KEY = "show_video_guide_container";
    private View rootView;
    private AdapterForFragment adapter;
    private JYVideoRecyclerView recyclerView;
    private View errorView;
    private ImageView errorImage;
    private TextView errorText;
    private TextView reloadButton;
    // 新手滑动引导
    private View guideContainer;
    /**
     * Created in onActivityCreated; used only to post the delayed hide of the guide overlay.
     */
    private Handler handler;
    // 标记提示语是否显示

    public void setGuideVisible(boolean guideVisible) {
        this.guideVisible = guideVisible;
    }

    public boolean getGuideVisible() {
        return guideVisible;
    }

    /**
     * Set true when the guide overlay is shown and false by the delayed runnable that hides it;
     * the public getter and setter let other code read or override it.
     */
    private volatile boolean guideVisible;

    public JYVideoRecyclerView getRecyclerView() {
        return recyclerView;
    }

    public JYSquareVideoPlayerView getPlayerView() {
        return playerView;
    }

    /**
     * A single player shared by all pages; releasePlayer nulls it and playVideo recreates it on
     * the next selection, which is why the visibility and lifecycle callbacks null-check it.
     */
    private JYSquareVideoPlayerView playerView;
    public NSquareDynamicModel getDynamicModel() {
        return dynamicModel;
    }

    /**
     * Replaced on every onDetailLoaded and passed to replyComment when the comment panel opens
     * automatically.
     */
    private NSquareDynamicModel dynamicModel;
    private VideoDetailPresenter detailPresenter;
    private VideoListPresenter commentPresenter;
    /**
     * Obtained through getInstance and also set as the adapter's data source, so its positions are
     * the page positions and every add or clear here must be matched by an adapter notification or
     * recyclerView.reset.
     */
    private DynamicHeaderCache videoDataManager;
    /**
     * Anchor of the feed: used for loadDetail and as the start id of both initial list requests;
     * parseIntent ignores an intent carrying the same id.
     */
    public String dynamicId;
    public String commentId;
    /**
     * One-shot flag: consumed and reset to false at the end of onDetailLoaded, so a later reload
     * does not reopen the panel.
     */
    public boolean autoShowCommentPanel = false;
    private String pageFrom;
    /**
     * Filled from onDetailLoaded and exposed through getLoadTime.
     */
    private long loadTime;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to the container, which the fragment framework does itself.
        rootView = inflater.inflate(R.layout.lib_square_activity_video_detial, container, false);
        initViews();
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 首先加载动态详情页获取第一条视频
        detailPresenter = new VideoDetailPresenter(this);
        // The first request of the page; parseIntent repeats the same call with a new id.
        detailPresenter.loadDetail(this, dynamicId, "2");
        commentPresenter = new VideoListPresenter(this);
        handler = new Handler();
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction("com.cyvaza.action.dynamic.notice.comment_change");
        // Registered on the activity's LocalBroadcastManager and unregistered in onDestroy, so
        // only broadcasts sent through that local manager reach commentReceiver.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(commentReceiver, mIntentFilter);
        // 设置页面是否显示
        addVisibilityCallback(new FragmentVisibilityCallback(this){
            @Override
            public void onVisible() {
                if(playerView != null) {
                    playerView.resume();
                }
            }

            @Override
            public void onInvisible() {
                if(playerView != null) {
                    playerView.pause();
                }
            }
        });

    }

    /**
     * 初始化控件
     */
    private void initViews() {
        recyclerView = rootView.findViewById(R.id.rv_square_video_detail);
        // 取消加载更多时的动画
        recyclerView.setAnimation(null);
        videoDataManager = DynamicHeaderCache.getInstance();
        // Every position reports view type 0, and type 0 is bound to JYVideoDetailViewHolder, so
        // all pages use the same holder class.
        adapter = AdapterFactory.create(this, new ItemViewTypeProvider() {
            @Override
            public int getViewType(int i) {
                return 0;
            }
        });
        adapter.setDataSource(videoDataManager).bindViewHolder(0, JYVideoDetailViewHolder.class);
        // pageListener is what drives playback, the guide overlay and loading in either direction.
        recyclerView.setHeaderCount(0).setPreloadCount(3).setFooterCount(0).setPageListener(pageListener);
        // The pages are the adapter's view type 0 (the list selects a page of a registered type only).
        recyclerView.addViewType(0);
        recyclerView.setAdapter(adapter);
        // 设置播放器View
        playerView = new JYSquareVideoPlayerView(getContext());
        playerView.setVideoPlayListener(playerListener);
        recyclerView.setContent(playerView);
        // Zero change duration plus disabled change animations stop notifyItemRangeChanged in
        // onItemsLoaded from cross-fading the visible page.
        recyclerView.getItemAnimator().setChangeDuration(0);
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        // 接口返回错误时使用的视图
        errorView = rootView.findViewById(R.id.error_view);
        errorView.setBackgroundColor(getResColor(R.color.whiteColor));
        errorImage = rootView.findViewById(R.id.iv_error);
        errorText = rootView.findViewById(R.id.tv_error);
        reloadButton = rootView.findViewById(R.id.tv_reload);
        guideContainer = rootView.findViewById(R.id.video_detail_guide_container);
        // 一触摸就隐藏掉指示布局，不拦截事件
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning false leaves the touch to the RecyclerView, so the first touch both
                // hides the guide and scrolls.
                guideContainer.setVisibility(View.GONE);
                return false;
            }
        });

    }

    /**
     * 解析Intent获取相关信息
     *
     * @param intent
     */
    public void parseIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        // 刷新数据
        String did = JumpParams.getString("did", intent);
        // Reloading the same id would rebuild the feed and restart playback for no change, so it
        // is skipped.
        if (did.equals(dynamicId)) {
            // 如果是同一个视频就不处理了
            return;
        }
        // The new commentId and autoShowCommentPanel are read only when the detail answer reaches
        // onDetailLoaded.
        dynamicId = did;
        commentId = JumpParams.getString("commentId", intent);
        autoShowCommentPanel = JumpParams.getBoolean("isAutoShowCommentPanel", intent, false);
        detailPresenter.loadDetail(JYVideoDetailFragment.this, dynamicId, "2");
    }

    /**
     * Keeps currentPosition, currentViewHolder and currentItem in step with the visible page; the
     * receiver and playerListener act on currentViewHolder.
     */
    private JYVideoRecyclerView.PageChangeListener pageListener = new JYVideoRecyclerView.PageChangeListener() {
        @Override
        public void onPageSelected(View footerView, RecyclerView.ViewHolder holder, int position, int pullHeight, int distance) {
            // 更新当前的position
            currentPosition = position;
            // 设置holder
            currentViewHolder = (JYVideoDetailViewHolder) holder;
            // 更新当前视频模型
            currentItem = videoDataManager.getItem(currentPosition);
            // playVideo returns without playing when the item or its dynamic model is null.
            playVideo(currentItem, distance);
            // 检查是否需要显示第一次滑动出来的提示语
            if(CacheStore.getInstance().getBoolean(SHOW_VIDEO_GUIDE_KEY, true)) {
                // 如果从文件读取不到此字符串，就说明还没进入过，需要显示提示布局
                CacheStore.getInstance().putBoolean(SHOW_VIDEO_GUIDE_KEY, false);
                // 指示当前是否显示
                guideVisible = true;
                // 暂停播放
                playerView.pause();
                guideContainer.setVisibility(View.VISIBLE);
                // 3秒后自动隐藏掉提示语
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        guideVisible = false;
                        guideContainer.setVisibility(View.GONE);
                        if(playerView != null) {
                            playerView.resume();
                        }
                    }
                }, 3000);
            }
            // The show event carries JSON such as {"momentid":"<id>"} and is sent only when the
            // selected item has a non-empty momentId.
            if (!StringUtil2.isEmpty(currentItem.getDynamicModel().momentId)) {
                JSONObject params0 = new JSONObject();
                try {
                    params0.put("momentid", currentItem.getDynamicModel().momentId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                String param = params0.toString();
                SpmReporter.reportShow(getActivity(), "56.230.373", "缘分圈.视频动态详情页.展示", param);
            }
        }

        @Override
        public void onPageScrolled(View view, RecyclerView.ViewHolder viewHolder, int position, int viewType, boolean isNextDirection) {
            // Scrolling reuses the release handling so the leaving page shows its thumbnail again;
            // viewType and isNextDirection are passed through in the pullHeight and fromActionUp
            // positions.
            onPageReleased(view, viewHolder, position, viewType, isNextDirection);
        }

        // 当前视频滑出时恢复封面显示
        @Override
        public void onPageReleased(View container, RecyclerView.ViewHolder holder, int position, int pullHeight, boolean fromActionUp) {
            ((JYVideoDetailViewHolder) holder).getIvThumbnail().setVisibility(View.VISIBLE);
            if(guideVisible) {
            }
        }

        // flag为true时加载队尾，为false时加载队头
        @Override
        public void onLoadMore(boolean flag) {
            if(flag && !loadingNewer) {
                // Newer direction: ten items after the last cached item's momentId, tagged "1";
                // requireNonNull throws if that item has no dynamic model.
                commentPresenter.loadVideoList(JYVideoDetailFragment.this, 10, Objects.requireNonNull(videoDataManager.getItem(videoDataManager.getSize() - 1).getDynamicModel()).momentId, "square_2215", getPageTag(), "1");
            }
            if(!flag && !loadingOlder) {
                // Older direction: ten items before the first cached item's momentId, tagged "2".
                commentPresenter.loadVideoList(JYVideoDetailFragment.this, 10, Objects.requireNonNull(videoDataManager.getItem(0).getDynamicModel()).momentId, "square_2215", getPageTag(), "2");
            }
        }
    };

    // 当前播放的模型
    private DynamicMainState currentItem;
    // 当前播放的视频
    private int currentPosition;
    // 当前播放的holder
    private JYVideoDetailViewHolder currentViewHolder;
    /**
     * Holds only the most recent batch, because onItemsLoaded clears it before copying.
     */
    private ArrayList<DynamicMainState> loadedItems = new ArrayList<>();
    // 是否已加载动态详情页
    private boolean detailLoaded = false;
    // 是否已加载动态列表
    private boolean listLoaded = false;

    // The comment callbacks of the listener: a failed request is shown as the error page, the
    // comments' answer as the detail.
    @Override
    public void onRequestSuccess(@org.jetbrains.annotations.Nullable String msg) {
    }

    @Override
    public void onRequestError(@org.jetbrains.annotations.Nullable String msg) {
        showError(msg);
    }

    @Override
    public void onCommentsLoaded(@NotNull DynamicMainState list, @NotNull String lastId, long totalTime) {
        onDetailLoaded(list, lastId, totalTime);
    }

    @Override
    public void onDetailLoaded(@NotNull DynamicMainState detailState, @NotNull String source, long loadTime) {
        // A successful detail swaps the error view for the list and tells the hosting
        // VideoDetailActivity to show content.
        errorView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        if(getActivity() != null) {
            ((VideoDetailActivity) getActivity()).showContent();
        }
        detailLoaded = true;
        pageFrom = source;
        this.loadTime = loadTime;
        dynamicModel = detailState.getDynamicModel();
        // When the model is null, the activity is finished, but the rest of the method still runs.
        if(dynamicModel == null && getActivity() != null) {
            // 如果从动态详情页拿不到正确的数据，就直接退出页面
            getActivity().finish();
        }
        // The detail becomes the only page, at index 0, until older items are prepended before it.
        videoDataManager.clear();
        videoDataManager.add(detailState);
        recyclerView.reset();
        // 设置刷新中的模块
        recyclerView.setStartIndex(0);
        // Both flags are raised before the two requests so onLoadMore cannot issue a duplicate
        // request in either direction until onLoadComplete clears that direction.
        loadingNewer = true;
        loadingOlder = true;
        // 当动态详情获取成功时，再加载动态列表，顺便标记一下正在刷新中
        commentPresenter.loadVideoList(this, 10, dynamicId, "square_2215", getPageTag(), "1");
        commentPresenter.loadVideoList(this, 10, dynamicId, "square_2215", getPageTag(), "2");
        // Looks for commentId among the detail's comments, and only the first match opens the
        // reply panel through the strategy from AbTestManager. If no comment matches or the
        // strategy is null, nothing opens, but the flag is cleared either way.
        if(autoShowCommentPanel) {
            // 自动弹起评论弹窗列表
            if(detailState.getCommentList() != null) {
                for (int i = 0; i < detailState.getCommentList().size(); i++) {
                    MomentCommentModel commentModel = detailState.getCommentList().get(i);
                    if(commentModel.getId().equals(commentId)) {
                        DynamicStrategy dynamicStrategy = (DynamicStrategy) AbTestManager.getStrategy("090204");
                        // 传递参数弹起评论弹窗列表
                        if (dynamicStrategy != null) {
                            dynamicStrategy.replyComment(this, this.dynamicModel, commentModel, "square_2215", false);
                        }
                        break;
                    }
                }
            }
            autoShowCommentPanel = false;
        }
    }

    @Override
    public void OnDeleteDynamicSuccess() {

    }

    @Override
    public void onCommentDeleted(int position) {

    }

    @Override
    public void showError(@org.jetbrains.annotations.Nullable String error) {
        // showError hides the reload button and shows the message it was given, while showNetError
        // shows a fixed network text with a reload button.
        errorView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        if(getActivity() != null) {
            ((VideoDetailActivity) getActivity()).showErrorState();
        }
        errorImage.setImageResource(R.drawable.cr_nodata_placeholder_bg);
        errorText.setText(error);
        reloadButton.setVisibility(View.GONE);
    }

    @Override
    public void showNetError(@org.jetbrains.annotations.Nullable String error) {
        errorView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        if(getActivity() != null) {
            ((VideoDetailActivity) getActivity()).showErrorState();
        }
        errorImage.setImageResource(R.drawable.jy_square_dynamic_main_list_error_bad_net);
        errorText.setText("当前网络不可用，请检查您的网络设置");
        reloadButton.setVisibility(View.VISIBLE);
        // Reload builds fresh presenters and repeats only the detail request; the list requests
        // follow from onDetailLoaded as on first load.
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                detailPresenter = new VideoDetailPresenter(JYVideoDetailFragment.this);
                detailPresenter.loadDetail(JYVideoDetailFragment.this, dynamicId, "2");
                commentPresenter = new VideoListPresenter(JYVideoDetailFragment.this);
            }
        });
    }

    @Override
    public void onItemsLoaded(ArrayList<DynamicMainState> data, String type) {
        // Any type other than "1" or "2" still sets listLoaded and replaces loadedItems but adds
        // nothing to the feed.
        listLoaded = true;
        loadedItems.clear();
        loadedItems.addAll(data);
        if(TextUtils.equals(type, "1")) {
            // For example, with only the detail cached, originStart is 1 and ten appended items
            // occupy positions 1 to 10.
            int originStart = videoDataManager.getSize();
            videoDataManager.addAll(data);
            // 加载到的是后面的，以最后一条视频作为基准
            adapter.notifyItemRangeChanged(originStart, data.size());
        }else if(TextUtils.equals(type, "2")) {
            // 加载的是前面的，以第一条视频作为基准
            videoDataManager.getDataList().addAll(0, data);
            adapter.notifyItemRangeInserted(0, data.size());

        }
    }


    @Override
    public void onLoadComplete(String type) {
        // Each type clears only its own direction's flag, and any other type clears both.
        if(TextUtils.equals(type, "1")) {
            loadingNewer = false;
        }else if(TextUtils.equals(type, "2")) {
            loadingOlder = false;
        }else {
            loadingNewer = false;
            loadingOlder = false;
        }
    }

    private BroadcastReceiver commentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String source = intent.getStringExtra("commentSource");
            // Only broadcasts whose commentSource is "square_2215", the same source this fragment
            // passes to the presenters and replyComment, are handled.
            if (!TextUtils.equals(source, "square_2215")) {
                return;
            }
            if ("com.cyvaza.action.dynamic.notice.comment_change".equals(action)) {
                String commentTag = intent.getStringExtra("commentTag");
                MomentCommentModel commentModel = intent.getParcelableExtra("comment");
                if (TextUtils.equals(commentTag, "priseChange")) {
                    // A like change updates count and liked state on every entry with the same id
                    // in the current page's list, without notifying the comment adapter.
                    for (int i = 0; i < currentViewHolder.getmCommentList().size(); i++) {
                        MomentCommentModel model = currentViewHolder.getmCommentList().get(i);
                        if (TextUtils.equals(model.getId(), commentModel.getId())) {
                            model.setLikeCount(commentModel.getLikeCount());
                            model.setLiked(commentModel.isLiked());
                        }
                    }
                } else if (TextUtils.equals(commentTag, "addComment")) {
                    ArrayList<MomentCommentModel> commentList = currentViewHolder.getmCommentList();
                    // A new comment is appended at the end of the list, announced as a one-item
                    // insert, then scrolled into view.
                    int index = commentList.size();
                    commentList.add(index, commentModel);
                    currentViewHolder.getCommentAdapter().notifyItemRangeInserted(index, 1);
                    currentViewHolder.getRvComment().scrollToPosition(commentList.size() - 1);
                }else if(TextUtils.equals(commentTag, "deleteComment")) {
                    // Only the first comment with a matching id is removed; if none matches, the
                    // list is left untouched.
                    int removeIndex = -1;
                    for (int i = 0; i < currentViewHolder.getmCommentList().size(); i++) {
                        MomentCommentModel model = currentViewHolder.getmCommentList().get(i);
                        if (TextUtils.equals(model.getId(), commentModel.getId())) {
                            removeIndex = i;
                            break;
                        }
                    }
                    if(removeIndex != -1) {
                        currentViewHolder.getmCommentList().remove(removeIndex);
                        currentViewHolder.getCommentAdapter().notifyItemRangeRemoved(removeIndex, 1);
                    }
                }
            }
        }
    };

    // 是否正在刷新队尾
    private boolean loadingNewer = false;
    // 是否刷新队头
    private boolean loadingOlder = false;
    private JYSquareVideoPlayerView.VideoStateListener playerListener = new JYSquareVideoPlayerView.VideoStateListener() {
        // The player's first frame and end, under the names this listener acts on.
        @Override
        public void onFirstFrame() {
            // The first frame is routed to onPlaying, which hides the thumbnail of the current
            // page.
            onPlaying();
        }

        @Override
        public void onProgress(int progress, int duration) {
        }

        @Override
        public void onFinished() {
            // The end of playback is routed to onCompletion, which calls resume on the same
            // player.
            onCompletion();
        }

        @Override
        public void onStop() {
        }

        @Override
        public void onSizeChanged(int width, int height) {

        }

        @Override
        public void onPlaying() {
            // 播放中
            currentViewHolder.getIvThumbnail().setVisibility(View.GONE);
        }

        @Override
        public void onCompletion() {
            playerView.resume();
        }

        @Override
        public void onPrepared() {

        }

        @Override
        public void onError() {

        }
    };
    private ArrayList<DynamicMainState> pendingItems = new ArrayList<>();
    private ArrayList<DynamicMainState> historyItems = new ArrayList<>();

    private void playVideo(DynamicMainState lastState, int distance) {
        if(lastState == null || lastState.getDynamicModel() == null) {
            return;
        }
        JSONObject params0 = new JSONObject();
        try {
            // The distance from onPageSelected is sent as the "source" field of the play event.
            params0.put("source", String.valueOf(distance));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String param = params0.toString();
        SpmReporter.reportEvent(getActivity(), "1", "56.230.1016", "缘分圈.视频动态详情页.视频播放展示", param);
        String videoUrl = lastState.getDynamicModel().videoInfo.coverUrl;
        // A player released through releasePlayer is rebuilt and attached here; without a list
        // there is nowhere to attach it, so nothing plays.
        if (playerView == null) {
            if (recyclerView == null) {
                return;
            }
            playerView = new JYSquareVideoPlayerView(getContext());
            playerView.setVideoPlayListener(playerListener);
            recyclerView.setContent(playerView);
            playerView.play(videoUrl);
        }else {
            playerView.play(videoUrl);
        }
    }
    private boolean keepPlaying = false;
    @Override
    public void onResume() {
        super.onResume();
        // keepPlaying is cleared on every resume, so setKeepPlaying(true) only covers the next
        // pause and stop.
        keepPlaying = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        if(!keepPlaying) {
            if(playerView != null) {
                // 未要求保持播放时暂停
                playerView.pause();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if(!keepPlaying) {
            if(playerView != null) {
                // 未要求保持播放时暂停
                playerView.pause();
            }
        }
    }

    /**
     * Releases and drops the player, then empties the shared cache and resets the list; a later
     * page selection recreates the player in playVideo.
     */
    public void releasePlayer() {
        if(playerView != null) {
            playerView.release();
            playerView = null;
        }
        currentItem = null;
        videoDataManager.clear();
        recyclerView.reset();
    }

    public void setKeepPlaying(boolean keepPlaying) {
        this.keepPlaying = keepPlaying;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver is unregistered only while an activity is attached.
        if(getActivity() != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(commentReceiver);
        }
    }

    /**
     * The source string from the last onDetailLoaded.
     */
    public String getPageFrom() {
        return pageFrom;
    }

    public long getLoadTime() {
        return loadTime;
    }
}
