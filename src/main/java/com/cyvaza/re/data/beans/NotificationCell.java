/*
 * A parcelable holder for one notification entry: text fields, a kind, link, command and extra
 * strings, a count and an optional list of news or subscription cells. Instances sort by kind. The
 * parcelled form depends on writeToParcel and the Parcel constructor using the exact same field
 * order.
 */
package com.cyvaza.re.data.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class NotificationCell implements Parcelable, Comparable {

	public String	title;
	public String	subtitle;
	public String	summary;
	public NotificationKind	kind;
	public String	link;
	public String	command;
	public String	extra;
	public int	count;

	/**
	 * 用于暂存可能的新闻或订阅内容
	 */
	public ArrayList<CyvazaNewsAndSubscribeCell> items;
	
	
	@Override
	public int compareTo(Object another) {
		NotificationCell compareNC = null;
		if(another instanceof NotificationCell){
			compareNC = (NotificationCell)another;
		}
		// Ordering follows the declaration order of NotificationKind constants.
		return this.kind.compareTo(compareNC.kind);
	}

	public static final Parcelable.Creator<NotificationCell>	CREATOR	= new NotificationCellCreator();

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(title);
		dest.writeString(subtitle);
		dest.writeString(summary);
		// The kind travels as its enum ordinal, so reordering NotificationKind constants changes
		// how already parcelled data is read back; kind must be non-null here.
		dest.writeInt(this.kind.ordinal());
		dest.writeString(link);
		dest.writeString(command);
		dest.writeString(extra);
		dest.writeInt(count);
		dest.writeTypedList(items);
	}

	public NotificationCell() {

	}

	public NotificationCell(Parcel in) {
		title = in.readString();
		subtitle = in.readString();
		summary = in.readString();
		kind = NotificationKind.values()[in.readInt()];
		link = in.readString();
		command = in.readString();
		extra = in.readString();
		count = in.readInt();
		items = new ArrayList<CyvazaNewsAndSubscribeCell>();
		in.readTypedList(items, CyvazaNewsAndSubscribeCell.CREATOR);
	}
}
