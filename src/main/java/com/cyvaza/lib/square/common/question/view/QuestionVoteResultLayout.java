/*
 * Shows vote results as a vertical stack of inflated rows, one per VoteBean, rebuilt from scratch
 * on each setData call. Each row shows the option text in an expression-capable text view, a check
 * mark when isVoted is set, a label with the count and percentage, and a progress bar filled by
 * votePercent.
 */
package com.cyvaza.lib.square.common.question.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import syvelio.app.effect.expressions.widget.AEExpressionSpanTextView;

import com.cyvaza.lib.square.R;
import com.cyvaza.lib.square.common.question.bean.VoteBean;

import java.util.ArrayList;
import java.util.List;

public class QuestionVoteResultLayout extends LinearLayout {

    private Context context;

    /**
     * Empty until setData is called, so nothing renders before then.
     */
    private List<VoteBean> votes = new ArrayList<>();

    public QuestionVoteResultLayout(Context context) {
        super(context);
        this.context = context;
        setOrientation(VERTICAL);
    }

    public QuestionVoteResultLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(VERTICAL);
    }

    public QuestionVoteResultLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setOrientation(VERTICAL);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public QuestionVoteResultLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        setOrientation(VERTICAL);
    }

    /**
     * Keeps the caller's list, not a copy, and redraws every row from it.
     */
    public void setData(List<VoteBean> newData) {
        votes = newData;
        refreshVotes();
    }

    private void refreshVotes() {

        // Old rows are removed first, so each call shows exactly the new list.
        removeAllViews();

        for (int i = 0; i < votes.size(); i++) {
            // Inflated with attachToRoot false, so the row takes this layout's params but is
            // attached only by the addView below.
            View voteItem = LayoutInflater.from(context).inflate(R.layout.lib_square_question_detail_item_vote_result,
                    this, false);

            VoteBean vote = votes.get(i);

            AEExpressionSpanTextView title = voteItem.findViewById(R.id.tv_title);
            title.setExpressionText(vote.text);

            ImageView voteCheckMark = voteItem.findViewById(R.id.iv_check_mark);
            if (vote.isVoted) {
                voteCheckMark.setVisibility(VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the mark's space in rows the user did not vote
                // for.
                voteCheckMark.setVisibility(INVISIBLE);
            }

            TextView votePercentView = voteItem.findViewById(R.id.tv_percent);
            // The format string receives the count converted to text and the preformatted
            // votePercentStr.
            votePercentView.setText(String.format(context.getString(R.string.lib_square_question_voter_count_percent),
                    String.valueOf(vote.voteCount), vote.votePercentStr));

            ProgressBar voteProgressBar = voteItem.findViewById(R.id.progress_bar);
            // votePercent is measured against the bar's max as set in the row layout.
            voteProgressBar.setProgress(vote.votePercent);

            addView(voteItem);
        }
    }
}
