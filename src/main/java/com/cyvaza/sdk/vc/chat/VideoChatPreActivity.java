/*
 * Asks for the five permissions a video chat needs and, once they are granted, starts
 * VideoChatActivity with the jump parameters copied over, then closes itself. A denial shows a
 * toast and closes without starting the chat.
 */
package com.cyvaza.sdk.vc.chat;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import syvelio.app.base.template.universal.ABUniversalActivity;
import syvelio.mage.jump.JumpParams;

import com.cyvaza.sdk.vc.widget.CustomToast;

import org.json.JSONObject;

/**
 * 申请权限后，把跳转参数转交给视频聊天页面
 */
public class VideoChatPreActivity extends ABUniversalActivity {

    /**
     * 必备权限
     */
    private final String[] PERMISSIONS = new String[]{
            "android.permission.RECORD_AUDIO",
            "android.permission.CAMERA",
            "android.permission.READ_PHONE_STATE",
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The result arrives in onPermissionGranted or onPermissionDenied; nothing else happens in
        // onCreate.
        checkPermissions(PERMISSIONS);
    }

    @Override
    public void onReceiveParams(JSONObject jsonObject) {

    }

    /**
     * VideoChatActivity repeats a smaller permission check of its own.
     */
    @Override
    public void onPermissionDenied(String[] noPermission) {
        super.onPermissionDenied(noPermission);

        CustomToast.show(this, "请允许必备权限");
        finish();
    }

    /**
     * Each of the eight keys is read as a string through JumpParams and put as a plain string
     * extra under the same name.
     */
    @Override
    public void onPermissionGranted() {
        super.onPermissionGranted();

        Intent intent = new Intent(this, VideoChatActivity.class);
        intent.putExtra("unique_id", JumpParams.getString("unique_id", getIntent()));
        // 对方用户id
        intent.putExtra("user_id", JumpParams.getString("user_id", getIntent()));
        // 对方平台
        intent.putExtra("platform", JumpParams.getString("platform", getIntent()));
        // 对方昵称
        intent.putExtra("nickname", JumpParams.getString("nickname", getIntent()));
        // 对方头像
        intent.putExtra("head_photo_url", JumpParams.getString("head_photo_url", getIntent()));
        // 对方的状态
        intent.putExtra("status", JumpParams.getString("status", getIntent()));
        // 约定时间
        intent.putExtra("appointed_time", JumpParams.getString("appointed_time", getIntent()));
        // 房间id
        intent.putExtra("room_id", JumpParams.getString("room_id", getIntent()));
        // 跳转过去
        startActivity(intent);
        // 关闭自己
        finish();
    }
}
