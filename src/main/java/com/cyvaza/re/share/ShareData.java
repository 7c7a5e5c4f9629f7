/*
 * Carries one share's title, text, image address, link and source as strings, and lets them cross
 * process or component boundaries as a Parcelable. writeToParcel and the Parcel constructor must
 * handle the five fields in the same order, since a Parcel holds values by position only. The
 * platform rebuilds instances through the static CREATOR field.
 */
package com.cyvaza.re.share;

import android.os.Parcel;
import android.os.Parcelable;

public class ShareData implements Parcelable {

    String title;

    String content;

    String imageUrl;

    String url;

    String source;

    public ShareData() {

    }

    /**
     * Reads in exactly writeToParcel's order; a field added or moved on one side only would shift
     * every later value into the wrong field.
     */
    public ShareData(Parcel in) {
        title = in.readString();
        content = in.readString();
        imageUrl = in.readString();
        url = in.readString();
        source = in.readString();
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.imageUrl);
        dest.writeString(this.url);
        dest.writeString(this.source);
    }

    public static final Creator<ShareData> CREATOR = new ShareDataCreator();
}
