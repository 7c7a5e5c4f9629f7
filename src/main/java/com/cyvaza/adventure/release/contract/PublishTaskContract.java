package com.cyvaza.adventure.release.contract;

import com.cyvaza.adventure.release.model.OfferRewardInfo;
import com.cyvaza.adventure.release.model.SeekRewardInfo;

/** The publish page: its two forms' limits, and the dialog that asks which kind to publish. */
public interface PublishTaskContract {

    interface PublishTaskView {

        void showPublishDialog(String type, String dialogTitle, String leftBtnText, String rightBtnText);

        void setRewardInfo(OfferRewardInfo offerInfo, SeekRewardInfo seekInfo);

        void showLoading();

        void hideLoading();
    }
}
