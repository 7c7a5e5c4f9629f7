package com.cyvaza.live.sdk.jy.ui.livesignin.bean;

import com.cyvaza.live.sdk.jy.ui.model.signin.SignInGiftBean;

/** A day of the sign-in dialog's list: the sign-in gift its rows show. */
public class SignInGiftItem extends SignInGiftBean {
}
