/*
 * Fills a user card in a search result list and routes taps on its parts. loadData stores the
 * bound user in item, then sets name highlight, fate circle, online badge, two info lines, avatar,
 * medal, the match button state, certification icons and charm level. The onClick handler reads
 * the same item. The match icon, match layout, whole-card and medal taps must first pass isJump,
 * which checks the network and then the login token. An avatar tap checks only the network before
 * opening the profile.
 */
package com.cyvaza.profile.adapter.viewholder;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import syvelio.framework.view.image.CircleImageView;
import syvelio.framework.viewholder.MageViewHolderForActivity;
import syvelio.mage.jump.launcher.ActivityRouter;
import syvelio.mage.jump.launcher.RouteBuilder;
import syvelio.mage.log.Logger;
import syvelio.mage.utils.NetworkUtils;
import syvelio.mage.utils.StringUtils;

import com.cyvaza.framework.beans.user.LocationInfo;
import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.libs.framework.util.ProfileNavigator;
import com.cyvaza.plist.manager.PlistManager;
import com.cyvaza.profile.R;
import com.cyvaza.profile.bean.DoubanSameFunsUserInfo;
import com.cyvaza.utils.ToastUtils;

public class DoubanSameFunsHolder extends MageViewHolderForActivity<Activity, DoubanSameFunsUserInfo> implements View.OnClickListener {

    public static int LAYOUT_ID = R.layout.jy_profile_holder_douban_same_funs;
    private CircleImageView ivAvatar;   //头像
    private ImageView ivRight;  //高亮标签
    private ImageView ivFateCircle; //缘分圈
    private ImageView ivRank;   //勋章位置
    private ImageView ivOnline; //"在线"标签
    ImageView ivSendMatch;//发送匹配按钮
    private TextView tvProfileInfo;//"个人信息："行--->>"24岁 168cm 离异"类似信息
    private TextView tvWorkInfo;//"收入:1-2千 住址:北京市北京市东城区"类似信息
    private TextView tvName; //"名字"行
    private TextView tvMark;//类型标签，始终隐藏
    private TextView mLocationTv; //信息认证行, 文字
    private ImageView mEducationIV; //信息认证行, 学历认证ICON
    private ImageView mIDcardIV;    //信息认证行, 身份证认证ICON
    private ImageView mSesameIV;    //信息认证行, 芝麻认证ICON
    private ImageView mPropertyIV;  //信息认证行, 房产认证ICON
    private TextView mSesameTv; //信息认证行, 芝麻分数
    private LinearLayout mAuthServiceLL, matchLayout; //信息认证行, 布局
    private RelativeLayout mSubinfoRL;  //信息认证行, 布局
    private TextView charmGrade;    //魅力等级

    /**
     * Assigned at the start of loadData, so click handling always works on the user most recently
     * bound to this holder.
     */
    DoubanSameFunsUserInfo item;  //当前条目数据
    private View layout_6; //大布局

    public DoubanSameFunsHolder(@NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);
    }


    @Override
    public void findViews() {

        ivAvatar = (CircleImageView) findViewById(R.id.iv_avatar);
        ivRight = (ImageView) findViewById(R.id.iv_right);
        ivFateCircle = (ImageView) findViewById(R.id.iv_fate_circle);
        ivRank = (ImageView) findViewById(R.id.iv_rank);
        ivOnline = (ImageView) findViewById(R.id.iv_online);
        // The whole-card view is found by l_layout_1, and onClick matches taps against that same
        // id.
        layout_6 = findViewById(R.id.l_layout_1);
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

        // All five views share this listener, and onClick tells them apart by view id.
        layout_6.setOnClickListener(this);
        ivAvatar.setOnClickListener(this);
        ivRank.setOnClickListener(this);
        ivSendMatch.setOnClickListener(this);
        matchLayout.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        this.item = getData();

        //强行隐藏掉类型标签
        tvMark.setVisibility(View.GONE);

        //---------------------------------

        tvName.setText(item.name);

        // Only a value of exactly 1 turns on the highlight color and badge. Any other value falls
        // back to the normal text color.
        if (item.highlighted == 1) {
            //高亮标签生效

            tvName.setTextColor(getColor(R.color.deep_red));
            ivRight.setVisibility(View.VISIBLE);

        } else {
            //高亮标签未生效

            tvName.setTextColor(getColor(R.color.et_text_color));
            ivRight.setVisibility(View.GONE);

        }
        //---------------------------------

        if (item.fateFlag == 0) {
            //没有缘分圈

            ivFateCircle.setVisibility(View.GONE);
        } else {
            //有缘分圈

            ivFateCircle.setVisibility(View.VISIBLE);
        }
        //---------------------------------

        if (item.online == 1) {
            //在线

            ivOnline.setVisibility(View.VISIBLE);

        } else {
            //不在线

            ivOnline.setVisibility(View.GONE);
        }

        //---------------------------------
        //收入、住址属于同行样式，都是"xx:yy"样式
        String strProvince = PlistManager.getInstance().getLocationName(100, item.provinceCode);//省
        // Province and city names are looked up from numeric codes and later joined with no
        // separator between them.
        String strCity = PlistManager.getInstance().getLocationName(101, item.cityCode);//市
        String strIncome = PlistManager.getInstance().getItemName(114, item.incomeCode);//收入

        //格式：
        // 信息行1显示："收入:5-7k  住址:北京市北京市"
        String locationStr = strProvince + strCity;

        tvWorkInfo.setText("收入:" + strIncome + "  " + "住址:" + locationStr);

        //---------------------------------
        String strMarrige = PlistManager.getInstance().getItemName(104, item.marriageCode);//婚配，格式为：离异
        // Age is an int and height is a string. Both are joined directly to their unit strings,
        // with two spaces between the fields.
        int age = item.age;
        String ageStr = getString(R.string.jy_age);
        String strHeight = item.height;
        String strUnit = getString(R.string.jy_height_unit_cm);

        //格式：
        //信息行2显示：25岁  169cm  离异
        tvProfileInfo.setText(age + ageStr + "  " + strHeight + strUnit + "  " + strMarrige);

        //---------------------------------
        loadImage(ivAvatar, this.item.avatarUrl);

        //---------------------------------
        if (item.location != null) {
            //有勋章，则显示

            ivRank.setVisibility(View.VISIBLE);
        } else {
            //没有勋章，则不显示

            ivRank.setVisibility(View.GONE);
        }

        //---------------------------------
        if (UserCache.isLoggedIn()
                && UserCache.getUserInfo().accountId.equals(getData().accountId)) {

            //当前为登录状态

            //若此时点击条目的用户，是当前已登录用户，则取消按钮事件
            ivSendMatch.setEnabled(false);
            // Disabling both the icon and the layout around it blocks both match click paths when
            // the card shows the logged-in user's own account.
            matchLayout.setEnabled(false);
            ivSendMatch.setImageResource(R.drawable.jy_profile_icon_favor_presed);

        } else {
            // For other users, both match views are clickable only when showAdvert is true.
            ivSendMatch.setEnabled(item.showAdvert);
            matchLayout.setEnabled(item.showAdvert);
            ivSendMatch.setImageResource(R.drawable.jy_profile_icon_favor_normal);
        }

        // -9999 hides the sesame icon, -2 shows it grey, and any other score, such as 650, shows
        // the full-color icon. The score text view is not changed here.
        if (item.sesameScore == -9999) {
            mSesameIV.setVisibility(View.GONE);
        } else {
            mSesameIV.setVisibility(View.VISIBLE);
            if (item.sesameScore == -2) {
                mSesameIV.setImageResource(R.drawable.jy_icon_sesame_grey);
            } else {
                mSesameIV.setImageResource(R.drawable.jy_icon_sesame);
            }
        }
        // Education, ID card and property follow the same rule: a null object hides the icon,
        // status 2 shows the full-color icon, and any other status shows the grey one.
        if (item.educationAuth != null) {
            mEducationIV.setVisibility(View.VISIBLE);
            if (item.educationAuth.status == 2) {
                mEducationIV.setImageResource(R.drawable.jy_icon_education);
            } else {
                mEducationIV.setImageResource(R.drawable.jy_icon_education_grey);
            }
        } else {
            mEducationIV.setVisibility(View.GONE);
        }

        if (item.idCardAuth != null) {
            mIDcardIV.setVisibility(View.VISIBLE);
            if (item.idCardAuth.status == 2) {
                mIDcardIV.setImageResource(R.drawable.jy_icon_idcard);
            } else {
                mIDcardIV.setImageResource(R.drawable.jy_icon_idcard_grey);
            }
        } else {
            mIDcardIV.setVisibility(View.GONE);
        }

        if (item.propertyAuth != null) {
            mPropertyIV.setVisibility(View.VISIBLE);
            if (item.propertyAuth.status == 2) {
                mPropertyIV.setImageResource(R.drawable.jy_icon_propery);
            } else {
                mPropertyIV.setImageResource(R.drawable.jy_icon_propery_grey);
            }
        } else {
            mPropertyIV.setVisibility(View.GONE);
        }

        // DoubanSameFunsUserInfo is used as a UserInfo here. The certification row is hidden only
        // when all three certification objects are null, and the sesame score plays no part in
        // this check.
        UserInfo info = this.item;
        if (info.educationAuth == null && info.idCardAuth == null && info.propertyAuth == null) {
            mSubinfoRL.setVisibility(View.GONE);
        } else {
            mSubinfoRL.setVisibility(View.VISIBLE);
        }

        //魅力等级
        charmGrade.setText(item.charmLevel + "级");
    }

    /**
     * The network is checked first, so when the device is offline and there is no token the user
     * only sees the offline toast. An empty token opens the login screen instead, and the method
     * returns true only when both checks pass.
     */
    private boolean isJump() {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.show(R.string.jy_network_not_available, false);
            return false;
        } else if (StringUtils.isEmpty(UserCache.getToken())) {
            ActivityRouter.create("LoginVcodeActivity").start(getActivity());
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View view) {

        int id = view.getId();//当前按钮ID

        // The match icon and its wrapping layout run different handlers, with numeric arguments 96
        // and 2 respectively. Both pass the user's uid and matchTag.
        if (id == R.id.iv_send_match) {//发送匹配按钮

            if (isJump()) {

                new SendMatchRequest(this, item.uid, 96, item.matchTag).execute(getActivity());

            }
        } else if (id == R.id.iv_send_match_ll) {//发送匹配按钮(布局)

            if (isJump()) {
                new AuthResultHandler(this, item.uid, 2, item.matchTag).execute(getActivity());

            }
        } else if (id == R.id.l_layout_1) {//条目按钮

            if (isJump()) {

                Logger.d("搜索列表item被点击");

                // Opens the chat detail route with src 2 and a flag showing it came from search.
                RouteBuilder.create("JY_ChatDetail")
                        .put("uid", getData().uid)
                        .put("src", 2).put("fromSearchToProfileOrChatDetail", true)
                        .start(getActivity());
            }
        } else if (id == R.id.iv_avatar) {//头像

            // An avatar tap skips the token check, so a logged-out user can still open a profile
            // when online.
            if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                ToastUtils.show(R.string.jy_network_not_available, false);
            } else {
                ProfileNavigator.openProfile(getActivity(), item.uid, "cyvaza");
            }
        } else if (id == R.id.iv_rank) {//勋章

            if (isJump()) {
                // The medal icon is shown whenever location is not null. A tap opens the web page
                // only when that location also has a non-empty url, so otherwise the tap does
                // nothing.
                LocationInfo info = item.location;
                if (info != null && !StringUtils.isEmpty(info.url)) {
                    RouteBuilder.create("JY_WebBrowser").put("url", item.location.url).start(getActivity());
                }
            }
        }
    }


}
