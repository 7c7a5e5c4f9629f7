/*
 * Parcelable holder for a video's path, duration, cover path and cover size, passed between pages
 * as the "videoBean" extra. Fields are written and read in one fixed order; compressCoverPath and
 * extraInfo are not part of it, so they come back null after a round trip.
 */
package com.cyvaza.libs.txvideo.last.record;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class JYRecordBean implements Parcelable
{
    // 封面宽
    public int width;
    // 封面高
    public int height;
    // 封面路径
    public String coverPath;
    public String title;
    // 视频资源路径
    public String videoPath;
    // 视频旋转角度
    public int rotation;
    // 视频码率
    public int bitrate;
    // 时长（大约）
    public long duration;
    // 创建时间
    public long createTime;
    public String location;
    public boolean fromRecord;
    // 自定义设置的封面Uri地址
    public Uri coverUri;
    // the cover after compression, and the draft's extra info (the cut page sets and keeps them; not parcelled)
    public String compressCoverPath;
    public String extraInfo;

    public JYRecordBean()
    {

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a new parcelled field must go
     * at the same position in both.
     */
    protected JYRecordBean(Parcel in)
    {
        width = in.readInt() ;
        height = in.readInt() ;
        coverPath = in.readString() ;
        title = in.readString();
        videoPath = in.readString() ;
        rotation = in.readInt() ;
        bitrate = in.readInt() ;
        duration = in.readLong() ;
        createTime = in.readLong() ;
        location = in.readString() ;
        // The boolean travels as one byte, 1 for true, and any non-zero byte reads back as true.
        fromRecord = in.readByte()!=0;
        // coverUri may be null; writeParcelable writes a null marker and readParcelable returns
        // null for it.
        coverUri = in.readParcelable(Uri.class.getClassLoader()) ;
    }

    // 重写 writeToParcel 方法，将你的对象序列化为一个 Parcel 对象
    @Override
    public void writeToParcel(Parcel out, int i)
    {
        out.writeInt(width) ;
        out.writeInt(height) ;
        out.writeString(coverPath) ;
        out.writeString(title);
        out.writeString(videoPath) ;
        out.writeInt(rotation) ;
        out.writeInt(bitrate) ;
        out.writeLong(duration) ;
        out.writeLong(createTime) ;
        out.writeString(location) ;
        out.writeByte((byte) (fromRecord ? 1 : 0));
        out.writeParcelable(coverUri,i) ;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    // 添加一个名叫 CREATOR 的静态域，并赋予一个实现了 Parcelable.Creator 接口的对象
    public static final Creator<JYRecordBean> CREATOR =  new Creator<JYRecordBean>()
    {
        @Override
        public JYRecordBean createFromParcel(Parcel parcel) {
            return new JYRecordBean(parcel);
        }

        @Override
        public JYRecordBean[] newArray(int i) {
            return new JYRecordBean[i];
        }
    } ;
}
