package com.cyvaza.advert.viewholders;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.cyvaza.advert.bean.Advertisement;
import com.cyvaza.framework.R;
import com.cyvaza.framework.view.JY_ItemBadgeView;

import pl.droidsonroids.gif.GifImageView;

/**
 * 描述： 消息顶部的卡片广告
 */
public class MsgTopHolderForFragment extends AdvertViewHolderForFragment<Fragment, Advertisement> {

    public static final int LAYOUT_ID = R.layout.jy_advert_msg_top;

    /**
     * 消息广告的主图
     */
    private GifImageView ivAd;

    /**
     * 消息广告的标题
     */
    private TextView tvAdTitle;

    /**
     * 消息广告的副标题
     */
    private TextView tvAdSubtitle;

    /**
     * 消息广告的标识
     */
    private TextView tvAdFlag;

    /**
     * 消息广告的未读数
     */
    private JY_ItemBadgeView tvUnread;

    /**
     * 构造方法
     */
    public MsgTopHolderForFragment(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void findViews() {
        // The same iv_ad view is cast to ImageView in the Activity holder; GifImageView extends
        // ImageView, so both casts hold for a GifImageView in the layout.
        ivAd = (GifImageView) findViewById(R.id.iv_ad);
        tvAdTitle = (TextView) findViewById(R.id.tv_ad_title);
        tvAdSubtitle = (TextView) findViewById(R.id.tv_ad_subtitle);
        tvAdFlag = (TextView) findViewById(R.id.tv_ad_flag);
        // Android returns a null context once the fragment is detached, so the badge is built with
        // whatever context exists when views are found.
        tvUnread = new JY_ItemBadgeView(getFragment().getContext(), ivAd);
        tvUnread.setTextColor(getColor(R.color.whiteColor));
        tvUnread.setBadgePosition(2);
        tvUnread.setGravity(Gravity.CENTER);
    }

    @Override
    public void loadData() {
        loadImage(ivAd, getData().imageUrl);
        tvAdTitle.setText(getData().title);
        tvAdSubtitle.setText(getData().subtitle);

        if (getData().flagVisible) {
            tvAdFlag.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the flag's space, so the row keeps one layout whether the flag shows
            // or not.
            tvAdFlag.setVisibility(View.INVISIBLE);
        }

        try {
            // unreadCount is text: "0" or a negative number hides the badge; null or non-numeric
            // text throws NumberFormatException, which the catch turns into a hidden badge too.
            if (Integer.parseInt(getData().unreadCount) < 1) {
                //小于1不显示
                tvUnread.setVisibility(View.GONE);
            } else {
                tvUnread.setVisibility(View.VISIBLE);
                tvUnread.setText("-99");
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            tvUnread.setVisibility(View.GONE);
        }
    }
}
