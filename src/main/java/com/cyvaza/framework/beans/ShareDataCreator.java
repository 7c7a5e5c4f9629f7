package com.cyvaza.framework.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 从 Parcel 还原 ShareData
 */
class ShareDataCreator implements Parcelable.Creator<ShareData> {

    @Override
    public ShareData createFromParcel(Parcel source) {
        return new ShareData(source);
    }

    @Override
    public ShareData[] newArray(int size) {
        return new ShareData[size];
    }
}
