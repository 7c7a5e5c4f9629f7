/*
 * Binds one comment row on the post detail page: emoji-parsed content, publish time, and a
 * nickname line whose names open user pages through the fragment. findViews wires the row's
 * long-press and tap listeners once, and loadData fills the views from the bound bean; the
 * listeners call getData() when they fire, so they act on whichever bean is bound at that moment.
 * A long press on your own comment asks for confirmation, then runs a DeleteCommentPresenter with
 * this holder as its DynamicCommentView. OnDeleteCommentSuccess, the callback on that interface,
 * sends a local broadcast carrying the post id and the comment id.
 */
package com.cyvaza.lib.square.dynamic.viewholder.detail;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import syvelio.framework.dialog.DialogUtils;
import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.jump.router.JumpRouter;
import syvelio.mage.utils.DensityUtils;

import com.cyvaza.lib.square.R;
import com.cyvaza.lib.square.dynamic.bean.DynamicCommentBean;
import com.cyvaza.lib.square.dynamic.callback.DynamicCommentView;
import com.cyvaza.lib.square.dynamic.fragment.DynamicDetailFragment;
import com.cyvaza.lib.square.dynamic.presenter.DeleteCommentPresenter;
import com.cyvaza.lib.square.dynamic.view.JYFTextViewWithClickSpan;
import com.cyvaza.lib.square.dynamic.view.NicknameClickSpan;
import com.cyvaza.libs.framework.cache.UserInfoCache;
import com.cyvaza.libs.framework.emoji.TextEmojiHelper;
import com.cyvaza.libs.framework.listener.OnItemLongClickListener;
import com.cyvaza.libs.framework.listener.OnSingleClickListener;
import com.cyvaza.libs.framework.util.UserManager;

/**
 * 动态详情页面 - 评论 item 布局
 */
public class DetailCommentItemViewHolder extends MageViewHolderForFragment<DynamicDetailFragment, DynamicCommentBean> implements DynamicCommentView {

    /**
     * Layout resource this holder's findViewById lookups expect; the itemView passed to the
     * constructor must contain tv_nick_name, tv_content and tv_time.
     */
    public static int LAYOUT_ID = R.layout.lib_square_dynamic_detail_comment_item;

    private JYFTextViewWithClickSpan tvName;
    private TextView tvContent, tvTime;

    public DetailCommentItemViewHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void findViews() {
        tvName = findViewById(R.id.tv_nick_name);
        tvContent = findViewById(R.id.tv_content);
        tvTime = findViewById(R.id.tv_time);
        // Long press opens a delete dialog only when the comment's uid equals the cached current
        // user id. The listener returns true only when the dialog was shown.
        getItemView().setOnLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(View mageItemView) {
                // 只有自己的评论才能删除
                if (getData().uid.equals(UserInfoCache.getUserId())) {
                    DialogUtils.createAlertBuilder(getFragment().getContext())
                            .setMessage(R.string.lib_square_dynamic_menu_delete_comment)
                            .setNegativeButton(R.string.cr_cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            }).setPositiveButton(R.string.cr_delete, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // A new presenter is made for each confirmed delete, and this holder
                            // is passed as the callback view. The comment id is read when the
                            // button is pressed, not when the dialog opened.
                            new DeleteCommentPresenter(getFragment(), DetailCommentItemViewHolder.this).deleteComment(getData().commentId);
                        }
                    }).show();
                    return true;
                }

                return false;
            }
        });

        getItemView().setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View mageItemView) {
                // Before a reply can start, a user with avatarState 0 for whom isAvatarMissing is
                // true is sent to the avatar upload route instead. setAvatarPrompted(false) is
                // called before that jump.
                if (UserManager.getCurrentUser().avatarState == 0 && UserManager.isAvatarMissing()) {
                    UserManager.setAvatarPrompted(false);
                    JumpRouter.build("UploadAvatarActivity")
                            .putExtra("page_id", "255000")
                            .start(getFragment());
                } else {
                    // Otherwise the fragment's input presenter opens reply input aimed at this
                    // row's comment bean.
                    getFragment().getInputPresenter().showReplyInput(getData());
                }
            }
        });
    }

    @Override
    public void loadData() {
        // Emoji images are sized 18dp square, converted to pixels for the fragment's context, so
        // they match the width and height the text helper receives.
        tvContent.setText(TextEmojiHelper.getInstance().parseEmoji(getData().content, DensityUtils.dp2px(getFragment().getContext(), 18.0f), DensityUtils.dp2px(getFragment().getContext(), 18.0f)));
        tvTime.setText(getData().publishTime);

        // Starts empty and receives either one span (plain comment) or three spans (reply),
        // appended in reading order.
        SpannableStringBuilder spanStr = new SpannableStringBuilder();

        if (getData().isReply) {
            // 回复：评论人昵称 + 回复文案 + 被回复人昵称

            // 评论人昵称
            SpannableString checkTypeSpan1 = new SpannableString(getData().nickname);
            // Each nickname gets its own NicknameClickSpan built from three color resources, with
            // onClick overridden so a tap on the commenter's name opens that user's page by uid.
            checkTypeSpan1.setSpan(new NicknameClickSpan(getFragment().getResources().getColor(R.color.cr_praise_text_color),
                    getFragment().getResources().getColor(R.color.whiteColor),
                    getFragment().getResources().getColor(R.color.comment_nickname_click_bg_color)) {
                @Override
                public void onClick(View widget) {
                    getFragment().openUserPage(getData().uid);
                }
            }, 0, checkTypeSpan1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // 回复文案
            SpannableString checkTypeSpan2 = new SpannableString(getString(R.string.lib_square_dynamic_reply_text));
            // The reply wording only gets a foreground color and no click handling, so in a reply
            // only the two names respond to taps.
            checkTypeSpan2.setSpan(new ForegroundColorSpan(getFragment().getResources().getColor(R.color.cr_primary_text)),
                    0, checkTypeSpan2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // 被回复人昵称
            SpannableString checkTypeSpan3 = new SpannableString(getData().replyNickname);
            checkTypeSpan3.setSpan(new NicknameClickSpan(getFragment().getResources().getColor(R.color.cr_praise_text_color),
                    getFragment().getResources().getColor(R.color.whiteColor),
                    getFragment().getResources().getColor(R.color.comment_nickname_click_bg_color)) {
                @Override
                public void onClick(View widget) {
                    // This span uses replyUid, so tapping the second name opens the replied-to
                    // user's page rather than the commenter's.
                    getFragment().openUserPage(getData().replyUid);
                }
            }, 0, checkTypeSpan3.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Appending keeps each span on its own text. With nickname "A", reply text R and reply
            // nickname "B", the line reads A, then R, then B, with clicks only on A and B.
            spanStr.append(checkTypeSpan1);
            spanStr.append(checkTypeSpan2);
            spanStr.append(checkTypeSpan3);

        } else {
            // 评论：仅评论人昵称
            SpannableString checkTypeSpan1 = new SpannableString(getData().nickname);
            checkTypeSpan1.setSpan(new NicknameClickSpan(getFragment().getResources().getColor(R.color.cr_praise_text_color),
                    getFragment().getResources().getColor(R.color.whiteColor),
                    getFragment().getResources().getColor(R.color.comment_nickname_click_bg_color)) {
                @Override
                public void onClick(View widget) {
                    getFragment().openUserPage(getData().uid);
                }
            }, 0, checkTypeSpan1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            spanStr.append(checkTypeSpan1);

        }

        // 给TextView设置点击事件监听
        tvName.setText(spanStr);
        // Set after the text so touches on the nickname spans go through the view's
        // ClickSpanMovement and reach their onClick overrides.
        tvName.setMovementMethod(JYFTextViewWithClickSpan.ClickSpanMovement.getInstance());

    }

    @Override
    public void OnDeleteCommentSuccess(String commentId) {
        // The post id comes from the fragment's list presenter, not from this row's bean.
        // LocalBroadcastManager delivers the intent only to receivers in this app process
        // registered for this action.
        Intent intent = new Intent("com.cyvaza.action.dynamic.notice.comment_change");
        intent.putExtra("dynamic_id", getFragment().getListPresenter().getDynamicData().dynamicId);
        intent.putExtra("commentId", commentId);
        LocalBroadcastManager.getInstance(getFragment().getContext()).sendBroadcast(intent);
    }
}
