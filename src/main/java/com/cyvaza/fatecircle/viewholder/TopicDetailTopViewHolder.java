/*
 * Shows the post at the top of a topic detail page: the author name, an expert badge, and the post
 * text with a tap-to-expand arrow. loadData reads everything from the TopicDataManager singleton's
 * topic info rather than from getData(), so the singleton must hold the topic before the row
 * binds. When it holds none, the views are left as they were. The expanded or collapsed state
 * lives in isMoreNote, which loadData resets to collapsed and onClick toggles.
 */
package com.cyvaza.fatecircle.viewholder;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import syvelio.framework.viewholder.MageViewHolderForActivity;

import com.cyvaza.fatecircle.R;
import com.cyvaza.fatecircle.TopicDetailActivity;
import com.cyvaza.fatecircle.bean.TopicDetailInfo;
import com.cyvaza.fatecircle.manager.TopicDataManager;
import com.cyvaza.framework.view.JY_MyAlignTextView;

/**
 * 话题详情页帖子内容
 */
public class TopicDetailTopViewHolder extends MageViewHolderForActivity<TopicDetailActivity, TopicDetailInfo>
        implements View.OnClickListener {

    public static final int LAYOUT_ID = R.layout.jy_fatecircle_item_topic_content;

    private ImageView mAuthorAuthentication;
    private TextView mAuthorName;
    private JY_MyAlignTextView mTopicContent;
    private ImageView mShowAllImg;
    private LinearLayout mShowAllLL;

    /**
     * True while the post text is expanded to unlimited lines; it starts false and is reset to
     * false on every bind.
     */
    private boolean isMoreNote = false;

    public TopicDetailTopViewHolder(@NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);
    }

    @Override
    public void loadData() {

        if (TopicDataManager.getInstance().getTopicInfo() != null) {
            //达人认证
            if (TopicDataManager.getInstance().getTopicInfo().getAuthorType().equals("3")) {
                mAuthorAuthentication.setVisibility(View.VISIBLE);
            } else {
                mAuthorAuthentication.setVisibility(View.GONE);
            }

            //用户昵称
            mAuthorName.setText(TopicDataManager.getInstance().getTopicInfo().getAuthorName());

            //话题内容
            mTopicContent.setText(TopicDataManager.getInstance().getTopicInfo().getContent().getText());

            //更多
            isMoreNote = false;
            mTopicContent.setMaxLines(2);
            mShowAllImg.setImageResource(R.drawable.jy_icon_profile_expand_arrow);
            // Acts only when the view reports it was ellipsized, then shows the arrow if the text
            // is still cut; a callback with false leaves the arrow as it is.
            mTopicContent.setEllipsizeListener(new JY_MyAlignTextView.EllipsizeListener() {
                @Override
                public void onEllipsize(boolean ellipsized) {
                    if (ellipsized) {
                        mShowAllImg.setVisibility(mTopicContent.isEllipsized() ? View.VISIBLE : View.GONE);
                    }
                }
            });

            //根据文本行数控制更多箭头显示
            if (mTopicContent.getLineCount() <= mTopicContent.getMaxLinesNum()) {
                mShowAllImg.setVisibility(View.GONE);
            } else {
                mShowAllImg.setVisibility(View.VISIBLE);
                mTopicContent.setMaxLines(2);
                isMoreNote = false;
                mShowAllImg.setImageResource(R.drawable.jy_icon_profile_expand_arrow);
            }
        }

    }

    @Override
    public void findViews() {

        //达人认证
        mAuthorAuthentication = (ImageView) findViewById(R.id.topic_detail_author_authentication_iv);
        //用户昵称
        mAuthorName = (TextView) findViewById(R.id.topic_detail_author_name);
        //话题内容
        mTopicContent = (JY_MyAlignTextView) findViewById(R.id.topic_detail_content_tv);
        mShowAllImg = (ImageView) findViewById(R.id.topic_detail_content_switch);
        mShowAllLL = (LinearLayout) findViewById(R.id.topic_detail_content_switch_ll);

        // Listeners are attached once here, after both views are found, rather than on each bind.
        setOnclickListeners();
    }

    private void setOnclickListeners(){
        mShowAllImg.setOnClickListener(this);
        mShowAllLL.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {

        // The arrow and the layout around it toggle the same state, so tapping either one expands
        // or collapses the text.
        if (v.getId() == R.id.topic_detail_content_switch || v.getId() == R.id.topic_detail_content_switch_ll) {

            if (!isMoreNote) {
                // Integer.MAX_VALUE removes the line limit; collapsing goes back to two lines and
                // the expand arrow.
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
