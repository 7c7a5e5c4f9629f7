/*
 * Shows a two-person celebration screen, with both users' avatars and names read from the
 * launching intent. onCreate runs four steps in order. initViews loads the avatars with Glide,
 * builds the tip sentence and attaches an SVGA view that it creates in code. loadSvgaAnimation
 * then parses an SVGA asset into that view, and playScaleAnimation scales the info layout up from
 * zero. initViews must run first, because the other two steps silently do nothing while
 * svgaImageView or infoLayout is still null. releaseResources clears the animation and drops the
 * SVGA view reference.
 */
package com.cyvaza.live.sdk.hn.ui.singlelive.liveroom.presenters.subPresenter.certpresenters;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import syvelio.app.base.template.universal.ABUniversalActivity;
import syvelio.framework.view.image.CircleImageView;
import syvelio.mage.jump.IntentHelper;
import syvelio.mage.util.StringUtils;

import com.bumptech.glide.Glide;
import com.cyvaza.live.sdk.hn.ui.R;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;

import org.json.JSONObject;

public class SingleCertLoversSucessActivity extends ABUniversalActivity {

    // svga动画view
    SVGAImageView svgaImageView;

    // svga动画层容器
    private FrameLayout animLayout;

    // 信息展示的容器
    private RelativeLayout infoLayout;

    // 左边头像
    private CircleImageView leftAvatar;

    /**
     * Right-hand avatar. It is filled from rightAvatarUrl only when that extra is non-empty.
     */
    private CircleImageView rightAvatar;

    // 提示文字
    private TextView tipsText;

    /**
     * Left empty: every parameter this screen uses is read straight from getIntent() in initViews.
     */
    @Override
    public void handleParams(JSONObject jsonObject) {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hn_live_activity_cert_loers_success_layout);
        initTemplateViews();
        initViews();
        loadSvgaAnimation();
        playScaleAnimation();
    }

    @Override
    public void releaseResources() {
        super.releaseResources();
        // clearAnimation is only called while the SVGA view reports it is animating.
        if (svgaImageView != null && svgaImageView.isAnimating()) {
            svgaImageView.clearAnimation();
        }
        // After this, the null check in loadSvgaAnimation makes any later call a no-op.
        svgaImageView = null;
    }

    public void initViews() {
        String leftAvatarUrl = IntentHelper.getString("leftAvatarUrl", getIntent());
        String rightAvatarUrl = IntentHelper.getString("rightAvatarUrl", getIntent());

        String leftName = IntentHelper.getString("leftName", getIntent());
        String rightName = IntentHelper.getString("rightName", getIntent());

        // Built in code rather than found in the layout, so it only shows once it is added to
        // animLayout below.
        svgaImageView = new SVGAImageView(this);
        animLayout = findViewById(R.id.hn_live_cert_lovers_success_anim_layout);
        infoLayout = findViewById(R.id.hn_live_cert_lovers_success_info_layout);
        leftAvatar = findViewById(R.id.info_layout_left_avatar);
        rightAvatar = findViewById(R.id.info_layout_right_avatar);
        tipsText = findViewById(R.id.info_layout_tips_tv);

        // With an empty URL, the avatar keeps whatever the layout gives it. The error drawable
        // applies only when a non-empty URL fails to load.
        if (!StringUtils.isEmpty(leftAvatarUrl)) {
            Glide.with(this)
                    .load(leftAvatarUrl)
                    .error(R.drawable.hn_live_list_avatar_icon)
                    .centerCrop()
                    .into(leftAvatar);
        }

        if (!StringUtils.isEmpty(rightAvatarUrl)) {
            Glide.with(this)
                    .load(rightAvatarUrl)
                    .error(R.drawable.hn_live_list_avatar_icon)
                    .centerCrop()
                    .into(rightAvatar);
        }

        // Both names are required, and if either is empty tipsText keeps its layout text. For
        // example, names "A" and "B" produce "A与B结成情侣有情人终成眷属".
        if (!StringUtils.isEmpty(leftName) && !StringUtils.isEmpty(rightName)) {
            StringBuilder sb = new StringBuilder();
            sb.append(leftName).append("与").append(rightName).append("结成情侣有情人终成眷属");
            tipsText.setText(sb);
        }

        // Attached here so the view is already in the hierarchy before loadSvgaAnimation starts
        // parsing into it.
        animLayout.addView(svgaImageView);

    }

    private void loadSvgaAnimation() {
        // 播放svga动画
        if (svgaImageView != null && !svgaImageView.isAnimating()) {
            try {
                SVGAParser svgaParser = new SVGAParser(svgaImageView.getContext());
                // Parsing is handed off, and its result is delivered to SvgaLoadCallback, which
                // holds this activity.
                svgaParser.parse("cert_lovers_success.svga", new SvgaLoadCallback(this));
            } catch (Exception e) {
                // Exceptions thrown while creating the parser or starting the parse are only
                // printed, and the screen goes on without the SVGA layer.
                e.printStackTrace();
            }

        }
    }

    private void playScaleAnimation() {
        if (infoLayout == null) {
            return;
        }
        // Both axes grow from 0 to 1 together. The set's 2500 ms duration overrides each child
        // animator's own duration.
        ObjectAnimator scaleAnimX = ObjectAnimator.ofFloat(infoLayout, "scaleX", 0f, 1f);
        ObjectAnimator scaleAnimY = ObjectAnimator.ofFloat(infoLayout, "scaleY", 0f, 1f);
        AnimatorSet set = new AnimatorSet();
        set.play(scaleAnimX).with(scaleAnimY);
        set.setDuration(2500);
        // The listener is given this activity; what happens when the scale ends is up to
        // AnimationEndListener.
        set.addListener(new AnimationEndListener(this));
        set.start();
    }
}
