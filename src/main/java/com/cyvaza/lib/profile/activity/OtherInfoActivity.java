/*
 * Shows another user's profile page. onCreate takes uid, platform and the chat and drift flags
 * from the jump intent, or keeps the values already restored. It then sets up a floating advert
 * layout and asks OtherInfoRequest to load the user, which answers through showUserInfo or
 * showUserError. A user whose status is -2 gets OtherInfoStatusFragment with only the sex. Any
 * other result gets OtherInfoFragment with the four values, and only the success path also
 * requests the billboard advert. While the page is resumed, a local broadcast receiver shows
 * queued love-encourage messages and a MediaHelper runs.
 */
package com.cyvaza.lib.profile.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import syvelio.app.base.activities.ABActivity;
import syvelio.mage.jump.JumpParams;
import syvelio.mage.media.MediaHelper;
import syvelio.mage.media.beans.MediaBean;
import syvelio.mage.store.CacheStore;
import syvelio.mage.utils.StringUtil2;

import com.welveto.lib_golink.GoLink;
import com.bumptech.glide.Glide;
import com.cyvaza.lib.profile.R;
import com.cyvaza.lib.profile.callback.UserInfoView;
import com.cyvaza.lib.profile.fragment.OtherInfoFragment;
import com.cyvaza.lib.profile.fragment.OtherInfoStatusFragment;
import com.cyvaza.lib.profile.request.OtherInfoRequest;
import com.cyvaza.libs.framework.advert.JYFFloatAdvertLayout;
import com.cyvaza.libs.framework.advert.beans.JYFBillBoardModel;
import com.cyvaza.libs.framework.advert.loader.AdShower;
import com.cyvaza.libs.framework.beans.JYFUser;
import com.cyvaza.libs.framework.beans.relation.RelationActionBean;
import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.listener.ActivityListener;
import com.cyvaza.libs.framework.manager.MessageQueueManager;
import com.cyvaza.libs.framework.pagetrack.contract.ParentPageProvider;
import com.cyvaza.libs.framework.template.activity.JYFActivityTemplate;
import com.cyvaza.libs.framework.util.SpmReporter;
import com.cyvaza.libs.framework.view.LoveEncourageMsgView;

import org.json.JSONException;
import org.json.JSONObject;

public class OtherInfoActivity extends JYFActivityTemplate implements UserInfoView, ParentPageProvider {

    /**
     * Identifies the profile shown; it is passed to the info request, the billboard model and the
     * profile fragment, and saveCache persists it with platform.
     */
    private String uid;
    private String platform;

    /**
     * Newest OtherInfoFragment created by addProfileFragment; stays null until a load result
     * arrives, and getParentFragment returns it.
     */
    private OtherInfoFragment fragment;

    // 是否来自聊天
    private boolean isFromChat = false;

    // 漂流瓶
    private boolean fromSourceDrift = false;

    private JYFFloatAdvertLayout advertLayout;
    private ImageView adImage;
    private ImageView adCloseView;

    private MediaHelper mediaHelper;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On a restored state the intent is not read again, so uid and platform must already hold
        // the values restoreCache read from CacheStore; if either is empty the page cannot reload
        // the profile and closes.
        if (isStateRestored()) {
            // 如果部分重要的数据都已经丢失，则直接关闭当前Activity
            if (StringUtil2.isEmpty(uid) || StringUtil2.isEmpty(platform)) {
                // Finishing inside onCreate sends the activity straight to onDestroy, so onResume
                // and onPause never run with mediaHelper still unset.
                finish();
                return;
            }
        } else {
            // 是否来自漂流瓶
            fromSourceDrift = JumpParams.getBoolean("im_from_source_drift", getIntent(), false);

            // 取出用户ID
            uid = JumpParams.getString("uid", getIntent());

            platform = JumpParams.getString("platform", getIntent());

            // 是否来自聊天
            isFromChat = JumpParams.getBoolean("isFromChat", getIntent(), false);
        }

        setContentView(R.layout.lib_profile_activity_other_info_content);
        initPageStyle();

        initStatusBar();

        // 初始化广告视图
        advertLayout = findViewById(R.id.billboard_layout);
        adImage = (ImageView) findViewById(R.id.ad_img);
        adCloseView = (ImageView) findViewById(R.id.ad_iv_close);
        // Hides the layout first, then reports the close, so a tap removes the advert even before
        // reporting completes.
        adCloseView.setOnClickListener(new ActivityListener() {
            @Override
            public void onViewClick(View v) {
                advertLayout.setVisibility(View.GONE);
                advertLayout.reportCloseTraces();
            }
        });
        // The advert stays hidden until a media URL is ready; only onMediaUrlReady makes it
        // visible and loads the image with Glide.
        advertLayout.setAdvertShowStatusListener(new JYFFloatAdvertLayout.ShowStatusListener() {
            @Override
            public void onLoadFailed() {
                advertLayout.setVisibility(View.GONE);
            }

            @Override
            public void onHidden() {
                advertLayout.setVisibility(View.GONE);
            }

            @Override
            public void onMediaUrlReady(String mediaUrl) {
                advertLayout.setVisibility(View.VISIBLE);
                Glide.with(getActivity()).load(mediaUrl).into(adImage);
            }

            @Override
            public void onCloseVisibility(boolean visible) {
                // The close button is only ever made visible here; a false value leaves it as it
                // is.
                if (visible) {
                    adCloseView.setVisibility(View.VISIBLE);
                }
            }
        });

        // 开始加载用户信息
        loadUserInfo();

        // Created after loadUserInfo; the load result arrives through callbacks, and onResume is
        // the first place that uses mediaHelper.
        mediaHelper = MediaHelper.create(this);
        mediaHelper.setListener(new MediaHelper.Listener() {
            @Override
            public void onPlayStateChanged(MediaBean media) {
                // Each play-state change reports a screen_keep event against this page's page id,
                // only when page track info exists.
                if (OtherInfoActivity.this.getPageTrackInfo() != null && OtherInfoActivity.this != null) {
                    SpmReporter.reportCustomEventWithParent(OtherInfoActivity.this, "screen_keep", OtherInfoActivity.this.getPageTrackInfo().getPageId(), "", "");
                }
            }
        });
    }

    public void loadBillboardAd() {
        // Without a valid login token, neither the floating billboard nor the AdShower ads are
        // requested.
        if (!LoginCache.isTokenValid())
            return;
        JYFBillBoardModel billboardModel = new JYFBillBoardModel();
        // The floating layout loads one location, targeted at the viewed uid, while AdShower shows
        // a second, separate location.
        billboardModel.setLocation("userinfo_1001_a05");
        billboardModel.setForuid(uid);
        advertLayout.loadFromActivity(OtherInfoActivity.this, billboardModel);
        new AdShower().showAds(OtherInfoActivity.this, "userinfo_1001_a04");
    }

    @Override
    public void restoreCache(Bundle savedInstanceState) {
        super.restoreCache(savedInstanceState);

        // 获取从savedInstanceState中获取出缓存key
        String cacheName = savedInstanceState.getString("cacheName");

        if (!StringUtil2.isEmpty(cacheName)) {
            // 通过key，拿到用户ID
            uid = CacheStore.getInstance().getString(cacheName, "uid");
            platform = CacheStore.getInstance().getString(cacheName, "platform");
        }
    }

    @Override
    public void saveCache(Bundle outState) {
        super.saveCache(outState);

        // 将uid做一个后缀拼接到类名后面，作为缓存key
        String cacheName = this.getClass().getName() + this.uid;

        // 将缓存key存在缓存中
        outState.putString("cacheName", cacheName);

        // 缓存uid和platform
        CacheStore.getInstance()
                .putString(cacheName, "uid", uid)
                .putString(cacheName, "platform", platform);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mediaHelper.start();
        // The receiver is registered in onResume and removed in onPause, so love-encourage
        // messages are shown only while this page is in the foreground.
        IntentFilter loveIntentFilter = new IntentFilter();
        loveIntentFilter.addAction("com.cyvaza.action.love_encourage");
        LocalBroadcastManager.getInstance(this).registerReceiver(loveEncourageReceiver, loveIntentFilter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mediaHelper.stop();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(loveEncourageReceiver);
    }


    private void loadUserInfo() {

        // Stays empty unless getActivity() is an ABActivity, in which case its page source is sent
        // with the request.
        String source = "";

        if (getActivity() != null && getActivity() instanceof ABActivity) {
            source = ((ABActivity) getActivity()).getPageSource();
        }

        // 加载用户信息
        new OtherInfoRequest(this).loadOtherInfo(this, uid, platform, source);
    }

    @Override
    public void showUserInfo(JYFUser userInfo, JSONObject response) {
        // Status -2 shows only the status fragment, with no billboard advert and no profile
        // fragment; every other status loads the advert and then shows the profile.
        if (userInfo.status == -2) {
            showStatusFragment(userInfo.sex);
        } else {
            //请求底部广告
            loadBillboardAd();

            addProfileFragment();
        }
    }

    @Override
    public void showUserError(String error) {
        // 不管怎样，这个页面一定是显示的
        addProfileFragment();
    }


    @Override
    public void needShowLoading() {

    }

    @Override
    public void needDismissLoading() {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }


    // 显示用户状态页面
    public void showStatusFragment(String sex) {
        // Uses add rather than replace and leaves the fragment field untouched, so
        // getParentFragment keeps returning null or the last profile fragment.
        OtherInfoStatusFragment statusFragment = new OtherInfoStatusFragment();
        Bundle bundle = new Bundle();
        bundle.putString("sex", sex);
        statusFragment.setArguments(bundle);
        FragmentTransaction fgtTransaction = getSupportFragmentManager().beginTransaction();
        fgtTransaction.add(R.id.frameLayout, statusFragment, OtherInfoStatusFragment.class.getName());
        fgtTransaction.commit();
    }

    @Override
    @org.jetbrains.annotations.Nullable
    public Fragment getParentFragment() {
        // Null until addProfileFragment has run at least once.
        return fragment;
    }

    public void refreshProfile() {
        addProfileFragment();
    }

    /**
     * Uses replace, so every call, including refreshProfile, swaps whatever is in frameLayout for
     * a new OtherInfoFragment under the same tag. The fragment field always points to the
     * newest one.
     */
    private void addProfileFragment() {
        // 显示详细的用户信息
        fragment = new OtherInfoFragment();
        Bundle bundle = new Bundle();
        // The argument keys match the jump-intent keys read in onCreate, so the fragment sees the
        // same uid, platform and flags.
        bundle.putString("uid", uid);
        bundle.putString("platform", platform);
        bundle.putBoolean("isFromChat", isFromChat);
        bundle.putBoolean("im_from_source_drift", fromSourceDrift);
        fragment.setArguments(bundle);
        FragmentTransaction fgtTransaction = getSupportFragmentManager().beginTransaction();
        fgtTransaction.replace(R.id.frameLayout, fragment, OtherInfoFragment.class.getName());
        fgtTransaction.commit();
    }


    private BroadcastReceiver loveEncourageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reacts only to a non-empty love_encourage action, and takes the first queued message
            // from MessageQueueManager on each broadcast.
            if (intent != null && !StringUtil2.isEmpty(intent.getAction())) {
                if (intent.getAction().equals("com.cyvaza.action.love_encourage")) {
                    ViewGroup viewGroup = (ViewGroup) findViewById(R.id.love_encourage_msg_container);
                    final RelationActionBean bean = MessageQueueManager.getInstance().getFirstMessage();
                    LoveEncourageMsgView loveEncourageMsgView = new LoveEncourageMsgView();
                    loveEncourageMsgView.show(OtherInfoActivity.this, viewGroup, bean, new LoveEncourageMsgView.OnMessageClickListener() {
                        @Override
                        public void onMessageClick(View view) {
                            try {
                                // A jump string containing relation_1800 clears the remaining
                                // queued messages before the link opens. Other jumps leave the
                                // queue intact.
                                if (bean.jump.contains("relation_1800")) {
                                    // 点击弹层清除其他队列
                                    MessageQueueManager.getInstance().clearMessages();
                                }
                                // bean.jump is parsed as a JSON object for GoLink; a string that
                                // is not valid JSON only prints the stack trace and opens nothing.
                                GoLink.open((Context) OtherInfoActivity.this, new JSONObject(bean.jump));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        }
    };

}
