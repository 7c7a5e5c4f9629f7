/*
 * Holds the result of a version check: an update code, version name, description, download
 * address, file size, MD5 and save path. Each field is read and written through a plain getter and
 * setter, with no checks. Only isForceUpdate derives a value, and it uses the code alone.
 */
package com.cyvaza.framework.beans;

import java.io.Serializable;

public class CheckVersionResult implements Serializable {

    /**
     * 更新类型
     */
    private int code;
    /**
     * 更新版本
     */
    private String versionName;
    /**
     * 更新提示
     */
    private String description;

    /**
     * 下载地址
     */
    private String downloadUrl;

    /**
     * 文件大小信息
     */
    private String fileSize;
    /**
     * MD5信息
     */
    private String md5;
    /**
     * 保存路径
     */
    private String savePath;



    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public String getMd5() {
        return md5;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    /** 更新类型为2时强制更新 */
    public boolean isForceUpdate() {
        return code == 2;
    }

    public int getCode() {
        return code;
    }

    public String getSavePath() {
        return savePath;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    /**
     * The size is kept as the text it is given; nothing here parses or checks it.
     */
    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getFileSize() {
        return this.fileSize;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setCode(int code) {
        this.code = code;
    }


}
