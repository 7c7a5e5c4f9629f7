/*
 * Shows another user's dynamics: the nickname as the title, OtherDynamicFragment given the uid and
 * nickname, and a follow button in the title bar. On a fresh start both values come from the
 * intent. On save they go into CacheStore under the class name plus the uid, and only that group
 * name goes into the bundle, so restore reads the values back from CacheStore. A restored page
 * missing either value finishes. The follow state is fetched through the square
 * AttentionPresenter, taps call follow or unfollow, and onFollowChanged and onError keep followed
 * in step with the button's selected state.
 */
package com.cyvaza.lib.square.v1.dynamic.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import syvelio.mage.jump.JumpParams;
import syvelio.mage.store.CacheStore;
import syvelio.mage.util.StringUtil2;

import com.cyvaza.lib.profile.callback.ProfileErrorView;
import com.cyvaza.lib.square.R;
import com.cyvaza.lib.square.v1.dynamic.fragment.OtherDynamicFragment;
import com.cyvaza.lib.square.v1.dynamic.listener.FollowStateListener;
import com.cyvaza.lib.square.v1.dynamic.presenter.AttentionPresenter;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.template.activity.JYFActivityTemplate;
import com.cyvaza.libs.framework.util.SpmReporter;

/**
 * 展示他人动态列表
 */
public class OtherDynamicActivity extends JYFActivityTemplate implements ProfileErrorView, FollowStateListener {

    // 当前用户id
    private String uid;

    // 昵称
    private String nickname = "";

    // 关注状态
    private boolean followed = false;


    // 导航栏右侧关注按钮
    private ImageView followButton;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 从内存恢复
        if (isRestored()) {
            // 恢复数据
            if (StringUtil2.isEmpty(uid) || StringUtil2.isEmpty(nickname)) {
                finish();
                return;
            }
        }
        // 新启动
        else {
            uid = JumpParams.getString("uid", this.getIntent());
            nickname = JumpParams.getString("nickname", this.getIntent());
        }

        setContentView(R.layout.lib_square_activity_other_dynamic);

        // 开启沉浸式状态栏
        enableImmersiveStatusBar();
        setStatusBarColor(-1);
        // initViews must run after setContentView because it finds the title bar views and starts
        // the follow-state check with uid.
        initViews();
        OtherDynamicFragment fragment = new OtherDynamicFragment();
        fragment.setUid(uid);
        fragment.setNickname(nickname);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace, so any fragment already in the container gives way to this new instance
        // carrying the current uid and nickname.
        transaction.replace(R.id.fragment_container, fragment);
        transaction.commit();
    }

    private void initViews() {
        // 关闭页面
        findViewById(R.id.banner_title_left_arrow).setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View v) {
                finish();
            }
        });

        // 导航栏昵称
        TextView titleView = (TextView) findViewById(R.id.banner_title);
        titleView.setText(nickname);

        // 设置关注按钮图标和状态
        followButton = (ImageView) findViewById(R.id.banner_right_image);

        followButton.setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View v) {
                // The report is sent on every tap before the request, whichever way the follow
                // state goes.
                SpmReporter.report(OtherDynamicActivity.this, "他人动态列表页-点击关注|32.120");
                // followed holds the last known state: when it is true the tap unfollows,
                // otherwise it follows.
                if (followed) unfollow();
                else follow();
            }
        });
        // The selector picks its image from the button's selected state, which onFollowChanged and
        // onError set later.
        followButton.setImageResource(R.drawable.lib_square_dynamic_follow_selector);
        // 请求关注状态
        new AttentionPresenter(this).checkAttention(this, uid, "cyvaza");
    }

    /**
     * =============================================================================================
     * 内存恢复
     * =============================================================================================
     */
    @Override
    public void onRestoreState(Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);
        // The bundle carries only the CacheStore group name; with an empty name uid stays null and
        // nickname stays empty, so onCreate finishes.
        String mmkvName = savedInstanceState.getString("mmkvName");
        if (!StringUtil2.isEmpty(mmkvName)) {
            uid = CacheStore.getInstance().getString(mmkvName, "uid");
            nickname = CacheStore.getInstance().getString(mmkvName, "nickname");
        }

    }


    /**
     * =============================================================================================
     * 内存存储
     * =============================================================================================
     */

    @Override
    public void onSaveState(Bundle outState) {
        super.onSaveState(outState);
        // For uid 42 the group is
        // com.cyvaza.lib.square.v1.dynamic.activity.OtherDynamicActivity42, so each user's page
        // saves into its own slot.
        String mmkvName = getClass().getName() + uid;
        outState.putString("mmkvName", mmkvName);
        CacheStore.getInstance()
                .putString(mmkvName, "uid", uid)
                .putString(mmkvName, "nickname", nickname);
    }

    /**
     * =============================================================================================
     * 执行关注
     * =============================================================================================
     */

    private void follow() {
        // Uses the profile library's AttentionPresenter, not the square one that checks the state,
        // and passes this page as its error view.
        new com.cyvaza.lib.profile.request.AttentionPresenter(this).addAttention(this, uid, "cyvaza");
    }

    /**
     * =============================================================================================
     * 执行取消关注
     * =============================================================================================
     */

    private void unfollow() {
        new com.cyvaza.lib.profile.request.AttentionPresenter(this).cancelAttention(this, uid, "cyvaza");
    }

    /**
     * =============================================================================================
     * 关注请求回调
     * =============================================================================================
     */
    @Override
    public void onError(String source) {
        // 切换关注按钮的选中状态
        followed = !followed;
        // On any error the local state and the button are flipped, whatever the source string
        // says.
        followButton.setSelected(followed);
    }

    @Override
    public void onComplete() {

    }


    /**
     * 需要让用户等待
     */
    @Override
    public void needShowLoading() {
        // Loading is shown and hidden through the template's second loading indicator when the
        // follow request asks for it.
        showLoading2();
    }

    /**
     * 需要取消用户等待
     */
    @Override
    public void needDismissLoading() {
        hideLoading2();
    }

    // 接收关注状态变化回调
    @Override
    public void onFollowChanged(String source, boolean isFollow) {
        // The source argument is not checked, so any reported change sets both followed and the
        // button.
        followed = isFollow;
        followButton.setSelected(followed);
    }
}
