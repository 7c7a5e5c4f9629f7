/*
 * Formats comment text for display: a coloured nickname prefix comes first, followed by the
 * comment body converted by the text view's toExpressionSpan. Replies show the replier and the
 * replied-to nickname joined by the two-character reply marker; plain comments show the nickname
 * and a colon. A separate helper reads the status bar height from system resources.
 */
package com.cyvaza.lib.square.v2.dynamicmain.d;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import androidx.annotation.ColorRes;

import syvelio.app.effect.expressions.widget.AEExpressionSpanTextView;

import com.cyvaza.lib.square.v2.dynamicmain.model.MomentCommentModel;

/**
 * 评论文本的工具类
 */
public class CommentTextUtils {

    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight(Context mContext) {
        int result = 0;
        // Looks the dimension up by name in the android package; a missing resource gives id 0,
        // and the method then returns 0.
        int resourceId = mContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = mContext.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 设置评论文本，昵称部分着色
     */
    public static void applyCommentText(MomentCommentModel comment, AEExpressionSpanTextView textView, Context context, @ColorRes int colorRes) {

        // 是否是回复
        if (comment.isReply()) {

            // 回复人昵称
            String replyerNickName = comment.getNickname();
            // 被回复人昵称
            String toerNickName = comment.getReplyToNickname();

            // Only null is rejected here; if either nickname is null nothing is set, and the text
            // view keeps its previous text.
            if (replyerNickName != null && toerNickName != null) {

                /** 创建一个可以修改样式的String */
                SpannableString ContentSpan = new SpannableString(replyerNickName + "回复" + toerNickName + ":");

                ContentSpan.setSpan(new ForegroundColorSpan(context.getResources().getColor(colorRes)), 0, replyerNickName.length(),
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                // Starts after the two-character reply marker and ends past the colon: replier
                // "Li" and target "Wu" give "Li回复Wu:", coloured at 0 to 2 and 4 to 7.
                ContentSpan.setSpan(new ForegroundColorSpan(context.getResources().getColor(colorRes)), replyerNickName.length() + 2, replyerNickName.length() + toerNickName.length() + 3,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                // 设置评论内容
                SpannableStringBuilder ssb = new SpannableStringBuilder();
                SpannableString commentContenSpan = textView.toExpressionSpan(comment.getContent());
                ssb.append(ContentSpan);
                ssb.append(commentContenSpan);
                textView.setText(ssb);

            }

        } else {

            // 针对发表的评论处理
            String nickName = comment.getNickname();

            // An empty or null nickname sets nothing, leaving the previous text in place.
            if (nickName != null && !TextUtils.isEmpty(nickName)) {

                /** 创建一个可以修改样式的String */
                SpannableString ContentSpan = new SpannableString(nickName + ":");

                // The colour covers the nickname and its colon, so "Li:" is coloured at 0 to 3.
                ContentSpan.setSpan(new ForegroundColorSpan(context.getResources().getColor(colorRes)), 0, nickName.length() + 1,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                // 设置评论内容
                SpannableStringBuilder ssb = new SpannableStringBuilder();
                SpannableString commentContenSpan = textView.toExpressionSpan(comment.getContent());
                ssb.append(ContentSpan);
                ssb.append(commentContenSpan);
                textView.setText(ssb);

            }

        }

    }

}
