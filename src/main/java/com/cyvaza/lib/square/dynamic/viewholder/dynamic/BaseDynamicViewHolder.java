/*
 * Binds one feed post (DynamicDataBean) into a list row and handles every tap on it, for rows
 * hosted by the main feed, own-post, other-user and topic detail fragments. findViews runs once
 * per holder and attaches listeners that read getData() at click time, so they act on whatever
 * post is bound when tapped. loadData runs on each bind and resets every widget, because the
 * holder is reused for different posts. Praise and not-interested requests go through presenters
 * that report back to this holder's callbacks. Those callbacks then branch on the hosting
 * fragment's class to choose the list data manager, the adapter and the broadcast list type.
 */
package com.cyvaza.lib.square.dynamic.viewholder.dynamic;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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
import syvelio.app.effect.expressions.utils.ExpressionSpanUtils;
import syvelio.framework.dialog.ItemListDialog;
import syvelio.framework.view.image.CircleImageView;
import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.jump.builders.ActivityJumpBuilder;
import syvelio.mage.utils.StringUtils;

import com.cyvaza.lib.square.R;
import com.cyvaza.lib.square.dynamic.activity.DynamicDetailActivity;
import com.cyvaza.lib.square.dynamic.activity.SquareReportActivity;
import com.cyvaza.lib.square.dynamic.bean.DynamicDataBean;
import com.cyvaza.lib.square.dynamic.callback.NoInterestCallback;
import com.cyvaza.lib.square.dynamic.callback.PraiseCallback;
import com.cyvaza.lib.square.dynamic.data.DynamicDataManager;
import com.cyvaza.lib.square.dynamic.data.DynamicListDataManager;
import com.cyvaza.lib.square.dynamic.data.OtherDynamicDataManager;
import com.cyvaza.lib.square.dynamic.fragment.MainDynamicFragment;
import com.cyvaza.lib.square.dynamic.fragment.MyDynamicFragment;
import com.cyvaza.lib.square.dynamic.fragment.OtherDynamicFragment;
import com.cyvaza.lib.square.dynamic.presenter.NoInterestPresenter;
import com.cyvaza.lib.square.dynamic.presenter.PraisePresenter;
import com.cyvaza.lib.square.dynamic.view.ColorClickSpan;
import com.cyvaza.lib.square.dynamic.view.JYFTextViewWithClickSpan;
import com.cyvaza.lib.square.topic.detail.TopicDataManager;
import com.cyvaza.lib.square.topic.detail.TopicDetailActivity;
import com.cyvaza.lib.square.topic.detail.TopicDetailFragment;
import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.UserInfoCache;
import com.cyvaza.libs.framework.listener.OnSingleClickListener;
import com.cyvaza.libs.framework.util.JumpUtils;
import com.cyvaza.libs.framework.util.StatisticsUtils;
import com.cyvaza.libs.framework.util.UserUtils;

import java.text.DecimalFormat;

/**
 * Implements both presenter callbacks itself, so each PraisePresenter or NoInterestPresenter it
 * creates is handed this holder and reports results straight back here.
 */
public abstract class BaseDynamicViewHolder extends MageViewHolderForFragment<ABFragment, DynamicDataBean> implements PraiseCallback, NoInterestCallback {

    protected CircleImageView avatar;

    protected TextView tvName;

    protected TextView tvAttribute;

    protected TextView tvTimeLoc;

    protected JYFTextViewWithClickSpan tvContent;

    protected ImageView ivPraiseIcon;

    protected ImageView ivCommentIcon;

    protected ImageView ivCloseIcon;

    protected TextView tvPraiseCount;

    protected TextView tvCommentCount;

    /**
     * Read once when the holder is constructed, not on each bind.
     */
    protected JYFUser mLoginUser = UserUtils.getLoginUser();

    /**
     * Post that was bound when the praise icon was tapped; kept so the async result updates that
     * post even if the holder has since been rebound to another item.
     */
    private DynamicDataBean mPraiseData;

    public BaseDynamicViewHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void findViews() {
        // Every layout used with this holder must contain these ids, since listeners are attached
        // to most of them right below.
        avatar = (CircleImageView) findViewById(R.id.iv_avatar);
        tvName = (TextView) findViewById(R.id.tv_nick_name);
        tvAttribute = (TextView) findViewById(R.id.tv_attri);
        tvContent = (JYFTextViewWithClickSpan) findViewById(R.id.tv_content);
        tvTimeLoc = (TextView) findViewById(R.id.tv_time_loc);
        tvPraiseCount = (TextView) findViewById(R.id.tv_praise_count);
        tvCommentCount = (TextView) findViewById(R.id.tv_comment_count);
        ivPraiseIcon = (ImageView) findViewById(R.id.iv_praise);
        ivCommentIcon = (ImageView) findViewById(R.id.iv_comment);
        ivCloseIcon = (ImageView) findViewById(R.id.iv_close);

        // Avatar and name share one handler; whether it navigates depends on the hosting fragment
        // (see clickAvatarNameJump).
        avatar.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                clickAvatarNameJump(getData().uid, getData().nickName);
            }
        });

        tvName.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                clickAvatarNameJump(getData().uid, getData().nickName);
            }
        });

        // The text view and the whole row both open the same detail screen, keyed by "did".
        tvContent.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                ActivityJumpBuilder
                        .create(DynamicDetailActivity.class)
                        .put("did", getData().dynamicId)
                        .go(getFragment());
            }
        });

        getItemView().setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                ActivityJumpBuilder
                        .create(DynamicDetailActivity.class)
                        .put("did", getData().dynamicId)
                        .go(getFragment());
            }
        });

        ivPraiseIcon.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {

                // Only the topic detail host reports its own statistics event; every other host
                // reports the feed event.
                if (getFragment() instanceof TopicDetailFragment) {
                    StatisticsUtils.reportEvent(getFragment().getContext(), "话题内容列表页-点击点赞|35.126");
                } else {
                    StatisticsUtils.reportEvent(getFragment().getContext(), "缘分圈列表页-点击点赞|29.115");
                }

                // Snapshot is taken before the request so that ToPraiseSuccess updates this post,
                // not whatever is bound when the result arrives.
                mPraiseData = getData();
                PraisePresenter praisePresenter = new PraisePresenter(getFragment(), BaseDynamicViewHolder.this);
                // Sends 1 when the post is currently praised (praiseStatus 1) and 0 otherwise; any
                // other status, including 2, is sent as 0.
                if (getData().praiseStatus == 1) {
                    praisePresenter.setPraise(getData().dynamicId, getData().uid, 1);
                } else {
                    praisePresenter.setPraise(getData().dynamicId, getData().uid, 0);
                }
            }
        });

        // Same detail screen as a row tap, but it also passes isShowKeyboard true.
        ivCommentIcon.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                ActivityJumpBuilder
                        .create(DynamicDetailActivity.class)
                        .put("isShowKeyboard", true)
                        .put("did", getData().dynamicId)
                        .go(getFragment());
            }
        });

        ivCloseIcon.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {

                // Item order matters: index 0 is the not-interested entry and index 1 is the
                // report entry, matching the which checks below.
                ItemListDialog.with(getFragment().getContext()).setItems(new String[]{getString(R.string.lib_square_dynamic_no_interest), getString(R.string.cr_report)}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Not interested goes through a presenter whose result is delivered to
                        // OnNoInterestSuccess; report passes the current adapter position, the
                        // post id and mode_type 1 to the report screen.
                        if (which == 0) {
                            NoInterestPresenter interestPresenter = new NoInterestPresenter(BaseDynamicViewHolder.this);
                            interestPresenter.submitNoInterest(getFragment(), getData().dynamicId, 1);
                        } else if (which == 1) {
                            //举报
                            ActivityJumpBuilder.create(SquareReportActivity.class)
                                    .put("reportIndex", getAdapterPosition())
                                    .put("reportId", getData().dynamicId)
                                    .put("mode_type", 1)
                                    .go(getFragment());
                        }
                    }
                }).show(300);
            }
        });
    }

    /**
     * Runs on every bind; each section sets both content and visibility so nothing from the
     * previously bound post survives.
     */
    @Override
    public void loadData() {

        //头像
        loadImage(avatar, getData().avatarUrl);

        //昵称
        tvName.setText(getData().nickName);

        // The close icon opens the not-interested/report menu, so it is hidden on the viewer's own
        // posts.
        if (getData().isMine) {

            ivCloseIcon.setVisibility(View.GONE);
        } else {
            ivCloseIcon.setVisibility(View.VISIBLE);
        }

        //基础属性
        setAttribute();

        //动态内容
        setContent();

        //时间地点
        setTimeLocation();

        //点赞数量
        updatePraiseNum();

        //评论数量
        updateCommentNum();
    }

    /**
     * 设置年龄、身高等属性
     */
    public void setAttribute() {

        // Age and height are added only when above zero, joined by " · "; e.g. age 25 and height
        // 170 give "25" + age suffix + " · " + "170" + cm suffix.
        StringBuilder sb = new StringBuilder();

        if (getData().age > 0) {
            sb.append(getData().age + getFragment().getResources().getString(R.string.cr_age));
        }

        if (getData().height > 0) {
            if (sb.length() > 0) {
                sb.append(" · ");
            }
            sb.append(getData().height + getFragment().getResources().getString(R.string.cr_height_unit_cm));
        }

        if (!StringUtils.isEmpty(getData().extraAttribute)) {
            sb.append(" · ");
            sb.append(getData().extraAttribute);
        }

        tvAttribute.setText(sb.toString());
    }

    /**
     * 设置动态内容
     */
    public void setContent() {

        // The literal "null" is treated as empty too, so the text view is hidden for it.
        if (StringUtils.isEmpty(getData().content) || getData().content.equals("null")) {
            tvContent.setVisibility(View.GONE);
        } else {

            tvContent.setVisibility(View.VISIBLE);

            SpannableStringBuilder ssb = new SpannableStringBuilder();

            // Expression codes become inline images at size 20 from the default package, then the
            // whole content is coloured with the primary text colour.
            SpannableString expressionChatString = ExpressionSpanUtils.toSpannable(getFragment().getContext(), getData().content, ExpressionManager.getInstance().getDefaultPackage().getExpressions(), 20);
            expressionChatString.setSpan(new ForegroundColorSpan(getFragment().getResources().getColor(R.color.cr_primary_text)),
                    0, expressionChatString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.append(expressionChatString);

            if (!StringUtils.isEmpty(getData().topicTitle)) {
                // The topic follows the content as "#title", and its click span opens the topic
                // detail screen with the title and id.
                SpannableString topicSpan = new SpannableString("#" + getData().topicTitle);
                topicSpan.setSpan(new ColorClickSpan(getFragment().getResources().getColor(R.color.lib_square_dynamic_delete_blue_color),
                        getFragment().getResources().getColor(R.color.whiteColor),
                        getFragment().getResources().getColor(R.color.comment_nickname_click_bg_color)) {

                    @Override
                    public void onClick(View widget) {

                        ActivityJumpBuilder.create(TopicDetailActivity.class)
                                .put("topic_title", getData().topicTitle)
                                .put("topic_id", getData().topicId)
                                .go(getFragment());
                    }
                }, 0, topicSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.append(topicSpan);
            }

            // Auto-linking is turned on only when the whole content is a valid URL; otherwise mask
            // and movement are cleared, because a reused view would keep the last post's settings.
            if (URLUtil.isValidUrl(getData().content)) {
                tvContent.setAutoLinkMask(Linkify.ALL);
                tvContent.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                tvContent.setAutoLinkMask(0);
                tvContent.setMovementMethod(null);
            }
            // The auto-link mask is set before setText because TextView applies it when text is
            // set.
            tvContent.setText(ssb);

            // When a topic is present, this custom movement replaces whatever movement was chosen
            // above, so the topic span receives clicks.
            if (!StringUtils.isEmpty(getData().topicTitle)) {
                tvContent.setMovementMethod(JYFTextViewWithClickSpan.ClickSpanMovement.create());
            }
        }

        // Attached even when the content is hidden. It copies the content, or the link title when
        // content is empty, and returns false so the long press is not consumed.
        tvContent.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {

                ClipboardManager cmb = (ClipboardManager) getFragment().getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                if (StringUtils.isEmpty(getData().content)) {
                    cmb.setText(getData().linkInfo.title);
                } else {
                    cmb.setText(getData().content);
                }

                return false;
            }
        });
    }

    /**
     * 设置时间、地点
     */
    public void setTimeLocation() {

        // Publish time comes first, then the location prefix and location; a location equal to the
        // literal checked below is left out.
        StringBuilder sb = new StringBuilder();

        if (!StringUtils.isEmpty(getData().publishTime)) {
            sb.append(getData().publishTime);
        }

        if (!StringUtils.isEmpty(getData().location) && !getData().location.equals("未知")) {
            sb.append(getString(R.string.lib_square_dynamic_location_from_text) + getData().location);
        }

        // INVISIBLE rather than GONE keeps the view's space in the layout when there is nothing to
        // show.
        if (StringUtils.isEmpty(sb.toString())) {
            tvTimeLoc.setVisibility(View.INVISIBLE);
            tvTimeLoc.setText("");
        } else {
            tvTimeLoc.setVisibility(View.VISIBLE);
            tvTimeLoc.setText(sb.toString());
        }
    }

    /**
     * 更新点赞数
     */
    protected void updatePraiseNum() {

        // The count is hidden only when praiseCount is zero or less and praiseUsers is empty; if
        // users exist, the number is shown even when it is 0. praiseUsers must not be null.
        if (getData().praiseCount <= 0 && getData().praiseUsers.size() <= 0) {
            tvPraiseCount.setVisibility(View.INVISIBLE);
            tvPraiseCount.setText("");
            ivPraiseIcon.setImageResource(R.drawable.lib_square_icon_praise);
        } else {

            // The selected icon is used only for praiseStatus 1.
            if (getData().praiseStatus == 1) {
                ivPraiseIcon.setImageResource(R.drawable.lib_square_icon_praise_selected);
            } else {
                ivPraiseIcon.setImageResource(R.drawable.lib_square_icon_praise);
            }

            tvPraiseCount.setText(parserNum(getData().praiseCount));
            tvPraiseCount.setVisibility(View.VISIBLE);
        }
    }

    //万
    private String parserNum(int count) {

        // Values above 9999 are shown in units of ten thousand with a W suffix, e.g. 12345 gives
        // "1.2W" and 10000 gives "1.0W"; 9999 and below print as they are.
        StringBuilder sb = new StringBuilder();

        if (count > 9999) {
            sb.append(parserCount(count));
            sb.append("W");
        } else {
            sb.append(count);
        }

        return sb.toString();
    }

    public String parserCount(int count) {
        // The "0.0" pattern always keeps one decimal and rounds half-even, e.g. 12500 / 10000 =
        // 1.25 gives "1.2".
        DecimalFormat df1 = new DecimalFormat("0.0");
        String result = df1.format(((float) count / 10000));
        return result;
    }

    protected void updateCommentNum() {

        // With at least one comment the icon switches to the selected drawable, whoever wrote the
        // comments.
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
     * Main feed and topic detail open the profile unless uid is the viewer's own; the own-post
     * list never navigates; the other-user list always navigates and reports an event; any other
     * host does nothing. uid must not be null.
     */
    protected void clickAvatarNameJump(String uid, String nickName) {

        if (getFragment() instanceof MainDynamicFragment) {

            // 头像跳转
            if (!uid.equals(UserInfoCache.getUid())) {
                JumpUtils.jumpToUser(getFragment(), uid, "cyvaza");
            }

        } else if (getFragment() instanceof MyDynamicFragment) {

            // 我的动态列表不跳转

        } else if (getFragment() instanceof OtherDynamicFragment) {

            StatisticsUtils.reportEvent(getFragment().getActivity(), "他人动态列表页-点击该用户头像|32.119");
            JumpUtils.jumpToUser(getFragment(), uid, "cyvaza");

        } else if (getFragment() instanceof TopicDetailFragment) {

            if (!uid.equals(UserInfoCache.getUid())) {
                JumpUtils.jumpToUser(getFragment(), uid, "cyvaza");
            }

        }
    }

    /**
     * Uses the post captured at tap time, falling back to the bound one. isAdd is true unless that
     * post was praised (status 1), so each success flips the state through togglePraise.
     */
    @Override
    public void ToPraiseSuccess(JYFUser praiseUser) {
        DynamicDataBean data = mPraiseData != null ? mPraiseData : getData();

        // Checked before togglePraise, so it sees the status from before this praise.
        if (data.praiseStatus == 2 && getFragment() instanceof MainDynamicFragment) {
            ((MainDynamicFragment) getFragment()).showCharmDialog(true);
        }

        // 根据赞的状态加减点赞人数量
        boolean isAdd = data.praiseStatus != 1;
        data.togglePraise(isAdd, praiseUser);

        // 点赞数更新
        if (data == getData()) {
            // The row is redrawn only if this holder still shows the same post; a rebound row
            // already shows its own data.
            updatePraiseNum();
        }

        // 发送点赞状态变化的广播
        Intent intent = new Intent("com.cyvaza.action.dynamic.notice.praise_change");
        // The local broadcast carries the post id, the direction and listType (1 main, 2 own, 3
        // other user, 4 topic); listType is left out for any other host.
        intent.putExtra("dynamic_id", data.dynamicId);
        intent.putExtra("add", isAdd);

        if (getFragment() instanceof MainDynamicFragment) {
            intent.putExtra("listType", 1);
        } else if (getFragment() instanceof MyDynamicFragment) {
            intent.putExtra("listType", 2);
        } else if (getFragment() instanceof OtherDynamicFragment) {
            intent.putExtra("listType", 3);
        } else if (getFragment() instanceof TopicDetailFragment) {
            intent.putExtra("listType", 4);
        }

        LocalBroadcastManager.getInstance(getFragment().getContext()).sendBroadcast(intent);
    }

    /**
     * Removes the post from the singleton list behind the hosting fragment and notifies its
     * adapter; -1 means the id is not in that list, so nothing changes. The range update rebinds
     * the rows after it: removing position 1 from 5 items leaves 4, and rows 1 to 3 are refreshed
     * so their adapter positions are current.
     */
    @Override
    public void OnNoInterestSuccess(String reportId) {

        if (getFragment() instanceof MainDynamicFragment) {
            int pos = DynamicDataManager.getInstance().indexOf(reportId);
            if (pos == -1) {
                return;
            }

            DynamicDataManager.getInstance().removeAt(pos);
            ((MainDynamicFragment) getFragment()).getAdapter().notifyItemRemoved(pos);
            ((MainDynamicFragment) getFragment()).getAdapter().notifyItemRangeChanged(pos, DynamicDataManager.getInstance().size() - pos);

        } else if (getFragment() instanceof MyDynamicFragment) {
            int pos = DynamicListDataManager.getInstance().indexOf(reportId);
            if (pos == -1) {
                return;
            }

            DynamicListDataManager.getInstance().removeAt(pos);
            ((MyDynamicFragment) getFragment()).getAdapter().notifyItemRemoved(pos);
            ((MyDynamicFragment) getFragment()).getAdapter().notifyItemRangeChanged(pos, DynamicListDataManager.getInstance().size() - pos);

        } else if (getFragment() instanceof OtherDynamicFragment) {

            int pos = OtherDynamicDataManager.getInstance().indexOf(reportId);
            if (pos == -1) {
                return;
            }

            OtherDynamicDataManager.getInstance().removeAt(pos);
            ((OtherDynamicFragment) getFragment()).getAdapter().notifyItemRemoved(pos);
            ((OtherDynamicFragment) getFragment()).getAdapter().notifyItemRangeChanged(pos, OtherDynamicDataManager.getInstance().size() - pos);

        } else if (getFragment() instanceof TopicDetailFragment) {

            int pos = TopicDataManager.getInstance().indexOf(reportId);
            if (pos == -1) {
                return;
            }

            TopicDataManager.getInstance().removeAt(pos);
            ((TopicDetailFragment) getFragment()).getAdapter().notifyItemRemoved(pos);
            ((TopicDetailFragment) getFragment()).getAdapter().notifyItemRangeChanged(pos, TopicDataManager.getInstance().size() - pos);
        }
    }
}
