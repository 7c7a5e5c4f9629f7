package com.cyvaza.adventure.release.contract;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

import com.cyvaza.adventure.release.bean.SeekRewardInfo;

/** The seek form: its media, the limits, the task sent (a one-to-one task asks first). */
public interface ReleaseContract {

    interface ReleaseFragment {

        Fragment getFragment();

        void showRewardInfo(SeekRewardInfo info);

        void onPublishSuccess();

        void showMediaTypeChooser();

        void showProgressDialog();

        void refreshMedia();

        void showLoading3();

        void dismissLoading3();

        void showMessageDialog(String message);

        void showAlertDialog(String message, String negativeButton, DialogInterface.OnClickListener negativeListener,
                             String positiveButton, DialogInterface.OnClickListener positiveListener);
    }
}
