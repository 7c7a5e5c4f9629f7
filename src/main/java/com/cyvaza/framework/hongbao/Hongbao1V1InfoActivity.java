/*
 * Shows the details of a one-to-one red packet taken from the serializable "HongbaoInfo" extra.
 * After the banner is set up, the sender's avatar, nickname and wish are filled in. The layout
 * then branches on whether the cached user uid equals the sender uid. The sender sees a waiting or
 * claimed state, chosen by caught. Anyone else sees the amount and an account link. The banner's
 * left button closes the screen.
 */
package com.cyvaza.framework.hongbao;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.cyvaza.framework.R;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.framework.hongbao.bean.HongbaoStatus;
import com.cyvaza.framework.presenters.banner.BannerCallback;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.framework.view.JY_CircularImage;

public class Hongbao1V1InfoActivity extends JY_Activity implements BannerCallback {
    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Hongbao1V1OpenActivity puts the extra under this same "HongbaoInfo" key; every later
        // step reads fields of info, so the screen expects to be started with it.
        HongbaoStatus info = (HongbaoStatus) getIntent().getSerializableExtra("HongbaoInfo");

        // The inflated root is kept because JY_BannerPresenter is given it to find the banner
        // views.
        View root = View.inflate(this, R.layout.activity_hongbao_1v1_info, null);
        setContentView(root);

        JY_BannerPresenter banner = new JY_BannerPresenter(this, root);
        // 0xffffffff is opaque white in ARGB.
        banner.setBannerColor(0xffffffff);
        banner.setProgressColor(getResources().getColor(R.color.deep_red));
        banner.showLeftButton1Image(R.drawable.ic_arrow_back_white_48dp);
        banner.setTitle(R.string.jy_hongbao_info_title);

        // These lookups run after setContentView, so they resolve inside the inflated layout.
        JY_CircularImage avatar = (JY_CircularImage) findViewById(R.id.hongbao_info_avatar);
        TextView nickname = (TextView) findViewById(R.id.hongbao_info_nickname);
        TextView greetings = (TextView) findViewById(R.id.hongbao_info_greetings);
        LinearLayout price = (LinearLayout) findViewById(R.id.hongbao_info_price_layout);
        TextView sum = (TextView) findViewById(R.id.hongbao_info_price);
        TextView account = (TextView) findViewById(R.id.hongbao_info_account);
        TextView status = (TextView) findViewById(R.id.hongbao_info_status);
        RelativeLayout get = (RelativeLayout) findViewById(R.id.hongbao_info_list_layout);
        JY_CircularImage get_avatar = (JY_CircularImage) findViewById(R.id.hongbao_info_list_avatar);
        TextView get_nickname = (TextView) findViewById(R.id.hongbao_info_list_nickname);
        TextView get_price = (TextView) findViewById(R.id.hongbao_info_list_price);
        TextView get_time = (TextView) findViewById(R.id.hongbao_info_list_time);
        TextView once = (TextView) findViewById(R.id.hongbao_info_once_more);
        TextView tips = (TextView) findViewById(R.id.hongbao_info_tips);

        // 设置头像
        Glide.with(this).load(info.senderAvatarUrl)
                .into(avatar);

        // 设置昵称
        nickname.setText(info.senderNickname);

        // 设置祝福语
        greetings.setText(info.wish);

        // 如果是自己发送的红包
        if (UserCache.getInstance().uid == info.senderUid) {

            // In the sender branch the amount row, account link and receiver row are hidden first,
            // and caught decides what reappears; a caught value other than 0 or 1 leaves status
            // and tips as the layout defines them.
            price.setVisibility(View.GONE);
            account.setVisibility(View.GONE);
            get.setVisibility(View.GONE);

            // 未领取
            if(info.caught == 0){
                // Unclaimed: for amount 500 the status reads "红包金额500钻，等待对方领取" and the tips line
                // is shown.
                String msg = "红包金额" + info.amount + "钻，等待对方领取";
                status.setText(msg);
                tips.setVisibility(View.VISIBLE);
            }
            // 已领取
            else if(info.caught == 1) {
                // Claimed: only the first entry of users is read, and for amount 500 the status
                // reads "1个红包共500钻".
                String msg = "1个红包共" + info.amount + "钻";
                status.setText(msg);

                Glide.with(this).load(info.users.get(0).avatarUrl)
                        .into(get_avatar);
                get_nickname.setText(info.users.get(0).nickname);
                get_price.setText(info.users.get(0).amount + "钻");
                get_time.setText(info.users.get(0).time);

                // The receiver row and the once-more button become visible only in the claimed
                // state; ReopenClickListener gets this activity and the same info.
                get.setVisibility(View.VISIBLE);
                once.setVisibility(View.VISIBLE);
                once.setOnClickListener(new ReopenClickListener(
                        Hongbao1V1InfoActivity.this,
                        info
                ));

                tips.setVisibility(View.GONE);

            }

        }

        // 如果是别人发送的红包
        else {

            // In the receiver branch the receiver row keeps its layout visibility, and only the
            // amount row and account link are forced visible.
            price.setVisibility(View.VISIBLE);
            account.setVisibility(View.VISIBLE);

            // 显示领取了多少钻
            sum.setText(info.amount);

            // AccountClickListener is given only the activity, not info.
            account.setOnClickListener(new AccountClickListener(
                    Hongbao1V1InfoActivity.this
            ));

        }


    }

    @Override
    public void onBannerClick(View buttonView, int buttonType) {
        // Only the left banner button reacts, by closing the screen; other button ids are ignored.
        if (buttonView.getId() == R.id.banner_btn_left1) {
            finish();
        }
    }

    @Override
    public void onBannerClosed() {

    }

}
