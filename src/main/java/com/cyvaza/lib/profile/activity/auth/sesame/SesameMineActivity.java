/*
 * Screen that shows the logged-in user's own credit score. After the content view is built,
 * loadScore queries the status for the cached user's uid, with this activity as listener.
 * onResponse copies the reply fields, writes the score and auto flag into the cached user, and
 * then bindScore fills the views. Type 1 shows the reply's title text in larger type with the new
 * description; any other type shows the numeric score with the old one.
 */
package com.cyvaza.lib.profile.activity.auth.sesame;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvaza.lib.profile.R;
import com.cyvaza.lib.profile.activity.auth.sesame.callback.SesameAuthResultListener;
import com.cyvaza.lib.profile.request.SesameInfoQuery;
import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.template.activity.JYFActivityTitleContent;

import org.json.JSONObject;

/**
 * 类描述：芝麻信用分展示界面
 * 类名称：SesameMineActivity
 */

public class SesameMineActivity extends JYFActivityTitleContent implements SesameAuthResultListener {

    private long uid;
    private String nickname;
    private boolean isAuto;
    private int score;
    private String upTime;
    private int type; //类型，1：？？分，其他：分数
    private String title;
    private String subtitle;


    private TextView scoreView;
    private TextView dateView;
    private TextView explainView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initTemplate();
        setStatusBarColor(-1);
    }

    @Override
    public void buildTitle(FrameLayout parent) {
        View titleRoot = View.inflate(this, R.layout.cr_top_banner_layout_right, null);
        ImageView leftArrow = (ImageView) titleRoot.findViewById(R.id.banner_title_left_arrow);
        TextView title = (TextView) titleRoot.findViewById(R.id.banner_title);

        leftArrow.setOnClickListener(clickListener);
        title.setText(R.string.jy_sesame_credit_mine);

        parent.addView(titleRoot);
    }

    @Override
    public void buildContent(FrameLayout parent) {
        View contentRoot = View.inflate(this, R.layout.jy_sesame_activity_sesame_mine, null);
        parent.addView(contentRoot);

        scoreView = (TextView) contentRoot.findViewById(R.id.sesame_mine_score);
        dateView = (TextView) contentRoot.findViewById(R.id.sesame_mine_date);
        explainView = (TextView) contentRoot.findViewById(R.id.sesame_mine_explain);

        // Runs after the three TextViews are looked up, because bindScore writes to them as soon
        // as the response arrives.
        loadScore();
    }

    private void loadScore() {
        SesameInfoQuery query = new SesameInfoQuery();
        query.queryAuthStatus(this, LoginCache.getCurrentUser().uid);
    }

    @Override
    public void onResponse(JSONObject response) {
        // Missing keys fall back to the opt* defaults (0, false or ""), so a reply without type or
        // score is shown as the numeric score 0.
        uid = response.optLong("uid");
        nickname = LoginCache.getCurrentUser().nickname;
        isAuto = response.optBoolean("is_auto");
        score = response.optInt("score");
        upTime = response.optString("upTime");
        type = response.optInt("type");
        title = response.optString("title");
        subtitle = response.optString("subtitle");
        // The score goes into the cached user's giftCount and is_auto into sesameAuto, then the
        // user is saved back so other screens that read LoginCache see both.
        JYFUser user = LoginCache.getCurrentUser();
        user.giftCount = score;
        user.sesameAuto = isAuto;
        LoginCache.setCurrentUser(user);
        bindScore();
    }

    @Override
    public void onFailure(String reason) {
        showMessage(reason, 0);
    }

    /**
     * 展示分数
     */
    private void bindScore() {
        if (type == 1) {    //新规则 ??分
            // setTextSize(float) takes scaled pixels, so type 1 renders the title at 32sp instead
            // of the layout's size.
            scoreView.setTextSize(32);
            scoreView.setText(title);
            explainView.setText(R.string.jy_sesame_credit_desc_new);
        } else {            //旧规则 具体的分数
            scoreView.setText(String.valueOf(score));
            explainView.setText(R.string.jy_sesame_credit_desc);
        }
        // The date line is the string resource followed directly by upTime with no separator; an
        // empty upTime leaves only the label.
        dateView.setText(getString(R.string.jy_sesame_credit_date) + upTime);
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
