package com.cyvaza.adventure.release.contract;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

import com.cyvaza.adventure.release.model.OfferRewardInfo;

import java.util.ArrayList;

/** The offer form: the contents offered for the chosen way, the limits, and the task sent. */
public interface ReleaseOfferContract {

    interface ReleaseOfferView {

        Fragment asFragment();

        void onContentOptions(ArrayList<String> labelList);

        void onRewardInfo(OfferRewardInfo info);

        void onReleaseSuccess();

        void reset();

        void showLoading();

        void hideLoading();

        void showErrorDialog(String text);

        void showAlert(String text, String okBtnText, DialogInterface.OnClickListener ok,
                       String cancelBtnText, DialogInterface.OnClickListener cancel);
    }
}
