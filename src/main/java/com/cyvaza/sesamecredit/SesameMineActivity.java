/*
 * Shows the signed-in user's own Sesame Credit result. onCreate sets up the title bar and looks up
 * the three text views, then asks CreditInfoLoader for the cached uid's data. onCreditInfoSuccess
 * copies the reply into fields, writes the score and auto flag back into the cached UserInfo, and
 * calls refreshView to draw them. refreshView reads only those fields, so it must run after they
 * are filled.
 */
package com.cyvaza.sesamecredit;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.beans.user.UserInfo;
import com.cyvaza.framework.cache.UserCache;
import com.cyvaza.framework.presenters.banner.BannerCallback;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;
import com.cyvaza.sesamecredit.callbacks.SesameInfoCallback;
import com.cyvaza.utils.ToastUtils;

import org.json.JSONObject;

public class SesameMineActivity extends JY_Activity implements BannerCallback, SesameInfoCallback {

    private long uid;

    private String nickname;

    private boolean isAuto;

    private int score;

    private String upTime;

    private int type;

    private String title;

    private String subtitle;

    private TextView scoreView;

    private TextView dateView;

    private TextView explainView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View insertView = View.inflate(getContext(), R.layout.jy_sesame_activity_sesame_mine, null);
        setContentView(insertView);

        // 初始化TitleBar
        JY_BannerPresenter titleBarPresenter = new JY_BannerPresenter(this, insertView);
        titleBarPresenter.setBannerColor(Color.WHITE);
        titleBarPresenter.setProgressColor(getResources().getColor(R.color.deep_red));
        titleBarPresenter.showLeftButton1Image(R.drawable.ic_arrow_back_white_48dp);

        titleBarPresenter.setTitle(R.string.jy_sesame_credit_mine);

        scoreView = (TextView) findViewById(R.id.sesame_mine_score);
        dateView = (TextView) findViewById(R.id.sesame_mine_date);
        explainView = (TextView) findViewById(R.id.sesame_mine_explain);

        // The views must already be looked up here, because the success callback writes straight
        // into them.
        requestCreditInfo();

    }

    private void requestCreditInfo() {
        CreditInfoLoader creditInfoLoader = new CreditInfoLoader();
        // The activity is passed as the callback and progress helper, and the uid comes from the
        // cached user info.
        creditInfoLoader.load(this, UserCache.getUserInfo().uid);
    }

    @Override
    public Context getContext() {
        return SesameMineActivity.this;
    }

    @Override
    public void onBannerClick(View v, int position) {
        if (v.getId() == R.id.banner_btn_left1) {
            finish();
        }
    }

    @Override
    public void onTitleClick() {

    }

    private void refreshView() {
        // Type 1 replaces the number with the title text at 32 sp, the unit setTextSize uses by
        // default, and uses the newer explanation string. Any other type shows the numeric score.
        if (type == 1) {
            scoreView.setTextSize(32);
            scoreView.setText(title);
            explainView.setText(R.string.jy_sesame_credit_desc_new);
        } else {
            // 分数是数值，不是资源 ID
            scoreView.setText(String.valueOf(score));
            explainView.setText(R.string.jy_sesame_credit_desc);
        }
        // If upTime is missing, optString yields an empty string, so only the date label appears.
        dateView.setText(getString(R.string.jy_sesame_credit_date) + upTime);
    }

    @Override
    public void onCreditInfoSuccess(JSONObject object) {
        // Missing keys fall back to the opt defaults. For example, a reply without score or type
        // gives score 0 and type 0, so the numeric branch shows "0".
        uid = object.optLong("uid");
        nickname = UserCache.getUserInfo().nickname;
        isAuto = object.optBoolean("is_auto");
        score = object.optInt("score");
        upTime = object.optString("upTime");
        type = object.optInt("type");
        title = object.optString("title");
        subtitle = object.optString("subtitle");

        // Storing the latest score and auto flag in the cache keeps other screens that read
        // UserInfo in step with this reply.
        UserInfo userInfo = UserCache.getUserInfo();
        userInfo.sesameScore = score;
        userInfo.sesameAuto = isAuto;
        UserCache.saveUserInfo(userInfo);

        refreshView();
    }

    @Override
    public void onCreditInfoFail(String msg) {
        // On failure the fields and views keep whatever they held, and only a toast is shown.
        ToastUtils.show(msg, false);
    }

    @Override
    public void needShowProgress() {
        showLoading2();
    }

    @Override
    public void needDismissProgress() {
        dismissLoading2();
    }

}
