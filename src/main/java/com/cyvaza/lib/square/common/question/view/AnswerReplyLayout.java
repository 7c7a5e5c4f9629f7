/*
 * Vertical container for all replies to one answer; each setReplies call clears it and adds one
 * full-width AnswerReplyItemLayout per ReplyBean, all bound with the same position index.
 */
package com.cyvaza.lib.square.common.question.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.cyvaza.lib.square.common.question.bean.ReplyBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 问答详情页回复列表View
 */
public class AnswerReplyLayout extends LinearLayout {

    private Context context;
    private List<ReplyBean> replies = new ArrayList<>();

    /**
     * Handed unchanged to every row's bind.
     */
    private int position;

    public AnswerReplyLayout(Context context) {
        super(context);
        this.context = context;
        setOrientation(VERTICAL);
    }

    public AnswerReplyLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(VERTICAL);
    }

    public AnswerReplyLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setOrientation(VERTICAL);
    }

    /**
     * Keeps the caller's list reference and rebuilds at once; an empty list leaves no rows.
     */
    public void setReplies(List<ReplyBean> replyBeans, int position) {
        replies = replyBeans;
        this.position = position;
        refreshItems();
    }

    // 添加完整的结构到View内
    private void refreshItems() {

        // Clearing first keeps repeated calls from stacking duplicate rows.
        removeAllViews();

        for (int i = 0; i < replies.size(); i++) {
            AnswerReplyItemLayout item = new AnswerReplyItemLayout(context);
            // Each row spans the full width and wraps its height.
            LayoutParams itemParams = new LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            item.bind(replies.get(i), position);
            item.setLayoutParams(itemParams);
            addView(item);
        }
    }
}
