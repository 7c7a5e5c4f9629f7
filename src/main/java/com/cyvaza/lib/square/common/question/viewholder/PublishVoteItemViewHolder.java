/*
 * Binds one editable vote option of the question-publishing form. loadData shows the bean's text,
 * numbers the hint and decides whether the row can be removed. The watcher set up in findViews
 * copies every edit back into the bean. The delete icon hands this row's position to the
 * activity's publish helper.
 */
package com.cyvaza.lib.square.common.question.viewholder;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import syvelio.app.effect.expressions.watcher.SpanLengthWatcher;
import syvelio.app.effect.expressions.widget.AEExpressionSpanEditText;
import syvelio.framework.viewholder.MageViewHolderForActivity;

import com.cyvaza.lib.square.R;
import com.cyvaza.lib.square.common.question.activity.PublishQuestionActivity;
import com.cyvaza.lib.square.common.question.bean.VoteBean;
import com.cyvaza.libs.framework.listener.ActivityListener;

public class PublishVoteItemViewHolder extends MageViewHolderForActivity<PublishQuestionActivity, VoteBean> {

    public static int LAYOUT_ID = R.layout.lib_square_question_publish_item_vote;
    private AEExpressionSpanEditText etVoteItem;
    private ImageView ivAdd;

    public PublishVoteItemViewHolder(@NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);
    }

    @Override
    public void loadData() {
        // Hints count from one: position 0 shows the fixed prefix followed by 1, and position 2
        // shows it followed by 3.
        etVoteItem.setHint("选项"+(getAdapterPosition()+1));
        etVoteItem.setText(getData().text);

        // Only the third row onward can be deleted, so at least two options always remain. The
        // first two rows use INVISIBLE rather than GONE so they keep the icon's space and stay
        // aligned.
        if(getAdapterPosition() > 1){
            ivAdd.setImageResource(R.drawable.lib_square_question_icon_delete_vote);
            ivAdd.setVisibility(View.VISIBLE);
        }else{
            ivAdd.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void findViews() {
        ivAdd = findViewById(R.id.iv_add_vote);
        etVoteItem = findViewById(R.id.et_vote_item);

        SpanLengthWatcher watcher = new SpanLengthWatcher() {
            @Override
            public void onSpanChanged(int length, int maxLen) {
                // Copying the edited text into the bean keeps the bean in step with the field, so
                // a later rebind restores what was typed.
                getData().text = etVoteItem.getEditableText().toString();
            }
        };

        watcher.setMaxLength(40);
        watcher.setCountVisible(true);
        watcher.setAutoTrim(true);
        watcher.setAllowEmoji(false);

        etVoteItem.setSpanLengthWatcher(watcher);

        ivAdd.setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View v) {
                getActivity().getPublishHelper().deleteVote(getAdapterPosition());
            }
        });
    }
}
