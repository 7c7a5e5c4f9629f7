/*
 * Binds one met-user record into a list row and handles taps on it. findViews looks up the row's
 * views and registers this holder as the click listener for the avatar, the row body and the gift
 * button. loadData stores the bound MeetBean and fills in the name, VIP styling, badge and two
 * summary lines. onClick reads that stored bean, so a row must be bound before its taps lead
 * anywhere. Each tap must first pass isJump, which stops the action when the device is offline or
 * the user is logged out.
 */
package com.cyvaza.meet.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import syvelio.framework.viewholder.MageViewHolderForActivity;
import syvelio.mage.jump.router.PageRouter;
import syvelio.mage.utils.NetworkUtil;
import syvelio.mage.utils.StringUtil;

import com.cyvaza.util.StatUtil;
import com.cyvaza.util.ToastUtil;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.framework.gift.GiftSendAction;
import com.cyvaza.framework.view.JY_RoundedImageView;
import com.cyvaza.meet.R;
import com.cyvaza.meet.bean.MeetBean;
import com.cyvaza.plist.data.PlistLookup;

public class MeetRecordViewHolder extends MageViewHolderForActivity<Activity, MeetBean> implements View.OnClickListener {

    public static int LAYOUT_ID = R.layout.jy_meet_item_meet_list;

    private ImageView ivRight;
    private JY_RoundedImageView ivAvatar;
    private ImageView ivFateCircle;
    private TextView tvName;
    private TextView txt1;
    private TextView txt2;
    private ImageView ivSendGift;
    private LinearLayout llLayout;
    /**
     * Bean from the last loadData; the click handlers take uid, sex and tagView from it.
     */
    private MeetBean meetBean;

    public MeetRecordViewHolder(@NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id. Each branch logs its stat event only after isJump passes, so
        // blocked taps are not counted.
        int id = v.getId();
        if (id == R.id.iv_avatar) {
            if (isJump()) {
                StatUtil.onEvent(getActivity(), R.string.jy_stat_meet_record_item_profile);
                // uid becomes a String by concatenation with an empty string; sex and tagView are
                // passed as they are, with src fixed at 16.
                PageRouter.build("JY_Profile")
                        .putParam("uid", meetBean.uid + "")
                        .putParam("sex", meetBean.sex)
                        .putParam("tagView", meetBean.tagView)
                        .putParam("src", Integer.valueOf(16))
                        .go(getActivity());
            }
        } else if (id == R.id.ll_layout) {
            if (isJump()) {
                StatUtil.onEvent(getActivity(), R.string.jy_stat_meet_record_item_chat);
                PageRouter.build("JY_ChatDetail").putParam("uid", meetBean.uid + "").putParam("src", Integer.valueOf(16)).go(getActivity());
            }
        } else if (id == R.id.send_gift) {
            if (isJump()) {
                StatUtil.onEvent(getActivity(), R.string.jy_stat_meet_record_item_gift);
                getGiftAccount();
            }
        }

    }

    private void getGiftAccount() {
        // A new GiftSendAction is built on each tap, bound to the shown user's uid.
        new GiftSendAction(meetBean.uid).execute(getActivity());
    }

    @Override
    public void loadData() {
        meetBean = getData();
        loadImage(ivAvatar, meetBean.avatarUrl);
        tvName.setText(meetBean.nickname);

        // Only vipStatus 1 gets the deep red name and shows ivRight. Every other value, including
        // 0 or an unknown code, gets color_56 and hides ivRight.
        if (meetBean.vipStatus == 1) {
            tvName.setTextColor(getColor(R.color.deep_red));
            ivRight.setVisibility(View.VISIBLE);
        } else {
            tvName.setTextColor(getColor(R.color.color_56));
            ivRight.setVisibility(View.GONE);
        }
        // Any nonzero fateCircleStatus shows the badge; only 0 hides it.
        if (meetBean.fateCircleStatus == 0) {
            ivFateCircle.setVisibility(View.GONE);
        } else {
            ivFateCircle.setVisibility(View.VISIBLE);
        }
        String strH = PlistLookup.getInstance().getDisplayName(100, meetBean.provinceCode);
        String strS = PlistLookup.getInstance().getDisplayName(101, meetBean.cityCode);
        // With age 28 and height 170, the line reads 28, the jy_age string, " | 170", the
        // jy_height_unit string and " | ", then the province and city names run together with no
        // separator between them.
        String strOne = meetBean.age + getString(R.string.jy_age) + " | " +
                meetBean.height + getString(R.string.jy_height_unit) + " | " +
                strH + strS;
        txt1.setText(strOne);
        String strW = PlistLookup.getInstance().getName(104, meetBean.educationCode);
        String strC = PlistLookup.getInstance().getName(114, meetBean.incomeCode);
        // Education and income names are joined by " | "; these use getName, while the place names
        // above use getDisplayName.
        String strTwo = strW + " | " + strC;
        txt2.setText(strTwo);
    }

    @Override
    public void findViews() {
        ivAvatar = (JY_RoundedImageView) findViewById(R.id.iv_avatar);
        ivRight = (ImageView) findViewById(R.id.iv_right);
        ivFateCircle = (ImageView) findViewById(R.id.iv_fate_circle);
        tvName = (TextView) findViewById(R.id.tv_name);
        txt1 = (TextView) findViewById(R.id.tv_1);
        txt2 = (TextView) findViewById(R.id.tv_2);
        ivSendGift = (ImageView) findViewById(R.id.send_gift);
        llLayout = (LinearLayout) findViewById(R.id.ll_layout);
        // Listeners are set once here, so rebinding through loadData needs no re-registration.
        ivAvatar.setOnClickListener(this);
        llLayout.setOnClickListener(this);
        ivSendGift.setOnClickListener(this);
    }

    /**
     * @return 是否可跳转（无网络时提示，未登录时跳转登录页）
     */
    private boolean isJump() {
        // Network is checked before login, so a user who is both offline and logged out sees only
        // the toast and is not sent to the login page.
        if (!NetworkUtil.isNetworkAvailable(getActivity())) {
            ToastUtil.show(R.string.jy_network_not_available, false);
            return false;
        }

        // An empty token counts as logged out: the login page opens and the tap's own action is
        // dropped.
        if (StringUtil.isEmpty(UserCache.getToken())) {
            PageRouter.build("JY_Login").go(getActivity());
            return false;
        }

        return true;
    }
}
