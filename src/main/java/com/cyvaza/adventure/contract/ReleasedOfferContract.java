package com.cyvaza.adventure.contract;

import android.content.Context;
import android.content.DialogInterface;

import org.json.JSONObject;

/**
 * 已发布悬赏求助详情: what its presenter asks of the page.
 */
public interface ReleasedOfferContract {

    interface ReleasedOfferView {

        Context getContext();

        /** The refusal reasons ("reason", "msg") for the response id. */
        void showRefuseDialog(String id, JSONObject jsonObject);

        void showLoading2();

        void dismissLoading2();

        void showAlert(String msg);

        /** The cached task changed: its rows are shown again. */
        void refreshAdapter();

        void showDialog(String message, String ensureText, DialogInterface.OnClickListener ensureListener,
                        String cancelText, DialogInterface.OnClickListener cancelListener);
    }
}
