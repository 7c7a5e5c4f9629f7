/*
 * Binds one recommended live-room entry on the viewer's end-of-live page. findViews sizes the
 * avatar and nickname from the screen width and makes the whole item clickable. loadData fills the
 * nickname and avatar from the item's anchor. A click opens that item's live room and closes the
 * current page. loadData and onClick both use the views that findViews stores.
 */
package com.cyvaza.live.sdk.jy.ui.overlive.viewholders;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import syvelio.framework.view.image.CircleImageView;
import syvelio.framework.viewholder.MageViewHolderForActivity;
import syvelio.mage.router.builder.RouteBuilder;
import syvelio.mage.util.DensityUtils;
import syvelio.mage.util.ScreenUtils;

import com.bumptech.glide.Glide;
import com.cyvaza.live.sdk.base.ui.source.PageSourceHelper;
import com.cyvaza.live.sdk.base.ui.liveroom.bean.LiveRecommendItem;
import com.cyvaza.live.sdk.jy.ui.R;
import com.cyvaza.live.sdk.jy.ui.overlive.JYLiveViewerOverLiveActivity;

/**
 * 直播结束页主播条目Holder
 */

public class ViewerOverAnchorHolder extends MageViewHolderForActivity<JYLiveViewerOverLiveActivity, LiveRecommendItem> implements View.OnClickListener {

    public static final int LAYOUT_ID = R.layout.live_ui_jy_live_viewer_over_item;
    //头像
    private CircleImageView mOverAvatar;
    //昵称
    private TextView mOverNickName;

    public ViewerOverAnchorHolder(@NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);
    }

    @Override
    public void findViews() {
        //获取主播头像
        mOverAvatar = (CircleImageView) findViewById(R.id.live_ui_live_over_avatar);
        mOverNickName = (TextView) findViewById(R.id.live_ui_live_over_nickname);

        getItemView().setOnClickListener(this);

        //动态调整设置控件大小
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mOverAvatar.getLayoutParams();
        // Four items share the screen width left after removing 94 dp, so a 1080 px screen at
        // density 3 gives (1080 - 282) / 4 = 199 px. That value is used for both avatar width and
        // height, which keeps the avatar square.
        int itemWidth = (ScreenUtils.getScreenWidth(getActivity()) - DensityUtils.dp2px(getActivity(), 94)) / 4;
        params.width = itemWidth;
        params.height = itemWidth;
        mOverAvatar.setLayoutParams(params);

        // The nickname gets the same width, so its text stays within the avatar's column.
        RelativeLayout.LayoutParams nickNameParams = (RelativeLayout.LayoutParams) mOverNickName.getLayoutParams();
        nickNameParams.width = itemWidth;
        mOverNickName.setLayoutParams(nickNameParams);
    }


    @Override
    public void loadData() {
        mOverNickName.setText(getData().getAnchor().getNickName());

        // An empty or null URL skips Glide and shows the default avatar directly. A URL that fails
        // to load falls back to the same drawable through error().
        if (!TextUtils.isEmpty(getData().getAnchor().getAvatarUrl())) {
            // 有头像链接，显示图片
            Glide.with(getActivity())
                    .load(getData().getAnchor().getAvatarUrl())
                    .error(R.drawable.live_ui_base_icon_default_avatar)
                    .into(mOverAvatar);
        } else {
            // 无头像链接，显示默认头像
            mOverAvatar.setImageResource(R.drawable.live_ui_base_icon_default_avatar);
        }

        // The white border is applied on every bind, whichever branch set the image.
        mOverAvatar.setBorderWidth(5);
        mOverAvatar.setBorderColor(0xFFFFFFFF);
    }

    @Override
    public void onClick(View v) {
        //点击条目，进入直播间并关闭当前页面
        RouteBuilder.build("LSDKLiveRoom").putString("roomId", getData().getRoomId())
                .putString("orderSource", PageSourceHelper.getOrderSource(getActivity(), "LiveViewerOver"))
                .go(getActivity());
        // The page is finished right after routing, so going back from the new room does not
        // return to this ended-live page.
        getActivity().finish();
    }
}
