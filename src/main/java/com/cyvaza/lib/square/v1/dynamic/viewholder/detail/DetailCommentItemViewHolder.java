/*
 * Renders one comment row and wires its gestures. loadData fills the content with 18dp smiley
 * images, the time, and a name line made of clickable spans: the commenter's nickname alone, or
 * commenter, reply text and replied-to nickname when isReply is set. Each name opens that user's
 * profile through the fragment. A long press on the user's own comment asks for confirmation, then
 * hands the commentId to a new DeleteCommentPresenter, which reports back through
 * OnDeleteCommentSuccess; that callback broadcasts the change locally. A plain tap either sends a
 * user without an avatar to the upload screen once, or starts a reply through the fragment's
 * comment input controller.
 */
package com.cyvaza.lib.square.v1.dynamic.viewholder.detail;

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

import syvelio.framework.dialog.AlertDialogBuilder;
import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.jump.activity.ActivityJumper;
import syvelio.mage.util.DensityUtil;

import com.cyvaza.lib.square.R;
import com.cyvaza.lib.square.common.view.JYFTextViewWithClickSpan;
import com.cyvaza.lib.square.v1.dynamic.listener.DeleteCommentListener;
import com.cyvaza.lib.square.v1.dynamic.bean.DynamicCommentBean;
import com.cyvaza.lib.square.v1.dynamic.fragment.DynamicDetailFragment;
import com.cyvaza.lib.square.v1.dynamic.presenter.DeleteCommentPresenter;
import com.cyvaza.lib.square.v1.dynamic.view.ColoredClickableSpan;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.f.SmileyParser;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.listener.FragmentListener;
import com.cyvaza.libs.framework.util.UserPrefs;

/**
 * Implements DeleteCommentListener so the presenter created on long press can call back into this
 * row.
 */
public class DetailCommentItemViewHolder extends MageViewHolderForFragment<DynamicDetailFragment, DynamicCommentBean> implements DeleteCommentListener {

    /**
     * Row layout resource that must contain tv_nick_name, tv_content and tv_time for findViews.
     */
    public static int LAYOUT_ID = R.layout.lib_square_dynamic_detail_comment_item;

    private TextView tvContent;
    /**
     * Custom TextView type so its own click-span movement method can be set in loadData.
     */
    private JYFTextViewWithClickSpan tvName;
    private TextView tvTime;

    public DetailCommentItemViewHolder(@NonNull Fragment fragment, @NonNull View layout) {
        super(fragment, layout);
    }

    @Override
    public void findViews() {
        // findViews only caches views and attaches listeners; the listeners call getData() when
        // the event fires, so they act on whichever bean is bound at that moment.
        tvName = (JYFTextViewWithClickSpan) findViewById(R.id.tv_nick_name);
        tvContent = (TextView) findViewById(R.id.tv_content);
        tvTime = (TextView) findViewById(R.id.tv_time);

        // 长按自己的评论可删除
        getItemView().setOnLongClickListener(new FragmentListener() {
            @Override
            public boolean onSingleLongClick(View v) {
                // Only comments whose uid equals the login session key can be deleted; equals is
                // called on uid, so uid must be non-null here.
                if (getData().uid.equals(LoginCache.getSessionKey())) {
                    AlertDialogBuilder.with(getFragment().getContext())
                            .setMessage(R.string.lib_square_dynamic_menu_delete_comment)
                            .setNegativeButton(R.string.cr_cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            }).setPositiveButton(R.string.cr_delete, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // A fresh presenter is built per confirmed delete, with this holder as
                            // listener so success arrives in OnDeleteCommentSuccess.
                            DeleteCommentPresenter deleteCommentPresenter = new DeleteCommentPresenter(getFragment(), DetailCommentItemViewHolder.this);

                            deleteCommentPresenter.deleteComment(getData().commentId);
                        }
                    }).show();
                    // Returning true consumes the long press; returning false for other users'
                    // comments leaves it unconsumed, so normal click handling can still run.
                    return true;
                }
                return false;
            }
        });

        getItemView().setOnClickListener(new ActivityListener() {
            @Override
            public void onSingleClick(View v) {
                // A user with avatarStatus 0 and the tip flag on is sent to avatar upload instead
                // of replying; the flag is cleared first, so the next tap replies.
                if (UserPrefs.getCurrentUser().avatarStatus == 0
                        && UserPrefs.isAvatarTipEnabled()) {
                    UserPrefs.setAvatarTipEnabled(false);
                    ActivityJumper.create("UploadAvatarActivity")
                            .putExtra("page_id", "255000")
                            .go(getFragment());
                } else {
                    // Passes the whole bean so the input controller knows which comment is being
                    // answered.
                    getFragment().getCommentInputController().onReplyClick(getData());
                }
            }
        });
    }

    @Override
    public void loadData() {
        // Smiley width and height are both 18dp converted to pixels, e.g. 54px at a density of
        // 3.0.
        tvContent.setText(SmileyParser.getInstance().parse(getData().content, DensityUtil.dp2px(getFragment().getContext(), 18.0F), DensityUtil.dp2px(getFragment().getContext(), 18.0F)));
        tvTime.setText(getData().time);

        // The name line is rebuilt on each bind, so spans from a previously bound bean never carry
        // over.
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        // Reply rows read nickName, reply text, replyNickName; each name gets its own clickable
        // span aimed at its own id (uid or replyUid).
        if (getData().isReply) {

            SpannableString span1 = new SpannableString(getData().nickName);
            // The span takes three colors: text, white, and click background; its click opens the
            // commenter's profile.
            span1.setSpan(new ColoredClickableSpan(getFragment().getResources().getColor(R.color.cr_praise_text_color), getFragment().getResources().getColor(R.color.whiteColor), getFragment().getResources().getColor(R.color.comment_nickname_click_bg_color)) {
                @Override
                public void onClick(View view) {
                    getFragment().openUserProfile(getData().uid);
                }
            }, 0, span1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // The connector text is only coloured, not clickable.
            SpannableString span2 = new SpannableString(getString(R.string.lib_square_dynamic_reply_text));
            span2.setSpan(new ForegroundColorSpan(getFragment().getResources().getColor(R.color.cr_primary_text)), 0, span2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            SpannableString span3 = new SpannableString(getData().replyNickName);
            span3.setSpan(new ColoredClickableSpan(getFragment().getResources().getColor(R.color.cr_praise_text_color), getFragment().getResources().getColor(R.color.whiteColor), getFragment().getResources().getColor(R.color.comment_nickname_click_bg_color)) {
                @Override
                public void onClick(View view) {
                    getFragment().openUserProfile(getData().replyUid);
                }
            }, 0, span3.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


            ssb.append(span1).append(span2).append(span3);
        } else {

            // Non-reply rows show only the commenter's name.
            SpannableString span1 = new SpannableString(getData().nickName);
            span1.setSpan(new ColoredClickableSpan(getFragment().getResources().getColor(R.color.cr_praise_text_color), getFragment().getResources().getColor(R.color.whiteColor), getFragment().getResources().getColor(R.color.comment_nickname_click_bg_color)) {
                @Override
                public void onClick(View view) {
                    getFragment().openUserProfile(getData().uid);
                }
            }, 0, span1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            ssb.append(span1);
        }

        tvName.setText(ssb);
        // The spans only receive taps once this movement method is set; the custom view's own
        // method is used.
        tvName.setMovementMethod(JYFTextViewWithClickSpan.ClickSpanMovementMethod.getInstance());

    }

    @Override
    public void OnDeleteCommentSuccess(String commentID) {

        // The row is not removed here; receivers get the post id from the fragment's detail
        // presenter and the deleted comment id.
        Intent intent = new Intent("com.cyvaza.action.dynamic.notice.comment_change");
        intent.putExtra("dynamic_id", getFragment().getDetailPresenter().getData().dynamicId);
        intent.putExtra("commentId", commentID);
        LocalBroadcastManager.getInstance(getFragment().getContext()).sendBroadcast(intent);

    }
}
