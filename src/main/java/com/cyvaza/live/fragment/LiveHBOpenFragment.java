/*
 * Shows the receive card for one red packet and handles opening it. initView asks HBOpenPresenter
 * for the packet state, and onOpenResult then shows the card, switches to LiveHBInfoFragment, or
 * shows a toast and closes, depending on the status. On the card, the open button is shown only
 * for status 0; tapping it starts a spin animation and calls HBOpenActionPresenter, whose failures
 * arrive in onOpenError, which stops the spin and then either rebinds the titles or switches to
 * the details. The animator is kept in a field so that onOpenError and onDestroyView can cancel
 * it.
 */
package com.cyvaza.live.fragment;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import syvelio.mage.util.StringUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.cyvaza.framework.fragment.JY_Fragment;
import com.cyvaza.framework.view.JY_CircularImage;
import com.cyvaza.live.R;
import com.cyvaza.live.beans.HBOpenError;
import com.cyvaza.live.beans.HBOpenResult;
import com.cyvaza.live.presenters.HBOpenActionPresenter;
import com.cyvaza.live.presenters.HBOpenErrorView;
import com.cyvaza.live.presenters.HBOpenPresenter;
import com.cyvaza.live.presenters.HBOpenView;
import com.cyvaza.util.StatHelper;
import com.cyvaza.util.ToastUtil;

/**
 * 接收红包页面
 */
public class LiveHBOpenFragment extends JY_Fragment implements HBOpenView, HBOpenErrorView {

    /**
     * 红包ID
     */
    private String hbCode;

    /**
     * 父级容器ID
     */
    private int containerId;

    /**
     * 提示文本控件
     */
    private TextView titleView1;

    /**
     * 提示文本控件
     */
    private TextView titleView2;

    /**
     * 提示文本控件
     */
    private TextView titleView3;

    /**
     * 开红包按钮
     */
    private ImageView openButton;

    /**
     * 开红包按钮的旋转动画
     */
    private ObjectAnimator openAnimator;

    /**
     * Both values are stored in the arguments under keys that onCreate reads back: "hbcode" and
     * "containerId".
     */
    public static LiveHBOpenFragment newInstance(String hbCode, int containerId) {
        LiveHBOpenFragment fragment = new LiveHBOpenFragment();
        Bundle bundle = new Bundle();
        bundle.putString("hbcode", hbCode);
        bundle.putInt("containerId", containerId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            hbCode = getArguments().getString("hbcode");
            // Without arguments, containerId keeps its default of 0 and hbCode stays null.
            containerId = getArguments().getInt("containerId");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jy_live_fragment_open_hb;
    }

    @Override
    protected void initView() {
        // Nothing on the card is bound here; the views are filled only once onOpenResult calls
        // showHBOpen.
        new HBOpenPresenter().load(this, hbCode);
    }

    /**
     * 显示接收红包
     */
    private void showHBOpen(HBOpenResult response) {
        // The title views and the open button are looked up here and stored in fields, so
        // bindTitles works only after this method has run at least once.
        RelativeLayout openHb = (RelativeLayout) rootView.findViewById(R.id.live_hb_open);
        ImageView closeView = (ImageView) openHb.findViewById(R.id.live_hb_open_close);
        final JY_CircularImage avatarView = (JY_CircularImage) openHb.findViewById(R.id.live_hb_open_avatar);
        TextView nicknameView = (TextView) openHb.findViewById(R.id.live_hb_open_nickname);
        titleView1 = (TextView) openHb.findViewById(R.id.live_hb_open_title1);
        titleView2 = (TextView) openHb.findViewById(R.id.live_hb_open_title2);
        titleView3 = (TextView) openHb.findViewById(R.id.live_hb_open_title3);
        openButton = (ImageView) openHb.findViewById(R.id.live_hb_open_open);
        TextView infoView = (TextView) openHb.findViewById(R.id.live_hb_open_info);

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 统计代码
                StatHelper.onEvent(LiveHBOpenFragment.this, R.string.jy_statistic_live_hb_open_close);

                closeFragment();
            }
        });

        // START 头像处理
        int avatarDefaultId = R.drawable.jy_default_avatar_circle_f;
        // The female default avatar is used unless sex is exactly "m".
        if ("m".equals(response.sex)) {
            avatarDefaultId = R.drawable.jy_default_avatar_circle_m;
        }

        // The listener sets the loaded drawable itself and returns true, so Glide skips its own
        // set; returning false on failure lets Glide's failure handling proceed.
        Glide.with(LiveHBOpenFragment.this).load(response.avatarUrl).listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable drawable, String s, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                avatarView.setImageDrawable(drawable);
                return true;
            }
        })
                .b(avatarDefaultId)
                .e(avatarDefaultId)
                .into(avatarView);
        // END 头像处理

        nicknameView.setText(response.nickname);

        // The response's own status decides whether the open button appears.
        bindTitles(response.status, response.title1, response.title2, response.title3, response);

        infoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 统计代码
                StatHelper.onEvent(LiveHBOpenFragment.this, R.string.jy_statistic_live_hb_open_desc);

                openInfoFragment();
            }
        });

        // The card is made visible before its pop-in animation starts, so the animation plays on a
        // shown view.
        openHb.setVisibility(View.VISIBLE);

        // 执行弹出动画
        openHb.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.jy_live_anim_hb_open));
    }

    /**
     * 打开领取详情页面
     */
    private void openInfoFragment() {
        // replace removes whatever fragments sit in containerId and adds the details fragment with
        // the tag "hb_info_fragment".
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment fragment = LiveHBInfoFragment.newInstance(hbCode);
        ft.replace(containerId, fragment, "hb_info_fragment");
        ft.commit();
    }

    /**
     * 绑定文本信息
     */
    private void bindTitles(int status, String text1, String text2, String text3, final HBOpenResult response) {
        // An empty text hides its line instead of leaving a blank line; a non-empty text also
        // makes the line visible again after an earlier hide.
        if (StringUtil.isEmpty(text1)) {
            titleView1.setVisibility(View.GONE);
        } else {
            titleView1.setText(text1);
            titleView1.setVisibility(View.VISIBLE);
        }

        if (StringUtil.isEmpty(text2)) {
            titleView2.setVisibility(View.GONE);
        } else {
            titleView2.setText(text2);
            titleView2.setVisibility(View.VISIBLE);
        }

        if (StringUtil.isEmpty(text3)) {
            titleView3.setVisibility(View.GONE);
        } else {
            titleView3.setText(text3);
            titleView3.setVisibility(View.VISIBLE);
        }

        // Only status 0 shows the open button. onOpenError passes error codes 3 and 4 here, so the
        // button is hidden after those errors.
        if (status == 0) {
            openButton.setVisibility(View.VISIBLE);
            openButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 统计代码
                    StatHelper.onEvent(LiveHBOpenFragment.this, R.string.jy_statistic_live_hb_open);

                    // The response is passed through to the open call, so that onOpenError can
                    // rebind titles from it.
                    startOpenAnimation(openButton, response);
                }
            });
        } else {
            openButton.setVisibility(View.GONE);
        }
    }

    /**
     * 开始执行开红包按钮的动画
     */
    private void startOpenAnimation(ImageView button, final HBOpenResult response) {

        // 创建按钮旋转飞舞动画
        ObjectAnimator rotation = ObjectAnimator.ofFloat(button, "rotationY", 0, 36000);
        // 36000 degrees over 100000 ms is 100 turns in 100 seconds, one turn per second, unless it
        // is cancelled first.
        rotation.setDuration(100000);
        button.setImageResource(R.drawable.jy_live_hb_open_anim);
        rotation.start();
        // Kept so that cancelOpenAnimation can stop the spin on an error or when the view is
        // destroyed.
        openAnimator = rotation;

        // 开红包
        new HBOpenActionPresenter().open(this, hbCode, response);
    }

    @Override
    public void needShowProgress() {
        showLoading();
    }

    @Override
    public void needDismissProgress() {
        dismissLoading();
    }

    @Override
    public void onOpenResult(HBOpenResult response) {
        // Statuses 0, 3 and 4 show the card; bindTitles shows the open button only for 0. Status 2
        // goes straight to the details, and every other value shows the message and closes.
        switch (response.status) {
            case 0:
                showHBOpen(response);
                break;
            case 2:
                openInfoFragment();
                break;
            case 3:
                showHBOpen(response);
                break;
            case 4:
                showHBOpen(response);
                break;
            case 5:
                ToastUtil.show(response.message, false);
                closeFragment();
                break;
            case 6:
                ToastUtil.show(response.message, false);
                closeFragment();
                break;
            default:
                ToastUtil.show(response.message, false);
                closeFragment();
                break;
        }
    }

    @Override
    public void onError(String errorString) {
        // A load error shows a toast and closes the fragment rather than leaving an empty page.
        ToastUtil.show(errorString, false);
        closeFragment();
    }

    //*******************
    //* 错误信息回调
    //*******************

    @Override
    public void onOpenError(HBOpenResult source, HBOpenError error) {
        // The spin is stopped first, for every code, including codes that change nothing else.
        cancelOpenAnimation();
        switch (error.code) {
            case 1:
            case 2:
                openInfoFragment();
                break;
            case 3:
                // The source's second title moves to the first line, the error message takes the
                // second, and the empty third text hides the third line. The code 3 or 4 used as
                // the status hides the open button.
                bindTitles(error.code, source.title2, error.message, "", source);
                break;
            case 4:
                bindTitles(error.code, source.title2, error.message, "", source);
                break;
            case 5:
                // For codes 5 and 6, the message is only shown as a toast; the card stays as it
                // is, with the spin already stopped.
                ToastUtil.show(error.message, false);
                break;
            case 6:
                ToastUtil.show(error.message, false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onWarning(String warning) {
        ToastUtil.show(warning, false);
    }

    //************
    //* Closers
    //************

    /**
     * 关闭页面
     */
    public void closeFragment () {
        // Removes this fragment through its manager; commit schedules the change rather than
        // running it immediately.
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.remove(this);
        ft.commit();
    }

    @Override
    public void onDestroyView() {
        // The spin is cancelled before the views go away, so the animator does not keep running
        // against a discarded button.
        cancelOpenAnimation();
        super.onDestroyView();
    }

    private void cancelOpenAnimation() {
        // The field is cleared after cancelling, so repeated calls from onOpenError and
        // onDestroyView do nothing.
        if (openAnimator != null) {
            openAnimator.cancel();
            openAnimator = null;
        }
    }
}
