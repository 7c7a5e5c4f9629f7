/*
 * Binds one CommentInfo as a main comment row on a topic detail page, showing the commenter's
 * avatar, name, age and height, phone model, text, and like and dislike counts. Taps on the like
 * and dislike labels go to a LikePresenter, which reports back through this holder's LikeCallback
 * methods. Those methods flip the flag on the bound CommentInfo, move the count stored there by
 * one and restyle the label. The data object stays in step with the views, so a later rebind shows
 * the same state. A tap on the avatar opens the commenter's dynamics page when the network is up.
 */
package com.cyvaza.fatecircle.viewholder;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import syvelio.framework.view.image.CircleImageView;
import syvelio.framework.viewholder.MageViewHolderForActivity;
import syvelio.mage.jump.builder.ActivityJump;
import syvelio.mage.util.NetworkUtils;

import com.syvelio.ui.util.DensityUtil;
import com.cyvaza.fatecircle.FriendDynamicActivity;
import com.cyvaza.fatecircle.R;
import com.cyvaza.fatecircle.TopicDetailActivity;
import com.cyvaza.fatecircle.bean.CommentInfo;
import com.cyvaza.fatecircle.callback.LikeCallback;
import com.cyvaza.fatecircle.presenter.LikePresenter;
import com.cyvaza.util.ToastUtil2;

/**
 * 话题详情页主评论区ViewHolder
 */
public class TopicDetailViewHolder extends MageViewHolderForActivity<TopicDetailActivity, CommentInfo> implements View.OnClickListener, LikeCallback {

    public static final int LAYOUT_ID = R.layout.jy_fatecircle_item_topic_comment;

    private CircleImageView mAvatar;
    private TextView mNickname;
    private TextView mAgeAndHeight;
    private TextView mPhoneModel;
    private TextView mContent;
    private TextView mPraise;
    private TextView mStep;

    /**
     * Each holder creates its own presenter with itself as the callback, so results come back to
     * this holder.
     */
    private LikePresenter mPresenter = new LikePresenter(this);

    public TopicDetailViewHolder(@NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);
    }

    @Override
    public void loadData() {
        loadImage(mAvatar, getData().getUser().getAvatarUrl());
        mNickname.setText(getData().getUser().getNickname());
        // Joins age and height with fixed units; an age of 25 and a height of 170 give "25岁
        // 170cm".
        mAgeAndHeight.setText(getData().getUser().getAge() + "岁 " + getData().getUser().getHeight() + "cm");
        mPhoneModel.setText(getData().getPhoneModel());
        mContent.setText(getData().getContent());
        // Counts are kept as strings on CommentInfo and shown as they are.
        mPraise.setText(getData().getLikeCount());
        // Liked comments get the filled icon and red text, and the rest get the outline icon in
        // gray; the dislike label below follows the same pattern.
        if (getData().isLiked()) {
            mPraise.setCompoundDrawables(processSideDrawable(R.drawable.jy_fatecircle_topic_liked, 16), null, null, null);
            mPraise.setTextColor(Color.RED);
        } else {
            mPraise.setCompoundDrawables(processSideDrawable(R.drawable.jy_fatecircle_topic_like, 16), null, null, null);
            mPraise.setTextColor(Color.GRAY);
        }
        // Click listeners are set on each bind, and onClick tells the three views apart by id.
        mPraise.setOnClickListener(this);
        mStep.setText(getData().getDislikeCount());
        if (getData().isDisliked()) {
            mStep.setCompoundDrawables(processSideDrawable(R.drawable.jy_fatecircle_topic_disliked, 16), null, null, null);
            mStep.setTextColor(Color.RED);
        } else {
            mStep.setCompoundDrawables(processSideDrawable(R.drawable.jy_fatecircle_topic_dislike, 16), null, null, null);
            mStep.setTextColor(Color.GRAY);
        }
        mStep.setOnClickListener(this);
        mAvatar.setOnClickListener(this);
    }

    @Override
    public void findViews() {
        mAvatar = (CircleImageView) findViewById(R.id.topic_avatar);
        mNickname = (TextView) findViewById(R.id.topic_comment_nickname);
        mAgeAndHeight = (TextView) findViewById(R.id.topic_comment_age_and_height);
        mPhoneModel = (TextView) findViewById(R.id.topic_comment_phone);
        mContent = (TextView) findViewById(R.id.topic_comment_content);
        mPraise = (TextView) findViewById(R.id.topic_comment_praise);
        mStep = (TextView) findViewById(R.id.topic_comment_step);
    }

    @Override
    public void onLikeSuccess(boolean isLiked, String topicId) {
        // The flag is written to the data first, so a rebind matches what the label now shows.
        getData().setLiked(isLiked);
        if (isLiked) {
            mPraise.setCompoundDrawables(processSideDrawable(R.drawable.jy_fatecircle_topic_liked, 16), null, null, null);
            mPraise.setTextColor(Color.RED);
            // The stored count is parsed, moved by one and written back as a string: "4" becomes
            // "5" on a like and "3" on an unlike. A count that is not a decimal integer makes
            // Integer.valueOf throw NumberFormatException.
            int nowNum = Integer.valueOf(getData().getLikeCount());
            getData().setLikeCount(nowNum + 1 + "");
            mPraise.setText((nowNum + 1) + "");
        } else {
            mPraise.setCompoundDrawables(processSideDrawable(R.drawable.jy_fatecircle_topic_like, 16), null, null, null);
            mPraise.setTextColor(Color.GRAY);
            int nowNum = Integer.valueOf(getData().getLikeCount());
            getData().setLikeCount(nowNum - 1 + "");
            mPraise.setText((nowNum - 1) + "");
        }
    }

    @Override
    public void onLikeFailed(String topicId) {
        // Shows the topicId string passed in by the presenter as a long toast.
        getActivity().showToast(topicId, Toast.LENGTH_LONG);
    }

    @Override
    public void onUnlikeSuccess(boolean isStepped, String topicId) {
        // Mirrors onLikeSuccess for the dislike flag and count, with the same parsing rule.
        getData().setDisliked(isStepped);
        if (isStepped) {
            mStep.setCompoundDrawables(processSideDrawable(R.drawable.jy_fatecircle_topic_disliked, 16), null, null, null);
            mStep.setTextColor(Color.RED);
            int nowNum = Integer.valueOf(getData().getDislikeCount());
            getData().setDislikeCount(nowNum + 1 + "");
            mStep.setText((nowNum + 1) + "");
        } else {
            mStep.setCompoundDrawables(processSideDrawable(R.drawable.jy_fatecircle_topic_dislike, 16), null, null, null);
            mStep.setTextColor(Color.GRAY);
            int nowNum = Integer.valueOf(getData().getDislikeCount());
            getData().setDislikeCount(nowNum - 1 + "");
            mStep.setText((nowNum - 1) + "");
        }
    }

    @Override
    public void onUnlikeFailed(String topicId) {
        getActivity().showToast(topicId, Toast.LENGTH_LONG);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.topic_comment_praise) {
            // Passes the comment's own id to the presenter for both like and dislike.
            mPresenter.like(getActivity(), getData().getId());
        } else if (v.getId() == R.id.topic_comment_step) {
            mPresenter.dislike(getActivity(), getData().getId());
        }
        else if(v.getId() == R.id.topic_avatar){
            if(NetworkUtils.isNetworkAvailable(getActivity())){
                // Without a network a toast is shown and no page opens; friendUid is sent as a
                // string built from getUid().
                ActivityJump.create(FriendDynamicActivity.class)
                        .putString("friendUid",getData().getUid()+"")
                        .putString("nickname",getData().getUser().getNickname())
                        .go(getActivity());
            }else {
                ToastUtil2.show(R.string.jy_network_not_available,false);
            }

        }
    }

    /**
     * 处理计算显示在评论右侧赞和踩的样式
     *
     * @param imageID  在Activity上显示的图标
     * @param sideSize 该图标的长宽
     */
    private Drawable processSideDrawable(@DrawableRes int imageID, int sideSize) {

        // setBounds is needed because setCompoundDrawables draws with the drawable's own bounds;
        // the icon becomes a square of sideSize dp converted to pixels.
        Drawable sideDrawable = getActivity().getResources().getDrawable(imageID);
        sideDrawable.setBounds(0, 0, DensityUtil.dp2px(getActivity(), sideSize),
                DensityUtil.dp2px(getActivity(), sideSize));
        return sideDrawable;
    }
}
