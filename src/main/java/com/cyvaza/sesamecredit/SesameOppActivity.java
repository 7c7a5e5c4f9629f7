/*
 * Displays another user's Sesame Credit using only values passed in the launching Intent, with no
 * network request. onCreate builds the title bar and then calls bindIntentData, which reads the
 * extras into fields. The is_show extra then picks between a score panel and a notice that the
 * user keeps the score hidden. The score panel follows the same type-1 and numeric rules as the
 * user's own credit screen.
 */
package com.cyvaza.sesamecredit;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import syvelio.mage.intent.IntentHelper;

import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.framework.presenters.banner.BannerCallback;
import com.cyvaza.framework.presenters.banner.JY_BannerPresenter;

public class SesameOppActivity extends JY_Activity implements BannerCallback {

    private long uid;

    private String toNickname;

    private boolean isAuto;

    private int score;

    private String upTime;

    private int type;

    private String title;

    private String subtitle;

    /**
     * 1 shows the score panel and 0 shows the hidden notice. Any other value leaves both views as
     * the layout inflated them.
     */
    private int isShow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View insertView = View.inflate(getContext(), R.layout.jy_sesame_activity_sesame_opp, null);
        setContentView(insertView);

        // 初始化TitleBar
        JY_BannerPresenter titleBarPresenter = new JY_BannerPresenter(this, insertView);
        titleBarPresenter.setBannerColor(Color.WHITE);
        titleBarPresenter.setProgressColor(getResources().getColor(R.color.deep_red));
        titleBarPresenter.showLeftButton1Image(R.drawable.ic_arrow_back_white_48dp);

        titleBarPresenter.setTitle(R.string.jy_sesame_credit);

        // Must run after setContentView, because bindIntentData looks up views in the inflated
        // layout.
        bindIntentData();
    }

    @Override
    public Context getContext() {
        return SesameOppActivity.this;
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

    private void bindIntentData() {
        Intent intent = getIntent();

        uid = IntentHelper.getLong("uid", intent);
        toNickname = IntentHelper.getString("toNickname", intent);
        // Only is_auto is read with an explicit default, false. The other extras use
        // IntentHelper's own defaults.
        isAuto = IntentHelper.getBoolean("is_auto", intent, false);
        isShow = IntentHelper.getInt("is_show", intent);
        score = IntentHelper.getInt("score", intent);
        upTime = IntentHelper.getString("upTime", intent);
        type = IntentHelper.getInt("type", intent);
        title = IntentHelper.getString("title", intent);
        subtitle = IntentHelper.getString("subtitle", intent);

        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.sesame_opp_layout);
        TextView hideDesc = (TextView) findViewById(R.id.sesame_opp_hide_desc);

        // The score views are only looked up and filled when the panel is actually shown.
        if (isShow == 1) {
            relativeLayout.setVisibility(View.VISIBLE);
            hideDesc.setVisibility(View.GONE);

            TextView scoreView = (TextView) findViewById(R.id.sesame_opp_score);
            TextView dateView = (TextView) findViewById(R.id.sesame_opp_date);
            TextView explainView = (TextView) findViewById(R.id.sesame_opp_explain);

            // Type 1 shows the title text at 32 sp with the newer explanation string. Any other
            // type shows the numeric score.
            if (type == 1) {
                scoreView.setTextSize(32);
                scoreView.setText(title);
                explainView.setText(R.string.jy_sesame_credit_desc_new);
            } else {
                // 分数是数值，不是资源 ID
                scoreView.setText(String.valueOf(score));
                explainView.setText(R.string.jy_sesame_credit_desc);
            }
            // The date label is followed directly by upTime, with no separator added.
            dateView.setText(getString(R.string.jy_sesame_credit_date) + upTime);
        } else if (isShow == 0) {
            relativeLayout.setVisibility(View.GONE);
            hideDesc.setVisibility(View.VISIBLE);
            // The nickname is put in front of the hidden-score text. If toNickname is null, Java
            // string concatenation writes "null".
            hideDesc.setText(toNickname + getString(R.string.jy_sesame_credit_opp_hide));
        }
    }

}
