package com.cyvaza.adventure.contract;

import android.content.Context;
import android.content.DialogInterface;

/**
 * 已发布求打赏详情: what its task controller tells the page.
 */
public interface ReleasedRewardContract {

    interface Callback {

        Context getContext();

        void showLoading2();

        void dismissLoading2();

        void showMessage(String msg);

        void showAlert(String msg, String button1Text, DialogInterface.OnClickListener listener1,
                       String button2Text, DialogInterface.OnClickListener listener2);

        /** The task in the donor manager changed: shown again. */
        void refreshTaskDetail();

        void onLoadFinished();

        void setRefreshEnabled(boolean enabled);
    }
}
