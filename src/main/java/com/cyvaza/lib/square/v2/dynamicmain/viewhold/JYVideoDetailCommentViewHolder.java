/*
 * Renders one comment row on the video detail page and handles taps on it. loadData builds one
 * styled string: the commenter's nickname (plus, for replies, the replied-to nickname) tinted,
 * followed by the comment body converted to expression spans. A tap opens the reply flow through
 * an A/B-selected strategy unless the comment is the user's own. A long press on one's own comment
 * offers deletion through CommentDeleteRequest, whose success callback sends a local broadcast.
 * The host fragment must be a JYVideoDetailFragment, and also a MageFragment for deletion, because
 * getFragment() is cast to both.
 */
package com.cyvaza.lib.square.v2.dynamicmain.viewhold;

import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import syvelio.app.effect.expressions.widget.AEExpressionSpanTextView;
import syvelio.framework.dialog.AlertDialogBuilder;
import syvelio.framework.fragment.MageFragment;
import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.utils.DensityUtil;

import com.cyvaza.lib.square.R;
import com.cyvaza.lib.square.v1.dynamic.listener.DeleteCommentListener;
import com.cyvaza.lib.square.v2.action.comment.DynamicStrategy;
import com.cyvaza.lib.square.v2.dynamicmain.fragment.JYVideoDetailFragment;
import com.cyvaza.lib.square.v2.dynamicmain.model.MomentCommentModel;
import com.cyvaza.lib.square.v2.model.NSquareDynamicModel;
import com.cyvaza.lib.square.v2.momentdetail.comment.CommentDeleteRequest;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.util.SpmReporter;
import com.cyvaza.sdk.abtest.AbTestManager;

public class JYVideoDetailCommentViewHolder extends MageViewHolderForFragment<Fragment, MomentCommentModel> implements DeleteCommentListener {
    public static int LAYOUT_ID = R.layout.lib_square_video_detail_comment_item;
    private AEExpressionSpanTextView tvComment;
    /**
     * Reports back to this holder through the DeleteCommentListener callback
     * OnDeleteCommentSuccess.
     */
    private final CommentDeleteRequest deleteCommentPresenter = new CommentDeleteRequest(this);

    public JYVideoDetailCommentViewHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);

    }

    @Override
    public void loadData() {
        if (getFragment().getContext() != null) {
            // Expression images are sized to 1.2 times the text height, converted from pixels to
            // dp; for example, 40 px text gives 48 px, which is then divided by the screen
            // density. This step is skipped while the fragment has no context.
            tvComment.setSpanSizeDP(DensityUtil.pxToDp(getFragment().getContext(), tvComment.getTextSize() * 1.2f));
        }
        if (getData().isReplied()) {
            String mNick = getData().getNickname();
            String fNick = getData().getReplyNickname();
            // If either nickname is null, nothing is set and the view keeps its previous text.
            if (mNick != null && fNick != null) {
                SpannableString nickSpans = new SpannableString(mNick + "回复" + fNick + ":");
                nickSpans.setSpan(new ForegroundColorSpan(getColor(R.color.color_FBE99C)), 0, mNick.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                // Indices follow the layout nick + the two characters 回复 + reply nick + colon. For
                // "Ann" and "Bo", the string "Ann回复Bo:" has length 8; the first span covers 0..3
                // ("Ann") and this one covers 5..8 ("Bo:"), so 回复 stays untinted.
                nickSpans.setSpan(new ForegroundColorSpan(getColor(R.color.color_FBE99C)), mNick.length() + 2, mNick.length() + fNick.length() + 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                SpannableStringBuilder builder = new SpannableStringBuilder();
                SpannableString contentSpan = tvComment.toExpressionSpan(getData().getText());
                builder.append(nickSpans).append(contentSpan);
                tvComment.setText(builder);
            }
        } else {
            String mNick = getData().getNickname();
            if (mNick != null && !TextUtils.isEmpty(mNick)) {
                SpannableString nickSpans = new SpannableString(mNick + ":");
                // Covers the nickname and its colon, so "Ann:" gets 0..4. A null or empty nickname
                // leaves the text unchanged.
                nickSpans.setSpan(new ForegroundColorSpan(getColor(R.color.color_FBE99C)), 0, mNick.length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                SpannableStringBuilder builder = new SpannableStringBuilder();
                SpannableString contentSpan = tvComment.toExpressionSpan(getData().getText());
                builder.append(nickSpans).append(contentSpan);
                tvComment.setText(builder);
            }
        }
    }

    @Override
    public void findViews() {
        tvComment = (AEExpressionSpanTextView) findViewById(R.id.tv_video_detail_comment);

        getItemView().setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View view) {
                SpmReporter.reportClick(getFragment().getContext(), "56.230.839", "缘分圈.视频动态详情页.查看评论弹层");
                JYVideoDetailFragment fragment = (JYVideoDetailFragment) getFragment();
                ((JYVideoDetailFragment) getFragment()).setKeepPlaying(true);
                NSquareDynamicModel dynamicModel = fragment.getDynamicModel();

                // Own comments are detected by comparing the comment uid with the cached session
                // key; in that case only a toast is shown.
                if (TextUtils.equals(getData().getUid(), LoginCache.getSessionKey())) {
                    fragment.showToast("不能回复自己的评论~", 0);
                } else {
                    // Reply behaviour comes from the A/B strategy registered under this key. When
                    // none is returned, the tap does nothing beyond the click report and the
                    // keep-playing flag.
                    DynamicStrategy action = (DynamicStrategy) AbTestManager.getStrategy("090204");
                    if (action != null) {
                        action.replyComment(fragment, dynamicModel, getData(), "square_2215", false);
                    }
                }
            }
        });

        getItemView().setOnLongClickListener(view -> {
            // Only the comment's author gets the delete dialog; other users' long presses show
            // nothing.
            if (TextUtils.equals(getData().getUid(), LoginCache.getSessionKey())) {
                AlertDialogBuilder.create(getFragment().getContext())
                        .setMessage(R.string.lib_square_dynamic_menu_delete_comment)
                        .setNegativeButton(R.string.cr_cancel, (dialogInterface, i) -> {
                        })
                        .setPositiveButton(R.string.cr_delete, (dialogInterface, i) -> {
                            // Without a comment id, no delete request is sent.
                            if (getData().getId() != null) {
                                deleteCommentPresenter.deleteComment((MageFragment) getFragment(), getData().getId());
                            }
                        }).show();
            }
            // Returning true consumes the long press, so the click listener does not also fire.
            return true;
        });
    }

    @Override
    public void OnDeleteCommentSuccess(String commentId) {
        // 删除成功
        Intent intent = new Intent("com.cyvaza.action.dynamic.notice.comment_change");
        // Receivers get the dynamic id, the deleted comment model and a tag/source pair that marks
        // this as a delete from this page.
        intent.putExtra("did", ((JYVideoDetailFragment) getFragment()).getDynamicModel().dynamicId);
        intent.putExtra("comment", getData());
        intent.putExtra("commentTag", "deleteComment");
        intent.putExtra("commentSource", "square_2215");
        LocalBroadcastManager.getInstance(getFragment().requireContext()).sendBroadcast(intent);
    }
}
