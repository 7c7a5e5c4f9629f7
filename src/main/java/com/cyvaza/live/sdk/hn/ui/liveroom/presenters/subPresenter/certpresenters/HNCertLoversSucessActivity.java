/*
 * Shows a celebration page for a couple. It reads two avatar URLs and two names from the launching
 * intent, fills the avatars and a combined tip line, plays an SVGA animation inside a frame
 * layout, and grows the info block from nothing to full size. onCreate fixes the order:
 * loadCoupleInfo must run first, because it creates svgaView and finds infoLayout. loadSvga and
 * startScaleAnimation then use those views and skip their work when they are null. onActivityExit
 * stops the SVGA view and clears svgaView.
 */
package com.cyvaza.live.sdk.hn.ui.liveroom.presenters.subPresenter.certpresenters;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import syvelio.app.base.template.universal.ABUniversalActivity;
import syvelio.framework.view.image.CircleImageView;
import syvelio.mage.intent.IntentHelper;
import syvelio.mage.utils.StringUtils;

import com.bumptech.glide.Glide;
import com.cyvaza.live.sdk.hn.ui.R;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;

import org.json.JSONObject;

/**
 * 情侣认证成功展示页。
 */
public class HNCertLoversSucessActivity extends ABUniversalActivity {

    /**
     * 动画
     */
    SVGAImageView svgaView;

    /**
     * svga动画布局
     */
    private FrameLayout animLayout;

    /**
     * 用户之间的信息布局
     */
    private RelativeLayout infoLayout;

    /**
     * 左侧头像
     */
    private CircleImageView leftAvatar;

    /**
     * 右侧头像
     */
    private CircleImageView rightAvatar;

    /**
     * 提示语
     */
    private TextView tipsText;

    /**
     * 初始化 SVGA 加载
     */
    private void loadSvga() {
        // Parsing starts only when svgaView exists and is not already playing. The SVGA file is
        // named cert_lovers_success.svga, and the result goes to a SvgaLoadCallback that holds
        // this activity.
        if (svgaView != null && !svgaView.isAnimating()) {
            try {
                SVGAParser parser = new SVGAParser(svgaView.getContext());
                parser.parse("cert_lovers_success.svga", new SvgaLoadCallback(this));
            }
            catch (Exception e) {
                // A parse failure is printed and swallowed, which leaves the frame layout with no
                // animation.
                e.printStackTrace();
            }
        }
    }

    /**
     * 缩放动画
     */
    private void startScaleAnimation() {
        if (infoLayout == null) {
            return;
        }

        // 缩放动画
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(infoLayout, "scaleX", new float[]{0f, 1.0f});
        // scaleX and scaleY both run from 0 to 1, so the info block grows evenly from its pivot.
        // The pivot is the view's centre unless the layout sets one.
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(infoLayout, "scaleY", new float[]{0f, 1.0f});

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(scaleXAnimator).with(scaleYAnimator);
        // The 2500 ms duration applies to both animators in the set. A ScaleAnimatorListener given
        // this activity receives the set's events.
        animatorSet.setDuration(2500);
        animatorSet.addListener(new ScaleAnimatorListener(this));
        animatorSet.start();
    }



    @Override
    public void onActivityExit() {
        super.onActivityExit();
        //离场停止动画
        if (svgaView != null && svgaView.isAnimating()) {
            svgaView.clearAnimation();
        }
        // svgaView is cleared after super.onActivityExit and after the stop, so a later loadSvga
        // finds null and does nothing.
        svgaView = null;
    }

    /**
     * 加载情侣信息
     */
    public void loadCoupleInfo() {

        // 接收两个人的头像信息
        String leftAvatarUrl = IntentHelper.getString("leftAvatarUrl", getIntent());
        String rightAvatarUrl = IntentHelper.getString("rightAvatarUrl", getIntent());

        // 接收两个人的名字
        String leftName = IntentHelper.getString("leftName", getIntent());
        String rightName = IntentHelper.getString("rightName", getIntent());

        // The SVGA view is built in code, not in the layout. It must exist before loadSvga runs,
        // and it is added to animLayout at the end of this method.
        svgaView = new SVGAImageView(this);
        animLayout = findViewById(R.id.hn_live_cert_lovers_success_anim_layout);

        infoLayout = findViewById(R.id.hn_live_cert_lovers_success_info_layout);
        leftAvatar = findViewById(R.id.info_layout_left_avatar);
        rightAvatar = findViewById(R.id.info_layout_right_avatar);
        tipsText = findViewById(R.id.info_layout_tips_tv);


               // Each avatar loads only when StringUtils.isEmpty reports its URL as non-empty;
               // otherwise the view keeps the layout's image. A failed load shows the default list
               // avatar.
               if (!StringUtils.isEmpty(leftAvatarUrl)) {
                    Glide.with(this)
                            .load(leftAvatarUrl)
                            .error(R.drawable.hn_live_list_avatar_icon).centerCrop()
                            .into(leftAvatar);
                }

                if (!StringUtils.isEmpty(rightAvatarUrl)) {
                    Glide.with(this)
                            .load(rightAvatarUrl)
                            .error(R.drawable.hn_live_list_avatar_icon).centerCrop()
                            .into(rightAvatar);}

                StringBuilder tipsTv = new StringBuilder();

                // The tip is set only when both names are present. With names A and B it reads
                // A与B结成情侣有情人终成眷属; if either name is missing, the layout's text stays.
                if (!StringUtils.isEmpty(leftName) && !StringUtils.isEmpty(rightName)) {
                    tipsTv.append(leftName).append("与").append(rightName).append("结成情侣有情人终成眷属");
                    tipsText.setText(tipsTv);
                }


         animLayout.addView(svgaView);
    }

    /**
     * Does nothing: this page takes its data from the intent extras read in loadCoupleInfo.
     */
    @Override
    public void onJsonDataReceived(JSONObject jsonObject) {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hn_live_activity_cert_loers_success_layout);

        initTemplateViews();
        loadCoupleInfo();
        loadSvga();
        startScaleAnimation();
    }
}
