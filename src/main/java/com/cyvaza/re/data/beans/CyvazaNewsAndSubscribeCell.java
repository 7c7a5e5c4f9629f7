package com.cyvaza.re.data.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One news or subscription column of a message-center cell (NotificationCell.items): its content
 * id and title, its latest line and time, and whether it is read (with the unread count).
 */
public class CyvazaNewsAndSubscribeCell implements Parcelable {

	public String cid;
	public String title;
	public String summary;
	public String newsTime;
	public boolean read;
	public int unreadCount;

	public CyvazaNewsAndSubscribeCell() {
	}

	CyvazaNewsAndSubscribeCell(Parcel in) {
		cid = in.readString();
		title = in.readString();
		summary = in.readString();
		newsTime = in.readString();
		read = in.readInt() != 0;
		unreadCount = in.readInt();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(cid);
		dest.writeString(title);
		dest.writeString(summary);
		dest.writeString(newsTime);
		dest.writeInt(read ? 1 : 0);
		dest.writeInt(unreadCount);
	}

	public static final Parcelable.Creator<CyvazaNewsAndSubscribeCell> CREATOR = new Parcelable.Creator<CyvazaNewsAndSubscribeCell>() {
		@Override
		public CyvazaNewsAndSubscribeCell createFromParcel(Parcel source) {
			return new CyvazaNewsAndSubscribeCell(source);
		}

		@Override
		public CyvazaNewsAndSubscribeCell[] newArray(int size) {
			return new CyvazaNewsAndSubscribeCell[size];
		}
	};
}
