/*
 * Holds the views of one animated user card and fills them from a SearchDataBean. initViews must
 * run first: it inflates the card and looks up every child view that bindData and
 * playShakeAnimation later use. bindData sets the name, description, avatar, badges and like icon.
 * playShakeAnimation swings and tilts the card while fading in a heart or a cross, hides a given
 * card underneath during the motion, and hides this card when it ends.
 */
package com.cyvaza.libs.search.v1.controller;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import syvelio.mage.utils.StringUtil2;

import com.bumptech.glide.Glide;
import com.cyvaza.libs.framework.R;
import com.cyvaza.libs.framework.plist.query.PListManager;
import com.cyvaza.libs.framework.util.UserJsonUtils;
import com.cyvaza.libs.search.v1.bean.SearchDataBean;
import com.cyvaza.libs.search.v1.fragment.SearchFragment;

public class UserItemViewHolder {

    public CardView cardView;

    public TextView nameText;// 姓名
    public TextView descText;// 年龄及资料描述

    public ImageView avatarImage;// 头像
    public ImageView dynamicSignImage;// 看他标签，可能会展示“动态”字样，也可能会展示“视频”字样
    public ImageView baiheSignImage;// 百合标签

    public ImageView likeImage;// 喜欢按钮

    public TextView advertSignText;// 广告标签
    public TextView liveSignText;// 直播标签

    public TextView rankSignText;// 排行标签

    public ImageView loveImage;// 心
    public ImageView deleteImage;// 叉

    /**
     * 初始化
     */
    public void initViews(Context context, FrameLayout layout) {

        // Inflated with attachToRoot false, so the FrameLayout only supplies layout parameters.
        // This method does not add cardView to any parent.
        cardView = (CardView) LayoutInflater.from(context).inflate(R.layout.lib_framework_user_item_anim_card, layout, false);

        // 姓名
        nameText = cardView.findViewById(R.id.tv_name);
        // 年龄及资料描述
        descText = cardView.findViewById(R.id.tv_desc);
        // 头像
        avatarImage = cardView.findViewById(R.id.iv_avater);
        // 看TA标签
        dynamicSignImage = cardView.findViewById(R.id.iv_dynamic_sign);
        // 百合标签
        baiheSignImage = cardView.findViewById(R.id.iv_baihe_sign);
        // 点赞按钮
        likeImage = cardView.findViewById(R.id.iv_like);
        // 广告标签
        advertSignText = cardView.findViewById(R.id.tv_advert_sign);
        // 直播标签
        liveSignText = cardView.findViewById(R.id.tv_live_sign);
        // 排行标签
        rankSignText = cardView.findViewById(R.id.tv_rank_sign);
        // 心标
        loveImage = cardView.findViewById(R.id.iv_love);
        // 叉
        deleteImage = cardView.findViewById(R.id.iv_delete);


        // The heart and cross overlays stay hidden until a shake animation starts.
        loveImage.setVisibility(View.GONE);
        deleteImage.setVisibility(View.GONE);

    }

    /**
     * A null bean leaves the views showing whatever was bound before.
     */
    public void bindData(SearchFragment activity, SearchDataBean userInfoBean) {
        if (userInfoBean == null) {
            return;
        }

        // 名字
        nameText.setText(userInfoBean.nickname);

        // 年龄及资料描述
        StringBuilder desc = new StringBuilder();
        // The description is the age, the age suffix string and two spaces, followed by one more
        // piece. For sex "f" that piece is a PListManager lookup of locationCode; for any other
        // value it is the income text. With age 25 and sex "f", for example, it reads 25 plus the
        // suffix, two spaces, then the looked-up value.
        desc.append(userInfoBean.age)
                .append(activity.getString(R.string.cr_age))
                .append("  ");
        if (userInfoBean.sex.equals("f")) {
            desc.append(PListManager.getInstance().getValueByIndex(104, userInfoBean.locationCode));
        } else {
            desc.append(UserJsonUtils.getIncomeUnitKText(userInfoBean.income));
        }

        descText.setText(desc.toString());

        // 头像
        Glide.with(activity).load(userInfoBean.avatarUrl).into(avatarImage);

        // 看TA标签
        if (userInfoBean.dynamicType == 0) {
            dynamicSignImage.setVisibility(View.INVISIBLE);
        } else {
            if (userInfoBean.dynamicType == 1) {
                dynamicSignImage.setImageResource(R.drawable.cr_dynamic_video_sign_icon);
            } else {
                dynamicSignImage.setImageResource(R.drawable.cr_dynamic_sign_icon);
            }
            dynamicSignImage.setVisibility(View.VISIBLE);
        }

        // 判断是否是百合用户
        if (!StringUtil2.isEmpty(userInfoBean.platform) && userInfoBean.platform.equals("baihe")) {
            baiheSignImage.setVisibility(View.VISIBLE);
        } else {
            baiheSignImage.setVisibility(View.INVISIBLE);
        }

        // 直播提示
        if (userInfoBean.signType == 1) {
            liveSignText.setVisibility(View.VISIBLE);
        } else {
            liveSignText.setVisibility(View.INVISIBLE);
        }

        // 排行提示
        if (userInfoBean.signType == 2) {
            rankSignText.setVisibility(View.VISIBLE);
        } else {
            rankSignText.setVisibility(View.INVISIBLE);
        }

        // 广告标签
        if (!userInfoBean.isAdvert) {
            advertSignText.setVisibility(View.INVISIBLE);
        } else {
            advertSignText.setVisibility(View.VISIBLE);
        }

        // 喜欢
        if (userInfoBean.likeStatus == 1) { // 已喜欢
            likeImage.setImageResource(R.drawable.cr_like_enable_icon);
        }
        // 未喜欢
        else {
            likeImage.setImageResource(R.drawable.cr_like_disable_icon);
        }

    }

    /**
     * 卡片晃动
     *
     * @param showBottomCard 卡片下面的用户卡片，动画期间隐藏
     */
    public void playShakeAnimation(View showBottomCard) {
        // The horizontal keyframes go from the start position to 150, back to the start, to -150
        // and back. Rotation has the same five keyframes (0, 30, 0, -30, 0), so under the shared
        // duration the tilt peaks line up with the swing peaks.
        float originX = cardView.getTranslationX();
        //1.卡片左右晃动
        final ObjectAnimator xAnimator = ObjectAnimator.ofFloat(
                cardView,
                "translationX",
                originX, 150, originX, -150, originX);

        xAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The translation is divided by 150 and clamped to [-1, 1], which sets the overlay
                // opacity. At v = 75 the factor is 0.5 and the heart gets alpha 127, with the
                // cross at 0. At v = -150 the cross is fully opaque. At 0 both are transparent, so
                // at the end of the swing both overlays are invisible.
                float v = (float) animation.getAnimatedValue();
                float alpha = v / 150;
                if (alpha > 1) {
                    alpha = 1;
                } else if (alpha < -1) {
                    alpha = -1;
                }
                if (v > 0) {
                    loveImage.setAlpha((int) ((alpha) * 255));
                    deleteImage.setAlpha(0);
                } else if (v < 0) {
                    loveImage.setAlpha(0);
                    deleteImage.setAlpha((int) ((-alpha) * 255));
                } else {
                    loveImage.setAlpha(0);
                    deleteImage.setAlpha(0);
                }

            }
        });

        xAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // While the card moves, the card underneath is hidden and the overlays become
                // visible. At the end the card underneath comes back and this card is hidden, so
                // it is not shown again until its visibility is reset.
                showBottomCard.setVisibility(View.GONE);
                loveImage.setVisibility(View.VISIBLE);
                deleteImage.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                showBottomCard.setVisibility(View.VISIBLE);
                cardView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });


        //2.卡片旋转一定角度
        final ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(
                cardView,
                "rotation",
                0, 30, 0, -30, 0);


        //3.动画集合
        final AnimatorSet animatorSet = new AnimatorSet();
        // The two animators run together, and the set's 2000 ms duration applies to both.
        animatorSet
                .play(xAnimator).with(rotationAnimator);
        //执行时间2秒钟
        animatorSet.setDuration(2000);

        // new Handler() posts to the calling thread's looper, so this method needs a looper
        // thread. Card size is read only when the runnable runs, 40 ms later, because a view that
        // has not been laid out reports a size of 0.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                cardView.setPivotX(cardView.getWidth() / 2);
                // The pivot sits at the horizontal centre and below the bottom edge, so the card
                // rotates around a point beneath it. With a height of 500 the pivot is at y = 600.
                cardView.setPivotY(cardView.getHeight() * 1.2f);
                //启动动画集合
                animatorSet.start();
            }
        }, 40);


    }

    /** The guide's float card shows the first user ({@link #bindData}). */
    public void bindGuideData(SearchFragment activity, SearchDataBean userInfoBean) {
        // Produces exactly the same display as bindData, including its null-bean early return.
        bindData(activity, userInfoBean);
    }
}
