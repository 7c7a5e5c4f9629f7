package com.cyvaza.libs.file.chooser.options.compress;

import com.cyvaza.libs.file.chooser.options.BaseOptions;

/**
 * 功能描述:图片压缩选项
 */

public class CompressOptions extends BaseOptions {

    /**
     * 是否开启压缩
     */
    private boolean compressEnabled = false;

    /**
     * 获取是否开启压缩
     */
    public boolean getCompressEnabled() {
        return compressEnabled;
    }

    /**
     * 设置是否开启压缩（始终保持关闭）
     */
    public CompressOptions setCompressEnabled(boolean compressEnabled) {
        // The argument is ignored: compression stays off, so getCompressEnabled always returns
        // false.
        this.compressEnabled = false;
        return this;
    }


    /**
     * Whether the picked image's path is returned as it is, without the compress step.
     */
    private boolean directReturn = false;

    public boolean isDirectReturn() {
        return directReturn;
    }

    /** Whether picked pictures are compressed ({@link #setCompressEnabled}). */
    public CompressOptions setEnabled(boolean enabled) {
        return setCompressEnabled(enabled);
    }
}
