/*
 * Binds a RelationSelfBean into a published-vote row. loadData shows the follow label, publish
 * time, participant count with a hot icon, title, content, author name coloured by anonymity, and
 * avatar. Taps on the avatar or the row open the vote detail screen for the bean's vote id.
 * onClick reads mSelfBean, so it relies on loadData having run with non-null data.
 */
package com.cyvaza.vote.viewholders;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import syvelio.framework.viewholder.MageViewHolderForActivity;
import syvelio.mage.jump.launcher.ActivityLauncher;

import com.bumptech.glide.Glide;
import com.cyvaza.utils.StatUtils;
import com.cyvaza.vote.R;
import com.cyvaza.vote.VoteDetailActicvity;
import com.cyvaza.vote.beans.RelationSelfBean;

public class VotePublishenViewHolder extends MageViewHolderForActivity<Activity, RelationSelfBean> implements View.OnClickListener {


    private RelationSelfBean mSelfBean;
    public static final int LAYOUT_ID = R.layout.jy_vote_adapter_published_holder;
    public CheckBox mChoice;
    public ImageView mUserPhoto;
    public TextView mVoteTitle, mUseName;
    private TextView mVoteContont;
    private TextView mVotePublishedCount;
    private TextView mPubTime;
    private TextView mRelation;
    private ImageView mVotePublishedHot;
    public LinearLayout mTsItem;
    public LinearLayout mPublishItem;
    private LinearLayout mHotBottomLayout;

    public VotePublishenViewHolder(@NonNull Activity activity, @NonNull View view) {
        super(activity, view);
    }

    @Override
    public void findViews() {

        mTsItem = (LinearLayout) findViewById(R.id.vote_published_base);
        mPublishItem = (LinearLayout) findViewById(R.id.vote_published_item);
        mChoice = (CheckBox) findViewById(R.id.vote_publish_choice);
        mUserPhoto = (ImageView) findViewById(R.id.vote_item_user_photo);
        mVoteTitle = (TextView) findViewById(R.id.vote_item_content_title);
        mUseName = (TextView) findViewById(R.id.vote_item_content_name);
        mPubTime = (TextView) findViewById(R.id.vote_item_pub_time);
        mRelation = (TextView) findViewById(R.id.vote_item_content_relationship);
        mVoteContont = (TextView) findViewById(R.id.vote_item_content_text);
        mVotePublishedCount = (TextView) findViewById(R.id.vote_hot_choice_count);
        mVotePublishedHot = (ImageView) findViewById(R.id.vote_hot_img);
        mHotBottomLayout = (LinearLayout) findViewById(R.id.vote_bottom_hot_layout);

        // Both views share one onClick that ignores which view was tapped, so an avatar tap also
        // opens the vote detail rather than a profile.
        mUserPhoto.setOnClickListener(this);
        mPublishItem.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        // On null data the method returns early, and mSelfBean keeps its previous value.
        RelationSelfBean data = getData();
        if (data == null) {
            return;
        }
        mSelfBean = data;

        mHotBottomLayout.setVisibility(View.VISIBLE);
        if (mSelfBean.followStatus == 1) {
            mRelation.setVisibility(View.VISIBLE);
            mRelation.setText("已关注");
        } else {
            mRelation.setVisibility(View.GONE);
        }
        mPubTime.setText(mSelfBean.publishTime);
        // participantCount is a string here, so a non-numeric value makes parseInt throw. The
        // threshold includes 100, so exactly 100 already shows the hot icon and red count.
        if (Integer.parseInt(mSelfBean.participantCount) >= 100) {
            mVotePublishedHot.setVisibility(View.VISIBLE);

            mVotePublishedCount.setText(Html.fromHtml("<font color='red'>" + mSelfBean.participantCount + "</font>人参与"));
        } else {

            mVotePublishedCount.setText(mSelfBean.participantCount + "人参与");
            mVotePublishedHot.setVisibility(View.GONE);
        }
        mVoteTitle.setText(mSelfBean.title);
        mUseName.setText(mSelfBean.nickname);
        mVoteContont.setText(mSelfBean.content);

        // Anonymity only changes the name colour here; the avatar below loads unblurred in both
        // cases.
        if ("1".equals(mSelfBean.anonymous)) {
            mUseName.setTextColor(getColor(R.color.vote_text_bg_orange));
        } else {
            mUseName.setTextColor(getColor(R.color.vote_bg_dark_black));
        }


        Glide.with(getActivity()).
                load(mSelfBean.avatarUrl)
                .placeholder(R.drawable.jy_default_unlogin_image)
                .error(R.drawable.jy_default_unlogin_image)
                .into(mUserPhoto);

    }


    /**
     * Logs the stat event and opens the detail with a fixed title and the bound vote id, whatever
     * view was tapped.
     */
    @Override
    public void onClick(View v) {
        StatUtils.onEvent(getActivity(),R.string.page_vote_published_item_click);
        ActivityLauncher.from(VoteDetailActicvity.class).put("detail_title","投票详情").put("vote_id", mSelfBean.voteId).start(getActivity());
    }
}
