/*
 * Binds one SearchUserInfo into a compact search result row with avatar, styled name, two info
 * lines, a keyword or location, and a match button. Taps on the avatar, match button and row each
 * pass through isJump, then open the profile, send a match request behind a loading dialog, or
 * open chat. Click listeners are attached in loadData, not in findViews, so both must run before
 * taps are handled. The userInfo field is shared between binding and the match callback, which
 * clears canMatch and records the uid.
 */
package com.cyvaza.search.adapter.viewholder;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import syvelio.framework.viewholder.MageViewHolderForActivity;
import syvelio.mage.jump.route.JumpRouter;
import syvelio.mage.utils.NetworkUtil;
import syvelio.mage.utils.TextUtil;

import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.framework.db.dao.MatchedUserDao;
import com.cyvaza.framework.match.MatchRequest;
import com.cyvaza.framework.view.JY_RoundedImageView;
import com.cyvaza.interceptor.entity.InterceptorInfo;
import com.cyvaza.location.LocationUtil;
import com.cyvaza.plist.manager.PlistManager;
import com.cyvaza.search.R;
import com.cyvaza.search.beans.SearchUserInfo;
import com.cyvaza.util.LoadingDialogUtil;
import com.cyvaza.util.StatisticsUtil;
import com.cyvaza.util.ToastUtil;

/**
 * 搜索结果Item
 */

public class SearchResultViewHolder extends MageViewHolderForActivity<Activity, SearchUserInfo> implements View.OnClickListener{

    /**
     * Layout resource this holder is built from; it must contain every id that findViews looks up.
     */
    public static int LAYOUT_ID = R.layout.jy_search_item_search_result;

    /**
     * Set on each bind; onClick and the match callbacks read and change this object.
     */
    private SearchUserInfo userInfo;

    private JY_RoundedImageView ivAvatar;
    private ImageView ivFateCircle;
    private ImageView ivRight;
    private TextView tvName;
    private TextView tvInfo1;
    private TextView tvInfo2;
    private TextView tvKeyword;
    private TextView tvSendMatch;
    private LinearLayout llLayout;

    public SearchResultViewHolder(@NonNull Activity mainContext, @NonNull View rootView) {
        super(mainContext, rootView);
    }

    @Override
    public void loadData() {
        userInfo = getData();

        loadImage(ivAvatar, userInfo.avatarUrl);
        tvName.setText(userInfo.nickname);
        if (userInfo.vipType == 1) {
            tvName.setTextColor(getColor(R.color.deep_red));
            ivRight.setVisibility(View.VISIBLE);
        } else {
            tvName.setTextColor(getColor(R.color.et_text_color));
            ivRight.setVisibility(View.GONE);
        }
        if (userInfo.fateCircleStatus == 0) {
            ivFateCircle.setVisibility(View.GONE);
        } else {
            ivFateCircle.setVisibility(View.VISIBLE);
        }

        String marryState = PlistManager.getInstance().getDisplayText(100, userInfo.marriage);
        String childrenState = PlistManager.getInstance().getDisplayText(101, userInfo.children);
        // First info line example: age 28, height 170 gives "28" + age suffix + " | " + "170" + cm
        // suffix + " | " + marriage text + children text.
        tvInfo1.setText(userInfo.age + getString(R.string.jy_age) + " | " + userInfo.height + getString(R.string.jy_height_unit_cm) + " | " + marryState + childrenState);
        String eduInfo = PlistManager.getInstance().getText(104, userInfo.education);
        String workInfo = PlistManager.getInstance().getText(114, userInfo.industry);
        // Second info line is education and industry separated by " | ".
        tvInfo2.setText(eduInfo + " | " + workInfo);

        // Unlike SearchResultHolder, there is no same-sex check; enablement depends on canMatch
        // alone.
        tvSendMatch.setEnabled(userInfo.canMatch);

        //这块的逻辑 如果接口返回了关键字，就用接口返回的进行展示，如果接口没有返回关键字，就用本地自己的关键字
        //！！！！接口返回了关键字，得用红色字号展示.
        if (TextUtil.isEmpty(userInfo.keyword)) {
            // locationCode is turned into a string by concatenation before the location name
            // lookup.
            tvKeyword.setText(LocationUtil.getLocationName(userInfo.locationCode + ""));
        } else {
            tvKeyword.setTextColor(getColor(R.color.deep_red));
            tvKeyword.setText(userInfo.keyword);
        }

        // Listeners are set again on every bind; each call replaces the previous one with this
        // same holder.
        ivAvatar.setOnClickListener(this);
        tvSendMatch.setOnClickListener(this);
        llLayout.setOnClickListener(this);
    }

    @Override
    public void findViews() {
        // Only looks up views; listeners are attached later, in loadData.
        ivAvatar = (JY_RoundedImageView) findViewById(R.id.iv_avatar);
        ivRight = (ImageView) findViewById(R.id.iv_right);
        ivFateCircle = (ImageView) findViewById(R.id.iv_fate_circle);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvInfo1 = (TextView) findViewById(R.id.tv_info_1);
        tvInfo2 = (TextView) findViewById(R.id.tv_info_2);
        tvKeyword = (TextView) findViewById(R.id.tv_keyword);
        tvSendMatch = (TextView) findViewById(R.id.tv_send_match);
        llLayout = (LinearLayout) findViewById(R.id.ll_layout);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.iv_avatar) { // 点击头像进入个人信息页
            if (isJump()) {
                // The event is counted only after isJump passes, so blocked taps are not counted.
                StatisticsUtil.onEvent(getActivity(), R.string.jy_stat_search_result_item_profile);
                JumpRouter.create("JY_Profile").put("uid", "" + userInfo.uid)
                        .put("", userInfo.sex)
                        .put("tagView", userInfo.tagView)
                        .put("src", 2)
                        .go(getActivity());
            }
        } else if(v.getId() == R.id.tv_send_match) {
            if (isJump()) {
                StatisticsUtil.onEvent(getActivity(), R.string.jy_stat_search_result_item_match);

                // Shown before the request is sent; each of the three callbacks dismisses it, so
                // no outcome leaves it open.
                LoadingDialogUtil.show(getActivity());

                new MatchRequest(userInfo.uid, 2, userInfo.tagView) {

                    @Override
                    public void onMatchSuccess() {
                        LoadingDialogUtil.dismiss();
                        // Clearing canMatch on the shared object keeps the button disabled on
                        // later binds; only success stores the uid as matched.
                        userInfo.canMatch = false;
                        tvSendMatch.setEnabled(userInfo.canMatch);
                        //记录已经匹配过的用户
                        MatchedUserDao.getInstance().insert(userInfo.uid);
                    }

                    @Override
                    public void onMatchFailed() {
                        LoadingDialogUtil.dismiss();
                    }

                    @Override
                    public void onIntercepted(InterceptorInfo result) {
                        LoadingDialogUtil.dismiss();
                    }
                }.send(getActivity());
            }
        } else if(v.getId() == R.id.ll_layout) {
            if (isJump()) {
                StatisticsUtil.onEvent(getActivity(), R.string.jy_stat_search_result_item_chat);
                // This route passes uid and src 2 only, without the
                // fromSearchToProfileOrChatDetail flag or the MageState update used in
                // SearchResultHolder.
                JumpRouter.create("JY_ChatDetail")
                        .put("uid", getData().uid)
                        .put("src", 2)
                        .go(getActivity());
            }
        }
    }

    /**
     * No network shows a toast and returns false; otherwise an empty token routes to login and
     * returns false; in all other cases it returns true.
     */
    private boolean isJump() {
        boolean isJump = true;
        if (!NetworkUtil.isAvailable(getActivity())) {
            ToastUtil.show(R.string.jy_network_not_available, false);
            isJump = false;
        } else if (TextUtil.isEmpty(UserCache.getToken())) {
            JumpRouter.create("JY_Login").go(getActivity());
            isJump = false;
        }
        return isJump;
    }
}
