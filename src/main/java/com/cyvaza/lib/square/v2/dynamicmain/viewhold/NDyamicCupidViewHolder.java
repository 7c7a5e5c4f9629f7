/*
 * Shows the cupid card in the dynamic feed list and sends a cupid when its button is tapped.
 * findViews wires the views, resets the header motion layout and starts the button's scale
 * animation; loadData fills text and images from the item's cupidModel. Each tap creates a
 * SendCupidPresenter with this holder as its DynamicMainView. On success the header transition
 * runs, a toast appears, and the fragment removes its blank item half a second later.
 */
package com.cyvaza.lib.square.v2.dynamicmain.viewhold;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.fragment.app.Fragment;

import syvelio.framework.view.image.CircleImageView;
import syvelio.framework.viewholder.MageViewHolderForFragment;

import com.bumptech.glide.Glide;
import com.cyvaza.lib.square.R;
import com.cyvaza.lib.square.v2.dynamicmain.callback.DynamicMainView;
import com.cyvaza.lib.square.v2.dynamicmain.fragment.NDynamicMainListFragment;
import com.cyvaza.lib.square.v2.dynamicmain.presenter.SendCupidPresenter;
import com.cyvaza.lib.square.v2.model.NSquareCupidModel;
import com.cyvaza.lib.square.v2.model.NSquareDynamicModel;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.presenter.LoginJumper;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class NDyamicCupidViewHolder extends MageViewHolderForFragment<NDynamicMainListFragment, NSquareDynamicModel> implements DynamicMainView {

    public static int LAYOUT_ID = R.layout.lib_square_dynamic_cupid_item;
    private CircleImageView cupidAvatar; //头像
    private TextView cupidName; //名称
    private TextView cupidInfo; //信息
    private TextView cupidSend; //发送
    private ImageView cupid_gender_img; //性别图标
    private TextView cupid_title;
    private TextView cupid_desc;
    private MotionLayout motionLayoutHead;


    public NDyamicCupidViewHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void loadData() {
        NSquareCupidModel mCupidModel = getData().cupidModel;
        // The model's title is used as the avatar image source; if the load fails, Glide shows the
        // default cupid avatar.
        Glide.with(getFragment().getContext()).load(mCupidModel.title).error(R.drawable.lib_square_cupid_avatar_img).dontAnimate().into(cupidAvatar);
        cupidName.setText(mCupidModel.content);
        cupidInfo.setText(mCupidModel.imageUrl);
        cupid_title.setText(mCupidModel.nickname);
        cupid_desc.setText(mCupidModel.time);
        // The gender icon is set only for a logged-in user: a current user with gender "f" sees
        // the man image, and any other value gets the woman image.
        if (LoginCache.isTokenValid()) {
            if (LoginCache.getCurrentUser().gender.equals("f")) {
                cupid_gender_img.setImageResource(R.drawable.lib_square_cupid_man_img);
            } else {
                cupid_gender_img.setImageResource(R.drawable.lib_square_cupid_woman_img);
            }
        }
    }

    @Override
    public void findViews() {
        cupidAvatar = (CircleImageView) findViewById(R.id.cupid_avatar);
        cupidName = (TextView) findViewById(R.id.cupid_name);
        cupidInfo = (TextView) findViewById(R.id.cupid_des);
        cupidSend = (TextView) findViewById(R.id.cupid_send_tv);
        cupidSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guests are sent to login, and the send request is still issued right after, in
                // the same tap.
                isOrNotGuest();
                sendCupid();
            }
        });
        cupid_title = (TextView) findViewById(R.id.cupid_title);
        cupid_gender_img = (ImageView) findViewById(R.id.cupid_gender_img);
        cupid_desc = (TextView) findViewById(R.id.cupid_desc);
        motionLayoutHead = (MotionLayout) findViewById(R.id.motion_layout);
        // Starts the header at the beginning of its transition so that sendCupidSuccess can play
        // it to the end.
        motionLayoutHead.setProgress(0);
        ScaleAnimation animation = (ScaleAnimation) AnimationUtils.loadAnimation(getFragment().getActivity(), R.anim.ndynamic_cupid_scale);
        // The button animation starts once, when the views are found, not on each bind.
        cupidSend.startAnimation(animation);
    }

    /**
     * 发射丘比特
     */
    private void sendCupid() {
        // A new presenter is created for each tap; its success result arrives in sendCupidSuccess.
        SendCupidPresenter mPresenter = new SendCupidPresenter(this);
        mPresenter.sendCupid(getFragment());
    }


    public void isOrNotGuest() {
        if (!LoginCache.isTokenValid()) {
            LoginJumper.jumpToLogin(getFragment());
        }
    }

    @Override
    public void sendCupidSuccess() {
        motionLayoutHead.transitionToEnd();
        getFragment().showToast("已发射给有缘人～", 0);
        // The emitted string only triggers the chain: after a 500 ms delay, the blank-item removal
        // runs on the main thread, so the transition started above begins first.
        Observable.just("MineFragment")
                .subscribeOn(Schedulers.io())
                .delay(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        getFragment().removeBlankItem();
                    }
                });
    }
}
