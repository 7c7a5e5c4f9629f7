/*
 * Binds one SearchUserInfo into a search result row and handles taps on it. loadData styles the
 * name, sets badge and verification icons, builds two text lines from plist lookups, and sets up
 * the match button. onClick sends a match request, opens chat, the profile or a rank link. Every
 * branch except the avatar is gated by isJump, which checks the network and then the login token.
 * loadData uses view fields that only findViews assigns, so findViews must run first. The item
 * field set in loadData is what onClick later reads and changes.
 */
package com.cyvaza.search.adapter.viewholder;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import syvelio.framework.view.image.CircleImageView;
import syvelio.framework.viewholder.MageViewHolderForActivity;
import syvelio.mage.core.MageState;
import syvelio.mage.jump.route.JumpRouter;
import syvelio.mage.utils.NetworkUtil;
import syvelio.mage.utils.TextUtil;

import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.framework.match.MatchRequest;
import com.cyvaza.interceptor.entity.InterceptorInfo;
import com.cyvaza.plist.manager.PlistManager;
import com.cyvaza.search.R;
import com.cyvaza.search.beans.SearchUserInfo;
import com.cyvaza.util.StatisticsUtil;
import com.cyvaza.util.ToastUtil;

/**
 * 搜索结果Item
 */

public class SearchResultHolder extends MageViewHolderForActivity<Activity, SearchUserInfo> implements View.OnClickListener{

    /**
     * Layout resource this holder is built from; every id that findViews looks up must exist in
     * it, since several of those views are used without a null check.
     */
    public static int LAYOUT_ID = R.layout.jy_search_item_default_search;

    /**
     * The data object last bound by loadData; click handlers read uid, sex, tagView and rankInfo
     * from it, and a successful match writes canMatch back into it.
     */
    private SearchUserInfo item;

    private CircleImageView ivAvatar;
    private TextView tvName;
    private ImageView ivFateCircle;
    private ImageView ivOnline;
    private ImageView ivRight;
    private ImageView ivRank;
    private ImageView ivSendMatch;
    private LinearLayout matchLayout;
    private TextView tvWorkInfo;
    private TextView tvProfileInfo;
    private TextView tvMark;
    private View layout_6;
    private TextView mLocationTv;

    private ImageView mPropertyIV;
    private ImageView mEducationIV;
    private ImageView mIDcardIV;
    private ImageView mSesameIV;
    private TextView mSesameTv;
    private LinearLayout mAuthServiceLL;
    private RelativeLayout mSubinfoRL;
    private TextView charmGrade;


    public SearchResultHolder(@NonNull Activity mainContext, @NonNull View rootView) {
        super(mainContext, rootView);
    }

    @Override
    public void loadData() {
        // Kept in a field so the click callbacks act on the same object, and so the canMatch
        // change made after a match shows up on the next bind.
        item = getData();

        tvMark.setVisibility(View.GONE);
        tvName.setText(item.nickname);
        // Only vipType 1 gets the deep red name and the right-hand icon; the other branch resets
        // both, so the result never depends on what an earlier bind left on these views.
        if (item.vipType == 1) {
            tvName.setTextColor(getColor(R.color.deep_red));
            ivRight.setVisibility(View.VISIBLE);
        } else {
            tvName.setTextColor(getColor(R.color.et_text_color));
            ivRight.setVisibility(View.GONE);
        }
        // Any nonzero fateCircleStatus shows the icon, not just 1.
        if (item.fateCircleStatus == 0) {
            ivFateCircle.setVisibility(View.GONE);
        } else {
            ivFateCircle.setVisibility(View.VISIBLE);
        }
        if (item.onlineStatus == 1) {
            ivOnline.setVisibility(View.VISIBLE);
        } else {
            ivOnline.setVisibility(View.GONE);
        }

        // Marriage and children texts are later joined with no separator between them.
        String marryState = PlistManager.getInstance().getDisplayText(100, item.marriage); //婚姻状态
        String childrenState = PlistManager.getInstance().getDisplayText(101, item.children); //是否无需生小孩
        String workInfo = PlistManager.getInstance().getText(114, item.industry); //行业
        // Work line is industry, two spaces, then marriage and children texts run together, e.g.
        // "A" + "  " + "B" + "C" gives "A  BC".
        StringBuilder builder = new StringBuilder("");
        builder.append(workInfo);
        builder.append("  ");//增加空格
        builder.append("");
        builder.append(marryState+childrenState);
        tvWorkInfo.setText(builder.toString());
        //个人信息
        String eduInfo = PlistManager.getInstance().getText(104, item.education); //学历
        // Profile line example: age 28, height 170 gives "28" + age suffix + "  " + "170" + cm
        // suffix + "  " + education text.
        StringBuilder proBuilder = new StringBuilder();
        proBuilder.append(item.age).append(getString(R.string.jy_age)); //年龄
        proBuilder.append("  ");
        proBuilder.append(item.height).append(getString(R.string.jy_height_unit_cm)); //身高
        proBuilder.append("  ");
        proBuilder.append(eduInfo);
        tvProfileInfo.setText(proBuilder.toString());
        //载入头像
        loadImage(ivAvatar, item.avatarUrl);

        // The icon only signals that rankInfo exists; the iv_rank click checks rankInfo and its
        // link again before routing.
        if (item.rankInfo != null) {
            ivRank.setVisibility(View.VISIBLE);
        } else {
            ivRank.setVisibility(View.GONE);
        }

        // When the logged-in user has the same sex as this result, matching is disabled and the
        // pressed icon shown whatever canMatch says. Otherwise enablement follows canMatch, but
        // with the normal icon even when canMatch is false. A disabled view gets no click, so
        // neither match branch in onClick runs.
        if (UserCache.hasUser() && UserCache.getUser().sex.equals(getData().sex)){
            ivSendMatch.setEnabled(false);
            matchLayout.setEnabled(false);
            ivSendMatch.setImageResource(R.drawable.jy_search_icon_favor_presed);
        } else {
            ivSendMatch.setEnabled(item.canMatch);
            matchLayout.setEnabled(item.canMatch);
            ivSendMatch.setImageResource(R.drawable.jy_search_icon_favor_normal);
        }

        // Three cases: -9999 hides the icon, -2 shows the grey icon, and any other value shows the
        // normal icon.
        if (item.sesameCredit == -9999) {
            mSesameIV.setVisibility(View.GONE);
        } else {
            mSesameIV.setVisibility(View.VISIBLE);

            if (item.sesameCredit == -2) {
                mSesameIV.setImageResource(R.drawable.jy_icon_sesame_grey);
            } else {
                mSesameIV.setImageResource(R.drawable.jy_icon_sesame);
            }
        }
        // Each of the three verification badges follows the same rule: a null object hides it,
        // status 2 shows the coloured icon, and any other status shows the grey one.
        if(item.educationAuth != null){
            mEducationIV.setVisibility(View.VISIBLE);
            if(item.educationAuth.status == 2){
                mEducationIV.setImageResource(R.drawable.jy_icon_education);
            }else{
                mEducationIV.setImageResource(R.drawable.jy_icon_education_grey);
            }
        }else {
            mEducationIV.setVisibility(View.GONE);
        }
        if(item.idCardAuth != null ){
            mIDcardIV.setVisibility(View.VISIBLE);
            if(item.idCardAuth.status == 2 ){
                mIDcardIV.setImageResource(R.drawable.jy_icon_idcard);
            }else{
                mIDcardIV.setImageResource(R.drawable.jy_icon_idcard_grey);
            }
        }else{
            mIDcardIV.setVisibility(View.GONE);
        }
        if(item.propertyAuth != null){
            mPropertyIV.setVisibility(View.VISIBLE);
            if(item.propertyAuth.status == 2){
                mPropertyIV.setImageResource(R.drawable.jy_icon_propery);
            }else{
                mPropertyIV.setImageResource(R.drawable.jy_icon_propery_grey);
            }
        }else{
            mPropertyIV.setVisibility(View.GONE);
        }

        // The sub-info row is hidden only when all three verification objects are null; the sesame
        // icon plays no part in this test.
        if(item.educationAuth== null && item.idCardAuth == null && item.propertyAuth == null){
            mSubinfoRL.setVisibility(View.GONE);
        }else{
            mSubinfoRL.setVisibility(View.VISIBLE);
        }


        // Concatenating with an empty string makes the argument a String, so setText shows the
        // value itself rather than going through the int overload that expects a string resource
        // id.
        charmGrade.setText(item.charmValue + "");

    }

    @Override
    public void findViews() {
        // Fills every view field and registers this holder as the click listener on the five
        // tappable views; layout_6 holds the l_layout_1 row, whose tap opens chat.
        ivAvatar = (CircleImageView) findViewById(R.id.iv_avatar);
        ivRight = (ImageView) findViewById(R.id.iv_right);
        ivFateCircle = (ImageView) findViewById(R.id.iv_fate_circle);
        ivRank = (ImageView) findViewById(R.id.iv_rank);
        ivOnline = (ImageView) findViewById(R.id.iv_online);
        layout_6 =  findViewById(R.id.l_layout_1);
        tvWorkInfo = (TextView) findViewById(R.id.tv_work_info);
        tvName = (TextView) findViewById(R.id.tv_name);
        ivSendMatch = (ImageView) findViewById(R.id.iv_send_match);
        tvProfileInfo = (TextView) findViewById(R.id.tv_profile_info);
        tvMark = (TextView) findViewById(R.id.tv_type_mark);
        matchLayout = (LinearLayout) findViewById(R.id.iv_send_match_ll);
        mLocationTv = (TextView) findViewById(R.id.tv_location);

        mPropertyIV = (ImageView) findViewById(R.id.iv_property);
        mEducationIV = (ImageView) findViewById(R.id.iv_education);
        mIDcardIV = (ImageView) findViewById(R.id.iv_idcard);
        mSesameIV = (ImageView) findViewById(R.id.iv_sesamecredit);
        mSesameTv = (TextView) findViewById(R.id.tv_sesamecredit);
        mAuthServiceLL = (LinearLayout) findViewById(R.id.ll_auth_service);
        mSubinfoRL = (RelativeLayout) findViewById(R.id.rl_subinfo);
        charmGrade = (TextView) findViewById(R.id.search_item_charm_grade);
        layout_6.setOnClickListener(this);
        ivAvatar.setOnClickListener(this);
        ivRank.setOnClickListener(this);
        ivSendMatch.setOnClickListener(this);
        matchLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id; the icon and its wrapping layout run the same match logic.
        int id = v.getId();
        // The click is counted before isJump, so taps blocked by a missing network or login are
        // still counted.
        if(id == R.id.iv_send_match){/// 匹配一下
                //统计点击搜索列表Item上的“匹配一下”按钮的事件
                StatisticsUtil.onEvent(getActivity(), R.string.jy_stat_search_item_match);

            if(isJump()){
                // The 2 and tagView are passed as they are; the failure and interception callbacks
                // do nothing, so the button stays enabled and no message is shown here.
                new MatchRequest(item.uid, 2,item.tagView) {

                    @Override
                    public void onMatchSuccess() {
                        // Only the icon is disabled here; matchLayout keeps its enabled state
                        // until loadData runs again and reads the now false canMatch.
                        item.canMatch = false;
                        ivSendMatch.setEnabled(item.canMatch);
                        ivSendMatch.setImageResource(R.drawable.jy_search_icon_favor_presed);
                    }

                    @Override
                    public void onMatchFailed() {
                    }

                    @Override
                    public void onIntercepted(InterceptorInfo result) {

                    }
                }.send(getActivity());
            }
        } else if(id == R.id.iv_send_match_ll) {
            // Same steps as the iv_send_match branch: count the event, check isJump, send the
            // request, and on success disable the icon.
            StatisticsUtil.onEvent(getActivity(), R.string.jy_stat_search_item_match);

            if(isJump()){
                new MatchRequest(item.uid, 2,item.tagView) {

                    @Override
                    public void onMatchSuccess() {
                        item.canMatch = false;
                        ivSendMatch.setEnabled(item.canMatch);
                        ivSendMatch.setImageResource(R.drawable.jy_search_icon_favor_presed);
                    }

                    @Override
                    public void onMatchFailed() {
                    }

                    @Override
                    public void onIntercepted(InterceptorInfo result) {

                    }
                }.send(getActivity());
            }
        } else if (id == R.id.l_layout_1) { // 点击整个Item，进入会话界面
            //统计点击搜索列表Item上的事件
            StatisticsUtil.onEvent(getActivity(), R.string.jy_stat_search_item);


            // MageState.update is called with an empty string before routing to chat; the route
            // passes uid, src 2 and the fromSearchToProfileOrChatDetail flag.
            if (isJump()) {
                MageState.update("");

                JumpRouter.create("JY_ChatDetail")
                        .put("uid",getData().uid)
                        .put("src",2)
                        .put("fromSearchToProfileOrChatDetail",true)
                        .go(getActivity());
            }

        } else if(id == R.id.iv_avatar) { //点头像进个人资料页
            //统计点击搜索列表Item上的头像的事件
            StatisticsUtil.onEvent(getActivity(), R.string.jy_stat_search_item_avatar);
            // This branch checks only the network, not the token, so a logged-out user can still
            // open the profile.
            if (!NetworkUtil.isAvailable(getActivity())) {
                ToastUtil.show(R.string.jy_network_not_available, false);
            } else {
                JumpRouter.create("JY_Profile").put("uid", "" + item.uid)
                        .put("", item.sex)
                        .put("src", 2)
                        .put("tagView", item.tagView)
                        .put("fromSearchToProfileOrChatDetail", true)
                        .go(getActivity());
            }
        }else if(id == R.id.iv_rank){ //点击积分
            //统计点击搜索列表Item上的积分的事件
            StatisticsUtil.onEvent(getActivity(), R.string.jy_stat_search_item_rank);
            // isJump runs first, so an offline or logged-out tap shows the toast or opens login
            // even when there is no link to open.
            if(isJump() && item.rankInfo != null && !TextUtil.isEmpty(item.rankInfo.linkUrl)) {
                JumpRouter.create("JY_WebBrowser").put("url",item.rankInfo.linkUrl).go(getActivity());
            }
        }
    }

    /**
     * Returns false after a side effect in two cases: no network shows a toast; an empty token
     * routes to login. The network check comes first, so offline with no token gives only the
     * toast. Otherwise it returns true.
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
