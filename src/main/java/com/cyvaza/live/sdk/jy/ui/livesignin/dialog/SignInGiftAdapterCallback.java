package com.cyvaza.live.sdk.jy.ui.livesignin.dialog;

import syvelio.framework.adapter.template.ItemViewTypeProvider;

/** The sign-in days' rows: one kind (view type 0). */
public class SignInGiftAdapterCallback extends ItemViewTypeProvider {
}
