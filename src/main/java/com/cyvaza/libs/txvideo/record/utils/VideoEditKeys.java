package com.cyvaza.libs.txvideo.record.utils;

/**
 * 描述：视频编辑的参数
 */

public class VideoEditKeys {

    // 视频编辑文件路径的key
    public static final String VIDEO_EDIT_PATH = "video_edit_Path";

}
