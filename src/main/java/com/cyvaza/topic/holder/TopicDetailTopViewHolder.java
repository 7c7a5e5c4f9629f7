/*
 * Binds the header of a topic detail page. loadData reads the author badge, nickname and text from
 * the TopicDataManager singleton rather than from the bound item, and always starts the text
 * collapsed to two lines. Clicks on the arrow image or its container flip isMoreNote, switching
 * the text between two lines and unlimited lines and swapping the expand and shrink icons.
 * findViews must run before loadData or onClick, since it fills the view fields and attaches the
 * click listeners.
 */
package com.cyvaza.topic.holder;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import syvelio.framework.viewholder.MageViewHolderForActivity;

import com.cyvaza.fatecircle.manager.TopicDataManager;
import com.cyvaza.fatecircle.model.TopicDetailData;
import com.cyvaza.framework.view.JY_MyAlignTextView;
import com.cyvaza.topic.activity.TopicDetailActivity;
import com.cyvaza.vote.R;

public class TopicDetailTopViewHolder extends MageViewHolderForActivity<TopicDetailActivity, TopicDetailData> implements View.OnClickListener {
    public static final int LAYOUT_ID = R.layout.jy_fatecircle_item_topic_content;
    JY_MyAlignTextView mTopicContent;
    ImageView mShowAllImg;
    private ImageView mAuthorAuthentication;
    private TextView mAuthorName;
    private LinearLayout mShowAllLL;
    /**
     * True while the text is expanded; loadData resets it to false so a rebound holder starts
     * collapsed.
     */
    private boolean isMoreNote = false;

    public TopicDetailTopViewHolder(@NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);

    }

    @Override
    public void findViews() {
        mAuthorAuthentication = (ImageView) findViewById(R.id.topic_detail_author_authentication_iv);
        mAuthorName = (TextView) findViewById(R.id.topic_detail_author_name);
        mTopicContent = (JY_MyAlignTextView) findViewById(R.id.topic_detail_content_tv);
        mShowAllImg = (ImageView) findViewById(R.id.topic_detail_content_switch);
        mShowAllLL = (LinearLayout) findViewById(R.id.topic_detail_content_switch_ll);
        setOnclickListeners();
    }

    private void setOnclickListeners() {
        mShowAllImg.setOnClickListener(this);
        mShowAllLL.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        // Without a loaded detail the views keep whatever they showed before.
        if (TopicDataManager.getInstance().getDetail() == null) {
            return;
        }

        // Only auth type "3" shows the badge; equals is called on the type itself, so a null type
        // would throw.
        if (TopicDataManager.getInstance().getDetail().getAuthType().equals("3")) {
            mAuthorAuthentication.setVisibility(View.VISIBLE);
        } else {
            mAuthorAuthentication.setVisibility(View.GONE);
        }
        mAuthorName.setText(TopicDataManager.getInstance().getDetail().getNickname());
        mTopicContent.setText(TopicDataManager.getInstance().getDetail().getContentInfo().getText());
        isMoreNote = false;
        mTopicContent.setMaxLines(2);
        mShowAllImg.setImageResource(R.drawable.jy_icon_profile_expand_arrow);
        mTopicContent.setEllipsizeListener(new EllipsizeListener(this));    //最大行数监听

        // When the line count fits within the view's max-line value the toggle is hidden;
        // otherwise it is shown and the collapsed state is applied again.
        if (mTopicContent.getLineCount() <= mTopicContent.getMaxLinesNum()) {
            mShowAllImg.setVisibility(View.GONE);
        } else {
            mShowAllImg.setVisibility(View.VISIBLE);
            mTopicContent.setMaxLines(2);
            isMoreNote = false;
            mShowAllImg.setImageResource(R.drawable.jy_icon_profile_expand_arrow);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.topic_detail_content_switch || v.getId() == R.id.topic_detail_content_switch_ll) {
            if (!isMoreNote) {
                // Integer.MAX_VALUE lifts the line limit entirely; collapsing returns to the same
                // two lines that loadData uses.
                mTopicContent.setMaxLines(Integer.MAX_VALUE);
                isMoreNote = true;
                mShowAllImg.setImageResource(R.drawable.jy_icon_profile_shrink_arrow);
            } else {
                mTopicContent.setMaxLines(2);
                isMoreNote = false;
                mShowAllImg.setImageResource(R.drawable.jy_icon_profile_expand_arrow);
            }
        }
    }
}
