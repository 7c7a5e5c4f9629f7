/*
 * Answer detail screen that shows one answer as a header row followed by its comments in a
 * RecyclerView driven by TrueWordsDetailAdapter. The comment rows and hot comments are not held
 * here but in the TrueWordsDataStore and HotCommentStore singletons, so every change to them must
 * be followed by a notify call on the adapter. Loading goes through TrueWordsDetailLoader, which
 * reports back through the TrueWordsDetailPresenter callbacks onDetailLoaded and onLoadError. The
 * store's page number marks a first load: initData and onRefresh reset it to 1, and
 * needShowLoading and onDetailLoaded act on page 1 only. Event bus subscribers keyed by tag
 * strings keep exposure, reply and sync changes in step with the list. Its onCreate, like
 * TrueWordsDetailActivity's, forwards to "QuestionDetailActivity" and finishes right after
 * super.onCreate.
 */
package com.cyvaza.truewords.activity.truewords;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import syvelio.framework.loadmore.LoadMoreAdapter;
import syvelio.mage.audio.AudioPlayer;
import syvelio.mage.jump.IntentHelper;
import syvelio.mage.jump.launcher.ActivityLauncher;
import syvelio.mage.jump.launcher.EventTrackerSimple;
import syvelio.mage.utils.StringUtils;

import com.cyvaza.framework.presenters.banner.BannerCallback;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.framework.presenters.refresh.RefreshCallback;
import com.cyvaza.framework.presenters.refresh.RefreshPresenter;
import com.cyvaza.pages.empty.EmptyPageBuilder;
import com.cyvaza.pages.network.BadNetworkPageBuilder;
import com.cyvaza.templates.base.TP_Base_A;
import com.cyvaza.truewords.R;
import com.cyvaza.truewords.TrueWordsMainActivity;
import com.cyvaza.truewords.activity.truewords.adapter.TrueWordsDetailAdapter;
import com.cyvaza.truewords.activity.truewords.presenter.ReplyCommentPresenter;
import com.cyvaza.truewords.activity.truewords.presenter.TrueWordsDetailLoader;
import com.cyvaza.truewords.bean.TrueWordsBean;
import com.cyvaza.truewords.bean.TrueWordsCommentBean;
import com.cyvaza.truewords.callback.TrueWordsDetailPresenter;
import com.cyvaza.truewords.store.HotCommentStore;
import com.cyvaza.truewords.store.TrueWordsDataStore;
import com.cyvaza.utils.StatUtils;
import com.cyvaza.utils.ToastUtils;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 真心话回答详情页
 */
public class TrueWordsDetailActivityOld extends TP_Base_A implements BannerCallback, RefreshCallback, TrueWordsDetailPresenter {

    /**
     * Flags copied onto the answer bean in onDetailLoaded, only when the first page loads.
     */
    private int statusFlagI;
    private int statusFlagJ;
    private JY_BannerPresenter bannerPresenter;
    private RefreshPresenter refreshPresenter;



    /**
     * Built with this activity as its callback target, so results arrive in onDetailLoaded or
     * onLoadError.
     */
    private TrueWordsDetailLoader detailPresenter;

    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;

    private TrueWordsDetailAdapter detailAdapter;
    private LoadMoreAdapter loadMoreAdapter;

    private ReplyCommentPresenter replyPresenter;
    /**
     * Replaced by each loaded answer; getAnswerBean hands out a placeholder that carries only the
     * id until then.
     */
    private TrueWordsBean answerBean;

    // 回答id
    private String answerId;
    private String extraId;



    /**
     * Set to the target comment's replyCount when the user replies to a top-level comment, or from
     * outside through setReplyPosition.
     */
    int replyPosition = 0;
    int extraPosition = 0;
    public void setReplyPosition(int replyPosition) {
        this.replyPosition = replyPosition;
    }


    @Override
    public void initViews() {
        // 空页面与网络异常页面
        addStatusPage(new EmptyPageBuilder().setIcon(R.drawable.jy_truewords_empty_icon).setButtonVisible(false).build(this, null));
        // Only the bad network page gets a button, and its ReloadListener holds this activity; the
        // empty page has no button.
        addStatusPage(new BadNetworkPageBuilder().setButtonVisible(true).build(this, new ReloadListener(this)));
    }


    @Override
    public void initData() {
        // Page 1 makes this a first load, so needShowLoading shows the overlay and onDetailLoaded
        // sets the title and the header answer.
        TrueWordsDataStore.getInstance().setPage(1);
        detailPresenter.load(this, answerId);
    }


    public TrueWordsDetailAdapter getDetailAdapter() {
        return detailAdapter;
    }

    public TrueWordsBean getAnswerBean() {
        // Lazy placeholder so callers get a non-null bean with the right id before the detail has
        // loaded.
        if (answerBean == null) {
            answerBean = new TrueWordsBean();
            answerBean.setId(answerId);
        }
        return answerBean;
    }

    /**
     * 请求数据
     */
    public void requestDetail() {
        // With no answer id there is nothing to request, so neither the loader nor a request is
        // created.
        if (!StringUtils.isEmpty(answerId)) {
            if (detailPresenter == null) {
                detailPresenter = new TrueWordsDetailLoader(this);
            }
            detailPresenter.load(this, answerId);
        }
    }

    /**
     * 移除layout listener
     */
    public void removeLayoutListener() {
        // Removal matches by instance, so it relies on layoutListener being the same object that
        // was registered on this tree.
        recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
    }

    /**
     * 移动到列表最后
     */
    public void scrollToEnd() {
        layoutManager.scrollToPosition(TrueWordsDataStore.getInstance().getCount() + 1);
    }

    // layout的监听
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new DetailLayoutListener(this);

    public void stopAudio() {
        // The player is a shared instance, so this stops whatever it is playing, not only this
        // answer's audio.
        if (AudioPlayer.getInstance(this).isPlaying()) {
            AudioPlayer.getInstance(this).stop();
        }
    }

    @Override
    public void onRefresh() {
        // Marks the load as a pull refresh so needShowLoading skips the full-screen loading; the
        // refresh control already shows progress.
        isPullRefresh = true;
        TrueWordsDataStore.getInstance().setPage(1);
        detailPresenter.load(this, answerId);
    }

    @Override
    public void onRefreshError(String errorMessage) {
        // The spinner must be stopped here as well, since onDetailLoaded is the only other place
        // that stops it.
        refreshPresenter.stopRefresh();
        ToastUtils.show(errorMessage, false);
        showEmptyPage();
    }

    // =====================================================
    // Override methods
    // =====================================================
    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void needDismissLoading() {
        dismissLoading2();
    }

    @Override
    public void needShowLoading() {
        // Overlay shows only on a live screen, outside a pull refresh, and for page 1; loading
        // later pages shows none.
        if (!isDestroyed && !isPullRefresh) {
            if (TrueWordsDataStore.getInstance().getPage() == 1) {
                showLoading2();
            }
        }
        // Cleared on every call, so a pull refresh suppresses the overlay for one load only.
        isPullRefresh = false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        answerId = IntentHelper.getStringExtra("zxhId",getIntent());
        EventTrackerSimple.route("QuestionDetailActivity").putExtra("aid", answerId).putExtra("from", Integer.valueOf(6)).start(this);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null check because the refresh presenter may never have been created.
        if (refreshPresenter != null) {
            refreshPresenter.destroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops playback when the screen leaves the foreground so audio doesn't keep running
        // behind other screens.
        stopAudio();
    }

    /**
     * 更新被曝光的评论信息
     *
     * @param commentBean
     */
    @Subscriber(tag = "TrueWordsDetailActivity.comment.beexposed.update")
    public void toRefreshCommentExposedInfo(TrueWordsCommentBean commentBean) {
        // 如果评论与回答者相关，则更新回答
        applyCommentUpdate(commentBean);
        // 如果是热门评论里面的对象，则更新
        if (HotCommentStore.getInstance().updateExposedComment(commentBean)) {
            // Hot comments are drawn inside the header row, so their change redraws position 0.
            detailAdapter.notifyItemChanged(0);
        }
        // 如果是评论列表里面的对象，则更新
        if (TrueWordsDataStore.getInstance().updateExposedComment(commentBean)) {
            // Redraws every comment row, which sit at positions 1 to count; with 3 comments that
            // is rows 1, 2 and 3.
            detailAdapter.notifyItemRangeChanged(1, TrueWordsDataStore.getInstance().getCount());
        }
    }

    /**
     * 用户点击了回复按钮
     *
     * @param commentBean
     */
    @Subscriber(tag = "TrueWordsDetailActivity.comment.toreply")
    public void toReplyComment(TrueWordsCommentBean commentBean) {
        // 弹出回复框
        replyPresenter.showReplyBox(true);
        // The reply box opens first and then learns which comment the reply targets.
        replyPresenter.setReplyTarget(commentBean);

        // Only a reply to a top-level comment moves replyPosition; a reply to a sub-comment keeps
        // the previous value.
        if (!commentBean.isSubComment()) {
            replyPosition = commentBean.replyCount;
        }
    }

    /**
     * 如果是热门评论，同步刷新
     *
     * @param commentBean
     */
    @Subscriber(tag = "TrueWordsDetailActivity.comment.hotcomment.syncdata")
    public void toSyncCommentHot(TrueWordsCommentBean commentBean) {
        // syncComment reports whether the store held the comment; only then is the header row,
        // which draws the hot list, redrawn.
        if (HotCommentStore.getInstance().syncComment(commentBean)) {
            detailAdapter.notifyItemChanged(0);
        }
    }

    /**
     * 如果是评论列表里面的评论，同步刷新
     *
     * @param commentBean
     */
    @Subscriber(tag = "TrueWordsDetailActivity.comment.totalcomment.syncdata")
    public void toSyncCommentTotal(TrueWordsCommentBean commentBean) {
        // 更新评论列表里的数据
        if (TrueWordsDataStore.getInstance().syncComment(commentBean)) {
            // The store index is shifted by one for the header row, so a comment at store index 2
            // redraws row 3.
            detailAdapter.notifyItemChanged(TrueWordsDataStore.getInstance().indexOf(commentBean.getCommentId()) + 1);
        }
    }

    @Override
    public void onLoadError(String errorMessage) {
        // A failed load shows the error and then swaps in the bad network page, whose button
        // reloads.
        showMessage(errorMessage, 0);
        showBadNetworkPage();
    }

    @Override
    public void onBannerClick(View view, int onClickPosition) {
        // Banner position 0 closes the screen; position 4 records a statistic, posts 0 to the main
        // screen's child-page tag, launches it and finishes this one.
        if (onClickPosition == 0) {
            finish();
        }

        if (onClickPosition == 4) {
            StatUtils.onEvent(this, R.string.jy_truewords_statistics_detail_right_title_click);

            // 跳转到真心话首页的第一个子页面
            EventBus.getDefault().post(0, "TrueWordsMainActivity.jumpto.childpage");
            ActivityLauncher.of(TrueWordsMainActivity.class).launch(this);
            finish();
        }
    }

    @Override
    public void onRefreshComplete() {
    }

    @Override
    public void onDetailLoaded(TrueWordsBean answerDetailBean) {
        // The first load and a pull refresh both end here, so the refresh spinner is stopped on
        // every result.
        refreshPresenter.stopRefresh();

        answerBean = answerDetailBean;
        // Forces the id back to the requested one so later lookups and the placeholder logic
        // agree.
        answerBean.setId(answerId);
        // 首次更新导航和banner题目
        if (TrueWordsDataStore.getInstance().getPage() == 1) {
            bannerPresenter.setTitleText(answerDetailBean.getNickname() + getStringById(R.string.jy_truewords_detail_title));
            answerDetailBean.statusFlagI = statusFlagI;
            answerDetailBean.statusFlagJ = statusFlagJ;
            detailAdapter.setAnswerBean(answerDetailBean);
        }

        // A full redraw because the header and any number of comment rows may have changed.
        detailAdapter.notifyDataSetChanged();
        replyPresenter.refresh();
    }

    // 同步回答者被曝光后的信息
    public void applyCommentUpdate(TrueWordsCommentBean commentBean) {
        // Skips comments unrelated to the answerer: the answerer must be either the comment's
        // target or its author.
        if (!answerBean.getUserId().equals(commentBean.getTargetUid()) && !answerBean.getUserId().equals(commentBean.getUid())) {
            return;
        }

        // When the answerer wrote the comment their name is the comment's nickname, otherwise the
        // target's nickname.
        if (commentBean.isAuthorAnswerer()) {
            answerBean.setNickname(commentBean.getNickname());
        } else {
            answerBean.setNickname(commentBean.getTargetNickname());
        }

        // The answerer is shown as exposed from now on and the header row is redrawn with the new
        // name.
        answerBean.setAnonymous(false);
        answerBean.setExposed(true);
        detailAdapter.notifyItemChanged(0);
    }
}
