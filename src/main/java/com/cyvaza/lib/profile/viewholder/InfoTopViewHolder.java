/*
 * Binds the header row of another user's profile. It shows the nickname, a summary of area, age
 * and distance, and one of two layouts chosen by the user's platform string. The jy layout adds
 * identity, member and credit badges plus an online, match-rate and last-login line; the bh layout
 * shows a shorter summary. findViews caches views and installs click handlers once, and those
 * handlers read userInfo, which loadData replaces on every bind. loadData also anchors
 * searchLayout under the visible layout and may attach an A/B search banner there.
 */
package com.cyvaza.lib.profile.viewholder;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import syvelio.app.base.template.universal.ABUniversalActivity;
import syvelio.framework.viewholder.MageViewHolderForFragment;
import syvelio.mage.jump.builder.ActivityJumper;
import syvelio.mage.utils.StringUtil2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.cyvaza.lib.profile.R;
import com.cyvaza.lib.profile.bean.InfoItem;
import com.cyvaza.lib.profile.fragment.OtherInfoFragment;
import com.cyvaza.lib.square.common.view.JYFTextViewWithClickSpan;
import com.cyvaza.lib.square.v1.dynamic.view.ColoredClickableSpan;
import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.plist.query.PListManager;
import com.cyvaza.libs.framework.util.SpmReporter;
import com.cyvaza.match.ui.banner.search.SearchBannerStrategy;
import com.cyvaza.sdk.abtest.AbTestManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 客态页-资料头部
 */
public class InfoTopViewHolder extends MageViewHolderForFragment<OtherInfoFragment, InfoItem> {

    public static int LAYOUT_ID = R.layout.lib_profile_item_info_top;

    private TextView tvNickname, tvInfo;
    private TextView tvMember, tvBHInfo, tvYuan;
    private ImageView ivYuan, ivMember;
    private RelativeLayout identityLayout, bhIdentityLayout;
    private ConstraintLayout yuanLayout, memberLayout;
    private JYFTextViewWithClickSpan tvInfoClick;
    private ConstraintLayout sendMsgLayout;

    private ConstraintLayout jyLayout, bhLayout;
    private FrameLayout searchLayout;
    private View topLine;

    /**
     * Starts as an empty user so that handlers fired before the first bind do not hit a null
     * reference.
     */
    private JYFUser userInfo = new JYFUser();

    public InfoTopViewHolder(@NonNull Fragment fragment, @NonNull View itemView) {
        super(fragment, itemView);
    }

    @Override
    public void loadData() {
        // The click handlers set up in findViews read this field, so after each bind they act on
        // the newly bound user.
        userInfo = getData().getUser();

        if (!StringUtil2.isEmpty(userInfo.nickname)) {
            // length counts UTF-16 units. A 12-unit nickname becomes its first 10 units plus
            // "...", and one of 10 or fewer is shown whole.
            if (userInfo.nickname.length() > 10) {
                String nick = userInfo.nickname.substring(0, 10);
                tvNickname.setText(nick + "...");
            } else {
                tvNickname.setText(userInfo.nickname);
            }
        }


        // Only the exact platform "cyvaza" gets the jy layout; any other value, including null,
        // gets the bh layout. Each branch anchors searchLayout below the layout it shows.
        if ("cyvaza".equals(userInfo.platform)) {

            // The badge is hidden only when both statuses are 0; a non-zero value in either shows
            // it. idCardAuth must be non-null here.
            if (userInfo.idCardAuth.status == 0 && userInfo.identityStatus == 0) {
                identityLayout.setVisibility(View.GONE);//都未认证
            } else {
                identityLayout.setVisibility(View.VISIBLE);
            }

            // Looks up display texts for the area and sub-area codes. The sub-area text is
            // appended only after a non-empty area text: area "A" and sub-area "B" give "AB · ".
            String chinaShoesText = PListManager.getInstance().getText(100, userInfo.areaCode);
            String foreignShoesText = PListManager.getInstance().getText(101, userInfo.subAreaCode);

            StringBuilder infoBuilder = new StringBuilder();

            if (!TextUtils.isEmpty(chinaShoesText)) {
                infoBuilder.append(chinaShoesText);
                if (!StringUtil2.isEmpty(foreignShoesText)) {
                    infoBuilder.append(foreignShoesText);
                }
                infoBuilder.append(" · ");
            }

            infoBuilder.append(userInfo.age + "岁");
            // Distance goes through its string form and is parsed as a float. Zero adds nothing,
            // and 0.5 gives "500.0m" (the float keeps its ".0"). 3500 gives ">3000km", 12.5 gives
            // "12.5km", and a negative value also falls into the km branch.
            if (!StringUtil2.isEmpty(String.valueOf(userInfo.distance))) {
                String distance = "";
                Float disNum = Float.parseFloat(String.valueOf(userInfo.distance));
                if (disNum == 0) {
                    distance = "";
                } else if (disNum > 0 && disNum < 1) {
                    distance = disNum * 1000 + "m";
                } else if (disNum > 3000) {
                    distance = ">3000km";//距离大于3000，显示>3000km
                } else {
                    distance = disNum + "km";
                }
                // isNoDist is true when there is distance text, so the separator is added only
                // together with a distance.
                boolean isNoDist = !StringUtil2.isEmpty(distance);
                if (isNoDist) {
                    infoBuilder.append(" · ");
                    infoBuilder.append(distance);
                }
            }
            tvInfo.setText(infoBuilder.toString());

            // The member background loads asynchronously as a bitmap and is set on memberLayout
            // only once it is ready.
            Glide.with(getFragment()).asBitmap().load(userInfo.memberBackgroundUrl).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                    Drawable drawable = new BitmapDrawable(bitmap);
                    memberLayout.setBackground(drawable);
                }
            });

            Glide.with(getFragment()).load(userInfo.memberIconUrl).into(ivMember);
            tvMember.setText(userInfo.memberText);

            // Without a creditTag the badge goes INVISIBLE, so it keeps its space. Its click
            // handler also returns early in that case.
            if (userInfo.creditTag != null) {
                Glide.with(getFragment()).asBitmap().load(userInfo.creditTag.backgroundUrl).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                        Drawable drawable = new BitmapDrawable(bitmap);
                        yuanLayout.setBackground(drawable);
                    }
                });
                Glide.with(getFragment()).load(userInfo.creditTag.iconUrl).into(ivYuan);
                tvYuan.setText(userInfo.creditTag.text);
                yuanLayout.setVisibility(View.VISIBLE);
            } else {
                yuanLayout.setVisibility(View.INVISIBLE);
            }

            // Up to three grey parts are joined. With the user online, match rate "85" and a login
            // time, the line reads "在线 · 匹配度85% · " followed by that time.
            SpannableStringBuilder builder = new SpannableStringBuilder();
            //在线状态
            if (userInfo.onlineStatus == 1) {
                SpannableString spannableInfo = new SpannableString("在线 · ");
                spannableInfo.setSpan(new ForegroundColorSpan(getColor(R.color.cr_secondary_text)), 0, spannableInfo.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append(spannableInfo);
            }
            //匹配度
            if (LoginCache.getLoginUser() != null) {
                // The match rate appears only when someone is logged in and is not viewing their
                // own profile. The logged-in user's uidString must be non-null.
                if (!LoginCache.getLoginUser().uidString.equals(userInfo.uidString)) {
                    if (!TextUtils.isEmpty(userInfo.matchRate)) {
                        SpannableString spannableInfo = new SpannableString("匹配度" + userInfo.matchRate + "% · ");
                        spannableInfo.setSpan(new ForegroundColorSpan(getColor(R.color.cr_secondary_text)), 0, spannableInfo.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        builder.append(spannableInfo);
                    }
                }
            }
            //最后登录时间
            if (!StringUtil2.isEmpty(userInfo.lastLoginTime)) {
                SpannableString spannableLoginTime = new SpannableString(userInfo.lastLoginTime);
                spannableLoginTime.setSpan(new ForegroundColorSpan(getColor(R.color.cr_secondary_text)), 0, spannableLoginTime.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append(spannableLoginTime);
            } else {
                // With no login time, a clickable prompt replaces it. The span uses the same
                // colour for both of its states, and its click re-checks the current userInfo
                // before reporting and opening score detail item 4.
                SpannableString spannableLoginTime = new SpannableString(getString(R.string.lib_profile_info_recently_login));
                spannableLoginTime.setSpan(new ColoredClickableSpan(Color.parseColor("#F83886"), Color.parseColor("#F83886")) {
                    @Override
                    public void onClick(View widget) {
                        if (StringUtil2.isEmpty(userInfo.lastLoginTime)) {
                            SpmReporter.reportClickFromPipe(getFragment().getContext(), "客态页-点击添加最后登录时间|19.106");
                            getFragment().openScoreDetail(4, "19.106");
                        }
                    }
                }, 0, spannableLoginTime.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append(spannableLoginTime);
            }
            tvInfoClick.setText(builder);

            // The jy branch hides bhLayout explicitly, because a recycled row may still show it
            // from an earlier bind.
            bhLayout.setVisibility(View.GONE);
            jyLayout.setVisibility(View.VISIBLE);
            ((ConstraintLayout.LayoutParams) searchLayout.getLayoutParams()).topToBottom = jyLayout.getId();
        } else {

            //其他数据显示
            bhLayout.setVisibility(View.VISIBLE);
            jyLayout.setVisibility(View.GONE);
            ((ConstraintLayout.LayoutParams) searchLayout.getLayoutParams()).topToBottom = bhLayout.getId();
            // The bh badge depends only on identityStatus; idCardAuth is not consulted in this
            // branch.
            if (userInfo.identityStatus == 0) {
                bhIdentityLayout.setVisibility(View.GONE);//未认证
            } else {
                bhIdentityLayout.setVisibility(View.VISIBLE);
            }

            // Only the main area text is used here, with no sub-area.
            String chinaShoesText = PListManager.getInstance().getText(100, userInfo.areaCode);

            StringBuilder infoBuilder = new StringBuilder();

            if (!TextUtils.isEmpty(chinaShoesText)) {
                infoBuilder.append(chinaShoesText);
                infoBuilder.append(" · ");
            }

            infoBuilder.append(userInfo.age + "岁");
            if (!StringUtil2.isEmpty(String.valueOf(userInfo.distance))) {
                String distance = "";
                // Same distance rules as the cyvaza branch; keep both in step.
                Float disNum = Float.parseFloat(String.valueOf(userInfo.distance));
                if (disNum == 0) {
                    distance = "";
                } else if (disNum > 0 && disNum < 1) {
                    distance = disNum * 1000 + "m";
                } else if (disNum > 3000) {
                    distance = ">3000km";//距离大于3000，显示>3000km
                } else {
                    distance = disNum + "km";
                }
                boolean isNoDist = !StringUtil2.isEmpty(distance);
                if (isNoDist) {
                    infoBuilder.append(" · ");
                    infoBuilder.append(distance);
                }
            }
            tvBHInfo.setText(infoBuilder.toString());

            // Only the divider's visibility follows topContent; the content text is not set here.
            if (TextUtils.isEmpty(userInfo.topContent)) {
                topLine.setVisibility(View.GONE);
            } else {
                topLine.setVisibility(View.VISIBLE);
            }
        }
        // The strategy is fetched by key and cast to SearchBannerStrategy. It is attached only
        // when it exists and the fragment sits in an ABUniversalActivity, and this runs again on
        // every bind.
        SearchBannerStrategy bannerStrategy = (SearchBannerStrategy) AbTestManager.getStrategy("090202");
        if (bannerStrategy != null
                && getFragment() != null
                && getFragment().getActivity() != null
                && getFragment().getActivity() instanceof ABUniversalActivity) {
            bannerStrategy.attach((ABUniversalActivity) getFragment().getActivity(), searchLayout, userInfo.uid,userInfo.nickname,userInfo.platform);
        }

    }

    @Override
    public void findViews() {
        tvNickname = findViewById(R.id.tv_nickname);


        // Views of both layouts are looked up whatever the platform, because loadData chooses the
        // visible layout on each bind.
        bhLayout = findViewById(R.id.bh_layout);
        bhIdentityLayout = findViewById(R.id.bh_identity_layout);
        tvBHInfo = findViewById(R.id.tv_bh_info);
        topLine = findViewById(R.id.top_line);

        jyLayout = findViewById(R.id.jy_layout);
        identityLayout = findViewById(R.id.identity_layout);
        memberLayout = findViewById(R.id.member_layout);
        ivMember = findViewById(R.id.iv_member);
        tvMember = findViewById(R.id.tv_member);
        yuanLayout = findViewById(R.id.yuan_layout);
        ivYuan = findViewById(R.id.iv_yuan);
        tvYuan = findViewById(R.id.tv_yuan);
        tvInfo = findViewById(R.id.tv_info);
        tvInfoClick = findViewById(R.id.tv_info_click);
        searchLayout = findViewById(R.id.search_layout);


        identityLayout.setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View v) {
                clickIDCardAuth();
            }
        });
        // This acts only while there is no last login time, mirroring the prompt span's click.
        tvInfoClick.setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View v) {
                if (StringUtil2.isEmpty(userInfo.lastLoginTime)) {
                    SpmReporter.reportClickFromPipe(getFragment().getContext(), "客态页-点击添加最后登录时间|19.106");
                    getFragment().openScoreDetail(4, "19.106");
                }
            }
        });
        sendMsgLayout = findViewById(R.id.send_msg_layout);
        sendMsgLayout.setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View v) {
                //判断用户id
                if (userInfo.uid == LoginCache.getLoginUid()) {
                    getFragment().showMessage("不能跟自己发短信", 0);
                } else {
                    SpmReporter.reportClick(getFragment().getContext(), "9.26.467", "他人资料页.他人资料页.发短信按钮");
                    getFragment().share("9.26.467");
                }

            }
        });
        memberLayout.setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View v) {
                SpmReporter.reportClick(getFragment().getContext(), "9.26.642", "他人资料页.他人资料页.钻石会员");
                // The member badge opens score detail item 5 after reporting the click.
                getFragment().openScoreDetail(5, "9.26.642");

            }
        });
        yuanLayout.setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View v) {
                // This reads the bound data directly rather than userInfo; after loadData both
                // refer to the same user.
                if (getData().getUser().creditTag == null) {
                    return;
                }

                JSONObject extendedJson = new JSONObject();
                // If adding credits fails, the exception is only printed and the report is still
                // sent with whatever the JSON holds.
                try {
                    extendedJson.put("credits", getData().getUser().creditTag.credits);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                SpmReporter.reportClickWithExtended(getFragment().getContext(), "9.26.690", "他人资料页.他人资料页.缘信用标签-昵称", extendedJson.toString());
                ActivityJumper.of("OtherInfoCreditScoreActivity")
                        .put("uid", getData().getUser().uid)
                        .go(getFragment());
            }
        });
    }

    /**
     * Reports the click, then acts on the (identityStatus, idCardAuth.status) pair. (0,2) opens
     * the ID card detail page with flag 2 when showDetail is 1, and shows a toast otherwise. (1,0)
     * and (1,2) show the same toast, and every other pair shows nothing.
     */
    private void clickIDCardAuth() {
        if (getFragment() instanceof OtherInfoFragment) {
            SpmReporter.reportClick(getFragment().getContext(), "9.26.644", "他人资料页.他人资料页.身份认证");

            if (userInfo.identityStatus == 0 && userInfo.idCardAuth.status == 2) {
                if (userInfo.idCardAuth.showDetail == 1) {//跳转到身份证详情页面
                    goToShowIDCardDetailPage(2);
                } else {
                    getFragment().showToast(R.string.lib_profile_auth_info_tips, 0);
                }
            } else if (userInfo.identityStatus == 1 && userInfo.idCardAuth.status == 0) {
                getFragment().showToast(R.string.lib_profile_auth_info_tips, 0);
            } else if (userInfo.identityStatus == 1 && userInfo.idCardAuth.status == 2) {
                getFragment().showToast(R.string.lib_profile_auth_info_tips, 0);
            } else if (userInfo.identityStatus == 0) {
                int authStatus = userInfo.idCardAuth.status;
            }
        }
    }

    /**
     * 跳转到身份证详情页面
     */
    private void goToShowIDCardDetailPage(int flag) {
        // The only caller passes flag 2. The page gets that flag and the current userInfo's uid.
        ActivityJumper.of("ShowIDCardDetailActivity")
                .put("flag", Integer.valueOf(flag))
                .put("uid", userInfo.uid)
                .go(getFragment());
    }

}
