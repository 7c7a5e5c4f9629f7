package com.cyvaza.libs.framework.presenter;

import android.content.Context;

import androidx.fragment.app.Fragment;

import syvelio.mage.jump.builder.ActivityJumper;

/**
 * 跳转到登录页
 */
public class LoginJumper {

    public static void jumpToLogin(Context context) {
        ActivityJumper.of("LoginActivity").go(context);
    }

    public static void jumpToLogin(Fragment fragment) {
        jumpToLogin(fragment.getActivity());
    }

    public static void toLogin(Fragment fragment) {
        jumpToLogin(fragment);
    }

    public static void toLogin(android.app.Activity activity) {
        jumpToLogin(activity);
    }
}
