package com.cyvaza.re.data.beans;

import android.os.Parcel;
import android.os.Parcelable;

/** NotificationCell from a parcel. */
class NotificationCellCreator implements Parcelable.Creator<NotificationCell> {

	@Override
	public NotificationCell createFromParcel(Parcel source) {
		return new NotificationCell(source);
	}

	@Override
	public NotificationCell[] newArray(int size) {
		return new NotificationCell[size];
	}
}
