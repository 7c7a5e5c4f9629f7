/*
 * Binds one CommentData in a topic's comment list. loadData fills the avatar, nickname, an
 * age-and-height line, phone model, content and the praise and step counts, coloring each count
 * red with a filled icon when the user has acted and gray otherwise. Taps on the counts go to a
 * per-holder LikePresenter, whose success callbacks change the model's string count by one and
 * redraw the matching view; failures show the message as a long toast. Tapping the avatar while
 * the network is up launches the OtherDynamic target with the commenter's uid and nickname.
 */
package com.cyvaza.topic.holder;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import syvelio.framework.view.image.CircleImageView;
import syvelio.framework.viewholder.MageViewHolderForActivity;
import syvelio.mage.jump.launcher.EventTrackerSimple;
import syvelio.mage.utils.NetworkUtils;

import com.syvelio.ui.utils.DensityUtil;
import com.cyvaza.fatecircle.callback.LikeView;
import com.cyvaza.fatecircle.model.CommentData;
import com.cyvaza.fatecircle.presenter.LikePresenter;
import com.cyvaza.topic.activity.TopicDetailActivity;
import com.cyvaza.utils.ToastUtils;
import com.cyvaza.vote.R;

/**
 * 评论区ViewHolder
 */
public class TopicDetailViewHolder extends MageViewHolderForActivity<TopicDetailActivity, CommentData> implements View.OnClickListener, LikeView {
    public static final int LAYOUT_ID = R.layout.jy_fatecircle_item_topic_comment;
    /**
     * One presenter per holder; like callbacks update the item that was tapped, other callbacks
     * update whichever item getData() returns at that moment.
     */
    private LikePresenter mPresenter = new LikePresenter(this);

    /**
     * The comment whose praise was last tapped. onLikeSuccess updates this object even if the
     * holder has since been rebound, and relies on it having been set by a praise tap first.
     */
    private CommentData mLikeTarget;

    private CircleImageView mAvatar;
    private TextView mNickname;
    private TextView mAgeAndHeight;
    private TextView mPhoneModel;

    private TextView mContent;
    private TextView mPraise;
    private TextView mStep;

    public TopicDetailViewHolder(@NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);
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
    public void loadData() {
        // 加载头像
        loadImage(mAvatar, getData().getUser().getAvatar());

        // 加载昵称
        mNickname.setText(getData().getUser().getNickname());

        // 加载年龄和身高
        mAgeAndHeight.setText(getData().getUser().getAge() + "岁 " + getData().getUser().getHeight() + "cm");

        // 加载手机型号
        mPhoneModel.setText(getData().getPhoneModel());

        // 加载评论内容
        mContent.setText(getData().getContent());

        // 加载点赞数
        mPraise.setText(getData().getPraiseCount());

        if (getData().isLiked()) {
            mPraise.setCompoundDrawables(processSideDrawable(R.drawable.jy_fatecircle_topic_liked, 16), null, null, null);
            mPraise.setTextColor(Color.RED);
        } else {
            mPraise.setCompoundDrawables(processSideDrawable(R.drawable.jy_fatecircle_topic_like, 16), null, null, null);
            mPraise.setTextColor(Color.GRAY);
        }
        // Listeners are set again on every bind, and the holder itself handles all three clicks.
        mPraise.setOnClickListener(this);

        // 加载踩数
        mStep.setText(getData().getStepCount());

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
    public void onClick(View v) {
        if (v.getId() == R.id.topic_comment_praise) {
            // The tapped comment is captured before the request so that the result can later be
            // applied to it.
            mLikeTarget = getData();
            mPresenter.like(getActivity(), getData().getId());
        } else if (v.getId() == R.id.topic_comment_step) {
            // Step taps capture no target, so onUnlikeSuccess applies to whatever getData()
            // returns when it runs.
            mPresenter.unlike(getActivity(), getData().getId());
        } else if (v.getId() == R.id.topic_avatar) {
            // When offline the tap only shows a toast and opens nothing.
            if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                ToastUtils.show(R.string.jy_network_not_available, false);
                return;
            }

            EventTrackerSimple.create("OtherDynamic").putString("uid", "" + getData().getUid()).putString("nickname", getData().getUser().getNickname()).launch(getActivity());
        }
    }

    @Override
    public void onLikeSuccess(boolean status, String msg) {
        CommentData data = mLikeTarget;
        // Reference comparison: the views are changed only if the liked comment is still the one
        // bound here, while the model is updated either way.
        boolean bound = data == getData();
        data.setLiked(status);
        if (status) {
            // Example: a praise count of "7" becomes "8" when status is true and "6" when false,
            // and is stored back as a string.
            int count = Integer.valueOf(data.getPraiseCount()) + 1;
            data.setPraiseCount("" + count);
            if (bound) {
                mPraise.setCompoundDrawables(processSideDrawable(R.drawable.jy_fatecircle_topic_liked, 16), null, null, null);
                mPraise.setTextColor(Color.RED);
                mPraise.setText("" + count);
            }
        } else {
            int count = Integer.valueOf(data.getPraiseCount()) - 1;
            data.setPraiseCount("" + count);
            if (bound) {
                mPraise.setCompoundDrawables(processSideDrawable(R.drawable.jy_fatecircle_topic_like, 16), null, null, null);
                mPraise.setTextColor(Color.GRAY);
                mPraise.setText("" + count);
            }
        }
    }

    @Override
    public void onLikeFailed(String msg) {
        getActivity().showToast(msg, Toast.LENGTH_LONG);
    }

    @Override
    public void onUnlikeSuccess(boolean status, String msg) {
        // Unlike onLikeSuccess, both the model and the views follow getData() at the time of the
        // callback.
        getData().setDisliked(status);
        if (status) {
            mStep.setCompoundDrawables(processSideDrawable(R.drawable.jy_fatecircle_topic_disliked, 16), null, null, null);
            mStep.setTextColor(Color.RED);
            int count = Integer.valueOf(getData().getStepCount()) + 1;
            getData().setStepCount("" + count);
            mStep.setText("" + count);
        } else {
            mStep.setCompoundDrawables(processSideDrawable(R.drawable.jy_fatecircle_topic_dislike, 16), null, null, null);
            mStep.setTextColor(Color.GRAY);
            int count = Integer.valueOf(getData().getStepCount()) - 1;
            getData().setStepCount("" + count);
            mStep.setText("" + count);
        }
    }

    @Override
    public void onUnlikeFailed(String msg) {
        getActivity().showToast(msg, Toast.LENGTH_LONG);
    }

    /**
     * setCompoundDrawables draws with the drawable's own bounds, so the bounds are set here to a
     * square of size dp converted to pixels; with size 16 each side is 16dp.
     */
    private Drawable processSideDrawable(@DrawableRes int drawableId, int size) {
        Drawable drawable = getActivity().getResources().getDrawable(drawableId);
        drawable.setBounds(0, 0, DensityUtil.dp2px(getActivity(), size), DensityUtil.dp2px(getActivity(), size));
        return drawable;
    }
}
