/*
 * Shows another user's public real-name verification entries in a grid. onCreate reads the target
 * uid and the "keyOpen" flag from the intent, sets up the banner and tip texts, then starts
 * AuthInfoLoader with this activity as the listener. The loaded UserInfo arrives in showAuthInfo,
 * which turns each verification kind into an AuthItem, keeps or drops it by its status fields and
 * openFlag, and hands the kept items to a new AuthListAdapter. openFlag is the shared state:
 * AuthLockActivity passes 1 after a correct answer, which also reveals entries the user has not
 * marked open.
 */
package com.cyvaza.youplus.auth;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.cyvaza.framework.listeners.DataLoadListener;
import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.requests.user.AuthInfoLoader;
import com.cyvaza.framework.presenters.banner.BannerCallback;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.session.SessionHelper;
import com.cyvaza.plist.manager.PlistManager;
import com.cyvaza.youplus.R;
import com.cyvaza.youplus.auth.beans.AuthItem;

import java.util.ArrayList;
import java.util.List;

import syvelio.mage.intent.IntentHelper;

/**
 * 实名认证信息列表页
 */
public class AuthListActivity extends JY_Activity implements BannerCallback, DataLoadListener {

    private TextView tipsText;

    private GridView authGrid;

    /**
     * Read from the "keyOpen" extra in onCreate and consulted by showAuthInfo; only the value 1
     * adds entries whose openStatus is not 1.
     */
    private int openFlag;

    @Override
    public void onBannerButtonClick(View view, int id) {
        // The left banner button is the back arrow set in onCreate, so it just closes the page.
        if (view.getId() == R.id.banner_btn_left1) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String uid = IntentHelper.getString("toUid", getIntent());
        openFlag = IntentHelper.getInt("keyOpen", getIntent());

        View rootView = View.inflate(this, R.layout.up_activity_auth_list, null);
        setContentView(rootView);

        JY_BannerPresenter bannerView = new JY_BannerPresenter(this, rootView);
        bannerView.setBannerColor(Color.WHITE);
        bannerView.setProgressColor(getResources().getColor(R.color.deep_red));
        bannerView.showLeftButton1Image(R.drawable.ic_arrow_back_white_48dp);
        bannerView.setTitleText((CharSequence) "TA的实名信息");

        tipsText = rootView.findViewById(R.id.auth_list_tips_1);
        TextView tipsText2 = rootView.findViewById(R.id.auth_list_tips_2);
        authGrid = rootView.findViewById(R.id.auth_list);

        tipsText.setText("以下为当前用户公开实名信息，姓名：");
        tipsText2.setText("温馨提示：星遇平台支持用户提交实名信息，但因技术原因并不 能保证用户信息真实性，请谨慎交友。");

        // A missing uid falls back to "0" so parseLong never receives null; openFlag is passed
        // through to the loader, and the result comes back through showAuthInfo on this activity.
        new AuthInfoLoader(this).loadUserInfo(
                this,
                Long.parseLong(uid != null ? uid : "0"),
                330100,
                "",
                SessionHelper.getCurrentSession(),
                openFlag
        );

    }

    /**
     * Builds the grid in a fixed order: score, 脉脉, ID card, education, property, car, then 阿里认证.
     * An entry is only created, not shown, until it is added to the list, so the list order is the
     * grid order. The tip line is rewritten with the real name appended to the same prefix set in
     * onCreate.
     */
    @Override
    public void showAuthInfo(UserInfo userInfo) {
        // 姓名
        tipsText.setText("以下为当前用户公开实名信息，姓名：" + userInfo.realName);

        List<AuthItem> list = new ArrayList<>();

        // 芝麻分
        AuthItem item0 = new AuthItem();
        item0.iconRes = R.drawable.icon_auth_sesame;
        item0.title = "芝麻信用分";
        // Three cases: -2 is never listed, -1 is listed only when openFlag is 1, and any other
        // status is always listed; status is 0 in every case.
        if (userInfo.sesameStatus == -2) {
            item0.status = 0;
            item0.value = "";
        } else if (userInfo.sesameStatus == -1) {
            item0.status = 0;
            item0.value = userInfo.sesameScore;
            if (openFlag == 1)
                list.add(item0);
        } else {
            item0.status = 0;
            item0.value = userInfo.sesameScore;
            list.add(item0);
        }

        // 脉脉
        AuthItem item1 = new AuthItem();
        item1.iconRes = R.drawable.icon_auth_maimai;
        item1.title = "脉脉信息";
        item1.status = userInfo.maimai.status;
        // The three parts are joined with "/", and Java concatenation renders a null part as the
        // text "null".
        item1.value = userInfo.maimai.summary + "/" + userInfo.maimai.detail + "/" + userInfo.maimai.remark;
        // Unverified entries are never shown; verified ones are shown to everyone when openStatus
        // is 1, otherwise only when openFlag is 1.
        if (userInfo.maimai.verified) {
            if (userInfo.maimai.openStatus == 1) {
                list.add(item1);
            } else {
                if (openFlag == 1)
                    list.add(item1);
            }
        }

        // 身份证
        AuthItem item2 = new AuthItem();
        item2.iconRes = R.drawable.icon_auth_idcard;
        item2.title = "身份证";
        item2.value = userInfo.idCardAuth.mainInfo + "/" + userInfo.idCardAuth.detailInfo;
        // Same rule as the 脉脉 entry, keyed on authStatus 2: for example authStatus 2, openStatus 0
        // with openFlag 0 is skipped, while openFlag 1 adds it.
        if (userInfo.idCardAuth.authStatus == 2) {
            if (userInfo.idCardAuth.openStatus == 1) {
                list.add(item2);
            } else {
                if (openFlag == 1)
                    list.add(item2);
            }
        }

        // 学历
        AuthItem item3 = new AuthItem();
        item3.iconRes = R.drawable.icon_auth_education;
        item3.title = "学历信息";
        // The middle part is looked up through PlistManager using detailInfo rather than shown
        // raw.
        item3.value = userInfo.educationAuth.mainInfo + "/"
                + PlistManager.getInstance().getValue(104, userInfo.educationAuth.detailInfo)
                + "/" + userInfo.educationAuth.extraInfo;
        if (userInfo.educationAuth.authStatus == 2) {
            if (userInfo.educationAuth.openStatus == 1) {
                list.add(item3);
            } else {
                if (openFlag == 1)
                    list.add(item3);
            }
        }

        // 房产
        AuthItem item4 = new AuthItem();
        item4.iconRes = R.drawable.icon_auth_property;
        item4.title = "房产信息";
        item4.value = userInfo.houseAuth.detailInfo;
        if (userInfo.houseAuth.authStatus == 2) {
            if (userInfo.houseAuth.openStatus == 1) {
                list.add(item4);
            } else {
                if (openFlag == 1)
                    list.add(item4);
            }
        }

        // 车产
        AuthItem item5 = new AuthItem();
        item5.iconRes = R.drawable.icon_auht_car;
        item5.title = "车产信息";
        item5.value = userInfo.carAuth.detailInfo;
        if (userInfo.carAuth.authStatus == 2) {
            if (userInfo.carAuth.openStatus == 1) {
                list.add(item5);
            } else {
                if (openFlag == 1)
                    list.add(item5);
            }
        }

        //阿里认证
        AuthItem alitem = new AuthItem();
        alitem.iconRes = R.drawable.icon_auth_ali;
        alitem.title = "阿里认证";
        alitem.value = "";
        // Only status 1 is listed, with the fixed text "已认证"; 0 or any other value leaves it out.
        if (userInfo.aliAuthStatus == 0) {
            alitem.status = 0;
            alitem.value = "";
        } else if (userInfo.aliAuthStatus == 1) {
            alitem.status = 0;
            alitem.value = "已认证";
            list.add(alitem);
        }
        // A fresh adapter replaces any previous one, so repeated calls never append to an old
        // grid.
        AuthListAdapter authListAdapter = new AuthListAdapter(this, list);
        authGrid.setAdapter(authListAdapter);
    }


    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Empty data and errors change nothing on screen, leaving the grid empty under the name-less
     * tip text.
     */
    @Override
    public void onDataEmpty() {

    }

    @Override
    public void onError(String message) {

    }
}
