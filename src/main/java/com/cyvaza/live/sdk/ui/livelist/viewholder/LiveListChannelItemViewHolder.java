/*
 * Binds one channel card in the horizontal channel strip. The card shows a background and title
 * icon chosen by the channel's style number, a title, a subtitle, and a LinkMicLinearLayout of the
 * channel's link-mic users. findViews sizes the card to a third of the screen width, using the
 * channel count passed to the constructor to choose the side spacing. The holder acts as the
 * card's click listener, and a tap opens the channel's category list with the channel id and the
 * host fragment's ordering source.
 */
package com.cyvaza.live.sdk.ui.livelist.viewholder;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.jump.builder.JumpBuilder;
import syvelio.mage.util.DensityUtil;
import syvelio.mage.util.ScreenUtil;

import com.cyvaza.live.sdk.ui.R;
import com.cyvaza.live.sdk.ui.livelist.LiveRoomListChannelFragment;
import com.cyvaza.live.sdk.ui.livelist.LiveRoomListSubFragment;
import com.cyvaza.live.sdk.ui.livelist.bean.LiveRoomListData;
import com.cyvaza.live.sdk.ui.livelist.view.LinkMicLinearLayout;

public class LiveListChannelItemViewHolder extends MageViewHolderForFragment<Fragment, LiveRoomListData> implements View.OnClickListener {

    /**
     * 列表数据项目视图布局
     */
    public static final int LAYOUT_ID = R.layout.live_ui_list_item_live_channel_item;

    private TextView tvTitle;
    private TextView tvSubTitle;
    private LinkMicLinearLayout linkMicLinearLayout;

    /**
     * Number of channels in the strip, taken at construction. Its only use is choosing which width
     * formula findViews applies.
     */
    private int dataCount;

    /**
     * 实例化一个新的列表项目视图
     */
    public LiveListChannelItemViewHolder(@NonNull Fragment fragment, @NonNull View itemView, int dataCount) {
        super(fragment, itemView);
        this.dataCount = dataCount;
    }

    @Override
    public void loadData() {
        // Assumes getData() is non-null, since no check guards the calls in this method.
        setChannelUI(getData().getStyle());
        tvTitle.setText(getData().getTitle());
        tvSubTitle.setText(getData().getSubTitle());
        // The link-mic row rebuilds its avatars on every bind, so a recycled card never shows the
        // previous channel's users.
        linkMicLinearLayout.setData(((LiveRoomListData) getData()).getLinkMicUsers());
    }

    @Override
    public void findViews() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvSubTitle = (TextView) findViewById(R.id.tv_sub_title);
        linkMicLinearLayout = (LinkMicLinearLayout) findViewById(R.id.link_mic_layout);
        // Registers this holder as the card's click handler, then sets the card width. With more
        // than three channels the width is (screen width − 40dp) / 3, otherwise (screen width −
        // 26dp) / 3. For example, on a 1080px screen where 40dp is 120px and 26dp is 78px, that
        // gives 320px or 334px. The more-than-three threshold matches the strip margin check in
        // LiveListChannelViewHolder.
        getItemView().setOnClickListener(this);
        // Three items per screen width, with different side spacing when the list scrolls
        ((RecyclerView.LayoutParams) itemView.getLayoutParams()).width = (int) (((dataCount > 3) ? (ScreenUtil.getScreenWidth(getFragment().getContext()) - DensityUtil.dp2px(getFragment().getContext(), 40)) : (ScreenUtil.getScreenWidth(getFragment().getContext()) - DensityUtil.dp2px(getFragment().getContext(), 26))) / 3f);
    }

    /**
     * orderSource stays empty when the host is neither list fragment, and the jump still goes
     * ahead with the channel id.
     */
    @Override
    public void onClick(View v) {
        String orderSource = "";
        if (getFragment() instanceof LiveRoomListSubFragment) {
            orderSource = ((LiveRoomListSubFragment) getFragment()).orderSource;
        } else if (getFragment() instanceof LiveRoomListChannelFragment) {
            orderSource = ((LiveRoomListChannelFragment) getFragment()).orderSource;
        }
        JumpBuilder.create("LSDKLiveListCate")
                .put("channelId", getData().getChannelId())
                .put("orderSource", orderSource)
                .go(getFragment());
    }

    /**
     * 根据不同的样式设置UI
     */
    private void setChannelUI(int style) {
        // Styles 1 to 4 each set a matching background, a right-hand play icon with 5dp padding,
        // and title and subtitle colors. Any other style value changes nothing, leaving whatever
        // the layout or an earlier bind applied.
        if (style == 1) {
            getItemView().setBackgroundResource(R.drawable.live_ui_list_channel_style_1_bg);
            Drawable drawable = getFragment().getContext().getResources().getDrawable(R.drawable.live_ui_list_channel_style_1_play);
            tvTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            tvTitle.setCompoundDrawablePadding(DensityUtil.dp2px(getFragment().getContext(), 5));
            tvTitle.setTextColor(getColor(R.color.live_ui_list_channel_style_title_color_1));
            tvSubTitle.setTextColor(getColor(R.color.live_ui_list_channel_style_sub_title_color_1));
        } else if (style == 2) {
            getItemView().setBackgroundResource(R.drawable.live_ui_list_channel_style_2_bg);
            Drawable drawable = getFragment().getContext().getResources().getDrawable(R.drawable.live_ui_list_channel_style_2_play);
            tvTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            tvTitle.setCompoundDrawablePadding(DensityUtil.dp2px(getFragment().getContext(), 5));
            tvTitle.setTextColor(getColor(R.color.live_ui_list_channel_style_title_color_2));
            tvSubTitle.setTextColor(getColor(R.color.live_ui_list_channel_style_sub_title_color_2));
        } else if (style == 3) {
            getItemView().setBackgroundResource(R.drawable.live_ui_list_channel_style_3_bg);
            Drawable drawable = getFragment().getContext().getResources().getDrawable(R.drawable.live_ui_list_channel_style_3_play);
            tvTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            tvTitle.setCompoundDrawablePadding(DensityUtil.dp2px(getFragment().getContext(), 5));
            tvTitle.setTextColor(getColor(R.color.live_ui_list_channel_style_title_color_3));
            tvSubTitle.setTextColor(getColor(R.color.live_ui_list_channel_style_sub_title_color_3));
        } else if (style == 4) {
            getItemView().setBackgroundResource(R.drawable.live_ui_list_channel_style_4_bg);
            Drawable drawable = getFragment().getContext().getResources().getDrawable(R.drawable.live_ui_list_channel_style_4_play);
            tvTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            tvTitle.setCompoundDrawablePadding(DensityUtil.dp2px(getFragment().getContext(), 5));
            tvTitle.setTextColor(getColor(R.color.live_ui_list_channel_style_title_color_4));
            tvSubTitle.setTextColor(getColor(R.color.live_ui_list_channel_style_sub_title_color_4));
        }
    }
}
