/*
 * Shows viewers the end-of-live page with the host's nickname and avatar. onCreate takes roomId
 * and orderSource from the intent, binds the views, and asks a new LiveOverPresenter to load with
 * this activity as its LiveOverView. showData fills in the name and avatar, and onLoadError is
 * empty. Close and go-other-home both finish the activity.
 */
package com.cyvaza.live.sdk.hn.ui.liveover;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyvaza.live.protocol.model.LiveUser;
import com.cyvaza.live.sdk.hn.ui.R;
import com.cyvaza.live.sdk.hn.ui.framework.HNBaseActivity;

import syvelio.mage.intent.IntentHelper;

/**
 * 观众的直播结束页
 */
public class LiveOverViewerActivity extends HNBaseActivity implements View.OnClickListener, LiveOverView {

    /**
     * 房间号
     */
    private String roomId;

    /**
     * 直播间订单来源
     */
    private String orderSource;

    /**
     * 关闭按钮
     */
    private ImageView closeView;

    /**
     * 头像控件
     */
    private ImageView avatarView;

    /**
     * 去其他主页按钮
     */
    private TextView goHomeText;

    /**
     * 用户名称控件
     */
    private TextView nicknameText;

    private void loadData() {
        // Each call creates its own presenter. The intent fields it passes are read in onCreate
        // first.
        new LiveOverPresenter(this).load(this, roomId, orderSource);
    }

    private void initViews() {

        // 关闭按钮
        closeView = findViewById(R.id.iv_live_over_viewer_close);

        // 头像
        avatarView = findViewById(R.id.iv_live_over_viewer_hn_avatar);

        // 去其他主页的按钮
        goHomeText = findViewById(R.id.tv_live_over_viewer_go_other_home);

        // 主持人名字
        nicknameText = findViewById(R.id.tv_live_over_viewer_hn_nickname);

        // Three views share this listener, but onClick only has branches for the close and
        // go-other-home ids.
        closeView.setOnClickListener(this);
        goHomeText.setOnClickListener(this);
        nicknameText.setOnClickListener(this);

    }

    @Override
    public void onLoadError(String errMessage) {

    }

    @Override
    public void showData(LiveUser user) {

        // 名字和头像摘取出来
        String userName = user.getNickName();
        String userAvatarUrl = user.getAvatarUrl();

        // The nickname comes straight from the loaded user without any fallback for a null or
        // empty value.
        nicknameText.setText(userName);

        // Glide is bound to this activity, so the request follows the activity's lifecycle. No
        // placeholder or error image is set, so the view stays empty until the image loads.
        Glide.with(this).load(userAvatarUrl)
                .centerCrop()
                .into(avatarView);

    }

    @Override
    public void onClick(View v) {

        int id = v.getId();

        // A click from any other view, such as the nickname text, matches neither branch and does
        // nothing.
        if (id == R.id.iv_live_over_viewer_close) {

            finish();

        } else if (id == R.id.tv_live_over_viewer_go_other_home) {

            finish();

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_live_over_viewer);

        // setupContentView runs after setContentView and before initViews looks up views in the
        // layout.
        setupContentView();

        // The extras are read under the keys roomId and orderSource before loadData uses them.
        roomId = IntentHelper.getString("roomId", getActivity().getIntent());
        orderSource = IntentHelper.getString("orderSource", getActivity().getIntent());

        // 初始化控件
        initViews();

        // 加载主持人数据
        loadData();

    }

}
