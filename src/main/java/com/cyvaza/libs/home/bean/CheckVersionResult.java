/*
 * Carries one version-check result: status code, update title and text, download URL, version
 * name, prompt, file name, publish type and package size. isForceUpdate derives the forced-update
 * flag from the status. The retcode, url and version setters store into the same fields as the
 * plain setters, so whichever of a pair runs last decides the value.
 */
package com.cyvaza.libs.home.bean;

import java.io.Serializable;

public class CheckVersionResult implements Serializable {

    /**
     * 状态，2 表示需要强制更新
     */
    private int status;
    /**
     * 标题
     */
    private String title;
    /**
     * 更新内容
     */
    private String content;
    /**
     * 下载地址
     */
    private String downloadUrl;
    /**
     * 版本名
     */
    private String versionName;
    /**
     * 更新提示语
     */
    private String remark;
    /**
     * 文件的名称
     */
    private String fileName;
    /**
     * 发布方式
     */
    private String publishType;
    /**
     * 安装包大小
     */
    private String size;

    /**
     * Only status 2 means forced. Any other code returns false, including the default 0 of a fresh
     * object.
     */
    public boolean isForceUpdate() {
        return status == 2;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getPublishType() {
        return publishType;
    }

    public void setPublishType(String publishType) {
        this.publishType = publishType;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    /** setStatus, setDownloadUrl and setVersionName, under the names the version check calls. */
    public void setRetcode(int retcode) {
        // Example: setRetcode(2) makes isForceUpdate() return true, and a later setStatus(0) turns
        // it back to false.
        setStatus(retcode);
    }

    public void setUrl(String url) {
        // Both this and setDownloadUrl store downloadUrl, so the last write wins.
        setDownloadUrl(url);
    }

    public void setVersion(String version) {
        setVersionName(version);
    }
}
