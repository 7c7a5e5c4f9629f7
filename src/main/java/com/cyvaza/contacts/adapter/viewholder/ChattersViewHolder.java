/*
 * Binds one ChatterUserInfo to a chat-list row: the avatar, the name coloured by the VIP flag, an
 * unread badge driven by the height field, and a star image whose selected state mirrors isOnline.
 * findViews builds the badge once on the avatar, and loadData refreshes every view on each bind.
 * Row, avatar and star clicks record a statistics event and then open the chat page, open the
 * profile, or ask CloseStatusPresenter to flip the status. The presenter reports back through the
 * CloseStatusCallback methods here, and the stored isOnline flag changes only in the success
 * callback.
 */
package com.cyvaza.contacts.adapter.viewholder;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.jump.page.PageJumpBuilder;
import syvelio.mage.util.StringUtil;

import com.cyvaza.contacts.R;
import com.cyvaza.contacts.bean.ChatterUserInfo;
import com.cyvaza.contacts.callback.CloseStatusCallback;
import com.cyvaza.contacts.presenter.CloseStatusPresenter;
import com.cyvaza.framework.view.JY_BadgeView;
import com.cyvaza.framework.view.JY_RoundedImageView;
import com.cyvaza.libs.framework.util.ProfileJumpUtil;
import com.cyvaza.utils.LoadingDialogUtil;
import com.cyvaza.utils.StatisticsUtil;

public class ChattersViewHolder extends MageViewHolderForFragment<Fragment, ChatterUserInfo> implements CloseStatusCallback, View.OnClickListener {

    public static int LAYOUT_ID = R.layout.jy_contacts_item_chatters;
    private RelativeLayout rlLayout;
    private JY_RoundedImageView ivAvatar;
    /**
     * 昵称
     */
    private TextView tvName;
    /**
     * 关闭按钮
     */
    private ImageView ivStar;
    /**
     * 新消息条数
     */
    private JY_BadgeView badgeView;

    public ChattersViewHolder(@NonNull Fragment context, @NonNull View itemView) {
        super(context, itemView);
    }

    @Override
    public void findViews() {
        rlLayout = (RelativeLayout) findViewById(R.id.rl_layout);
        ivAvatar = (JY_RoundedImageView) findViewById(R.id.iv_avatar);
        tvName = (TextView) findViewById(R.id.tv_name);
        ivStar = (ImageView) findViewById(R.id.iv_star);
        rlLayout.setOnClickListener(this);
        // The badge is attached to the avatar view and styled once here, so loadData only changes
        // its text and visibility.
        badgeView = new JY_BadgeView(getFragment().getContext(), ivAvatar);
        badgeView.setTextColor(getFragment().getContext().getResources().getColor(R.color.whiteColor));
        badgeView.setBadgePosition(2);
        badgeView.setBackgroundResource(R.drawable.jy_unread_count_bg);
        badgeView.setGravity(Gravity.CENTER);
        badgeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
    }

    @Override
    public void loadData() {
        loadImage(ivAvatar, getData().avatar);
        if (getData().isVip) {
            tvName.setTextColor(getColor(R.color.deep_red));
        } else {
            tvName.setTextColor(getColor(R.color.et_text_color));
        }
        tvName.setText(getData().name);
        // The badge hides for an empty height or the exact string "0". Otherwise the value is
        // parsed as an integer and capped, so "7" shows 7 and "150" shows 99+.
        if (StringUtil.isEmpty(getData().height) || getData().height.equals("0")) {
            badgeView.hide();
        } else {
            if (Integer.parseInt(getData().height) > 99) {
                badgeView.setText("99+");
            } else {
                badgeView.setText(getData().height);
            }
            badgeView.setBadgeMargin(-1);
            badgeView.show();
        }
        // Avatar and star listeners are set again on every bind, while the row listener was set
        // once in findViews.
        ivStar.setSelected(getData().isOnline);
        ivAvatar.setOnClickListener(this);
        ivStar.setOnClickListener(this);
    }

    @Override
    public void onDoCloseBackSuccess(String result) {
        // The local flag flips only once the presenter reports success, so a failed request leaves
        // the star as it was.
        getData().isOnline = !getData().isOnline;
        ivStar.setSelected(getData().isOnline);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_layout) {
            StatisticsUtil.onEvent(getFragment(), R.string.jy_stat_contact_chatter_item_click);
            // Clearing the count in the data object keeps the badge hidden if this row is bound
            // again before the list reloads.
            getData().height = "0";
            if (StringUtil.isEmpty(getData().height) || getData().height.equals("0")) {
                badgeView.hide();
            } else {
                badgeView.setBadgeMargin(-1);
                badgeView.show();
            }
            PageJumpBuilder.create("JY_ChatDetail").put("uid", getData().uid).put("src", 29).go(getFragment());
        } else if (v.getId() == R.id.iv_star) {
            StatisticsUtil.onEvent(getFragment(), R.string.jy_stat_contact_chatter_item_star_click);
            changeClose();
        } else if (v.getId() == R.id.iv_avatar) {
            StatisticsUtil.onEvent(getFragment(), R.string.jy_stat_contact_chatter_item_avatar_click);
            ProfileJumpUtil.openProfile(getFragment(), getData().uid, getData().source);
        }
    }

    private void changeClose() {
        // Requests the opposite of the current isOnline value, with this holder as the callback.
        // The flag itself changes in onDoCloseBackSuccess.
        new CloseStatusPresenter(this).changeCloseStatus(getFragment(), getData().uid, !getData().isOnline);
    }

    @Override
    public void needShowProgress() {
        LoadingDialogUtil.show(getFragment().getContext());
    }

    @Override
    public void needDismissProgress() {
        LoadingDialogUtil.dismiss();
    }
}
