package com.cyvaza.live.sdk.jy.ui.livelist.presenter;

import android.app.Activity;
import android.view.View;

/** {@link com.cyvaza.live.sdk.jy.ui.livelist.helper.FreeCountsTips}, under the package the channel page names. */
public class FreeCountsTips extends com.cyvaza.live.sdk.jy.ui.livelist.helper.FreeCountsTips {

    public FreeCountsTips(Activity activity, View banner) {
        super(activity, banner);
    }
}
