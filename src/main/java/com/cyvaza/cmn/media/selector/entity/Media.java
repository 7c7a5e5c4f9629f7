package com.cyvaza.cmn.media.selector.entity;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;

import com.cyvaza.cmn.media.selector.utils.MediaPathResolver;

/**
 * One picture or video the media selector hands back.
 */
public class Media implements Parcelable {

    public static final long ITEM_ID_CAPTURE = -1;

    public long id;

    public String mimeType;

    public long size;

    public long duration;

    // 本地文件路径
    public String path;

    // 压缩前的原图路径、压缩后的路径、裁切后的路径
    public String sourcePath;

    public String compressedPath;

    public String cropPath;

    /** {@link #cropPath} under the name the command processor's avatar upload reads (the cropper sets both). */
    public String croppedPath;

    public String originPath;

    // 由 path 解析出的文件真实路径
    public String filePath;

    // 所在相册（bucket_id）
    public String albumId;

    /** {@link #albumId} under the square gallery's album rows' name. */
    public String bucketId;

    // 所在相册的名字及宽高（像素，媒体库未给时为 0）
    public String bucketName;

    public int width;

    public int height;

    /** The file's name and its preview picture, as the v1 publish page hands them to its elements. */
    public String name;

    public String previewPath;

    public static Media valueOf(Cursor cursor) {
        Media media = new Media();
        media.id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID));
        media.path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
        media.mimeType = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.MIME_TYPE));
        media.size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE));
        media.duration = cursor.getLong(cursor.getColumnIndexOrThrow("duration"));
        int albumColumn = cursor.getColumnIndex(Album.COLUMN_ID);
        media.albumId = albumColumn < 0 ? null : cursor.getString(albumColumn);
        media.bucketId = media.albumId;
        int nameColumn = cursor.getColumnIndex(Album.COLUMN_NAME);
        media.bucketName = nameColumn < 0 ? null : cursor.getString(nameColumn);
        int widthColumn = cursor.getColumnIndex(MediaStore.MediaColumns.WIDTH);
        media.width = widthColumn < 0 ? 0 : cursor.getInt(widthColumn);
        int heightColumn = cursor.getColumnIndex(MediaStore.MediaColumns.HEIGHT);
        media.height = heightColumn < 0 ? 0 : cursor.getInt(heightColumn);
        return media;
    }

    public String getPath() {
        return path;
    }

    /** The compressed file's path (for the Kotlin readers' name compressPath). */
    public String getCompressPath() {
        return compressedPath;
    }

    public void setCompressPath(String path) {
        compressedPath = path;
    }

    /** The media store's uri of this picture or video. */
    public Uri getUri() {
        Uri table = isVideo() ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        return ContentUris.withAppendedId(table, id);
    }

    /** The file path: the path read from the media store, else the one its uri resolves to. */
    public String getFilePath(Context context) {
        return path != null ? path : MediaPathResolver.resolvePath(context, getUri().toString());
    }

    /** The picture before cropping: the origin path once a crop set it, else the file path. */
    public String getOriginPath(Context context) {
        return originPath != null ? originPath : getFilePath(context);
    }

    /** The capture tile is the list's one entry that is no picture (the folder of new shots). */
    public boolean isFolder() {
        return isCapture();
    }

    public Uri getContentUri() {
        return getUri();
    }

    public boolean isCapture() {
        return id == ITEM_ID_CAPTURE;
    }

    /** {@link #filePath} under the gallery's (Kotlin) name. */
    public String getRealPath() {
        return filePath;
    }

    public void setRealPath(String realPath) {
        filePath = realPath;
    }

    public boolean isImage() {
        return mimeType != null && mimeType.startsWith("image");
    }

    public boolean isVideo() {
        return mimeType != null && mimeType.startsWith("video");
    }

    public boolean isGif() {
        return "image/gif".equals(mimeType);
    }

    public Media() {
    }

    /**
     * A recorded media as the publish page adds it: its file and MIME type (its cover, time,
     * rotation and bitrate have no reader among the selector's rows).
     */
    public Media(String path, Uri coverUri, String mimeType, long createTime, int rotation, int bitrate) {
        this.path = path;
        this.mimeType = mimeType;
    }

    protected Media(Parcel in) {
        id = in.readLong();
        mimeType = in.readString();
        size = in.readLong();
        duration = in.readLong();
        path = in.readString();
        sourcePath = in.readString();
        compressedPath = in.readString();
        cropPath = in.readString();
        originPath = in.readString();
        filePath = in.readString();
        albumId = in.readString();
        bucketName = in.readString();
        width = in.readInt();
        height = in.readInt();
        bucketId = in.readString();
        croppedPath = in.readString();
        name = in.readString();
        previewPath = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(mimeType);
        dest.writeLong(size);
        dest.writeLong(duration);
        dest.writeString(path);
        dest.writeString(sourcePath);
        dest.writeString(compressedPath);
        dest.writeString(cropPath);
        dest.writeString(originPath);
        dest.writeString(filePath);
        dest.writeString(albumId);
        dest.writeString(bucketName);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeString(bucketId);
        dest.writeString(croppedPath);
        dest.writeString(name);
        dest.writeString(previewPath);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Media> CREATOR = new Creator<Media>() {
        @Override
        public Media createFromParcel(Parcel in) {
            return new Media(in);
        }

        @Override
        public Media[] newArray(int size) {
            return new Media[size];
        }
    };

    /** {@link #getFilePath} under the square gallery's name. */
    public String getPath(Context context) {
        return getFilePath(context);
    }
}
