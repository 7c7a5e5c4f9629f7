/*
 * Shows another user's credit score from values passed in the launching Intent, without any
 * network request. bindIntentData reads the fields through JumpParams. It then either shows the
 * score layout or hides it and shows a hidden-score message that starts with the user's nickname.
 * The score is rendered as on the own-score screen: type 1 shows the title text at a larger size,
 * any other type shows the numeric score.
 */
package com.cyvaza.lib.profile.activity.auth.sesame;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import syvelio.mage.jump.JumpParams;

import com.cyvaza.lib.profile.R;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.template.activity.JYFActivityTitleContent;

/**
 * 类描述：个人简介/芝麻信用
 * 类名称：SesameOppActivity
 */

public class SesameOppActivity extends JYFActivityTitleContent {

    private long uid;
    private String nickname;
    private boolean isAuto;
    private int isShow;         //是否显示芝麻信用0不显示，1显示
    private int score;
    private String upTime;
    private int type;           //类型，1：？？分，其他：分数
    private String title;
    private String subtitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void buildTitle(FrameLayout parent) {
        View titleRoot = View.inflate(this, R.layout.cr_top_banner_layout_right, null);
        ImageView leftArrow = (ImageView) titleRoot.findViewById(R.id.banner_title_left_arrow);
        TextView title = (TextView) titleRoot.findViewById(R.id.banner_title);

        leftArrow.setOnClickListener(clickListener);
        title.setText(R.string.jy_sesame_credit);

        parent.addView(titleRoot);
    }

    @Override
    public void buildContent(FrameLayout parent) {
        View contentRoot = View.inflate(this, R.layout.jy_sesame_activity_sesame_opp, null);
        parent.addView(contentRoot);

        // Runs after the content view is added, because it looks up views through findViewById.
        bindIntentData();
    }

    /**
     * 解析数据
     */
    private void bindIntentData() {
        Intent intent = getIntent();
        uid = JumpParams.getLong("uid", intent);
        nickname = JumpParams.getString("toNickname", intent);
        // Only is_auto gets an explicit default here, false when the extra is absent.
        isAuto = JumpParams.getBoolean("is_auto", intent, false);
        isShow = JumpParams.getInt("is_show", intent);
        score = JumpParams.getInt("score", intent);
        upTime = JumpParams.getString("upTime", intent);
        type = JumpParams.getInt("type", intent);
        title = JumpParams.getString("title", intent);
        subtitle = JumpParams.getString("subtitle", intent);

        RelativeLayout layout = (RelativeLayout) findViewById(R.id.sesame_opp_layout);
        TextView hideTv = (TextView) findViewById(R.id.sesame_opp_hide_desc);

        // Values of is_show other than 0 and 1 match neither branch, so both views keep the
        // visibility set in the layout.
        if (isShow == 1) {          //是否显示芝麻信用0不显示，1显示
            layout.setVisibility(View.VISIBLE);
            hideTv.setVisibility(View.GONE);

            TextView scoreView = (TextView) findViewById(R.id.sesame_opp_score);
            TextView dateView = (TextView) findViewById(R.id.sesame_opp_date);
            TextView explainView = (TextView) findViewById(R.id.sesame_opp_explain);

            // Same rule as the own-score screen: type 1 puts the passed title text at 32sp with
            // the new description, and any other type prints the integer score.
            if (type == 1) {        //新规则 ??分
                scoreView.setTextSize(32);
                scoreView.setText(title);
                explainView.setText(R.string.jy_sesame_credit_desc_new);
            } else {                //旧规则 具体的分数
                scoreView.setText(String.valueOf(score));
                explainView.setText(R.string.jy_sesame_credit_desc);
            }
            // upTime is appended straight after the date label, so a missing extra leaves the
            // label with whatever getString returned.
            dateView.setText(getString(R.string.jy_sesame_credit_date) + upTime);
        } else if (isShow == 0) {   //是否显示芝麻信用0不显示，1显示
            layout.setVisibility(View.GONE);
            hideTv.setVisibility(View.VISIBLE);
            // nickname comes from the toNickname extra and is placed before the resource text, so
            // for a nickname "Ann" the line starts with "Ann" followed by the hide message.
            hideTv.setText(nickname + getString(R.string.jy_sesame_credit_opp_hide));
        }
    }

    ActivityListener clickListener = new ActivityListener() {
        @Override
        public void onViewClicked(View v) {
            int viewID = v.getId();
            if (viewID == R.id.banner_title_left_arrow) {
                finish();
            }
        }
    };
}
