/*
 * Binds one feed post (a DynamicDataBean) to a list row and turns taps on that row into
 * navigation, like/unlike requests and "not interested" or report actions. findViews wires the
 * click listeners once, and each listener reads getData() when it fires, so it acts on whatever
 * item is currently bound. loadData fills the views through a fixed chain of setters. The like
 * flow shares mPraiseData: the click stores the bound item, and ToPraiseSuccess updates that item
 * and broadcasts the change. Which of the four known host fragments holds the row decides the
 * report strings, the avatar behaviour, the broadcast's listType and which cache loses an item on
 * "not interested".
 */
package com.cyvaza.lib.square.v1.dynamic.viewholder.dynamic;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.util.Linkify;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import syvelio.app.base.fragments.ABFragment;
import syvelio.app.effect.expressions.ExpressionManager;
import syvelio.app.effect.expressions.parser.ExpressionParser;
import syvelio.framework.dialog.AlertDialogBuilder;
import syvelio.framework.view.image.CircleImageView;
import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.jump.builder.ActivityJumper2;
import syvelio.mage.util.StringUtil2;

import com.cyvaza.lib.square.R;
import com.cyvaza.lib.square.common.activity.SquareReportActivity;
import com.cyvaza.lib.square.common.view.JYFTextViewWithClickSpan;
import com.cyvaza.lib.square.v1.dynamic.listener.NoInterestListener;
import com.cyvaza.lib.square.v1.dynamic.listener.PraiseListener;
import com.cyvaza.lib.square.v1.dynamic.activity.DynamicDetailActivity;
import com.cyvaza.lib.square.v1.dynamic.cache.DynamicDataCache;
import com.cyvaza.lib.square.v1.dynamic.cache.DynamicFollowCache;
import com.cyvaza.lib.square.v1.dynamic.cache.DynamicHotCache;
import com.cyvaza.lib.square.v1.dynamic.bean.DynamicDataBean;
import com.cyvaza.lib.square.v1.dynamic.fragment.MainDynamicFragment;
import com.cyvaza.lib.square.v1.dynamic.fragment.MyDynamicFragment;
import com.cyvaza.lib.square.v1.dynamic.fragment.OtherDynamicFragment;
import com.cyvaza.lib.square.v1.dynamic.presenter.DynamicPraisePresenter;
import com.cyvaza.lib.square.v1.dynamic.presenter.NoInterestPresenter;
import com.cyvaza.lib.square.v1.dynamic.view.ColoredClickableSpan;
import com.cyvaza.lib.square.v1.topic.detail.TopicDetailActivity;
import com.cyvaza.lib.square.v1.topic.detail.TopicDetailFragment;
import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.util.OtherInfoNavigator;
import com.cyvaza.libs.framework.util.SpmReporter;
import com.cyvaza.libs.framework.util.UserPrefs;

import java.text.DecimalFormat;

/**
 * 动态基类
 */

public abstract class BaseDynamicViewHolder extends MageViewHolderForFragment<ABFragment, DynamicDataBean> implements NoInterestListener, PraiseListener {

    //用户头像
    protected CircleImageView avatar;
    //用户昵称
    protected TextView tvName;
    //用户属性
    protected TextView tvAttribute;
    //内容
    protected JYFTextViewWithClickSpan tvContent;
    //用户所在地&时间
    protected TextView tvTimeLoc;
    //点赞人数
    protected TextView tvPraiseCount;
    //评论数
    protected TextView tvCommentCount;
    //点赞图标
    protected ImageView ivPraiseIcon;
    //评论图标
    protected ImageView ivCommentIcon;

    //不感兴趣图标
    protected ImageView ivCloseIcon;

    //登录用户信息
    protected JYFUser mLoginUser;

    /**
     * The item that was bound when the like icon was tapped. ToPraiseSuccess updates this item and
     * not getData(), so the result still reaches the right bean if the row is rebound to another
     * post before the request returns.
     */
    private DynamicDataBean mPraiseData;


    /**
     * The logged-in user is read once, when the holder is built. ToPraiseSuccess works from its
     * own parameter of the same name, not from this field.
     */
    public BaseDynamicViewHolder(@NonNull Fragment fragment, @NonNull View viewItem) {
        super(fragment, viewItem);
        mLoginUser = UserPrefs.loadUser();
    }

    @Override
    public void findViews() {
        avatar = findViewById(R.id.iv_avatar);
        tvName = findViewById(R.id.tv_nick_name);
        tvAttribute = findViewById(R.id.tv_attri);
        tvContent = findViewById(R.id.tv_content);
        tvTimeLoc = findViewById(R.id.tv_time_loc);
        tvPraiseCount = findViewById(R.id.tv_praise_count);
        tvCommentCount = findViewById(R.id.tv_comment_count);
        ivPraiseIcon = findViewById(R.id.iv_praise);
        ivCommentIcon = findViewById(R.id.iv_comment);

        //关闭动态图标
        ivCloseIcon = findViewById(R.id.iv_close);

        //用户头像点击监听
        avatar.setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View v) {
                // Passes the item's createTime as the userId argument and its nickname as
                // nickName. What happens next depends on the host fragment type.
                clickAvatarNameJump(getData().createTime, getData().nickname);
            }
        });
        //用户昵称点击监听
        tvName.setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View v) {
                clickAvatarNameJump(getData().createTime, getData().nickname);
            }
        });

        //点击跳转文字
        tvContent.setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View v) {
                // A tap on the content text opens the detail screen for this post's id. The
                // item-view listener below does the same for taps elsewhere in the row.
                ActivityJumper2.create(DynamicDetailActivity.class)
                        .putExtra("did", getData().dynamicId)
                        .launch(getFragment());
            }
        });

        //点击跳转详情页
        getItemView().setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View v) {
                // The whole row opens the same detail screen as the content text, with only the
                // "did" extra.
                ActivityJumper2.create(DynamicDetailActivity.class)
                        .putExtra("did", getData().dynamicId)
                        .launch(getFragment());
            }
        });

        //点赞图标监听
        ivPraiseIcon.setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View v) {
                // 如果是话题点击
                if (getFragment() instanceof TopicDetailFragment) {
                    SpmReporter.report(getFragment().getContext(), "话题内容列表页-点击点赞|35.126");
                } else {
                    SpmReporter.report(getFragment().getContext(), "缘分圈列表页-点击点赞|29.115");
                }
                // The item has to be stored before the request is sent, because ToPraiseSuccess
                // reads mPraiseData and not the current binding.
                mPraiseData = getData();
                DynamicPraisePresenter presenter = new DynamicPraisePresenter(getFragment(), BaseDynamicViewHolder.this);
                // The praise flag sent to the presenter is 1 when likeState is 1 and 0 for any
                // other value, including 2. ToPraiseSuccess uses the same rule to derive "add".
                if (getData().likeState == 1) {
                    presenter.praise(getData().dynamicId, getData().createTime, 1);
                } else {
                    presenter.praise(getData().dynamicId, getData().createTime, 0);
                }
            }
        });

        //评论图标监听
        ivCommentIcon.setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View v) {
                ActivityJumper2.create(DynamicDetailActivity.class)
                        .putExtra("isShowKeyboard", true)
                        .putExtra("did", getData().dynamicId)
                        .launch(getFragment());
            }
        });

        ivCloseIcon.setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View v) {
                // Builds a two-entry menu. Index 0 is "not interested" and index 1 is report, and
                // the switch below relies on that order.
                AlertDialogBuilder.with(getFragment().getContext()).setItems(new String[]{getString(R.string.lib_square_dynamic_no_interest), getString(R.string.cr_report)}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Any index other than 0 or 1 falls through the switch and does nothing.
                        switch (which) {
                            case 0:
                                // The presenter gets this holder as its listener, so a successful
                                // mark comes back through OnNoInterestSuccess.
                                new NoInterestPresenter(BaseDynamicViewHolder.this).markNoInterest(getFragment(), getData().dynamicId, 1);
                                break;
                            case 1:
                                // The report screen receives the row's adapter position along with
                                // the post id and mode_type 1.
                                ActivityJumper2.create(SquareReportActivity.class)
                                        .putExtra("reportIndex", getAdapterPosition())
                                        .putExtra("reportId", getData().dynamicId)
                                        .putExtra("mode_type", 1)
                                        .launch(getFragment());
                                break;
                        }
                    }
                }).show(300);
            }
        });
    }

    /**
     * 设置属性
     */
    public void setAttribute() {
        StringBuilder sb = new StringBuilder();
        // Each part is added only when it is positive or non-empty. The " · " separator goes
        // before the second and third parts, so the text can start with a separator when height is
        // 0 but width is set.
        if (getData().height > 0) {
            sb.append(getData().height + getFragment().getResources().getString(R.string.cr_age));
        }
        // Here the width field is shown with the centimetre unit string.
        if (getData().width > 0) {
            sb.append(" · ");
            sb.append(getData().width + getFragment().getResources().getString(R.string.cr_height_unit_cm));
        }
        if (!StringUtil2.isEmpty(getData().extraContent)) {
            sb.append(" · ");
            sb.append(getData().extraContent);
        }

        // With no parts, the view gets an empty string and stays visible.
        tvAttribute.setText(sb.toString());
    }

    /**
     * 设置动态内容
     */
    public void setContent() {
        // The literal text "null" counts as empty here, so such items hide the content view
        // instead of showing that word.
        if (StringUtil2.isEmpty(getData().coverUrl) || getData().coverUrl.equals("null")) {
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setVisibility(View.VISIBLE);
            SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
            // Emoticon codes in coverUrl are turned into a SpannableString. That whole string is
            // then coloured with the primary text colour.
            SpannableString content = ExpressionParser.parse(getFragment().getContext(), getData().coverUrl, ExpressionManager.getInstance().getProvider().getExpressions(), 20);
            content.setSpan(new ForegroundColorSpan(getFragment().getResources().getColor(R.color.cr_primary_text)), 0, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanBuilder.append(content);

            // When a topic title is present, "#title" is appended straight after the content, with
            // no space between them.
            if (!StringUtil2.isEmpty(getData().title)) {
                SpannableString ss = new SpannableString("#" + getData().title);
                ss.setSpan(new ColoredClickableSpan(getFragment().getResources().getColor(R.color.lib_square_dynamic_delete_blue_color),
                        getFragment().getResources().getColor(R.color.whiteColor),
                        getFragment().getResources().getColor(R.color.comment_nickname_click_bg_color)) {
                    @Override
                    public void onClick(View widget) {
                        // The topic screen gets the item's title, and its location field as
                        // topic_id.
                        ActivityJumper2.create(TopicDetailActivity.class)
                                .putExtra("topic_title", getData().title)
                                .putExtra("topic_id", getData().location)
                                .launch(getFragment());
                    }
                }, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanBuilder.append(ss);
            }

            // Auto-linking is on only when coverUrl as a whole is a valid URL. Plain text that
            // merely contains a link gets mask 0.
            tvContent.setAutoLinkMask(URLUtil.isValidUrl(getData().coverUrl) ? Linkify.ALL : 0);
            tvContent.setText(spanBuilder);
            // When both a URL and a topic are present, the topic check below runs last, so
            // JYFTextViewWithClickSpan's movement method replaces LinkMovementMethod.
            if (URLUtil.isValidUrl(getData().coverUrl)) {
                tvContent.setMovementMethod(LinkMovementMethod.getInstance());
            }

            if (!StringUtil2.isEmpty(getData().title)) {
                tvContent.setMovementMethod(JYFTextViewWithClickSpan.ClickSpanMovementMethod.getInstance());
            }
        }
        // This listener is set even when the view was hidden above, so it is simply in place for
        // when the view is visible.
        tvContent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ClipboardManager cmb = (ClipboardManager) getFragment().getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies link.text when coverUrl is empty, otherwise coverUrl. A coverUrl of
                // "null" is not empty here, so that exact text is what gets copied.
                if (StringUtil2.isEmpty(getData().coverUrl)) {
                    cmb.setText(getData().link.text);
                } else {
                    cmb.setText(getData().coverUrl);
                }
                // Returning true consumes the long press, so the view's normal click handling
                // does not run when the finger lifts.
                return true;
            }
        });
    }

    /**
     * 设置时间与地点
     */
    public void setTimeLocation() {
        StringBuilder sb = new StringBuilder();
        // Whatever text the videoUrl field holds is written first. The location part follows it
        // with no separator except the prefix resource.
        if (!StringUtil2.isEmpty(getData().videoUrl)) {
            sb.append(getData().videoUrl);
        }
        // The placeholder "未知" counts as no location.
        if (!StringUtil2.isEmpty(getData().extraTitle) && !getData().extraTitle.equals("未知")) {
            sb.append(getString(R.string.lib_square_dynamic_location_from_text) + getData().extraTitle);
        }
        // INVISIBLE, rather than GONE, keeps the row's space, so neighbouring views keep their
        // positions when there is neither a time nor a location.
        if (StringUtil2.isEmpty(sb.toString())) {
            tvTimeLoc.setVisibility(View.INVISIBLE);
            tvTimeLoc.setText("");
        } else {
            tvTimeLoc.setVisibility(View.VISIBLE);
            tvTimeLoc.setText(sb.toString());
        }
    }

    /**
     * 加载更新数据
     */
    @Override
    public void loadData() {
        //用户头像
        loadImage(avatar, getData().city);
        //用户名称
        tvName.setText(getData().nickname);

        // Pinned items (isTop) cannot be dismissed, so their close icon is removed.
        if (getData().isTop) {
            //不显示不感兴趣图标
            ivCloseIcon.setVisibility(View.GONE);
        } else {
            //显示不感兴趣图标
            ivCloseIcon.setVisibility(View.VISIBLE);
        }

        // Each setter reads getData() afresh. Each one fully resets the visibility and text of its
        // own views, which matters when a recycled row held a different post.
        setAttribute();
        setContent();

        setTimeLocation();
        updatePraiseNum();
        updateCommentNum();
    }

    /**
     * 更新点赞人数(包括点赞图标)
     */
    protected void updatePraiseNum() {
        // The count is hidden only when likeCount is at most 0 and likeUsers is also empty.
        // likeUsers must not be null here.
        if (getData().likeCount <= 0 && getData().likeUsers.size() <= 0) {
            tvPraiseCount.setVisibility(View.INVISIBLE);
            tvPraiseCount.setText("");
            ivPraiseIcon.setImageResource(R.drawable.lib_square_icon_praise);
        } else {
            if (getData().likeState == 1) {
                ivPraiseIcon.setImageResource(R.drawable.lib_square_icon_praise_selected);
            } else {
                ivPraiseIcon.setImageResource(R.drawable.lib_square_icon_praise);
            }
            // The label shows likeCount, not the size of likeUsers.
            tvPraiseCount.setText(parserNum(getData().likeCount));
            tvPraiseCount.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Values up to 9999 are printed as they are. Larger values are divided by 10000 to one decimal
     * and suffixed with "W": for example 12345 gives "1.2W".
     */
    private String parserNum(int num) {
        StringBuilder sb = new StringBuilder();
        if (num > 9999) {
            sb.append(parserCount(num)).append("W");
        } else {
            sb.append(num);
        }
        return sb.toString();
    }

    /**
     * Divides in float, so 12345 becomes 1.2345, and DecimalFormat "0.0" formats that as "1.2".
     */
    public String parserCount(int num) {
        return new DecimalFormat("0.0").format(num / 1.0f / 10000.0f);
    }


    /**
     * 更新评论人数(包括评论图标)
     */
    protected void updateCommentNum() {
        // A zero or negative count hides the number and shows the plain reply icon. Any positive
        // count switches to the selected icon.
        if (getData().commentCount <= 0) {
            tvCommentCount.setVisibility(View.INVISIBLE);
            tvCommentCount.setText("");
            ivCommentIcon.setImageResource(R.drawable.lib_square_icon_reply);
        } else {
            ivCommentIcon.setImageResource(R.drawable.lib_square_icon_reply_selected);
            tvCommentCount.setVisibility(View.VISIBLE);
            tvCommentCount.setText(parserNum(getData().commentCount));
        }
    }

    /**
     * 点击头像/名字跳转
     *
     * @param userId
     * @param nickName
     */
    protected void clickAvatarNameJump(String userId, String nickName) {
        // Only these four host types react. In any other fragment the tap does nothing.
        if (getFragment() instanceof MainDynamicFragment) {
            //首页点击头像和名字跳转
            if (!userId.equals(LoginCache.getUid())) {
                OtherInfoNavigator.open(getFragment(), userId, "cyvaza");
            }
        } else if (getFragment() instanceof MyDynamicFragment) {
            //我的动态列表不响应点击头像和名字事件
        } else if (getFragment() instanceof OtherDynamicFragment) {
            //其他人动态列表页跳转详情页
            SpmReporter.report(getFragment().getActivity(), "他人动态列表页-点击该用户头像|32.119");
            OtherInfoNavigator.open(getFragment(), userId, "cyvaza");
        } else if (getFragment() instanceof TopicDetailFragment) {
            //话题内容列表
            if (!userId.equals(LoginCache.getUid())) {
                OtherInfoNavigator.open(getFragment(), userId, "cyvaza");
            }
        }
    }

    /**
     * Runs after DynamicPraisePresenter reports success, with the user returned by that flow.
     */
    @Override
    public void ToPraiseSuccess(JYFUser mLoginUser) {

        DynamicDataBean data = mPraiseData;
        // The charm dialog is shown only in the main feed, and only when the stored item's
        // likeState is 2 before it is updated.
        if (data.likeState == 2 && getFragment() instanceof MainDynamicFragment) {
            ((MainDynamicFragment) getFragment()).showCharmDialog(true);
        }

        // Example: likeState 1 gives add = false and any other state gives add = true, matching
        // the flag sent at click time.
        boolean add = data.likeState == 1 ? false : true;
        //更新状态
        data.updateLikeWithUser(add, mLoginUser);
        //更新人数和点赞图标
        if (data == getData()) {
            // The view is refreshed only if the row still shows the liked item. Otherwise the bean
            // is updated and the row it now shows is left alone.
            updatePraiseNum();
        }

        // Other screens listening on LocalBroadcastManager get the post id and the direction of
        // the change.
        Intent intent = new Intent("com.cyvaza.action.dynamic.notice.praise_change");
        intent.putExtra("dynamic_id", data.dynamicId);
        intent.putExtra("add", add);
        // listType is 1 for the main feed, 2 for my posts, 3 for another user's posts and 4 for a
        // topic. Any other host sends no listType extra.
        if (getFragment() instanceof MainDynamicFragment) {
            intent.putExtra("listType", 1);
        } else if (getFragment() instanceof MyDynamicFragment) {
            intent.putExtra("listType", 2);
        } else if (getFragment() instanceof OtherDynamicFragment) {
            intent.putExtra("listType", 3);
        } else if (getFragment() instanceof TopicDetailFragment) {
            intent.putExtra("listType", 4);
        }
        // The broadcast is sent from every host, including ones that got no listType.
        LocalBroadcastManager.getInstance(getFragment().getContext()).sendBroadcast(intent);
    }

    @Override
    public void OnNoInterestSuccess(String dynamicId) {
        // Each host keeps its own cache. The item is removed from that cache by id, and the
        // adapter is told at the removed index. The changed range runs from that index to
        // the end of the updated cache.
        if (getFragment() instanceof MainDynamicFragment) {
            // An id that is not found returns early, so repeated or stale callbacks leave the
            // cache and adapter untouched.
            int index = DynamicDataCache.getInstance().indexOfId(dynamicId);
            if (index == -1) {// 没找到
                return;
            }
            // Example: with 5 cached items and the id at index 2, the removal leaves 4 items. The
            // adapter then sees item 2 removed and a change over indices 2 to 3 (count 4 - 2 = 2).
            DynamicDataCache.getInstance().removeAt(index);
            ((MainDynamicFragment) getFragment()).getAdapter().notifyItemRemoved(index);
            ((MainDynamicFragment) getFragment()).getAdapter().notifyItemRangeChanged(index, DynamicDataCache.getInstance().getCount() - index);
        } else if (getFragment() instanceof MyDynamicFragment) {
            int index = DynamicFollowCache.getInstance().indexOfId(dynamicId);
            if (index == -1) {// 没找到
                return;
            }
            DynamicFollowCache.getInstance().removeAt(index);
            ((MyDynamicFragment) getFragment()).getAdapter().notifyItemRemoved(index);
            ((MyDynamicFragment) getFragment()).getAdapter().notifyItemRangeChanged(index, DynamicFollowCache.getInstance().getCount() - index);
        } else if (getFragment() instanceof OtherDynamicFragment) {
            int index = DynamicHotCache.getInstance().indexOfId(dynamicId);
            if (index == -1) {// 没找到
                return;
            }
            DynamicHotCache.getInstance().removeAt(index);
            ((OtherDynamicFragment) getFragment()).getAdapter().notifyItemRemoved(index);
            ((OtherDynamicFragment) getFragment()).getAdapter().notifyItemRangeChanged(index, DynamicHotCache.getInstance().getCount() - index);
        } else if (getFragment() instanceof TopicDetailFragment) {
            int index = ((TopicDetailFragment) getFragment()).getManager().indexOfId(dynamicId);
            if (index == -1) {// 没找到
                return;
            }
            ((TopicDetailFragment) getFragment()).getManager().removeAt(index);
            ((TopicDetailFragment) getFragment()).getAdapter().notifyItemRemoved(index);
            ((TopicDetailFragment) getFragment()).getAdapter().notifyItemRangeChanged(index, ((TopicDetailFragment) getFragment()).getManager().getCount() - index);
        }
    }
}
