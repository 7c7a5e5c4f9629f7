package com.cyvaza.conversation.viewholder;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.cyvaza.advert.bean.Advertisement;
import com.cyvaza.advert.presenter.AdClickHandler;
import com.cyvaza.advert.presenter.AdClickPresenter;
import com.cyvaza.advert.viewholders.AdvertViewHolderForFragment;
import com.cyvaza.conversation.R;
import com.cyvaza.framework.view.JY_ItemBadgeView;

import syvelio.mage.log.Logger;

/**
 * 功能描述：广告
 */

public class ConverAdvertFlow extends AdvertViewHolderForFragment<Fragment, Advertisement> {

    public static final int LAYOUT_ID = R.layout.conversation_advert_flow;

    private ImageView ivAd;

    private TextView tvAdTitle;

    private TextView tvAdSubtitle;

    private TextView tvAdFlag;

    private JY_ItemBadgeView tvUnread;

    public ConverAdvertFlow(@NonNull Fragment fragment, @NonNull View view) {
        super(fragment, view);
    }

    @Override
    public void findViews() {
        ivAd = (ImageView) findViewById(R.id.iv_ad);
        tvAdTitle = (TextView) findViewById(R.id.tv_ad_title);
        tvAdSubtitle = (TextView) findViewById(R.id.tv_ad_subtitle);
        tvAdFlag = (TextView) findViewById(R.id.tv_ad_flag);
        // The badge is built in code and anchored to ivAd rather than found in the layout, so ivAd
        // must be looked up before it.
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
            // INVISIBLE rather than GONE keeps the flag's space, so titles do not shift between
            // rows with and without it.
            tvAdFlag.setVisibility(View.INVISIBLE);
        }
        // unreadCount is a string. A value below 1 hides the badge. Text that is not an integer,
        // null included, throws NumberFormatException and also hides it rather than failing the
        // bind.
        try{
            if(Integer.parseInt( getData().unreadCount)<1){
                tvUnread.setVisibility(View.GONE);
            }else {
                tvUnread.setVisibility(View.VISIBLE);
                tvUnread.setText("-99");
            }
        }catch (NumberFormatException e){
            e.printStackTrace();
            tvUnread.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        new AdClickPresenter();
        Advertisement ad = getData();

        AdClickHandler.handleClick(ad,getFragment());
        if (!ad.loaded) {
            AdClickHandler.handleClick(ad,getFragment());
            Logger.log("Coder", "AdvertClicked");
            ad.loaded = true;
            return;
        }

        AdClickHandler.handleClick(ad,getFragment());
    }
}
