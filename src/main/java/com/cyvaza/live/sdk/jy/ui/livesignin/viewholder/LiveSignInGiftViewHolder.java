/*
 * Binds one SignInGiftBean to an item in the sign-in gift list. It loads the gift image and name
 * and labels the item by its adapter position. It then picks one of three styles. Status 1 shows
 * the success tag with a dimmed image and gray background. An unsigned item for today gets a
 * highlighted background and tag. Any other item gets gray styling. Every style is reset on each
 * bind because the holder is reused.
 */
package com.cyvaza.live.sdk.jy.ui.livesignin.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import syvelio.framework.viewholder.MageViewHolderForFragment;

import com.bumptech.glide.Glide;
import com.cyvaza.live.sdk.base.ui.util.ViewStyler;
import com.cyvaza.live.sdk.jy.ui.R;
import com.cyvaza.live.sdk.jy.ui.model.signin.SignInGiftBean;

/**
 * 签到礼物列表Item
 */
public class LiveSignInGiftViewHolder extends MageViewHolderForFragment<DialogFragment, SignInGiftBean> {


    public static final int LAYOUT_ID = R.layout.live_ui_jy_sign_in_gift_item;

    // 组件
    private ImageView liveUiJySignInGiftItemBg;
    private ImageView liveUiJySignInGiftImg;
    private ImageView liveUiJySignInGiftSucTag;
    private TextView liveUiJySignInGiftTag;
    private TextView liveUiJySignInGiftName;


    public LiveSignInGiftViewHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);

    }

    @Override
    public void findViews() {
        liveUiJySignInGiftItemBg = (ImageView) findViewById(R.id.live_ui_jy_sign_in_gift_item_bg);
        liveUiJySignInGiftImg = (ImageView) findViewById(R.id.live_ui_jy_sign_in_gift_img);
        liveUiJySignInGiftSucTag = (ImageView) findViewById(R.id.live_ui_jy_sign_in_gift_suc_tag);
        liveUiJySignInGiftTag = (TextView) findViewById(R.id.live_ui_jy_sign_in_gift_tag);
        liveUiJySignInGiftName = (TextView) findViewById(R.id.live_ui_jy_sign_in_gift_name);
    }

    @Override
    public void loadData() {
        // Glide is bound to the dialog fragment, so the load follows that fragment's lifecycle.
        Glide.with(getFragment())
                .load(getData().getImageUrl())
                .into(liveUiJySignInGiftImg);


        liveUiJySignInGiftName.setText(getData().getName());

        // Positions 0 to 6 become "第1天" to "第7天". Any other position, including -1 when the holder
        // is detached, leaves the label empty.
        String tag = "";
        switch (getAdapterPosition()) {
            case 0:
                tag = "第1天";
                break;
            case 1:
                tag = "第2天";
                break;
            case 2:
                tag = "第3天";
                break;
            case 3:
                tag = "第4天";
                break;
            case 4:
                tag = "第5天";
                break;
            case 5:
                tag = "第6天";
                break;
            case 6:
                tag = "第7天";
                break;
        }


        liveUiJySignInGiftTag.setText(tag);


        // For status 1, the image is dimmed to 0.2 alpha, the tag turns white on the light tag
        // background, and the success tag is shown.
        if (getData().getStatus() == 1) {
            liveUiJySignInGiftImg.setAlpha(0.2f);
            liveUiJySignInGiftItemBg.setBackgroundResource(R.drawable.live_ui_jy_sign_in_gift_item_bg_gray);
            liveUiJySignInGiftTag.setTextColor(getFragment().getContext().getResources().getColor(R.color.live_ui_base_color_ffffff));
            liveUiJySignInGiftTag.setBackgroundResource(R.drawable.live_ui_jy_sign_in_tag_light);
            liveUiJySignInGiftSucTag.setVisibility(View.VISIBLE);
            ViewStyler.applyStyle(liveUiJySignInGiftTag);
        } else {
            // Alpha is reset to 1 so a reused holder that last showed a status-1 gift is not left
            // dimmed.
            liveUiJySignInGiftImg.setAlpha(1f);
            // Today's unsigned gift gets a coloured tag, a white name and the light item
            // background.
            if (getData().isToday()) {
                liveUiJySignInGiftTag.setTextColor(getFragment().getContext().getResources().getColor(R.color.live_ui_base_color_F8487F));
                liveUiJySignInGiftTag.setBackgroundResource(R.drawable.live_ui_jy_sign_in_tag_today);
                liveUiJySignInGiftName.setTextColor(getFragment().getContext().getResources().getColor(R.color.live_ui_base_color_ffffff));
                liveUiJySignInGiftItemBg.setBackgroundResource(R.drawable.live_ui_jy_sign_in_gift_item_bg_light);
                ViewStyler.applyStyle(liveUiJySignInGiftItemBg);
            } else {
                liveUiJySignInGiftItemBg.setBackgroundResource(R.drawable.live_ui_jy_sign_in_gift_item_bg_gray);
                liveUiJySignInGiftTag.setTextColor(getFragment().getContext().getResources().getColor(R.color.live_ui_base_color_66686c));
                liveUiJySignInGiftTag.setBackgroundResource(R.drawable.live_ui_jy_sign_in_tag_gray);
            }
            // The success tag is hidden for every status other than 1.
            liveUiJySignInGiftSucTag.setVisibility(View.GONE);
        }

        // The name turns gray for any day that is not today. The white name is set only for an
        // unsigned gift for today, so a status-1 gift for today keeps its earlier name colour.
        if (!getData().isToday()) {
            liveUiJySignInGiftName.setTextColor(getFragment().getContext().getResources().getColor(R.color.live_ui_base_color_66686c));
        }
    }
}
