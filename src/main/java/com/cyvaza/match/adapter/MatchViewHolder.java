/*
 * Binds one MatchUserInfo to a row of the match list and handles taps on that row. findViews looks
 * up the child views, sets the row background and the photo-count margin, and registers this
 * holder as the click listener for the photo, fate and send-match views. loadData fills those view
 * fields from getData(), so it depends on findViews having assigned them. onClick dispatches on
 * view id: the photo opens the profile module; the fate views open login or the friend's dynamic
 * page depending on the stored token; the send views fire a MatchRequest. The MatchDao singleton
 * decides whether the send views start enabled, and a successful request disables them and asks
 * the hosting MatchFragment to reload its users.
 */
package com.cyvaza.match.adapter;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.jump.builders.ModuleJumpBuilder;
import syvelio.mage.jump.builders.PageJumpBuilder;
import syvelio.mage.utils.DateUtils;
import syvelio.mage.utils.NetworkUtils;
import syvelio.mage.utils.ScreenUtils;
import syvelio.mage.utils.StringUtils;

import com.cyvaza.util.UserPrefs;
import com.cyvaza.util.StatHelper;
import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.framework.db.dao.MatchDao;
import com.cyvaza.framework.request.MatchRequest;
import com.cyvaza.framework.view.JY_AvoidRepeatClickImageView;
import com.cyvaza.framework.view.JY_AvoidRepeatClickLinearLayout;
import com.cyvaza.framework.view.JY_AvoidRepeatClickTextView;
import com.cyvaza.match.MatchFragment;
import com.cyvaza.match.R;
import com.cyvaza.match.bean.MatchUserInfo;

/*
 * 描述：匹配列表ViewHolder
 */
public class MatchViewHolder extends MageViewHolderForFragment<Fragment, MatchUserInfo> implements View.OnClickListener {

    /**
     * Row layout; findViews expects it to contain every view id looked up there.
     */
    public static int LAYOUT_ID = R.layout.jy_match_item_match;
    /**
     * Shows income for male users and height for female users, filled in loadData.
     */
    public TextView temp1;
    // 匹配页面数据结构
    private MatchUserInfo userInfo;
    // 匹配列表的view
    public JY_AvoidRepeatClickImageView ivPhoto;
    public TextView matchNickname;
    public ImageView matchOnlineStatus;
    public TextView matchAge;
    public TextView matchDistance;
    public TextView tvTag;
    public TextView tvEducation;
    public TextView tvPhotoCount;
    public JY_AvoidRepeatClickLinearLayout rlSendMatch;
    public JY_AvoidRepeatClickImageView ivSendMatch;
    public JY_AvoidRepeatClickTextView tvSendMatch;
    public JY_AvoidRepeatClickLinearLayout rlFate;
    public JY_AvoidRepeatClickImageView ivFate;
    public JY_AvoidRepeatClickTextView tvFate;
    // 性别默认图标
    private int defaultResId;
    // 当前登陆用户的信息
    private UserInfo mLoginUser = UserCache.getUser();
    /**
     * Singleton taken in the constructor and asked on every bind whether this uid can still be
     * sent a match.
     */
    private MatchDao matchDao;

    public MatchViewHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
        // Field initializers run before this body, so mLoginUser already holds the cached user
        // here; a female login user gets the male placeholder, and every other case, including no
        // cached user, gets the female one.
        if (mLoginUser != null && mLoginUser.sex.equals("f")) {
            defaultResId = R.drawable.jy_match_default_male;
        } else {
            defaultResId = R.drawable.jy_match_default_female;
        }
        matchDao = MatchDao.getInstance();
    }

    @Override
    public void loadData() {
        // The bound item is kept in a field so the click handlers and request callbacks later read
        // this same row.
        userInfo = getData();
        // 显示用户昵称
        matchNickname.setText(userInfo.nickname);
        // 显示用户年龄
        if (!StringUtils.isEmpty(userInfo.birthYear) && !StringUtils.isEmpty(userInfo.birthday)) {
            // Both birth fields must be non-empty. birthYear goes through Integer.parseInt, so a
            // non-numeric year throws NumberFormatException. When either field is empty, the age
            // view keeps whatever text it already had.
            matchAge.setText(DateUtils.getAge(Integer.parseInt(userInfo.birthYear), userInfo.birthday, 18) + getString(R.string.jy_age));
        }
        // 显示用户在线状态
        switch (userInfo.onlineStatus) {
            // Only codes 0 and 1 change the icon; any other value leaves the previous image in
            // place.
            case 0:
                matchOnlineStatus.setImageResource(R.drawable.jy_icon_offline);
                break;
            case 1:
                matchOnlineStatus.setImageResource(R.drawable.jy_icon_online);
                break;
            default:
                break;
        }
        // 显示用户距离
        matchDistance.setText(userInfo.distance);
        // 显示用户标签简介
        if (StringUtils.isEmpty(userInfo.tag)) {
            // An empty tag hides the view entirely; otherwise it is shown with the tag text.
            tvTag.setVisibility(View.GONE);
        } else {
            tvTag.setText(userInfo.tag);
            tvTag.setVisibility(View.VISIBLE);
        }
        // 男性显示收入，女性显示身高
        if (userInfo.sex.equals("m")) {
            // Income text comes from PlistManager.getValue with key 114 and the user's income
            // value. A null sex throws here, and a sex other than m or f leaves temp1 unchanged.
            String income = com.cyvaza.plist.data.PlistManager.getInstance().getValue(114, userInfo.income);
            temp1.setText("收入:" + income);
        } else if (userInfo.sex.equals("f")) {
            temp1.setText("身高:" + userInfo.height + "cm");
        }
        // Education text is looked up the same way, with key 104 and the user's education value.
        String education = com.cyvaza.plist.data.PlistManager.getInstance().getValue(104, userInfo.education);
        tvEducation.setText(education);
        // 显示用户头像
        String photo = userInfo.avatarUrl;
        // Off Wi-Fi, every "_iphone" marker is removed from the avatar URL before loading, so
        // x_iphone.jpg becomes x.jpg; on Wi-Fi the URL is used as given.
        if (!NetworkUtils.isWifi(getFragment().getContext())) {
            photo = photo.replace("_iphone", "");
        }
        loadImage(ivPhoto, photo);
        // 显示用户照片数量
        if (StringUtils.isEmpty(((MatchUserInfo) getData()).photoCount) || "0".equals(((MatchUserInfo) getData()).photoCount)) {
            tvPhotoCount.setVisibility(View.GONE);
        } else {
            tvPhotoCount.setVisibility(View.VISIBLE);
            tvPhotoCount.setText(((MatchUserInfo) getData()).photoCount);
        }

        if (userInfo != null) {
            if (userInfo.dynamicCount != 0) {
                rlFate.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the fate entry's space in the row when the user
                // has no dynamics.
                rlFate.setVisibility(View.INVISIBLE);
            }
        }

        // 显示立即沟通按钮的状态 是否可点击
        ivSendMatch.setEnabled(matchDao.canSendMatch(userInfo.uid));
        tvSendMatch.setEnabled(matchDao.canSendMatch(userInfo.uid));
    }

    @Override
    public void findViews() {
        // Row background is the gender placeholder chosen in the constructor.
        rootView.setBackgroundResource(defaultResId);
        ivPhoto = (JY_AvoidRepeatClickImageView) itemView.findViewById(R.id.match_img);
        rlSendMatch = (JY_AvoidRepeatClickLinearLayout) itemView.findViewById(R.id.rl_send_match);
        ivSendMatch = (JY_AvoidRepeatClickImageView) itemView.findViewById(R.id.iv_send_match);
        tvSendMatch = (JY_AvoidRepeatClickTextView) itemView.findViewById(R.id.tv_send_match);
        rlFate = (JY_AvoidRepeatClickLinearLayout) itemView.findViewById(R.id.rl_fate);
        ivFate = (JY_AvoidRepeatClickImageView) itemView.findViewById(R.id.iv_fate);
        tvFate = (JY_AvoidRepeatClickTextView) itemView.findViewById(R.id.tv_fate);
        matchNickname = (TextView) itemView.findViewById(R.id.match_nick_name);
        matchAge = (TextView) itemView.findViewById(R.id.match_age);
        matchOnlineStatus = (ImageView) itemView.findViewById(R.id.match_online_status);
        matchDistance = (TextView) itemView.findViewById(R.id.match_distance);
        tvTag = (TextView) itemView.findViewById(R.id.tv_tag);
        temp1 = (TextView) findViewById(R.id.temp1);
        tvEducation = (TextView) findViewById(R.id.education);
        tvPhotoCount = (TextView) findViewById(R.id.tv_photo_count);
        // The cast requires tvPhotoCount's parent to be a RelativeLayout. Margins are in pixels:
        // left 20, top one eighth of screen width plus 10, e.g. 1080 / 8 + 10 = 145 on a
        // 1080-px-wide screen.
        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) tvPhotoCount.getLayoutParams();
        p.setMargins(20, ScreenUtils.getScreenWidth(getFragment().getContext()) / 8 + 10, 0, 0);

        // Every clickable child routes to onClick, which dispatches on the view id.
        ivPhoto.setOnClickListener(this);
        rlSendMatch.setOnClickListener(this);
        ivSendMatch.setOnClickListener(this);
        tvSendMatch.setOnClickListener(this);
        rlFate.setOnClickListener(this);
        ivFate.setOnClickListener(this);
        tvFate.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.match_img) {
            // 跳转他人主页
            StatHelper.onEvent(getFragment(), R.string.jy_stat_match_profile);
            // Profile jump passes uid as a string, sex, src 1 and tagView from the bound row.
            ModuleJumpBuilder.create("JY_Profile")
                    .put("uid", "" + userInfo.uid)
                    .put("sex", userInfo.sex)
                    .put("src", 1)
                    .put("tagView", userInfo.tagView)
                    .go(getFragment());
        } else if (id == R.id.rl_fate || id == R.id.iv_fate || id == R.id.tv_fate) {
            // An empty token sends the user to login instead; the fate stat event is recorded only
            // on the logged-in path.
            if (StringUtils.isEmpty(UserPrefs.getToken())) {
                // 跳转登录
                ModuleJumpBuilder.create("JY_Login").go(getFragment());
            } else {
                // 跳转好友动态页面
                StatHelper.onEvent(getFragment(), R.string.jy_stat_match_fate);
                PageJumpBuilder.create("FriendDynamic")
                        .put("friendUid", userInfo.uid)
                        .put("nickname", userInfo.nickname)
                        .go(getFragment());
            }

        } else if (id == R.id.rl_send_match || id == R.id.iv_send_match || id == R.id.tv_send_match) {
            // 发送匹配
            StatHelper.onEvent(getFragment(), R.string.jy_stat_match_send_match);
            // The request is built from this row's uid, the value 1 and tagView, and sent through
            // the fragment.
            new MatchRequest(userInfo.uid, 1, userInfo.tagView) {
                @Override
                public void onSuccess() {
                    // On success both send views are disabled at once, without waiting for the
                    // reload. The cast requires the hosting fragment to be a MatchFragment,
                    // otherwise a ClassCastException is thrown.
                    ivSendMatch.setEnabled(false);
                    tvSendMatch.setEnabled(false);
                    ((MatchFragment) getFragment()).reloadUsers();
                }

                @Override
                public void onFailure() {

                }


                @Override
                public void onError(com.cyvaza.interceptor.bean.InterceptorError jyErrorBean) {
                    // The error is marked intercepted and its message replaced with the
                    // jy_send_msg_not_notify string.
                    jyErrorBean.setIntercepted(true);
                    jyErrorBean.setMessage(getString(R.string.jy_send_msg_not_notify));
                }
            }.send(getFragment());
        }
    }

}
