/*
 * Base view holder for one dynamic-feed item on a profile page: it fills shared parts of the row
 * from the bound FateDynamicBean and routes comment actions to the hosting screen. Subclasses are
 * expected to bind the protected view fields, then call setAttriInfo, updatePraiseNum,
 * updateCommentNum and setPraiseCommentBgVisible to fill the attribute line, the praise names, the
 * comment list and the backgrounds. Each of these reads getData() and rebuilds its views from
 * scratch, so calling one again after the bean changes refreshes that section. The constructor
 * builds the four presenters, passing this holder as their callback.
 */
package com.cyvaza.profile.adapter.viewholder;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.framework.dialog.PopupBuilder;
import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.utils.DensityUtils;
import syvelio.mage.utils.StringUtils;

import com.cyvaza.framework.beans.DynamicCommentBean;
import com.cyvaza.framework.beans.FateDynamicBean;
import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.callback.CheckFateCircleCallback;
import com.cyvaza.framework.callback.DeleteCommentCallback;
import com.cyvaza.framework.callback.DeleteDynamicCallback;
import com.cyvaza.framework.callback.PraiseCallback;
import com.cyvaza.framework.mvp.presenter.CheckFateCirclePresenter;
import com.cyvaza.framework.mvp.presenter.DeleteCommentPresenter;
import com.cyvaza.framework.mvp.presenter.DeleteDynamicPresenter;
import com.cyvaza.framework.mvp.presenter.PraisePresenter;
import com.cyvaza.framework.view.JY_AvoidRepeatClickRelativeLayout;
import com.cyvaza.framework.view.JY_AvoidRepeatClickTextView;
import com.cyvaza.framework.view.JY_CircularImage;
import com.cyvaza.framework.view.JY_TextViewWithClickSpan;
import com.cyvaza.profile.R;
import com.cyvaza.profile.activity.ProfileActivityOld;
import com.cyvaza.profile.fragment.ProfileDynamicFragment;
import com.cyvaza.utils.ActionSheetHelper;
import com.cyvaza.utils.EmojiConverter;
import com.cyvaza.utils.ExpressLayoutConfig;

/**
 * 功能描述:个人玩缘动态列表的Item的Base类
 */

public abstract class ProfileDynamicBaseViewholder extends MageViewHolderForFragment<ProfileDynamicFragment, FateDynamicBean>
        implements View.OnClickListener, PraiseCallback, DeleteDynamicCallback, DeleteCommentCallback,
        CheckFateCircleCallback {

    /**
     * 当前用户
     */
    protected UserInfo mLoginUser = ExpressLayoutConfig.getLoginUser();
    /**
     * Shared converter used by addComment to turn emoji markup in the built comment text into 15dp
     * images.
     */
    protected EmojiConverter mEmojiParser = EmojiConverter.getInstance();

    public ProfileDynamicBaseViewholder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
        // Runs after the field initializers above, so mLoginUser and mEmojiParser are already set
        // when the presenters are built.
        initPresenter();
    }

    /**
     * 初始化Presenter
     */
    private void initPresenter() {
        // 初始化点赞presenter
        toPraiseOrCanclePresenter = new PraisePresenter(this);
        // 初始化删除自己动态presenter
        deleteSelfDynamicPresenter = new DeleteDynamicPresenter(this);
        // 初始化删除自己评论presenter
        deleteSelfCommentPresenter = new DeleteCommentPresenter(this);
        // 初始化检查跳转玩缘圈
        checkGoFateCirclePresenter = new CheckFateCirclePresenter(this);
    }

    /**
     * 获取格式化string
     */
    protected String getFormatString(int id, int number) {

        // The resource string is used as a format pattern. It must hold placeholders for the title
        // string and, when a number is passed, for that number too.
        String temp = getFragment().getResources().getString(id);

        // Always supplies the profile-dynamic title as the first format argument, whatever id is
        // passed.
        String number2 = getFragment().getResources().getString(R.string.jy_stat_profile_dynamic_title);

        // -1 is the marker for "no number". For example, getFormatString(id, 5) formats with
        // (title, 5), while getFormatString(id, -1) formats with the title only.
        if (number != -1) {
            return String.format(temp, number2, number);
        } else {
            return String.format(temp, number2);
        }
    }

    /**
     * 获取点赞昵称
     */
    protected SpannableStringBuilder getPraiseNames() {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        stringBuilder.clearSpans();

        // A null or empty praise list leaves the builder empty, so the praise names view shows
        // nothing.
        if (getData().praiseList != null && getData().praiseList.size() > 0) {
            for (int i = 0; i < getData().praiseList.size(); i++) {
                SpannableString ss = new SpannableString(getData().praiseList.get(i).nickname);
                // The whole nickname becomes one clickable span. It carries the normal, white and
                // pressed-background colours plus the index i, so a click can find which praise
                // entry was tapped.
                ss.setSpan(new PraiseNameClickListener(this, getFragment().getResources().getColor(R.color
                        .dynamic_comment_name_blue_color), getFragment().getResources().getColor(R.color
                        .whiteColor), getFragment().getResources().getColor(R.color.comment_nickname_click_bg_color), i), 0, ss
                        .length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                stringBuilder.append(ss);

                // A comma goes between names but not after the last one. Three names give "A,B,C"
                // with two commas, and one name gives no comma.
                if (i != getData().praiseList.size() - 1) {
                    SpannableString spanComma = new SpannableString(",");
                    spanComma.setSpan(new ForegroundColorSpan(Color.parseColor("#196cc6")), 0, spanComma.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    stringBuilder.append(spanComma);
                }
            }
        }

        return stringBuilder;
    }

    /**
     * 设置动态的属性
     */
    protected void setAttriInfo() {
        // The attribute row is always shown. Only its individual fields hide themselves when they
        // have no value.
        attriInfo.setVisibility(View.VISIBLE);

        // Zero or negative means "not set" and hides the view. A height of 170 shows as "170"
        // followed by the cm unit string.
        if (getData().height > 0) {
            tvHeight.setVisibility(View.VISIBLE);
            tvHeight.setText(getData().height + getFragment().getString(R.string.jy_height_unit_cm));
        } else {
            tvHeight.setVisibility(View.GONE);
        }

        if (getData().age > 0) {
            tvAge.setVisibility(View.VISIBLE);
            tvAge.setText(getData().age + getFragment().getString(R.string.jy_age));
        } else {
            tvAge.setVisibility(View.GONE);
        }

        // The phone field is hidden when empty and otherwise shown as is. tvLocation is not
        // touched by this method.
        if (StringUtils.isEmpty(getData().phone)) {
            tvPhone.setVisibility(View.GONE);
        } else {
            tvPhone.setVisibility(View.VISIBLE);
            tvPhone.setText(getData().phone);
        }
    }

    /**
     * 设置点赞和评论的分割线
     */
    protected void setPraiseCommentBgVisible() {
        // The divider appears only when the item has both comments and praises. For example, 3
        // comments and 0 praises hide it.
        if (getData().commentCount > 0) {
            if (getData().praiseCount > 0) {
                dividerLine.setVisibility(View.VISIBLE);
            } else {
                dividerLine.setVisibility(View.GONE);
            }
        } else {
            dividerLine.setVisibility(View.GONE);
        }

        // The shared background is shown if there is any praise count, any praise entry or any
        // comment. The visibility check avoids a redundant set when it is already visible.
        if (getData().praiseCount > 0 || getData().praiseList.size() > 0 || getData().commentCount > 0) {
            if (praiseCommentsBg.getVisibility() != View.VISIBLE) {
                praiseCommentsBg.setVisibility(View.VISIBLE);
            }
        } else {
            praiseCommentsBg.setVisibility(View.GONE);
        }
    }

    /**
     * 显示评论框
     *
     * @param replyBean
     */
    public void showCommonInput(DynamicCommentBean replyBean) {
        // The adapter position is passed on so the activity can scroll to this row.
        int currentPosition = getAdapterPosition();

        // 如果是回复动态的评论
        if (replyBean == null) {
            // With no reply target, the activity is asked to scroll to this dynamic's comment
            // input. Outside ProfileActivityOld nothing happens.
            if (getFragment().getActivity() instanceof ProfileActivityOld) {
                ((ProfileActivityOld) getFragment().getActivity()).scrollToComment(currentPosition, getData().dynamicId);
            }
        } else {
            // Replying to a specific comment also hands the activity that comment bean.
            if (getFragment().getActivity() instanceof ProfileActivityOld) {
                ((ProfileActivityOld) getFragment().getActivity()).replyToComment(currentPosition, getData().dynamicId, replyBean);
            }
        }
    }

    /**
     * 显示菜单弹出框
     *
     * @param bean 所选中的评论信息
     */
    public void showMenuDialog(final DynamicCommentBean bean) {
        // A comment counts as the user's own when bean.likeCount equals the logged-in uid.
        // addComment uses the same test to decide whether a tap opens input.
        if (bean.likeCount != mLoginUser.uid) { // 不是自己的评论，出复制菜单
            // The two items, copy then cancel, are handled by CommentMenuDialogListener for this
            // bean.
            PopupBuilder.with(getFragment().getActivity())
                    .setItems(new String[]{
                            getFragment().getContext().getString(R.string.jy_menu_copy),
                            getFragment().getContext().getString(R.string.jy_cancel)},
                            new CommentMenuDialogListener(this, bean)).show();
        } else { // 是自己的评论，出删除弹窗
            // For the user's own comment, a delete confirmation sheet is shown instead of the copy
            // menu.
            ActionSheetHelper.show(getFragment().getActivity(),
                    new DeleteCommentConfirmListener(this, bean));
        }
    }

    /**
     * 添加的评论
     *
     * @param bean
     */
    protected void addComment(DynamicCommentBean bean) {
        // Each call inflates a new row and appends it to ll_comment_container. updateCommentNum
        // clears the container first, so rows do not pile up.
        View view = View.inflate(getFragment().getContext(), R.layout.jy_fatecircle_item_dynamic_comment, null);
        JY_TextViewWithClickSpan commentContent = (JY_TextViewWithClickSpan) view.findViewById(R.id.tv_comment_content);

        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        // When bean.liked is true, the line reads as "bean.avatar, reply text, bean.uid", with
        // both name parts clickable. Otherwise only bean.avatar is shown, using the plain click
        // listener.
        if (bean.liked) {
            // 昵称
            SpannableString span2 = new SpannableString(bean.avatar);
            span2.setSpan(new CommentNameClickListener(this, getFragment().getResources().getColor(R.color
                    .dynamic_comment_name_blue_color), getFragment().getResources().getColor(R.color.whiteColor),
                    getFragment().getResources().getColor(R.color.comment_nickname_click_bg_color),
                    bean), 0, span2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // The reply connector text is styled black so it does not look like a clickable name.
            SpannableString span3 = new SpannableString(getString(R.string.jy_framework_reply_text));
            span3.setSpan(new ForegroundColorSpan(getFragment().getResources().getColor(R.color
                    .dynamic_comment_black_color)), 0, span3.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // 昵称
            SpannableString span5 = new SpannableString(bean.uid);
            span5.setSpan(new ReplyTargetClickListener(this, getFragment().getResources().getColor(R.color
                    .dynamic_comment_name_blue_color), getFragment().getResources().getColor(R.color.whiteColor),
                    getFragment().getResources().getColor(R.color.comment_nickname_click_bg_color),
                    bean), 0, span5.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            stringBuilder.append(span2);
            stringBuilder.append(span3);
            stringBuilder.append(span5);
        } else {
            // 昵称
            SpannableString span2 = new SpannableString(bean.avatar);
            span2.setSpan(new CommentNameClickListenerPlain(this, getFragment().getResources().getColor(R.color
                    .dynamic_comment_name_blue_color), getFragment().getResources().getColor(R.color.whiteColor),
                    getFragment().getResources().getColor(R.color.comment_nickname_click_bg_color),
                    bean), 0, span2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            stringBuilder.append(span2);
        }

        // 冒号和评论内容
        SpannableString span6 = new SpannableString("：" + bean.nickname);
        // The full-width colon and bean.nickname form the comment body in black. This part is
        // appended last in both branches.
        span6.setSpan(new ForegroundColorSpan(getFragment().getResources().getColor(R.color
                .dynamic_comment_black_color)), 0, span6.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        stringBuilder.append(span6);

        // 添加表情图
        commentContent.setText(mEmojiParser.convert(stringBuilder,
                DensityUtils.dp2px(getFragment().getContext(), 15.0F),
                DensityUtils.dp2px(getFragment().getContext(), 15.0F)));

        // The click-span movement method lets the name spans get taps while the whole view stays
        // clickable.
        commentContent.setClickable(true);
        commentContent.setMovementMethod(JY_TextViewWithClickSpan.ClickSpanMovementMethod.getInstance());
        // The bean is stored as the tag so the shared onClick handler can tell which comment was
        // tapped.
        commentContent.setTag(bean);

        // Tapping only opens input for other users' comments. Long press is attached for every
        // comment, so it can lead to copy or delete.
        if (bean.likeCount != mLoginUser.uid) {
            commentContent.setOnClickListener(this);
        }

        commentContent.setOnLongClickListener(new CommentLongClickListener(this, bean));

        ll_comment_container.addView(view);
    }

    /**
     * moreNum is the full commentCount, not the number left over. It is formatted straight into
     * the "check more" text.
     */
    protected void addCommentMore(int moreNum) {
        View view = View.inflate(getFragment().getContext(), R.layout.jy_fatecircle_item_dynamic_comment_more, null);
        TextView commentContent = (TextView) view.findViewById(R.id.txt_more);
        commentContent.setText(String.format(getFragment().getString(R.string.jy_fate_check_more_comment), moreNum));
        commentContent.setVisibility(View.VISIBLE);
        // This holder's onClick handles the "more" row, like the comment rows.
        commentContent.setOnClickListener(this);
        ll_comment_container.addView(view);
    }

    /**
     * 更新评论列表
     */
    protected void updateCommentNum() {
        if (getData().commentCount > 0) {
            if (baseCommentContainer.getVisibility() != View.VISIBLE) {
                baseCommentContainer.setVisibility(View.VISIBLE);
            }

            // All rows are removed before being rebuilt, so calling this again on the same holder
            // does not duplicate comments.
            ll_comment_container.setVisibility(View.VISIBLE);
            ll_comment_container.removeAllViews();

            // If the count is positive but the list is null or empty, the container stays visible
            // with no rows.
            if (getData().commentList != null && getData().commentList.size() > 0) {
                // At most 30 rows are drawn, and a "more" row is added when the count is above 30
                // or above the list size. For count 45 and list 10, 10 rows plus "more(45)" are
                // drawn. For count 12 and list 8, 8 rows plus "more(12)" are drawn.
                if (getData().commentCount > getData().commentList.size() || getData().commentCount > 30) {
                    // 如果实际评论数大于holder中评论数量或者实际评论数大于所设定的每条动态最大显示的数量
                    if (getData().commentCount > 30) {
                        // Stops at 30 or the list length, whichever comes first.
                        for (int i = 0; i < 30 && i < getData().commentList.size(); i++) {
                            addComment(getData().commentList.get(i));
                        }

                        addCommentMore(getData().commentCount);
                    } else {
                        for (int i = 0; i < getData().commentList.size(); i++) {
                            addComment(getData().commentList.get(i));
                        }
                        addCommentMore(getData().commentCount);
                    }
                } else {
                    // Here the count is at most the list size. For count 40 and list 40, rows 0 to
                    // 29 plus "more(40)" are drawn. For count 12 and list 20, all 20 rows are
                    // drawn with no "more" row.
                    if (getData().commentCount > 30) {
                        for (int i = 0; i < 30; i++) {
                            addComment(getData().commentList.get(i));
                        }

                        addCommentMore(getData().commentCount);
                    } else {
                        for (int i = 0; i < getData().commentList.size(); i++) {
                            addComment(getData().commentList.get(i));
                        }
                    }
                }
            }
        } else {
            // With no comments only the list is hidden. baseCommentContainer keeps its visibility,
            // which updatePraiseNum may still need.
            ll_comment_container.setVisibility(View.GONE);
        }
    }


    /**
     * 更新点赞数量
     */
    protected void updatePraiseNum() {
        // Either a positive praise count or a non-empty praise list is enough to show the praise
        // row.
        if (getData().praiseCount > 0 || getData().praiseList.size() > 0) {
            if (baseCommentContainer.getVisibility() != View.VISIBLE) {
                baseCommentContainer.setVisibility(View.VISIBLE);
            }

            rl_praise_container.setVisibility(View.VISIBLE);

            // A praiseState of 1 shows the selected icon. Any other value shows the normal icon.
            if (getData().praiseState == 1) {
                iv_praise.setImageResource(R.drawable.jy_fatecircle_fate_praise_selected);
            } else {
                iv_praise.setImageResource(R.drawable.jy_fatecircle_fate_praise_normal);
            }

            // The movement method must be set so the name spans from getPraiseNames receive
            // clicks.
            tv_praise_names.setMovementMethod(JY_TextViewWithClickSpan.ClickSpanMovementMethod.getInstance());
            tv_praise_names.setText(getPraiseNames());
        } else {
            rl_praise_container.setVisibility(View.GONE);
            // The icon is reset to normal even while hidden, so a reused holder does not keep a
            // selected icon from earlier data.
            iv_praise.setImageResource(R.drawable.jy_fatecircle_fate_praise_normal);
        }
    }

    // 动态
    protected JY_CircularImage avatar;
    /**
     * These view fields are only read in this class, so each must be set before any method that
     * touches it runs.
     */
    protected TextView dynamicContent;
    // 昵称
    protected JY_AvoidRepeatClickTextView nickName;
    // 时间
    protected TextView dynamicTimeText;
    // 删除按钮
    protected ImageView ivDelete;
    // 赞
    protected ImageView iv_praise;
    // 点赞用户
    protected JY_TextViewWithClickSpan tv_praise_names;
    // 评论的item
    protected LinearLayout ll_comment_container;
    // 点赞
    protected JY_AvoidRepeatClickRelativeLayout rl_praise;
    // 评论
    protected JY_AvoidRepeatClickRelativeLayout rl_comment;
    // item分割线
    protected View itemDivider;
    protected TextView mHeaderDate;

    // 属性信息
    protected LinearLayout attriInfo;
    // 属性
    protected TextView tvHeight, tvAge, tvLocation, tvPhone;

    protected TextView activityContent;
    protected RelativeLayout activityLayout;

    protected LinearLayout praiseCommentsBg;

    protected RelativeLayout rl_praise_container;
    protected LinearLayout baseCommentContainer;
    protected View dividerLine;

    // presenter
    protected PraisePresenter toPraiseOrCanclePresenter;
    /**
     * The four presenters are created once per holder in initPresenter and all report back to this
     * holder through the implemented callback interfaces.
     */
    protected CheckFateCirclePresenter checkGoFateCirclePresenter;
    protected DeleteDynamicPresenter deleteSelfDynamicPresenter;
    protected DeleteCommentPresenter deleteSelfCommentPresenter;
}
