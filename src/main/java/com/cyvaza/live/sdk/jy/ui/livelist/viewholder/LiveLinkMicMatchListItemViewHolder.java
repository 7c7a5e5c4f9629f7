/*
 * Binds a RoomItem to one row of a link-mic match list. findViews caches the row's six child
 * views, and loadData fills them from the room's anchor and description. loadData tints the state
 * label and the invite button with the gradient and text colors from LiveSdkManager, and checks
 * each view for null before using it. Nothing is bound unless the item, its room and the room's
 * anchor are all non-null. One clickListener instance is attached to both the invite button and
 * the whole row, so both taps reach the same handler. spmReport forwards a click event to the host
 * callback when one is registered.
 */
package com.cyvaza.live.sdk.jy.ui.livelist.viewholder;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.app.base.listeners.ItemClickListener;
import syvelio.framework.view.image.CircleImageView;
import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.utils.StringUtils;

import com.bumptech.glide.Glide;
import com.cyvaza.live.sdk.base.ui.LiveSdkManager;
import com.cyvaza.live.sdk.base.ui.livelist.model.RoomItem;
import com.cyvaza.live.sdk.base.ui.utils.TextEllipsizer;
import com.cyvaza.live.sdk.jy.ui.R;

/**
 * 直播连麦匹配列表ItemViewHolder
 */
public class LiveLinkMicMatchListItemViewHolder extends MageViewHolderForFragment<Fragment,
        RoomItem> {

    // 布局
    public static final int LAYOUT_ID = R.layout.live_ui_jy_link_mic_match_list_item;
    // 声明一个点击监听器
    private ItemClickListener clickListener = new MatchItemClickListener(this);

    /**
     * 用户头像
     */
    private CircleImageView userHeadIcon;

    /**
     * 用户isLive标签
     */
    private TextView liveStateView;

    /**
     * 用户昵称
     */
    private TextView userNameView;

    /**
     * 用户信息
     */
    private TextView userInfoView;

    /**
     * 用户描述
     */
    private TextView userDescView;

    /**
     * 邀请连麦按钮
     */
    private TextView linkMicBtn;

    /**
     * The fragment is kept by the base class and is later used as the Glide scope and as the
     * source of the activity for event reports.
     */
    public LiveLinkMicMatchListItemViewHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    /**
     * 上报SPM
     */
    final void spmReport(String clickPage, String clickContent, String clickPosition) {
        // Reporting is skipped when no host callback is registered. getActivity() returns null
        // while the fragment is detached, so the callback can receive a null activity.
        if (LiveSdkManager.getInstance().getHostCallback() != null) {
            LiveSdkManager.getInstance().getHostCallback().reportEvent(getFragment().getActivity(), clickPage, clickContent,
                    clickPosition);
        }
    }

    /**
     * Runs the id lookups once per holder. The casts assume the layout declares these ids with
     * these view types, or a ClassCastException follows.
     */
    @Override
    public void findViews() {
        //绑定布局
        userHeadIcon = (CircleImageView) findViewById(R.id.live_ui_link_mic_match_item_head);
        liveStateView = (TextView) findViewById(R.id.live_ui_link_mic_match_item_state);
        userNameView = (TextView) findViewById(R.id.live_ui_link_mic_match_item_nickname);
        userInfoView = (TextView) findViewById(R.id.live_ui_link_mic_match_item_info);
        userDescView = (TextView) findViewById(R.id.live_ui_link_mic_match_item_desc);
        linkMicBtn = (TextView) findViewById(R.id.live_ui_link_mic_match_item_link_btn);
    }

    /**
     * If any link of the item, room or anchor chain is null, the row keeps whatever it showed from
     * an earlier bind, click listeners included.
     */
    @Override
    public void loadData() {
        // 加载数据
        if (getData() != null && getData().getRoom() != null && getData().getRoom().getAnchor() != null) {
            // 设置头像
            if (userHeadIcon != null && !StringUtils.isEmpty(getData().getRoom().getAnchor().getAvatarUrl())) {
                // The request is tied to the fragment's lifecycle, and the default avatar shows
                // while loading and on failure. An empty avatar URL makes no request, so the
                // previous image stays.
                Glide.with(getFragment()).load(getData().getRoom().getAnchor().getAvatarUrl()).error(R.drawable
                        .live_ui_base_icon_default_avatar_no_frame).placeholder(R.drawable
                        .live_ui_base_icon_default_avatar_no_frame).into(userHeadIcon);
            }
            // 设置Live状态
            if (liveStateView != null) {
                // Colors run from the start color on the left to the end color on the right.
                int[] colors = {LiveSdkManager.getInstance().getGradientStartColor(), LiveSdkManager.getInstance().getGradientEndColor()};
                // This requires the label's background to be a GradientDrawable, or the cast
                // throws.
                GradientDrawable gradientDrawable = (GradientDrawable) liveStateView
                        .getBackground();
                gradientDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
                gradientDrawable.setColors(colors);
                liveStateView.setBackground(gradientDrawable);
                liveStateView.setTextColor(LiveSdkManager.getInstance().getButtonTextColor());
            }
            // 设置用户昵称
            if (userNameView != null && !StringUtils.isEmpty(getData().getRoom().getAnchor().getNickName())) {
                // Passes a limit of 10 to TextEllipsizer. An empty nickname leaves the earlier
                // text in place.
                userNameView.setText(TextEllipsizer.ellipsize(getData().getRoom().getAnchor().getNickName(), 10));
            }
            // 设置用户信息
            if (userInfoView != null) {
                // Each present part is prefixed with " | ", and the first bar is stripped
                // afterwards. With age 25 and location "Beijing", " | 25岁 | Beijing" becomes "25岁
                // | Beijing". With only a location the result is "Beijing", and with neither it is
                // "", which clears the view.
                StringBuffer pInfo = new StringBuffer();
                // An age of zero or below is treated as unknown and left out.
                int age = getData().getRoom().getAnchor().getAge();
                // 设置年龄
                if (age > 0) {
                    pInfo.append(" | ");
                    pInfo.append(String.format("%d岁", getData().getRoom().getAnchor().getAge()));
                }
                if (!StringUtils.isEmpty(getData().getRoom().getAnchor().getLocation())) {
                    pInfo.append(" | ");
                    pInfo.append(getData().getRoom().getAnchor().getLocation());
                }
                // The pipe is escaped because a bare "|" is alternation in a regex. trim() then
                // removes the spaces left around the removed bar.
                userInfoView.setText(pInfo.toString().replaceFirst("\\|", "").trim());
            }
            // 设置用户描述
            if (userDescView != null) {
                // An empty room description clears the view's earlier text.
                userDescView.setText(getData().getRoom().getRoomDesc());
            }
            // 邀请按钮
            if (linkMicBtn != null) {
                // The listener is set again on every bind. It is the same instance each time, so
                // no new listener objects are created.
                linkMicBtn.setOnClickListener(clickListener);
                // 设置邀请连麦按钮
                int[] colors = {LiveSdkManager.getInstance().getGradientStartColor(), LiveSdkManager.getInstance().getGradientEndColor()};
                // This requires the button's background to be a GradientDrawable, as with the
                // state label.
                GradientDrawable gradientDrawable = (GradientDrawable) linkMicBtn.getBackground();
                gradientDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
                gradientDrawable.setColors(colors);
                linkMicBtn.setBackground(gradientDrawable);
                linkMicBtn.setTextColor(LiveSdkManager.getInstance().getButtonTextColor());
            }
            // 当前ViewHolder点击事件
            getItemView().setOnClickListener(clickListener);
        }
    }
}
