/*
 * Plain mutable holder for a new version's number, title, description and url; each field stays
 * null until its setter runs, and NewVersionDialog shows only the first three.
 */
package com.cyvaza.libs.framework.newversion;

public class NewVersionInfo {
    private String versionNum;// 版本号
    private String title;   // 标题
    private String info;    // 信息描述
    private String url;

    public String getVersionNum() {
        return versionNum;
    }

    public void setVersionNum(String versionNum) {
        this.versionNum = versionNum;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
