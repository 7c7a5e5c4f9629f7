/*
 * Binds one entry in an activity's list of votes the user took part in, and opens that vote's
 * detail page when tapped. loadData copies the bound RelationSelfBean into the text views and
 * highlights the participant count from 100 upward. It then hands off to anonymityOperation, which
 * styles the author name and avatar according to whether the entry is anonymous. onClick reads the
 * vote id from the bean last kept by loadData.
 */
package com.cyvaza.vote.viewholders;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import syvelio.framework.glide.BlurTransformation;
import syvelio.framework.viewholder.MageViewHolderForActivity;
import syvelio.mage.jump.launcher.ActivityLauncher;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cyvaza.utils.StatUtils;
import com.cyvaza.vote.R;
import com.cyvaza.vote.VoteDetailActicvity;
import com.cyvaza.vote.beans.RelationSelfBean;

/**
 * 参与列表的ViewHolder
 */

public class VoteInvolvedViewHolder extends MageViewHolderForActivity<Activity, RelationSelfBean> implements View.OnClickListener {
    /**
     * 指定viewHolder的布局文件
     */
    public static final int LAYOUT_ID = R.layout.jy_vote_participated_holder;

    private LinearLayout mItemLayout; // 投票列表
    ImageView mUsePhoto; // 用户头像
    private TextView mUseName; // 用户名
    private TextView mRelationship; // 用户间的关系
    private TextView mPubTime; // 投票时间
    private TextView mVoteTitle; // 问题
    private TextView mVoteContont; // 问题描述
    private TextView mPaticipateCount; // 参与人数
    private ImageView mVotePaticaptedImg; // 图片热门标志，达到100人开始显示
    private LinearLayout mHotLayout; // 热点布局

    /**
     * Last non-null bean bound; onClick takes the vote id from it.
     */
    private RelationSelfBean mRelationSelfBean;

    // 有参数的构造函数
    public VoteInvolvedViewHolder(@NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);
    }

    @Override
    public void findViews() {
        mItemLayout = findViewById(R.id.vote_participated_item);
        // Registered before the views below are looked up; the photo gets the same listener, so
        // both open the same detail page.
        mItemLayout.setOnClickListener(this);
        mUsePhoto = findViewById(R.id.vote_item_user_photo);
        mUseName = findViewById(R.id.vote_item_content_name);
        mRelationship = findViewById(R.id.vote_item_content_relationship);
        mPubTime = findViewById(R.id.vote_item_pub_time);
        mVoteTitle = findViewById(R.id.vote_item_content_title);
        mVoteContont = findViewById(R.id.vote_item_content_text);
        mHotLayout = findViewById(R.id.vote_bottom_hot_layout);
        mPaticipateCount = findViewById(R.id.vote_hot_choice_count);
        mVotePaticaptedImg = findViewById(R.id.vote_hot_img);

        mUsePhoto.setOnClickListener(this);
    }

    @Override
    public void loadData() {

        RelationSelfBean data = getData();
        // Null data returns before any view is touched, leaving the views and mRelationSelfBean as
        // the previous bind set them.
        if (data == null) {
            return;
        }
        mRelationSelfBean = data;
        // The hot layout is always shown because it carries the count; only its icon is toggled
        // below.
        mHotLayout.setVisibility(View.VISIBLE);

        // --参与时间
        mPubTime.setText(mRelationSelfBean.pubTime);

        // participantCount is a String here and is parsed before comparing; the threshold is
        // inclusive, so "100" gives red text and the icon while "99" gives plain text and hides
        // the icon.
        if (Integer.parseInt(mRelationSelfBean.participantCount) >= 100) {
            mPaticipateCount.setText(Html.fromHtml("<font color='red'>" +
                    mRelationSelfBean.participantCount + "</font>" + getString(R.string.jy_vote_particapted)));
            mVotePaticaptedImg.setVisibility(View.VISIBLE);
        } else {
            mPaticipateCount.setText(mRelationSelfBean.participantCount + getString(R.string.jy_vote_particapted));
            mVotePaticaptedImg.setVisibility(View.GONE);
        }

        // --用户名称
        mUseName.setText(mRelationSelfBean.userName);

        // --问题标题
        mVoteTitle.setText(mRelationSelfBean.title);

        // -- 问题内容
        mVoteContont.setText(mRelationSelfBean.content);

        // 用户间关系
// 匿名的设计
        anonymityOperation();

    }

    /**
     * Anonymous entries (anonymity "1") hide the relationship label, colour the name orange and
     * load a blurred 50x50 avatar; other values get a dark name, the followed label only when
     * attention is 1, and an avatar resized to 50x50 watched by InvolvedPhotoLoadListener.
     */
    private void anonymityOperation() {
        if ("1".equals(mRelationSelfBean.anonymity)) {

            //--用户关系
            mRelationship.setVisibility(View.GONE);

            // --用户名称
            mUseName.setTextColor(getColor(R.color.vote_text_bg_orange));

            // --用户头像
            Glide.with(getActivity()).load(mRelationSelfBean.userPhotoUrl)
                    .override(50, 50)
                    .apply(RequestOptions.bitmapTransform(new BlurTransformation(50, 3)))
                    .placeholder(R.drawable.jy_default_unlogin_image)
                    .error(R.drawable.jy_default_unlogin_image)
                    .into(mUsePhoto);
        } else {

            //将字体颜色变为深色
            mUseName.setTextColor(getColor(R.color.vote_bg_dark_black));

            if (mRelationSelfBean.attention == 1) {
                mRelationship.setVisibility(View.VISIBLE);
                mRelationship.setText(getString(R.string.jy_vote_has_attention));
            } else {
                mRelationship.setVisibility(View.GONE);
            }

            Glide.with(getActivity())
                    .load(mRelationSelfBean.userPhotoUrl)
                    .override(50, 50)
                    .listener(new InvolvedPhotoLoadListener(this))
                    .placeholder(R.drawable.jy_default_unlogin_image)
                    .error(R.drawable.jy_default_unlogin_image)
                    .into(mUsePhoto);
        }
    }

    @Override
    public void onClick(View v) {
        // Every tap, from the body or the photo, records the same stat event and then opens the
        // detail page with the vote id and a fixed page title.
        StatUtils.recordEvent(getActivity(), R.string.page_vote_paticipated_item_click);
        ActivityLauncher.of(VoteDetailActicvity.class)
                .putExtra("vote_id", mRelationSelfBean.id)
                .putExtra("detail_title", "参与详情")
                .launch(getActivity());
    }
}
