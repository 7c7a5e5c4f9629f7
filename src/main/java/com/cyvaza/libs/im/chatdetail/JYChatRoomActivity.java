/*
 * Shows one chat conversation in a single JYChatRoomFragment kept under the tag "jy_chat_main".
 * onCreate and onNewIntent read the chat user's id, name, avatar, platform and source from an
 * intent into shared fields, then call loadFragment. loadFragment adds the fragment the first
 * time; later it rebinds the existing fragment when the user differs from the last* fields, then
 * records the new user there. The same fields drive the settings jump, the page id, the exit
 * report in onDestroy and accept, which filters push notifications by target uid.
 */
package com.cyvaza.libs.im.chatdetail;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import syvelio.mage.log.Logger;
import syvelio.mage.utils.StringUtil2;
import syvelio.mage.jump.JumpParams;
import syvelio.mage.jump.launcher.ActivityJumper;

import com.cyvaza.libs.framework.cache.LoginCache;
import com.cyvaza.libs.framework.template.activity.JYFActivityTemplate;
import com.cyvaza.libs.framework.util.SpmReporter;
import com.cyvaza.libs.im.R;
import com.cyvaza.libs.im.chatdetail.factory.JYChatViewModel;
import com.cyvaza.libs.im.chatdetail.fragment.JYChatRoomFragment;
import com.cyvaza.libs.im.chatdetail.input.ChatExitReporter;
import com.cyvaza.push.notification.handler.MessageNotificationHandler;
import com.cyvaza.push.notification.model.PushNotification;

import org.jetbrains.annotations.NotNull;

/**
 * 聊天界面
 */
public class JYChatRoomActivity extends JYFActivityTemplate implements MessageNotificationHandler.BeanInterceptor {
    /**
     * Read from the "uid" extra; loadFragment, setting, accept and the exit report all use it.
     */
    public String userId;
    public String userAvatar;
    /** The chat user's avatar, under the names the message rows read (set with userAvatar). */
    public String avatarUrl;
    public String avatar;
    /** The chat user's id, under the name the system rows read (set with userId). */
    public String uid;
    public String userName;
    public String platform;

    /**
     * Read from the "isFromOtherInfo" extra, defaulting to false; it gates the exit report in
     * onDestroy.
     */
    public boolean fromOtherInfo;
    private JYChatRoomFragment chatFragment;
    /**
     * Rebuilt on every loadFragment call and committed there unless the activity is finishing.
     */
    private FragmentTransaction transaction;
    /**
     * Records the chat user the fragment currently shows. loadFragment compares userId, platform
     * and source against them to decide whether an existing fragment must be rebound.
     */
    private String lastUserId = "";
    private String lastPlatform = "";
    private int lastSource = 0;
    /**
     * Holds 0 or 1 when derived, otherwise whatever the "source" extra carries; getPageId picks
     * the page id from it.
     */
    private int source;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initWindowStyle();
        setStatusBarColor(Color.WHITE);

        setContentView(R.layout.lib_message_chat_activity_main);

        // 设置适配
        findViewById(R.id.root_view).setFitsSystemWindows(true);

        // Platform and source resolution: an empty platform means "cyvaza" with source 0.
        // Otherwise the "source" extra is used, with -1 meaning absent. An absent source becomes 0
        // for "cyvaza" and 1 for any other platform, so platform "x" with no source gives 1.
        userId = JumpParams.getString("uid", getIntent());
        platform = JumpParams.getString("platform", getIntent());
        //用户平台
        if (StringUtil2.isEmpty(platform)) {
            platform = "cyvaza";
            source = 0;
        } else {
            source = JumpParams.getInt("source", getIntent(), -1);
            if (source == -1) {
                if ("cyvaza".equals(platform)) {
                    source = 0;
                } else {
                    source = 1;
                }
            }
        }
        userName = JumpParams.getString("userName", getIntent());
        userAvatar = JumpParams.getString("userAvatar", getIntent());
        // The chained assignment gives all three avatar fields the same value.
        avatarUrl = avatar = userAvatar;
        uid = userId;

        fromOtherInfo = JumpParams.getBoolean("isFromOtherInfo", getIntent(), false);
        // If the fragment manager already holds a fragment with this tag, the last* fields are
        // still "" and 0 at this point, so loadFragment takes the rebind path.
        loadFragment(JYChatRoomFragment.class, "jy_chat_main");
        lastUserId = userId;
        lastPlatform = platform;
        lastSource = source;
        Logger.debug("userInfo  2", userId + "         " + userName + "            " + platform);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Reads the delivered intent directly, because getIntent() still returns the launching
        // intent here.
        userId = JumpParams.getString("uid", intent);
        platform = JumpParams.getString("platform", intent);
        //用户平台
        if (StringUtil2.isEmpty(platform)) {
            platform = "cyvaza";
            source = 0;
        } else {
            source = JumpParams.getInt("source", intent, -1);
            if (source == -1) {
                if ("cyvaza".equals(platform)) {
                    source = 0;
                } else {
                    source = 1;
                }
            }
        }
        userName = JumpParams.getString("userName", intent);
        userAvatar = JumpParams.getString("userAvatar", intent);
        avatarUrl = avatar = userAvatar;
        uid = userId;
        fromOtherInfo = JumpParams.getBoolean("isFromOtherInfo", intent, false);
        // The fragment normally exists by now, so loadFragment rebinds it only if userId, platform
        // or source changed; it also updates the last* fields.
        loadFragment(JYChatRoomFragment.class, "jy_chat_main");
    }

    /**
     * 加载
     */
    private void loadFragment(Class<? extends JYChatRoomFragment> fragmentClass, String tag) {
        transaction = getSupportFragmentManager().beginTransaction();
        // A fragment already attached under the tag is reused instead of adding a second one.
        chatFragment = (JYChatRoomFragment) getSupportFragmentManager().findFragmentByTag(tag);

        if (chatFragment == null) {
            try {
                // newInstance needs a public no-argument constructor; any exception is only
                // printed, and the transaction is still committed with nothing added.
                chatFragment = fragmentClass.newInstance();
                Log.e("aaa", "userID:" + userId + "label:" + source + "userPlatform:" + platform);
                chatFragment.setChatUser(userId, platform, source);
                transaction.add(R.id.fragment_container, chatFragment, tag);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Logger.debug("userInfo  3", userId + "         " + userName + "            " + platform);
            // A different userId, platform or source triggers a rebind.
            if (!userId.equals(lastUserId) || !platform.equals(lastPlatform) || source != lastSource) {
                // Conversation keys have the form userId_platform_source, for example
                // "123_cyvaza_0".
                String currentKey = userId + "_" + platform + "_" + source;
                String lastKey = lastUserId + "_" + lastPlatform + "_" + lastSource;

                // The fragment, the view model's key and user, the old conversation's deletion,
                // the reload and the helper reset all run in this order for every rebind.
                chatFragment.setChatUser(userId, platform, source);
                //先设置新的会话信息
                chatFragment.getViewModel().setConversationKey(currentKey);
                chatFragment.getViewModel().updateChatUser(userId, platform, source);
                //后删除旧的会话信息
                ((JYChatViewModel) chatFragment.getViewModel()).deleteUserConversation(lastKey);
                //再刷新页面
                chatFragment.getViewModel().reload();
                chatFragment.getChatHelper().reset();
            }

            // Makes the fragment visible in case it had been hidden.
            transaction.show(chatFragment);
        }
        // Returning here also leaves the last* fields at their old values.
        if (isFinishing()) {
            return;
        }
        // Allows the commit even after the state is saved, for example when onNewIntent arrives
        // late, at the cost of the change possibly being lost on restore.
        transaction.commitAllowingStateLoss();
        // The next loadFragment compares against these values.
        lastUserId = userId;
        lastPlatform = platform;
        lastSource = source;
    }

    /**
     * Uses the View-parameter form that android:onClick layout attributes call.
     */
    public void back(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // The exit report is sent only for chats opened from another user's info page, on the
        // "cyvaza" platform, with source 0.
        if (fromOtherInfo && platform.equals("cyvaza") && source == 0) {
            ChatExitReporter reporter = new ChatExitReporter();
            reporter.report(userId, getPageId(), getPrePageId());
        }
        super.onDestroy();
    }

    public void setting(View view) {
        SpmReporter.reportClickFromPipe(this, "聊天对话框-聊天对话框-点击设置|57.361");

        // Only to_uid and platform are passed; source is not.
        ActivityJumper.create("ChatSettingActivity")
                .put("to_uid", userId)
                .put("platform", platform)
                .start(this);
    }

    @NotNull
    @Override
    public String getPageId() {
        // Source 0 gives "chat_1031" and any other source "chat_1033"; for example, platform "x"
        // with no source extra resolves to source 1 and so "chat_1033".
        String content = "";
        if(source == 0){
            content = "chat_1031";
        }else{
            content = "chat_1033";
        }
        // Without a current user the page id is the empty string, which the exit report then also
        // receives.
        if(getCurrentUser() == null){
            return "";
        }
        return content;
    }

    @Override
    public boolean accept(@NotNull PushNotification pushNotification) {
        Logger.info("Notification", "聊天对话框收到信件通知，当前对象：" + this.userId + ", 通知对象：" + pushNotification.getTargetUid());

        // Returns false only when the notification targets the user shown in this chat, and true
        // for any other uid.
        return !this.userId.equals(pushNotification.getTargetUid());
    }
}
