/*
 * Shows one video moment as a full-screen detail page item. findViews looks up the widgets, sets
 * up pull-to-refresh with a transparent header and hands an empty comment list to its adapter;
 * loadData then fills everything from the DynamicMainState's moment model and comments. One
 * ActivityListener handles every tap by view id: it reports the click, then pauses or resumes the
 * video, shares, greets, praises, opens the comment panel or opens the profile, with most actions
 * passed to the DynamicStrategy fetched from AbTestManager. Pulling down asks
 * VideoCommentPresenter for earlier comments, keyed by the lastId and startTime cursor, and puts
 * them above the ones already shown. Callbacks from the presenters and requests change
 * momentBean's flags and counters in place and refresh the bottom bar; a successful delete closes
 * the activity and broadcasts the deleted id.
 */
package com.cyvaza.lib.square.v2.dynamicmain.viewhold;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import syvelio.app.effect.expressions.widget.AEExpressionSpanTextView;
import syvelio.app.share.bean.ShareBean;
import syvelio.app.share.callback.ShareListener;
import syvelio.app.share.platform.MageSharePlatform;
import syvelio.app.share.platform.SharePlatform;
import syvelio.framework.activity.MageActivity;
import syvelio.framework.dialog.AlertDialogBuilder;
import syvelio.framework.fragment.MageFragment;
import syvelio.framework.refresh2.SmartRefreshLayout;
import syvelio.framework.refresh2.api.RefreshHeader;
import syvelio.framework.refresh2.api.RefreshLayout;
import syvelio.framework.refresh2.header.ClassicsHeader;
import syvelio.framework.refresh2.listener.OnRefreshListener;
import syvelio.framework.view.image.CircleImageView;
import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.jump.activity.ActivityJumper2;
import syvelio.mage.util.DensityUtil;
import syvelio.mage.util.StringUtil2;

import com.bumptech.glide.Glide;
import com.cyvaza.lib.square.R;
import com.cyvaza.lib.square.common.activity.SquareReportActivity;
import com.cyvaza.lib.square.v1.dynamic.listener.DeleteDynamicListener;
import com.cyvaza.lib.square.v2.action.comment.DynamicStrategy;
import com.cyvaza.lib.square.v2.dynamicmain.activity.FadingEdgeTopRecyclerView;
import com.cyvaza.lib.square.v2.dynamicmain.adapter.VideoDetailCommentAdapter;
import com.cyvaza.lib.square.v2.dynamicmain.callback.DynamicActionListener;
import com.cyvaza.lib.square.v2.dynamicmain.callback.VideoCommentListener;
import com.cyvaza.lib.square.v2.dynamicmain.fragment.JYVideoDetailFragment;
import com.cyvaza.lib.square.v2.dynamicmain.model.MomentCommentModel;
import com.cyvaza.lib.square.v2.dynamicmain.model.DynamicMainState;
import com.cyvaza.lib.square.v2.dynamicmain.presenter.NDyamicParsePresenter;
import com.cyvaza.lib.square.v2.dynamicmain.presenter.VideoDetailRefreshPresenter;
import com.cyvaza.lib.square.v2.dynamicmain.presenter.VideoCommentPresenter;
import com.cyvaza.lib.square.v2.model.NSquareDynamicModel;
import com.cyvaza.lib.square.v2.momentdetail.comment.DynamicDeleteRequest;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.g.Md5Util;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.share.ShareUtils;
import com.cyvaza.libs.framework.util.ToastUtil;
import com.cyvaza.libs.framework.util.SpmReporter;
import com.cyvaza.libs.framework.view.expandtextview.JYFExpandTextView;
import com.cyvaza.libs.search.v2.helper.BatchLikeRequest;
import com.cyvaza.sdk.abtest.AbTestManager;

import java.util.ArrayList;
import java.util.Collections;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

/**
 * 缘分圈视频动态详情
 */
public class JYVideoDetailViewHolder extends MageViewHolderForFragment<JYVideoDetailFragment, DynamicMainState> implements OnRefreshListener, DeleteDynamicListener, VideoCommentListener, DynamicActionListener, BatchLikeRequest.RequestCallback {

    private static final String TAG = JYVideoDetailViewHolder.class.getSimpleName();

    /**
     * 布局文件id
     */
    public static int LAYOUT_ID = R.layout.lib_square_video_detail_item;
    /**
     * Collapsed preview of the moment text. It is swapped with llAllContentContainer, so only one
     * of the two is visible at a time.
     */
    private JYFExpandTextView tvLitterContent;
    private RelativeLayout rlLitterContentContainer;
    /**
     * Full-text container. It is shown by the preview's expand listener set in findViews and
     * hidden again by tvExpandTag.
     */
    private LinearLayout llAllContentContainer;
    private FadingEdgeTopRecyclerView rvComment;
    private VideoDetailCommentAdapter commentAdapter;
    /**
     * Pulling down here triggers onRefresh, which loads earlier comments. findViews gives it a
     * header with no visible parts.
     */
    private SmartRefreshLayout smartRefreshLayout;
    private CircleImageView ivPhoto;
    private TextView tvNickname;
    private AEExpressionSpanTextView tvAllContent;
    private TextView tvTime;
    private TextView tvExpandTag;
    private ImageView ivClose;
    /**
     * A tap toggles playback. A long press offers delete on your own moment, or report on anyone
     * else's.
     */
    private ImageView ibPlayMask;
    // 底部是否打招呼的显示
    private TextView tvSayHi;
    private TextView tvShare;
    private TextView tvPraise;
    private TextView tvComment;
    private ImageView ivEmoji;
    /**
     * Cover image. loadData hides it only for the item at the recycler's currentPosition.
     */
    private ImageView ivThumbnail;
    private TextView tvRelation;
    private TextView tvDistance;
    private TextView tvBaseInfo;

    private ConstraintLayout clBottomCommentContainer;

    // 所有的点击事件
    private ActivityListener onClickListener = new ActivityListener() {
        @Override
        public void onClickView(View view) {
            // Collapses the text, undoing the expand listener set in findViews.
            if (view.getId() == R.id.tv_expand_tag) {
                SpmReporter.reportClick(getFragment().getContext(), "56.230.842", "缘分圈.视频动态详情页.收起动态文字");
                llAllContentContainer.setVisibility(View.GONE);
                tvLitterContent.setVisibility(View.VISIBLE);

            } else if (view.getId() == R.id.iv_video_detail_close) {
                SpmReporter.reportClick(getFragment().getContext(), "56.230.660", "缘分圈.视频动态详情页.退出");
                if (getFragment().getActivity() != null) {
                    getFragment().getActivity().finish();
                }
            } else if (view.getId() == R.id.ib_video_detail_play_mask) {
                // Branches on the player's current state, so the same mask works as both pause and
                // resume.
                if (getFragment().getPlayerView().getIsPlaying()) {
                    SpmReporter.reportClick(getFragment().getContext(), "56.230.841", "缘分圈.视频动态详情页.暂停播放");
                    getFragment().getPlayerView().pause();
                } else {
                    SpmReporter.reportClick(getFragment().getContext(), "56.230.607", "缘分圈.视频动态详情页.视频播放");
                    getFragment().getPlayerView().resume();
                }

            } else if (view.getId() == R.id.tv_video_detail_say_hi) {
                SpmReporter.reportClick(getFragment().getContext(), "56.230.491", "缘分圈.视频动态详情页.打招呼");
                // onRequestCallSuccess clears canSayHi. After one successful greeting, later taps
                // show the one-second toast and send nothing.
                if (momentBean.canSayHi) {
                    sendSayHi();
                } else {
                    ToastUtil.showTimedToast(getFragment().getActivity(), "今天已经打过招呼了～", 1000);
                }

            } else if (view.getId() == R.id.tv_video_detail_share) {
                SpmReporter.reportClick(getFragment().getContext(), "56.230.190", "缘分圈.视频动态详情页.分享");
                showShare();
                // The count goes up and is shown as soon as showShare returns, before any
                // ShareListener callback runs.
                momentBean.shareCount++;
                tvShare.setText(String.valueOf(momentBean.shareCount));
            } else if (view.getId() == R.id.tv_video_detail_praise) {
                SpmReporter.reportClick(getFragment().getContext(), "56.230.172", "缘分圈.视频动态详情页.点赞");
                // Praise goes through the strategy that AbTestManager returns for this key. If
                // that is null, the tap only reports the click. This holder is passed as the
                // callback target.
                DynamicStrategy strategy = (DynamicStrategy)  AbTestManager.getStrategy("090204");
                if (strategy != null){
                    strategy.praiseDynamic(getFragment(),momentBean,JYVideoDetailViewHolder.this);
                }

            } else if (view.getId() == R.id.cl_bottom_comment_layout) {
                SpmReporter.reportClick(getFragment().getContext(), "56.230.846", "缘分圈.视频动态详情页.评论框");

                // Sets the fragment's keep-playing flag before the comment panel opens. The final
                // boolean passed to openCommentPanel is false here and true in the emoji branch;
                // nothing else differs between the two taps.
                getFragment().setKeepPlaying(true);
                DynamicStrategy strategy = (DynamicStrategy) AbTestManager.getStrategy("090204");
                if (strategy != null) {
                    strategy.openCommentPanel((MageFragment) getFragment(),momentBean, "square_2215" , false);
                }
            } else if (view.getId() == R.id.iv_bottom_emoji) {
                SpmReporter.reportClick(getFragment().getContext(), "56.230.827", "缘分圈.视频动态详情页.表情键盘");
                getFragment().setKeepPlaying(true);

                DynamicStrategy strategy = (DynamicStrategy) AbTestManager.getStrategy("090204");
                if (strategy != null) {

                    strategy.openCommentPanel((MageFragment) getFragment(), momentBean, "square_2215", true);

                }
            } else if (view.getId() == R.id.iv_video_detail_head_photo) {
                SpmReporter.reportClick(getFragment().getContext(), "56.230.168", "缘分圈.视频动态详情页.头像点击");

                // The avatar and nickname branches match apart from the reported event. Both open
                // the poster's profile by uid and platformUid, and do nothing when the model is
                // null.
                if (getData().getDynamicModel() != null) {
                    DynamicStrategy strategy = (DynamicStrategy) AbTestManager.getStrategy("090204");
                    if (strategy != null) {
                        strategy.openProfile((MageFragment) getFragment(),getData().getDynamicModel().uid, getData().getDynamicModel().platformUid);
                    }
                }


            } else if (view.getId() == R.id.tv_video_detail_nickname) {
                SpmReporter.reportClick(getFragment().getContext(), "56.230.169", "缘分圈.视频动态详情页.昵称点击");
                if (getData().getDynamicModel() != null) {
                    DynamicStrategy strategy = (DynamicStrategy) AbTestManager.getStrategy("090204");
                    if (strategy != null) {
                        strategy.openProfile((MageFragment) getFragment(), getData().getDynamicModel().uid, getData().getDynamicModel().platformUid);
                    }
                }
            } else if (view.getId() == R.id.video_detail_guide_container) {

            }
        }
    };
    private boolean firstLoadComment = false;
    /**
     * The moment currently bound. loadData reassigns it on every bind, and the praise, share and
     * greeting handlers change its fields in place.
     */
    private NSquareDynamicModel momentBean;
    /**
     * Both presenters get this holder as their listener when the holder is created.
     */
    private VideoCommentPresenter commentPresenter = new VideoCommentPresenter(this);
    private NDyamicParsePresenter prisePresenter = new NDyamicParsePresenter(this);
    /**
     * Comments in display order, reversed from the order in which getCommentList and the presenter
     * deliver them, so the list's end appears at the bottom. In the code shown it is assigned only
     * in findViews, which gives this same instance to the adapter; after that it is only cleared
     * or added to.
     */
    private ArrayList<MomentCommentModel> mCommentList;
    /**
     * lastId and startTime form the cursor sent with each request for earlier comments. They start
     * from the fragment's getPageFrom and getLoadTime values, and every successful load overwrites
     * them. An empty lastId means there is nothing earlier to fetch.
     */
    private String lastId = getFragment().getPageFrom();
    private long startTime = getFragment().getLoadTime();


    public ArrayList<MomentCommentModel> getmCommentList() {
        return mCommentList;
    }

    /**
     * Creates an adapter only if none exists. findViews normally creates one first, and then this
     * returns the same instance that is bound to rvComment.
     */
    public VideoDetailCommentAdapter getCommentAdapter() {
        if (commentAdapter == null) {
            commentAdapter = new VideoDetailCommentAdapter(getFragment());
        }
        return commentAdapter;
    }

    public FadingEdgeTopRecyclerView getRvComment() {
        return rvComment;
    }

    public ImageView getIvThumbnail() {
        return ivThumbnail;
    }

    /**
     * The constructor only sets the flag; views, adapter and list are created later in findViews.
     */
    public JYVideoDetailViewHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);

        // 需要评论
        firstLoadComment = true;
    }

    /**
     * Rebinds the whole page from getData(). It depends on findViews having already created
     * mCommentList and commentAdapter. When there is no moment model, it finishes the host
     * activity instead of showing an empty page.
     */
    @Override
    public void loadData() {
        // 引导页显示时暂停视频
        if (getFragment().getGuideVisible()) {
            getFragment().getPlayerView().pause();
        }

        momentBean = null;
        momentBean = getData().getDynamicModel();
        if (null != momentBean) {
            // 打点
            if (momentBean.isOfficial) {
                SpmReporter.reportPageEnter(getFragment().getActivity(), "56.231.373", "缘分圈.官方视频动态详情.展示");
            }

            // 添加设置点击事件
            tvExpandTag.setOnClickListener(onClickListener);
            tvSayHi.setOnClickListener(onClickListener);
            tvShare.setOnClickListener(onClickListener);
            tvPraise.setOnClickListener(onClickListener);
            ivEmoji.setOnClickListener(onClickListener);
            ivClose.setOnClickListener(onClickListener);
            ibPlayMask.setOnClickListener(onClickListener);
            ivPhoto.setOnClickListener(onClickListener);
            tvNickname.setOnClickListener(onClickListener);
            clBottomCommentContainer.setOnClickListener(onClickListener);


            // When the poster's uid matches LoginCache's uid, this shows a one-item list whose
            // choice opens a confirm dialog; confirming posts a DynamicDeleteRequest. Anyone else
            // gets a report option, except on official moments, where nothing opens. Returning
            // true consumes the long press, so no click follows it.
            ibPlayMask.setOnLongClickListener(v -> {
                if (getData().getDynamicModel() != null && TextUtils.equals(getData().getDynamicModel().uid, LoginCache.getUid())) {
                    SpmReporter.reportClickFromPipe(getFragment().getActivity(), "缘分圈.视频动态详情页.删除动态|56.230.837");

                    String[] items = {"删除"};
                    AlertDialogBuilder.createListDialog((getFragment()).getContext()).setItems(items, (dialog1, which) -> {
                        // 弹出删除确认框
                        AlertDialogBuilder.createConfirmDialog(getFragment().getActivity())
                                .setMessage("确认删除动态吗？")
                                .setNegativeButton("取消", (dialog, which1) -> {
                                    //取消弹框
                                    dialog.dismiss();
                                })
                                .setPositiveButton("删除动态", (dialog, which12) -> {
                                    // The delete is posted to the item view instead of run inline,
                                    // so it starts on a later pass of the UI thread's queue, after
                                    // the dialog callback. Its result comes back through
                                    // OnDeleteDynamicSuccess.
                                    getItemView().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            new DynamicDeleteRequest(JYVideoDetailViewHolder.this).delete(getFragment(), getData().getDynamicModel().dynamicId);
                                        }
                                    });
                                    // 关闭弹窗
                                    dialog.dismiss();
                                }).show();
                    }).showDialog(300);
                } else {
                    SpmReporter.reportClickFromPipe(getFragment().getActivity(), "缘分圈.视频动态详情页.举报动态|56.230.838");
                    if (!momentBean.isOfficial) {
                        String[] items = {"举报"};
                        // Opens SquareReportActivity with the moment id as reportId and mode_type
                        // 1, started from the fragment.
                        AlertDialogBuilder.createListDialog(getFragment().getContext()).setItems(items, (dialog, which) -> {
                            //去举报
                            ActivityJumper2.create(SquareReportActivity.class).putString("reportId", getData().getDynamicModel().dynamicId).putInt("mode_type", 1).startFrom((Fragment) getFragment());

                        }).showDialog(300);
                    }
                }
                return true;
            });

            /************* 数据显示 *************/
            // 当前位置的条目不显示缩略图
            if (getAdapterPosition() == getFragment().getRecyclerView().currentPosition) {
                // Only the item at the recycler's currentPosition hides its cover; every other
                // item shows it.
                ivThumbnail.setVisibility(View.GONE);
            } else {
                ivThumbnail.setVisibility(View.VISIBLE);
            }

            // 显示对应的缩略图
            if (null != momentBean
                    && momentBean.video != null
                    && !TextUtils.isEmpty(momentBean.video.coverUrl)
                    ) {
                // When there is no cover URL, the drawable is cleared so a reused holder does not
                // keep showing the previous moment's cover.
                Glide.with(getFragment())
                        .load(momentBean.video.coverUrl)
                        .centerCrop()
                        .into(ivThumbnail);
            } else {
                ivThumbnail.setImageDrawable(null);
            }

            // 显示评论列表

            mCommentList.clear();
            // The list is cleared and refilled on each bind. For example, [A, B, C] from
            // getCommentList is displayed as [C, B, A], and the scroll below moves to index 2 so A
            // sits at the bottom.
            ArrayList<MomentCommentModel> list = getData().getCommentList();
            if (list != null && list.size() > 0) {
                // 评论列表倒序加入
                mCommentList.addAll(list);
                Collections.reverse(mCommentList);
            }
            // A full notify is needed because the list was cleared and refilled in place.
            commentAdapter.notifyDataSetChanged();
            if (mCommentList.size() > 0) {
                rvComment.scrollToPosition(mCommentList.size() - 1);

                // This is posted so the check runs after layout, once smartRefreshLayout has a
                // measured height. The brace-less outer if controls the inner one, so refresh is
                // turned off only when the container is shorter than 170 dp converted to pixels
                // and there is no lastId cursor.
                ivPhoto.post(() -> {
                    if (getFragment().getActivity() != null && smartRefreshLayout.getHeight() < DensityUtil.dp2px(getFragment().getActivity(), 170.0F))

                        // 没有更早的评论时关闭刷新
                        if (TextUtils.isEmpty(lastId)) {
                            smartRefreshLayout.setEnableRefresh(false);
                        }
                });
            }

            // 基础信息初始化
            if (null != momentBean) {
                // 是否是官方用户
                if (momentBean.isOfficial) {

                    // Official moments show a bundled avatar, a fixed name and a fixed tag, and
                    // hide distance, relation and share.
                    Glide.with(getFragment())
                            .load(getFragment().getResources().getDrawable(R.drawable.lib_square_official_photo_icon))
                            .into(ivPhoto);

                    tvNickname.setText("勇敢爱");
                    tvBaseInfo.setText("官方热门活动");
                    tvDistance.setVisibility(View.GONE);
                    tvRelation.setVisibility(View.GONE);
                    tvShare.setVisibility(View.GONE);

                } else {
                    // An empty avatarUrl skips loading, so the view keeps whatever image it
                    // already had.
                    if (!TextUtils.isEmpty(momentBean.avatarUrl)) {
                        Glide.with(getFragment().getActivity())
                                .load(momentBean.avatarUrl)
                                .into(ivPhoto);
                    }
                    tvNickname.setText(TextUtils.isEmpty(momentBean.nickname) ? "" : momentBean.nickname);

                    // Relation and distance are each hidden when the moment is your own
                    // (platformUid equals the logged-in user's) or when that field is empty.
                    if (TextUtils.equals(LoginCache.getUserInfo().platformUid, momentBean.platformUid)
                            || TextUtils.isEmpty(momentBean.relation)) {
                        tvRelation.setVisibility(View.GONE);
                    } else {
                        tvRelation.setVisibility(View.VISIBLE);
                        tvRelation.setText(momentBean.relation);
                    }
                    if (TextUtils.equals(LoginCache.getUserInfo().platformUid, momentBean.platformUid)
                            || TextUtils.isEmpty(momentBean.distance)) {
                        tvDistance.setVisibility(View.GONE);

                    } else {
                        tvDistance.setVisibility(View.VISIBLE);
                        tvDistance.setText(momentBean.distance);
                    }

                    if (TextUtils.isEmpty(momentBean.baseInfo)) {
                        tvBaseInfo.setVisibility(View.GONE);
                    } else {
                        tvBaseInfo.setText(momentBean.baseInfo);
                        tvBaseInfo.setVisibility(View.VISIBLE);
                    }
                    // Counters show the number when it is above zero and a fixed label otherwise.
                    // Praise below follows the same rule: a praiseCount of 0 shows the label and 3
                    // shows "3".
                    tvShare.setVisibility(View.VISIBLE);
                    //分享显示
                    if (momentBean.shareCount > 0) {
                        tvShare.setText(String.valueOf(momentBean.shareCount));
                    } else {
                        tvShare.setText("分享");
                    }
                }
                // isPraised drives the selected state, which toParseSuccess also updates after a
                // praise toggle.
                tvPraise.setSelected(momentBean.isPraised);
                //点赞显示
                if (momentBean.praiseCount > 0) {
                    tvPraise.setText(String.valueOf(momentBean.praiseCount));
                } else {
                    tvPraise.setText("点赞");
                }


                tvTime.setText(momentBean.publishTime);

                // Every bind resets to the collapsed preview, so an expansion left over from an
                // earlier moment does not carry over.
                llAllContentContainer.setVisibility(View.GONE);
                tvLitterContent.setVisibility(View.VISIBLE);

                // 缩略内容
                if (TextUtils.isEmpty(momentBean.content)) {
                    rlLitterContentContainer.setVisibility(View.GONE);
                } else {
                    rlLitterContentContainer.setVisibility(View.VISIBLE);
                    // The preview gets the content with an empty prefix, and the full view gets
                    // the same text.
                    tvLitterContent.setContent((CharSequence) "", (CharSequence) momentBean.content);

                    tvAllContent.setText(momentBean.content);
                }

                // The greeting button is hidden for official moments and for your own moments. Its
                // label and selected state are still set below from canSayHi.
                if (momentBean.isOfficial || TextUtils.equals(LoginCache.getUserInfo().platformUid, momentBean.platformUid)) {
                    tvSayHi.setVisibility(View.GONE);
                } else {
                    tvSayHi.setVisibility(View.VISIBLE);
                }

                if (momentBean.canSayHi) {
                    tvSayHi.setSelected(false);
                    tvSayHi.setText("打招呼");
                } else {
                    tvSayHi.setText("已发送");
                    tvSayHi.setSelected(true);
                }
            }
        } else {
            // Without a moment model there is nothing to show, so the host activity is closed.
            if (getFragment().getActivity() != null) {
                getFragment().getActivity().finish();
            }
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void findViews() {
        tvLitterContent = (JYFExpandTextView) findViewById(R.id.tv_content_little);

        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.video_detail_refresh_container);

        ivPhoto = (CircleImageView) findViewById(R.id.iv_video_detail_head_photo);
        tvNickname = (TextView) findViewById(R.id.tv_video_detail_nickname);
        tvRelation = (TextView) findViewById(R.id.tv_video_detail_relation);
        tvDistance = (TextView) findViewById(R.id.tv_video_detail_distance);
        tvBaseInfo = (TextView) findViewById(R.id.tv_video_detail_base_info);

        tvAllContent = (AEExpressionSpanTextView) findViewById(R.id.tv_content_all);
        ibPlayMask = (ImageView) findViewById(R.id.ib_video_detail_play_mask);
        rlLitterContentContainer = (RelativeLayout) findViewById(R.id.rl_litter_content_container);
        llAllContentContainer = (LinearLayout) findViewById(R.id.ll_all_content_container);
        tvExpandTag = (TextView) findViewById(R.id.tv_expand_tag);
        ivClose = (ImageView) findViewById(R.id.iv_video_detail_close);

        /************* 评论列表 *************/
        rvComment = (FadingEdgeTopRecyclerView) findViewById(R.id.rv_video_detail_comment);

        /************* 底部 *************/
        tvTime = (TextView) findViewById(R.id.tv_video_detail_time);
        tvShare = (TextView) findViewById(R.id.tv_video_detail_share);
        tvSayHi = (TextView) findViewById(R.id.tv_video_detail_say_hi);
        tvPraise = (TextView) findViewById(R.id.tv_video_detail_praise);
        tvComment = (TextView) findViewById(R.id.tv_bottom_comment);
        ivEmoji = (ImageView) findViewById(R.id.iv_bottom_emoji);
        ivThumbnail = (ImageView) findViewById(R.id.iv_thumbnail);
        clBottomCommentContainer = (ConstraintLayout) findViewById(R.id.cl_bottom_comment_layout);


        // The presenter sets up the layout before this holder registers itself as the refresh
        // listener and installs its own header, so those two settings are applied last.
        VideoDetailRefreshPresenter videoDetailRefreshPresenter = new VideoDetailRefreshPresenter(getFragment(), smartRefreshLayout);
        videoDetailRefreshPresenter.setupRefreshLayout();

        // 刷新的回调
        smartRefreshLayout.setOnRefreshListener(this);

        // The header has no last-time line, a fully transparent accent colour, no progress or
        // arrow drawables and a transparent background, so pulling shows no visible header. It
        // needs the activity, so it is skipped when there is none.
        if (getFragment() != null && getFragment().getActivity() != null) {
            ClassicsHeader header = new ClassicsHeader(getFragment().getActivity()).setEnableLastTime(false).setAccentColor(Color.parseColor("#00000000")).setProgressDrawable(null);
            header.setArrowDrawable((Drawable) null);
            header.setBackground(getFragment().getActivity().getResources().getDrawable(R.color.transparent));
            smartRefreshLayout.setRefreshHeader((RefreshHeader) header);
        }


        // Lets long full text scroll inside tvAllContent.
        tvAllContent.setMovementMethod(ScrollingMovementMethod.getInstance());

        // The expand click must be enabled for the custom listener below to open the full text.
        tvLitterContent.setExpandClickEnable(true);
        llAllContentContainer.setVisibility(View.GONE);
        tvLitterContent.setVisibility(View.VISIBLE);


        // Expand swaps in the full-text container. The tvExpandTag branch in onClickListener
        // reverses this.
        tvLitterContent.setCustomExpandTextClickListener(() -> {
            SpmReporter.reportClick(getFragment().getContext(), "56.230.840", "缘分圈.视频动态详情页.展开动态文字");
            llAllContentContainer.setVisibility(View.VISIBLE);
            tvLitterContent.setVisibility(View.GONE);
        });

        // 评论列表配置
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getFragment().getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);


        // Always builds a new adapter here, replacing any made by getCommentAdapter. The list
        // passed to setDataList is the same instance that loadData and onGetVideoCommentSuccess
        // later fill.
        commentAdapter = new VideoDetailCommentAdapter(getFragment());

        mCommentList = new ArrayList<>();
        commentAdapter.setDataList(mCommentList);

        rvComment.setLayoutManager(linearLayoutManager);
        rvComment.setAdapter(commentAdapter);
    }

    /**
     * 打招呼
     */
    private void sendSayHi() {
        // Builds a JSON object mapping the poster's uid to the model's greetInfo and sends it
        // through BatchLikeRequest, with this holder as the callback. Any exception, including a
        // failed cast of the activity, is only printed.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(momentBean.uid, getData().getDynamicModel().greetInfo);
            BatchLikeRequest batchLikeRequest = new BatchLikeRequest();
            batchLikeRequest.setCallback(this);
            batchLikeRequest.sendLike((MageActivity) getFragment().getActivity(), jsonObject.toString(), "square_2215", getFragment().getSourcePage(), "56.230.491");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        if (!TextUtils.isEmpty(lastId)) {
            commentPresenter.loadComments(getFragment(), momentBean.dynamicId, lastId, startTime, "2");
        } else {
            smartRefreshLayout.finishRefresh(1000);
        }
    }

    @Override
    public void onGetVideoCommentSuccess(@NotNull ArrayList<MomentCommentModel> commentlist, @NotNull String lastId, long startTime) {
        // Stores the new cursor, reverses the batch in place and inserts it at index 0, so earlier
        // comments sit above the ones shown. For example, shown [C, D] plus a batch [B, A] gives
        // [A, B, C, D], with 2 inserts notified at index 0.
        this.lastId = lastId;
        this.startTime = startTime;
        // 评论列表倒序加入
        Collections.reverse(commentlist);
        mCommentList.addAll(0,commentlist);
        commentAdapter.notifyItemRangeInserted(0, commentlist.size());
        smartRefreshLayout.finishRefresh();
    }

    /**
     * 分享缘分圈
     */
    public void showShare() {
        // Signs the link with an MD5 of a fixed prefix plus the moment id. The link carries both
        // trendsId and sign.
        if (momentBean == null) {
            return;
        }
        String dynamicId = momentBean.dynamicId;
        String sign = Md5Util.md5("YOUR_SHARE_SIGN_SALT" + momentBean.dynamicId);
        ShareListener<ShareBean> listener = new ShareListener<ShareBean>() {
            @Override
            public void onBeforeShare(ShareBean shareBean, SharePlatform platform) {
                // For the two WeChat targets, the title is the moment text, or a string formatted
                // with the nickname when the text is empty, and a fixed subtitle is added. The
                // other callbacks do nothing.
                if (platform == MageSharePlatform.WECHAT || platform == MageSharePlatform.WECHAT_CIRCLE) {
                    if (getFragment().getActivity() != null) {
                        shareBean.title = StringUtil2.isEmpty(momentBean.content) ? String.format(getFragment().getActivity().getString(R.string.lib_txvideo_share_title_wechat), momentBean.nickname) : momentBean.content;
                        shareBean.subtitle = getFragment().getActivity().getString(R.string.lib_txvideo_share_subtitle_wechat);
                    }
                }
            }

            @Override
            public void onShareError(ShareBean shareBean, SharePlatform platform, String shareToken) {

            }

            @Override
            public void onShareStart(ShareBean shareBean, SharePlatform platform) {

            }

            @Override
            public void onShareSuccess(ShareBean shareBean, SharePlatform platform) {

            }

            @Override
            public void onShareCancel(ShareBean shareBean, SharePlatform platform) {

            }

            @Override
            public void onShareComplete(ShareBean shareBean, SharePlatform platform) {

            }
        };
        // An empty cover is passed when momentBean.video is null. Only WeChat and WeChat Moments are
        // offered.
        ShareUtils.shareToPlatforms(getFragment().getActivity(), listener, momentBean.content, "", momentBean.video != null ? momentBean.video.coverUrl : "", "http://w.example/w/yuanfenquan/videoshare.jsp?trendsId=" + dynamicId + "&sign=" + sign, MageSharePlatform.WECHAT, MageSharePlatform.WECHAT_CIRCLE);
    }


    @Override
    public void toParseSuccess(int currentPraiseState) {
        // 将状态取反
        momentBean.isPraised = !momentBean.isPraised;
        if (momentBean.isPraised) {
            momentBean.praiseCount++;
        } else {
            momentBean.praiseCount--;
        }
        tvPraise.setSelected(momentBean.isPraised);
        if (momentBean.praiseCount > 0) {
            tvPraise.setText(String.valueOf(momentBean.praiseCount));
        } else {
            tvPraise.setText("点赞");
        }
        // The like's state also under the names the strategy reads for the next tap (isLiked).
        momentBean.updatePraiseState(momentBean.isPraised);
    }

    @Override
    public void failParse() {

    }

    @Override
    public void onRequestCallSuccess() {
        ToastUtil.showTimedToast(getFragment().getActivity(), "打招呼成功", 1000);

        tvSayHi.setText("已发送");
        tvSayHi.setSelected(true);

        momentBean.canSayHi = false;
    }

    @Override
    public void onRequestCallError(String errorMsg) {

    }

    @Override
    public void OnDeleteDynamicSuccess() {
        if (getFragment().getActivity() != null) {
            getFragment().getActivity().finish();

            if (getData().getDynamicModel() != null) {
                // 发送删除广播
                Intent intent = new Intent("com.cyvaza.action.dynamic.notice.delete.dynamic");
                intent.putExtra("did", getData().getDynamicModel().dynamicId);
                LocalBroadcastManager.getInstance(getFragment().getActivity()).sendBroadcast(intent);
            }
        }
    }
}
