/*
 * Opens a private red packet identified by the "hbcode" extra. onCreate sends a DetailRequest, and
 * its answer arrives in onHongbaoStatus. That method either shows the packet overlay or forwards
 * to Hongbao1V1InfoActivity, or it toasts the title and closes. startOpenAnimation spins the open
 * button and sends an OpenRequest, whose result comes back through openInfoPage or onOpenFailed.
 * hbCode, openButton and flipAnimator are set at different steps, and onOpenFailed needs the last
 * two already assigned.
 */
package com.cyvaza.framework.hongbao;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyvaza.framework.R;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.hongbao.bean.HongbaoStatus;
import com.cyvaza.framework.hongbao.callback.OpenCallback;
import com.cyvaza.framework.hongbao.callback.ProgressCallback;
import com.cyvaza.framework.hongbao.request.DetailRequest;
import com.cyvaza.framework.hongbao.request.OpenRequest;
import com.cyvaza.framework.view.JY_CircularImage;
import com.cyvaza.utils.ToastUtils;
import syvelio.mage.intent.IntentHelper;
import syvelio.mage.intent.launcher.ActivityLauncher;
import syvelio.mage.log.Logger;

public class Hongbao1V1OpenActivity extends JY_Activity implements OpenCallback, ProgressCallback {

    /**
     * Assigned only in showHongbao; onOpenFailed resets its image, so it depends on the overlay
     * having been shown.
     */
    ImageView openButton;

    /**
     * Created in startOpenAnimation and cancelled in onOpenFailed.
     */
    private ObjectAnimator flipAnimator;

    /**
     * Set in onCreate from the "hbcode" extra and sent with both the detail and the open request.
     */
    private String hbCode;

    private void showHongbao(final HongbaoStatus info) {

        RelativeLayout open = (RelativeLayout) findViewById(R.id.hongbao_open);
        ImageView close = (ImageView) open.findViewById(R.id.hongbao_open_close);
        JY_CircularImage avatar = (JY_CircularImage) open.findViewById(R.id.hongbao_open_avatar);
        TextView nickname = (TextView) open.findViewById(R.id.hongbao_open_nickname);
        TextView title1 = (TextView) open.findViewById(R.id.hongbao_open_title1);
        TextView title2 = (TextView) open.findViewById(R.id.hongbao_open_title2);
        TextView title3 = (TextView) open.findViewById(R.id.hongbao_open_title3);
        openButton = (ImageView) open.findViewById(R.id.hongbao_open_open);

        close.setOnClickListener(new CloseClickListener(this));

        // 设置头像
        int defaultAvatar;
        // "m".equals is null-safe: a senderSex of "m" picks the male default avatar, and any other
        // value, null included, picks the female one.
        if ("m".equals(info.senderSex)) {
            defaultAvatar = R.drawable.jy_default_avatar_circle_m;
        } else {
            defaultAvatar = R.drawable.jy_default_avatar_circle_f;
        }
        // The default avatar fills the view while the image loads and again if loading fails;
        // AvatarLoadListener gets the activity and the avatar view.
        Glide.with(this).load(info.senderAvatarUrl)
                .listener(new AvatarLoadListener(
                        Hongbao1V1OpenActivity.this,
                        avatar
                ))
                .placeholder(defaultAvatar)
                .error(defaultAvatar)
                .into(avatar);

        // 设置昵称
        nickname.setText(info.senderNickname);

        // 已经发送的，并等待领取
        if (info.status == 0) {
            // Status 0 shows the first two title lines and wires the open button.
            title1.setVisibility(View.VISIBLE);
            title2.setVisibility(View.VISIBLE);
            title3.setVisibility(View.GONE);

            title1.setText("给你发了一个红包");
            title2.setText(info.wish);

            openButton.setVisibility(View.VISIBLE);
            openButton.setOnClickListener(new OpenClickListener(Hongbao1V1OpenActivity.this));
        }

        // 已经超过24小时的
        else if (info.status == 4) {
            // Status 4 shows only the expiry notice in title2 and hides the open button.
            title1.setVisibility(View.GONE);
            title2.setVisibility(View.VISIBLE);
            title3.setVisibility(View.GONE);
            title2.setText("该红包已经超过24小时。如已经领取，可在\"我的收益\"中查看。");

            openButton.setVisibility(View.GONE);
        }

        // onHongbaoStatus also routes status 3 here; it matches neither branch above, so the
        // titles and open button keep their layout state.
        open.setVisibility(View.VISIBLE);

        // The overlay is made visible first so the open animation plays on it.
        Animation loginMessageAnim = AnimationUtils.loadAnimation(this, R.anim.jy_hongbao_anim_open);
        open.startAnimation(loginMessageAnim);

    }

    void startOpenAnimation(ImageView openButton) {
        // The rotation goes from 0 to 36000 degrees (100 turns) over 100000 ms, one turn per 1000
        // ms; onOpenFailed cancels it.
        flipAnimator = ObjectAnimator.ofFloat(openButton, "rotationY", 0f, 360f * 100);
        flipAnimator.setDuration(100000);
        openButton.setImageResource(R.drawable.jy_hongbao_open_anim);
        flipAnimator.start();
        // The request is sent after the spin starts, with the same hbCode and "isyou" value as the
        // DetailRequest; this activity receives the outcome as its OpenCallback.
        new OpenRequest().send(
                this,
                this.hbCode,
                IntentHelper.getInt("isyou", getIntent())
        );
    }

    @Override
    public void onHongbaoStatus(HongbaoStatus info) {

        switch (info.status) {
            case 0:
            case 3:
            case 4:
                showHongbao(info);
                break;
            case 1:
            case 2:
                // Statuses 1 and 2 hand the packet to Hongbao1V1InfoActivity under the key it
                // reads, then close this screen.
                ActivityLauncher.create(Hongbao1V1InfoActivity.class)
                        .putExtra("HongbaoInfo", info)
                        .start(this);
                finish();
                break;
            case 5:
            case 6:
                // Statuses 5, 6 and every unlisted value are handled alike: the title is toasted
                // and the screen closes.
                ToastUtils.show(info.title, false);
                finish();
                break;
            default:
                ToastUtils.show(info.title, false);
                finish();
                break;
        }

    }

    @Override
    public void onOpenFailed(String error) {
        // Stops the spin and restores the static open image; the activity stays open and the
        // button keeps its listener, so the user can try again.
        flipAnimator.cancel();
        openButton.setImageResource(R.drawable.jy_live_hb_open);
        ToastUtils.show(error, false);
    }

    @Override
    public void onErrorFinish(String error) {
        ToastUtils.show(error, false);
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so the exit transition uses the same animation resource for both
        // directions.
        overridePendingTransition(R.anim.jy_hongbao_anim_nothing, R.anim.jy_hongbao_anim_nothing);
    }

    @Override
    public void openInfoPage(HongbaoStatus info) {
        ActivityLauncher.create(Hongbao1V1InfoActivity.class)
                .putExtra("HongbaoInfo", info)
                .start(this);
        finish();
    }

    @Override
    public void needShowProgress() {
        // The progress callbacks delegate to JY_Activity's showProgress and dismissProgress.
        showProgress();
    }

    @Override
    public void needDismissProgress() {
        dismissProgress();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Called before super.onCreate so the entering transition uses the same animation
        // resource.
        overridePendingTransition(R.anim.jy_hongbao_anim_nothing, R.anim.jy_hongbao_anim_nothing);
        super.onCreate(savedInstanceState);

        hbCode = IntentHelper.getString("hbcode", getIntent());
        Logger.d("Hongbao1V1OpenActivity.hbcode=" + hbCode);

        // 加载红包开私聊红包页面
        setContentView(R.layout.activity_hongbao_1v1_open);

        // The answer comes back through the callbacks this activity implements, such as
        // onHongbaoStatus.
        new DetailRequest().send(
                this,
                hbCode,
                IntentHelper.getInt("isyou", getIntent())
        );

    }

}
