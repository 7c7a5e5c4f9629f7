/*
 * Carries share content (title, text, link, image link and an id) between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor must keep the same field order: title,
 * content, url, imageUrl, did. Strings are read back in the order they were written, so a mismatch
 * shifts every field. Parcelable requires a static CREATOR, which here is a ShareDataCreator.
 */
package com.cyvaza.framework.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class ShareData implements Parcelable {
	String title;
	String content;
	String url;
	String imageUrl;
	String did;

	public ShareData() {
		super();
	}

	public String getContent() {
		return content;
	}

	public String getDid() {
		return did;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getTitle() {
		return title;
	}

	public String getUrl() {
		return url;
	}

	@Override
	public String toString() {
		// Builds multi-line debug text with one field per line; a null field prints as "null".
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append("-----------ShareData-----------\n");
		stringBuffer.append("  |--did-->" + did + "\n");
		stringBuffer.append("  |--title-->" + title + "\n");
		stringBuffer.append("  |--content-->" + content + "\n");
		stringBuffer.append("  |--url-->" + url + "\n");
		stringBuffer.append("  |--imageurl-->" + imageUrl + "\n");
		return stringBuffer.toString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This order must match the Parcel constructor, so a new field has to be written and read
		// at the same position in both.
		dest.writeString(title);
		dest.writeString(content);
		dest.writeString(url);
		dest.writeString(imageUrl);
		dest.writeString(did);
	}
	
	public static final Creator<ShareData> CREATOR = new ShareDataCreator();
    public ShareData(final Parcel source) {
        this.title = source.readString();
        this.content = source.readString();
        this.url = source.readString();
        this.imageUrl = source.readString();
        this.did = source.readString();
    }

	public void setContent(String content) {
		this.content = content;
	}

	public void setDid(String did) {
		this.did = did;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	
}
