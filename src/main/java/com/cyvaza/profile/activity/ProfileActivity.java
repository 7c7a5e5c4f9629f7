/*
 * Forwards to a user's profile and closes itself: it reads the "uid" extra, parses it into userId
 * and opens that profile through ProfileNavigator. A missing or empty uid leaves userId at 0.
 */
package com.cyvaza.profile.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import syvelio.mage.jump.IntentParams;
import syvelio.mage.utils.StringUtils;

import com.cyvaza.framework.activity.JY_Activity;
import com.cyvaza.libs.framework.util.ProfileNavigator;

/**
 * 根据 uid 跳转个人资料后关闭自身
 */
public class ProfileActivity extends JY_Activity {

    public long userId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String uid = IntentParams.getString("uid", getIntent());

        if (!StringUtils.isEmpty(uid)) {
            userId = Long.parseLong(uid);
        }

        ProfileNavigator.openProfile(this, userId, "cyvaza");

        finish();
    }
}
